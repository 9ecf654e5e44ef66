/*
 * Read view that lists global and local properties in one grid and hands editing to the injected
 * PropertyEditElementView. enter turns the URL parameter into a group filter, adds a filter that
 * hides invisible properties and clears the selection. The count callback adds the totals of both
 * APIs, and the fetch callback treats the rows as all global properties followed by local ones,
 * splitting a page across the two where needed. Columns show a type icon, a translated name and
 * the value, and a selected local property always gets an allowed permission.
 */
package su.obvaza.controlcenter.views;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.data.provider.Query;
import com.vaadin.navigator.ViewChangeListener;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.DescriptionGenerator;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.StyleGenerator;
import com.vaadin.ui.components.grid.SingleSelectionModel;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;
import org.vaadin.teemu.switchui.Switch;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.dataproviders.BaseCC;
import su.obvaza.controlcenter.dataproviders.BaseFC;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.permission.Permission;
import su.obvaza.controlcenter.services.v2.api.LocalPropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.PropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.models.BooleanFilter;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.Property;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.controlcenter.services.v2.models.ViewUrls;
import su.obvaza.controlcenter.views.utils.Urls;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;
import su.obvaza.vaadin.addons.fontawesome.FontAwesomeLabel;

/**
 * One instance per Vaadin UI, reached through the view name "property".
 */
@UIScope
@SpringView(name = "property")
public class PropertyView extends BaseObjectTreeReadView<Property, String> {
    /**
     * Group that the OTHER filter excludes in addition to the menu groups.
     */
    private static final String SMS_GROUP = "sms";

    @UiField
    private Label description;
    @UiField
    private Label propertyName;
    @UiField
    private Label value;
    @PropertyConverter(ConverterType.BOOLEAN_LOCAL_SETTINGS)
    @UiField
    private Label local;

    @Autowired
    private PropertiesApiImpl properties;
    @Autowired
    private LocalPropertiesApiImpl localProperties;

    public PropertyView(@Autowired PropertyEditElementView view) {
        super(Property.class, null, view);
    }

    /**
     * The grid row is used as it is; no fresh copy is loaded.
     */
    @Override
    protected Property getActualObject(Property property) {
        return property;
    }

    @Override
    public void enter(ViewChangeListener.ViewChangeEvent event) {
        super.enter(event);
        // Инициализируем значения фильтров, в зависимости от переданных параметров
        String group = event.getParameters();
        StringFilter groupFilter = new StringFilter();
        if (ViewUrls.OTHER.getValue().equals(group)) {
            groupFilter
                    .values(Urls.PROPERTY_MENUS.keySet().stream()
                            .filter(s -> !s.equals(ViewUrls.OTHER.getValue()))
                            .collect(Collectors.toList()))
                    .useRegex(false)
                    .exclude(true);
            groupFilter.addValuesItem(SMS_GROUP);
        } else {
            if (StringUtils.isNotEmpty(group)) {
                groupFilter.addValuesItem(group)
                    .useRegex(false);
            }
        }
        RequestFilter filter = new RequestFilter();
        // Properties whose unvisible flag is checked are excluded whatever group is chosen.
        filter.setFilter(ImmutableMap.of("group", groupFilter, "unvisible", new BooleanFilter().checked(true).exclude(true)));
        getGridDataProvider().setFilter(filter);
        // A row selected on an earlier visit is cleared each time the view is entered.
        resetSelectedValue();
    }

    /**
     * Clears the current object and the grid selection, and passes false to
     * setAccessActionElement.
     */
    private void resetSelectedValue() {
        currentObject = null;
        getObjectGrid().deselectAll();
        setAccessActionElement(false);
    }

    @Override
    protected BaseCC<Property> createCC() {
        return new BaseCC<Property>() {
            @Override
            protected Integer apiCount(Query<Property, RequestFilter> query) {
                FilteredRequest request = new FilteredRequest();
                request.filter(getFilter(query));
                // Both APIs get the same filter, and their counts are added and then narrowed to
                // int.
                return (int) (properties.count(request).getValue() + localProperties.count(request).getValue());
            }
        };
    }

    @Override
    protected CallbackDataProvider.FetchCallback<Property, RequestFilter> createFC() {
        return new BaseFC<Property>() {
            @Override
            protected List<Property> apiFetch(Query<Property, RequestFilter> query) {
                FilteredRequest request = new FilteredRequest();
                request.filter(getFilter(query));
                List<Property> result = Lists.newArrayList();
                Long size = properties.count(request).getValue();
                if (query.getOffset() >= size) {
                    result.addAll(localProperties.find(
                            request,
                            query.getOffset() - size.intValue(),
                            query.getLimit(),
                            getConverterType().getValue()));
                } else if (query.getOffset() < size && query.getOffset() + query.getLimit() > size) {
                    result.addAll(properties.find(
                            request,
                            query.getOffset(),
                            query.getLimit(),
                            getConverterType().getValue()));
                    result.addAll(localProperties.find(
                            request,
                            0,
                            query.getLimit() - result.size(),
                            getConverterType().getValue()));
                } else {
                    result.addAll(properties.find(
                            request,
                            query.getOffset(),
                            query.getLimit(),
                            getConverterType().getValue()));
                }
                // When the query carries sort orders, rows keep the order in which they were
                // fetched. Otherwise they are sorted within the page by position, rows without a
                // position last, and then by description, rows without a description last.
                if (CollectionUtils.isNotEmpty(result)) {
                    if (!CollectionUtils.isEmpty(query.getSortOrders())) {
                        return result;
                    }
                    // Sorting applies only within the fetched page, not across pages.
                    result.sort(Comparator.comparing(Property::getPosition, Comparator.nullsLast(Comparator.naturalOrder()))
                            .thenComparing(Property::getDescription, Comparator.nullsLast(Comparator.naturalOrder())));
                }
                return result;
            }
        };
    }

    /**
     * Builds the columns and makes the grid keep a selected row selected rather than allow
     * deselecting it.
     */
    @Override
    protected void createColumns(Grid<Property> objectsGrid) {
        // The type column exists only outside SINGLE hierarchy mode; its tooltip comes from the
        // BOOLEAN_LOCAL_SETTINGS converter map keyed by the local flag, and is empty when the flag
        // has no entry.
        if (getHierarchyMode() != HierarchyMode.SINGLE) {
            objectsGrid.addComponentColumn((ValueProvider<Property, FontAwesomeLabel> & Serializable) PropertyView::getLabelForProperty)
                    .setHandleWidgetEvents(true)
                    .setCaption("Тип")
                    .setMaximumWidth(40)
                    .setResizable(false)
                    .setId("local")
                    .setHidable(true)
                    .setHidden(false)
                    .setSortable(false)
                    .setStyleGenerator((StyleGenerator<Property> & Serializable) p -> "v-align-center")
                    .setDescriptionGenerator((DescriptionGenerator<Property> & Serializable) property ->
                            ((Map<Boolean, String>) ConverterType.BOOLEAN_LOCAL_SETTINGS.getData())
                                    .getOrDefault(property.getLocal(), ""));
        }
        // The short name comes from Dict.PROPS_RUS_SHORT_DESCRIPS by property name, falling back
        // to the property's description.
        objectsGrid.addColumn((ValueProvider<Property, String> & Serializable) property ->
                Dict.PROPS_RUS_SHORT_DESCRIPS.getOrDefault(property.getPropertyName(), property.getDescription()))
                .setCaption("Название")
                .setId("name")
                .setHidable(true)
                .setHidden(false)
                .setSortable(false);
        // Booleans show a disabled switch set from the parsed value; other types show a label,
        // translated through Dict.PROPERTY_CHOICES when the choice list is non-null, even if
        // empty, and shown raw otherwise.
        objectsGrid.addComponentColumn((ValueProvider<Property, AbstractComponent> & Serializable) item -> {
            Property property = item;
            if (property.getDataType() == Property.DataTypeEnum.BOOLEAN) {
                Switch switcher = new Switch();
                switcher.setValue(BooleanUtils.toBoolean(property.getValue()));
                switcher.setEnabled(false);
                return switcher;
            } else {
                Label label = new Label();
                label.setValue(property.getChoices() != null ?
                        Dict.PROPERTY_CHOICES.getOrDefault(property.getValue(), property.getValue()) : property.getValue());
                return label;
            }
        })
                .setHandleWidgetEvents(true)
                .setCaption("Значение")
                .setHidable(true)
                .setHidden(false);
        ((SingleSelectionModel<Property>) objectsGrid.getSelectionModel()).setDeselectAllowed(false);
    }

    /**
     * A null local flag gives a question mark, true gives a map marker and false a network icon.
     */
    private static FontAwesomeLabel getLabelForProperty(Property property) {
        // По умолчанию используем знак вопроса, если информации нет
        if (property.getLocal() == null) {
            return ObvazaFontAwesome.QUESTION_CIRCLE.getLabel();
        }

        if (property.getLocal()) {
             return ObvazaFontAwesome.MAP_MARKER_ALT.getLabel();
        } else {
            return ObvazaFontAwesome.NETWORK_WIRED.getLabel();
        }
    }

    /**
     * A selected local property is always allowed, with an empty message; everything else,
     * including no selection, follows the base class permission.
     */
    @Override
    protected Permission getPermission(AbstractComponent component) {
        if (currentObject != null && Boolean.TRUE.equals(currentObject.getLocal())) {
            return new Permission(true, "");
        } else {
            return super.getPermission(component);
        }
    }
}
