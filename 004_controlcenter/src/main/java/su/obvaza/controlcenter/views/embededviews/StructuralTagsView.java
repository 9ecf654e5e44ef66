/*
 * Builds one Select2JS selector per structural-tag group and reports which tags are chosen across
 * all of them. The constructor only stores its inputs, and load fills the selectors. It adds every
 * tag as an option and then marks the entity's current tags as selected. Selectors or options are
 * added for selected tags that are not in the full list. getSelectedStructuralTags reads the
 * selectors back, so it returns nothing useful before load has run.
 */
package su.obvaza.controlcenter.views.embededviews;

import com.vaadin.icons.VaadinIcons;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.GridLayout;
import com.vaadin.ui.Panel;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.services.ServiceException;
import su.obvaza.controlcenter.services.v2.models.StructuralTag;
import su.obvaza.vaadin.ui.components.select2.ChosenJSState;
import su.obvaza.vaadin.ui.components.select2.Select2JS;

/**
 * Компонент для отображения и выбора произвольных меток из БД
 *
 */
public class StructuralTagsView extends BaseViewBuilder {

    private static final Logger log = LoggerFactory.getLogger(StructuralTagsView.class);

    @RootElement
    @UiField
    private VerticalLayout structuralTagsRoot; 

    @UiField
    private GridLayout structureChoosensLayout;
    @UiField
    private Panel structureChoosensPanel;

    /**
     * Maps group id to that group's selector; only loadStructureTags fills it.
     */
    private final Map<String, Select2JS> select2JSsMapStructural;
    // выбранные для редактируемого катрочки меток
    private final List<StructuralTag> selectedStructuralTags;
    // Полный набор меток из БД
    private List<StructuralTag> structuralTags;

    private Map<String, String> structuralTagGroups;

    /**
     * Passed to Select2JSUtils.createSelect2JS for every selector created here.
     */
    private boolean oneTagFromGroup;

    public StructuralTagsView(List<StructuralTag> selectedStructuralTags, List<StructuralTag> structuralTags, 
                              Map<String, String> structuralTagGroups, boolean oneTagFromGroup) {
        this.selectedStructuralTags = selectedStructuralTags;
        this.select2JSsMapStructural = new HashMap<>();

        this.structuralTags = structuralTags;
        this.structuralTagGroups = structuralTagGroups;
        this.oneTagFromGroup = oneTagFromGroup;

        structureChoosensPanel.setIcon(VaadinIcons.TAGS);
    }

    @Override
    public void load(UI ui) throws ServiceException {
        loadStructureTags();
    }

    /**
     * Works in three passes whose order matters. The second pass looks up selectors and options
     * created by the first. The third places the selectors in the grid only once all options
     * exist.
     */
    private void loadStructureTags() throws ServiceException {

        for (StructuralTag structuralTag : structuralTags) {
            // A tag without a group gets no selector, so it is never offered.
            if (structuralTag.getStructuralTagsGroupId() == null) {
                log.warn("Found shopLabel with empty group: {}", structuralTag);
                continue;
            }

            if (!select2JSsMapStructural.containsKey(structuralTag.getStructuralTagsGroupId())) {
                // The first tag of a group creates the selector, captioned with the group name or,
                // when the name is unknown, the raw id. Later tags of the group only add options.
                Select2JS select2JS = Select2JSUtils.createSelect2JS(oneTagFromGroup);
                select2JS.setCaption(structuralTagGroups.getOrDefault(structuralTag.getStructuralTagsGroupId(), structuralTag.getStructuralTagsGroupId()));
                // Options start unselected. The tag object is attached to the option so that
                // getSelectedStructuralTags can return it.
                select2JS.addOption(new ChosenJSState.Option(structuralTag.getId(), structuralTag.getName(), false, structuralTag));
                select2JSsMapStructural.put(structuralTag.getStructuralTagsGroupId(), select2JS);
            } else {
                Select2JS select2JS = select2JSsMapStructural.get(structuralTag.getStructuralTagsGroupId());
                select2JS.addOption(new ChosenJSState.Option(structuralTag.getId(), structuralTag.getName(), false, structuralTag));
            }
        }

        for (StructuralTag selectedStructuralTag : selectedStructuralTags) {
            // A selected tag without a group is skipped, so it drops out of the result when the
            // user saves.
            if (selectedStructuralTag.getStructuralTagsGroupId() == null) {
                log.warn("StructuralTagsGroup for selected structuralTag {} is null", selectedStructuralTag.getId());
                continue;
            }
            // The group of this tag has no loaded tags, so a selector captioned as a deleted group
            // is created to keep the tag visible and selected.
            if (!select2JSsMapStructural.containsKey(selectedStructuralTag.getStructuralTagsGroupId())) {
                Select2JS select2JS = Select2JSUtils.createSelect2JS(oneTagFromGroup);
                select2JS.setCaption("Группа удалена - " + selectedStructuralTag.getStructuralTagsGroupId());
                select2JS.addOption(new ChosenJSState.Option(selectedStructuralTag.getId(), selectedStructuralTag.getName(), true, selectedStructuralTag));
                select2JSsMapStructural.put(selectedStructuralTag.getStructuralTagsGroupId(), select2JS);
            } else {
                Select2JS select2JS = select2JSsMapStructural.get(selectedStructuralTag.getStructuralTagsGroupId());
                // A tag already offered has its option selected. A tag missing from the full list
                // is added as an option that is already selected.
                if (select2JS.getOption(selectedStructuralTag.getId()) != null) {
                    select2JS.selectOption(selectedStructuralTag.getId());
                } else {
                    select2JS.addOption(new ChosenJSState.Option(selectedStructuralTag.getId(), selectedStructuralTag.getName(), true, selectedStructuralTag));
                }
            }
        }

        // Selectors are added in HashMap order of group ids, so the grid is not sorted by name.
        for (Select2JS select2JS : select2JSsMapStructural.values()) {
            select2JS.setStyleName("select2js-structural-tags");
            structureChoosensLayout.addComponent(select2JS);
            structureChoosensLayout.setWidthUndefined();
            structureChoosensLayout.setStyleName("choosens-grid-layout");
            structureChoosensLayout.setComponentAlignment(select2JS, Alignment.TOP_LEFT);
        }

    }

    /**
     * Builds a new list on every call, in selector order and then option order. The cast holds
     * because each option created in loadStructureTags carries a StructuralTag.
     */
    public List<StructuralTag> getSelectedStructuralTags() {
        List<StructuralTag> curSelectedStructuralTags = new LinkedList<>();
        select2JSsMapStructural.values().forEach(select2JS -> {
            for (Object selectedObj : select2JS.getSelectedOptionsObjects()) {
                curSelectedStructuralTags.add((StructuralTag) selectedObj);
            }
        });
        return curSelectedStructuralTags;
    }

    /**
     * Sets the number of grid columns; the selectors wrap into rows.
     */
    public void setColumnsCount(int count) {
        structureChoosensLayout.setColumns(count);
    }
}
