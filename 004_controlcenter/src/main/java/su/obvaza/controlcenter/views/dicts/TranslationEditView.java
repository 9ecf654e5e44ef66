/*
 * Edits Translation records whose key map holds the id type, the object id and the language. The
 * idType combo picks which one of four pickers (goods, barcode, catalog, picklist) is shown and
 * enabled. All four are bound to the same "id" entry in the key map. The bindings are created each
 * time the form opens and cleared on close. Before saving, a new or re-keyed translation is
 * checked with a server count of records that have the same key, and a positive count blocks the
 * save.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.annotations.PropertyId;
import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.server.Setter;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.customcomponents.PickerInformer;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.api.BarcodessApiImpl;
import su.obvaza.controlcenter.services.v2.api.CatalogsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PicklistsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Barcodes;
import su.obvaza.controlcenter.services.v2.models.Catalog;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.Picklist;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.Tmc;
import su.obvaza.controlcenter.services.v2.models.Translation;
import su.obvaza.controlcenter.validators.NullValueValidator;
import su.obvaza.controlcenter.views.ActionView;

@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class TranslationEditView extends BaseObjectDictionaryEditView<Translation, SimpleMap> {

    @UiField
    @PropertyId("pk.idType")
    private ComboBox<Integer> idType;

    @UiField
    private PickerInformer<TmcView, Tmc, String> tmcId;
    @UiField
    private PickerInformer<BarcodesView, Barcodes, String> barcodeId;
    @UiField
    private PickerInformer<CatalogView, Catalog, Integer> catalogId;
    @UiField
    private PickerInformer<PicklistView, Picklist, String> picklistId;
    @UiField
    @PropertyId("pk.lang")
    private TextField lang;

    @UiField
    private TextField value;

    @Autowired
    private TmcsApiImpl tmcsApi;
    @Autowired
    private ObjectProvider<TmcView> embeddedTmcViewFactory;
    @Autowired
    private BarcodessApiImpl barcodesApi;
    @Autowired
    private ObjectProvider<BarcodesView> embeddedBarcodeViewFactory;
    @Autowired
    private CatalogsApiImpl catalogsApi;
    @Autowired
    private ObjectProvider<CatalogView> embeddedCatalogViewFactory;
    @Autowired
    private PicklistsApiImpl picklistsApi;
    @Autowired
    private ObjectProvider<PicklistView> embeddedPicklistViewFactory;

    /**
     * Kept so the pickers can be revalidated after their visibility changes. Four entries are
     * added on every form open, and close clears them so the list does not grow.
     */
    private final List<Binder.Binding<Translation, ?>> pickerBindingsList = new ArrayList<>();

    public TranslationEditView(DictionaryCRUDApi<Translation, SimpleMap> api) {
        super(Translation.class,api);
    }

    @Override
    protected void postConstruct() {
        super.postConstruct();

        // Each picker gets the slide panel service, this view as parent, its API, the factory for
        // its embedded selection view, a title, the filter field, the caption field and the field
        // used for validation. The four pickers differ only in these values.
        tmcId.setSlidePanelService(slidePanelService);
        tmcId.setParentEditView(this);
        tmcId.setApi(tmcsApi);
        tmcId.setEmbeddedViewFactory(embeddedTmcViewFactory);
        tmcId.setTitle("товар");
        tmcId.setFilterId("code");
        tmcId.defaultCaptionGenerator("name");
        tmcId.defineValidate(Tmc.class,"code");

        barcodeId.setSlidePanelService(slidePanelService);
        barcodeId.setParentEditView(this);
        barcodeId.setApi(barcodesApi);
        barcodeId.setEmbeddedViewFactory(embeddedBarcodeViewFactory);
        barcodeId.setTitle("штрих-код");
        barcodeId.setFilterId("id");
        barcodeId.defaultCaptionGenerator("name");
        barcodeId.defineValidate(Barcodes.class,"code");


        catalogId.setSlidePanelService(slidePanelService);
        catalogId.setParentEditView(this);
        catalogId.setApi(catalogsApi);
        catalogId.setEmbeddedViewFactory(embeddedCatalogViewFactory);
        catalogId.setTitle("каталог");
        catalogId.setFilterId("catalogid");
        catalogId.defaultCaptionGenerator("catalogname");
        catalogId.defineValidate(Catalog.class,"catalogid");

        picklistId.setSlidePanelService(slidePanelService);
        picklistId.setParentEditView(this);
        picklistId.setApi(picklistsApi);
        picklistId.setEmbeddedViewFactory(embeddedPicklistViewFactory);
        picklistId.setTitle("многоуровневый каталог");
        picklistId.setFilterId("code");
        picklistId.defaultCaptionGenerator("name");
        picklistId.defineValidate(Picklist.class,"code");

        // Captions come from the translation id type dictionary. Empty selection is turned off, so
        // the user cannot clear the type.
        idType.setItemCaptionGenerator(Dict.TRANSLATION_ID_TYPE::get);
        idType.setEmptySelectionAllowed(false);
        idType.setItems(Dict.TRANSLATION_ID_TYPE.keySet());

        // All pickers are cleared before reconfiguring, so an id chosen for the previous type is
        // not carried over to the new one.
        idType.addValueChangeListener((HasValue.ValueChangeListener & Serializable) event -> {
            tmcId.setValue(null);
            barcodeId.setValue(null);
            catalogId.setValue(null);
            picklistId.setValue(null);
            configurePickers((Integer) event.getValue());
        });

        tmcId.setRequiredIndicatorVisible(true);
        barcodeId.setRequiredIndicatorVisible(true);
        catalogId.setRequiredIndicatorVisible(true);
        picklistId.setRequiredIndicatorVisible(true);
    }

    @Override
    protected void beforeFormOpenActions() {
        super.beforeFormOpenActions();
        // The pickers are configured from the current type before the bindings are made. On a
        // fresh open the binding list is still empty, so the validate pass inside configurePickers
        // does nothing.
        configurePickers(idType.getValue());
        bindIdToPickers();
    }

    @Override
    protected String getTitleTextSuffix() {
        return "перевода";
    }

    private void configurePickers(Integer type) {
        // Type 0 shows goods, 1 barcode, 2 catalog and 3 picklist. A null or any other value hides
        // and disables all four; Objects.equals handles the null.
        tmcId.setVisible(Objects.equals(type, 0));
        tmcId.setEnabled(Objects.equals(type, 0));
        barcodeId.setVisible(Objects.equals(type, 1));
        barcodeId.setEnabled(Objects.equals(type, 1));
        catalogId.setVisible(Objects.equals(type, 2));
        catalogId.setEnabled(Objects.equals(type, 2));
        picklistId.setVisible(Objects.equals(type, 3));
        picklistId.setEnabled(Objects.equals(type, 3));
        // Revalidating existing bindings makes the error state follow the picker that is now
        // shown.
        pickerBindingsList.forEach(Binder.Binding::validate);
    }

    private void bindIdToPickers() {
        // Every picker reads and writes the same key entry, and the setter stores the value as a
        // string. For example, catalog id 42 is stored as "42" and read back by Integer.valueOf in
        // the catalog binding.
        pickerBindingsList.add(binder.forField(tmcId)
                .withValidator(new NullValueValidator())
                .bind((ValueProvider & Serializable) translation -> getPkId((Translation) translation),
                        (Setter & Serializable) (translation, value) -> setPkId((Translation) translation, value))
        );
        pickerBindingsList.add(binder.forField(barcodeId)
                .withValidator(new NullValueValidator())
                .bind((ValueProvider & Serializable) translation -> getPkId((Translation) translation),
                        (Setter & Serializable) (translation, value) -> setPkId((Translation) translation, value))
        );
        pickerBindingsList.add(binder.forField(catalogId)
                .withValidator(new NullValueValidator())
                .bind((ValueProvider & Serializable) translation -> {
                            // The catalog picker works with Integer ids, so the stored string is
                            // parsed back. A missing or non-numeric id maps to null.
                            String idString = getPkId((Translation) translation);
                            try {
                                return idString == null ? null : Integer.valueOf(idString);
                            } catch (NumberFormatException e) {
                                return null;
                            }
                        },
                        (Setter & Serializable) (translation, value) -> setPkId((Translation) translation, value))
        );
        pickerBindingsList.add(binder.forField(picklistId)
                .withValidator(new NullValueValidator())
                .bind((ValueProvider & Serializable) translation -> getPkId((Translation) translation),
                        (Setter & Serializable) (translation, value) -> setPkId((Translation) translation, value))
        );
    }

    /**
     * Returns null if any link in the chain is missing. toString turns a non-string stored id into
     * a string for the pickers.
     */
    private String getPkId(Translation t) {
        if (t != null
                && t.getPk() != null
                && t.getPk().getValue() != null
                && t.getPk().getValue().get("id") != null)
            return t.getPk().getValue().get("id").toString();
        return null;
    }

    /**
     * Does nothing when the key or its map is missing. A null value stays null rather than
     * becoming the string "null".
     */
    private void setPkId(Translation t, Object value) {
        if(t != null
                && t.getPk() != null
                && t.getPk().getValue() != null)
            t.getPk().getValue().put("id", value == null ? null : value.toString());
    }

    @Override
    protected void close() {
        // The bindings are dropped before the base close, so the next open binds fresh ones
        // through bindIdToPickers.
        pickerBindingsList.clear();
        super.close();
    }

    @Override
    protected boolean checkBeforeSave(Translation model) {
        // An edit that keeps the original key skips the duplicate lookup, because the record would
        // only find itself.
        if (getAction() == ActionView.EDIT && getOriginal() != null && model.getPk().equals(getOriginal().getPk()))
            return super.checkBeforeSave(model);

        // The count runs against the current shop and cluster from the routing data source. Any
        // match means another translation already holds this key.
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        FilteredRequest filter = new FilterBuilder().add("pk", model.getPk()).build();
        Long count = api.count(filter, dataSource.getShopId(), dataSource.getClusterId()).getValue();
        if (count > 0) {
            Notification.show("Для этого объекта уже существует другой перевод на данный язык",
                    Notification.Type.WARNING_MESSAGE);
            return false;
        }
        return super.checkBeforeSave(model);
    }
}
