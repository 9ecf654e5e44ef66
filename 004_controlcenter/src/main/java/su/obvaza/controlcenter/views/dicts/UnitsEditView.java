/*
 * Edit form for a unit of measure, bound through field annotations and converters. The unit's code
 * is editable, so the code the unit had when it was fetched is kept in oldCode. Later updates use
 * that code as their target. afterFetchModel therefore has to run before updateModel.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.CheckBox;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.TextField;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.UnitssApiImpl;
import su.obvaza.controlcenter.services.v2.models.Units;

@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class UnitsEditView extends BaseObjectDictionaryEditView<Units, Integer> {

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField code;

    @UiField
    private TextField name;

    @UiField
    @PropertyConverter(ConverterType.FRUNITS_INTEGER_TO_STRING)
    private ComboBox<String> frunit;

    @UiField
    @PropertyConverter(ConverterType.INTEGER_TO_BOOLEAN)
    private CheckBox flag;

    /**
     * Stays null until a unit has been fetched. While it is null, updateModel keeps the id it was
     * given.
     */
    private Integer oldCode = null;

    public UnitsEditView(@Autowired UnitssApiImpl unitssRepository) {
        super(Units.class, unitssRepository);
        // Nine digits keep any typed code below the Integer maximum of 2147483647, which has ten
        // digits. The limit matters because the STRING_TO_INTEGER converter sits on this field.
        code.setMaxLength(9);
    }

    @Override
    protected void save(Units model) {
        // A null flag is stored as 0 before the base save, so the INTEGER_TO_BOOLEAN field never
        // sends an empty value.
        if (model.getFlag() == null) {
            model.setFlag(0);
        }
        super.save(model);
    }

    @Override
    protected String getTitleTextSuffix() {
        return "единицы измерения";
    }

    @Override
    public Units afterFetchModel(Units obj, String parentId) {
        // For example, a unit loaded with code 796 and changed to 797 is still updated as unit
        // 796.
        oldCode = obj.getCode();
        return super.afterFetchModel(obj, parentId);
    }

    @Override
    protected void updateModel(Units model, Integer id, List<String> fields) {
        // the code is editable, so the update targets the code the unit was loaded with
        if (oldCode != null) {
            id = oldCode;
        }
        super.updateModel(model, id, fields);
    }
}
