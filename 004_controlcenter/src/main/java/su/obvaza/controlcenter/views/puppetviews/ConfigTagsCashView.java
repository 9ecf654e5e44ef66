/*
 * UI-scoped navigable view "configTagsCash" that lists config tags for the CASH node type. Spring
 * injects the tags API and ConfigTagsCashEditView, and ConfigTagsView receives them as its data
 * source and editor.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;

import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.controlcenter.services.v2.api.ConfigTagsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;

@UIScope
@SpringView(name = "configTagsCash")
public class ConfigTagsCashView extends ConfigTagsView {
    public ConfigTagsCashView(@Autowired ConfigTagsApiImpl api, @Autowired ConfigTagsCashEditView view) {
        super(api, view);
    }

    @Override
    protected PuppetNodeType getPuppetNodeType() {
        return PuppetNodeType.CASH;
    }
}
