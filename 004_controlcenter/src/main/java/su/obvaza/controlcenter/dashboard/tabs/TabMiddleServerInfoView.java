/*
 * Spring prototype-scoped variant of MiddleServerInfoView that changes only how the XML layout
 * name is chosen.
 */
package su.obvaza.controlcenter.dashboard.tabs;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.views.tree.MiddleServerInfoView;

@Component
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class TabMiddleServerInfoView extends MiddleServerInfoView {

    // Uses the XML layout named after the parent view class
    @Override
    protected String setNameXmlLayout() {
        // When the runtime class is exactly this class, one level up gives "MiddleServerInfoView".
        return this.getClass().getSuperclass().getSimpleName();
    }
}
