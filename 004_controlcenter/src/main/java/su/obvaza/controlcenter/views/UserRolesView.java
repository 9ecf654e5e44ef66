/*
 * Shows user roles in a grid sorted by name, with an info panel of labels filled through a binder,
 * backed by UserRolesApiImpl and edited through UserRolesEditView. The constructor turns the
 * userRights label to preformatted text and builds the cluster converter and a filter service over
 * the grid. applyInitFilter pushes a custom filter to the grid's data provider before the base
 * class runs. bindingFields attaches converters for rights and, only in cluster mode, for the
 * cluster label. checkForDelRow refuses deletion while any user still references the role.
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

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ClusterLabelConverter;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.DisplayValue;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.binding.UserRightToStringConverter;
import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.api.ClustersApiImpl;
import su.obvaza.controlcenter.services.v2.api.UserRolesApiImpl;
import su.obvaza.controlcenter.services.v2.api.UsersApiImpl;
import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.User;
import su.obvaza.controlcenter.services.v2.models.UserRole;
import su.obvaza.controlcenter.views.gridfilters.GridFiltersService;
import su.obvaza.controlcenter.views.utils.Notifications;

@SpringView(name = "property/userRoles")
@UIScope
public class UserRolesView extends BaseObjectTreeView<UserRole> {


    /**
     * Read from the showGeneralRules property, false when it is absent; bindingFields passes it to
     * each new UserRightToStringConverter.
     */
    @Value("${showGeneralRules:false}")
    private boolean showGeneralRules;
    /**
     * Built in the constructor around objectsGrid; applyInitFilter reads its request filter, so
     * the custom filter must be added to it first.
     */
    protected GridFiltersService gridFiltersService;

    @UiField
    private Label name;
    @UiField
    private Label clusterId;
    @UiField
    private Label userRights;

    @Autowired
    private ClustersApiImpl clusterApi;

    @Autowired
    private UsersApiImpl usersApiImpl;

    /**
     * Created once, but bindingFields reloads its cluster list on every call in cluster mode, so
     * cluster names stay current.
     */
    private ClusterLabelConverter clusterConverter;

    /**
     * Unlike the other labels, this one's display property and converter come from annotations
     * rather than from bindingFields.
     */
    @UiField
    @DisplayValue("name")
    @PropertyConverter(ConverterType.LIST_TO_STRING)
    private Label rulesAccessControl;

    /**
     * userRights and objectsGrid are dereferenced right after super returns, so the base
     * constructor must already have set them.
     */
    public UserRolesView(@Autowired UserRolesApiImpl api, @Autowired UserRolesEditView view) {
        super(UserRole.class, api, view);
        userRights.setContentMode(ContentMode.PREFORMATTED);
        clusterConverter = new ClusterLabelConverter();
        gridFiltersService = new GridFiltersService(objectsGrid);
    }

    @Override
    protected void applyInitFilter() {
        // The "excludeExtendedUserRole" filter, with an empty BaseFilter, is registered before the
        // request filter is read, so the very first grid load already carries it.
        gridFiltersService.addCustomFilter("excludeExtendedUserRole", new BaseFilter());
        getGridDataProvider().setFilter(gridFiltersService.getRequestFilter());
        super.applyInitFilter();
    }

    @Override
    protected void createColumns(Grid<UserRole> userGrid) {
        // The column id "name" is the key setSortOrder looks up below, so the two strings must
        // match.
        userGrid.addColumn((ValueProvider<UserRole, String> & Serializable) userRole -> userRole.getName())
                .setCaption("Наименование")
                .setId("name");
        userGrid.setSortOrder(new GridSortOrderBuilder().thenAsc(userGrid.getColumn("name")));
    }

    @Override
    protected boolean isDeleteRowEnable(UserRole currentObject) {
        return super.isDeleteRowEnable(currentObject);
    }


    @Override
    protected UserRole getExtendedObjectForInfoPanel(UserRole currentObject) {
        // Grid rows are loaded with the SHORT converter type, so the info panel fetches the role
        // again by its name through api.get.
        return api.get(currentObject.getName());
    }

    @Override
    protected ObjectConverterType getGridObjectConverterType() {
        return ObjectConverterType.SHORT;
    }

    @Override
    protected void bindingFields(Binder<UserRole> binder, Map<String, BinderInfo<UserRole>> bindedFields) {
        // A new converter is made on each binding, carrying the current showGeneralRules value.
        UserRightToStringConverter userRightConverter = new UserRightToStringConverter(showGeneralRules);
        bindedFields.get("userRights").getBinderBuilder().withConverter(userRightConverter);
        // Outside cluster mode the clusterId label is hidden and gets no converter, which also
        // skips the clusters request.
        boolean isClusterMode = isClusterMode();
        clusterId.setVisible(isClusterMode);
        if (isClusterMode) {
            clusterConverter.setClusters(clusterApi.findAll());
            bindedFields.get("clusterId").getBinderBuilder().withConverter(clusterConverter);
        }
    }

    @Override
    protected boolean checkForDelRow(UserRole currentObject) {
        if (currentObject != null) {
            // Looks up users whose userRoles field refers to this role's name; a null role skips
            // the check and allows deletion.
            final List<User> userObjects = usersApiImpl.findUsed("userRoles", currentObject.getName());
            // isNotEmpty treats a null result like an empty one, so deletion then goes ahead.
            if (CollectionUtils.isNotEmpty(userObjects)) {
                // Each blocking user is listed in the notification, and returning false stops the
                // delete.
                Notifications.withHrefSupport("Удаление правила недоступно, т.к. его используют пользователи:", userObjects.stream().map(Notifications::getNotificationRepresentation));
                return false;
            }
        }
        return true;
    }
}
