/*
 * Lists users in a grid keyed by login, with an info panel of labels for the selected user, and
 * hands add and edit work to WebUsersEditView. bindingFields attaches converters that turn rights,
 * plain roles, extended roles and, in cluster mode, the cluster id into label text. Before the
 * base grid update the selected user is re-read from the backend and stripped of plain roles
 * duplicated by extended roles. Deletion is disabled for the session's own user and for the sole
 * user holding the ADMIN_CONTROL_CENTER right.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.Binder;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.GridSortOrderBuilder;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.authentication.SessionUser;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ClusterLabelConverter;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.DisplayValue;
import su.obvaza.controlcenter.binding.ExtendedUserRoleToStringConverter;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.binding.UserRightName;
import su.obvaza.controlcenter.binding.UserRightToStringConverter;
import su.obvaza.controlcenter.binding.UserRoleToStringConverter;
import su.obvaza.controlcenter.services.v2.api.ClustersApiImpl;
import su.obvaza.controlcenter.services.v2.api.UsersApiImpl;
import su.obvaza.controlcenter.services.v2.models.ExtendedUserRole;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.User;
import su.obvaza.controlcenter.services.v2.models.UserRole;

@UIScope
@SpringView(name = "property/users")
public class WebUsersView extends BaseObjectTreeView<User> {

    @Value("${showGeneralRules:false}")
    private boolean showGeneralRules;

    @UiField
    private Label login;

    @UiField
    private Label clusterId;

    @UiField
    private Label userRights;

    @UiField
    private Label userRoles;

    @UiField
    private Label extendedUserRoles;

    @Autowired
    private ClustersApiImpl clustersApi;

    /**
     * Receives all clusters in bindingFields when cluster mode is on, to turn the stored cluster
     * id into label text.
     */
    private ClusterLabelConverter clusterConverter;

    @DisplayValue("name")
    @PropertyConverter(ConverterType.LIST_TO_STRING)
    @UiField
    private Label rulesAccessControl;

    @Override
    protected boolean isDeleteRowEnable(User currentObject) {
        // With no row selected, deletion stays enabled.
        boolean result = true;
        if (currentObject != null) {
            if (SessionUser.get().getLogin().equals(currentObject.getLogin())) {
                result = false;
            } else {
                // The admin lookup runs only for users other than the session user. If exactly one
                // user holds the right and it is this row, deletion is refused; with two admins,
                // either can be deleted.
                List<User> usersAdminControlCenter = api.find(new FilterBuilder().add("userRights", UserRightName.ADMIN_CONTROL_CENTER.toString(), true).build(), ObjectConverterType.SHORT);
                if (usersAdminControlCenter.size() == 1 && usersAdminControlCenter.get(0).getLogin().equals(currentObject.getLogin())) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    protected User getExtendedObjectForInfoPanel(User currentObject) {
        // The grid holds short records, so the full user is fetched again by login before the
        // panel shows it.
        User user = api.get(currentObject.getLogin());
        //с бэка список с доп ролями присылает в дефолтные, удалим их, чтобы избежать дублирования в инфо-панели
        List<UserRole> roles = user.getExtendedUserRoles().stream().map(ExtendedUserRole::getUserRole).collect(Collectors.toList());
        user.setUserRoles(user.getUserRoles().stream().filter(e -> !roles.contains(e)).collect(Collectors.toList()));
        return user;
    }

    @Override
    protected ObjectConverterType getGridObjectConverterType() {
        return ObjectConverterType.SHORT;
    }

    public WebUsersView(@Autowired UsersApiImpl api, @Autowired WebUsersEditView view) {
        super(User.class, api, view);
        // Preformatted mode keeps the line breaks in the rights text.
        userRights.setContentMode(ContentMode.PREFORMATTED);
        clusterConverter = new ClusterLabelConverter();
    }

    @Override
    protected void bindingFields(Binder<User> binder, Map<String, BinderInfo<User>> bindedFields) {
        UserRightToStringConverter userRightConverter = new UserRightToStringConverter(showGeneralRules);
        bindedFields.get("userRights").getBinderBuilder().withConverter(userRightConverter);

        UserRoleToStringConverter userRoleConverter = new UserRoleToStringConverter();
        bindedFields.get("userRoles").getBinderBuilder().withConverter(userRoleConverter);

        ExtendedUserRoleToStringConverter extendedUserRoleConverter = new ExtendedUserRoleToStringConverter();
        bindedFields.get("extendedUserRoles").getBinderBuilder().withConverter(extendedUserRoleConverter);

        //инициализация компонентов/полей для работы с кластерами
        boolean isClusterMode = isClusterMode();
        clusterId.setVisible(isClusterMode);
        if (isClusterMode) {
            clusterConverter.setClusters(clustersApi.findAll());
            bindedFields.get("clusterId").getBinderBuilder().withConverter(clusterConverter);
        }
    }

    @Override
    protected void createColumns(Grid<User> userGrid) {
        userGrid.addColumn((ValueProvider<User, String> & Serializable) User::getLogin)
                .setCaption("Логин")
                .setId("login");
        // Rows are sorted ascending by login by default.
        userGrid.setSortOrder(new GridSortOrderBuilder().thenAsc(userGrid.getColumn("login")));
    }

    @Override
    protected void updateGrid(User object, boolean all) {
        // Only a user with a non-empty login is replaced by the full backend copy; null or an
        // empty login goes to the base update unchanged.
        if (object != null && StringUtils.isNotEmpty(object.getLogin())) {
            object = getExtendedObjectForInfoPanel(object);
        }
        super.updateGrid(object, all);
    }

    @Override
    public void attach() {

        super.attach();
        // Each attach refreshes the grid and the info panel for the current user.
        updateGrid(currentObject, true);
    }

}
