/*
 * Edits one User in a form whose fields a Binder from the base edit view binds. The constructor
 * wires listeners once: a cluster change revalidates the roles, password edits turn the
 * confirmation requirement on and off, and role choices swap required markers and rebuild the
 * main-view choices. showView looks up users by the ADMIN_CONTROL_CENTER and MANAGE_CASHES rights
 * before the base class opens the form. initRefModel fills the choice lists and resets password
 * state, and bindingFields adds the password, role and confirmation validators. After a save that
 * touches the session's own login, the session copy of the user is refreshed from the backend.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueProvider;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.server.Setter;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.PasswordField;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.addons.ComboBoxMultiselect;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.authentication.AccessControlUtils;
import su.obvaza.controlcenter.authentication.SessionUser;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ClusterConverter;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.binding.UserRightName;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.PropertiesSimpleApi;
import su.obvaza.controlcenter.services.v2.SessionInfoStore;
import su.obvaza.controlcenter.services.v2.api.AttributeBasedAccessControlsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ClustersApiImpl;
import su.obvaza.controlcenter.services.v2.api.ExtendedUserRolesApiImpl;
import su.obvaza.controlcenter.services.v2.api.UserRolesApiImpl;
import su.obvaza.controlcenter.services.v2.api.UsersApiImpl;
import su.obvaza.controlcenter.services.v2.models.AttributeBasedAccessControl;
import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.Cluster;
import su.obvaza.controlcenter.services.v2.models.ExtendedUserRole;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.PropertiesUserRight;
import su.obvaza.controlcenter.services.v2.models.User;
import su.obvaza.controlcenter.services.v2.models.UserRole;
import su.obvaza.controlcenter.validators.PasswordValidator;
import su.obvaza.controlcenter.views.utils.Urls;

@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class WebUsersEditView extends BaseObjectTreeEditView<User, String> {

    @UiField
    private TextField login;

    @UiField
    private PasswordField password;

    @UiField
    private PasswordField passwordConfirmation;

    @UiField
    private ComboBox<Cluster> clusterId;

    @Autowired
    private ClustersApiImpl clustersApi;

    @Autowired
    private SessionInfoStore infoStore;

    @Autowired
    private UserRolesApiImpl userRolesApi;

    @Autowired
    private ExtendedUserRolesApiImpl extendedUserRolesApi;

    @UiField
    @PropertyConverter(ConverterType.SET_TO_LIST)
    private ComboBoxMultiselect<UserRole> userRoles;

    @UiField
    @PropertyConverter(ConverterType.SET_TO_LIST)
    private ComboBoxMultiselect<ExtendedUserRole> extendedUserRoles;

    @UiField
    private ComboBox<String> userMainView;

    @Autowired
    private AttributeBasedAccessControlsApiImpl accessControlApi;

    @Autowired
    private PropertiesSimpleApi propertiesApi;

    @UiField
    @PropertyConverter(ConverterType.SET_TO_LIST)
    private ComboBoxMultiselect<AttributeBasedAccessControl> rulesAccessControl;

    @UiField
    private CheckBox isBlocked;

    /**
     * Value behind the confirmation field's binding, since User has no such property; initRefModel
     * resets it to an empty string.
     */
    private String passwConfirm;

    /**
     * True while the password field holds a non-blank value that differs from the model's stored
     * password; while false, checkPasswordConfirmation passes without comparing.
     */
    private boolean isChangePassword;

    /**
     * Receives the full cluster list in cluster mode so clusterId can be converted between a
     * Cluster and its stored id.
     */
    private ClusterConverter clusterConverter = new ClusterConverter();

    /**
     * Filled by showView and read by the last-administrator validator on userRoles.
     */
    private List<User> usersWithAdminRights;

    /**
     * The base save runs first; the session user is touched only when the saved login matches the
     * session login.
     */
    @Override
    protected void save(User model) {
        super.save(model);
        if(SessionUser.get().getLogin().equals(model.getLogin())) {
            User currentUser = SessionUser.get();
            // The new password is pushed to both the session user and the info store only when it
            // actually changed in this form.
            if(isChangePassword){
                currentUser.setPassword(model.getPassword());
                infoStore.setPassword(model.getPassword());
            }

            // Re-reads the saved user so rights, roles, rules and shop ids in the session match
            // what the backend now holds.
            User updatedUser = api.get(model.getLogin());
            currentUser.setUserRights(updatedUser.getUserRights());
            currentUser.setUserRoles(updatedUser.getUserRoles());
            currentUser.setRulesAccessControl(updatedUser.getRulesAccessControl());
            currentUser.setShopIds(updatedUser.getShopIds());
        }
    }

    public WebUsersEditView(@Autowired UsersApiImpl usersApi) {
        super(User.class, usersApi);

        clusterId.setItemCaptionGenerator((ItemCaptionGenerator<Cluster> & Serializable) Cluster::getName);
        // Revalidates the userRoles binding so the cross-cluster rule in validateCluster is
        // checked against the newly chosen cluster right away.
        clusterId.addValueChangeListener(listener -> {
            Optional<Binder.Binding<User, ?>> rolesBinder = getBinder().getBinding("userRoles");
            if (rolesBinder.isPresent()) {
                rolesBinder.get().validate();
            }
        });

        userRoles.setRequiredIndicatorVisible(true);
        extendedUserRoles.setRequiredIndicatorVisible(true);

        password.addValueChangeListener((e) -> {
            // Events can arrive before a model is loaded; without this guard
            // getModel().getPassword() would fail.
            if (getModel() == null) {
                return;
            }

            // Reacts only when the field differs from the stored password; for example, typing a
            // value then clearing it sets the flag false, hides the confirmation marker and
            // empties the confirmation field.
            if (!Objects.equals(e.getValue(), getModel().getPassword())) {
                isChangePassword = !StringUtils.isBlank(e.getValue());
                passwordConfirmation.setRequiredIndicatorVisible(isChangePassword);
                if (!isChangePassword) {
                    passwordConfirmation.clear();
                }
            }
        });

        // Builds each caption from the role name plus its cluster name, running one clusters query
        // per role that has a cluster id; for example, role "Cashier" with cluster id "7" and no
        // match yields "Cashier|Кластер: <id:7>".
        userRoles.setItemCaptionGenerator((ItemCaptionGenerator<UserRole> & Serializable) userRole -> {
            String clusterName = userRole.getName();
            if (userRole.getClusterId() != null) {
                Optional<Cluster> cluster = clustersApi.find(new FilterBuilder().add("id", userRole.getClusterId()).build(), ObjectConverterType.SHORT).stream().findAny();
                if (cluster.isPresent()) {
                    clusterName += "|Кластер:" + cluster.get().getName();
                } else {
                    clusterName += "|Кластер: <id:" + userRole.getClusterId() + ">";
                }
            }

            return clusterName;
        });
        extendedUserRoles.setItemCaptionGenerator((ItemCaptionGenerator<ExtendedUserRole> & Serializable) ExtendedUserRole::getName);

        // Appends the number of access objects in the rule; for example, rule "North" with 3
        // objects shows as "North|Объектов:3".
        rulesAccessControl.setItemCaptionGenerator((ItemCaptionGenerator<AttributeBasedAccessControl> & Serializable) rule -> rule.getName() + "|Объектов:" + rule.getListAccessObject().size());
        userMainView.setItemCaptionGenerator(Urls::convertUrlToViewTitle);

        userRoles.addValueChangeListener((HasValue.ValueChangeListener<Set<UserRole>> & Serializable) event ->
        {
            // Extended roles are marked required only while no plain role is chosen; the mirror
            // listener below does the reverse, matching the one-of-two rule in validRoleFields.
            extendedUserRoles.setRequiredIndicatorVisible(userRoles.getSelectedItems().isEmpty());
            validRoleFields();
        });

        extendedUserRoles.addValueChangeListener((HasValue.ValueChangeListener<Set<ExtendedUserRole>> & Serializable) event ->
        {
            userRoles.setRequiredIndicatorVisible(extendedUserRoles.getSelectedItems().isEmpty());

            // Only user edits reset the main view and rebuild its choices from the chosen extended
            // roles; programmatic loads keep the value fetchModel set.
            if (event.isUserOriginated()) {
                userMainView.setSelectedItem(null);
                List<String> allowedUrls = AccessControlUtils.getAllowedUrlsByRules(extendedUserRoles.getSelectedItems());
                // The main-view box is hidden whenever the chosen extended roles grant no URLs.
                userMainView.setVisible(CollectionUtils.isNotEmpty(allowedUrls));
                userMainView.setItems(allowedUrls);
            }
        });
    }

    @Override
    protected String getTitleTextSuffix() {
        return "пользователя";
    }

    @Override
    protected void beforeFormOpenActions() {
        super.beforeFormOpenActions();
        // Login is editable only when adding, since it is the key used to fetch an existing user.
        login.setReadOnly((ActionView.ADD != getAction()));
    }

    /**
     * The admin lookup runs every time the form opens, so the last-administrator rule sees current
     * data rather than a list from an earlier open.
     */
    @Override
    public void showView(User obj, String parentId, BiConsumer<User, ActionView> acceptConsumer, Consumer<User> cancelConsumer, ActionView action) {
        //добавляем правило на проверку последнего юзера с правами
        usersWithAdminRights = api.find(new FilterBuilder().add("userRights", Arrays.asList(UserRightName.ADMIN_CONTROL_CENTER.toString(), UserRightName.MANAGE_CASHES.toString()), true).build());

        super.showView(obj, parentId, acceptConsumer, cancelConsumer, action);
        // The required marker matches the first password validator, which demands a value only
        // when adding.
        password.setRequiredIndicatorVisible(action == ActionView.ADD);
    }

    @Override
    protected User fetchModel(User obj, @Nullable String parentId) {
        User user = super.fetchModel(obj, parentId);
        // The stored main view is read before the choices are replaced and applied again
        // afterwards, so the saved choice stays selected.
        String currentUserMainView = user.getUserMainView();
        List<String> allowedUrls = AccessControlUtils.getAllowedUrlsByExtendedRules(user);
        userMainView.setVisible(CollectionUtils.isNotEmpty(allowedUrls));
        userMainView.setItems(allowedUrls);

        if(currentUserMainView != null) {
            userMainView.setValue(currentUserMainView);
        }
        return user;
    }

    @Override
    protected void initRefModel() {
        rulesAccessControl.setItems(accessControlApi.findAll());
        // Plain roles are loaded in full form through the excludeExtendedUserRole filter, keeping
        // them apart from the extended-role list filled on the next line.
        userRoles.setItems(userRolesApi.find(new FilterBuilder().add("excludeExtendedUserRole", new BaseFilter()).build(), null, null, ObjectConverterType.FULL));
        extendedUserRoles.setItems(extendedUserRolesApi.findAll());
        passwConfirm = "";
        // Each form open starts with no password change pending and no confirmation required.
        isChangePassword = false;
        passwordConfirmation.setRequiredIndicatorVisible(false);
        // The blocked checkbox is shown only when PASSWORD_LOGIN_MAX_ATTEMPTS is greater than
        // zero.
        isBlocked.setVisible(propertiesApi.getIntegerProperty("PASSWORD_LOGIN_MAX_ATTEMPTS") > 0);
    }

    @Override
    protected void bindingFields(Binder<User> binder, Map<String, BinderInfo<User>> bindedFields) {
        super.bindingFields(binder, bindedFields);

        // Password validators run in order: non-empty when adding, the PasswordValidator rules,
        // then a match with the confirmation field.
        bindedFields.get("password").getBinderBuilder()
                .withValidator((Validator<Object>) (o, valueContext) -> {
                    ActionView actionView = getAction();
                    if (actionView != ActionView.ADD ||
                            (o != null && !StringUtils.isBlank(o.toString()))) {
                        return ValidationResult.ok();
                    }
                    return ValidationResult.error("Пароль не должен быть пустым");
                }
        ).withValidator(new PasswordValidator(propertiesApi, true))
                .withValidator((SerializablePredicate<String> & Serializable) e -> checkPasswordConfirmation(), "Пароли не совпадают");

        // Roles must belong to the chosen cluster, and the second check keeps the session user
        // from dropping the last admin rights. It passes when editing someone else, when more than
        // one user was found, when the one found user is not the session user, or when a chosen
        // role has both rights set true. For example, if "anna" edits herself and is the only user
        // found, removing every role that holds both rights fails.
        bindedFields.get("userRoles").getBinderBuilder().withValidator((SerializablePredicate<List<UserRole>> & Serializable) e -> validateCluster(), "Пользователь использует роли из другого кластера")
                .withValidator((SerializablePredicate<List<UserRole>> & Serializable) e ->
                        !infoStore.getUsername().equals(getModel().getLogin()) ||
                                (usersWithAdminRights.size() > 1) ||
                                (usersWithAdminRights.size() == 1 && !infoStore.getUsername().equals(usersWithAdminRights.get(0).getLogin())) ||
                                userRoles.getSelectedItems().stream().anyMatch(role -> {
                                    PropertiesUserRight adminRightProperties = role.getUserRights().get(UserRightName.ADMIN_CONTROL_CENTER.toString());
                                    PropertiesUserRight editDataRightProperties = role.getUserRights().get(UserRightName.MANAGE_CASHES.toString());
                                    return adminRightProperties != null &&
                                            BooleanUtils.isTrue(adminRightProperties.getValue()) &&
                                            editDataRightProperties != null &&
                                            BooleanUtils.isTrue(editDataRightProperties.getValue());
                                }),
                        "Пользователь является последним, у кого есть роль с правами администратора и редактирования данных. Роль с правами не может быть снята");

        // The confirmation field is bound through the Binder so its match check runs with the rest
        // of form validation; the value goes only to passwConfirm and never to the User.
        binder.forField(passwordConfirmation)
                .withValidator((SerializablePredicate<String> & Serializable) value -> checkPasswordConfirmation(), "Пароли не совпадают")
                .bind((ValueProvider<User, String> & Serializable) user -> {
                    return passwConfirm;
                }, (Setter<User, String> & Serializable) (user, value) -> {
                    passwConfirm = value;
                });

        //инициализация компонентов/полей для работы с кластерами
        boolean isClusterMode = isClusterMode();
        clusterId.setVisible(isClusterMode);
        if (isClusterMode) {
            // The cluster list is loaded once and shared by the combo box and the converter, so
            // captions and conversions use the same clusters.
            List<Cluster> listAllCluster = clustersApi.findAll();
            clusterId.setItems(listAllCluster);

            clusterConverter.setClusters(listAllCluster);
            bindedFields.get("clusterId").getBinderBuilder().withConverter(clusterConverter);
        }
    }

    /**
     * True when at least one plain or extended role is chosen; empty in both lists fails.
     */
    private boolean validRoleFields() {
        return (!userRoles.getSelectedItems().isEmpty() ||
                !extendedUserRoles.getSelectedItems().isEmpty());
    }

    @Override
    protected boolean isValidModel() {
        // Adds the one-of-two role rule on top of the base model checks.
        return super.isValidModel() && validRoleFields();
    }

    @Override
    protected User getObjectById(String id) {
        User user = api.get(id);
        //с бэка список с доп ролями присылает в дефолтные, удалим их, чтобы избежать дублирования в гриде
        List<UserRole> roles = user.getExtendedUserRoles().stream().map(ExtendedUserRole::getUserRole).collect(Collectors.toList());
        // Drops plain roles that match, by equals, a role wrapped in an extended role; for
        // example, plain roles [A, B, C] with an extended role wrapping B leave [A, C].
        user.setUserRoles(user.getUserRoles().stream().filter(e -> !roles.contains(e)).collect(Collectors.toList()));
        return user;
    }

    private boolean validateCluster() {
        // Every chosen role's cluster id must equal the chosen cluster's id, and null matches
        // null. With no cluster chosen, only roles without a cluster pass, and an empty selection
        // always passes.
        return userRoles.getSelectedItems().stream().noneMatch(userRole ->
                !StringUtils.equals(userRole.getClusterId(), clusterId.getValue() == null ? null : clusterId.getValue().getId()));
    }

    private boolean checkPasswordConfirmation() {
        if (!isChangePassword) {
            return true;
        }

        // A null password counts as an empty string, so an empty confirmation matches an empty
        // password.
        return password.getOptionalValue().orElse("").equals(passwordConfirmation.getValue());
    }
}
