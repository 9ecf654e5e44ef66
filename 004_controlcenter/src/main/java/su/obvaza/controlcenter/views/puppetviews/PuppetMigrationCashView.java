/*
 * Puppet migration screen for the CASH node type, registered as puppetMigrationCash with one
 * instance per UI.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;

import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;

@UIScope
@SpringView(name="puppetMigrationCash")
public class PuppetMigrationCashView extends PuppetMigrationView {

    @Override
    protected PuppetNodeType getPuppetNodeType() {
        return PuppetNodeType.CASH;
    }
}
