/*
 * UI-scoped navigable view "configsCash" that lists config tag groups for the CASH node type. It
 * hands the injected groups API and ConfigTagsGroupCashEditView to ConfigTagsGroupView, and its
 * only own logic is choosing the node type.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;

import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.controlcenter.services.v2.api.ConfigTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;

@UIScope
@SpringView(name = "configsCash")
public class ConfigTagsGroupCashView extends ConfigTagsGroupView {

    public ConfigTagsGroupCashView(@Autowired ConfigTagsGroupsApiImpl api,
                                   @Autowired ConfigTagsGroupCashEditView view) {
        super(api, view);
    }

    @Override
    protected PuppetNodeType getPuppetNodeType() {
        return PuppetNodeType.CASH;
    }
}
