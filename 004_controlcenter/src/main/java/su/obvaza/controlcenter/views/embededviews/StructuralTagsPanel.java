/*
 * Shows an entity's chosen structural tags as one summary line and lets the user edit or clear
 * them. load fetches the map from group id to group name and then builds the summary through
 * fillStructuralTagsField. The edit button opens a modal window holding a StructuralTagsView. That
 * view is given the current selection, every tag from structuralTagsApi, the group names and the
 * one-tag-per-group flag. Save and clear change the list passed to setSelectedStructuralTags in
 * place, so the caller sees the new selection through its own reference.
 */
package su.obvaza.controlcenter.views.embededviews;

import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.services.v2.api.StructuralTagsApiImpl;
import su.obvaza.controlcenter.services.v2.api.StructuralTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.models.StructuralTag;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Компонент с полем метками и кнопками для загрузки
 * окна с выбором дополнительных меток для сущности
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class StructuralTagsPanel extends BaseViewBuilder {

    @RootElement
    @UiField
    protected VerticalLayout rootLayoutStructuralTagsPanel;

    @UiField
    private TextField selectedStructuralTagsFld;
    @UiField
    private Button clearStructuralTagsBtn;
    @UiField
    private Button editStructuralTagsBtn;

    @Autowired
    private StructuralTagsApiImpl structuralTagsApi;
    @Autowired
    private StructuralTagsGroupsApiImpl structuralTagsGroupsApi;

    /**
     * Save and clear change this list in place and never replace it, so the list passed to
     * setSelectedStructuralTags has to be mutable.
     */
    private List<StructuralTag> selectedStructuralTags;
    /**
     * Maps group id to display name and is replaced in load. While it is still empty, the summary
     * and the window show raw group ids instead of names.
     */
    private Map<String, String> structuralTagsGroups = new HashMap<>();

    /**
     * Defaults to true and is read each time the window opens, so calls to isOneTagFromGroup
     * affect only windows opened afterwards.
     */
    private boolean isOneTagFromGroup = true;


    public StructuralTagsPanel() {
        editStructuralTagsBtn.setIcon(ObvazaFontAwesome.PENCIL_ALT);
        editStructuralTagsBtn.setDescription("Выбрать метки");

        clearStructuralTagsBtn.setIcon(ObvazaFontAwesome.TRASH_ALT);
        clearStructuralTagsBtn.setDescription("Очистить поле");

        // Opening the window does not block; the selection is applied only later, by the window's
        // Save handler.
        editStructuralTagsBtn.addClickListener((Button.ClickListener & Serializable)event -> {
            openStructuralTagsWindow();
            editStructuralTagsBtn.setEnabled(true);
        });

        // Empties both the text and the shared list, so the caller's list becomes empty too.
        clearStructuralTagsBtn.addClickListener((Button.ClickListener & Serializable)event -> {
            selectedStructuralTagsFld.clear();
            selectedStructuralTags.clear();
            clearStructuralTagsBtn.setEnabled(true);
        });
    }

    /**
     * Builds a new window and view on every click and calls findAll each time, so the choices
     * reflect current data. The window cannot be closed by its frame and closes only through
     * Cancel or Save.
     */
    private void openStructuralTagsWindow() {

        Window window = new Window();
        window.setModal(true);
        window.center();
        window.setWidth("50%");
        window.setHeight("40%");
        window.setClosable(false);
        window.setResizable(true);
        window.addStyleName("modalWindow");

        VerticalLayout root = new VerticalLayout();
        root.addStyleName("modal");
        root.setSizeFull();
        window.setContent(root);

        // The view receives the shared list itself but only reads it while loading; the panel's
        // list changes only when Save runs.
        StructuralTagsView structuralTagsView = new StructuralTagsView(
                selectedStructuralTags,
                structuralTagsApi.findAll(),
                structuralTagsGroups,
                isOneTagFromGroup
        );
        root.addComponent(structuralTagsView);
        root.setExpandRatio(structuralTagsView, 1.0f);

        HorizontalLayout hl = new HorizontalLayout();
        hl.setMargin(true);

        Button cancel = new Button("Отмена");
        cancel.addStyleName("tiny");
        cancel.addStyleName("cancelBtn");
        // Discards the window's choices, leaving the shared list and the field unchanged.
        cancel.addClickListener((Button.ClickListener & Serializable)clickEvent -> window.close());

        Button save = new Button("Сохранить");
        save.addStyleName("tiny");
        save.addStyleName("acceptBtn");
        save.addClickListener((Button.ClickListener & Serializable)clickEvent -> {
            // clear followed by addAll keeps the same list instance, so references the caller
            // holds stay valid.
            selectedStructuralTags.clear();
            selectedStructuralTags.addAll(structuralTagsView.getSelectedStructuralTags());
            fillStructuralTagsField();
            window.close();
        });

        hl.addComponents(cancel, save);

        root.addComponent(hl);
        root.setComponentAlignment(hl, Alignment.MIDDLE_RIGHT);
        UI.getCurrent().addWindow(window);
    }

    @Override
    public void load(UI ui) throws Exception {

        // Group names must be loaded before the summary is built so that group ids can be shown as
        // names.
        structuralTagsGroups = structuralTagsGroupsApi.findFieldMap("name");

        fillStructuralTagsField();

    }

    /**
     * Groups the selected tags by group label and joins them into "Group: a, b; " segments; an
     * empty or null selection yields an empty string.
     */
    public void fillStructuralTagsField() {

        Map<String, String> imStrings = new HashMap<>();
        int k = 0;
        if (CollectionUtils.isNotEmpty(selectedStructuralTags)) {
            for (StructuralTag selectedStructuralTag : selectedStructuralTags) {
                k++;
                // k counts every tag, so each tag without a group gets its own key and is never
                // merged with others. For example, a groupless third tag becomes
                // "<UNKNOWN_GROUP_3>: ". A group id missing from the name map is shown as the raw
                // id.
                String groupName = (selectedStructuralTag.getStructuralTagsGroupId() == null ?
                        "<UNKNOWN_GROUP_" + k + ">" :
                        structuralTagsGroups.getOrDefault(selectedStructuralTag.getStructuralTagsGroupId(), selectedStructuralTag.getStructuralTagsGroupId()))
                        + ": ";

                String labelName = selectedStructuralTag.getName();
                // Later tags of the same group are appended after a comma. If the stored value is
                // empty because an earlier tag had an empty name, it is replaced rather than
                // prefixed with a comma.
                if (imStrings.containsKey(groupName)) {
                    String curValue = imStrings.get(groupName);
                    if (!curValue.isEmpty()) {
                        curValue += ", " + labelName;
                    } else {
                        curValue = labelName;
                    }
                    imStrings.put(groupName, curValue);
                } else {
                    imStrings.put(groupName, labelName);
                }
            }
        }

        StringBuilder bufResult = new StringBuilder();
        // Iteration follows HashMap order, so the order of groups is not fixed. Example: Red and
        // Blue in group Color plus a groupless third tag X give "Color: Red, Blue;
        // <UNKNOWN_GROUP_3>: X; " in some order, with a trailing separator.
        for (Map.Entry<String, String> entry : imStrings.entrySet()) {
            bufResult.append(entry.getKey() + entry.getValue() + "; ");
        }

        selectedStructuralTagsFld.setValue(bufResult.toString());
        // The tooltip repeats the full text, so a long summary stays readable.
        selectedStructuralTagsFld.setDescription(bufResult.toString());

    }

    public List<StructuralTag> getSelectedStructuralTags() {
        // Returns the shared list itself, not a copy.
        return selectedStructuralTags;
    }

    public String getSelectedStructuralTagsText() {
        return selectedStructuralTagsFld.getValue();
    }

    public void setSelectedStructuralTags(List<StructuralTag> selectedStructuralTags) {
        this.selectedStructuralTags = selectedStructuralTags;
    }

    /**
     * Despite its name this is a setter.
     */
    public void isOneTagFromGroup(boolean isOneTagFromGroup) {
        this.isOneTagFromGroup = isOneTagFromGroup;
    }
}
