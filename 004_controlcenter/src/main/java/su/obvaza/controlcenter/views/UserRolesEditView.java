/*
 * Edits a user role: its name, an optional cluster, and its rights, shown as checkboxes grouped by
 * right type. The catalogue of rights is loaded once after injection. Each time the form opens,
 * the catalogue values are reset to false, the groups are rebuilt from it in rightOrder order, and
 * in edit mode the role's current values are written onto the boxes. On save, the same map is
 * refilled from the boxes and set on the role. Each group's select-all caption is kept in sync by
 * per-box listeners.
 */
package su.obvaza.controlcenter.views;

import com.google.common.collect.ImmutableMap;
import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.authentication.SessionUser;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ClusterConverter;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.UserRightName;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.api.ClustersApiImpl;
import su.obvaza.controlcenter.services.v2.api.UserRolesApiImpl;
import su.obvaza.controlcenter.services.v2.api.UsersApiImpl;
import su.obvaza.controlcenter.services.v2.models.Cluster;
import su.obvaza.controlcenter.services.v2.models.PropertiesUserRight;
import su.obvaza.controlcenter.services.v2.models.TypeUserRight;
import su.obvaza.controlcenter.services.v2.models.User;
import su.obvaza.controlcenter.services.v2.models.UserRole;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class UserRolesEditView extends BaseObjectTreeEditView<UserRole, String> {
    private static final Logger log = LoggerFactory.getLogger(UserRolesEditView.class);

    private final static String SELECT_ALL_CAPTION = "Выделить все";
    private final static String UNSELECT_ALL_CAPTION = "Снять выделение";

    /**
     * Tooltips for the boxes that configureItemDisplay locks read-only.
     */
    private final static String LAST_ROLE_ADMIN_CONTROL_CENTER = "Право пользователя нельзя убрать, т.к. это единственная группа с данным правом на сервере или текущий пользователь принадлежит к данной группе";
    private final static String LAST_ADMIN_WITH_RIGHT_EDIT_DATA = "Право пользователя нельзя убрать, т.к. это единственный администратор с правом редактирования данных или текущий пользователь принадлежит к данной группе";

    @UiField
    private TextField name;
    @UiField
    private ComboBox<Cluster> clusterId;
    @UiField
    private FormLayout rule;
    @UiField
    private Button selectAllLMRule;
    @UiField
    private FormLayout section;
    @UiField
    private Button selectAllLMSection;
    @UiField
    private FormLayout controlCenterRule;
    @UiField
    private Button selectAllCCRule;
    @UiField
    private VerticalLayout otherRules;

    @Autowired
    private ClustersApiImpl clustersApi;

    @Autowired
    private UsersApiImpl usersApi;

    private ClusterConverter clusterConverter;

    /**
     * The same object passed to the base class, kept with its concrete type so that checkCluster
     * can be called.
     */
    private final UserRolesApiImpl specificApi;

    /**
     * Full catalogue of rights keyed by right name. This one map is shared by form building, the
     * reset on open, and the saved role.
     */
    private Map<String, PropertiesUserRight> listUserRight;
    /**
     * One section per extra service type. Sections are created lazily in addOtherSection and
     * cleared each time the form opens.
     */
    private Map<TypeUserRight, UserRoleSection> otherRightsLayouts;
    @Autowired
    private UsersApiImpl specificUsersApi;

    /**
     * Titles for extra-service sections. A type missing here is titled by its getValue().
     */
    private final static Map<TypeUserRight, String> otherServicesDisplayTitle = ImmutableMap.<TypeUserRight, String>builder()
        .put(TypeUserRight.CONSULTANT_APP, "Obvaza:ConsultantApp")
        .build();

    /**
     * The three select-all listeners are attached once here. The layouts they act on are emptied
     * and refilled on each open, so the listeners stay valid.
     */
    public UserRolesEditView(@Autowired UserRolesApiImpl api) {
        super(UserRole.class, (CRUDApi) api);
        specificApi = api;
        clusterConverter = new ClusterConverter();
        clusterId.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) item -> ((Cluster) item).getName());
        selectAllCCRule.addClickListener((Button.ClickListener & Serializable) c -> applyAllSelection(controlCenterRule, c.getButton()));
        selectAllLMRule.addClickListener((Button.ClickListener & Serializable) c -> applyAllSelection(rule, c.getButton()));
        selectAllLMSection.addClickListener((Button.ClickListener & Serializable) c -> applyAllSelection(section, c.getButton()));
        otherRightsLayouts = new HashMap<>();
    }

    /**
     * Loads the catalogue once per instance, which under request scope means once per request.
     */
    @PostConstruct
    private void init() {
        listUserRight = specificUsersApi.getListUserRight();
    }

    /**
     * Every child of the layout is cast to CheckBox, so the group layouts must hold only
     * checkboxes. The select-all caption sets editable boxes to true, and any other caption sets
     * them to false.
     */
    private static void applyAllSelection(FormLayout layout, Button selectAllBtn) {
        boolean rulesValue = SELECT_ALL_CAPTION.equals(selectAllBtn.getCaption());
        layout.forEach(e -> {
            CheckBox cb = (CheckBox) e;
            if (!cb.isReadOnly()) {
                cb.setValue(rulesValue);
            }
        });
    }

    @Override
    protected String getTitleTextSuffix() {
        return "роли";
    }

    @Override
    protected void save(UserRole model) {
        // Each right in the catalogue takes its value from the UI element that matches its type.
        // Types not handled below keep the false set by resetListRights.
        Map<String, PropertiesUserRight> modelUserRight = getModel().getUserRights();
        for (Map.Entry<String, PropertiesUserRight> element : listUserRight.entrySet()) {
            switch (element.getValue().getTypeUserRight()) {
                // Relies on addOtherSection having built a section for this type when the form
                // opened.
                case CONSULTANT_APP:
                    element.getValue().setValue(
                        otherRightsLayouts.get(element.getValue()
                            .getTypeUserRight())
                            .hasUserRightValue(element.getKey()));
                    break;
                // Boxes are matched by id, which addUserRihtToForm sets to the right name.
                case LM_ROLE:
                    rule.forEach(e -> {
                        if (e.getId().equals(element.getKey()))
                            element.getValue().setValue(((CheckBox) e).getValue());
                    });
                    break;
                case LM_SECTION:
                    section.forEach(e -> {
                        if (e.getId().equals(element.getKey()))
                            element.getValue().setValue(((CheckBox) e).getValue());
                    });
                    break;
                case CONTROL_CENTER:
                    controlCenterRule.forEach(e -> {
                        if (e.getId().equals(element.getKey()))
                            element.getValue().setValue(((CheckBox) e).getValue());
                    });
                    break;
                // GENERAL rights have no checkbox, so their value is carried over from the role
                // being edited. It stays false when the role lacks that right.
                case GENERAL:
                    if (modelUserRight != null && modelUserRight.get(element.getKey()) != null) {
                        element.getValue().setValue(modelUserRight.get(element.getKey()).getValue());
                    }
                    break;
            }
        }
        // The catalogue map itself becomes the role's rights, so the saved role lists every known
        // right, not only the ones it had before.
        model.setUserRights(listUserRight);
        super.save(model);
    }

    @Override
    protected void beforeFormOpenActions() {
        super.beforeFormOpenActions();
        // Order matters here. Values are cleared first, so a right the edited role does not
        // mention saves as false. Layouts are emptied before rebuilding, so boxes are not
        // duplicated. Values are filled only after boxes with matching ids exist.
        resetListRights();

        // The name can be typed only when adding a role.
        name.setReadOnly(ActionView.ADD != getAction());

        rule.removeAllComponents();
        section.removeAllComponents();
        controlCenterRule.removeAllComponents();
        otherRightsLayouts.clear();
        otherRules.removeAllComponents();

        configureRightsDisplayByGroups();

        if (ActionView.EDIT == getAction()) {
            configureItemDisplay();
        }
    }

    private void configureRightsDisplayByGroups() {
        // Example: rightOrder values 3, 1, 3, 2 give [1, 2, 3], so the catalogue is walked three
        // times and boxes appear grouped by ascending order. Within one order, boxes follow the
        // map's iteration order.
        List<Integer> rightOrderElement = listUserRight.values().stream()
                .map(PropertiesUserRight::getRightOrder)
                .distinct()
                .sorted()
                .collect(Collectors.toList());
            for (Integer order: rightOrderElement) {
                addUserRihtToForm(order);
            }
        }

    /**
     * Creates one box per right with the given order and routes it by type. CONSULTANT_APP rights
     * go to a UserRoleSection, while GENERAL and any other types get no control.
     */
    private void addUserRihtToForm(Integer order) {
        listUserRight.forEach((key, value) -> {
            if (value != null && order.equals(value.getRightOrder())) {
                TypeUserRight typeUserRight = value.getTypeUserRight();
                CheckBox cb = new CheckBox();
                // UserRightName.valueOf throws IllegalArgumentException if a catalogue key is not
                // a constant of that enum.
                cb.setCaption(Dict.USER_RIGHT_DISPLAY.get(UserRightName.valueOf(key)));
                cb.setId(key);
                    switch (typeUserRight) {
                        case CONSULTANT_APP:
                            addOtherSection(key, value);
                            break;
                        case LM_ROLE:
                            rule.addComponent(cb);
                            addChangeListenerToRight(cb, rule, selectAllLMRule);
                            break;
                        case LM_SECTION:
                            section.addComponent(cb);
                            addChangeListenerToRight(cb, section, selectAllLMSection);
                            break;
                        case CONTROL_CENTER:
                            controlCenterRule.addComponent(cb);
                            addChangeListenerToRight(cb, controlCenterRule,selectAllCCRule);
                            break;
                        default:
                            break;
                    }
            }
        });
    }

    private void addOtherSection(String userRight, PropertiesUserRight propertiesUserRight) {
        // The first right of a type creates its section, titled from otherServicesDisplayTitle or
        // from the type's value. Later rights of the same type join that section.
        UserRoleSection sectionLayout = otherRightsLayouts.computeIfAbsent(propertiesUserRight.getTypeUserRight(),
            typeUserRight -> new UserRoleSection(otherServicesDisplayTitle.getOrDefault(typeUserRight, typeUserRight.getValue())));
        sectionLayout.addUserRight(userRight);
        otherRules.addComponent(sectionLayout);
    }

    private void configureItemDisplay() {
        // Locking applies only when the edited role is one of the current session user's roles.
        User currentUser = SessionUser.get();
        Object userRoleId = getModel().getIdentifier();
        boolean isRoleRefersToCurrentUser = currentUser.getUserRoles().stream()
                .anyMatch(role -> role.getIdentifier().equals(userRoleId));

        for (Map.Entry<String, PropertiesUserRight> entry : getModel().getUserRights().entrySet()) {
            String message = null;
            boolean isOnlyUserRight = false;
            String rightName = entry.getKey();
            PropertiesUserRight rightProperties = entry.getValue();

            boolean isRightAdminCC = rightName.equals(UserRightName.ADMIN_CONTROL_CENTER.toString());
            boolean isRightManageCashes = rightName.equals(UserRightName.MANAGE_CASHES.toString());
            boolean isActiveRight = BooleanUtils.isTrue(rightProperties.getValue());

            // On such a role, an active ADMIN_CONTROL_CENTER or MANAGE_CASHES right becomes
            // read-only with an explanatory tooltip, so the current user cannot drop it from a
            // role they hold. All other rights stay editable.
            if (isActiveRight) {
                if (isRightAdminCC && (isRoleRefersToCurrentUser)) {
                    message = LAST_ROLE_ADMIN_CONTROL_CENTER;
                    isOnlyUserRight = true;
                    log.debug(message);
                } else if (isRightManageCashes && isRoleRefersToCurrentUser) {
                    message = LAST_ADMIN_WITH_RIGHT_EDIT_DATA;
                    isOnlyUserRight = true;
                    log.debug(message);
                }
            }
            configureRuleLayout(entry, message, isOnlyUserRight, rightProperties);
        }
    }

    private void configureRuleLayout(Map.Entry<String, PropertiesUserRight> entry, String message, boolean isOnlyUserRight, PropertiesUserRight rightProperties) {
        FormLayout ruleLayout = null;
        TypeUserRight typeUserRight = rightProperties.getTypeUserRight();
        // Section-based types receive only the value. The read-only flag and message are applied
        // just to the FormLayout groups below.
        if(otherRightsLayouts.containsKey(typeUserRight)) {
            otherRightsLayouts.get(typeUserRight).setUserRightValue(entry.getKey(), entry.getValue().getValue());
        }
        if (typeUserRight == TypeUserRight.LM_ROLE )
            ruleLayout = rule;
        else if (typeUserRight == TypeUserRight.LM_SECTION)
            ruleLayout = section;
        else if (typeUserRight == TypeUserRight.CONTROL_CENTER)
            ruleLayout = controlCenterRule;
        // A right whose type has no group, such as GENERAL, gets no box here.
        if(ruleLayout != null) {
            ruleLayout.forEach(e -> fillingElementById(e, entry, message, isOnlyUserRight));
        }
    }

    /**
     * Resets the shared catalogue so values from a previous opening do not carry into this one.
     */
    private void resetListRights() {
        for (PropertiesUserRight right : listUserRight.values()) {
            right.setValue(false);
        }
    }

    /**
     * Unchecking any box switches the button to select-all. Checking a box first assumes the group
     * is full, then scans it and switches back to select-all if any box is still unchecked. The
     * return only ends the current lambda call, so the scan continues, with the same outcome.
     */
    private static void addChangeListenerToRight(CheckBox cb, FormLayout layout, Button selectAllBtn) {
        cb.addValueChangeListener((HasValue.ValueChangeListener<Boolean> & Serializable) change -> {
            if (BooleanUtils.isNotTrue(change.getValue())) {
                changeSelectAllBtn(selectAllBtn, true);
            } else {
                changeSelectAllBtn(selectAllBtn,false);
                layout.forEach(e -> {
                    if (BooleanUtils.isNotTrue(((CheckBox) e).getValue())) {
                        changeSelectAllBtn(selectAllBtn, true);
                        return;
                    }
                });
            }
        });
    }

    /**
     * The flag's sense is the reverse of UserRoleSection.changeSelectAllBtn: here true means the
     * button should offer select-all.
     */
    private static void changeSelectAllBtn(Button selectAllBtn, boolean selectAll) {
        if (selectAll) {
            selectAllBtn.setCaption(SELECT_ALL_CAPTION);
            selectAllBtn.setIcon(ObvazaFontAwesome.CHECK_SQUARE_REGULAR);
        } else {
            selectAllBtn.setCaption(UNSELECT_ALL_CAPTION);
            selectAllBtn.setIcon(ObvazaFontAwesome.SQUARE_REGULAR);
        }
    }

    /**
     * Acts only on the component whose id equals the right name. The read-only flag is written
     * either way, while the description and info icon are only ever added, never removed.
     */
    private static void fillingElementById(com.vaadin.ui.Component e, Map.Entry<String, PropertiesUserRight> entry, String description, boolean isReadOnly) {
        if (e.getId().equals(entry.getKey())) {
            CheckBox checkBox = (CheckBox) e;
            checkBox.setValue(entry.getValue().getValue());
            if (StringUtils.isNotEmpty(description)) {
                checkBox.setDescription(description);
            }
            checkBox.setReadOnly(isReadOnly);
            if (isReadOnly) {
                checkBox.setIcon(ObvazaFontAwesome.INFO_CIRCLE);
            }
        }
    }

    @Override
    protected void bindingFields(Binder<UserRole> binder, Map<String, BinderInfo<UserRole>> bindedFields) {
        super.bindingFields(binder, bindedFields);

        // The cluster field is shown and bound only in cluster mode. The full cluster list feeds
        // both the combobox and the converter used in the binding.
        boolean isClusterMode = isClusterMode();
        clusterId.setVisible(isClusterMode);

        if (isClusterMode) {
            List<Cluster> listAllCluster = clustersApi.findAll();
            clusterId.setItems(listAllCluster);
            clusterConverter.setClusters(listAllCluster);

            // Assumes the base binding has registered a clusterId entry.
            bindedFields.get("clusterId").getBinderBuilder().withConverter(clusterConverter)
                    .withValidator((SerializablePredicate & Serializable) e -> validateCluster(),
                            "Роль используют пользователи в другом кластере");
        }
    }

    /**
     * A role with no original name, as when adding, passes. Otherwise checkCluster is called with
     * the name and the chosen cluster id, or null when none is picked. The choice is valid only
     * when that call returns an empty result.
     */
    private boolean validateCluster() {
        if (getOriginal().getName() != null) {
            return specificApi.checkCluster(getOriginal().getName(), (clusterId.getValue() == null) ? null : clusterId.getValue().getId()).isEmpty();
        }
        return true;
    }

    @Override
    public void showView(UserRole obj, String parentId, BiConsumer<UserRole, ActionView> acceptConsumer, Consumer<UserRole> cancelConsumer, ActionView action) {
        // Each opening starts the three group buttons in the select-all state before the base view
        // is shown.
        changeSelectAllBtn(selectAllCCRule, true);
        changeSelectAllBtn(selectAllLMRule, true);
        changeSelectAllBtn(selectAllLMSection, true);
        super.showView(obj, parentId, acceptConsumer, cancelConsumer, action);
    }

}
