/*
 * Shows the storno positions of the loaded cash document in the general grid, with a tab sheet
 * below it holding three sub-grids for the medicine, the consultants and the supplier of the
 * chosen position. Each sub-grid is backed by a ListDataProvider over one of the final lists, so
 * the code edits the provider's item collection in place and then calls refreshAll to redraw. Two
 * paths refill the sub-grids: the selection listener on the general grid, and refreshGrids,
 * reached through customActionAfterSelect, which reads currentPosition. clearRightPanel hands the
 * sub-grids to GridUtils when no position is current.
 */
package su.obvaza.controlcenter.views.salesadditional;

import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.ui.Grid;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import su.obvaza.controlcenter.views.salesadditional.utils.GridUtils;
import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.sales.v1.models.ConsultantPosition;
import su.obvaza.sales.v1.models.MedicinePosition;
import su.obvaza.sales.v1.models.StornoPosition;
import su.obvaza.clickhouse.v1.models.Supplier;

public class StornoView extends BaseView<StornoPosition> {

    private static final long serialVersionUID = 1L;

    /**
     * Style name shared by all three sub-grids.
     */
    private static final String SALE_GENERAL_GRID = "sale-general-grid";
    protected Grid<MedicinePosition> medicineGrid;
    protected Grid<ConsultantPosition> consultantGrid;
    protected Grid<Supplier> supplierGrid;

    // Menus
    protected TabSheet goodsStornoMenu;

    // Tabs
    protected VerticalLayout medicineTab;
    protected VerticalLayout consultantTab;
    protected VerticalLayout supplierTab;


    /**
     * Backing lists of the sub-grid providers. They are cleared and refilled in place and never
     * replaced, so the providers keep pointing at them.
     */
    private final List<MedicinePosition> medicineList = new ArrayList<>();
    private final List<ConsultantPosition> consultantList = new ArrayList<>();
    private final List<Supplier> supplierList = new ArrayList<>();

    public StornoView() {

        // The grids must exist before createTab wraps them and before the init methods configure
        // them.
        medicineGrid = createGrid();
        consultantGrid = createGrid();
        supplierGrid = createGrid();

        goodsStornoMenu = new TabSheet();
        medicineTab = createTab("Лекарства", medicineGrid);
        consultantTab = createTab("Консультанты", consultantGrid);
        supplierTab = createTab("Поставщики", supplierGrid);

        goodsStornoMenu.setId("goodsStornoMenu");
        goodsStornoMenu.setWidth("100%");
        goodsStornoMenu.setHeight("90%");
        goodsStornoMenu.addComponents(medicineTab, consultantTab, supplierTab);

        leftMainLayout.setSizeFull();
        leftMainLayout.setMargin(false);

        // The init methods attach the ListDataProviders. This must happen before refreshGrids
        // runs, because refreshGrids casts each grid's provider to ListDataProvider.
        initMedicineGrid();
        initConsultantGrid();
        initSupplierGrid();

        // generalGrid sits above the tab sheet, which is given 90% of the height.
        leftMainLayout.addComponents(generalGrid, goodsStornoMenu);

        // Empties the sub-grids, then fills them from currentPosition if the base view has already
        // set one.
        refreshGrids();
        setCaption("Сторно");

    }

    protected void initMedicineGrid() {
        // Configuring the grid
        medicineGrid.addStyleName(SALE_GENERAL_GRID);

        // Column lambdas are cast to ValueProvider & Serializable so they stay serializable
        // together with the component, as Vaadin session storage expects.
        medicineGrid.addColumn((ValueProvider<MedicinePosition, Object> & Serializable) MedicinePosition::getCode)
                .setMinimumWidthFromContent(false)
                .setCaption("Код лекарства")
                .setSortable(false);
        medicineGrid.addColumn((ValueProvider<MedicinePosition, Object> & Serializable) MedicinePosition::getSeries).setMinimumWidthFromContent(false)
                .setCaption("Серия")
                .setSortable(false);
        medicineGrid.addColumn((ValueProvider<MedicinePosition, Object> & Serializable) MedicinePosition::getParty).setMinimumWidthFromContent(false)
                .setCaption("Партия")
                .setSortable(false);
        medicineGrid.addColumn((ValueProvider<MedicinePosition, Object> & Serializable) MedicinePosition::getProducer).setMinimumWidthFromContent(false)
                .setCaption("Производитель")
                .setSortable(false);

        // The provider wraps medicineList itself, so later edits through getItems() change this
        // list.
        medicineGrid.setDataProvider(new ListDataProvider<>(medicineList));
        medicineGrid.getDataProvider().refreshAll();

        medicineGrid.setId("medicineGrid");
        medicineGrid.setSizeFull();

    }

    private void initConsultantGrid() {

        // Configuring the grid
        consultantGrid.addStyleName(SALE_GENERAL_GRID);

        // The percent column shows the consultant's share of participation as returned, with no
        // formatting.
        consultantGrid.addColumn((ValueProvider<ConsultantPosition, Object> & Serializable) ConsultantPosition::getCode)
                .setMinimumWidthFromContent(false)
                .setCaption("Код консульнатна")
                .setSortable(false);
        consultantGrid.addColumn((ValueProvider<ConsultantPosition, Object> & Serializable) ConsultantPosition::getName).setMinimumWidthFromContent(false)
                .setCaption("ФИО")
                .setSortable(false);
        consultantGrid.addColumn((ValueProvider<ConsultantPosition, Object> & Serializable) ConsultantPosition::getPercent).setMinimumWidthFromContent(false)
                .setCaption("Процент участия")
                .setSortable(false);

        consultantGrid.setDataProvider(new ListDataProvider<>(consultantList));
        consultantGrid.getDataProvider().refreshAll();

        consultantGrid.setId("consultantGrid");
        consultantGrid.setSizeFull();
    }

    protected void initSupplierGrid() {

        // Configuring the grid
        supplierGrid.addStyleName(SALE_GENERAL_GRID);

        supplierGrid.addColumn((ValueProvider<Supplier, Object> & Serializable) Supplier::getName)
                .setMinimumWidthFromContent(false)
                .setCaption("Наименование поставщика")
                .setSortable(false);
        supplierGrid.addColumn((ValueProvider<Supplier, Object> & Serializable) Supplier::getInn).setMinimumWidthFromContent(false)
                .setCaption("ИНН")
                .setSortable(false);

        supplierGrid.setDataProvider(new ListDataProvider<>(supplierList));
        supplierGrid.getDataProvider().refreshAll();

        // Adding supplierGrid id
        supplierGrid.setId("supplierGrid");
        supplierGrid.setSizeFull();
    }

    @Override
    protected void configureGeneralGrid() {
        // The position number column gets a fixed width of 40 pixels.
        generalGrid.addColumn((ValueProvider<StornoPosition, Object> & Serializable) StornoPosition::getPosNum)
                .setCaption("№")
                .setSortable(false).setWidth(40);

        generalGrid.addColumn((ValueProvider<StornoPosition, Object> & Serializable) StornoPosition::getName)
                .setCaption("Наименование")
                .setMinimumWidthFromContent(false)
                .setSortable(false);

        // The storno time is rendered through the shared date-time renderer from Formats rather
        // than through plain toString.
        generalGrid.addColumn((ValueProvider<StornoPosition, Object> & Serializable) StornoPosition::getPosTime).setRenderer(Formats.getRendererDateTime())
                .setCaption("Время сторнирования")
                .setMinimumWidthFromContent(false)
                .setSortable(false);

        // Refills the sub-grids directly from the newly selected storno position. An empty
        // selection, such as after a deselect, changes nothing, so the sub-grids keep the last
        // position's rows.
        generalGrid.addSelectionListener((SelectionListener<StornoPosition> & Serializable) event -> {

            if (event.getFirstSelectedItem().isPresent()) {
                StornoPosition stornoPosition = event.getFirstSelectedItem().get();

                ((ListDataProvider<MedicinePosition>) medicineGrid.getDataProvider()).getItems().clear();
                // Unlike in refreshGrids, the medicine row is shown here only when its goodsitemId
                // is null. A medicine position that has a goods item id leaves the medicine tab
                // empty.
                if (stornoPosition.getMedicinePosition() != null &&
                    stornoPosition.getMedicinePosition().getGoodsitemId() == null) {
                    ((ListDataProvider<MedicinePosition>) medicineGrid.getDataProvider()).getItems().add(stornoPosition.getMedicinePosition());
                }
                ((ListDataProvider<ConsultantPosition>) consultantGrid.getDataProvider()).getItems().clear();
                if (stornoPosition.getConsultantPositions() != null) {
                    ((ListDataProvider<ConsultantPosition>) consultantGrid.getDataProvider()).getItems().addAll(stornoPosition.getConsultantPositions());
                }
                ((ListDataProvider<Supplier>) supplierGrid.getDataProvider()).getItems().clear();
                if (stornoPosition.getSupplier() != null) {
                    ((ListDataProvider<Supplier>) supplierGrid.getDataProvider()).getItems().add(stornoPosition.getSupplier());
                }

                // The item collections were edited directly, so refreshAll is needed before the
                // grids show the change.
                refreshCurrentGrids();
            }

        });
    }

    /**
     * Called after any in-place edit of the backing lists.
     */
    private void refreshCurrentGrids() {
        medicineGrid.getDataProvider().refreshAll();
        consultantGrid.getDataProvider().refreshAll();
        supplierGrid.getDataProvider().refreshAll();
    }

    /**
     * Rebuilds all three sub-grids from currentPosition. Selections are dropped first and every
     * list is cleared, then the medicine, the consultants and the supplier are added where they
     * are non-null. A null currentPosition leaves all three empty. A null consultant list leaves
     * only that tab empty while the others fill.
     */
    private void refreshGrids() {

        medicineGrid.deselectAll();
        consultantGrid.deselectAll();
        supplierGrid.deselectAll();

        ListDataProvider<MedicinePosition> medicineDataProvider = (ListDataProvider<MedicinePosition>) medicineGrid.getDataProvider();
        ListDataProvider<ConsultantPosition> consultantDataProvider = (ListDataProvider<ConsultantPosition>) consultantGrid.getDataProvider();
        ListDataProvider<Supplier> supplierDataProvider = (ListDataProvider<Supplier>) supplierGrid.getDataProvider();

        medicineDataProvider.getItems().clear();
        consultantDataProvider.getItems().clear();
        supplierDataProvider.getItems().clear();

        if (currentPosition != null) {
            if (currentPosition.getMedicinePosition() != null) {
                medicineDataProvider.getItems().add(currentPosition.getMedicinePosition());
            }

            if (currentPosition.getConsultantPositions() != null) {
                consultantDataProvider.getItems().addAll(currentPosition.getConsultantPositions());
            }

            if (currentPosition.getSupplier() != null) {
                supplierDataProvider.getItems().add(currentPosition.getSupplier());
            }
        }

        refreshCurrentGrids();
    }

    @Override
    protected void customActionAfterSelect() {
        // Runs the base handling first, then rebuilds the sub-grids from whatever currentPosition
        // holds afterwards.
        super.customActionAfterSelect();
        refreshGrids();
    }

    @Override
    protected void clearRightPanel() {
        // The sub-grids are handed to GridUtils.clearGridsData only when no position is current.
        // Otherwise they keep what refreshGrids or the listener put in them.
        super.clearRightPanel();

        if (currentPosition == null) {
            GridUtils.clearGridsData(medicineGrid);
            GridUtils.clearGridsData(consultantGrid);
            GridUtils.clearGridsData(supplierGrid);
        }
    }

    @Override
    protected List<StornoPosition> getDataForGeneralGrid() {
        // Rows come from the storno positions of the document the base view holds.
        return cashDocument.getStornoPositions();
    }
}
