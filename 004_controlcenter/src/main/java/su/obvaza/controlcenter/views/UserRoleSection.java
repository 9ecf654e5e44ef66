/*
 * Builds a titled block of right checkboxes with one toggle button that checks or unchecks every
 * editable box in it. The boxes are kept in a map keyed by right name, and both the toggle and
 * each box's listener read that map. The button caption is the shared state: it names the next
 * action, and the box listeners switch it to the unselect caption once every box is checked.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.HasValue;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;

import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.UserRightName;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public class UserRoleSection extends VerticalLayout {

    private final static String SELECT_ALL_CAPTION = "Выделить все";
    private final static String UNSELECT_ALL_CAPTION = "Снять выделение";

    private final static String SCO_ASSISTANT_ONLY_VIEW_TOOLTIP =
            "Данная роль имеет повышенный приоритет над другими ролями Obvaza:ConsultantApp";

    private final Button selectAll;
    private final FormLayout rules;
    private final Map<String, CheckBox> userRights;

    public UserRoleSection(String sectionTitle) {
        userRights = new HashMap<>();
        Label titleLbl = new Label(sectionTitle);
        titleLbl.setStyleName("additionalRoleSectionTitle");
        super.addComponent(titleLbl);
        selectAll = new Button();
        changeSelectAllBtn(false);
        selectAll.addStyleName("small");
        selectAll.setWidthUndefined();
        // The caption sets the direction: while it reads the select-all text, every editable box
        // is set to true, and otherwise to false. Read-only boxes keep their value.
        selectAll.addClickListener((Button.ClickListener & Serializable) l -> {
            boolean rulesValue = SELECT_ALL_CAPTION.equals(selectAll.getCaption());
            userRights.values().forEach(cb -> {
                if (!cb.isReadOnly()) {
                    cb.setValue(rulesValue);
                }
            });
        });
        super.addComponent(selectAll);
        rules = new FormLayout();
        rules.setWidth("100%");
        rules.setStyleName("styleUserRight");
        super.addComponent(rules);
    }

    public void addUserRight(String userRight) {
        // computeIfAbsent makes a repeated right name a no-op, so each right gets exactly one
        // checkbox. UserRightName.valueOf throws IllegalArgumentException for a name that is not a
        // constant of that enum.
        userRights.computeIfAbsent(userRight, right -> {
            CheckBox checkBox = new CheckBox();
            checkBox.setCaption(Dict.USER_RIGHT_DISPLAY.get(UserRightName.valueOf(userRight)));
            checkBox.setId(userRight);
            // Checking a box switches the button to unselect only when all boxes in this section
            // are checked. Unchecking any box switches it back to select-all.
            checkBox.addValueChangeListener((HasValue.ValueChangeListener<Boolean> & Serializable) change -> {
                if (BooleanUtils.isTrue(change.getValue())) {
                    changeSelectAllBtn(userRights.values().stream().allMatch(cb -> BooleanUtils.isTrue(cb.getValue())));
                } else {
                    changeSelectAllBtn(false);
                }
            });
            if (userRight.equals(UserRightName.SCO_ASSISTANT_ONLY_VIEW.name())) {
                checkBox.setDescription(SCO_ASSISTANT_ONLY_VIEW_TOOLTIP);
                checkBox.setIcon(ObvazaFontAwesome.INFO_CIRCLE);
            }
            rules.addComponent(checkBox);
            return checkBox;
        });
    }

    /**
     * True means every box is checked, so the button offers to clear them.
     */
    private void changeSelectAllBtn(boolean isAllSelected) {
        if (isAllSelected) {
            selectAll.setCaption(UNSELECT_ALL_CAPTION);
            selectAll.setIcon(ObvazaFontAwesome.SQUARE_REGULAR);
        } else {
            selectAll.setCaption(SELECT_ALL_CAPTION);
            selectAll.setIcon(ObvazaFontAwesome.CHECK_SQUARE_REGULAR);
        }
    }

    /**
     * Unknown names are ignored. setValue fires the box's listener, so the toggle caption follows
     * the new value.
     */
    public void setUserRightValue(String userRight, boolean value) {
        CheckBox checkBox = userRights.get(userRight);
        if (checkBox != null) {
            checkBox.setValue(value);
        }
    }

    /**
     * Returns false both for a name that was never added and for an unchecked box.
     */
    public boolean hasUserRightValue(String userRight) {
        return userRights.containsKey(userRight) && userRights.get(userRight).getValue();
    }
}
