/*
 * Edit form for one scale-template entry (TmcScale), whose key is a barcode chosen in a picker
 * plus the item code that barcode belongs to. Choosing a barcode looks it up by id in the current
 * shop and cluster, then looks up the item by the barcode's code, and fills the read-only item
 * code and name fields before validating again. The picker is configured on attach from
 * collaborators the view passes in through setters, and a stored Base64 image is shown then too.
 * getModel copies the image and its extension from the image component into the bound model.
 * Validators reject duplicate keys when adding, non-numeric barcodes and item codes with no
 * matching item.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.annotations.PropertyId;
import com.vaadin.data.Binder;
import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.server.StreamResource;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.ObjectProvider;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ImageBase64Explorer;
import su.obvaza.controlcenter.customcomponents.PickerInformer;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.api.BarcodessApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcScalesApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Barcodes;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.Tmc;
import su.obvaza.controlcenter.services.v2.models.TmcScale;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.validators.NullValueValidator;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.BaseEditViewPanel;
import su.obvaza.controlcenter.views.ViewWithShortcutListeners;

public class TmcScaleTemplateEditPanel extends BaseEditViewPanel<TmcScale> {

    private static final long serialVersionUID = 1L;

    /**
     * Shown when the key already exists, either in the database or among the rows held by the
     * form's data provider.
     */
    private static final String PK_VALIDATION_MESSAGE = "Данный штрих-код уже используется!";

    /**
     * Bound to the barcode part of the key; setRestrictNewValue in the constructor limits it to
     * existing values.
     */
    @UiField
    @PropertyId("pk.tmcscalecode")
    private PickerInformer<BarcodesView, Barcodes, String> tmcscalecode;

    /**
     * Filled only by the barcode listener, never typed by the user, because the constructor
     * disables it.
     */
    @UiField
    @PropertyId("pk.tmccode")
    private TextField tmccode;

    /**
     * Display-only item name, filled from the item lookup or with a not-found message.
     */
    @UiField
    private TextField tmcName;

    /**
     * Text input converted to an Integer on binding; a null-value validator is added to it in
     * bindingFields.
     */
    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField plu;

    @UiField
    private ImageBase64Explorer tmcScaleImage;

    private BarcodessApiImpl barcodesApiImpl;

    private TmcsApiImpl tmcsApiImpl;

    private TmcScalesApiImpl tmcScalesApiImpl;

    /**
     * ADD or EDIT, set by the view before the form is shown; EDIT disables the barcode picker and
     * skips the duplicate-key check.
     */
    private ActionView action;

    private ObjectProvider<BarcodesView> embeddedBarcodesViewFactory;

    private SlidePanelService slidePanelService;

    private ViewWithShortcutListeners baseEditView;

    public TmcScaleTemplateEditPanel() {
        super(TmcScale.class);
        tmccode.setEnabled(false);
        tmcName.setEnabled(false);
        tmcscalecode.setRestrictNewValue(true);
        // Runs on every barcode change, so the item code and name always follow the chosen
        // barcode.
        tmcscalecode.addValueChangeListener(e -> {
            // Clearing the barcode also clears both dependent fields so no stale item code stays
            // in the key.
            if (e.getValue() == null) {
                this.tmccode.setValue("");
                this.tmcName.setValue("");
            } else {
                DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
                List<Barcodes> barcodesList = barcodesApiImpl.findUsed("id", dataSource.getShopId(), dataSource.getClusterId(),
                        e.getValue());
                // No barcode found: only the name field gets the message and the item code keeps
                // its previous value.
                if (barcodesList.isEmpty()) {
                    this.tmcName.setValue("Объект с кодом " + e.getValue() + " не найден");
                } else {
                    // The list is not empty here, so get() has a value; if several barcodes match,
                    // whichever findAny returns is used.
                    Optional<Barcodes> optionalBarcodes = barcodesList.stream().findAny();
                    String code = optionalBarcodes.get().getCode();
                    // The name falls back to an empty string when no item has this code; the code
                    // is still written.
                    String name = tmcsApiImpl.findUsed("code", dataSource.getShopId(), dataSource.getClusterId(), code)
                            .stream().findAny().map(Tmc::getName).orElse("");
                    this.tmcName.setValue(name);
                    this.tmccode.setValue(code);
                    // The key validators read tmccode, which has just changed, so the whole binder
                    // is checked again.
                    getBinder().validate();
                }
            }
        });

        // Caps the size of image files the explorer will accept.
        this.tmcScaleImage.setMaxSizeFile(12000d);
    }

    /**
     * Guarded by the factory being null, so the picker is configured once even if the panel is
     * attached again.
     */
    private void initPickerInfoData() {
        if (this.tmcscalecode.getEmbeddedViewFactory() == null) {
            this.tmcscalecode.setSlidePanelService(this.slidePanelService);
            this.tmcscalecode.setApi((DictionaryCRUDApi) this.barcodesApiImpl);
            this.tmcscalecode.setParentEditView(this.baseEditView);
            this.tmcscalecode.setEmbeddedViewFactory(this.embeddedBarcodesViewFactory);
            this.tmcscalecode.setTitle("штрих-код");
            this.tmcscalecode.setFilterId("id");
            this.tmcscalecode.defaultCaptionGenerator("name");
            this.tmcscalecode.defineValidate(Barcodes.class, "code");
        }
        // In EDIT the barcode is part of the existing key, so it cannot be changed.
        this.tmcscalecode.setEnabled(getAction() != ActionView.EDIT);
    }

    @Override
    public void attach() {
        super.attach();
        initPickerInfoData();
        // Validating at once shows errors in an existing record before the user edits anything.
        if (this.action == ActionView.EDIT) {
            getBinder().validate();
        }

        // This calls the overridden getModel below, not only the base version.
        TmcScale tmcScale = getModel();
        if (tmcScale != null && tmcScale.getTmcScaleImage() != null) {
            this.initImageResource(tmcScale.getTmcScaleImage());
        }
    }

    /**
     * The intersection cast makes the stream source Serializable, as the session may be
     * serialized; a timestamped name and zero cache time make the browser fetch the image again.
     */
    private void initImageResource(String image) {
        byte[] imageBytes = Base64.getDecoder().decode(image);
        StreamResource resource = new StreamResource(
                (StreamResource.StreamSource & Serializable) () -> new ByteArrayInputStream(imageBytes),
                "tmcScaleImage-" + System.currentTimeMillis() + ".png");
        resource.setCacheTime(0);
        this.tmcScaleImage.getImage().setSource(resource);
        // Forces the component to be repainted with the new source.
        this.tmcScaleImage.markAsDirty();
    }

    /**
     * The image is always copied, even as null, while the extension is written only when the
     * explorer knows it, so an earlier extension is kept otherwise.
     */
    @Override
    public TmcScale getModel() {
        TmcScale model = super.getModel();
        model.setTmcScaleImage(this.tmcScaleImage.getValue());
        if (this.tmcScaleImage.getImageExtension() != null) {
            model.setTmcScaleImageExtension(this.tmcScaleImage.getImageExtension());
        }
        return model;
    }

    @Override
    protected void bindingFields(Binder<TmcScale> binder, Map<String, BinderInfo<TmcScale>> bindedFields) {
        // Counts stored rows with the same key and adds the rows with that key in the form's data
        // provider; for example 0 stored plus 1 in the provider gives 1, which is an error.
        Validator<Object> pkValidator = (Validator<Object> & Serializable) (value, context) -> {
            if (getAction() == ActionView.EDIT) {
                return ValidationResult.ok();
            }
            SimpleMap pk = new SimpleMap().putValueItem("tmcscalecode", this.tmcscalecode.getValue())
                    .putValueItem("tmccode", this.tmccode.getValue());
            FilteredRequest filter = new FilterBuilder().add("pk", pk).build();
            DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
            long countDB = tmcScalesApiImpl.count(filter, dataSource.getShopId(), dataSource.getClusterId()).getValue() +
                    this.getDataProvider().findByFilter("pk", pk).size();

            if (countDB < 1) {
                return ValidationResult.ok();
            }
            return ValidationResult.error(PK_VALIDATION_MESSAGE);
        };
        // Validators run in the order added: not null, then unique key, then digits only.
        bindedFields.get("pk.tmcscalecode").getBinderBuilder().withValidator(new NullValueValidator()).withValidator(pkValidator)
                .withValidator((Validator<Object> & Serializable) (value, context) -> {
                    // One or more digits and nothing else: "4600123" passes, "46A" or "" fails.
                    if (value != null && value.toString().matches("^(\\d)+$")) {
                        this.tmcscalecode.defaultCaptionGenerator("name");
                        return ValidationResult.ok();
                    }
                    // The caption generator is cleared while the value is invalid and restored to
                    // the name field once it passes.
                    this.tmcscalecode.setItemCaptionGenerator(null);
                    return ValidationResult.error(
                            "Недопустимое значение штрих-кода. На весы возможно прогружать штрих-коды только с числовым значением");
                });

        bindedFields.get("pk.tmccode").getBinderBuilder().withValidator(new NullValueValidator(true, false));
        bindedFields.get("plu").getBinderBuilder().withValidator(new NullValueValidator());
        // Every check calls the item API, so validation needs the data source to be reachable.
        bindedFields.get("pk.tmccode").getBinderBuilder().withValidator((SerializablePredicate & Serializable) e ->
                !tmcsApiImpl.findUsed("code", DictionaryRoutingDataSource.getDataSource().getShopId(),
                        DictionaryRoutingDataSource.getDataSource().getClusterId(), this.tmccode.getValue()).isEmpty(),
                "Штрих-код должен быть связан с существующим в БД товаром");
    }

    @Override
    public void load(UI ui) throws Exception {
    }

    /**
     * Collaborator setters are called by the view right after construction; attach and the
     * validators use what they set.
     */
    public void setBarcodesApiImpl(BarcodessApiImpl barcodesApiImpl) {
        this.barcodesApiImpl = barcodesApiImpl;
    }

    public void setTmcsApiImpl(TmcsApiImpl tmcsApiImpl) {
        this.tmcsApiImpl = tmcsApiImpl;
    }

    public void setTmcScalesApiImpl(TmcScalesApiImpl tmcScalesApiImpl) {
        this.tmcScalesApiImpl = tmcScalesApiImpl;
    }

    /**
     * Has to be set before the form is shown, since attach and the key validator read it.
     */
    public void setAction(ActionView action) {
        this.action = action;
    }

    public ActionView getAction() {
        return this.action;
    }

    public void setEmbeddedBarcodesViewFactory(ObjectProvider<BarcodesView> embeddedBarcodesViewFactory) {
        this.embeddedBarcodesViewFactory = embeddedBarcodesViewFactory;
    }

    public void setSlidePanelService(SlidePanelService slidePanelService) {
        this.slidePanelService = slidePanelService;
    }

    public void setBaseEditView(ViewWithShortcutListeners baseEditView) {
        this.baseEditView = baseEditView;
    }
}
