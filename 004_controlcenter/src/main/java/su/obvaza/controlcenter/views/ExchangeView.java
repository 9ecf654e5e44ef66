/*
 * A UI-scoped Vaadin Spring view that lists exchange-format definitions in the base tree view's
 * grid and, when one is selected, fills a second read-only grid with its parameters. Selecting a
 * row calls addActionAfterUpdateGrid, which gets the fields that the format id and target type
 * define and pairs them with the values stored on the object. Before a row is deleted,
 * checkForDelRow asks the shop, category, middle-server or cash API which objects still reference
 * the format, and it blocks removal with a notification that lists them. Removal clears the
 * parameter grid before handing over to the base class.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.annotations.PropertyId;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.GridSortOrderBuilder;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.cashserver.rest.v2.converter.ObjectDefaultValueField;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.DefinitionExchangeFormatConverter;
import su.obvaza.controlcenter.services.v2.api.CashesApiImpl;
import su.obvaza.controlcenter.services.v2.api.CategoriesApiImpl;
import su.obvaza.controlcenter.services.v2.api.ExchangeTypesApiImpl;
import su.obvaza.controlcenter.services.v2.api.MiddleServersApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Cash;
import su.obvaza.controlcenter.services.v2.models.ExchangeType;
import su.obvaza.controlcenter.services.v2.models.ExchangeTypeId;
import su.obvaza.controlcenter.services.v2.models.TargetType;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;
import su.obvaza.controlcenter.views.utils.Notifications;

@UIScope
@SpringView(name = "property/exchanges")
public class ExchangeView extends BaseObjectTreeView<ExchangeType> {
    @Autowired
    private ShopsApiImpl shopsApi;

    @Autowired
    private CashesApiImpl cashesApi;

    @Autowired
    private CategoriesApiImpl categoriesApi;

    @Autowired
    private MiddleServersApiImpl middleServersApi;

    @UiField
    private Label name;

    @UiField
    private Label description;

    /**
     * Binds the label to the nested property exchangeTypeId.id rather than to a property named
     * after the field.
     */
    @UiField
    @PropertyId("exchangeTypeId.id")
    private Label exchangeTypeId;

    /**
     * Uses the same converter type whose data map supplies the display text of the targetType
     * column in createColumns.
     */
    @UiField
    @PropertyConverter(ConverterType.EXCHANGE_TARGET_TYPE)
    private Label targetType;

    /**
     * Only addActionAfterUpdateGrid fills this grid, and only removeElement empties it.
     */
    @UiField
    private Grid<InternalRepresentationExchangeType> gridParams;

    public ExchangeView(@Autowired ExchangeTypesApiImpl api, @Autowired ExchangeEditView view) {
        super(ExchangeType.class, api, view);
        // The intersection cast makes the lambda Serializable, as Vaadin listeners are serialized
        // with the session. A null value means deselection and is ignored, so the parameter grid
        // keeps showing the last selected format.
        objectsGrid.asSingleSelect().addValueChangeListener((HasValue.ValueChangeListener<ExchangeType> & Serializable) e -> {
            if (e.getValue() != null) {
                ExchangeType selectExchangeType = e.getValue();
                addActionAfterUpdateGrid(selectExchangeType);
            }
        });
        // The description is also used as the tooltip, so text cut off by the 550 px width cap can
        // still be read in full.
        gridParams.addColumn(InternalRepresentationExchangeType::getDescription).setCaption("Описание")
                .setDescriptionGenerator(InternalRepresentationExchangeType::getDescription).setMaximumWidth(550)
                .setId("desc");
        gridParams.addColumn(InternalRepresentationExchangeType::getValue).setCaption("Текущее значение")
                .setId("value");
        // No selection mode, so the parameter grid only displays values.
        gridParams.setSelectionMode(Grid.SelectionMode.NONE);
    }

    @Override
    protected boolean checkForDelRow(ExchangeType currentObject) {
        // Shop-targeted formats are referenced through the "dictExchangeTypes" property of shops,
        // categories and middle servers. All three results are merged so that a single
        // notification lists every blocker.
        if (currentObject.getTargetType() == TargetType.SHOP) {
            List<TreeObject> used = new ArrayList<>();
            used.addAll(shopsApi.findUsed("dictExchangeTypes", currentObject.getId()));
            used.addAll(categoriesApi.findUsed("dictExchangeTypes", currentObject.getId()));
            used.addAll(middleServersApi.findUsed("dictExchangeTypes", currentObject.getId()));
            if (CollectionUtils.isNotEmpty(used)) {
                Notifications.withHrefSupport("Удаление формата обмена невозможно, т.к. он установлен для следующих объектов", used.stream().map(Notifications::getNotificationRepresentationWithType));
                return false;
            }
        } else if (currentObject.getTargetType() == TargetType.CASH) {
            // Cash-targeted formats are referenced through the "saleExchangeTypes" property of
            // cashes instead.
            List<Cash> cashes = cashesApi.findUsed("saleExchangeTypes", currentObject.getId());
            if (CollectionUtils.isNotEmpty(cashes)) {
                // Shop names are looked up once for all cashes, so each entry in the notification
                // can show the shop its cash belongs to.
                Map<String, String> shopNames = Notifications.getShopNamesFor(cashes.stream(), shopsApi);
                Notifications.withHrefSupport("Удаление формата обмена невозможно, т.к. он установлен для следующих касс",
                        cashes.stream().map(cash -> Notifications.getEndPointsNotificationRepresentation(cash, shopNames, TreeObjectType.CASH)));
                return false;
            }
        }
        // Formats with any other target type, or with none, are not checked and can always be
        // deleted.
        return true;
    }

    @Override
    protected void removeElement(ExchangeType currentObject) {
        // Cleared first, so the grid does not keep showing the parameters of a format that no
        // longer exists.
        gridParams.setItems();
        super.removeElement(currentObject);
    }

    @Override
    protected void createColumns(Grid<ExchangeType> clusterGrid) {
        clusterGrid.addColumn((ValueProvider<ExchangeType, String> & Serializable) exchangeType -> exchangeType.getName()).setCaption("Название")
                .setMaximumWidth(350)
                .setId("name");
        clusterGrid.addColumn((ValueProvider<ExchangeType, String> & Serializable) exchangeType -> exchangeType.getExchangeTypeId().getId()).setCaption("Тип формата обмена")
                .setId("exchangeTypeId");
        // The raw cast reads the converter's data as a map from target type to label. Target types
        // missing from the map fall back to the default text instead of a blank cell.
        clusterGrid.addColumn((ValueProvider<ExchangeType, String> & Serializable) exchangeType -> (String) ((Map) ConverterType.EXCHANGE_TARGET_TYPE.getData())
                        .getOrDefault(exchangeType.getTargetType(), "Не указано"))
                .setCaption("Тип объекта")
                .setId("targetType");
        // The default sort is by target type and then by exchange type id, both ascending, so
        // formats for the same kind of object sit together.
        clusterGrid.setSortOrder(new GridSortOrderBuilder<ExchangeType>()
                .thenAsc(clusterGrid.getColumn("targetType"))
                .thenAsc(clusterGrid.getColumn("exchangeTypeId")).build());
    }

    @Override
    protected void addActionAfterUpdateGrid(ExchangeType object) {
        TargetType objectTargetType = object.getTargetType();
        ExchangeTypeId exchanger = object.getExchangeTypeId();
        Map<String, Object> params = object.getParams();

        // The set of fields depends on both the format id and the target type. The stored params
        // only supply their current values.
        Map<String, ObjectDefaultValueField> fieldExchangeType = DefinitionExchangeFormatConverter.paramsExchangeType(exchanger,
                objectTargetType);
        List<InternalRepresentationExchangeType> listFieldExchangeType = InternalRepresentationExchangeType.getListParams(fieldExchangeType,
                params);
        gridParams.setItems(listFieldExchangeType);
    }
}
