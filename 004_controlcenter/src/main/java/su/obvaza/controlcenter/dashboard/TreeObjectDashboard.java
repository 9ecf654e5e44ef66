/*
 * A Vaadin component used as a simple holder for a tree object's type and id.
 */
package su.obvaza.controlcenter.dashboard;

import com.vaadin.ui.CustomComponent;

import su.obvaza.controlcenter.services.v2.models.TreeObjectType;

/**
 * Объект дерева - аналог struct, выступает своеобразным транзитом данных
 */
public class TreeObjectDashboard extends CustomComponent {
    private TreeObjectType type;
    private String id;

    public void setType(TreeObjectType type) {
        this.type = type;
    }

    /**
     * Overrides the inherited id handling without calling super, so the id lives only in this
     * field and getId returns it.
     */
    @Override
    public void setId(String id) {
        this.id = id;
    }

    public TreeObjectType getType() {
        return type;
    }

    @Override
    public String getId() {
        return id;
    }
}
