/*
 * Read view, registered as "puppetClassGroupCash", that lists puppet class groups of cash nodes
 * and uses the cash edit view for editing.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;

import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.controlcenter.services.v2.api.PuppetClassGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;

@UIScope
@SpringView(name = "puppetClassGroupCash")
public class PuppetClassGroupCashView extends PuppetClassGroupView {

    public PuppetClassGroupCashView(@Autowired PuppetClassGroupsApiImpl api,
                                    @Autowired PuppetClassGroupCashEditView view) {
        super(api, view);
    }

    /**
     * Fixes the node type to CASH for the inherited view logic.
     */
    @Override
    protected PuppetNodeType getPuppetNodeType() {
        return PuppetNodeType.CASH;
    }
}
