/*
 * A request-scoped Spring bean that edits global parameters for the CASH node type. It reuses the
 * parent edit view with the injected api and only fixes the node type.
 */
package su.obvaza.controlcenter.views.puppetviews;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.api.PuppetGlobalParamsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class PuppetGlobalParamsCashEditView extends PuppetGlobalParamsEditView {

    /**
     * The api is passed unchanged to the parent edit view.
     */
    public PuppetGlobalParamsCashEditView(@Autowired PuppetGlobalParamsApiImpl api) {
        super(api);
    }

    @Override
    protected PuppetNodeType getPuppetNodeType() {
        return PuppetNodeType.CASH;
    }

}
