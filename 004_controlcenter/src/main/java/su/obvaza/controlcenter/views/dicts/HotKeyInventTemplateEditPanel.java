/*
 * Lets the user pick goods for a hot key from either a grid of TMC records or a grid of barcodes,
 * and turns the picks into HotKeyInvent records. The constructor lays out both grids' columns and
 * text filters. init() then builds the lazy data providers and converters from the API objects set
 * beforehand, and attach() shows only the grid chosen by byBarcode, with an exclusion filter built
 * from existValues. A double click accepts one item at once through the callback and adds its code
 * to existValues. Otherwise getModels() builds one record per selected row, and the binder counts
 * as valid only while a row is selected in either grid.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.ValueProvider;
import com.vaadin.event.selection.MultiSelectionListener;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.Component;
import com.vaadin.ui.Grid;
import com.vaadin.ui.UI;
import com.vaadin.ui.components.grid.ItemClickListener;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.LazyStringToObjectConverter;
import su.obvaza.controlcenter.customproviders.AbstractDictionaryLazyDataProvider;
import su.obvaza.controlcenter.services.v2.ObjectWithId;
import su.obvaza.controlcenter.services.v2.api.BarcodessApiImpl;
import su.obvaza.controlcenter.services.v2.api.DeptsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.api.UnitssApiImpl;
import su.obvaza.controlcenter.services.v2.models.Barcodes;
import su.obvaza.controlcenter.services.v2.models.Dept;
import su.obvaza.controlcenter.services.v2.models.HotKeyInvent;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.controlcenter.services.v2.models.Tmc;
import su.obvaza.controlcenter.services.v2.models.Units;
import su.obvaza.controlcenter.views.BaseEditViewPanel;
import su.obvaza.controlcenter.views.gridfilters.GridFiltersService;

public class HotKeyInventTemplateEditPanel extends BaseEditViewPanel<HotKeyInvent> {

    @UiField
    private Grid<Tmc> gridTmc;
    @UiField
    private Grid<Barcodes> gridBarcodes;

    /**
     * Chooses the working grid: TRUE means barcodes, and null or FALSE means TMC, because
     * BooleanUtils.isTrue treats null as false.
     */
    private Boolean byBarcode;
    /**
     * Built in init(), not in the constructor, yet the Отдел, Единицы and packing-unit columns
     * call these converters whenever rows render, so rows must not render before init() has run.
     */
    private LazyStringToObjectConverter<Dept, Integer> deptsConverter;
    private LazyStringToObjectConverter<Units, Integer> unitsConverter;
    private AbstractDictionaryLazyDataProvider<Barcodes, String> barcodesDictionaryObjectComboboxLazyDataProvider;
    private AbstractDictionaryLazyDataProvider<Tmc, String> tmcStringDictionaryObjectComboboxLazyDataProvider;
    /**
     * Codes already tied to the hot key; the caller passes this list in, and each double-click
     * accept appends to the same list, so the caller sees the additions too.
     */
    private List<String> existValues;
    private DeptsApiImpl deptsApiImpl;
    private UnitssApiImpl unitsApiImpl;
    private BarcodessApiImpl barcodesApiImpl;
    private TmcsApiImpl tmcApiImpl;
    private GridFiltersService tmcFiltersService;
    private GridFiltersService barcodesFiltersService;
    /**
     * Receives the panel model after a double click; the model's inventCode is set just before
     * this call and cleared just after it.
     */
    private Consumer<HotKeyInvent> acceptCallback;

    public HotKeyInventTemplateEditPanel(Consumer<HotKeyInvent> acceptCallback) {
        super(HotKeyInvent.class);

        this.acceptCallback = acceptCallback;

        // Reads gridTmc, so the @UiField grids must already be bound when super() returns, or this
        // would be null.
        tmcFiltersService = new GridFiltersService(gridTmc);
        // The data provider is lazy, so a filter change only takes effect once refreshAll() makes
        // it fetch rows again.
        tmcFiltersService.addChangeFilterListener((Component.Listener & Serializable) event -> {
            gridTmc.getDataProvider().refreshAll();
        });
        // Only the code and name columns get text filters; the remaining TMC columns are display
        // only.
        tmcFiltersService.addGridTextFilterToGridForDict(gridTmc.addColumn((ValueProvider & Serializable) item -> ((Tmc) item).getCode()).setCaption("Код").setId("code").setHidable(true)
                .setHidden(false).setWidth(200));
        tmcFiltersService.addGridTextFilterToGridForDict(
                gridTmc.addColumn((ValueProvider & Serializable) item -> ((Tmc) item).getName()).setCaption("Наименование").setId("name")
                        .setHidable(true).setHidden(false));
        gridTmc.addColumn((ValueProvider & Serializable) item -> ((Tmc) item).getPrice()).setCaption("Цена").setId("price").setHidable(true)
                .setHidden(false);
        gridTmc.addColumn((ValueProvider & Serializable) item -> ((Tmc) item).getMinprice()).setCaption("Минимальная цена").setId("minprice")
                .setHidable(true).setHidden(true);
        gridTmc.addColumn((ValueProvider & Serializable) item -> ((Tmc) item).getMinretailprice()).setCaption("Минимальная розничная цена")
                .setId("minretailprice").setHidable(true).setHidden(true);
        gridTmc.addColumn((ValueProvider & Serializable) item -> ((Tmc) item).getCquant()).setCaption("Количество").setId("cquant")
                .setHidable(true).setHidden(false);
        gridTmc.addColumn((ValueProvider & Serializable) item -> ((Tmc) item).getArticul()).setCaption("Артикул").setId("articul")
                .setHidable(true).setHidden(false);
        // The numeric department code is turned into a string and resolved to a name by the
        // converter; a null code passes null through.
        gridTmc.addColumn((ValueProvider & Serializable) item -> deptsConverter
                .convertToPresentation(((Tmc) item).getDcode() == null ? null : ((Tmc) item).getDcode().toString(), null)).setCaption("Отдел")
                .setId("dcode").setHidable(true).setHidden(true);
        gridTmc.addColumn((ValueProvider & Serializable) item -> ((Tmc) item).getRemainDate()).setCaption("Время расчета остатка")
                .setId("remainDate").setHidable(true).setHidden(true);
        gridTmc.setSelectionMode(Grid.SelectionMode.MULTI);
        // Revalidating on every selection change keeps the binder-level "select something"
        // validator in step with what is ticked.
        gridTmc.asMultiSelect().addMultiSelectionListener((MultiSelectionListener & Serializable) e -> {
            getBinder().validate();
        });
        // Uses the filter name "bcode", the same TMC field attach() filters on and getModels()
        // reads as the invent code.
        gridTmc.addItemClickListener((ItemClickListener & Serializable) event -> {
            acceptAndResetModel(event, gridTmc, tmcFiltersService, "bcode");
        });

        barcodesFiltersService = new GridFiltersService(gridBarcodes);
        barcodesFiltersService.addChangeFilterListener((Component.Listener & Serializable) event -> {
            gridBarcodes.getDataProvider().refreshAll();
        });
        barcodesFiltersService.addGridTextFilterToGridForDict(
                gridBarcodes.addColumn((ValueProvider & Serializable) item -> ((Barcodes) item).getCode()).setCaption("Код").setId("code")
                        .setHidable(true).setHidden(false).setWidth(150));
        barcodesFiltersService.addGridTextFilterToGridForDict(
                gridBarcodes.addColumn((ValueProvider & Serializable) item -> ((Barcodes) item).getId()).setCaption("Штрих-код").setId("id")
                        .setWidth(150));
        barcodesFiltersService.addGridTextFilterToGridForDict(
                gridBarcodes.addColumn((ValueProvider & Serializable) item -> ((Barcodes) item).getName()).setCaption("Наименование")
                        .setId("name").setHidable(true).setHidden(false));
        gridBarcodes.addColumn((ValueProvider & Serializable) item -> ((Barcodes) item).getPrice()).setCaption("Цена").setId("price")
                .setHidable(true).setHidden(false);
        // Measure and packing measure are unit codes shown as names through the units converter.
        gridBarcodes.addColumn((ValueProvider & Serializable) item -> unitsConverter
                .convertToPresentation(((Barcodes) item).getMeasure() == null ? null : ((Barcodes) item).getMeasure(), null))
                .setCaption("Единицы").setId("measure").setHidable(true).setHidden(false);
        gridBarcodes.addColumn((ValueProvider & Serializable) item -> unitsConverter.convertToPresentation(
                ((Barcodes) item).getPackingMeasure() == null ? null : ((Barcodes) item).getPackingMeasure(), null))
                .setCaption("Единицы для расфасовки").setId("packingMeasure").setHidable(true).setHidden(false);
        gridBarcodes.addColumn((ValueProvider & Serializable) item -> ((Barcodes) item).getMinPrice()).setCaption("Минимальная цена")
                .setId("minPrice").setHidable(true).setHidden(true);
        gridBarcodes.addColumn((ValueProvider & Serializable) item -> ((Barcodes) item).getPackingPrice()).setCaption("Цена для расфасовки")
                .setId("packingPrice").setHidable(true).setHidden(true);
        gridBarcodes.addColumn((ValueProvider & Serializable) item -> ((Barcodes) item).getCquant()).setCaption("Количество").setId("cquant")
                .setHidable(true).setHidden(true);

        gridBarcodes.addColumn((ValueProvider & Serializable) item -> ((Barcodes) item).getQuantDefault())
                .setCaption("Количество по умолчанию").setId("quantDefault").setHidable(true).setHidden(true);

        gridBarcodes.setSelectionMode(Grid.SelectionMode.MULTI);
        gridBarcodes.asMultiSelect().addMultiSelectionListener((MultiSelectionListener & Serializable) e -> {
            getBinder().validate();
        });
        gridBarcodes.addItemClickListener((ItemClickListener & Serializable) event -> {
            // Barcodes exclude by "idAdditional", matching the name attach() uses for this grid.
            acceptAndResetModel(event, gridBarcodes, barcodesFiltersService, "idAdditional");
        });

        // The predicate ignores the bean and only checks the grids' selections, so the message
        // shows whenever neither grid has a selected row.
        getBinder().withValidator(
                (SerializablePredicate<HotKeyInvent> & Serializable) barcodesItem -> checkSelectedItems(),
                "Выберите какое-либо значение");
    }

    // A double click accepts the clicked item at once and hides it from the grid via the exclusion filter
    private <T extends ObjectWithId> void acceptAndResetModel(Grid.ItemClick<T> event, Grid<T> grid, GridFiltersService filterService,
            String filterName) {
        // Single clicks do nothing here and are left to the grid's own selection handling.
        if (event.getMouseEventDetails().isDoubleClick()) {
            // The item identifier is cast to String and placed on the shared model so the callback
            // sees it as the invent code.
            getModel().setInventCode(event.getItem() == null ? null : (String) event.getItem()
                    .getIdentifier());
            acceptCallback.accept(getModel());
            // Recording the code here is what makes the filter rebuilt below hide the accepted
            // item.
            existValues.add(getModel().getInventCode());

            // Must run before the code is cleared on the next line, because the match compares
            // each selected item's identifier with that code.
            Optional<T> selectedItem = grid.getSelectedItems().stream()
                    .filter(object -> object.getIdentifier().equals(getModel().getInventCode())).findAny();
            // Clearing the code leaves the model ready for the next pick without carrying the last
            // value.
            getModel().setInventCode(null);
            if (selectedItem.isPresent()) {
                grid.deselect(selectedItem.get());
            }
            // The filter is rebuilt from the whole list: with existValues ["A"], a double click on
            // "B" leaves a filter over ["A", "B"].
            filterService.addCustomFilter(filterName, createFilterExistValues(existValues));
        }
    }

    /**
     * True if either grid has a selection; for example, no TMC rows and two barcode rows gives
     * true, and none in both gives false.
     */
    public Boolean checkSelectedItems() {
        return CollectionUtils.isNotEmpty(gridTmc.asMultiSelect().getSelectedItems())
                || CollectionUtils.isNotEmpty(gridBarcodes.asMultiSelect().getSelectedItems());
    }

    @Override
    public void load(UI ui) throws Exception {
    }

    /**
     * Must run after all four API setters, since every converter and provider here is built from
     * those objects; the view calls them in that order.
     */
    public void init() {
        deptsConverter = new LazyStringToObjectConverter<Dept, Integer>(deptsApiImpl, "code", "name");
        unitsConverter = new LazyStringToObjectConverter<Units, Integer>(unitsApiImpl, "code", "name");
        barcodesDictionaryObjectComboboxLazyDataProvider = new AbstractDictionaryLazyDataProvider<Barcodes, String>(barcodesApiImpl);
        gridBarcodes.setDataProvider(barcodesDictionaryObjectComboboxLazyDataProvider);

        tmcStringDictionaryObjectComboboxLazyDataProvider = new AbstractDictionaryLazyDataProvider<Tmc, String>(tmcApiImpl);
        gridTmc.setDataProvider(tmcStringDictionaryObjectComboboxLazyDataProvider);
    }

    @Override
    public void attach() {
        // Filters are reset first so a filter left from an earlier showing does not stack with the
        // new exclusion filter.
        super.attach();
        tmcFiltersService.resetFiltersState();
        barcodesFiltersService.resetFiltersState();
        StringFilter filter = createFilterExistValues(existValues);
        // A null byBarcode falls to the TMC branch.
        if (BooleanUtils.isTrue(byBarcode)) {
            barcodesFiltersService.addCustomFilter("idAdditional", filter);
            switchGridVisible(gridBarcodes, gridTmc);
        } else {
            tmcFiltersService.addCustomFilter("bcode", filter);
            switchGridVisible(gridTmc, gridBarcodes);
        }
    }

    /**
     * The filter is marked exclude and non-regex, so values are matched as plain strings.
     */
    private static StringFilter createFilterExistValues(List<String> existValues) {
        return new StringFilter().exclude(true).useRegex(false).values(existValues);
    }

    /**
     * The hidden grid is deselected so checkSelectedItems() cannot pass on rows left over from the
     * other mode.
     */
    private static void switchGridVisible(Grid visibleGrid, Grid unvisibleGrid) {
        unvisibleGrid.setVisible(false);
        unvisibleGrid.deselectAll();
        visibleGrid.setVisible(true);
        visibleGrid.getDataProvider().refreshAll();
        // Clearing the visible grid's selection as well means each showing starts with nothing
        // picked.
        visibleGrid.asMultiSelect().clear();
    }

    /**
     * Each selected row becomes a new record that copies hotKeyCode and id from the panel model;
     * for example, three ticked barcodes give three records that differ only in inventCode.
     */
    public Collection<HotKeyInvent> getModels() {
        if (BooleanUtils.isTrue(byBarcode)) {
            return gridBarcodes.getSelectedItems().stream().map(barcode -> {
                HotKeyInvent hotKeyInvent = new HotKeyInvent();
                hotKeyInvent.setHotKeyCode(getModel().getHotKeyCode());
                hotKeyInvent.setId(getModel().getId());
                // The barcode path uses the barcode's id as the invent code, while the TMC path
                // below uses the TMC's bcode.
                hotKeyInvent.setInventCode(barcode.getId());
                return hotKeyInvent;
            }).collect(Collectors.toList());
        } else {
            return gridTmc.getSelectedItems().stream().map(tmc -> {
                HotKeyInvent hotKeyInvent = new HotKeyInvent();
                hotKeyInvent.setHotKeyCode(getModel().getHotKeyCode());
                hotKeyInvent.setId(getModel().getId());
                hotKeyInvent.setInventCode(tmc.getBcode());
                return hotKeyInvent;
            }).collect(Collectors.toList());
        }
    }

    public Grid<Tmc> getGridTmc() {
        return gridTmc;
    }

    public void setByBarcode(Boolean byBarcode) {
        this.byBarcode = byBarcode;
    }

    public void setExistValues(List<String> existValues) {
        this.existValues = existValues;
    }

    public void setDeptsApiImpl(DeptsApiImpl deptsApiImpl) {
        this.deptsApiImpl = deptsApiImpl;
    }

    public void setUnitsApiImpl(UnitssApiImpl unitsApiImpl) {
        this.unitsApiImpl = unitsApiImpl;
    }

    public void setBarcodesApiImpl(BarcodessApiImpl barcodesApiImpl) {
        this.barcodesApiImpl = barcodesApiImpl;
    }

    public void setTmcApiImpl(TmcsApiImpl tmcApiImpl) {
        this.tmcApiImpl = tmcApiImpl;
    }
}
