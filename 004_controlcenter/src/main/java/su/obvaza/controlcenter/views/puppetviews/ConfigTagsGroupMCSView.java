/*
 * UI-scoped navigable view "configsMCS" that lists config tag groups for the MCS node type. It
 * mirrors the CASH groups view, with the same API but ConfigTagsGroupMCSEditView as the editor and
 * MCS as the node type.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;

import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.controlcenter.services.v2.api.ConfigTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;

@UIScope
@SpringView(name = "configsMCS")
public class ConfigTagsGroupMCSView extends ConfigTagsGroupView {

    public ConfigTagsGroupMCSView(@Autowired ConfigTagsGroupsApiImpl api,
                                  @Autowired ConfigTagsGroupMCSEditView view) {
        super(api, view);
    }

    @Override
    protected PuppetNodeType getPuppetNodeType() {
        return PuppetNodeType.MCS;
    }
}
