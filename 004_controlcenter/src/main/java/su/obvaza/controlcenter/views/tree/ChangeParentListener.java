/*
 * Listens for a change of parent shop in an edit form. It moves the form's model under the newly
 * chosen shop and re-runs validation of the "code" binding, if one exists.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;

import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.views.BaseEditView;

public class ChangeParentListener<T extends TreeObject> implements HasValue.ValueChangeListener<Shop>{

    private BaseEditView<T,?> view;

    @Override
    public void valueChange(HasValue.ValueChangeEvent<Shop> event) {

        // Clearing the selection leaves the model's parent unchanged. The dirty flag is raised
        // only around the code validation and is cleared right after it.
        if (event.getValue() != null) {

            view.getModel().setParentId(event.getValue().getId());
            view.setDirty(true);
            view.getBinder().getBinding("code").ifPresent(Binder.Binding::validate);
            view.setDirty(false);

        }

    }

    public ChangeParentListener(BaseEditView<T, ?> view) {
        this.view = view;
    }
}
