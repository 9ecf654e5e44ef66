/*
 * Provides the edit form for a shop record, as a Vaadin view managed by Spring. fetchModel loads
 * the reference lists and the shop, and hides most inputs when TreeUtils marks the shop as the
 * all-shops node. bindingFields attaches the locality validator, the middle-server converter and
 * the phone grid binding, and checkBeforeSave and beforeSave gate and complete each save. Choosing
 * a region reloads the locality list and decides whether a locality is required. The map button
 * opens a point picker and reverse-geocodes the chosen point through OpenStreetMap into region,
 * locality and address fields, passing state between the callback, the confirm dialog and
 * insertValues through the newAddress, currentAddress, regions and localities fields.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.server.Setter;
import com.vaadin.ui.Button;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.addon.leaflet.shared.Point;
import org.vaadin.addons.ComboBoxMultiselect;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.inputmask.InputMask;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.OpenStreetMapUtils;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.MiddleToIdConverter;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.customcomponents.ShopPhonesGrid;
import su.obvaza.controlcenter.permission.PermissionMode;
import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.api.ExchangeTypesApiImpl;
import su.obvaza.controlcenter.services.v2.api.LocalitiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.MiddleServersApiImpl;
import su.obvaza.controlcenter.services.v2.api.OrganizationsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.RegionsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.api.StructuralTagsApiImpl;
import su.obvaza.controlcenter.services.v2.api.StructuralTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.SystemModeApiImpl;
import su.obvaza.controlcenter.services.v2.api.VendorsApiImpl;
import su.obvaza.controlcenter.services.v2.models.CashServerMode;
import su.obvaza.controlcenter.services.v2.models.ExchangeType;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.Locality;
import su.obvaza.controlcenter.services.v2.models.MiddleServer;
import su.obvaza.controlcenter.services.v2.models.Order;
import su.obvaza.controlcenter.services.v2.models.Organization;
import su.obvaza.controlcenter.services.v2.models.Region;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.ShopLabel;
import su.obvaza.controlcenter.services.v2.models.StructuralTag;
import su.obvaza.controlcenter.services.v2.models.StructuralTagsGroup;
import su.obvaza.controlcenter.services.v2.models.TargetType;
import su.obvaza.controlcenter.services.v2.models.Vendor;
import su.obvaza.controlcenter.validators.NullValueValidator;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.ObvazaMapView;
import su.obvaza.controlcenter.views.BaseObjectTreeEditView;
import su.obvaza.controlcenter.views.embededviews.ShopLabelsPanel;
import su.obvaza.controlcenter.views.embededviews.StructuralTagsPanel;
import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class ShopEditView extends BaseObjectTreeEditView<Shop, String> {
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false when the property is absent. In that case the map button only shows a
     * notification and never opens the map or calls the geocoding service.
     */
    @Value("${openstreetmap.unblock:false}")
    private boolean unblockOpenstreetmap;

    @UiField
    private HorizontalLayout parentLayout;
    @UiField
    private ComboBox<MiddleServer> parentId;

    @UiField
    protected TextField id;
    @UiField
    protected TextField code;
    @UiField
    protected TextField name;

    @UiField
    private HorizontalLayout shopLabelsLay;
    @UiField
    @PermissionMode
    private HorizontalLayout mainShopLabelsLay;

    @UiField
    private HorizontalLayout structTagLay;
    @UiField
    @PermissionMode
    private HorizontalLayout mainStructTagLay;

    @UiField
    @PropertyConverter(ConverterType.SET_TO_LIST)
    protected ComboBoxMultiselect<ExchangeType> dictExchangeTypes;

    @UiField
    private ComboBox<Region> region;
    @UiField
    private ComboBox<Locality> locality;
    @UiField
    protected TextField address;
    @UiField
    protected TextArea extendedOptions;
    @UiField
    protected ComboBox<Vendor> vendor;
    @UiField
    protected ComboBox<Organization> organizationExcise;
    @UiField
    protected TextField kppExcise;
    @UiField
    protected TextField fsrarIdExcise;

    @UiField
    @PropertyConverter(ConverterType.STRING_TIME_TO_LONG)
    protected TextField openingTime;
    @UiField
    @PropertyConverter(ConverterType.STRING_TIME_TO_LONG)
    protected TextField closingTime;

    @UiField
    private HorizontalLayout pointMapLay;
    @UiField
    @PropertyConverter(ConverterType.DOUBLE_TO_STRING)
    private TextField latitude;
    @UiField
    @PropertyConverter(ConverterType.DOUBLE_TO_STRING)
    private TextField longitude;
    @UiField
    private Button pointMapBtn;

    @Autowired
    private MiddleServersApiImpl middleServersApi;

    @SuppressWarnings("squid:S1874")
    @UiField
    private VerticalLayout cardsMobileLayout;
    @UiField
    private ComboBox<StructuralTag> type;

    @UiField
    private TextField schedule;
    @SuppressWarnings("squid:S1874")
    @UiField
    @PropertyConverter(ConverterType.SET_TO_LIST)
    private ComboBoxMultiselect<StructuralTag> metroStations;
    @UiField
    private FormLayout cardsMobileFormLayout;
    @SuppressWarnings("squid:S1874")
    @UiField
    private ShopPhonesGrid phonesGrid;

    @Autowired
    private ExchangeTypesApiImpl exchangeTypesApi;

    @Autowired
    private OrganizationsApiImpl organizationsApi;

    @Autowired
    private VendorsApiImpl vendorsApi;

    @Autowired
    private RegionsApiImpl regionsApi;

    @Autowired
    private LocalitiesApiImpl localitiesApi;

    @Autowired
    private ShopLabelsPanel shopLabelsPanel;

    @Autowired
    private StructuralTagsPanel structuralTagsPanel;

    @Autowired
    private ObvazaMapView mapView;

    @Autowired
    private PropertiesApiImpl propertiesApi;

    @Autowired
    private StructuralTagsApiImpl structuralTagsApi;

    @Autowired
    private StructuralTagsGroupsApiImpl structuralTagsGroupsApi;

    @UiField
    private TabSheet settingShop;

    /**
     * Base URL handed to OpenStreetMapUtils.getLocality for reverse geocoding. It defaults to the
     * public Nominatim host.
     */
    @Value("${openstreetmapURLPrefix:https://nominatim.openstreetmap.org}")
    private String openstreetmapURLPrefix;

    /**
     * Starts out allowing an empty locality. The region listener flips it to required as soon as a
     * region is chosen, and back to optional when the region is cleared.
     */
    private NullValueValidator localityValidator = new NullValueValidator();

    private static final String KEY_LOCALITY = "locality";

    /**
     * Address text built by createAddress from the geocoding result. It is reset to "" after it is
     * applied, after the replacement is declined, and on close, so a stale value is not reused on
     * the next pick.
     */
    private String newAddress = "";

    /**
     * Snapshot of the address field taken when the map returns a point. It is compared with
     * newAddress to decide whether the user must confirm the replacement.
     */
    private String currentAddress;

    /**
     * Region matches found by createAddress and consumed by insertValues. Only the first element
     * is used. The field is null when no lookup ran or the name did not match.
     */
    private List<Region> regions;

    private List<Locality> localities;

    /**
     * Read once in the constructor. Its hierarchy mode decides whether the parent middle-server
     * chooser and its converter exist at all.
     */
    private CashServerMode cashServerMode;

    /**
     * Created only in CENTRAL hierarchy mode. initRefModel and bindingFields use it under the same
     * mode check, so it is never touched while null.
     */
    private MiddleToIdConverter middleToIdConverter;

    public ShopEditView(
            @Autowired ShopsApiImpl api,
            @Autowired SystemModeApiImpl systemModeApi
    ) {
        // Locality starts as optional, which matches a form with no region selected.
        super(Shop.class, api);
        localityValidator.setEmptyAllowed(true);

        cashServerMode = systemModeApi.find();

        // Each caption generator casts the raw item to the type that the combo box holds. The
        // intersection cast with Serializable keeps the lambda serializable, as a Vaadin session
        // requires.
        dictExchangeTypes.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) item -> ((ExchangeType) item).getName());
        organizationExcise.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) item -> ((ServerObject) item).getName());
        vendor.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) item -> ((Vendor) item).getVendorName());
        region.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) item -> ((Region) item).getName());
        locality.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) item -> ((Locality) item).getName());

        type.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) item -> ((ServerObject) item).getName());
        metroStations.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) item -> ((ServerObject) item).getName());

        // Any region change first clears the locality, because a locality from another region
        // would be inconsistent. The list is then refilled for the new region, sorted by weight
        // descending and then by id.
        region.addValueChangeListener((HasValue.ValueChangeListener & Serializable) event -> {
            this.locality.clear();
            if (event != null && event.getValue() != null) {
                this.locality.setItems(
                        localitiesApi.find(
                                new FilterBuilder()
                                        .add("regionId", ((Region) event.getValue()).getId())
                                        .sort("weight", Order.DirectionEnum.DESC)
                                        .sort("id")
                                        .build()
                        )
                );
                // With a region chosen, the locality becomes mandatory. Both the visible asterisk
                // and the validator are switched so the UI and the validation agree.
                locality.setRequiredIndicatorVisible(true);
                localityValidator.setEmptyAllowed(false);
            } else {
                // The binder is null until bindingFields runs. When a bean is bound, its locality
                // is nulled directly, so the cleared combo box cannot leave the old locality on
                // the model.
                if (binder != null && binder.getBean() != null) {
                    binder.getBean().setLocality(null);
                }
                locality.setItems(new ArrayList<>());
                locality.setRequiredIndicatorVisible(false);
                localityValidator.setEmptyAllowed(true);
            }
            // Re-validates the locality binding straight away, so that the required or optional
            // state just chosen shows up without waiting for a save.
            if (binder != null) {
                binder.getBinding(KEY_LOCALITY).get().validate();
            }
        });

        Formats.setTimeInputMask(openingTime, false);
        Formats.setTimeInputMask(closingTime, false);

        // The regex mask accepts an optional minus sign, digits and an optional decimal part. For
        // example "-59.93" passes, while "1.2.3" and letters are rejected as the user types.
        InputMask longitudeMask = new InputMask("(-)?\\d*([\\.]\\d*)?");
        setInputMask(longitude, longitudeMask);
        InputMask latitudeMask = new InputMask("(-)?\\d*([\\.]\\d*)?");
        setInputMask(latitude, latitudeMask);

        pointMapBtn.setIcon(ObvazaFontAwesome.MAP_MARKER_ALT);
        pointMapBtn.addClickListener((Button.ClickListener & Serializable) e -> {
            if (unblockOpenstreetmap) {
                Point curPoint = null;
                int zoom = 0;

                // Existing coordinates are used as the map centre only if both text fields are
                // filled and the loaded model also holds stored latitude and longitude. Zoom stays
                // 0 in that case.
                if (getModel() != null) {
                    if (
                            StringUtils.isNotEmpty(latitude.getValue())
                                    &&
                                    StringUtils.isNotEmpty(longitude.getValue())
                                    &&
                                    getModel().getLatitude() != null
                                    &&
                                    getModel().getLongitude() != null
                    ) {
                        curPoint = new Point(Double.parseDouble(latitude.getValue()), Double.parseDouble(longitude.getValue()));
                    }
                }

                // Fallback centre. A selected locality with coordinates wins, with its zoom or 11
                // by default. Otherwise the region of that locality, or the selected region, is
                // used with its zoom or 6. Example: a locality without coordinates whose region
                // has coordinates and a null zoom gives the region point at zoom 6.
                if (curPoint == null) {
                    Region r = null;

                    Optional<Locality> optionalLocality = locality.getSelectedItem();
                    Optional<Region> optionalRegion = region.getSelectedItem();
                    if (optionalLocality.isPresent()) {
                        Locality l = localitiesApi.get(optionalLocality.get().getId());
                        if (l != null && l.getLatitude() != null && l.getLongitude() != null) {
                            curPoint = new Point(l.getLatitude(), l.getLongitude());
                            zoom = l.getZoom() == null ? 11 : l.getZoom().intValue();
                        } else {
                            // The region is looked up through the locality's own regionId, not the
                            // region combo box, so the fallback stays consistent with the chosen
                            // locality.
                            r = regionsApi.get(optionalLocality.get().getRegionId());
                        }
                    } else {
                        if (optionalRegion.isPresent()) {
                            r = regionsApi.get(optionalRegion.get().getId());
                        }
                    }
                    if (r != null && r.getLatitude() != null && r.getLongitude() != null) {
                        curPoint = new Point(r.getLatitude(), r.getLongitude());
                        zoom = r.getZoom() == null ? 6 : r.getZoom().intValue();
                    }
                }

                // The callback may receive a null point. In that case the coordinates already in
                // the fields are geocoded again, provided both are filled. With neither a point
                // nor coordinates, nothing changes.
                mapView.openWindow(curPoint, zoom, (point) -> {
                    currentAddress = address.getValue();
                    String oldlatitude = latitude.getValue();
                    String oldlongitude = longitude.getValue();
                    if (point != null || (StringUtils.isNotEmpty(oldlatitude) && StringUtils.isNotBlank(oldlongitude))) {
                        createAddress(
                                point != null ? point.getLat() : Double.valueOf(oldlatitude),
                                point != null ? point.getLon() : Double.valueOf(oldlongitude)
                        );
                        // Confirmation is asked only when an existing address would be overwritten
                        // by a different, non-empty one. Otherwise the values are written straight
                        // away by insertValues.
                        if (!StringUtils.isEmpty(currentAddress) && !StringUtils.isEmpty(newAddress) && !currentAddress.equals(newAddress)) {
                            ConfirmDialog.show(UI.getCurrent(), "Замена адреса", "Вы хотите заменить адрес \"" + currentAddress + "\" на \"" + newAddress + "\"", "Да", "Нет", (ConfirmDialog.Listener & Serializable) dialog -> {
                                if (dialog.isConfirmed()) {
                                    insertValues(
                                            point != null ? point.getLat() : Double.valueOf(oldlatitude),
                                            point != null ? point.getLon() : Double.valueOf(oldlongitude)
                                    );
                                } else {
                                    // Declining discards the geocoded address, so it cannot leak
                                    // into a later insertValues call.
                                    newAddress = "";
                                    dialog.close();
                                }
                            });
                        } else {
                            insertValues(
                                    point != null ? point.getLat() : Double.valueOf(oldlatitude),
                                    point != null ? point.getLon() : Double.valueOf(oldlongitude)
                            );
                        }
                    }
                });
            } else {
                Notification.show("Недоступно");
            }
        });

        // In CENTRAL hierarchy mode the shop can belong to a middle server. The empty selection
        // stands for the central server itself, and its caption says so.
        if (cashServerMode.getHierarchyMode() == HierarchyMode.CENTRAL) {
            parentLayout.setVisible(true);

            parentId.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) item -> String.format("%s (%s)", ((MiddleServer) item).getName(), ((MiddleServer) item).getCode()));
            parentId.setEmptySelectionAllowed(true);
            parentId.setEmptySelectionCaption("<Центральный сервер>");

            middleToIdConverter = new MiddleToIdConverter();
        }
    }

    @Override
    protected void initRefModel() {
        // The base reference data loads first. In CENTRAL mode the middle servers sorted by name
        // then feed both the converter and the combo box, so the ids the converter resolves match
        // the listed items.
        super.initRefModel();

        if (cashServerMode.getHierarchyMode() == HierarchyMode.CENTRAL) {
            List<MiddleServer> mcses = middleServersApi.find(new FilterBuilder().sort("name").build());

            middleToIdConverter.setMcses(mcses);

            parentId.setItems(mcses);
        }
    }

    /**
     * Regex mode makes the InputMask treat its pattern as a regular expression. extend attaches
     * the mask to the given field on the client side.
     */
    private static void setInputMask(TextField field, InputMask inputMask) {
        inputMask.setRegexMask(true);
        inputMask.extend(field);
    }

    /**
     * Writes the geocoding result into the form. The region is set before the locality because the
     * region listener clears the locality. Reversing the order would wipe the locality just set.
     * Both address state fields are then reset for the next pick.
     */
    private void insertValues(Double lat, Double lon) {
        latitude.setValue(lat.toString());
        longitude.setValue(lon.toString());
        region.setValue(CollectionUtils.isNotEmpty(regions) ? regions.get(0) : null);
        locality.setValue(CollectionUtils.isNotEmpty(localities) ? localities.get(0) : null);
        address.setValue(newAddress);
        currentAddress = "";
        newAddress = "";
    }

    /**
     * Clears the pending address state before the base close runs, so that reopening the form
     * starts without a leftover geocoding result.
     */
    @Override
    protected void close() {
        currentAddress = "";
        newAddress = "";
        super.close();
    }

    /**
     * Resets the lookup results, then reverse-geocodes the point. Localities are searched only
     * when the region name matches a stored region. Example: region "R", locality "L" and address
     * "A" give "R, L, A". If L is one of the three listed cities, the region is dropped and the
     * result is "L, A".
     */
    private void createAddress(Double lat, Double lon) {
        regions = null;
        localities = null;
        Map<String, String> addr = OpenStreetMapUtils.getLocality(openstreetmapURLPrefix, lat, lon);
        if (!addr.isEmpty()) {
            if (addr.containsKey("region")) {
                newAddress = addr.get("region");
                regions = regionsApi.find(new FilterBuilder().add("name", addr.get("region")).build());
                if (CollectionUtils.isNotEmpty(regions)) {
                    if (addr.containsKey("locality")) {
                        newAddress = Arrays.asList(new String[]{"Санкт-Петербург", "Москва", "Севастополь"}).contains(addr.get("locality")) ?
                                addr.get("locality") : newAddress + ", " + addr.get("locality");
                        localities = localitiesApi.find(new FilterBuilder().add("regionId", regions.get(0).getId()).add("name", addr.get("locality")).build());
                    }
                }
            }
            if (addr.containsKey("address")) {
                newAddress = newAddress + ", " + addr.get("address");
            }
        }
    }

    @Override
    protected String getTitleTextSuffix() {
        return "магазина";
    }

    @Override
    protected boolean checkBeforeSave(Shop model) {
        // BooleanUtils.isTrue treats a null access result as false, so the save is refused unless
        // access is explicitly granted. The error text names the add or change action.
        if (BooleanUtils.isTrue(((ShopsApiImpl) getApi()).isAccess(model))) {
            return super.checkBeforeSave(model);
        } else {
            String action = getAction() == ActionView.ADD ? "добавить" : "изменить";
            Notification.show("Невозможно " + action + " магазин. Проверьте правила доступа для пользователя.", Notification.Type.ERROR_MESSAGE);
            return false;
        }
    }

    @Override
    protected Shop fetchModel(Shop obj, String parentId) {
        // Clearing the region first fires the region listener with a null value. This empties the
        // locality list before the new shop's data is loaded.
        region.clear();
        this.settingShop.setSelectedTab(0);
        // Reference lists are reloaded on every fetch. Exchange types are limited to those
        // targeting shops and sorted by name.
        this.dictExchangeTypes.setItems(exchangeTypesApi.find(new FilterBuilder().add("targetType", TargetType.SHOP.name()).sort("name").build()));
        this.vendor.setItems(vendorsApi.findAll());
        this.region.setItems(regionsApi.find(new FilterBuilder().sort("name").build()));

        List<Organization> organizations = organizationsApi.findAll();
        this.organizationExcise.setItems(organizations);
        Shop shop = obj;
        boolean shopIsAll = false;
        // With no object, a new shop is created under the given parent. An object with an
        // identifier is reloaded from the API. Any other object is used as passed in.
        if (shop == null) {
            shop = new Shop();
            shop.setParentId(parentId);
        } else if (shop.getIdentifier() != null) {
            shop = api.get(shop.getIdentifier());
            shopIsAll = TreeUtils.isAllShop(shop);
        }
        // The code field stays editable only with permission and when the shop is not the
        // all-shops node. That node also hides location, vendor, labels, tags, schedule and the
        // second tab.
        this.code.setEnabled(this.getPermission(this.code).isAllowed() && !shopIsAll);
        mainStructTagLay.setVisible(!shopIsAll);
        region.setVisible(!shopIsAll);
        locality.setVisible(!shopIsAll);
        address.setVisible(!shopIsAll);
        vendor.setVisible(!shopIsAll);
        mainShopLabelsLay.setVisible(!shopIsAll);
        extendedOptions.setVisible(!shopIsAll);
        settingShop.getTab(1).setVisible(!shopIsAll);
        pointMapLay.setVisible(!shopIsAll);
        openingTime.setVisible(!shopIsAll);
        closingTime.setVisible(!shopIsAll);
        // The label and tag panels receive these lists directly, so null is replaced with an empty
        // list first.
        if (shop.getShopLabels() == null) {
            shop.setShopLabels(new ArrayList<>());
        }
        // Selecting the region fires the region listener, which loads that region's localities
        // before the binder applies the shop's locality.
        if (shop.getLocality() != null && StringUtils.isNotEmpty(shop.getLocality().getRegionId())) {
            region.setSelectedItem(
                    regionsApi.get(shop.getLocality().getRegionId())
            );
        }

        if (shop.getStructuralTags() == null) {
            shop.setStructuralTags(new ArrayList<>());
        }

        List<ShopLabel> selectedShopLabels = shop.getShopLabels();
        // Each shared panel is removed and re-added so that one panel instance sits in this
        // layout. It then receives the current shop's selection.
        this.shopLabelsLay.removeAllComponents();
        this.shopLabelsLay.addComponent(this.shopLabelsPanel);
        this.shopLabelsPanel.setSelectedShopLabels(selectedShopLabels);
        List<StructuralTag> selectedStructuralTags = shop.getStructuralTags();
        this.structTagLay.removeAllComponents();
        this.structTagLay.addComponent(this.structuralTagsPanel);
        this.structuralTagsPanel.setSelectedStructuralTags(selectedStructuralTags);

        prepareCardsMobileLayout(shop);

        return shop;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void bindingFields(Binder<Shop> binder, Map<String, BinderInfo<Shop>> bindedFields) {
        // The base binding runs first so that bindedFields already holds the builders that are
        // extended here. The binder is stored for the region listener, which checks it for null.
        super.bindingFields(binder, bindedFields);
        this.binder = binder;
        bindedFields.get(KEY_LOCALITY).getBinderBuilder().withValidator(localityValidator);
        if (cashServerMode.getHierarchyMode() == HierarchyMode.CENTRAL) {
            // Applied only in CENTRAL mode, the same mode in which the converter was created.
            bindedFields.get("parentId").getBinderBuilder().withConverter(middleToIdConverter);
        }

        // The phone grid is bound by hand because its value is a map of phones read from and
        // written to the shop.
        binder.forField(phonesGrid).bind(
                (ValueProvider & Serializable) shop -> ((Shop)shop).getPhones(),
                (Setter & Serializable) (shop, phones) -> ((Shop)shop).setPhones((Map<String, String>)phones)
        );
    }

    @Override
    protected void beforeSave(Shop model) {
        // A null grid value is saved as an empty map rather than null.
        model.setPhones(phonesGrid.getValue() == null ? new HashMap<>() : phonesGrid.getValue());
    }

    private void prepareCardsMobileLayout(Shop shop) {
        String metroStationsGroupName;
        String shopTypeGroupName;
        List<StructuralTagsGroup> groups;

        // The cards-mobile tab is shown only when this property is enabled and the shop is not the
        // all-shops node. When the property is off, metro, type and phone options are not loaded.
        boolean useCardsmobile = propertiesApi.getBooleanProperty("CARDSMOBILE_ENABLED");

        settingShop.getTab(cardsMobileLayout)
                .setVisible(!TreeUtils.isAllShop(shop) && useCardsmobile);

        if (useCardsmobile) {
            metroStationsGroupName = propertiesApi.getStringProperty("CARDSMOBILE_METRO_STATIONS_GROUP_NAME");
            if (StringUtils.isNotEmpty(metroStationsGroupName)) {
                // The metro options come from the first used tag group with the configured name.
                // If no such group exists, the list is empty. An empty property leaves the current
                // items untouched.
                groups = structuralTagsGroupsApi.findUsed("name", metroStationsGroupName);
                metroStations.setItems(
                        CollectionUtils.isEmpty(groups) ?
                                Collections.emptySet()
                                :
                                structuralTagsApi.find(new FilterBuilder().add("structuralTagsGroupId", groups.get(0).getId()).build())
                );
            }

            shopTypeGroupName = propertiesApi.getStringProperty("CARDSMOBILE_SHOP_TYPE_GROUP_NAME");
            if (StringUtils.isNotEmpty(shopTypeGroupName)) {
                groups = structuralTagsGroupsApi.findUsed("name", shopTypeGroupName);
                type.setItems(
                        CollectionUtils.isEmpty(groups) ?
                                Collections.emptySet()
                                :
                                structuralTagsApi.find(new FilterBuilder().add("structuralTagsGroupId", groups.get(0).getId()).build())
                );
            }

            // A copied shop starts without phones, so the copy does not carry over the source
            // shop's numbers.
            if (getAction() == ActionView.COPY) {
                shop.setPhones(null);
            }

            // Phone types come from a comma-separated property, trimmed and collected into a set.
            // For example "work, home,work" becomes {"work", "home"}.
            phonesGrid.setPhoneTypes(
                    Arrays.stream(propertiesApi.getStringProperty("CARDSMOBILE_PHONES_TYPES").split(","))
                            .map(String::trim)
                            .collect(Collectors.toSet())
            );
        }
    }
}
