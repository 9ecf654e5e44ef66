/*
 * Request-scoped Spring edit form for an extended user role. The constructor sets the cluster
 * combo caption and wires the rule tree. Each time the form opens, showView rebuilds the tree from
 * the allowed rules, and when editing it applies the role's saved action values. Selecting a tree
 * node shows BasicRuleView on the right so that node's rule can be changed, and every update
 * refreshes the tree. save turns the tree's roots and their direct children back into rule lists
 * on the model before the base save, and validators check the name and cluster against the role
 * and user services.
 */
package su.obvaza.controlcenter.views.extendedroles;

import com.vaadin.data.Binder;
import com.vaadin.data.TreeData;
import com.vaadin.data.provider.TreeDataProvider;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.HorizontalSplitPanel;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;
import com.vaadin.ui.Tree;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ClusterConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.rules.TreeRuleNode;
import su.obvaza.controlcenter.services.rules.TreeRuleNodeComparator;
import su.obvaza.controlcenter.services.v2.api.ClustersApiImpl;
import su.obvaza.controlcenter.services.v2.api.ExtendedUserRolesApiImpl;
import su.obvaza.controlcenter.services.v2.api.UserRolesApiImpl;
import su.obvaza.controlcenter.services.v2.api.UsersApiImpl;
import su.obvaza.controlcenter.services.v2.models.Cluster;
import su.obvaza.controlcenter.services.v2.models.ExtendedUserRole;
import su.obvaza.controlcenter.services.v2.models.ExtendedUserRule;
import su.obvaza.controlcenter.services.v2.models.UserRole;
import su.obvaza.controlcenter.slidepanel.DefaultSlideViewOperations;
import su.obvaza.controlcenter.slidepanel.ISlideViewBuilder;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.BaseObjectTreeEditView;
import su.obvaza.controlcenter.views.rules.BasicRuleView;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class ExtendedUserRolesEditView extends BaseObjectTreeEditView<ExtendedUserRole, String> {

  private final static Logger log = LoggerFactory.getLogger(ExtendedUserRolesEditView.class);

  @Autowired
  private UserRolesApiImpl userRolesApi;

  @Autowired
  private UsersApiImpl usersApi;

  @UiField
  private TextField name;

  @UiField
  private ComboBox<Cluster> clusterId;
  @Autowired
  private ClustersApiImpl clustersApi;
  /**
   * Filled with the cluster list in bindingFields, and used only in cluster mode.
   */
  private ClusterConverter clusterConverter = new ClusterConverter();

  //split panel to left and rule-tree and right with details
  @UiField
  private VerticalLayout rightContent;

  @UiField
  private HorizontalSplitPanel rulesSplitPanel;
  @UiField
  private Tree<TreeRuleNode> rulesTree;
  private TreeData<TreeRuleNode> treeData;
  private TreeDataProvider<TreeRuleNode> dataProvider;
  /**
   * Nodes of the tree currently shown, ordered by TreeRuleNodeComparator. Nodes that compare as
   * equal are kept once. The set is cleared and refilled on each showView.
   */
  private final Set<TreeRuleNode> treeRuleNodes = new TreeSet<>(new TreeRuleNodeComparator());

  @Autowired
  private ExtendedRolesService extendedRolesService;
  private final BasicRuleView basicRuleView;

  /**
   * clusterId and rightContent are used right after the super call, so the base constructor must
   * already have bound them.
   */
  public ExtendedUserRolesEditView(@Autowired ExtendedUserRolesApiImpl api,
                           @Autowired BasicRuleView basicRuleView) {
    super(ExtendedUserRole.class, api);
    clusterId.setItemCaptionGenerator((ItemCaptionGenerator<Cluster> & Serializable)
            Cluster::getName);
    this.basicRuleView = basicRuleView;
    rightContent.addStyleName("fixedLayout");
    initTree();
  }


  @Override
  protected String getTitleTextSuffix() {
    return "расширенной роли";
  }

  /**
   * Builds a two-level rule list. Each root becomes a rule whose URL is the node code, with the
   * node's action, and each of its direct tree children becomes a child rule. Deeper tree levels
   * are not written. The detail panel is cleared before the base save.
   */
  @Override
  protected void save(ExtendedUserRole model) {
    final List<ExtendedUserRule> userRules = new ArrayList<>();
    final List<TreeRuleNode> rootItems = treeData.getRootItems();
    for (final TreeRuleNode root : rootItems) {
      final ExtendedUserRule extendedUserRule = new ExtendedUserRule();
      extendedUserRule.setUrl(root.getCode());
      extendedUserRule.setAction(root.getAction());
      final List<TreeRuleNode> children = treeData.getChildren(root);
      if (CollectionUtils.isNotEmpty(children)) {
        for (final TreeRuleNode child : children) {
          final ExtendedUserRule childRule = new ExtendedUserRule();
          childRule.setUrl(child.getCode());
          childRule.setAction(child.getAction());
          extendedUserRule.addChildRulesItem(childRule);
        }
      }
      userRules.add(extendedUserRule);
    }
    model.setExtendedRules(userRules);
    rightContent.removeAllComponents();
    super.save(model);
  }

  @Override
  protected void beforeFormOpenActions() {
    super.beforeFormOpenActions();
    // The name can be edited only when adding a new role.
    name.setReadOnly(ActionView.ADD != getAction());
  }

  @Override
  protected void bindingFields(Binder<ExtendedUserRole> binder,
                               Map<String, BinderInfo<ExtendedUserRole>> bindedFields) {
    super.bindingFields(binder, bindedFields);
    final boolean isClusterMode = isClusterMode();
    clusterId.setVisible(isClusterMode);
    // The validator ignores the passed value, and validateRole reads the name field directly.
    bindedFields.get("name")
        .getBinderBuilder()
        .withValidator((SerializablePredicate<Object> & Serializable)
                           e -> validateRole(), "Данное имя зарезервировано служебной сущностью");
    // All clusters are loaded once to feed both the combo items and the converter. Only then is
    // the cluster-usage validator attached.
    if (isClusterMode) {
      List<Cluster> listAllCluster = clustersApi.findAll();
      clusterId.setItems(listAllCluster);
      clusterConverter.setClusters(listAllCluster);
      bindedFields.get("clusterId").getBinderBuilder()
          .withConverter(clusterConverter)
          .withValidator((SerializablePredicate<Object> & Serializable)
                             e -> validateCluster(), "Роль используют пользователи в другом кластере");
    }
  }

  /**
   * Checked only for an existing role, where the original name is set. Passes only when every user
   * of the role is in the selected cluster, or in none when no cluster is selected.
   */
  private boolean validateCluster() {
    if (this.getOriginal().getName() != null) {
      // A null selection matches only users whose cluster id is also null.
      String selectedClusterId = clusterId.getValue() == null ? null : clusterId.getValue().getId();
      return usersApi.findUsed("extendedUserRoles", this.getOriginal().getName())
          .stream()
          .allMatch(user -> Objects.equals(user.getClusterId(), selectedClusterId));
    }
    return true;
  }

  /**
   * When adding, this fails if findUsed("name", …) returns a plain user role with exactly the
   * typed name. The comparison is case-sensitive, and any other action passes.
   */
  private boolean validateRole() {
    if (this.getAction() == ActionView.ADD) {
      return userRolesApi.findUsed("name", name.getValue())
          .stream()
          .map(UserRole::getName)
          .noneMatch(e -> e.equals(name.getValue()));
    }
    return true;
  }

  @Override
  public void showView(ExtendedUserRole obj,
                       String parentId,
                       BiConsumer<ExtendedUserRole, ActionView> acceptConsumer,
                       Consumer<ExtendedUserRole> cancelConsumer,
                       ActionView action) {
    // The base showView runs first so the model and action are set. The tree is then cleared and
    // rebuilt with fresh nodes, so no values carry over from a role shown earlier. Saved values
    // are applied only for EDIT, and refreshAll redraws the tree after the changes.
    super.showView(obj, parentId, acceptConsumer, cancelConsumer, action);
    treeData.clear();
    initTreeGrid();
    if (action == ActionView.EDIT) {
      ExtendedUserRoleUtils.render(obj.getExtendedRules(), treeRuleNodes);
    }
    dataProvider.refreshAll();
  }

  /**
   * Every node is first added as a root, so that setParent can then move each child under its
   * parent, which is already present. A node with a null parent stays at root level.
   */
  private void initTreeGrid() {
    treeRuleNodes.clear();
    treeRuleNodes.addAll(ExtendedUserRoleUtils.createItems(extendedRolesService, getHierarchyMode()));
    treeData.addRootItems(treeRuleNodes);
    treeRuleNodes.forEach(node -> treeData.setParent(node, node.getParentNode()));
  }

  private void initTree() {
    ExtendedUserRoleUtils.initRulesTree(rulesTree);
    treeData = new TreeData<>();
    dataProvider = new TreeDataProvider<>(treeData);
    rulesTree.setDataProvider(dataProvider);
    // Each selection change empties both the right panel and BasicRuleView. When nothing is
    // selected, the panel stays empty. The update callback refreshes the whole tree so captions
    // and styles reflect the changed actions.
    rulesTree.addSelectionListener((SelectionListener<TreeRuleNode> & Serializable)
            event -> {
      rightContent.removeAllComponents();
      basicRuleView.removeAllComponents();
      event.getFirstSelectedItem().ifPresent(item -> {
        basicRuleView.addRuleComponents(item, this.getModel(), updateConsumer -> dataProvider.refreshAll());
        rightContent.addComponent(basicRuleView);
      });

    });
  }

  @Override
  public ISlideViewBuilder.SlideViewOperations getSlideViewOperations() {
    // The slide panel opens at the SECOND_50 location.
    return new DefaultSlideViewOperations(rootLayout, SlidePanelService.Location.SECOND_50);
  }

  @Override
  protected void close() {
    // Clears the detail panel so it does not show the old rule when the form is next opened.
    rightContent.removeAllComponents();
    super.close();
  }
}
