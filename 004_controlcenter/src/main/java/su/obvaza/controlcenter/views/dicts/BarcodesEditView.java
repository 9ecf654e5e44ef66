/*
 * A request-scoped Vaadin form edits one barcode record: its product link, measures, prices, price
 * history rows, remaining stock and abnormal quantity limits, on top of the generic dictionary
 * edit view. The constructor wires the widgets, and showView reloads the id-to-name maps behind
 * the combo boxes for the current shop and cluster. afterFetchModel copies the model's price rows,
 * first remain record and abnormal quantity into the widgets that are not bound, and save writes
 * them back before the base save runs. The validity of the remain amount is kept in
 * applyRemainField, which is refreshed on every edit of that field and read by isValidModel.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.annotations.PropertyId;
import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueContext;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.event.FieldEvents;
import com.vaadin.server.UserError;
import com.vaadin.ui.Button;
import com.vaadin.ui.DateTimeField;
import com.vaadin.ui.Grid;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.DateToOffsetDateTime;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.customcomponents.PickerInformer;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.AspectValueSetsApiImpl;
import su.obvaza.controlcenter.services.v2.api.BarcodessApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.api.UnitssApiImpl;
import su.obvaza.controlcenter.services.v2.models.AbnormalQuantity;
import su.obvaza.controlcenter.services.v2.models.Barcodes;
import su.obvaza.controlcenter.services.v2.models.RemainBarcode;
import su.obvaza.controlcenter.services.v2.models.Tmc;
import su.obvaza.controlcenter.services.v2.models.Tprice;
import su.obvaza.controlcenter.validators.DoubleValidator;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Spring creates a separate instance per HTTP request, with no scoped proxy, so the widget state
 * and the maps below belong to one request.
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class BarcodesEditView extends BaseObjectDictionaryEditView<Barcodes, String> {
    private static final Logger log = LoggerFactory.getLogger(BarcodesEditView.class);
    @UiField
    private TextField id;
    @UiField
    private TextField name;
    @UiField
    private PickerInformer<TmcView, Tmc, String> code;
    @UiField
    private TextField price;
    @UiField
    private TextField cquant;
    @UiField
    private ComboBox<Integer> measure;
    @UiField
    private ComboBox<Integer> aspectValueSetCode;
    @UiField
    private TextField quantDefault;
    @UiField
    private ComboBox<Integer> packingMeasure;
    @UiField
    private TextField packingPrice;
    @UiField
    private TextField minPrice;
    @UiField
    private TextField minRetailPrice;
    @UiField
    private TextField ntin;
    @UiField
    private TextField customsDeclarationNumber;
    @UiField
    private ComboBox<Integer> tmcType;
    @UiField
    private TextField trucode;
    @UiField
    private Button addBtn;
    @UiField
    private Button editBtn;
    @UiField
    private Button removeBtn;
    @UiField
    private Grid<Tprice> tpricesGrid;
    /**
     * One list instance is shared by the grid's data provider, the add/edit/remove wiring, the
     * price template view and the model on save. It is emptied and refilled, never reassigned, so
     * those holders keep seeing the current rows.
     */
    private List<Tprice> tpricesList;
    private ListDataProvider<Tprice> tpricesDataProvider;
    @UiField
    @PropertyConverter(ConverterType.LOCAL_TO_OFFSET_DATETIME)
    private DateTimeField remainTimeEnd;
    @UiField
    @PropertyConverter(ConverterType.BIGDECIMAL_TO_STRING)
    private TextField remainAmount;
    @UiField
    private TextField packagecode;
    /**
     * Binds to the nested path abnormalQuantity.minQuant. bindingFields looks up its binding under
     * this same key, and afterFetchModel replaces a null abnormalQuantity with an empty one before
     * binding.
     */
    @UiField
    @PropertyId("abnormalQuantity.minQuant")
    private TextField minQuant;
    @UiField
    @PropertyId("abnormalQuantity.maxQuant")
    private TextField maxQuant;

    /**
     * These maps hold id-to-name pairs for the caption generators. The constructor hands the same
     * instances to setNewItemProviderInt, and showView refills them in place so that those
     * references stay current.
     */
    private Map<Integer, String> mapMeasure;
    private Map<Integer, String> mapPackingMeasure;
    private Map<Integer, String> mapAspectValue;
    @Autowired
    private TmcsApiImpl tmcsApiImpl;
    @Autowired
    private UnitssApiImpl unitsApiImpl;
    @Autowired
    private AspectValueSetsApiImpl aspectValueSetsApiImpl;
    @Autowired
    private ObjectProvider<TmcView> embeddedTmcViewFactory;

    /**
     * The remain amount is checked by hand rather than through the binder. applyRemainField holds
     * the latest result and gates both the save button and isValidModel.
     */
    private DoubleValidator remainAmountValidator;
    private ValueContext valueContext;
    private ValidationResult applyRemainField;

    private TpricesTemplateEditView tpricesTemplateEditView;

    public BarcodesEditView(@Autowired BarcodessApiImpl barcodessApiImpl
            , @Autowired TpricesTemplateEditView tpricesTemplateEditView) {
        super(Barcodes.class, barcodessApiImpl);

        this.tpricesTemplateEditView = tpricesTemplateEditView;

        // The counts given match the scale used elsewhere: quantity fields get 3, which is the
        // scale of the remain value shown in afterFetchModel, and price fields get 2.
        ComponentUtils.autoRightPad(cquant, 3);
        ComponentUtils.autoRightPad(price, 2);
        ComponentUtils.autoRightPad(quantDefault, 3);
        ComponentUtils.autoRightPad(packingPrice, 2);
        ComponentUtils.autoRightPad(minPrice, 2);
        ComponentUtils.autoRightPad(minRetailPrice, 2);
        ComponentUtils.autoRightPad(remainAmount, 3);
        ComponentUtils.autoRightPad(minQuant, 3);
        ComponentUtils.autoRightPad(maxQuant, 3);
        remainAmountValidator = new DoubleValidator(true);
        valueContext = new ValueContext(remainAmount);
        // Computes a first result from the field's initial value, so that isValidModel has a value
        // before the user edits anything.
        applyRemainField = remainAmountValidator.apply(remainAmount.getValue(), valueContext);
        mapMeasure = new HashMap<>();
        mapPackingMeasure = new HashMap<>();
        mapAspectValue = new HashMap<>();
        ComponentUtils.setNewItemProviderInt(measure, mapMeasure, "<объект не найден>");
        ComponentUtils.setNewItemProviderInt(packingMeasure, mapPackingMeasure, "<объект не найден>");
        ComponentUtils.setNewItemProviderInt(aspectValueSetCode, mapAspectValue, "<объект не найден>");

        tmcType.setItems(Dict.TMC_TYPE.keySet());
        tmcType.setItemCaptionGenerator(Dict.TMC_TYPE::get);

        // The intersection casts make the lambdas Serializable, which Vaadin needs in order to
        // serialize the component tree with the session. An id with no name shows the placeholder
        // text followed by the id suffix.
        aspectValueSetCode.setItemCaptionGenerator((ItemCaptionGenerator<Integer> & Serializable) item -> mapAspectValue.getOrDefault(item, "<объект не найден>") + ComponentUtils.infoId(item));
        // Builds the id suffix inline instead of through infoId. For example, an unknown id 7
        // gives "<объект не найден> (id: 7)".
        packingMeasure.setItemCaptionGenerator((ItemCaptionGenerator<Integer> & Serializable) item -> mapPackingMeasure.get(item) == null ? ("<объект не найден>" + " (id: " + item + ")") : mapPackingMeasure.get(item) + " (id: " + item + ")");
        measure.setItemCaptionGenerator((ItemCaptionGenerator<Integer> & Serializable) item -> mapMeasure.getOrDefault(item, "<объект не найден>") + ComponentUtils.infoId(item));

        tpricesList = new ArrayList<>();
        // The provider wraps tpricesList itself, so rows added to the list through the shared
        // reference appear in the grid.
        tpricesDataProvider = new ListDataProvider<>(tpricesList);

        configureAdditionalGridAndButtons(Tprice.class
                , this.tpricesTemplateEditView
                , tpricesList
                , tpricesGrid
                , addBtn, null
                , removeBtn, editBtn, null);
        // Reads the "index" entry from the price row's composite key map.
        tpricesGrid.addColumn((ValueProvider<Tprice, Object> & Serializable) item -> item.getPk().getValue().get("index"))
                .setCaption("Индекс")
                .setId("index")
                .setHidable(true);
        tpricesGrid.addColumn((ValueProvider<Tprice, String> & Serializable) Tprice::getName)
                .setCaption("Название")
                .setId("name")
                .setHidable(true);
        // The helper returns null when the key or its date is missing, so such rows show an empty
        // cell instead of failing.
        tpricesGrid.addColumn((ValueProvider<Tprice, OffsetDateTime> & Serializable) BarcodesEditView::getEffectiveDate)
                .setRenderer(Formats.getRendererDateTime())
                .setCaption("Дата переоценки")
                .setId("effectivedate")
                .setHidable(true);
        tpricesGrid.addColumn((ValueProvider<Tprice, String> & Serializable) Tprice::getPrice)
                .setCaption("Цена")
                .setId("price")
                .setHidable(true);
        tpricesGrid.addColumn((ValueProvider<Tprice, String> & Serializable) Tprice::getPackingPrice)
                .setCaption("Цена для расфасовки")
                .setId("packingPrice")
                .setHidable(true)
                .setHidden(true);
        tpricesGrid.addColumn((ValueProvider<Tprice, String> & Serializable) Tprice::getDocumentId)
                .setCaption("Идентификатор документа")
                .setId("documentid")
                .setHidable(true);

        addBtn.setIcon(ObvazaFontAwesome.PLUS);
        editBtn.setIcon(ObvazaFontAwesome.EDIT_REGULAR);
        removeBtn.setIcon(ObvazaFontAwesome.TRASH_ALT);

        // On leaving the date field, save is enabled if the amount is empty or carries no
        // component error. An empty amount counts as valid here because the remain record is
        // optional.
        remainTimeEnd.addBlurListener((FieldEvents.BlurListener & Serializable) event ->
                saveBtn.setEnabled(remainAmount.getValue().isEmpty() || remainAmount.getComponentError() == null)
        );
        Formats.setDateTimeInputMask(remainTimeEnd);
        // Every edit reruns the decimal validator, shows or clears the error on the field, and
        // revalidates the whole binder so the form state matches the new result.
        remainAmount.addValueChangeListener((HasValue.ValueChangeListener & Serializable) event -> {
            applyRemainField = remainAmountValidator.apply(remainAmount.getValue(), valueContext);
            remainAmount.setComponentError(applyRemainField.isError() ? new UserError("Значение должно соответствовать дробному формату") : null);
            binder.validate();
        });
    }

    /**
     * Converts the string form of the stored "effectiveDate" key value through
     * DateToOffsetDateTime with no value context. It returns null if the key, its map or that
     * entry is absent.
     */
    private static OffsetDateTime getEffectiveDate(Tprice tprice) {
        if (tprice.getPk() != null && tprice.getPk().getValue() != null
                && tprice.getPk().getValue().get("effectiveDate") != null) {
            return new DateToOffsetDateTime().convertToPresentation(tprice.getPk().getValue().get("effectiveDate")
                    .toString(), null);
        }
        return null;
    }

    /**
     * After the base setup, points the product picker at the product API. It filters by "bcode",
     * takes captions from "name" and ties validation to the Barcodes "code" property.
     */
    @Override
    protected void postConstruct() {
        super.postConstruct();
        code.setSlidePanelService(slidePanelService);
        code.setApi(tmcsApiImpl);
        code.setParentEditView(this);
        code.setEmbeddedViewFactory(embeddedTmcViewFactory);
        code.setTitle("товар");
        code.setFilterId("bcode");
        code.defaultCaptionGenerator("name");
        code.defineValidate(Barcodes.class, "code");
    }

    /**
     * Each time the view is opened, the combo data is reloaded from the data source currently
     * selected by the routing data source. Packing measures are a copy of the unit map, so both
     * combos offer the same units.
     */
    @Override
    public void showView(Barcodes obj, String parentId
            , BiConsumer<Barcodes, ActionView> acceptConsumer
            , Consumer<Barcodes> cancelConsumer, ActionView action) {
        super.showView(obj, parentId, acceptConsumer, cancelConsumer, action);

        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();

        mapMeasure.clear();
        mapMeasure.putAll(unitsApiImpl.findFieldMap(dataSource.getShopId(), dataSource.getClusterId(), "name"));

        mapPackingMeasure.clear();
        mapPackingMeasure.putAll(mapMeasure);

        mapAspectValue.clear();
        mapAspectValue.putAll(aspectValueSetsApiImpl.findFieldMap(dataSource.getShopId(), dataSource.getClusterId(), "name"));

        measure.setItems(mapMeasure.keySet());
        packingMeasure.setItems(mapPackingMeasure.keySet());
        aspectValueSetCode.setItems(mapAspectValue.keySet());
    }

    @Override
    protected String getTitleTextSuffix() {
        return "штрих-кода";
    }

    /**
     * All unbound fields are cleared first. Otherwise a record without remain or abnormal quantity
     * data would show the previous record's values.
     */
    @Override
    protected Barcodes afterFetchModel(Barcodes obj, @Nullable String parentId) {
        tpricesList.clear();
        remainAmount.clear();
        remainTimeEnd.clear();
        minQuant.clear();
        maxQuant.clear();
        // When tprices is null, the shared list stays empty and the template view is not given the
        // list again.
        if(obj.getTprices() != null) {
            tpricesList.addAll(obj.getTprices());
            tpricesTemplateEditView.setTpriceList(tpricesList);
        }
        if(CollectionUtils.isNotEmpty(obj.getRemainBarcode())) {
            // Only the first remain record is shown and edited. A null quantity is shown as
            // "0.000", and a stored 2.5 becomes "2.500" through setScale(3).
            RemainBarcode remainBarcode = obj.getRemainBarcode().get(0);
            remainAmount.setValue(remainBarcode.getQuant() == null ? "0.000" : remainBarcode.getQuant().setScale(3).toString());
            if(remainBarcode.getDateTime() != null) {
                // The stored instant is seen in the server's zone and the zone dropped for the
                // local date-time field. save() reattaches that zone's offset at the given date.
                remainTimeEnd.setValue(remainBarcode.getDateTime().atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime());
            }
        }
        // Reattaches the provider on every fetch so the grid renders the refilled list.
        tpricesGrid.setDataProvider(tpricesDataProvider);

        AbnormalQuantity abnormalQuantity = obj.getAbnormalQuantity();
        if(abnormalQuantity != null) {
            minQuant.setValue(abnormalQuantity.getMinQuant() == null ? "" : abnormalQuantity.getMinQuant());
            maxQuant.setValue(abnormalQuantity.getMaxQuant() == null ? "" : abnormalQuantity.getMaxQuant());
        } else {
            // Storing an empty object gives the nested min/max bindings an object to read and
            // write. save turns it back into null when both limits are empty or zero.
            obj.setAbnormalQuantity(new AbnormalQuantity());
        }
        return super.afterFetchModel(obj, parentId);
    }

    /**
     * Before delegating, the widget-held data is written into the model. Each price row's key gets
     * the barcode id, and rows without an effective date get an empty-string date entry.
     */
    @Override
    protected void save(Barcodes model) {
        for (Tprice tprice : tpricesList) {
            Map<String, Object> pkValue = tprice.getPk().getValue();
            pkValue.put("barcode", model.getId());
            if (!pkValue.containsKey("effectiveDate")){
                pkValue.put("effectiveDate", "");
            }
        }
        model.setTprices(tpricesList);

        List<RemainBarcode> remainBarcodes = model.getRemainBarcode();
        // A non-empty amount updates the first remain record or creates a one-element list. An
        // empty amount drops the first record, or sets an empty list if there was none.
        if (!remainAmount.getValue().isEmpty()) {
            if(CollectionUtils.isNotEmpty(remainBarcodes)) {
                remainBarcodes.get(0).setQuant(new BigDecimal(remainAmount.getValue()));
                // The local date-time is tied to the server zone's offset at that date, mirroring
                // the conversion in afterFetchModel.
                remainBarcodes.get(0).setDateTime(remainTimeEnd.isEmpty() ? null : remainTimeEnd.getValue().atZone(ZoneId.systemDefault()).toOffsetDateTime());

            } else {
                RemainBarcode remainBarcode = new RemainBarcode();
                remainBarcode.setQuant(new BigDecimal(remainAmount.getValue()));
                remainBarcode.setDateTime(remainTimeEnd.isEmpty() ? null : remainTimeEnd.getValue().atZone(ZoneId.systemDefault()).toOffsetDateTime());
                remainBarcode.setBarcode(model.getId());
                List<RemainBarcode> tmpRemainBarcodes = new ArrayList<>();
                tmpRemainBarcodes.add(remainBarcode);
                model.setRemainBarcode(tmpRemainBarcodes);
            }
        } else {
            if(CollectionUtils.isNotEmpty(remainBarcodes)) {
                remainBarcodes.remove(0);
            } else {
                model.setRemainBarcode(new ArrayList<>());
            }
        }
        model.setAbnormalQuantity(getAbnormalQuantityByBarcode(model));

        super.save(model);
    }

    /**
     * Keeps the bound object only if min or max parses to a non-zero number, and stamps the
     * barcode id on it. For example, min "0.000" with max "" gives null, while min "0" with max
     * "5" keeps the object.
     */
    private AbnormalQuantity getAbnormalQuantityByBarcode(Barcodes model) {
        AbnormalQuantity abnormalQuantity = model.getAbnormalQuantity();
        if((!minQuant.getValue().isEmpty() && new BigDecimal(minQuant.getValue()).compareTo(BigDecimal.ZERO)!=0)
                || (!maxQuant.getValue().isEmpty() && new BigDecimal(maxQuant.getValue()).compareTo(BigDecimal.ZERO)!=0)) {
            abnormalQuantity.setBarcode(model.getId());
        } else {
            abnormalQuantity = null;
        }
        return abnormalQuantity;
    }

    @Override
    protected void modifyObjectForCopyAction(Barcodes model) {
        if (CollectionUtils.isNotEmpty(model.getTprices())) {
            model.getTprices().clear();
            tpricesList.clear();
        }
        if (CollectionUtils.isNotEmpty(model.getRemainBarcode())) {
            model.getRemainBarcode().clear();
            remainAmount.clear();
            remainTimeEnd.clear();
        }
        model.setAbnormalQuantity(new AbnormalQuantity());
        minQuant.clear();
        maxQuant.clear();
        super.modifyObjectForCopyAction(model);
    }

    @Override
    protected void bindingFields(Binder<Barcodes> binder, Map<String, BinderInfo<Barcodes>> bindedFields) {
        super.bindingFields(binder, bindedFields);

        // Each limit gets a validator that checks it against the other field, so editing either
        // one can report the same min/max conflict.
        bindedFields.get("abnormalQuantity.minQuant").getBinderBuilder().withValidator((Validator<Object> & Serializable) (value, context) ->
                getMinQuantLessMaxQuantValidationResult(value, maxQuant));
        bindedFields.get("abnormalQuantity.maxQuant").getBinderBuilder().withValidator((Validator<Object> & Serializable) (value, context) ->
                getMinQuantLessMaxQuantValidationResult(value, minQuant));
    }

    /**
     * Rejects a negative value. It then parses both fields and reports an error when min exceeds
     * max, unless max is zero, which is taken as no upper limit. For example, min 5 with max 3 is
     * an error, and min 5 with max 0 passes. Text that fails to parse, including empty, yields ok.
     */
    private ValidationResult getMinQuantLessMaxQuantValidationResult(Object value, TextField comparedTextField) {
        if(value!=null && (comparedTextField.getValue()!=null || !comparedTextField.getValue().isEmpty())) {
            try {
                if(new BigDecimal(String.valueOf(value)).compareTo(BigDecimal.ZERO) < 0) {
                    return ValidationResult.error("Количество не может быть отрицательным");
                }
                BigDecimal minValue = new BigDecimal(minQuant.getValue());
                BigDecimal maxValue = new BigDecimal(maxQuant.getValue());
                if(minValue.compareTo(maxValue) > 0 && maxValue.compareTo(BigDecimal.ZERO) != 0) {
                    return ValidationResult.error("Минимальное значение не может быть больше максимального");
                }
            } catch (NumberFormatException e) {
                return ValidationResult.ok();
            }
        }
        return ValidationResult.ok();
    }

    /**
     * Asks for confirmation only when no remain amount is entered; otherwise it returns null.
     */
    @Override
    protected String warningBeforeSave(Barcodes model) {
        return remainAmount.getValue().isEmpty() ? "Сохранить штрих-код без учета остатка?" : null;
    }

    /**
     * The manual remain check is combined with the base view's validity, so a bad amount blocks
     * saving even while the binder passes.
     */
    @Override
    protected boolean isValidModel() {
        return !applyRemainField.isError() && super.isValidModel();
    }
}
