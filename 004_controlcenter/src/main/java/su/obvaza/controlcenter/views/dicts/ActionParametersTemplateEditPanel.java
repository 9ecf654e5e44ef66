/*
 * Form panel for one action parameter with its name, value and order; the order text is converted
 * to an Integer when bound, and load does nothing extra.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;

import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.models.ActionParameter;
import su.obvaza.controlcenter.views.BaseEditViewPanel;

public class ActionParametersTemplateEditPanel extends BaseEditViewPanel<ActionParameter> {

    @UiField
    private TextField parameterName;

    @UiField
    private TextField parameterValue;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField parameterOrder;

    public ActionParametersTemplateEditPanel() {
        super(ActionParameter.class);
    }

    @Override
    public void load(UI ui) throws Exception {
        // Ничего не делаем
    }
}
