/*
 * Config-tag edit view for the CASH node type. It passes the injected ConfigTagsApiImpl to
 * ConfigTagsEditView and only fixes the node type.
 */
package su.obvaza.controlcenter.views.puppetviews;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;

import su.obvaza.controlcenter.services.v2.api.ConfigTagsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class ConfigTagsCashEditView extends ConfigTagsEditView {

    public ConfigTagsCashEditView(@Autowired ConfigTagsApiImpl api) {
        super(api);
    }

    @Override
    protected PuppetNodeType getPuppetNodeType() {
        return PuppetNodeType.CASH;
    }
}
