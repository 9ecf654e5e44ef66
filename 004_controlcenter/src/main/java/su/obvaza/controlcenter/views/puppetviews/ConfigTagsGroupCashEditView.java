package su.obvaza.controlcenter.views.puppetviews;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.api.ConfigTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;

/**
 * Edit view of a CASH configuration: ConfigTagsGroupEditView with the CASH node type; the
 * distribution version is a whole number.
 */
@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class ConfigTagsGroupCashEditView extends ConfigTagsGroupEditView {

    public ConfigTagsGroupCashEditView(@Autowired ConfigTagsGroupsApiImpl api) {
        super(api);
    }

    @Override
    protected PuppetNodeType getPuppetNodeType() {
        return PuppetNodeType.CASH;
    }

    @Override
    protected String getValidateVersionRegExp() {
        return "\\d+";
    }
}
