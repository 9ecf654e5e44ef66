/*
 * Spring prototype-scoped variant of PricePrinterInfoView that overrides only the XML layout name.
 */
package su.obvaza.controlcenter.dashboard.tabs;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.views.tree.PricePrinterInfoView;

@Component
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class TabPricePrinterInfoView extends PricePrinterInfoView {
    // Uses the XML layout named after an ancestor view class
    @Override
    protected String setNameXmlLayout() {
        // This takes the parent of PricePrinterInfoView, reached two levels up from the runtime
        // class.
        return this.getClass().getSuperclass().getSuperclass().getSimpleName();
    }
}
