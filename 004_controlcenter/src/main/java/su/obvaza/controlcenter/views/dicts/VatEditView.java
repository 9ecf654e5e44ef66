/*
 * Edit form for Vat tax records in CRUD mode, binding code, name, rate and mode through @UiField
 * and saving through VatsApiImpl via the base edit view. The mode checkbox is stored as an
 * integer, and save forces it to 0 when it was left unset.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.CheckBox;
import com.vaadin.ui.TextField;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.VatsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Vat;

/**
 * Представление для редактирования налога
 * (в режиме CRUD).
 */
@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class VatEditView extends BaseObjectDictionaryEditView<Vat, Integer> {

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField code;

    @UiField
    private TextField name;

    @UiField
    private TextField rate;

    @UiField
    @PropertyConverter(ConverterType.INTEGER_TO_BOOLEAN)
    private CheckBox mode;

    public VatEditView(@Autowired VatsApiImpl vatsRepository) {
        super(
                Vat.class,
                vatsRepository
        );

        // Applies the padding helper to the rate field with argument 2, after the base constructor
        // has returned.
        ComponentUtils.autoRightPad(rate, 2);
    }

    @Override
    protected String getTitleTextSuffix() {
        return "налогов";
    }

    @Override
    protected void save(Vat model) {
        // A null mode is replaced by 0 so the record is saved with an explicit flag; a value
        // already set passes through unchanged.
        if (model.getMode() == null) {
            model.setMode(0);
        }

        super.save(model);
    }
}
