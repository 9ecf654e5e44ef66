/*
 * Builds one multi-select widget per environment for picking config tag groups and reads the picks
 * back. load first turns every group into an option in a map keyed by environment id. It then
 * marks the preselected groups and places each widget in the grid. getSelectedConfigGroups
 * collects what the widgets hold as selected.
 */
package su.obvaza.controlcenter.views.embededviews;

import com.vaadin.ui.Alignment;
import com.vaadin.ui.GridLayout;
import com.vaadin.ui.Panel;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.services.ServiceException;
import su.obvaza.controlcenter.services.v2.models.ConfigTagsGroup;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;
import su.obvaza.vaadin.ui.components.select2.ChosenJSState;
import su.obvaza.vaadin.ui.components.select2.Select2JS;

public class ConfigGroupsView extends BaseViewBuilder {

    /**
     * Keyed by environment id and filled only by loadConfigGroups.
     */
    private final Map<String, Select2JS> select2JSConfigGroups;

    @RootElement
    @UiField
    private VerticalLayout configTagsRoot;

    @UiField
    private Panel configChoosensPanel;

    @UiField
    private GridLayout configChoosensLayout;


    private final List<ConfigTagsGroup> selectedConfigGroups;
    private final List<ConfigTagsGroup> allConfigGroups;
    private final Map<String, String> environmentTitles;

    public ConfigGroupsView(
        List<ConfigTagsGroup> selectedConfigTags,
        List<ConfigTagsGroup> allConfigGroups,
        Map<String, String> environmentTitles
    ) {
        this.selectedConfigGroups = selectedConfigTags;
        this.allConfigGroups = allConfigGroups;
        this.environmentTitles = environmentTitles;
        this.select2JSConfigGroups = new HashMap<>();
        // The bound panel must already exist when the constructor body runs, otherwise this call
        // throws NullPointerException.
        this.configChoosensPanel.setIcon(ObvazaFontAwesome.SLIDERS_H);
    }

    @Override
    public void load(UI ui) throws ServiceException {
        loadConfigGroups();
    }


    private void loadConfigGroups() throws ServiceException {

        // Example: groups A and B in environment e1 and C in e2 give two widgets, e1 offering A
        // and B and e2 offering C. When environmentTitles has no entry, the caption uses the raw
        // environment id.
        allConfigGroups.forEach(group -> {
            if (select2JSConfigGroups.containsKey(group.getEnvironmentId())) {
                Select2JS select2JS = select2JSConfigGroups.get(group.getEnvironmentId());
                select2JS.addOption(new ChosenJSState.Option(group.getId(), group.getName(), false, group));
            } else {
                Select2JS select2JS = Select2JSUtils.createSelect2JS();
                select2JS.setCaption(environmentTitles.getOrDefault(group.getEnvironmentId(), group.getEnvironmentId()) + " окружение");
                select2JS.addOption(new ChosenJSState.Option(group.getId(), group.getName(), false, group));
                select2JSConfigGroups.put(group.getEnvironmentId(), select2JS);
            }
        });

        // Runs after all options exist. A preselected group that is already offered is selected.
        // One missing from a known widget is added with the flag set to true. One whose
        // environment has no widget gets a new widget captioned as a deleted environment.
        selectedConfigGroups.forEach(group -> {
            if (!select2JSConfigGroups.containsKey(group.getEnvironmentId())) {
                Select2JS select2JS = Select2JSUtils.createSelect2JS();
                select2JS.setCaption("Окружение удалено - " + group.getEnvironmentId());
                select2JS.addOption(new ChosenJSState.Option(group.getId(), group.getName(), true, group));
                select2JSConfigGroups.put(group.getEnvironmentId(), select2JS);
            } else {
                Select2JS select2JS = select2JSConfigGroups.get(group.getEnvironmentId());
                if (select2JS.getOption(group.getId()) != null) {
                    select2JS.selectOption(group.getId());
                } else {
                    select2JS.addOption(new ChosenJSState.Option(group.getId(), group.getName(), true, group));
                }
            }

        });

        // HashMap iteration order is unspecified, so the widgets appear in no particular
        // environment order.
        for (Select2JS select2JS : select2JSConfigGroups.values()) {

            configChoosensLayout.addComponent(select2JS);
            configChoosensLayout.setComponentAlignment(select2JS, Alignment.TOP_LEFT);

        }


    }


    /**
     * Builds a new list on each call from every widget's current selection, casting each stored
     * object back to ConfigTagsGroup; the order follows the map's iteration.
     */
    public List<ConfigTagsGroup> getSelectedConfigGroups() {
        List<ConfigTagsGroup> curSelectedStructuralTags = new LinkedList<>();
        select2JSConfigGroups.values().forEach(select2JS -> select2JS.getSelectedOptionsObjects()
            .forEach(selectedObj -> curSelectedStructuralTags.add((ConfigTagsGroup) selectedObj))
        );
        return curSelectedStructuralTags;
    }


}
