/*
 * Helpers shared by the extended-role list and edit views for showing rule actions in a Vaadin
 * Tree. initRulesTree sets the icon, style and caption of tree items. createItems builds the node
 * set from the allowed rules for a hierarchy mode, linking each child to its parent and adding the
 * children to the same set. render then copies the action values from a role's saved rules onto
 * those nodes by action code. Because render changes the nodes' actions in place, it must run
 * after createItems, on the set that createItems produced.
 */
package su.obvaza.controlcenter.views.extendedroles;

import com.vaadin.ui.Grid;
import com.vaadin.ui.IconGenerator;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.StyleGenerator;
import com.vaadin.ui.Tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;

import su.obvaza.controlcenter.services.rules.ExtendedRulesUtils;
import su.obvaza.controlcenter.services.rules.TreeRuleNode;
import su.obvaza.controlcenter.services.v2.models.ExtendedAction;
import su.obvaza.controlcenter.services.v2.models.ExtendedUserRule;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public final class ExtendedUserRoleUtils {

  public static void initRulesTree(final Tree<TreeRuleNode> rulesTree) {
      rulesTree.setSelectionMode(Grid.SelectionMode.SINGLE);
      rulesTree.setItemIconGenerator((IconGenerator<TreeRuleNode> & Serializable) item ->
              ObvazaFontAwesome.CIRCLE);

      // A node with no action gets no extra style. A true value gives "rule-accepted"; false or
      // null gives "rule-blocked", because BooleanUtils.isTrue treats null as false.
      rulesTree.setStyleGenerator((StyleGenerator<TreeRuleNode> & Serializable) item -> {
          final ExtendedAction mainAction = item.getAction();
          if (mainAction != null) {
              final boolean isAccepted = BooleanUtils.isTrue(mainAction.getValue());
              return isAccepted ? "rule-accepted" : "rule-blocked";
          }
          return null;
      });

      // The caption is the node name. When the node's hierarchy holds more than one action, the
      // accepted and total counts are appended: 3 actions with 2 true give "Name (2/3)". A single
      // action shows the bare name.
      rulesTree.setItemCaptionGenerator((ItemCaptionGenerator<TreeRuleNode> & Serializable) item -> {
          final StringBuilder stringBuilder = new StringBuilder(item.getName());
          final Set<ExtendedAction> allActionOnHierarchy = ExtendedRulesUtils.getAllActionOnHierarchy(item);
          if (allActionOnHierarchy.size() > 1) {
              stringBuilder
                      .append(" (")
                      .append(allActionOnHierarchy.stream()
                              .filter(extendedAction -> BooleanUtils.isTrue(extendedAction.getValue()))
                              .count())
                      .append("/")
                      .append(allActionOnHierarchy.size())
                      .append(")");
          }
          return stringBuilder.toString();
      });
  }

  /**
   * Flattens the saved rules, nested children included, into one action list, then sets each tree
   * node's action value from the first saved action with the same code. The list is depth-first,
   * so if a code appears twice, the parent's entry wins. Nodes whose code is absent from the saved
   * rules are set to false. Codes are compared with Objects.equals, so a null code matches another
   * null code.
   */
  public static void render(List<ExtendedUserRule> extendedRules, final Set<TreeRuleNode> treeRuleNodes) {
      List<ExtendedAction> actions = new ArrayList<>();
      extendedRules.stream().flatMap(ExtendedUserRoleUtils::flatRules).forEach(item -> actions.add(item.getAction()));
      treeRuleNodes.stream().map(TreeRuleNode::getAction).forEach(
              extendedAction -> {
                  final String code = extendedAction.getCode();
                  final Optional<ExtendedAction> optional = actions.stream()
                          .filter(item -> Objects.equals(code, item.getCode())).findFirst();
                  if (optional.isPresent()) {
                      extendedAction.setValue(optional.get().getValue());
                  } else {
                      extendedAction.setValue(false);
                  }
              }
      );
  }

  /**
   * The returned set holds the nodes from the service plus the direct children of every node in it
   * that has children. This works one level deep: a grandchild is included only if the service
   * already returned it or its parent. Nodes are linked to their parents before the children are
   * added, so every child carries its parent pointer.
   */
  public static Set<TreeRuleNode> createItems(ExtendedRolesService extendedRolesService,
                                              HierarchyMode hierarchyMode) {
      final Set<TreeRuleNode> ruleNodes = setRelationshipForRules(
              extendedRolesService.findAllAllowedRules(hierarchyMode));
      List<TreeRuleNode> rulesWithChildren = ruleNodes.stream()
              .filter(item -> CollectionUtils.isNotEmpty(item.getChildren())).collect(Collectors.toList());
      for (TreeRuleNode treeRuleNode : rulesWithChildren) {
          ruleNodes.addAll(treeRuleNode.getChildren());
      }
      return ruleNodes;
  }

  /**
   * Yields the rule first and then its descendants, recursively. A null child list marks a leaf.
   */
  private static Stream<ExtendedUserRule> flatRules(ExtendedUserRule rule) {
      if (rule.getChildRules() != null) {
          return Stream.concat(Stream.of(rule), rule.getChildRules().stream().flatMap(ExtendedUserRoleUtils::flatRules));
      }
      return Stream.of(rule);
  }

  /**
   * Points every direct child of each node with a non-empty child list back at that node. The same
   * set is returned, changed in place.
   */
  private static Set<TreeRuleNode> setRelationshipForRules(Set<TreeRuleNode> treeRuleNodes) {
      treeRuleNodes.stream()
              .filter(node -> CollectionUtils.isNotEmpty(node.getChildren()))
              .forEach(nodeWithChildren -> nodeWithChildren
                      .getChildren()
                      .forEach(child -> child.setParentNode(nodeWithChildren)));
      return treeRuleNodes;
  }

  /**
   * Throwing here also blocks creation through reflection, not just through ordinary calls.
   */
  private ExtendedUserRoleUtils() {
      throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }
}
