/*
 * Puppet migration screen for the MCS node type, registered as puppetMigrationMCS with one
 * instance per UI.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;

import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;

@UIScope
@SpringView(name = "puppetMigrationMCS")
public class PuppetMigrationMCSView extends PuppetMigrationView {

    @Override
    protected PuppetNodeType getPuppetNodeType() {
        return PuppetNodeType.MCS;
    }
}
