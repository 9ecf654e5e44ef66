/*
 * Edits one Prices record for a product: document id, doc type, effective date range and three
 * price fields. Besides the document-id length limit, both the document id and the doc type are
 * checked for uniqueness by a PricesUniqueValidator. That check combines the product barcode, the
 * current document id and the current doc type. The barcode and action come from setBarcode and
 * setAction, which the owning edit view must call before the form is used.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.annotations.PropertyId;
import com.vaadin.data.Binder;
import com.vaadin.data.Validator;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.DateTimeField;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;

import java.io.Serializable;
import java.util.Map;

import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.models.Prices;
import su.obvaza.controlcenter.validators.PricesUniqueValidator;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.BaseEditViewPanel;
import su.obvaza.controlcenter.views.utils.Formats;

public class PricesTemplateEditPanel extends  BaseEditViewPanel<Prices> {
    @UiField
    @PropertyId ("pk.documentid")
    private TextField documentid;
    @UiField
    @PropertyId ("effectivedate")
    @PropertyConverter(ConverterType.LOCAL_TO_OFFSET_DATETIME)
    private DateTimeField effectivedate;
    @UiField
    @PropertyId ("effectivedateend")
    @PropertyConverter(ConverterType.LOCAL_TO_OFFSET_DATETIME)
    private DateTimeField effectiveDateEnd;
    @UiField
    @PropertyId ("pk.doctype")
    private ComboBox<Integer> doctype;
    @UiField
    private TextField price;
    @UiField
    @PropertyId ("minprice")
    private TextField minPrice;
    @UiField
    @PropertyId ("minretailprice")
    private TextField minRetailPrice;

    private ActionView action;
    /**
     * Product code used in the uniqueness check. It stays null until setBarcode is called.
     */
    private String barcode;
    public PricesTemplateEditPanel() {
        super(Prices.class);
        ComponentUtils.autoRightPad(price, 2);
        ComponentUtils.autoRightPad(minPrice, 2);
        ComponentUtils.autoRightPad(minRetailPrice, 2);
        Formats.setDateTimeInputMask(effectivedate);
        Formats.setDateTimeInputMask(effectiveDateEnd);
        // Doc type options are the keys of Dict.DOC_TYPE_PRICES, with captions taken from the
        // matching values. Empty selection is disabled, so a type must always be chosen.
        doctype.setItems(Dict.DOC_TYPE_PRICES.keySet());
        doctype.setItemCaptionGenerator(Dict.DOC_TYPE_PRICES::get);
        doctype.setEmptySelectionAllowed(false);
    }
    @Override
    public void load(UI ui) throws Exception {

    }

    @Override
    protected void bindingFields(Binder<Prices> binder, Map<String, BinderInfo<Prices>> bindedFields) {
        // The super call must come first, because it creates the "pk.documentid" and "pk.doctype"
        // entries these validators are added to.
        super.bindingFields(binder, bindedFields);
        // The length rule reads the field's current text rather than the bound value, and allows
        // at most 100 characters.
        bindedFields.get("pk.documentid").getBinderBuilder().withValidator((SerializablePredicate & Serializable) (e) ->
                documentid.getValue().length() <= 100, "Поле не должно быть больше 100 символов").withValidator( (Validator<Object> & Serializable) (value, context) -> {
            // A new validator is built on each validation, so it sees the current document id, doc
            // type and barcode rather than values captured at binding time.
            PricesUniqueValidator validator = new PricesUniqueValidator(
                    barcode,
                    documentid.getValue(),
                    doctype.getValue(),
                    this::getDataProvider, getOriginalModel());
            return validator.apply(value, context);
        });
        // Uniqueness is checked on the doc type too, because changing either part of the key can
        // produce a duplicate.
        bindedFields.get("pk.doctype").getBinderBuilder().withValidator( (Validator<Object> & Serializable) (value, context) -> {
            PricesUniqueValidator validator1 = new PricesUniqueValidator(
                    barcode,
                    documentid.getValue(),
                    doctype.getValue(),
                    this::getDataProvider, getOriginalModel());
            return validator1.apply(value, context);
        });
    }

    public ActionView getAction() {
        return action;
    }

    public void setAction(ActionView action) {
        this.action = action;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
