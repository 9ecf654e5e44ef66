/*
 * Edit form for applying scale settings to a group of scales, built on GroupChildEditView with a
 * Scale model and String IDs. The constructor sets item captions, fills both barcode-type combos
 * and adds a listener on the type combo that shows or hides the CAS-only layouts. fetchModel runs
 * the parent's loading, fills the tag and TMC scale group lists, and hands back a fresh Scale. The
 * CAS layouts start from the isCasSettingsVisible flag, so setCasSettingsVisible must be called
 * before showView to matter. After that, any change of the type combo overrides the flag.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.HasValue;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;

import java.util.Objects;
import java.util.function.Consumer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.addons.ComboBoxMultiselect;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.DictionaryListToComboBox;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.ScalesApiImpl;
import su.obvaza.controlcenter.services.v2.api.TagsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcScaleGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Scale;
import su.obvaza.controlcenter.services.v2.models.ScaleBarcodeFormatType;
import su.obvaza.controlcenter.services.v2.models.ScaleCasProtocolType;
import su.obvaza.controlcenter.services.v2.models.ScaleType;
import su.obvaza.controlcenter.services.v2.models.Tag;
import su.obvaza.controlcenter.services.v2.models.TmcScaleGroup;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class GroupScaleEditView extends GroupChildEditView<Scale, String> {

    /**
     * Filled with every tag in fetchModel; each tag is shown by its name.
     */
    @UiField
    @PropertyConverter(ConverterType.SET_TO_LIST)
    private ComboBoxMultiselect<Tag> tags;
    @UiField
    private CheckBox tagsIsSet;

    @UiField
    @PropertyConverter(ConverterType.SCALE_TYPE)
    private ComboBox<ScaleType> type;
    @UiField
    private CheckBox typeIsSet;

    /**
     * Its items depend on the current data source's shop and cluster, so they are reloaded on each
     * fetchModel rather than once in the constructor.
     */
    @UiField
    @PropertyConverter(ConverterType.DICTIONARY_COMBOBOX_VALUE)
    @DictionaryListToComboBox(idMethod = "getTmcScaleGroupCode")
    protected ComboBox<TmcScaleGroup> tmcscalegroupcode;

    @UiField
    private CheckBox tmcscalegroupcodeIsSet;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField port;

    @UiField
    private CheckBox portIsSet;

    /**
     * The first of six row layouts that are shown only for CAS scales; they are toggled together
     * in casSettingsVisibility.
     */
    @UiField
    private HorizontalLayout loadFormatsOnFullUnloadLayout;

    @UiField
    private CheckBox loadFormatsOnFullUnload;

    @UiField
    private CheckBox loadFormatsOnFullUnloadIsSet;

    @UiField
    private HorizontalLayout weightBarcodeTypeLayout;

    @UiField
    private ComboBox<ScaleBarcodeFormatType> weightBarcodeType;

    @UiField
    private CheckBox weightBarcodeTypeIsSet;

    @UiField
    private HorizontalLayout weightBarcodeFormatLayout;

    @UiField
    private TextField weightBarcodeFormat;

    @UiField
    private CheckBox weightBarcodeFormatIsSet;

    @UiField
    private HorizontalLayout pieceBarcodeTypeLayout;

    @UiField
    private ComboBox<ScaleBarcodeFormatType> pieceBarcodeType;

    @UiField
    private CheckBox pieceBarcodeTypeIsSet;

    @UiField
    private HorizontalLayout pieceBarcodeFormatLayout;

    @UiField
    private TextField pieceBarcodeFormat;

    @UiField
    private CheckBox pieceBarcodeFormatIsSet;

    @UiField
    private HorizontalLayout scaleCasProtocolTypeLayout;

    @UiField
    @PropertyConverter(ConverterType.SCALE_CAS_PROTOCOL_TYPE)
    private ComboBox<ScaleCasProtocolType> scaleCasProtocolType;

    @UiField
    private CheckBox scaleCasProtocolTypeIsSet;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField labelNumber;

    @UiField
    private CheckBox labelNumberIsSet;

    @Autowired
    private TagsApiImpl tagsApi;

    @Autowired
    private TmcScaleGroupsApiImpl tmcScaleGroupRepository;

    /**
     * Starts false, so the CAS rows are hidden on showView unless a caller sets it first.
     */
    private boolean isCasSettingsVisible = false;

    public GroupScaleEditView(@Autowired ScalesApiImpl api) {
        super(Scale.class, api);
        tags.setItemCaptionGenerator((ItemCaptionGenerator<Tag>)item -> item.getName());
        tmcscalegroupcode.setItemCaptionGenerator((ItemCaptionGenerator<TmcScaleGroup>) item -> item.getName());
        pieceBarcodeType.setItems(ScaleBarcodeFormatType.values());
        weightBarcodeType.setItems(ScaleBarcodeFormatType.values());
        // Objects.equals lets a cleared type (null value) compare as not CAS and hide the CAS rows
        // instead of throwing.
        type.addValueChangeListener((HasValue.ValueChangeListener<ScaleType>) listener -> {
            boolean isCasType = Objects.equals(listener.getValue(), ScaleType.CAS);
            casSettingsVisibility(isCasType);
        });
        // With empty selection switched off, the protocol combo offers no blank entry once the CAS
        // rows are visible.
        scaleCasProtocolType.setEmptySelectionAllowed(false);
    }

    @Override
    protected Scale fetchModel() {
        // The parent's loading still runs first, but the form always starts from a blank Scale
        // rather than the parent's result.
        super.fetchModel();
        tags.setItems(tagsApi.findAll());
        // The shop and cluster IDs of the current routing data source narrow the scale group list
        // to that shop and cluster.
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        tmcscalegroupcode.setItems(tmcScaleGroupRepository.findAll(dataSource.getShopId(), dataSource.getClusterId()));
        return new Scale();
    }

    /**
     * The value is only read in showView, so it has no effect on a view that is already showing.
     */
    public void setCasSettingsVisible(boolean isCasSettingsVisible) {
        this.isCasSettingsVisible = isCasSettingsVisible;
    }

    /**
     * Вызываем в этом методе, для того чтобы управлять видимостью настроек весов.
     */
    @Override
    public void showView(Consumer<Scale> acceptConsumer, Consumer<Scale> cancelConsumer) {
        // Visibility is set before the parent shows the view, so the CAS rows are already in their
        // final state when the form appears.
        casSettingsVisibility(isCasSettingsVisible);
        super.showView(acceptConsumer, cancelConsumer);
    }

    /**
     * Only the CAS layouts are affected; type, tags, group, port and label number stay visible
     * whatever the value.
     */
    private void casSettingsVisibility(boolean isVisible) {
        this.loadFormatsOnFullUnloadLayout.setVisible(isVisible);
        this.weightBarcodeTypeLayout.setVisible(isVisible);
        this.weightBarcodeFormatLayout.setVisible(isVisible);
        this.pieceBarcodeTypeLayout.setVisible(isVisible);
        this.pieceBarcodeFormatLayout.setVisible(isVisible);
        this.scaleCasProtocolTypeLayout.setVisible(isVisible);
    }
}
