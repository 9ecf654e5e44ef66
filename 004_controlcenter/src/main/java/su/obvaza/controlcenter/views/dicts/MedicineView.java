/*
 * Shows medicines in a filterable grid and the selected record in read-only labels, with a
 * MedicineEditView created at construction for edits. Each label mirrors a field of the edit view,
 * and integer, date and option-mask values are shown as text through the converter named on the
 * label. The grid gets fifteen columns, fourteen of them paired with a header filter whose kind
 * follows the value type, and it asks for the SHORT object form of its data.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.ValueProvider;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;

import java.io.Serializable;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.collapsiblepanel.CollapsiblePanel;
import su.obvaza.controlcenter.services.v2.api.MedicinesApiImpl;
import su.obvaza.controlcenter.services.v2.models.Medicine;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.views.utils.Formats;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class MedicineView extends BaseObjectDictionaryView<Medicine, Integer> {
    /**
     * Integer code shown as label text through STRING_TO_INTEGER; the other integer labels work
     * the same way.
     */
    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label code;

    @UiField
    private Label barcode;

    @UiField
    private Label party;

    @UiField
    private Label series;

    @UiField
    @PropertyConverter(ConverterType.DATE_TO_STRING)
    private Label shelflife;

    @UiField
    private Label producer;

    @UiField
    private Label price;

    @UiField
    private Label packingPrice;

    @UiField
    private Label inn;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label remainQuant;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label cquant;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_OFFSET_DATETIME)
    private Label remainDatetime;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label countryCode;

    @UiField
    private CollapsiblePanel optionsPanel;

    @UiField
    @PropertyConverter(ConverterType.MEDICINE_OPTION_BIT_MASK_TO_STRING)
    private Label options;

    @UiField
    @PropertyConverter(ConverterType.DATE_TO_STRING)
    private Label supplydate;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label rating;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label bonusonsale;

    @UiField
    private Label row;

    @UiField
    private Label shelf;

    @UiField
    private Label dictcode;

    @UiField
    private Label dictname;

    public MedicineView(@Autowired MedicinesApiImpl api,
                        @Autowired ObjectFactory<MedicineEditView> embeddedEditViewFactory) {
        // The edit view is taken from the factory once, when this view is built, and handed to the
        // base class.
        super(Medicine.class, api, embeddedEditViewFactory.getObject());
    }

    @Override
    protected ObjectConverterType getGridObjectConverterType() {
        // Overrides the base choice so the grid works with the SHORT object form of each medicine.
        return ObjectConverterType.SHORT;
    }

    @Override
    protected void createColumns(Grid<Medicine> grid) {
        // The raw ValueProvider intersection cast is why every lambda casts back to Medicine, and
        // Serializable lets Vaadin serialize the getter with the UI. Columns appear in the order
        // they are added; all can be hidden by the user but start visible, and
        // setHandleWidgetEvents(true) lets widgets inside cells receive events.
        gridFiltersService.addGridLongFilterToGrid(grid.addColumn((ValueProvider & Serializable) medicine -> ((Medicine) medicine).getCode())
                .setCaption("Код").setId("code").setWidth(150.0).setHidable(true).setHidden(false).setHandleWidgetEvents(true));
        gridFiltersService.addGridTextFilterToGridForDict(grid.addColumn((ValueProvider & Serializable) medicine -> ((Medicine) medicine).getBarcode())
                .setCaption("Штрих-код").setId("barcode").setWidth(150.0).setHidable(true).setHidden(false).setHandleWidgetEvents(true));
        gridFiltersService.addGridTextFilterToGridForDict(grid.addColumn((ValueProvider & Serializable) medicine -> ((Medicine) medicine).getSeries())
                .setCaption("Серия").setId("series").setWidth(150.0).setHidable(true).setHidden(false).setHandleWidgetEvents(true));
        gridFiltersService.addGridTextFilterToGridForDict(grid.addColumn((ValueProvider & Serializable) medicine -> ((Medicine) medicine).getParty())
                .setCaption("Партия").setWidth(150.0).setId("party").setHidable(true).setHidden(false).setHandleWidgetEvents(true));
        // Shelf life, remain time and supply date each get a date filter plus a renderer; shelf
        // life uses the date-only one.
        gridFiltersService.addGridDateFilterToGrid(grid.addColumn((ValueProvider & Serializable) medicine -> ((Medicine) medicine).getShelflife())
                .setCaption("Срок годности").setId("shelflife").setHidable(true).setHidden(false).setHandleWidgetEvents(true)
                .setRenderer(Formats.getRendererDate()));
        gridFiltersService.addGridTextFilterToGridForDict(grid.addColumn((ValueProvider & Serializable) medicine -> ((Medicine) medicine).getProducer())
                .setCaption("Производитель").setWidth(150.0).setId("producer").setHidable(true).setHidden(false).setHandleWidgetEvents(true));
        // Price is the only column with a double-range filter; the integer counts such as
        // remainQuant, rating and bonusonsale use long filters.
        gridFiltersService.addGridDoubleFilterToGrid(grid.addColumn((ValueProvider & Serializable) medicine -> ((Medicine) medicine).getPrice())
                .setCaption("Цена").setId("price").setHidable(true).setHidden(false).setHandleWidgetEvents(true));
        gridFiltersService.addGridLongFilterToGrid(grid.addColumn((ValueProvider & Serializable) medicine -> ((Medicine) medicine).getRemainQuant())
                .setCaption("Остаток").setWidth(150.0).setId("remainQuant").setHidable(true).setHidden(false).setHandleWidgetEvents(true));
        // Quantity in accounting units is added without a filter, so it can be shown but not
        // filtered from the header.
        grid.addColumn((ValueProvider & Serializable) medicine -> ((Medicine) medicine).getCquant())
                .setCaption("Количество в учетных единицах").setWidth(150.0).setId("cquant").setHidable(true).setHidden(false).setHandleWidgetEvents(true);
        // The remain time column uses the date-time renderer, unlike the date-only renderer of
        // shelf life and supply date.
        gridFiltersService.addGridDateFilterToGrid(grid.addColumn((ValueProvider & Serializable) medicine -> ((Medicine) medicine).getRemainDatetime())
                .setRenderer(Formats.getRendererDateTime()).setCaption("Время актуализации остатка").setId("remainDatetime").setHidable(true).setHidden(false).setHandleWidgetEvents(true));
        // Supply date uses the same date renderer as the shelf life column.
        gridFiltersService.addGridDateFilterToGrid(grid.addColumn((ValueProvider & Serializable) medicine -> ((Medicine) medicine).getSupplydate())
                .setCaption("Дата поставки").setId("supplydate").setHidable(true).setHidden(false).setHandleWidgetEvents(true)
                .setRenderer(Formats.getRendererDate()));
        gridFiltersService.addGridLongFilterToGrid(grid.addColumn((ValueProvider & Serializable) medicine -> ((Medicine) medicine).getRating())
                .setCaption("Рейтинг товара").setWidth(150.0).setId("rating").setHidable(true).setHidden(false).setHandleWidgetEvents(true));
        gridFiltersService.addGridLongFilterToGrid(grid.addColumn((ValueProvider & Serializable) medicine -> ((Medicine) medicine).getBonusonsale())
                .setCaption("Бонус при продаже").setWidth(150.0).setId("bonusonsale").setHidable(true).setHidden(false).setHandleWidgetEvents(true));
        // Row and shelf get text filters; inn, packing price, country code, options, dictcode and
        // dictname have labels but no column, so they show only in the detail view.
        gridFiltersService.addGridTextFilterToGridForDict(grid.addColumn((ValueProvider & Serializable) medicine -> ((Medicine) medicine).getRow())
                .setCaption("Ряд").setWidth(150.0).setId("row").setHidable(true).setHidden(false).setHandleWidgetEvents(true));
        gridFiltersService.addGridTextFilterToGridForDict(grid.addColumn((ValueProvider & Serializable) medicine -> ((Medicine) medicine).getShelf())
                .setCaption("Полка").setWidth(150.0).setId("shelf").setHidable(true).setHidden(false).setHandleWidgetEvents(true));
    }

    @Override
    public String getTitle() {
        return "Лекарственные препараты";
    }
}
