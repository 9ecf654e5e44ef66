/*
 * Cash-node variant of the puppet class group edit view, reusing PuppetClassGroupEditView with its
 * own request-scoped instance.
 */
package su.obvaza.controlcenter.views;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;

import su.obvaza.controlcenter.services.v2.api.PuppetClassGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;

@Component
@Scope(value = WebApplicationContext.SCOPE_REQUEST, proxyMode = ScopedProxyMode.NO)
public class PuppetClassGroupCashEditView extends PuppetClassGroupEditView  {

    public PuppetClassGroupCashEditView(@Autowired PuppetClassGroupsApiImpl api)  {
        super(api);
    }

    /**
     * Returns CASH as the node type that the inherited edit logic reads through this hook.
     */
    @Override
    protected PuppetNodeType getPuppetNodeType() {
        return PuppetNodeType.CASH;
    }
}
