package su.obvaza.controlcenter.views.puppetviews;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.api.ConfigTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;

/**
 * Edit view of a MCS configuration: ConfigTagsGroupEditView with the MCS node type; the
 * distribution version is a whole number.
 */
@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class ConfigTagsGroupMCSEditView extends ConfigTagsGroupEditView {

    public ConfigTagsGroupMCSEditView(@Autowired ConfigTagsGroupsApiImpl api) {
        super(api);
    }

    @Override
    protected PuppetNodeType getPuppetNodeType() {
        return PuppetNodeType.MCS;
    }

    @Override
    protected String getValidateVersionRegExp() {
        return "\\d+";
    }
}
