/*
 * Lists units of measure in a filterable grid and embeds one UnitsEditView for editing. The code,
 * name, measure and weight flag columns each register a matching filter with gridFiltersService.
 * The measure column and its combo filter share one code-to-name map, taken from the FRUNITS
 * converter's data. The weight flag is shown as a disabled checkbox in a component column.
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
import su.obvaza.controlcenter.services.v2.api.UnitssApiImpl;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.Units;

@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class UnitsView extends BaseObjectDictionaryView<Units, Integer> {

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label code;

    @UiField
    private Label name;

    @UiField
    @PropertyConverter(ConverterType.INTEGER_TO_STRING)
    private Label flag;

    @UiField
    @PropertyConverter(ConverterType.FRUNITS_INTEGER_TO_STRING)
    private Label frunit;

    public UnitsView(@Autowired UnitssApiImpl unitssRepository,
                     ObjectFactory<UnitsEditView> embeddedUnitsEditViewFactory) {
        // The factory is asked once, at construction, so this view keeps a single edit view
        // instance for its lifetime.
        super(Units.class, unitssRepository, embeddedUnitsEditViewFactory.getObject());
    }

    @Override
    protected ObjectConverterType getGridObjectConverterType() {
        return ObjectConverterType.SHORT;
    }

    @Override
    protected void createColumns(Grid<Units> userGrid) {
        gridFiltersService.addGridLongFilterToGrid(
                userGrid.addColumn((ValueProvider<Units, Number> & Serializable) Units::getCode)
                        .setCaption("Код")
                        .setId("code")
                        .setHidable(true)
        );

        gridFiltersService.addGridTextFilterToGridForDict(
                userGrid.addColumn((ValueProvider<Units, String> & Serializable) Units::getName)
                        .setCaption("Наименование")
                        .setId("name")
                        .setHidable(true));

        // The converter data is cast without a check to an Integer-to-name map. The same map
        // renders the cells and supplies the filter choices, so the two always agree.
        Map<Integer, String> frunitsMap = (Map<Integer, String>) ConverterType.FRUNITS_INTEGER_TO_STRING.getData();

        gridFiltersService.addGridComboBoxIntFilterToGrid(
                userGrid.addColumn((ValueProvider<Units, String> & Serializable) item -> frunitsMap.get(item.getFrunit()))
                        .setCaption("Мера количества предмета расчета")
                        .setId("frunit")
                        .setHidable(true)
                , frunitsMap
        );

        String idColumnFlag = "flag";

        gridFiltersService.addGridComboBoxBooleanAsIntFilterToGrid(
                userGrid
                        .addComponentColumn((ValueProvider<Units, CheckBox> & Serializable) item -> {
                            // BooleanUtils maps the integer flag to a Boolean: 0 gives false, any
                            // other value gives true, and null stays null, which toBoolean then
                            // treats as false. So a flag of 1 shows as checked, and 0 or null
                            // shows as unchecked.
                            CheckBox checkBox = new CheckBox("", BooleanUtils.toBoolean(BooleanUtils.toBooleanObject(item.getFlag())));
                            // The checkbox is disabled so it only displays the flag and cannot
                            // edit it from the grid.
                            checkBox.setEnabled(false);
                            return checkBox;
                        })
                        .setCaption("Весовой")
                        .setId(idColumnFlag)
                        .setHidable(true)
                        .setWidth(150)
                        .setSortable(true)
                        .setHidden(false)
                        .setHandleWidgetEvents(false)
                        .setStyleGenerator((StyleGenerator<Units> & Serializable) unit -> "v-align-center")
                        .setMinimumWidth(140)
                        .setWidth(140)
        );
        // The header cell is found by the same id string as the column and gets the caption text
        // as its tooltip.
        userGrid.getDefaultHeaderRow().getCell(idColumnFlag).setDescription("Весовой");
    }

    @Override
    public String getTitle() {
        return "Единицы измерения";
    }
}
