/*
 * Edit form for an age-based sales restriction with two fields: an alcohol percentage and a buyer
 * age, the age bound through a string-to-integer converter. The alcohol field gets a regex input
 * mask in the constructor and right padding after post-construction. Both fields get range
 * validators once the base class has bound them.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.ui.TextField;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.inputmask.InputMask;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.AgerestrictsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Agerestrict;
import su.obvaza.controlcenter.validators.DoubleRangeValidator;
import su.obvaza.controlcenter.validators.IntRangeValidator;

/**
 * Класс отображения редактирования Ограничений продаж по возрасту
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class AgerestrictEditView extends BaseObjectDictionaryEditView<Agerestrict, String> {

    @UiField
    private TextField alcoholpercent;

    @UiField
    @PropertyConverter(value = ConverterType.STRING_TO_INTEGER)
    private TextField age;

    /**
     * Конструктор добавляет маску для поля процента алкоголя.
     *
     * @param agerestrictsRepository Соединение с Агерестрикт
     */
    public AgerestrictEditView(@Autowired AgerestrictsApiImpl agerestrictsRepository) {
        super(Agerestrict.class, agerestrictsRepository);
        // Called in the constructor, so alcoholpercent must already be non-null when the base
        // constructor returns.
        addAlcoholpercentMask();
    }

    @Override
    public void postConstruct() {
        super.postConstruct();

        // Runs after the base post-construct step; the 2 matches the two decimal places the mask
        // allows.
        ComponentUtils.autoRightPad(alcoholpercent, 2);
    }

    /**
     * Получение обусловленной части заголовка View для отображения
     *
     * @return String
     */
    @Override
    protected String getTitleTextSuffix() {
        return "ограничения продаж по возрасту";
    }

    @Override
    protected void bindingFields(Binder<Agerestrict> binder, Map<String, BinderInfo<Agerestrict>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        // Both map lookups expect the base call to have added alcoholpercent and age; a missing
        // key throws NullPointerException. The percentage is checked against 0 to 100 and the age
        // against 0 to 99.
        DoubleRangeValidator drv = new DoubleRangeValidator(0D, 100D, true, true);
        bindedFields.get("alcoholpercent").getBinderBuilder().withValidator(drv);

        IntRangeValidator irv = new IntRangeValidator(0, 99, true);
        bindedFields.get("age").getBinderBuilder().withValidator(irv);
    }

    /**
     * Добавление маски для поля <code>alcoholpercent</code>
     */
    protected void addAlcoholpercentMask() {
        // Accepts one to three digits with an optional dot and exactly two decimals: 7, 45.50 and
        // 100.00 fit, 4.5 does not. 250 also fits the mask, so the 0 to 100 range is left to the
        // validator.
        InputMask maskAlcoholpercent = new InputMask("\\d{1,3}([\\.]\\d{2})?");
        maskAlcoholpercent.setRegexMask(true);
        maskAlcoholpercent.extend(alcoholpercent);
    }
}
