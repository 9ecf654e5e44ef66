/*
 * UI-scoped Vaadin view, reached by the navigation name "configTagsMCS", that lists config tags
 * for MCS nodes.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;

import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.controlcenter.services.v2.api.ConfigTagsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;

@UIScope
@SpringView(name = "configTagsMCS")
public class ConfigTagsMCSView extends ConfigTagsView {

    /**
     * It is paired with the MCS edit view, so edits started here use the same node type.
     */
    public ConfigTagsMCSView(@Autowired ConfigTagsApiImpl configTagsApiImpl, @Autowired ConfigTagsMCSEditView editView) {
        super(configTagsApiImpl, editView);
    }

    @Override
    protected PuppetNodeType getPuppetNodeType() {
        return PuppetNodeType.MCS;
    }
}
