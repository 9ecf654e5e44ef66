/*
 * Spring prototype-scoped variant of PriceCheckerInfoView whose only change is the XML layout name
 * lookup.
 */
package su.obvaza.controlcenter.dashboard.tabs;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.views.tree.PriceCheckerInfoView;

@Component
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class TabPriceCheckerInfoView extends PriceCheckerInfoView {
    // Uses the XML layout named after an ancestor view class
    @Override
    protected String setNameXmlLayout() {
        // This takes the parent of PriceCheckerInfoView, counted two levels up from the runtime
        // class.
        return this.getClass().getSuperclass().getSuperclass().getSimpleName();
    }
}
