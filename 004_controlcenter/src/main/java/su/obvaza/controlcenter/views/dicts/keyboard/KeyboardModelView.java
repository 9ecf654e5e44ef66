/*
 * Edit panel for a keyboard model, binding its name field. Validation runs on attach and again
 * after a validation listener is added, so button state matches the loaded values from the start.
 */
package su.obvaza.controlcenter.views.dicts.keyboard;

import com.vaadin.ui.Button;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.services.v2.models.KeyboardModel;
import su.obvaza.controlcenter.views.BaseEditViewPanel;

public class KeyboardModelView extends BaseEditViewPanel<KeyboardModel> {

    @RootElement
    @UiField
    private VerticalLayout rootLayout;


    @UiField
    private VerticalLayout objectPanel;


    @UiField
    private TextField name;

    public KeyboardModelView() {
        super(KeyboardModel.class);
    }


    @Override
    public void attach() {
        super.attach();
        //инициализация повторной проверки
        getBinder().validate();
    }

    @Override
    public void load(UI ui) throws Exception {

    }

    /**
     * Re-validates once the listener is attached so the button state is set immediately rather
     * than after the first edit.
     */
    @Override
    public void addValidationListener(Button btn) {
        super.addValidationListener(btn);
        getBinder().validate();
    }
}
