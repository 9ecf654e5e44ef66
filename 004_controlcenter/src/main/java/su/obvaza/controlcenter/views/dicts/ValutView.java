/*
 * Read-only Vaadin view of currency records of type Valut, backed by ValutsApiImpl. Detail labels
 * are injected by the Clara @UiField binder, and the grid is built in createColumns. Several
 * columns look up a stored code in a ConverterType dictionary and show the raw value when the code
 * has no entry. The code, name and hidden columns are also registered with gridFiltersService. The
 * edit view passed to the base class is taken from an ObjectFactory once, when this request-scoped
 * view is created.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.ValueProvider;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.StyleGenerator;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.collapsiblepanel.CollapsiblePanel;
import su.obvaza.controlcenter.services.v2.api.ValutsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.Valut;

/**
 * Представление справочника валют.
 */
@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class ValutView extends BaseObjectDictionaryView<Valut, Integer> {

    /**
     * Each detail label shares its name with a Valut property, and the labels tagged with
     * PropertyConverter name the ConverterType used to display that property.
     */
    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label code;

    @UiField
    private Label chr;

    @UiField
    private Label name;

    @UiField
    @PropertyConverter(ConverterType.VALUT_TYPE)
    private Label type;

    @UiField
    @PropertyConverter(ConverterType.VALUT_DECPOINT)
    private Label decpoint;

    @UiField
    @PropertyConverter(ConverterType.ROUND_MODE)
    private Label round;

    @UiField
    @PropertyConverter(ConverterType.INTEGER_TO_STRING)
    private Label ishidden;

    @UiField
    @PropertyConverter(ConverterType.VALUT_MODE_BIT_MASK_TO_STRING)
    private Label mode;

    @UiField
    @PropertyConverter(ConverterType.INTEGER_TO_STRING)
    private Label drawer;

    @UiField
    @PropertyConverter(ConverterType.VALUT_INTEGER_TO_STRING)
    private Label stat;

    @UiField
    private CollapsiblePanel valutPanel;

    @UiField
    @PropertyConverter(ConverterType.VALUT_OPERATION)
    private Label operation;

    /**
     * The ValutEditView is fetched once here through getObject and handed to the base constructor
     * together with the model class and the repository.
     */
    public ValutView(@Autowired ValutsApiImpl valutsRepository,
                     ObjectFactory<ValutEditView> embeddedValutEditViewFactory) {
        super(
                Valut.class,
                valutsRepository,
                embeddedValutEditViewFactory.getObject()
        );
    }

    @Override
    protected ObjectConverterType getGridObjectConverterType() {
        return ObjectConverterType.SHORT;
    }

    @Override
    protected void createColumns(Grid<Valut> valutGrid) {
        // Every column gets an id equal to the Valut property it shows. Code gets a numeric filter
        // and name a text filter, while chr is left without one.
        gridFiltersService.addGridLongFilterToGrid(
                valutGrid.addColumn((Serializable & ValueProvider<Valut, Integer>) Valut::getCode)
                        .setCaption("Код")
                        .setId("code")
                        .setHidable(true)
        );

        valutGrid.addColumn((Serializable & ValueProvider<Valut, String>) Valut::getChr)
                .setCaption("Обозначение")
                .setId("chr")
                .setHidable(true);

        gridFiltersService.addGridTextFilterToGridForDict(
                valutGrid.addColumn((Serializable & ValueProvider<Valut, String>) Valut::getName)
                        .setCaption("Наименование")
                        .setId("name")
                        .setHidable(true)
        );

        // Подпись из справочника, иначе исходное значение
        valutGrid.addColumn((Serializable & ValueProvider<Valut, Serializable>) valut -> {
            // The dictionary map is cast unchecked and looked up with the raw type value. The
            // provider returns Serializable because it yields either the String caption or the
            // original value, so a type with no map entry is shown as that raw value.
            String typeValue = ((Map<?, String>) ConverterType.VALUT_TYPE.getData()).get(valut.getType());

            return typeValue != null
                    ? typeValue
                    : valut.getType();
        })
                .setCaption("Тип оплаты в ФР")
                .setId("type")
                .setHidable(true);

        // Same lookup with fallback as the type column, using the VALUT_OPERATION dictionary; no
        // filter is attached to this column.
        valutGrid.addColumn((Serializable & ValueProvider<Valut, Serializable>) valut -> {
            String operationType = ((Map<?, String>) ConverterType.VALUT_OPERATION.getData()).get(valut.getOperation());

            return operationType != null
                    ? operationType
                    : valut.getOperation();
        })
                .setCaption("Тип оплаты в программе")
                .setId("operation")
                .setHidable(true);

        // The id is kept in a variable because it is needed both when creating the column and when
        // finding its header cell below.
        String idColumnIsHidden = "ishidden";

        gridFiltersService.addGridComboBoxBooleanAsIntFilterToGrid(
                valutGrid.addComponentColumn((Serializable & ValueProvider<Valut, CheckBox>) valut -> {
                    // BooleanUtils turns the ishidden value into a Boolean and then into a
                    // primitive, and a null value ends as false, so a record without the flag
                    // shows an unchecked box. The box is disabled, so the cell only displays the
                    // flag.
                    CheckBox checkBox = new CheckBox("", BooleanUtils.toBoolean(BooleanUtils.toBooleanObject(valut.getIshidden())));
                    checkBox.setEnabled(false);

                    return checkBox;
                })
                        .setCaption("Скрытая")
                        .setId(idColumnIsHidden)
                        .setHidable(true)
                        .setWidth(100)
                        .setSortable(true)
                        .setHidden(false)
                        .setHandleWidgetEvents(false)
                        .setStyleGenerator((Serializable & StyleGenerator<Valut>) valut -> "v-align-center")
        );

        // This must run after the column is added, because the header cell is found by that column
        // id.
        valutGrid.getDefaultHeaderRow().getCell(idColumnIsHidden).setDescription("Скрытая");

        // The precision and rounding-mode columns reuse the lookup with fallback, each with its
        // own dictionary, and neither gets a filter.
        valutGrid.addColumn((Serializable & ValueProvider<Valut, Serializable>) valut -> {
            String dictValue = ((Map<?, String>) ConverterType.VALUT_DECPOINT.getData()).get(valut.getDecpoint());

            return dictValue != null
                    ? dictValue
                    : valut.getDecpoint();
        })
                .setCaption("Точность округления")
                .setId("decpoint")
                .setHidable(true);

        valutGrid.addColumn((Serializable & ValueProvider<Valut, Serializable>) valut -> {
            String dictValue = ((Map<?, String>) ConverterType.ROUND_MODE.getData()).get(valut.getRound());

            return dictValue != null
                    ? dictValue
                    : valut.getRound();
        })
                .setCaption("Режим округления")
                .setId("round")
                .setHidable(true);
    }

    /**
     * Fixed title for this dictionary view.
     */
    @Override
    public String getTitle() {
        return "Валюты";
    }
}
