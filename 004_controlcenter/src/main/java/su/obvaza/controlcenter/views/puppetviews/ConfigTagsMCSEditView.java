/*
 * Request-scoped Spring component that reuses ConfigTagsEditView for MCS nodes, taking the config
 * tags API through its constructor.
 */
package su.obvaza.controlcenter.views.puppetviews;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.api.ConfigTagsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;

@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
@Component
public class ConfigTagsMCSEditView extends ConfigTagsEditView {

    public ConfigTagsMCSEditView(@Autowired ConfigTagsApiImpl configTagsApiImpl) {
        super(configTagsApiImpl);
    }

    /**
     * This is the only override: it returns the MCS node type for the shared edit logic to use.
     */
    @Override
    protected PuppetNodeType getPuppetNodeType() {
        return PuppetNodeType.MCS;
    }
}
