/*
 * Shows a cash document's item positions in the general grid, with a tab sheet of six detail grids
 * below it for the chosen position: bonuses, discounts, medicine, consultants, gifts and
 * suppliers. Each detail grid is backed by a ListDataProvider over one of this class's own lists,
 * so filling a grid means clearing and refilling that list and then calling refreshAll. Two paths
 * fill them: the general grid's selection listener reads the newly selected item, and refreshGrids
 * reads the inherited currentPosition after customActionAfterSelect. The constructor must create
 * and init every grid before refreshGrids casts their providers.
 */
package su.obvaza.controlcenter.views.salesadditional;

import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.ui.Grid;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;

import su.obvaza.controlcenter.views.salesadditional.dicts.BonusDict;
import su.obvaza.controlcenter.views.salesadditional.utils.GridUtils;
import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.clickhouse.v1.models.BonusPosition;
import su.obvaza.sales.v1.models.ConsultantPosition;
import su.obvaza.clickhouse.v1.models.DiscountPosition;
import su.obvaza.sales.v1.models.GiftPosition;
import su.obvaza.sales.v1.models.InventPosition;
import su.obvaza.sales.v1.models.MedicinePosition;
import su.obvaza.clickhouse.v1.models.Supplier;

public class ItemView extends BaseView<InventPosition> {

	private static final long serialVersionUID = 1L;

	/**
	 * Style name shared by all six detail grids, added at the start of each init method.
	 */
	private static final String SALE_GENERAL_GRID = "sale-general-grid";
	
	protected Grid<BonusPosition> bonusGrid;
	protected Grid<DiscountPosition> discountGrid;
	protected Grid<MedicinePosition> medicineGrid;
	protected Grid<ConsultantPosition> consultantGrid;
	protected Grid<GiftPosition> giftGrid;
	protected Grid<Supplier> supplierGrid;
	
	protected TabSheet goodsItemMenu;
	
	protected VerticalLayout bonusTab;
	protected VerticalLayout depositTab;
	protected VerticalLayout medicineTab;
	protected VerticalLayout consultantTab;
	protected VerticalLayout giftTab;
	protected VerticalLayout supplierTab;
	
	/**
	 * Backing lists for the detail grids. Each init method hands one to a ListDataProvider, whose
	 * getItems() returns this same collection, so clear and add calls made through the provider
	 * change these lists directly. They start empty and hold the rows of only one position at a
	 * time.
	 */
	private final List<BonusPosition> bonusList = new ArrayList<>();
	private final List<DiscountPosition> discountList = new ArrayList<>();
	private final List<MedicinePosition> medicineList = new ArrayList<>();
	private final List<ConsultantPosition> consultantList = new ArrayList<>();
	/**
	 * Unlike the other lists this one is protected, so subclasses can reach the gift rows
	 * directly.
	 */
	protected final List<GiftPosition> giftList = new ArrayList<>();
	private final List<Supplier> supplierList = new ArrayList<>();

	/**
	 * Order matters here. Grids are created before the tabs wrap them, the init methods attach the
	 * ListDataProviders that refreshGrids later casts to, and refreshGrids runs last so the detail
	 * grids start with currentPosition's rows, or empty when it is null.
	 */
	public ItemView() {
		bonusGrid = createGrid();
		discountGrid = createGrid();
		medicineGrid = createGrid();
		consultantGrid = createGrid();
		giftGrid = createGrid();
		supplierGrid = createGrid();
		
		goodsItemMenu = new TabSheet();

		bonusTab = createTab("Бонусы", bonusGrid);
		depositTab = createTab("Скидки", discountGrid);
		medicineTab = createTab("Лекарства", medicineGrid);
		consultantTab = createTab("Консультанты", consultantGrid);
		giftTab = createTab("Подарки", giftGrid);
		supplierTab = createTab("Поставщики", supplierGrid);
		
		
		goodsItemMenu.setId("goodsitemMenu");
		goodsItemMenu.setWidth("100%");
		goodsItemMenu.setHeight("90%");

		// The order of the arguments sets the tab order, with bonuses first and suppliers last.
		goodsItemMenu.addComponents(bonusTab, depositTab, medicineTab, consultantTab, giftTab, supplierTab);

		// Full size and no margin let the stacked general grid and tab sheet use the whole area.
		leftMainLayout.setSizeFull();
		leftMainLayout.setMargin(false);

		initBonusGrid();
		initDiscountGrid();
		initMedicineGrid();
		initConsultantGrid();
		initGiftGrid();
		initSupplierGrid();

		leftMainLayout.addComponents(generalGrid, goodsItemMenu);
		refreshGrids();
		
		setCaption("Позиции");
	}

	/**
	 * Adds four read-only columns: operation text taken through BonusDict, card number, accrued
	 * amount, and accrual time shown with the shared date-time renderer. The intersection cast
	 * with Serializable makes each method-reference value provider serializable along with the
	 * component.
	 */
	protected void initBonusGrid() {
		bonusGrid.addStyleName(SALE_GENERAL_GRID);
		
		bonusGrid.addColumn(BonusDict::getTypeOperation).setCaption("Операция").setMinimumWidthFromContent(false).setSortable(false);
		bonusGrid.addColumn((ValueProvider<BonusPosition, String> & Serializable) BonusPosition::getCardNumber).setCaption("№ карты")
				.setMinimumWidthFromContent(false).setSortable(false);
		bonusGrid.addColumn((ValueProvider<BonusPosition, BigDecimal> & Serializable) BonusPosition::getAmount)
				.setCaption("Сумма начисления").setMinimumWidthFromContent(false).setSortable(false);
		bonusGrid.addColumn((ValueProvider<BonusPosition, OffsetDateTime> & Serializable) BonusPosition::getBtime)
				.setRenderer(Formats.getRendererDateTime()).setCaption("Время начисления")
				.setMinimumWidthFromContent(false).setSortable(false);

		// Binds the grid to bonusList. From here on, that list is the only storage for the rows
		// this grid shows.
		bonusGrid.setDataProvider(new ListDataProvider<>(bonusList));
		bonusGrid.setId("bonusGrid");
		
		bonusGrid.getDataProvider().refreshAll();
		bonusGrid.setSizeFull();
	}

	/**
	 * Discount columns are position number, registration time, discount number, discount size and
	 * discount sum. Only the two amount columns can be resized by the user.
	 */
	protected void initDiscountGrid() {
		discountGrid.addStyleName(SALE_GENERAL_GRID);

		discountGrid.addColumn((ValueProvider<DiscountPosition, Integer> & Serializable) DiscountPosition::getPositionNum)
			.setMinimumWidthFromContent(false).setCaption("№ позиции").setSortable(false);
		discountGrid.addColumn((ValueProvider<DiscountPosition, OffsetDateTime> & Serializable) DiscountPosition::getDtime)
			.setRenderer(Formats.getRendererDateTime()).setMinimumWidthFromContent(false)
			.setCaption("Время регистрации").setSortable(false);
		discountGrid.addColumn((ValueProvider<DiscountPosition, Integer> & Serializable) DiscountPosition::getDiscNumber)
			.setMinimumWidthFromContent(false).setCaption("№ скидки").setSortable(false);
		discountGrid.addColumn((ValueProvider<DiscountPosition, BigDecimal> & Serializable) DiscountPosition::getDiscSize)
			.setMinimumWidthFromContent(false).setCaption("Размер скидки").setSortable(false).setResizable(true);
		discountGrid.addColumn((ValueProvider<DiscountPosition, BigDecimal> & Serializable) DiscountPosition::getDiscSum)
			.setMinimumWidthFromContent(false).setCaption("Сумма скидки").setSortable(false).setResizable(true);
		
		discountGrid.setDataProvider(new ListDataProvider<>(discountList));
		discountGrid.getDataProvider().refreshAll();
		discountGrid.setId("discountGrid");
		discountGrid.setSizeFull();
	}

	/**
	 * Each fill adds one MedicinePosition object rather than a collection, so this grid shows at
	 * most one row: code, series, batch and producer.
	 */
	protected void initMedicineGrid() {
		medicineGrid.addStyleName(SALE_GENERAL_GRID);

		medicineGrid.addColumn((ValueProvider<MedicinePosition, Integer> & Serializable) MedicinePosition::getCode)
				.setMinimumWidthFromContent(false).setCaption("Код лекарства").setSortable(false);
		medicineGrid.addColumn((ValueProvider<MedicinePosition, String> & Serializable) MedicinePosition::getSeries)
				.setMinimumWidthFromContent(false).setCaption("Серия").setSortable(false);
		medicineGrid.addColumn((ValueProvider<MedicinePosition, String> & Serializable) MedicinePosition::getParty)
				.setMinimumWidthFromContent(false).setCaption("Партия").setSortable(false);
		medicineGrid.addColumn((ValueProvider<MedicinePosition, String> & Serializable) MedicinePosition::getProducer)
				.setMinimumWidthFromContent(false).setCaption("Производитель").setSortable(false);

		medicineGrid.setDataProvider(new ListDataProvider<>(medicineList));
		medicineGrid.getDataProvider().refreshAll();
		medicineGrid.setId("medicineGrid");
		medicineGrid.setSizeFull();
	}

	/**
	 * Shows each consultant's code, name and participation percent. This method is private, unlike
	 * the other init methods, so subclasses cannot override it.
	 */
	private void initConsultantGrid() {
		consultantGrid.addStyleName(SALE_GENERAL_GRID);

		consultantGrid.addColumn((ValueProvider<ConsultantPosition, String> & Serializable) ConsultantPosition::getCode)
				.setMinimumWidthFromContent(false).setCaption("Код консульнатна").setSortable(false);
		consultantGrid.addColumn((ValueProvider<ConsultantPosition, String> & Serializable) ConsultantPosition::getName)
				.setMinimumWidthFromContent(false).setCaption("ФИО").setSortable(false);
		consultantGrid
				.addColumn((ValueProvider<ConsultantPosition, BigDecimal> & Serializable) ConsultantPosition::getPercent)
				.setMinimumWidthFromContent(false).setCaption("Процент участия").setSortable(false);

		consultantGrid.setDataProvider(new ListDataProvider<>(consultantList));
		consultantGrid.getDataProvider().refreshAll();
		consultantGrid.setId("consultantGrid");
		consultantGrid.setSizeFull();
	}

	/**
	 * Each fill adds a single GiftPosition, so the grid shows at most one gift: name, barcode and
	 * quantity.
	 */
	protected void initGiftGrid() {
		giftGrid.addStyleName(SALE_GENERAL_GRID);

		giftGrid.addColumn((ValueProvider<GiftPosition, String> & Serializable) GiftPosition::getName)
				.setMinimumWidthFromContent(false).setCaption("Наименование").setSortable(false);
		giftGrid.addColumn((ValueProvider<GiftPosition, String> & Serializable) GiftPosition::getBcode)
				.setMinimumWidthFromContent(false).setCaption("Штрих-код").setSortable(false);
		giftGrid.addColumn((ValueProvider<GiftPosition, BigDecimal> & Serializable) GiftPosition::getQuant)
				.setMinimumWidthFromContent(false).setCaption("Количество").setSortable(false);

		giftGrid.setDataProvider(new ListDataProvider<>(giftList));
		giftGrid.getDataProvider().refreshAll();
		giftGrid.setId("giftGrid");
		giftGrid.setSizeFull();
	}

	/**
	 * Each fill adds at most one Supplier, shown with its name and tax number.
	 */
	protected void initSupplierGrid() {
		supplierGrid.addStyleName(SALE_GENERAL_GRID);

		supplierGrid.addColumn((ValueProvider<Supplier, String> & Serializable) Supplier::getName)
				.setMinimumWidthFromContent(false).setCaption("Наименование поставщика").setSortable(false);
		supplierGrid.addColumn((ValueProvider<Supplier, String> & Serializable) Supplier::getInn)
				.setMinimumWidthFromContent(false).setCaption("ИНН").setSortable(false);

		supplierGrid.setDataProvider(new ListDataProvider<>(supplierList));
		supplierGrid.getDataProvider().refreshAll();
		supplierGrid.setId("supplierGrid");
		supplierGrid.setSizeFull();
	}

	/**
	 * Declares three general-grid columns. The number column has a fixed width of 40, and the name
	 * and time columns split the spare width equally through expand ratio 1. It also attaches the
	 * selection listener that drives the detail grids.
	 */
	@Override
	protected void configureGeneralGrid() {
		generalGrid.addColumn((ValueProvider<InventPosition, Integer> & Serializable) InventPosition::getPosNum).setCaption("№")
				.setSortable(false).setWidth(40);
		generalGrid.addColumn((ValueProvider<InventPosition, String> & Serializable) InventPosition::getName)
				.setCaption("Наименование").setMinimumWidthFromContent(false).setSortable(false).setExpandRatio(1);
		generalGrid.addColumn((ValueProvider<InventPosition, OffsetDateTime> & Serializable) InventPosition::getPosTime)
				.setRenderer(Formats.getRendererDateTime()).setCaption("Время регистрации").setSortable(false)
				.setMinimumWidthFromContent(false).setSortable(false).setExpandRatio(1);

		// Acts only when an item is selected. On deselection getFirstSelectedItem is empty, and
		// the detail grids keep the rows of the previously selected position.
		generalGrid.addSelectionListener((SelectionListener<InventPosition> & Serializable) event -> {
			if (event.getFirstSelectedItem().isPresent()) {

				var inventPosition = event.getFirstSelectedItem().get();

				((ListDataProvider<DiscountPosition>) discountGrid.getDataProvider()).getItems().clear();
				// Every block clears its list first and adds only when the source is non-null. A
				// position without discounts therefore shows an empty grid, not the previous
				// position's rows.
				if (inventPosition.getDiscountPositions() != null) {
					((ListDataProvider<DiscountPosition>) discountGrid.getDataProvider()).getItems()
							.addAll(inventPosition.getDiscountPositions());
				}

				((ListDataProvider<BonusPosition>) bonusGrid.getDataProvider()).getItems().clear();
				if (inventPosition.getBonusPositions() != null) {
					((ListDataProvider<BonusPosition>) bonusGrid.getDataProvider()).getItems()
							.addAll(inventPosition.getBonusPositions());
				}

				((ListDataProvider<MedicinePosition>) medicineGrid.getDataProvider()).getItems().clear();
				// The medicine row is added only when it exists and its getStornogoodsitemId()
				// returns null. A medicine entry carrying that id leaves the medicine tab empty on
				// this path.
				if (inventPosition.getMedicinePosition() != null && inventPosition.getMedicinePosition().getStornogoodsitemId() == null) {
					((ListDataProvider<MedicinePosition>) medicineGrid.getDataProvider()).getItems()
							.add(inventPosition.getMedicinePosition());
				}

				((ListDataProvider<ConsultantPosition>) consultantGrid.getDataProvider()).getItems().clear();
				if (inventPosition.getConsultantPositions() != null) {
					((ListDataProvider<ConsultantPosition>) consultantGrid.getDataProvider()).getItems()
							.addAll(inventPosition.getConsultantPositions());
				}

				((ListDataProvider<GiftPosition>) giftGrid.getDataProvider()).getItems().clear();
				// The gift row is added only when getGoodsitemId() is non-null, so a gift object
				// without it is left out.
				if (inventPosition.getGiftPosition() != null && inventPosition.getGiftPosition().getGoodsitemId() != null) {
					((ListDataProvider<GiftPosition>) giftGrid.getDataProvider()).getItems()
							.add(inventPosition.getGiftPosition());
				}

				((ListDataProvider<Supplier>) supplierGrid.getDataProvider()).getItems().clear();
				if (inventPosition.getSupplier() != null) {
					((ListDataProvider<Supplier>) supplierGrid.getDataProvider()).getItems()
							.add(inventPosition.getSupplier());
				}
				
				// The lists were changed in place, and refreshAll is what makes the grids show the
				// new contents.
				refreshCurrentGrids();
			}
		});
	}
	
	/**
	 * Tells each of the six providers to re-read its backing list. It changes no data itself and
	 * is called after every refill.
	 */
	private void refreshCurrentGrids() {
		discountGrid.getDataProvider().refreshAll();
		bonusGrid.getDataProvider().refreshAll();
		medicineGrid.getDataProvider().refreshAll();
		consultantGrid.getDataProvider().refreshAll();
		giftGrid.getDataProvider().refreshAll();
		supplierGrid.getDataProvider().refreshAll();
	}

	/**
	 * Rebuilds all detail grids from currentPosition. It deselects rows, empties the six lists,
	 * then copies in whatever currentPosition holds. Unlike the selection listener, it adds the
	 * medicine and gift entries whenever they are non-null, with no check on getStornogoodsitemId
	 * or getGoodsitemId. When currentPosition is null, every grid ends up empty.
	 */
	private void refreshGrids() {
		// Deselecting first means no row stays selected across the refill.
		discountGrid.deselectAll();
		medicineGrid.deselectAll();
		consultantGrid.deselectAll();
		bonusGrid.deselectAll();
		giftGrid.deselectAll();
		supplierGrid.deselectAll();
		
		// These casts hold only because the init methods installed ListDataProviders, so this
		// method must not run before them.
		var discountDataProvider = (ListDataProvider<DiscountPosition>) discountGrid.getDataProvider();
		var bonusDataProvider = (ListDataProvider<BonusPosition>) bonusGrid.getDataProvider();
		var medicineDataProvider = (ListDataProvider<MedicinePosition>) medicineGrid.getDataProvider();
		var consultantDataProvider = (ListDataProvider<ConsultantPosition>) consultantGrid.getDataProvider();
		var giftDataProvider = (ListDataProvider<GiftPosition>) giftGrid.getDataProvider();
		var supplierDataProvider = (ListDataProvider<Supplier>) supplierGrid.getDataProvider();
		
		discountDataProvider.getItems().clear();
		bonusDataProvider.getItems().clear();
		medicineDataProvider.getItems().clear();
		consultantDataProvider.getItems().clear();
		giftDataProvider.getItems().clear();
		supplierDataProvider.getItems().clear();
		
		if (currentPosition != null) {
			if (currentPosition.getDiscountPositions() != null) {
				discountDataProvider.getItems().addAll(currentPosition.getDiscountPositions());
			}
			
			if (currentPosition.getBonusPositions() != null) {
				bonusDataProvider.getItems().addAll(currentPosition.getBonusPositions());
			}
			
			if (currentPosition.getMedicinePosition() != null) {
				medicineDataProvider.getItems().add(currentPosition.getMedicinePosition());
			}
			
			if (currentPosition.getConsultantPositions() != null) {
				consultantDataProvider.getItems().addAll(currentPosition.getConsultantPositions());
			}
			
			if (currentPosition.getGiftPosition() != null) {
				giftDataProvider.getItems().add(currentPosition.getGiftPosition());
			}
			
			if (currentPosition.getSupplier() != null) {
				supplierDataProvider.getItems().add(currentPosition.getSupplier());
			}
		}
		
		refreshCurrentGrids();
	}
	
	/**
	 * Runs the base-class work first, then refills the detail grids from currentPosition.
	 */
	@Override
	protected void customActionAfterSelect() {
		super.customActionAfterSelect();
		refreshGrids();
	}
	
	@Override
	protected void clearRightPanel() {
		super.clearRightPanel();
		
		// Empties the detail grids only when there is no currentPosition. While a position is
		// still set, they keep their rows.
		if (currentPosition == null) {
			GridUtils.clearGridsData(bonusGrid);
			GridUtils.clearGridsData(discountGrid);
			GridUtils.clearGridsData(medicineGrid);
			GridUtils.clearGridsData(consultantGrid);
			GridUtils.clearGridsData(giftGrid);
			GridUtils.clearGridsData(supplierGrid);
		}
	}

	/**
	 * General-grid rows are the document's item positions. The inherited cashDocument must be
	 * non-null when this is called.
	 */
	@Override
	protected List<InventPosition> getDataForGeneralGrid() {
		return cashDocument.getInventPositions();
	}
}
