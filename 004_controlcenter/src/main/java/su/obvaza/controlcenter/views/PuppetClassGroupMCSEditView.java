/*
 * Request-scoped Spring bean with no scoped proxy that specialises the puppet class group edit
 * form for the MCS node type, so groups created through it get PuppetNodeType.MCS.
 */
package su.obvaza.controlcenter.views;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.api.PuppetClassGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;

@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class PuppetClassGroupMCSEditView extends PuppetClassGroupEditView {
    public PuppetClassGroupMCSEditView(@Autowired PuppetClassGroupsApiImpl api) {
        super(api);
    }

    @Override
    protected PuppetNodeType getPuppetNodeType() {
        return PuppetNodeType.MCS;
    }
}
