/*
 * Request-scoped edit form for global parameters of the MCS node type. A new parameter created in
 * fetchModel gets MCS as its node type.
 */
package su.obvaza.controlcenter.views.puppetviews;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.api.PuppetGlobalParamsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;

@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class PuppetGlobalParamsMCSEditView extends PuppetGlobalParamsEditView {

    public PuppetGlobalParamsMCSEditView(@Autowired PuppetGlobalParamsApiImpl api) {
        super(api);
    }

    @Override
    protected PuppetNodeType getPuppetNodeType() {
        return PuppetNodeType.MCS;
    }
}
