/*
 * List view of catalog attributes. It has a filterable grid and read-only labels for the selected
 * row, and it embeds a CatalogAttributeEditView taken from the factory. Each grid column is
 * registered with gridFiltersService using a filter type that matches its data. The attribute and
 * EGAIS columns show text from the Dict maps, and the matching labels use converters added in
 * bindingFields. When a row is selected, the label visibility follows the same attribute rules as
 * the edit form. After each grid update, the grid is passed to ComponentUtils.updateUiGridView.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueContext;
import com.vaadin.data.ValueProvider;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;

import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.EnumToStringConverter;
import su.obvaza.controlcenter.binding.IntegerMapToStringConvertor;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.CatalogAttributesApiImpl;
import su.obvaza.controlcenter.services.v2.models.CatalogAttribute;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class CatalogAttributeView extends BaseObjectDictionaryView<CatalogAttribute, Integer> {

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
	private Label catalogId;

    @UiField
    private Label alcoholPercent;

    @UiField
    private Label attribute;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label age;

    @UiField
    private Label egaisType;

    @UiField
    private Label titleLbl;

    /**
     * Converts the attribute enum for the attribute label; it is attached to that binding in
     * bindingFields.
     */
    private EnumToStringConverter attributeConverter = new EnumToStringConverter();

    private IntegerMapToStringConvertor egaisTypeConverter;

    public CatalogAttributeView(@Autowired CatalogAttributesApiImpl catalogAttributesRepository,
            @Autowired ObjectFactory<CatalogAttributeEditView> embeddedCatalogAttributeEditViewFactory) {

        super(CatalogAttribute.class, catalogAttributesRepository, embeddedCatalogAttributeEditViewFactory.getObject());
        attributeConverter.convertToModel(attribute.getValue(), new ValueContext(Locale.ENGLISH));

        // Maps integer EGAIS codes to their CATALOG_EGAIS text for the egaisType label.
        egaisTypeConverter = new IntegerMapToStringConvertor();
        egaisTypeConverter.setMap(Dict.CATALOG_EGAIS);
    }

    @Override
    public String getTitle() {
        return "Параметры каталогов";
    }

    @Override
    protected void createColumns(final Grid<CatalogAttribute> userGrid) {
        // The identifier column has the id "catalogId" and a long-number filter.
        gridFiltersService.addGridLongFilterToGrid(
                userGrid.addColumn(CatalogAttribute::getIdentifier)
                        .setCaption("Код")
                        .setId("catalogId")
                        .setHidable(true)
                        .setMaximumWidth(150));

        // The column shows the MAP_ATTRIBUTE text for each row's enum, and its enum filter is
        // built from the same map, so the filter choices match the shown captions.
        gridFiltersService.addGridEnumFilterToGrid(
                userGrid.addColumn((ValueProvider<CatalogAttribute, String>) item -> Dict.MAP_ATTRIBUTE.get(item.getAttribute()))
                        .setCaption("Параметр")
                        .setId("attributes")
                        .setHidable(true)
                        .setHandleWidgetEvents(true),
                Dict.MAP_ATTRIBUTE);

        // This column and the two after it start hidden but can be hidden or shown, so the default
        // grid shows only the code and the attribute.
        gridFiltersService.addGridDoubleFilterToGrid(
                userGrid.addColumn(CatalogAttribute::getAlcoholPercent)
                        .setCaption("Процент алкоголя")
                        .setId("alcoholPercent")
                        .setHidable(true)
                        .setHidden(true));

        gridFiltersService.addGridLongFilterToGrid(
                userGrid.addColumn(CatalogAttribute::getAge)
                        .setCaption("Мин. возраст покупателя")
                        .setId("age")
                        .setHidable(true)
                        .setHidden(true));

        // The EGAIS column shows text from CATALOG_EGAIS while its combo filter works on the
        // integer keys of the same map.
        gridFiltersService.addGridComboBoxIntFilterToGrid(
                userGrid.addColumn((ValueProvider<CatalogAttribute, String>) item -> Dict.CATALOG_EGAIS.get(item.getEgaisType()))
                        .setCaption("ЕГАИС")
                        .setId("egaisType")
                        .setHidable(true)
                        .setHidden(true),
                Dict.CATALOG_EGAIS);
    }

    @Override
    protected void doCustomActionSingleSelectGrid(HasValue.ValueChangeEvent<CatalogAttribute> event) {
        // The rule reads currentObject rather than the event value. ALCOHOL shows all three
        // labels, AGE_CONTROL and TOBACCO_PRODUCTS show only age, and any other value hides all
        // three.
        alcoholPercent.setVisible(currentObject.getAttribute() == CatalogAttribute.AttributeEnum.ALCOHOL);
        egaisType.setVisible(currentObject.getAttribute() == CatalogAttribute.AttributeEnum.ALCOHOL);
        age.setVisible(currentObject.getAttribute() == CatalogAttribute.AttributeEnum.ALCOHOL
                || currentObject.getAttribute() == CatalogAttribute.AttributeEnum.AGE_CONTROL
                || currentObject.getAttribute() == CatalogAttribute.AttributeEnum.TOBACCO_PRODUCTS);
    }

    @Override
    protected void bindingFields(Binder<CatalogAttribute> binder, Map<String, BinderInfo<CatalogAttribute>> bindedFields) {
        // Both converters are attached before the base call completes the bindings.
        bindedFields.get("attribute").getBinderBuilder().withConverter(attributeConverter);
        bindedFields.get("egaisType").getBinderBuilder().withConverter(egaisTypeConverter);
        super.bindingFields(binder, bindedFields);
    }

    @Override
    protected void updateGrid(CatalogAttribute object, boolean doNotUseFilter) {
        super.updateGrid(object, doNotUseFilter);
        // Runs only after the base refresh has finished.
        ComponentUtils.updateUiGridView(getObjectGrid());
    }
}
