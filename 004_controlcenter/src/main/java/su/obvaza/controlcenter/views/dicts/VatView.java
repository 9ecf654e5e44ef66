/*
 * Read-only Vaadin view of tax records of type Vat, backed by VatsApiImpl and paired with a
 * VatEditView that is fetched once from an ObjectFactory at construction. createColumns adds four
 * columns (code, name, rate and mode) and registers each one with gridFiltersService using a
 * numeric, text, double and boolean-as-integer filter in that order. The mode flag is drawn as a
 * disabled checkbox, so the grid only displays it.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.ValueProvider;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.StyleGenerator;

import java.io.Serializable;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.VatsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Vat;

/**
 * Представление справочника налогов.
 */
@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class VatView extends BaseObjectDictionaryView<Vat, Integer> {

    /**
     * Detail labels are named after Vat properties; code and mode carry PropertyConverter
     * annotations for integer conversion.
     */
    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label code;

    @UiField
    private Label name;

    @UiField
    private Label rate;

    @UiField
    @PropertyConverter(ConverterType.INTEGER_TO_STRING)
    private Label mode;

    /**
     * Both dependencies are injected, and the edit view is taken from the factory once and passed
     * to the base constructor.
     */
    public VatView(@Autowired VatsApiImpl vatsRepository,
                   @Autowired ObjectFactory<VatEditView> embeddedVatEditViewFactory) {
        super(
                Vat.class,
                vatsRepository,
                embeddedVatEditViewFactory.getObject()
        );
    }

    /**
     * Fixed title for this dictionary view.
     */
    @Override
    public String getTitle() {
        return "Налоги";
    }

    @Override
    protected void createColumns(Grid<Vat> userGrid) {
        // Column ids match the Vat property names. Code is fixed at 70 pixels wide, and every
        // column is hidable but starts visible.
        gridFiltersService.addGridLongFilterToGrid(
                userGrid.addColumn((Serializable & ValueProvider<Vat, Integer>) Vat::getCode)
                        .setCaption("Код")
                        .setId("code")
                        .setHidable(true)
                        .setHidden(false)
                        .setHandleWidgetEvents(true)
                        .setWidth(70)
        );

        gridFiltersService.addGridTextFilterToGridForDict(
                userGrid.addColumn((Serializable & ValueProvider<Vat, String>) Vat::getName)
                        .setCaption("Название")
                        .setId("name")
                        .setHidable(true)
                        .setHidden(false)
                        .setHandleWidgetEvents(true)
        );

        // Rate is read from the model as a String and registered with the double filter; its
        // column is 190 pixels wide.
        gridFiltersService.addGridDoubleFilterToGrid(
                userGrid.addColumn((Serializable & ValueProvider<Vat, String>) Vat::getRate)
                        .setCaption("Ставка")
                        .setId("rate")
                        .setHidable(true)
                        .setHidden(false)
                        .setHandleWidgetEvents(true)
                        .setWidth(190)
        );

        gridFiltersService.addGridComboBoxBooleanAsIntFilterToGrid(
                userGrid.addComponentColumn((Serializable & ValueProvider<Vat, CheckBox>) vat -> {
                    // BooleanUtils maps the integer mode to a Boolean, so null and 0 give an
                    // unchecked box and any other value a checked one. For example, mode 1 shows
                    // checked, which the caption reads as tax not included in the item price.
                    CheckBox checkBox = new CheckBox("", BooleanUtils.toBoolean(BooleanUtils.toBooleanObject(vat.getMode())));
                    checkBox.setEnabled(false);

                    return checkBox;
                })
                        .setCaption("Налог не включен в цену товара")
                        .setId("mode")
                        .setHidable(true)
                        .setSortable(true)
                        .setHidden(false)
                        .setHandleWidgetEvents(true)
                        .setStyleGenerator((Serializable & StyleGenerator<Vat>) vat -> "v-align-center")
        );
    }
}
