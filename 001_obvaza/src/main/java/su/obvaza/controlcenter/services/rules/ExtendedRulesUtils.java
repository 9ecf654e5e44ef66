package su.obvaza.controlcenter.services.rules;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.springframework.util.CollectionUtils;

import su.obvaza.controlcenter.services.v2.models.ExtendedAction;

/**
 * Утилитный класс
 */
public final class ExtendedRulesUtils {

    /**
     * Закрываем консттруктор для запрета инстанцирования
     */
    private ExtendedRulesUtils(){

    }

    /**
     * Процесс сбора {@link ExtendedAction} в зависимости от всей иерархии {@link TreeRuleNode}.
     * Для null придет пустая коллекция
     * @param treeRuleNode Правило, для которого будут идти поиск {@link ExtendedAction}
     * @return {@link Set} из {@link ExtendedAction}
     */
    public static Set<ExtendedAction> getAllActionOnHierarchy(TreeRuleNode treeRuleNode){
        // A set, so an action reached through several nodes is kept once, per ExtendedAction
        // equality. Recursion depth equals the depth of the tree.
        Set<ExtendedAction> finalActions = new HashSet<>();

        if(treeRuleNode != null){
            if(treeRuleNode.getAction() != null){
                finalActions.add(treeRuleNode.getAction());
            }

            // Null or empty children end the descent at this node.
            Collection<TreeRuleNode> children = treeRuleNode.getChildren();
            if(!CollectionUtils.isEmpty(children)){
                for(TreeRuleNode childRule :children){
                    finalActions.addAll(getAllActionOnHierarchy(childRule));
                }
            }
        }

        return finalActions;
    }

    /**
     * Включение правила и всех его родительских правил в иерархии
     * @param treeRuleNode Правило, для которого начнется процесс включения
     */
    public static void switchOnParentRuleInHierarchy(TreeRuleNode treeRuleNode){
        // Walks up to the root, turning actions on and never off. Nodes without an action are
        // skipped, but the walk continues upward.
        if(treeRuleNode != null){
            ExtendedAction mainAction;
            if((mainAction = treeRuleNode.getAction()) != null){
                mainAction.setValue(true);
            }

            switchOnParentRuleInHierarchy(treeRuleNode.getParentNode());
        }
    }
}
