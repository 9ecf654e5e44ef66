/*
 * Builds the controls for one node of an access-rule tree: a select/unselect-all button when the
 * node has children, then a checkbox for the node's own action. Both controls write the choice
 * straight into the tree's ExtendedAction objects and then call updateConsumer. Switching off is
 * blocked when a user of the role has one of the subtree's action codes as main view: the checkbox
 * is disabled with an explanation, and unselect-all only shows a notification. checkBoxMap is
 * recreated on each call and holds at most this node's checkbox.
 */
package su.obvaza.controlcenter.views.rules;

import com.vaadin.data.HasValue;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.services.rules.ExtendedRulesUtils;
import su.obvaza.controlcenter.services.rules.TreeRuleNode;
import su.obvaza.controlcenter.services.v2.api.UsersApiImpl;
import su.obvaza.controlcenter.services.v2.models.ExtendedAction;
import su.obvaza.controlcenter.services.v2.models.ExtendedUserRole;
import su.obvaza.controlcenter.services.v2.models.User;
import su.obvaza.controlcenter.views.utils.Notifications;
import su.obvaza.controlcenter.views.utils.Urls;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;
import su.obvaza.vaadin.addons.fontawesome.FontAwesomeLabel;

/**
 * Класс для отображения списка правил доступа для роли
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class BasicRuleView extends VerticalLayout {

    private static final String SELECT_ALL_CAPTION = "Выделить все";
    private static final String UNSELECT_ALL_CAPTION = "Снять выделение";
    
    /**
     * Maps action code to checkbox; it is null until addRuleComponents runs, which happens before
     * any listener that reads it can fire.
     */
    private Map<String, CheckBox> checkBoxMap;


    /**
     * Field-injected by Spring, so an instance made with new leaves it null, and getUserMainViews
     * then cannot query users when a role name is set.
     */
    @Autowired
    private UsersApiImpl usersApi;



    public BasicRuleView() {
        super();
        removeAllComponents();
        addStyleName("rule-background");
    }

    /**
     * Построение компонентов
     *
     * @param treeRuleNode     - дерево правил
     * @param extendedUserRole - роль пользователя
     */
    public void addRuleComponents(final TreeRuleNode treeRuleNode,
                                  ExtendedUserRole extendedUserRole, Consumer<Void> updateConsumer) {

        checkBoxMap = new HashMap<>();

        if (CollectionUtils.isNotEmpty(treeRuleNode.getChildren())) {
            Button selectAllBtn = new Button();
            selectAllBtn.addStyleName("small");
            // The initial caption follows the node's own action: true shows the unselect caption,
            // false shows the select-all caption.
            changeSelectionButtonState(selectAllBtn, treeRuleNode.getAction().getValue());

            selectAllBtn.addClickListener((Button.ClickListener & Serializable) buttonClickEvent -> {
                Button currentButton = buttonClickEvent.getButton();

                Set<ExtendedAction> allActionOnHierarchy1 = ExtendedRulesUtils.getAllActionOnHierarchy(treeRuleNode);
                // The button's state is read back from its caption, so the caption acts as the
                // selected flag and should only change through changeSelectionButtonState.
                if (UNSELECT_ALL_CAPTION.equals(currentButton.getCaption())) {
                    // Unselecting is refused as a whole if any user of this role has any action
                    // code in the subtree as main view; the notification lists each such login
                    // with its view title.
                    Map<String, Object> userMainViews1 = getUserMainViews(allActionOnHierarchy1, extendedUserRole);

                    if (MapUtils.isNotEmpty(userMainViews1)) {
                        Notifications.withHrefSupport(
                                "Удаление некоторых правил недоступно, т.к. их используют пользователи:",
                                userMainViews1.entrySet().stream().map(entry ->
                                        Notifications.getNotificationRepresentation(
                                                new User().login(entry.getKey()),
                                                entry.getKey(),
                                                Urls.convertUrlToViewTitle((String) entry.getValue())
                                        )
                                )
                        );
                    } else {
                        changeSelectionButtonState(currentButton, false);
                        changeActionValue(allActionOnHierarchy1, false);
                    }
                } else {
                    changeSelectionButtonState(currentButton, true);
                    changeActionValue(allActionOnHierarchy1, true);
                }
                // Runs after both branches, including the refused one, so the caller is notified
                // even when nothing changed.
                updateConsumer.accept(null);
            });

            addComponent(selectAllBtn);
        }
        if (treeRuleNode.getAction() != null) {
            ExtendedAction mainAction = treeRuleNode.getAction();
            CheckBox checkBox = new CheckBox(mainAction.getName());
            checkBox.setValue(mainAction.getValue());
            checkBox.setId(mainAction.getCode());

            Set<ExtendedAction> allActionOnHierarchy = ExtendedRulesUtils.getAllActionOnHierarchy(treeRuleNode);
            // Checked once at build time; later changes to users' main views do not affect the box
            // until addRuleComponents runs again.
            Map<String, Object> userMainViews = getUserMainViews(allActionOnHierarchy, extendedUserRole);
            boolean isRuleUsedByMainPage = MapUtils.isNotEmpty(userMainViews);
            checkBox.setEnabled(!isRuleUsedByMainPage);


            checkBox.addValueChangeListener(((HasValue.ValueChangeListener & Serializable)
                    event -> {
                        if (BooleanUtils.isFalse((Boolean) event.getValue())) {
                            for (ExtendedAction extendedAction : ExtendedRulesUtils.getAllActionOnHierarchy(treeRuleNode)) {
                                // Only a code matching this node's checkbox has an entry, so this
                                // unticks at most that one box; a box already holding the value
                                // fires no new change event.
                                switchOnOffAction(extendedAction.getCode(), false);
                                extendedAction.setValue(false);
                            }
                        } else {
                            ExtendedRulesUtils.switchOnParentRuleInHierarchy(treeRuleNode);
                        }
                        // Written last, so the node's own action ends up with the checkbox value
                        // whichever branch ran.
                        mainAction.setValue((Boolean) event.getValue());

                        updateConsumer.accept(null);
                    }));

            checkBoxMap.put(checkBox.getId(), checkBox);

            HorizontalLayout mainRuleLay = new HorizontalLayout();
            mainRuleLay.addComponent(checkBox);

            addComponent(mainRuleLay);
            if (isRuleUsedByMainPage) {
                String errorMessage = String.format("Данное правило нельзя удалить, так как оно используется у следующих пользователей: %s", userMainViews.keySet());

                FontAwesomeLabel info = new FontAwesomeLabel(ObvazaFontAwesome.INFO_CIRCLE);
                info.setCustomStyle("margin-left:10px");
                info.setDescription(errorMessage);

                checkBox.setDescription(errorMessage);

                mainRuleLay.addComponent(info);
            }

        }
    }

    private void switchOnOffAction(String actionCode, boolean actionValue) {
        CheckBox checkBox = checkBoxMap.get(actionCode);
        if (checkBox != null) {
            checkBox.setValue(actionValue);
        }
    }

    /**
     * Изменение состояния кнопки
     *
     * @param isSelected - признак выделения или его снятия
     */
    private static void changeSelectionButtonState(Button button, boolean isSelected) {
        if (isSelected) {
            button.setCaption(UNSELECT_ALL_CAPTION);
            button.setIcon(ObvazaFontAwesome.CHECK_SQUARE_REGULAR);
        } else {
            button.setCaption(SELECT_ALL_CAPTION);
            button.setIcon(ObvazaFontAwesome.SQUARE_REGULAR);
        }
    }

    /**
     * Изменение значения правила
     */
    private void changeActionValue(Collection<ExtendedAction> actions, boolean value) {
        if (CollectionUtils.isNotEmpty(actions)) {
            actions.forEach(item -> item.setValue(value));
        }

        // Runs even when actions is empty; setting the box fires its value-change listener if the
        // value differs, which repeats the hierarchy update and calls updateConsumer once more.
        checkBoxMap.values().forEach(item -> item.setValue(value));
    }

    /**
     * Returns a map of login to main-view URL, as callers read its keys and values, for users of
     * the role whose main view is one of the given action codes. A null role or role name yields
     * an empty map, so nothing is blocked.
     */
    private Map<String, Object> getUserMainViews(Set<ExtendedAction> allActionOnHierarchy,
                                                 ExtendedUserRole extendedUserRole){
        if (extendedUserRole != null && extendedUserRole.getName() != null) {

            // Action codes are matched here against the users' userMainView field, so they double
            // as view URLs.
            List<String> urls = allActionOnHierarchy.stream().map(ExtendedAction::getCode).collect(Collectors.toList());
            return usersApi.findFieldMap(new FilterBuilder()
                            .add("userMainView", urls)
                            .add("extendedUserRoleName", extendedUserRole.getName())
                            .build(),
                    "userMainView");
        }

        return new HashMap<>();
    }


}
