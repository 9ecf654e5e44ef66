/*
 * Edits one Medicine record through bound form fields, with two picker fields that open embedded
 * views to choose a barcode or a country. The constructor fills the option check boxes, sets date
 * and date-time input masks and pads the price fields; postConstruct then runs the base setup
 * followed by both picker setups. Fields with @PropertyConverter pass through the named converter
 * between field text and the model type, while unannotated text fields bind as plain strings.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Converter;
import com.vaadin.ui.CheckBoxGroup;
import com.vaadin.ui.DateField;
import com.vaadin.ui.DateTimeField;
import com.vaadin.ui.TextField;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.CustomCheckboxGroupValues;
import su.obvaza.controlcenter.customcomponents.PickerInformer;
import su.obvaza.controlcenter.services.v2.api.BarcodessApiImpl;
import su.obvaza.controlcenter.services.v2.api.CountriesApiImpl;
import su.obvaza.controlcenter.services.v2.api.MedicinesApiImpl;
import su.obvaza.controlcenter.services.v2.models.Barcodes;
import su.obvaza.controlcenter.services.v2.models.Country;
import su.obvaza.controlcenter.services.v2.models.Medicine;
import su.obvaza.controlcenter.views.utils.Formats;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class MedicineEditView extends BaseObjectDictionaryEditView<Medicine, Integer> {

    /**
     * Picker keyed by a String barcode id, choosing from BarcodesView.
     */
    @UiField
    private PickerInformer<BarcodesView, Barcodes, String> barcode;

    @Autowired
    private BarcodessApiImpl barcodesApiImpl;

    @Autowired
    private ObjectProvider<BarcodesView> embeddedBarcodesViewFactory;

    @Autowired
    private ObjectProvider<CountryView> embeddedCountryViewFactory;

    @Autowired
    private CountriesApiImpl countriesApiImpl;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField code;

    @UiField
    private TextField party;

    @UiField
    private TextField series;

    @UiField
    private DateField shelflife;

    @UiField
    private TextField producer;

    @UiField
    private TextField price;

    @UiField
    private TextField packingPrice;

    @UiField
    private TextField inn;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField remainQuant;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField cquant;

    /**
     * The field holds a local date-time; its converter maps it to the model's offset date-time.
     */
    @UiField
    @PropertyConverter(ConverterType.LOCAL_TO_OFFSET_DATETIME)
    private DateTimeField remainDatetime;

    /**
     * Picker keyed by an Integer country code, choosing from CountryView.
     */
    @UiField
    private PickerInformer<CountryView, Country, Integer> countryCode;

    @UiField
    @PropertyConverter(ConverterType.MEDICINE_OPTION_BIT_MASK_TO_SET)
    private CheckBoxGroup<String> options;

    @UiField
    private DateField supplydate;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField rating;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField bonusonsale;

    @UiField
    private TextField row;

    @UiField
    private TextField shelf;

    @UiField
    private TextField dictcode;

    @UiField
    private TextField dictname;

    public MedicineEditView(@Autowired MedicinesApiImpl api) {
        super(Medicine.class, api);
        options.setItems(CustomCheckboxGroupValues.MEDICINE_OPTIONS);
        Formats.setDateInputMask(shelflife);
        Formats.setDateTimeInputMask(remainDatetime);
        Formats.setDateInputMask(supplydate);

        // Only the two price fields get autoRightPad with 2; the integer fields rely on their
        // converters instead.
        ComponentUtils.autoRightPad(price, 2);
        ComponentUtils.autoRightPad(packingPrice, 2);
    }

    @Override
    protected void postConstruct() {
        // Base setup runs before the pickers, which read the inherited slidePanelService.
        super.postConstruct();
        initPickerBarcode();
        initPickerCountry();
    }

    private void initPickerBarcode() {
        // A set embedded view factory marks the picker as configured, so a repeated call leaves it
        // untouched.
        if (barcode.getEmbeddedViewFactory() == null) {
            barcode.setSlidePanelService(slidePanelService);
            barcode.setApi(barcodesApiImpl);
            barcode.setParentEditView(this);
            barcode.setEmbeddedViewFactory(embeddedBarcodesViewFactory);
            barcode.setTitle("штрих-код");
            // Filtering and captions use the barcode "id" property, matching the String key; no
            // value converter is needed.
            barcode.setFilterId("id");
            barcode.defaultCaptionGenerator("id");
        }
    }

    private void initPickerCountry() {
        if (countryCode.getEmbeddedViewFactory() == null) {
            countryCode.setSlidePanelService(slidePanelService);
            countryCode.setApi(countriesApiImpl);
            countryCode.setParentEditView(this);
            countryCode.setEmbeddedViewFactory(embeddedCountryViewFactory);
            // Country keys are Integer, so the STRING_TO_INTEGER converter is taken from
            // ConverterType and cast to a raw Converter.
            countryCode.setConverterValue((Converter) ConverterType.STRING_TO_INTEGER.getData());
            countryCode.setTitle("страну");
            countryCode.setFilterId("code");
            countryCode.defaultCaptionGenerator("code");
            // Entered values are validated against the "code" property of Country, the same
            // property used for filtering and captions.
            countryCode.defineValidate(Country.class, "code");
        }
    }

    @Override
    protected String getTitleTextSuffix() {
        return "лекарственного препарата";
    }
}
