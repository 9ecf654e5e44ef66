/*
 * Navigable Vaadin view named "puppetClassGroupMCS", one instance per UI, that lists puppet class
 * groups of node type MCS and opens them in the MCS edit form that Spring injects.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;

import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.controlcenter.services.v2.api.PuppetClassGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;

@UIScope
@SpringView(name = "puppetClassGroupMCS")
public class PuppetClassGroupMCSView extends PuppetClassGroupView {
    public PuppetClassGroupMCSView(@Autowired PuppetClassGroupsApiImpl api,
                                   @Autowired PuppetClassGroupMCSEditView view) {
        super(api, view);
    }

    @Override
    protected PuppetNodeType getPuppetNodeType() {
        return PuppetNodeType.MCS;
    }
}
