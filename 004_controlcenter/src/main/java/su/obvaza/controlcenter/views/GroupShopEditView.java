/*
 * Bulk-edit form for shops on top of GroupBaseEditView. The constructor sets item captions and
 * time masks, links region to locality, and lets the IsSet checkboxes enable region and the parent
 * server combo. fetchModel reloads the dictionary lists and builds a blank Shop. That Shop's label
 * and structural tag lists are the same list objects handed to the embedded panels. The parent
 * server row appears only in CENTRAL hierarchy mode. bindingFields attaches localityValidator,
 * whose empty-allowed flag the region listener switches. save reports failures in notifications
 * and records the outcome through setSave.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.HasValue;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.addons.ComboBoxMultiselect;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.GroupBeanValidationBinder;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.api.ExchangeTypesApiImpl;
import su.obvaza.controlcenter.services.v2.api.LocalitiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.MiddleServersApiImpl;
import su.obvaza.controlcenter.services.v2.api.OrganizationsApiImpl;
import su.obvaza.controlcenter.services.v2.api.RegionsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.api.VendorsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ExchangeType;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.Locality;
import su.obvaza.controlcenter.services.v2.models.MiddleServer;
import su.obvaza.controlcenter.services.v2.models.Organization;
import su.obvaza.controlcenter.services.v2.models.Region;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.ShopLabel;
import su.obvaza.controlcenter.services.v2.models.StructuralTag;
import su.obvaza.controlcenter.services.v2.models.TargetType;
import su.obvaza.controlcenter.services.v2.models.Vendor;
import su.obvaza.controlcenter.validators.NullValueValidator;
import su.obvaza.controlcenter.views.embededviews.ShopLabelsPanel;
import su.obvaza.controlcenter.views.embededviews.StructuralTagsPanel;
import su.obvaza.controlcenter.views.utils.Formats;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class GroupShopEditView extends GroupBaseEditView<Shop, String> {

    private static final long serialVersionUID = 1L;
    
    /**
     * Binding key for the locality field, used both to add the validator in bindingFields and to
     * revalidate in the listeners; it must match the binder's property name.
     */
    private static final String LOCALITY_CONST = "locality";

    @UiField
    private HorizontalLayout parentServerLayout;

    /**
     * Holds MiddleServer objects and goes through the SERVER_OBJ_TO_ID converter. It is filled
     * only when the hierarchy mode is CENTRAL.
     */
    @UiField
    @PropertyConverter(ConverterType.SERVER_OBJ_TO_ID)
    private ComboBox<MiddleServer> parentId;

    @UiField
    private CheckBox parentIdIsSet;

    /**
     * Has no IsSet checkbox of its own; localityIsSet enables or disables it.
     */
    @UiField
    private ComboBox<Region> region;

    @UiField
    private ComboBox<Locality> locality;

    @UiField
    private CheckBox localityIsSet;

    /**
     * Container that receives structuralTagsPanel in each fetchModel.
     */
    @UiField
    private HorizontalLayout structuralTags;

    @UiField
    private CheckBox structuralTagsIsSet;

    @UiField
    private HorizontalLayout shopLabels;

    @UiField
    private CheckBox shopLabelsIsSet;

    @UiField
    @PropertyConverter(ConverterType.SET_TO_LIST)
    private ComboBoxMultiselect<ExchangeType> dictExchangeTypes;

    @UiField
    private CheckBox dictExchangeTypesIsSet;

    @UiField
    private TextArea extendedOptions;

    @UiField
    private CheckBox extendedOptionsIsSet;

    @UiField
    private ComboBox<Vendor> vendor;

    @UiField
    private CheckBox vendorIsSet;

    /**
     * The time input mask from the constructor is applied before the STRING_TIME_TO_LONG converter
     * reads the text.
     */
    @UiField
    @PropertyConverter(ConverterType.STRING_TIME_TO_LONG)
    protected TextField openingTime;

    @UiField
    private CheckBox openingTimeIsSet;

    @UiField
    @PropertyConverter(ConverterType.STRING_TIME_TO_LONG)
    protected TextField closingTime;

    @UiField
    private CheckBox closingTimeIsSet;

    @UiField
    private ComboBox<Organization> organizationExcise;

    @UiField
    private CheckBox organizationExciseIsSet;

    @UiField
    private TextField kppExcise;

    @UiField
    private CheckBox kppExciseIsSet;

    @UiField
    private TextField fsrarIdExcise;

    @UiField
    private CheckBox fsrarIdExciseIsSet;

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
    private MiddleServersApiImpl middleServersApi;

    /**
     * Replaced with a new list on every fetchModel and shared by reference with the Shop and
     * shopLabelsPanel.
     */
    private List<ShopLabel> selectedShopLabels;

    @Autowired
    private ShopLabelsPanel shopLabelsPanel;

    private List<StructuralTag> selectedStructuralTags;

    @Autowired
    private StructuralTagsPanel structuralTagsPanel;

    /**
     * Для того, чтобы сделать локацию обязательной, если регион задан создаем валидатор который будет проверять задана
     * ли локация.
     */
    private NullValueValidator localityValidator = new NullValueValidator();

    public GroupShopEditView(@Autowired ShopsApiImpl api) throws IllegalArgumentException {
        super(Shop.class, api);
        // No region is chosen at start, so locality may be empty until a region is picked.
        localityValidator.setEmptyAllowed(true);

        region.setItemCaptionGenerator((ItemCaptionGenerator<Region>) item -> item.getName());
        locality.setItemCaptionGenerator((ItemCaptionGenerator<Locality>) item -> item.getName());
        dictExchangeTypes.setItemCaptionGenerator((ItemCaptionGenerator<ExchangeType>) item -> item.getName());
        organizationExcise.setItemCaptionGenerator((ItemCaptionGenerator<Organization>) item -> item.getName());
        vendor.setItemCaptionGenerator((ItemCaptionGenerator<Vendor>) item -> item.getVendorName());
        Formats.setTimeInputMask(openingTime, false);
        Formats.setTimeInputMask(closingTime, false);
        
        // Locality is cleared first so a locality from the old region never stays selected. With a
        // region, for example id 5, localities are fetched with filter regionId=5, sorted by name,
        // and an empty locality becomes invalid. Without a region the list is emptied and locality
        // turns optional. The binding is then validated at once so the required error shows or
        // clears right away. This relies on the locality binding existing.
        region.addValueChangeListener((HasValue.ValueChangeListener<Region>) event -> {
            locality.clear();
            if(event != null && event.getValue() != null) {
                locality.setItems(localitiesApi.find(new FilterBuilder().add("regionId", event.getValue().getId()).sort("name").build()));
                locality.setRequiredIndicatorVisible(true);
                localityValidator.setEmptyAllowed(false);
            }
            else {
                locality.setItems(new ArrayList<Locality>());
                locality.setRequiredIndicatorVisible(false);
                localityValidator.setEmptyAllowed(true);
            }
            getBinder().getBinding(LOCALITY_CONST).get().validate();
        });
        
        // Ticking the box enables region and shows the required mark only if a region is already
        // chosen, then revalidates. Unticking disables region and hides the mark but leaves the
        // validator's empty-allowed flag as it was.
        localityIsSet.addValueChangeListener((HasValue.ValueChangeListener<Boolean>) event -> {
            if (event != null && event.getValue() != null) {
                region.setEnabled(event.getValue());
                if (event.getValue()) {
                    locality.setRequiredIndicatorVisible(!region.isEmpty());
                    getBinder().getBinding(LOCALITY_CONST).get().validate();
                } else {
                    locality.setRequiredIndicatorVisible(false);
                }
            }
        });

        // Servers are shown as "name (code)", for example a server named Main with code 01 appears
        // as "Main (01)".
        parentId.setItemCaptionGenerator((ItemCaptionGenerator<MiddleServer>) item -> String.format("%s (%s)", item.getName(), item.getCode()));
        // The parent server combo can be edited only while its IsSet box is ticked.
        parentIdIsSet.addValueChangeListener((HasValue.ValueChangeListener<Boolean>) event -> {
            parentId.setEnabled(event.getValue());
        });
    }

    @Override
    protected Shop fetchModel() {
        // Clearing region first runs the region listener, which also empties the locality list and
        // makes locality optional again.
        region.clear();
        // Only exchange types whose targetType is SHOP are offered, sorted by name.
        dictExchangeTypes.setItems(exchangeTypesApi.find(
                new FilterBuilder().add("targetType", TargetType.SHOP.name()).sort("name").build()));
        vendor.setItems(vendorsApi.findAll());
        region.setItems(regionsApi.find(new FilterBuilder().sort("name").build()));
        List<Organization> organizations = organizationsApi.findAll();
        organizationExcise.setItems(organizations);

        // The same list objects are given to both the Shop and the panels, so entries the panels
        // put into these lists are what the saved Shop carries.
        Shop shop = new Shop();
        selectedShopLabels = new ArrayList<>();
        shop.setShopLabels(selectedShopLabels);
        // Removing the old children before adding the panel keeps it from being added twice when
        // the view is filled again.
        shopLabels.removeAllComponents();
        shopLabels.addComponent(shopLabelsPanel);
        shopLabelsPanel.setSelectedShopLabels(selectedShopLabels);
        selectedStructuralTags = new ArrayList<>();
        shop.setStructuralTags(selectedStructuralTags);
        structuralTags.removeAllComponents();
        structuralTags.addComponent(structuralTagsPanel);
        structuralTagsPanel.setSelectedStructuralTags(selectedStructuralTags);
        // Only a central server picks a parent middle server. Otherwise the row is hidden and
        // parentId gets no items.
        if (getCashServerMode().getHierarchyMode() == HierarchyMode.CENTRAL) {
            parentServerLayout.setVisible(true);
            parentId.setItems(middleServersApi.find(new FilteredRequest()));
        } else {
            parentServerLayout.setVisible(false);
        }
        return shop;
    }
    
    @Override
    protected void bindingFields(GroupBeanValidationBinder<Shop> binder, Map<String, BinderInfo<Shop>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        bindedFields.get(LOCALITY_CONST).getBinderBuilder().withValidator(localityValidator);
    }

    @Override
    protected void save(Shop model) {
        try {
            super.save(model);
            setSave(true);
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().contains("user has no rights")) {
                setSave(false);
                String shop = getUnitsIds().size() > 1 ? "магазины." : "магазин.";
                Notification.show("Невозможно изменить " + shop + " Проверьте правила доступа для пользователя.",
                        Notification.Type.ERROR_MESSAGE);
            } else {
                Notification.show(e.toString(), Notification.Type.ERROR_MESSAGE);
            }
        }
    }
}
