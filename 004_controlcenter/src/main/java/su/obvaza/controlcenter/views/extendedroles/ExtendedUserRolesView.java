/*
 * UI-scoped Spring view that lists extended user roles in a grid sorted by name. The grid is
 * filled through ExtendedRoleFC with SHORT objects, and the info panel fetches the full role by
 * name. On single selection, the read-only rule tree is rebuilt from the allowed rules and the
 * selected role's saved action values are applied to it. Deleting a role is refused while any user
 * references it. Editing uses the ExtendedUserRolesEditView passed to the base class.
 */
package su.obvaza.controlcenter.views.extendedroles;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.TreeData;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.data.provider.GridSortOrderBuilder;
import com.vaadin.data.provider.TreeDataProvider;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.Tree;
import com.vaadin.ui.UI;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ClusterLabelConverter;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.DisplayValue;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.dataproviders.ExtendedRoleFC;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.services.ServiceException;
import su.obvaza.controlcenter.services.rules.TreeRuleNode;
import su.obvaza.controlcenter.services.rules.TreeRuleNodeComparator;
import su.obvaza.controlcenter.services.v2.api.ClustersApiImpl;
import su.obvaza.controlcenter.services.v2.api.ExtendedUserRolesApiImpl;
import su.obvaza.controlcenter.services.v2.api.UsersApiImpl;
import su.obvaza.controlcenter.services.v2.models.ExtendedUserRole;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.User;
import su.obvaza.controlcenter.views.BaseObjectTreeView;
import su.obvaza.controlcenter.views.utils.Notifications;

@UIScope
@SpringView(name="property/extUserRoles")
public class ExtendedUserRolesView extends BaseObjectTreeView<ExtendedUserRole> {

    @UiField
    private Label name;

    @UiField
    private Label clusterId;

    @UiField
    private Tree<TreeRuleNode> rulesTree;
    private TreeData<TreeRuleNode> treeData;
    private TreeDataProvider<TreeRuleNode> dataProvider;
    /**
     * Nodes shown in the info-panel tree, kept in comparator order and rebuilt on each selection.
     */
    private final Set<TreeRuleNode> treeRuleNodes = new TreeSet<>(new TreeRuleNodeComparator());

    @Autowired
    private ClustersApiImpl clusterApi;

    @Autowired
    private UsersApiImpl usersApiImpl;

    @Autowired
    private ExtendedRolesService extendedRolesService;

    /**
     * Its cluster list is filled in bindingFields, and only in cluster mode.
     */
    private ClusterLabelConverter clusterConverter = new ClusterLabelConverter();

    @UiField
    @DisplayValue(value = "name")
    @PropertyConverter(ConverterType.LIST_TO_STRING)
    private Label rulesAccessControl;

    public ExtendedUserRolesView(@Autowired ExtendedUserRolesApiImpl api,
                         @Autowired ExtendedUserRolesEditView view) {
        super(ExtendedUserRole.class, api, view);
        initTree();
    }

    private void initTree() {
        ExtendedUserRoleUtils.initRulesTree(rulesTree);
        treeData = new TreeData<>();
        dataProvider = new TreeDataProvider<>(treeData);
        rulesTree.setDataProvider(dataProvider);
    }

    @Override
    protected void createColumns(Grid<ExtendedUserRole> userGrid) {
        userGrid.addColumn((ValueProvider<ExtendedUserRole, String> & Serializable) ExtendedUserRole::getName)
                .setCaption("Наименование").setId("name");
        // The grid starts sorted by name, ascending.
        userGrid.setSortOrder(new GridSortOrderBuilder<ExtendedUserRole>().thenAsc(userGrid.getColumn("name")));
    }

    @Override
    protected ExtendedUserRole getExtendedObjectForInfoPanel(ExtendedUserRole currentObject) {
        // Grid rows hold SHORT objects, so the info panel loads the full role by name.
        return api.get(currentObject.getName());
    }

    @Override
    protected ObjectConverterType getGridObjectConverterType() {
        return ObjectConverterType.SHORT;
    }

    @Override
    protected void bindingFields(Binder<ExtendedUserRole> binder,
                                 Map<String, BinderInfo<ExtendedUserRole>> bindedFields) {
        final boolean isClusterMode = isClusterMode();
        // The cluster label is hidden outside cluster mode, and the converter is attached only in
        // cluster mode.
        clusterId.setVisible(isClusterMode);
        if (isClusterMode) {
            // load the cluster list for the label converter
            clusterConverter.setClusters(clusterApi.findAll());
            bindedFields.get("clusterId").getBinderBuilder().withConverter(clusterConverter);
        }
    }

    @Override
    protected boolean checkForDelRow(ExtendedUserRole currentObject) {
        if (currentObject != null) {
            List<User> userObjects = usersApiImpl.findUsed("extendedUserRoles", currentObject.getName());
            if (CollectionUtils.isNotEmpty(userObjects)) {
                Notifications.withHrefSupport("Удаление правила недоступно, т.к. его используют пользователи:",
                        userObjects.stream().map(Notifications::getNotificationRepresentation));
                return false;
            }
        }
        return true;
    }

    @Override
    protected CallbackDataProvider.FetchCallback<ExtendedUserRole, RequestFilter> createFC() {
        // The cast holds because the constructor receives an ExtendedUserRolesApiImpl as the API.
        return new ExtendedRoleFC((ExtendedUserRolesApiImpl) api, getGridObjectConverterType());
    }

    @Override
    public void load(UI ui) throws ServiceException {
        // The ui argument is not used here.
        updateGrid(null, true);
    }

    @Override
    protected void doCustomActionSingleSelectGrid(HasValue.ValueChangeEvent<ExtendedUserRole> event) {
        super.doCustomActionSingleSelectGrid(event);
        // The converted role is used only as a null check. When the conversion gives null, the
        // tree stays empty after the clear.
        final ExtendedRole value = extendedRolesService.convertToExtendedRole(event.getValue(), getHierarchyMode());
        treeData.clear();
        if (value != null) {
            initTreeGrid();
            // Saved values are read from the grid's selected object.
            ExtendedUserRoleUtils.render(event.getValue().getExtendedRules(), treeRuleNodes);
        }
        dataProvider.refreshAll();
    }

    /**
     * Nodes are added as roots first, so setParent can move each child under its parent, which is
     * already present in the tree data.
     */
    private void initTreeGrid() {
        treeRuleNodes.clear();
        treeRuleNodes.addAll(ExtendedUserRoleUtils.createItems(extendedRolesService, getHierarchyMode()));
        treeData.addRootItems(treeRuleNodes);
        treeRuleNodes.forEach(node -> treeData.setParent(node, node.getParentNode()));
    }
}
