/*
 * Holds one node of a tree of ExtendedAction entries, with a link to its parent; the builder
 * leaves children null unless it is set there or a child is added.
 */
package su.obvaza.controlcenter.services.rules;

import java.util.ArrayList;
import java.util.Collection;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import su.obvaza.controlcenter.services.v2.models.ExtendedAction;
import su.obvaza.controlcenter.services.v2.models.ViewUrls;

/**
 * Вспомогательный класс для формирования иерархии {@link ExtendedAction}
 */
@Builder
@Setter
public class TreeRuleNode {

    /** Код элемента */
    @Getter
    private ViewUrls code;
    /** Суть элемента  */
    @Getter
    private String name;
    /** Родитель элемента */
    @Getter
    private TreeRuleNode parentNode;
    /** Действие элемента */
    @Getter
    private ExtendedAction action;
    /** Дочерние элемент */
    @Getter
    private Collection<TreeRuleNode> children;

    /**
     * Does not set the child's parentNode, so callers must link both directions for parent walks
     * to work.
     */
    public void addChildRule(TreeRuleNode childRule){
        if(children == null){
            children = new ArrayList<>();
        }
        children.add(childRule);
    }

}
