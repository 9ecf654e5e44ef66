/*
 * Read-only tree view for a category. `getObject` loads the category by the tree node's id through
 * the categories API, fills the exchange-type label row from its dictionary exchange types without
 * macro replacement, and returns it for display.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.ViewScope;

import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.controlcenter.services.v2.api.CategoriesApiImpl;
import su.obvaza.controlcenter.services.v2.models.Category;
import su.obvaza.controlcenter.services.v2.models.TreeObject;

@SpringView
@ViewScope
public class CategoryInfoView extends BaseUnloadableView {

    @Autowired
    private CategoriesApiImpl api;
    public CategoryInfoView() {
        super(Category.class);
    }

    @Override
    public Category getObject(TreeObject treeObject) {
        Category category = api.get(treeObject.getId());
        createExchangeTypesBlock(category.getDictExchangeTypes(), null);

        return category;
    }

}
