/*
 * Turns a stored extended user role into a tree of rule nodes for editing and completes it with
 * every rule the UI currently allows. Allowed rules come from views carrying EnablePermission,
 * whose annotated fields form child nodes, plus fixed settings and report menu trees. The result
 * is then pruned by hierarchy mode, property flags and the showDocument setting. Stored rules are
 * matched to allowed ones by code at each tree level, and missing ones are appended. The bean is
 * scoped to the Vaadin session.
 */
package su.obvaza.controlcenter.views.extendedroles;

import com.vaadin.spring.annotation.VaadinSessionScope;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.reflections.Reflections;
import org.reflections.scanners.Scanner;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.permission.extended.roles.EnablePermission;
import su.obvaza.controlcenter.services.rules.TreeRuleNode;
import su.obvaza.controlcenter.services.v2.api.PropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.models.ExtendedAction;
import su.obvaza.controlcenter.services.v2.models.ExtendedUserRole;
import su.obvaza.controlcenter.services.v2.models.ExtendedUserRule;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.ViewUrls;
import su.obvaza.controlcenter.views.utils.Urls;

@Component
@VaadinSessionScope
public class ExtendedRolesService {

    /**
     * Child codes under TREE that are removed when virtual cashes are disabled or the server is
     * not central.
     */
    private static final String VIRTUAL_CASHES_RULE = "virtualCashes";
    private static final String MIDDLE_SERVER_RULE = "middleServers";
    private static final String DEFAULT_RULE_NAME = "Включить доступ";

    @Autowired
    private PropertiesApiImpl propertiesApi;

    /**
     * Defaults to false when the property is absent, which hides the operation day node and the
     * document reason children of INSTRUMENT.
     */
    @Value("${showDocument:false}")
    private boolean showDocument;

    public ExtendedRole convertToExtendedRole(ExtendedUserRole domainRole, HierarchyMode serverHierarchyMode) {
        // The mutable list lets addExtendedRulesItem append to it. Merging afterwards means every
        // allowed rule appears, while stored rules keep their own actions.
        ExtendedRole role = ExtendedRole.builder()
                .name(domainRole.getName())
                .clusterId(domainRole.getClusterId())
                .userRole(domainRole.getUserRole())
                .extendedRules(new ArrayList<>())
                .build();
        domainRole.getExtendedRules()
                .forEach(rule -> role.addExtendedRulesItem(convertExtendedUserRuleToTreeRuleNode(rule)));
        addNotPresentRules(role.getExtendedRules(), findAllAllowedRules(serverHierarchyMode));
        return role;
    }

    /**
     * Recursive conversion. A rule's url must be non-null. A node with children takes its name
     * from the main menu titles instead of the view title.
     */
    public static TreeRuleNode convertExtendedUserRuleToTreeRuleNode(ExtendedUserRule rule) {
        TreeRuleNode node = TreeRuleNode.builder()
                .code(rule.getUrl())
                .name(Urls.convertUrlToViewTitle(rule.getUrl().getValue()))
                .action(rule.getAction()).build();
        if (!CollectionUtils.isEmpty(rule.getChildRules())) {
            node.setName(Urls.MAIN_MENUS.get(rule.getUrl().getValue()));
            rule.getChildRules().forEach(childRule -> node.addChildRule(convertExtendedUserRuleToTreeRuleNode(childRule)));
        }
        return node;
    }

    /**
     * Yields nodes depth-first with the parent before its children, so A with child B, and B with
     * child C, gives A, B, C.
     */
    public static Stream<TreeRuleNode> flatRules(TreeRuleNode node) {
        if (node.getChildren() != null) {
            return Stream.concat(Stream.of(node), node.getChildren().stream().flatMap(ExtendedRolesService::flatRules));
        } else {
            return Stream.of(node);
        }
    }

    public Set<TreeRuleNode> findAllAllowedRules(HierarchyMode hierarchyMode) {
        // Annotated views come first, then the fixed menus go into the same set, and pruning runs
        // last so it sees both.
        Set<TreeRuleNode> allowedNodes = receiveNodesByAnnotation();
        allowedNodes.addAll(receiveNodesUndeclared());
        excludeNotAllowedNodes(allowedNodes, hierarchyMode);
        return allowedNodes;
    }

    public static Set<TreeRuleNode> receiveNodesByAnnotation() {
        Set<TreeRuleNode> ruleNodes = new HashSet<>();

        // Scans the views package on every call, so the classpath scan cost repeats each time
        // allowed rules are computed.
        Reflections reflections = new Reflections("su.obvaza.controlcenter.views", new Scanner[0]);
        Set<Class<?>> annotatedClasses = reflections.getTypesAnnotatedWith(EnablePermission.class);

        if (CollectionUtils.isNotEmpty(annotatedClasses)) {
            for (Class<?> annotatedClass : annotatedClasses) {
                EnablePermission request = annotatedClass.getAnnotation(EnablePermission.class);
                ruleNodes.add(findTreeRuleNode(request, annotatedClass));
            }
        }
        return ruleNodes;
    }

    private static TreeRuleNode findTreeRuleNode(EnablePermission permission, Class<?> annotatedClass) {
        ExtendedAction mainAction = new ExtendedAction();
        mainAction.setCode(permission.code().getValue());
        mainAction.setName(DEFAULT_RULE_NAME);
        // A new node's main action starts with access switched off, and its code is the permission
        // code's value.
        mainAction.setValue(false);

        TreeRuleNode treeRuleNode = TreeRuleNode.builder().code(permission.code()).name(permission.name()).action(mainAction).build();
        // The annotated class's fields supply the children, and each child's field type is scanned
        // the same way, so nesting follows field types.
        treeRuleNode.setChildren(findChildTreeNodesByClass(annotatedClass, treeRuleNode));
        return treeRuleNode;
    }

    private static Set<TreeRuleNode> findChildTreeNodesByClass(Class<?> annotatedClass, TreeRuleNode parentNode) {
        Set<TreeRuleNode> ruleNodes = new HashSet<>();

        // Walks the class and its superclasses but stops before Object. An interface yields no
        // children because its superclass is null.
        for (Class<?> currentClass = annotatedClass; currentClass.getSuperclass() != null; currentClass = currentClass.getSuperclass()) {
            for (Field declaredField : currentClass.getDeclaredFields()) {
                if (declaredField.isAnnotationPresent(EnablePermission.class)) {
                    EnablePermission annotation = declaredField.getAnnotation(EnablePermission.class);
                    TreeRuleNode treeRuleNode = findTreeRuleNode(annotation, declaredField.getType());
                    treeRuleNode.setParentNode(parentNode);
                    ruleNodes.add(treeRuleNode);
                }
            }
        }
        return ruleNodes;
    }

    private Set<TreeRuleNode> receiveNodesUndeclared() {
        Set<TreeRuleNode> tempTreeRuleNodes = new HashSet<>();
        // Builds the settings subtree: one child per property menu entry, each with a disabled
        // action coded as the property url, a slash and the menu key.
        TreeRuleNode parentSettingNode = TreeRuleNode.builder().name(Urls.MAIN_MENUS.get(ViewUrls.PROPERTY.getValue())).code(ViewUrls.PROPERTY).build();
        ExtendedAction action = new ExtendedAction();
        action.setCode(ViewUrls.PROPERTY.getValue());
        action.setName("Включить доступ");
        action.setValue(false);
        parentSettingNode.setAction(action);
        tempTreeRuleNodes.add(parentSettingNode);
        Urls.PROPERTY_MENUS.forEach((key, value) -> {
            TreeRuleNode propertyChildNode = TreeRuleNode.builder().code(ViewUrls.fromValue(key)).name(value).parentNode(parentSettingNode).build();
            ExtendedAction childAction = new ExtendedAction();
            childAction.setCode(String.format("%s/%s", ViewUrls.PROPERTY.getValue(), key));
            childAction.setName("Включить доступ");
            childAction.setValue(false);
            propertyChildNode.setAction(childAction);
            parentSettingNode.addChildRule(propertyChildNode);
        });
        // The report subtree is built the same way from the report menus.
        TreeRuleNode parentReportNode = TreeRuleNode.builder().name(Urls.MAIN_MENUS.get(ViewUrls.REPORT.getValue())).code(ViewUrls.REPORT).build();
        action = new ExtendedAction();
        action.setCode(ViewUrls.REPORT.getValue());
        action.setName("Включить доступ");
        action.setValue(false);
        parentReportNode.setAction(action);
        tempTreeRuleNodes.add(parentReportNode);
        Urls.REPORT_MENUS.forEach((key, value) -> {
            TreeRuleNode childReportNode = TreeRuleNode.builder().code(ViewUrls.fromValue(key)).name(value).parentNode(parentReportNode).build();
            ExtendedAction childAction = new ExtendedAction();
            childAction.setCode(String.format("%s/%s", ViewUrls.REPORT, key));
            childAction.setName("Включить доступ");
            childAction.setValue(false);
            childReportNode.setAction(childAction);
            parentReportNode.addChildRule(childReportNode);
        });
        return tempTreeRuleNodes;
    }

    private void excludeNotAllowedNodes(Set<TreeRuleNode> treeRuleNodes, HierarchyMode hierarchyMode) {
        // Flags are read once per call and shared by every node checked in the lambda.
        boolean isVirtualCashesEnabled = propertiesApi.getBooleanProperty("VIRTUAL_CASHES_ENABLED");
        boolean isPricePrintersEnabled = propertiesApi.getBooleanProperty("PRICE_PRINTERS_ENABLED");
        boolean isCentralServer = hierarchyMode == HierarchyMode.CENTRAL;
        // Only PUPPET_MCS on a non-central server and OPERATIONDAY with showDocument off remove a
        // whole top-level node. The other cases just trim children in place.
        treeRuleNodes.removeIf(treeRuleNode -> {
            Collection<TreeRuleNode> children = treeRuleNode.getChildren();
            ViewUrls code = treeRuleNode.getCode();
            switch (code) {
                case TREE:
                    // On a non-central server the middle servers child is dropped. With virtual
                    // cashes off, the virtual cashes child goes too.
                    if (!isCentralServer && CollectionUtils.isNotEmpty(children)) {
                        children.removeIf(item -> Objects.equals(MIDDLE_SERVER_RULE, item.getCode().getValue()));
                    }
                    if (!isVirtualCashesEnabled && CollectionUtils.isNotEmpty(children)) {
                        children.removeIf(item -> Objects.equals(VIRTUAL_CASHES_RULE, item.getCode().getValue()));
                    }
                    break;
                case PUPPET_MCS:
                    if (!isCentralServer) {
                        return true;
                    }
                    break;
                case INSTRUMENT:
                    // Ticket templates need price printers, while virtual cash control and VPOS
                    // cluster children need virtual cashes.
                    if (!isPricePrintersEnabled && CollectionUtils.isNotEmpty(children)) {
                        children.removeIf(item -> ViewUrls.TICKETTEMPLATE == item.getCode());
                    }
                    if (!isVirtualCashesEnabled && CollectionUtils.isNotEmpty(children)) {
                        children.removeIf(item -> ViewUrls.VIRTUALCASHCONTROL == item.getCode());
                    }
                    if (!isVirtualCashesEnabled && CollectionUtils.isNotEmpty(children)) {
                        children.removeIf(item -> ViewUrls.VPOSCLUSTER == item.getCode());
                    }
                    break;
            }
            // This runs after the switch for every node, so INSTRUMENT can lose children in both
            // places.
            if (!showDocument) {
                if (ViewUrls.INSTRUMENT == code && CollectionUtils.isNotEmpty(children)) {
                    children.removeIf(item -> ViewUrls.RKODOCUMENTREASON == item.getCode() || ViewUrls.PKODOCUMENTREASON == item.getCode());
                }
                return ViewUrls.OPERATIONDAY == code;
            }
            return false;
        });
    }

    /**
     * Merges by code level by level. For example, with stored TREE holding virtualCashes, and
     * allowed TREE holding virtualCashes and middleServers plus REPORT, middleServers is appended
     * under the stored TREE and REPORT is appended at the top. Stored rules with no allowed match
     * are kept.
     */
    private void addNotPresentRules(Collection<TreeRuleNode> storedRules, Collection<TreeRuleNode> allAllowedRules) {
        allAllowedRules.forEach(sourceRule -> {
            Optional<TreeRuleNode> destinationRule = storedRules.stream().filter(destRule -> Objects.equals(destRule.getCode(), sourceRule.getCode())).findFirst();
            if (destinationRule.isPresent()) {
                if (CollectionUtils.isNotEmpty(sourceRule.getChildren())) {
                    TreeRuleNode destinationNode = destinationRule.get();
                    // The recursion appends into the destination's children, so that collection
                    // must exist first.
                    if (destinationNode.getChildren() == null) {
                        destinationNode.setChildren(new ArrayList<>());
                    }
                    addNotPresentRules(destinationNode.getChildren(), sourceRule.getChildren());
                }
            } else {
                // The allowed node object itself is added, not a copy.
                storedRules.add(sourceRule);
            }
        });
    }
}
