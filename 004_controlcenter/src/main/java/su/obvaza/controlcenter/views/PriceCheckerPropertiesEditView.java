/*
 * Provides the add and edit form for a price-checker property template, with one record per
 * PriceCheckerType. The constructor wires up the type combo box, the reset buttons for both
 * templates and the info icons. showView then locks the type when editing; in ADD mode it unlocks
 * the type and makes each new type choice refill the result template. The combo's selection
 * listener shows the price-template row only for the two Newland types. bindingFields adds a
 * validator that rejects a type whose settings already exist, and saves go through
 * PropertiesApiImpl as add or edit calls.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.event.selection.SingleSelectionListener;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.services.v2.api.PropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.models.PriceCheckerPropertyTemplate;
import su.obvaza.controlcenter.services.v2.models.PriceCheckerType;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;
import su.obvaza.vaadin.addons.fontawesome.FontAwesomeLabel;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class PriceCheckerPropertiesEditView extends BaseObjectTreeEditView<PriceCheckerPropertyTemplate, PriceCheckerType> {
    /**
     * Default price template offered for Newland types, both when one is picked in ADD mode and
     * when the price reset button is clicked.
     */
    private static final String DEFAULT_PRICE_TEMPLATE = "price + 'руб'";
    private static final String DEFAULT_RESULT_TEMPLATE = "name + ':' + price + ' руб'";
    /**
     * SpEL result template for OBVAZA_PRICECHECKER. Each T(System).getProperty('line.separator')
     * call puts name, price and barcode on separate lines.
     */
    private static final String DEFAULT_RESULT_TEMPLATE_OBVAZA_PRICECHECKER = "'name:' + name  + T(System).getProperty('line.separator') + " +
            "'price:' + price + T(System).getProperty('line.separator') + 'barcode:' + barcode";
    /**
     * One field is reused for three info icons; each new label is added to its layout before the
     * field is reassigned, so it ends up holding only the last one.
     */
    private FontAwesomeLabel info;

    @UiField
    private ComboBox<PriceCheckerType> key;
    @UiField
    private TextField priceTemplate;
    @UiField
    private TextField resultTemplate;
    @UiField
    private HorizontalLayout keyLay;
    @UiField
    private HorizontalLayout priceTemplateLay;
    @UiField
    private HorizontalLayout resultTemplateLay;
    @UiField
    private Button defaultPriceTemplateBtn;
    @UiField
    private Button defaultResultTemplateBtn;
    @UiField
    private HorizontalLayout priceTemplateMainLayout;

    @Autowired
    private PropertiesApiImpl propertiesApi;

    public PriceCheckerPropertiesEditView() {
        super(PriceCheckerPropertyTemplate.class, null);

        key.setItemCaptionGenerator((ItemCaptionGenerator<PriceCheckerType>) item ->
                Dict.PRICE_CHECKER_TYPES.getOrDefault(item, "Неизвестный тип прайсчекера"));
        // MOCK and OBVAZA_PRICECHECKER_2 are never offered, so no record for them can be created
        // from this form.
        key.setItems(Arrays.stream(PriceCheckerType.values()).filter(t -> t != PriceCheckerType.MOCK
                && t != PriceCheckerType.OBVAZA_PRICECHECKER_2));
        // In EDIT mode the Newland branch leaves priceTemplate untouched, so a stored template is
        // not overwritten by the default.
        key.addSelectionListener((SingleSelectionListener<PriceCheckerType>) event -> event.getSelectedItem().ifPresent(t -> {
            boolean isNewland = t == PriceCheckerType.NEWLAND_NQUIRE304 || t == PriceCheckerType.NEWLAND_NQUIRE700;
            if (isNewland) {
                priceTemplateMainLayout.setVisible(true);
                if (getAction() == ActionView.ADD) {
                    priceTemplate.setValue(DEFAULT_PRICE_TEMPLATE);
                }
            } else {
                // Non-Newland types hide the row and store a single space, not the default, so a
                // template left over from an earlier Newland choice is replaced.
                priceTemplateMainLayout.setVisible(false);
                priceTemplate.setValue(" ");
            }
        }));

        defaultPriceTemplateBtn.setIcon(ObvazaFontAwesome.REDO_ALT);
        defaultPriceTemplateBtn.addClickListener((Button.ClickListener) event -> priceTemplate.setValue(DEFAULT_PRICE_TEMPLATE));

        defaultResultTemplateBtn.setIcon(ObvazaFontAwesome.REDO_ALT);
        // With no type selected the lookup gets null and falls back to the generic result
        // template.
        defaultResultTemplateBtn.addClickListener((Button.ClickListener) event ->
                resultTemplate.setValue(getDefaultResultTemplate(key.getSelectedItem().orElse(null))));

        info = new FontAwesomeLabel(ObvazaFontAwesome.INFO_CIRCLE);
        info.setDescription("Тип прайсчекера");
        keyLay.addComponent(info);

        info = new FontAwesomeLabel(ObvazaFontAwesome.INFO_CIRCLE);
        info.setDescription("Шаблон вывода стоимости товара для моделей прайсчекера Newland 304 и 700." +
                " Доступны поля для подстановки: price, indexedPrices(x)");
        priceTemplateLay.addComponent(info);

        info = new FontAwesomeLabel(ObvazaFontAwesome.INFO_CIRCLE);
        info.setDescription("Шаблон ответа для запроса от прайсчекера в формате SpEL." +
                " Доступны поля для подстановки: barcode, name, price, indexedPrices(x)");
        resultTemplateLay.addComponent(info);
    }

    @Override
    protected String getTitleTextSuffix() {
        return "настроек прайсчекера";
    }

    @Override
    public void showView(PriceCheckerPropertyTemplate obj, String parentId, BiConsumer<PriceCheckerPropertyTemplate, ActionView> acceptConsumer, Consumer<PriceCheckerPropertyTemplate> cancelConsumer, ActionView action) {
        super.showView(obj, parentId, acceptConsumer, cancelConsumer, action);
        // The listener is attached only in ADD mode, so editing an existing record never resets
        // its result template. For example, choosing OBVAZA_PRICECHECKER fills in the three-line
        // template, and any other type gets the generic one. The price row starts hidden until a
        // Newland type is chosen.
        if (getAction() == ActionView.ADD) {
            key.addValueChangeListener((HasValue.ValueChangeListener) event ->
                    resultTemplate.setValue(getDefaultResultTemplate((PriceCheckerType) event.getValue())));
            priceTemplateMainLayout.setVisible(false);
            key.setEnabled(true);
        } else {
            // The type is the record id (see getObjectById), so it stays fixed while editing.
            key.setEnabled(false);
        }
    }

    @Override
    protected PriceCheckerPropertyTemplate getNewObject() {
        // New records start with the generic result template and no type; the type is set later
        // from the combo box.
        return new PriceCheckerPropertyTemplate().resultTemplate(DEFAULT_RESULT_TEMPLATE);
    }

    @Override
    protected PriceCheckerPropertyTemplate getObjectById(PriceCheckerType id) {
        return propertiesApi.findPriceCheckerPropertiesByKey(id);
    }

    @Override
    protected SimpleString addModel(PriceCheckerPropertyTemplate model) {
        propertiesApi.savePriceCheckerPropertiesTemplate(model);
        return null;
    }

    @Override
    protected void updateModel(PriceCheckerPropertyTemplate model, PriceCheckerType id, List<String> fields) {
        propertiesApi.editPriceCheckerPropertiesTemplate(model);
    }

    @Override
    public void delete(PriceCheckerType id, Runnable afterDeleteCallback) {
    }

    @Override
    protected void bindingFields(Binder<PriceCheckerPropertyTemplate> binder, Map<String, BinderInfo<PriceCheckerPropertyTemplate>> bindedFields) {
        // Проверим, существуют ли настройки для выбранного типа прайсчекера
        bindedFields.get(key.getId()).getBinderBuilder().withValidator((Validator<Object>) (value, context) -> {
            // Only ADD with a chosen type reaches the server. The check passes only when an answer
            // comes back and its value is false; a null answer or a null value counts as already
            // taken. Example: adding NEWLAND_NQUIRE304 while its settings exist returns true, so
            // the field shows the error.
            if (value == null || getAction() == ActionView.EDIT)
                return ValidationResult.ok();

            SimpleBoolean answer = propertiesApi.existByGroupAndKey("pricechecker", value.toString());
            if (answer != null && BooleanUtils.isFalse(answer.getValue()))
                return ValidationResult.ok();

            return ValidationResult.error("Настройки для данного типа прайсчекера уже заданы");
        });
        // The validator is placed on the key's builder before the base class processes
        // bindedFields.
        super.bindingFields(binder, bindedFields);
    }

    private String getDefaultResultTemplate(PriceCheckerType type) {
        // Only OBVAZA_PRICECHECKER has its own result template. All other types, and null, get the
        // generic one.
        if (type == PriceCheckerType.OBVAZA_PRICECHECKER)
            return PriceCheckerPropertiesEditView.DEFAULT_RESULT_TEMPLATE_OBVAZA_PRICECHECKER;

        return PriceCheckerPropertiesEditView.DEFAULT_RESULT_TEMPLATE;
    }
}
