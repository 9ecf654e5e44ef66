/*
 * A UI-scoped Spring view registered as "globalParamsCash" that lists CASH global parameters. It
 * pairs the shared list view with the cash edit view and fixes the node type to CASH.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;

import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.controlcenter.services.v2.api.PuppetGlobalParamsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;

@UIScope
@SpringView(name = "globalParamsCash")
public class PuppetGlobalParamsCashView extends PuppetGlobalParamsView {

    public PuppetGlobalParamsCashView(@Autowired PuppetGlobalParamsApiImpl api, @Autowired PuppetGlobalParamsCashEditView view) {
        super(api, view);
    }

    @Override
    protected PuppetNodeType getPuppetNodeType() {
        return PuppetNodeType.CASH;
    }

}
