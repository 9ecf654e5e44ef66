/*
 * Spring prototype-scoped view that keeps the CashInfoView behaviour but picks a different XML
 * layout name. Each injection gets a new instance.
 */
package su.obvaza.controlcenter.dashboard.tabs;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.views.tree.CashInfoView;

@Component
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class TabCashInfoView extends CashInfoView {
    // Uses the XML layout named after an ancestor view class
    @Override
    protected String setNameXmlLayout() {
        // This goes four superclass levels up from the runtime class. Adding or removing a class
        // in that chain changes which layout name is returned.
        return this.getClass().getSuperclass().getSuperclass().getSuperclass().getSuperclass().getSimpleName();
    }
}
