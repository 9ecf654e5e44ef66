/*
 * Edit form for a scale record, whose fields the base view binds to the `Scale` model. The
 * constructor wires the combo boxes and two listeners. Choosing the scale type shows or hides the
 * CAS-only fields and fills them: with defaults when adding, or from the loaded model when
 * editing. Switching type away from CAS clears them. The barcode-format checkbox controls whether
 * the four barcode fields are visible. `afterFetchModel` loads the scale-group choices for the
 * current cluster, and `bindingFields` adds length checks once the base binding exists.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.annotations.PropertyId;
import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.event.selection.SingleSelectionListener;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.DictionaryListToComboBox;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.ScalesApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcScaleGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Scale;
import su.obvaza.controlcenter.services.v2.models.ScaleBarcodeFormatType;
import su.obvaza.controlcenter.services.v2.models.ScaleCasProtocolType;
import su.obvaza.controlcenter.services.v2.models.ScaleType;
import su.obvaza.controlcenter.services.v2.models.TmcScaleGroup;
import su.obvaza.controlcenter.validators.StringLenghtValidator;
import su.obvaza.controlcenter.views.ActionView;

/**
 * Spring creates one instance per request scope and injects no proxy.
 */
@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class ScaleEditView extends BaseChildEditView<Scale, String> {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults written into the CAS fields when a scale is added, or when an edited scale has no
     * stored value.
     */
    private static final String DEFAULT_DEPT_CODE_VALUE  = "1";
    private static final String DEFAULT_WEIGHT_FORMAT   = "IIIIIIIWWWWWC";
    private static final String DEFAULT_PIECE_FORMAT    = "IIIIIIIQQQQQC";

    /**
     * Bound to the model property `ip`, because the field name differs from it.
     */
    @UiField
    @PropertyId("ip")
    protected TextField hostField;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    protected TextField port;

    @UiField
    protected TextField password;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    protected TextField labelNumber;

    @UiField
    @PropertyConverter(ConverterType.SCALE_TYPE)
    protected ComboBox<ScaleType> type;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    protected TextField deptCode;

    @UiField
    private CheckBox loadFormatsOnFullUnload;

    @UiField
    private ComboBox<ScaleBarcodeFormatType> weightBarcodeType;

    @UiField
    private TextField weightBarcodeFormat;

    @UiField
    private ComboBox<ScaleBarcodeFormatType> pieceBarcodeType;

    @UiField
    private TextField pieceBarcodeFormat;

    /**
     * The dictionary converter matches the model's group code against each item's
     * `getTmcScaleGroupCode()` to pick the selected entry.
     */
    @UiField
    @PropertyConverter(ConverterType.DICTIONARY_COMBOBOX_VALUE)
    @DictionaryListToComboBox(idMethod = "getTmcScaleGroupCode")
    protected ComboBox<TmcScaleGroup> tmcscalegroupcode;

    /**
     * Field-injected, so it is still null while the constructor runs; only `afterFetchModel` uses
     * it.
     */
    @Autowired
    private TmcScaleGroupsApiImpl tmcScaleGroupRepository;

    @UiField
    private ComboBox<ScaleCasProtocolType> scaleCasProtocolType;

    public ScaleEditView(@Autowired ScalesApiImpl rep) {
        super(Scale.class, rep);

        // Groups without a name get a fallback caption built from their code. One example is the
        // placeholder entry added in `afterFetchModel`, which is given only a code.
        tmcscalegroupcode.setItemCaptionGenerator((ItemCaptionGenerator<TmcScaleGroup>) given -> {
            TmcScaleGroup val = given;
            return val.getName() != null
                    ? val.getName()
                    : "Объект не найден (id: " + val.getTmcScaleGroupCode() + ")";
        });

        scaleCasProtocolType.setItems(ScaleCasProtocolType.values());
        scaleCasProtocolType.setItemCaptionGenerator((ItemCaptionGenerator<ScaleCasProtocolType>) given -> {
            ScaleCasProtocolType val = given;
            return Dict.SCALE_CAS_PROTOCOL_TYPE_DISPLAY_VALUE.getOrDefault(val, val.getValue());
        });

        // Visibility is set before values. The `setValue` and `clear` calls below fire the
        // checkbox listener, which then sets the barcode-field visibility again from the
        // checkbox's new value.
        type.addSelectionListener((SingleSelectionListener<ScaleType>) listener -> {
            boolean isCasType = Objects.equals(listener.getValue(), ScaleType.CAS);
            deptCode.setVisible(isCasType);

            loadFormatsOnFullUnload.setVisible(isCasType);
            scaleCasProtocolType.setVisible(isCasType);

            // This reads the checkbox before it is reset below. In the ADD case, setting the
            // checkbox to true later makes the barcode fields visible through the checkbox
            // listener.
            setFormatSettingsVisibility(isCasType && loadFormatsOnFullUnload.getValue());

            if(isCasType) {
                if(getAction() == ActionView.ADD) {
                    loadFormatsOnFullUnload.setValue(true);
                    weightBarcodeType.setValue(ScaleBarcodeFormatType.EAN13);
                    weightBarcodeFormat.setValue(DEFAULT_WEIGHT_FORMAT);
                    pieceBarcodeType.setValue(ScaleBarcodeFormatType.EAN13);
                    pieceBarcodeFormat.setValue(DEFAULT_PIECE_FORMAT);
                    scaleCasProtocolType.setValue(ScaleCasProtocolType.DEFAULT);
                }
                else {
                    Scale scale = getModel();

                    // A null stored flag counts as false.
                    loadFormatsOnFullUnload.setValue(scale.getLoadFormatsOnFullUnload() != null && scale.getLoadFormatsOnFullUnload());
                    // Each missing stored value falls back to the same default used for a new
                    // scale. For example, a CAS scale saved without a weight format opens with
                    // `DEFAULT_WEIGHT_FORMAT`.
                    weightBarcodeType.setValue(scale.getWeightBarcodeType() != null ? scale.getWeightBarcodeType() : ScaleBarcodeFormatType.EAN13);
                    weightBarcodeFormat.setValue(scale.getWeightBarcodeFormat() != null ? scale.getWeightBarcodeFormat() : DEFAULT_WEIGHT_FORMAT);
                    pieceBarcodeType.setValue(scale.getPieceBarcodeType() != null ? scale.getPieceBarcodeType() : ScaleBarcodeFormatType.EAN13);
                    pieceBarcodeFormat.setValue(scale.getPieceBarcodeFormat() != null ? scale.getPieceBarcodeFormat() : DEFAULT_PIECE_FORMAT);
                    scaleCasProtocolType.setValue(scale.getScaleCasProtocolType() != null ? scale.getScaleCasProtocolType() : ScaleCasProtocolType.DEFAULT);
                }
            }
            else {
                // Clearing the checkbox fires its listener, which hides the barcode fields.
                loadFormatsOnFullUnload.clear();
                weightBarcodeType.clear();
                weightBarcodeFormat.clear();
                pieceBarcodeType.clear();
                pieceBarcodeFormat.clear();
                scaleCasProtocolType.clear();
            }

            // Only a CAS scale being added gets the default department code. Every other case,
            // edits included, empties the field.
            if (isCasType && getAction() == ActionView.ADD) {
                deptCode.setValue(DEFAULT_DEPT_CODE_VALUE);
            } else {
                deptCode.clear();
            }

        });

        // Both barcode-type combos offer every enum constant, with their default captions.
        weightBarcodeType.setItems(ScaleBarcodeFormatType.values());

        pieceBarcodeType.setItems(ScaleBarcodeFormatType.values());

        // This runs on user clicks and also on the programmatic changes made in the type listener.
        loadFormatsOnFullUnload.addValueChangeListener((HasValue.ValueChangeListener<Boolean>) listener -> {
            setFormatSettingsVisibility(listener.getValue());
        });

    }

    /**
     * Установка видимости доступности для редактирования групп настроек форматов штихкодов
     * @param isVisible true, если пользователь может вносить настройки форматов
     */
    private void setFormatSettingsVisibility(boolean isVisible) {
        // Only the four barcode fields are toggled here. The type listener decides the visibility
        // of the checkbox and the protocol combo.
        weightBarcodeType.setVisible(isVisible);
        weightBarcodeFormat.setVisible(isVisible);
        pieceBarcodeType.setVisible(isVisible);
        pieceBarcodeFormat.setVisible(isVisible);
    }

    @Override
    protected String getTitleTextSuffix() {
        return "весов";
    }

    @Override
    protected Scale afterFetchModel(Scale obj, String parentId) {
        // The routing data source gives the cluster whose groups are offered.
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        List<TmcScaleGroup> tmcScaleGroupsList = tmcScaleGroupRepository.findAll("All", dataSource.getClusterId());
        // If the scale refers to a group code that the cluster list lacks, a placeholder holding
        // just that code is appended. The combo can then still show and keep the stored value. For
        // example, code "G7" missing from the list becomes an item whose caption ends "(id: G7)".
        if (obj.getTmcscalegroupcode() != null
                && tmcScaleGroupsList.stream()
                .noneMatch(item -> item.getTmcScaleGroupCode().equals(obj.getTmcscalegroupcode()))) {
            TmcScaleGroup tmcScaleGroup = new TmcScaleGroup();
            tmcScaleGroup.setTmcScaleGroupCode(obj.getTmcscalegroupcode());
            tmcScaleGroupsList.add(tmcScaleGroup);
        }
        // The items are set before the base call, so they are in place when the model is handed
        // on.
        tmcscalegroupcode.setItems(tmcScaleGroupsList);
        return super.afterFetchModel(obj, parentId);
    }

    @Override
    protected String getDefaultNamePrefix() {
        return "Весы";
    }

    @Override
    protected void bindingFields( Binder<Scale> binder, Map<String, BinderInfo<Scale>> bindedFields) {
        super.bindingFields(binder, bindedFields);

        // The map is filled by the base binding, so the `super` call must come first. Both format
        // fields then accept lengths from 0 to 30.
        bindedFields.get("weightBarcodeFormat").getBinderBuilder().withValidator(new StringLenghtValidator(0, 30, true));
        bindedFields.get("pieceBarcodeFormat").getBinderBuilder().withValidator(new StringLenghtValidator(0, 30, true));
    }
}
