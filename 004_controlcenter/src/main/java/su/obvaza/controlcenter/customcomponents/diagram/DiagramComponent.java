/*
 * Abstract Vaadin layout that shows a Chart.js chart in a panel under a toolbar of update, setting
 * and delete buttons and a filter-info icon, with optional pagination controls and a page-size
 * field. Subclasses draw the chart through build, and paginated ones also override
 * setPaginateData. update() swaps in a fresh ChartJs, carries its click listeners over, and
 * rebuilds it from dataForWidget and dictForTranslate. Page changes and page-size edits both go
 * through turnPage, which sets isTurnPage, passes fullDataForWidget to setPaginateData, then calls
 * update. Slice colors come from status color schemes, found through the inverse of
 * dictForTranslate, or are random unique colors.
 */
package su.obvaza.controlcenter.customcomponents.diagram;

import com.byteowls.vaadin.chartjs.ChartJs;
import com.byteowls.vaadin.chartjs.config.ChartConfig;
import com.byteowls.vaadin.chartjs.data.Dataset;
import com.google.common.collect.BiMap;
import com.vaadin.data.HasValue;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.shared.ui.MarginInfo;
import com.vaadin.shared.ui.ValueChangeMode;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Panel;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.vaadin.ui.NumberField;

import su.obvaza.controlcenter.dashboard.DashboardColorScheme;
import su.obvaza.controlcenter.pagination.Pagination;
import su.obvaza.controlcenter.pagination.PaginationChangeListener;
import su.obvaza.controlcenter.pagination.PaginationResource;
import su.obvaza.controlcenter.permission.PermissionRoleService;
import su.obvaza.controlcenter.services.v2.models.ConfigCashTimeRange;
import su.obvaza.controlcenter.services.v2.models.ExchangeStatus;
import su.obvaza.controlcenter.services.v2.models.PuppetReportActualStatus;
import su.obvaza.controlcenter.services.v2.models.PuppetReportStatus;
import su.obvaza.controlcenter.views.ChartElementDashboard;
import su.obvaza.controlcenter.views.utils.ReductionInNumber;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;
import su.obvaza.vaadin.addons.fontawesome.FontAwesomeLabel;

/**
 * Raw types are needed for the value-change listener lambda, and unchecked casts for the lists
 * read by reflection in copyListenersCahrtJs.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class DiagramComponent<T extends ChartConfig> extends VerticalLayout implements DiagramMethod<T> {

	private static final Logger log = LoggerFactory.getLogger(DiagramComponent.class);
	private static final String TREE_ACTION_PANEL_STYLE = "treeActionPanel";

	// Prefix for diagram titles; it opens a quoted name that subclasses are expected to close.
	protected static final String HEADER_DIAGRAM = "Диаграмма \"";
	// Display label that generateColor paints gray when no raw key in the dictionary matches it.
	protected static final String UNKNOWN_VIEW_STATUS = "Неустановленное состояние";
	// Raw status key that generateColor paints gray on the exchange-status diagrams.
	protected static final String UNKNOWN = "UNKNOWN";
	// Default number of objects per page, also the initial text of pageSizeField.
	protected static final Integer PAGE_SIZE = 20;
	
	// Hex color without the leading '#', which is added where it is used.
	protected static final String UNKNOWN_COLOR = "696868";

	// Chooses the color scheme in generateColor, which throws if this is null.
	protected DiagramDataType diagramDataType;

	protected Panel panel;
	
	// The chart now shown in panel; update() replaces it on every call.
	private ChartJs chartJs;
	protected Button updateButton;
	protected Button settingButton;
	protected Button deleteButton;
	protected boolean isVisibleLegend;

	protected Panel diagramControlPanel;
	protected HorizontalLayout diagramControlContainer;

	// Elements that update() hands to build; paginated subclasses are expected to fill this with
	// the current page.
	protected List<ChartElementDashboard> dataForWidget;
	// Maps raw status keys to display labels; being a BiMap, its inverse lets generateColor turn a
	// chart label back into a raw key.
	protected BiMap<Object, String> dictForTranslate;

	// Complete data set for paginated diagrams, created only by the paginating constructor and
	// null otherwise.
	protected List<ChartElementDashboard> fullDataForWidget;
	// Nullable flag; isTurnPage() treats null as false.
	protected Boolean isTurnPage;
	protected Pagination pagination;
	// Page size used as the Pagination limit; starts at PAGE_SIZE in paginated mode.
	protected Integer currentPageSize;
	protected NumberField pageSizeField;
	protected Panel paginationPanel;

	// Unit suffix for labels; stays empty until setRoundingValues finds a unit.
	protected String unit = "";
	// Divisor for scaling values, 1 until setRoundingValues sets another.
	protected BigInteger divideValue;
	
	private Map<String,String> suitableObjectMap;
	 
	private boolean isFiltered = false;
	
	private FontAwesomeLabel infoFilter;

	public DiagramComponent(DiagramDataType diagramDateType) {
		this(diagramDateType, false);
	}

	// Builds the chart panel, the toolbar and the filter icon, and in paginated mode also the
	// pager and page-size field. The chart is registered with setChartJs, so the first update()
	// can copy listeners from it.
	public DiagramComponent(DiagramDataType diagramDateType, boolean isPaginate) {
		addStyleName("diagram");
		ChartJs chart = new ChartJs();
		this.divideValue = BigInteger.ONE;
		this.suitableObjectMap = new HashMap<>();
		chart.setJsLoggingEnabled(true);
		chart.setSizeFull();
		chart.setWidth("100%");
		panel = new Panel(chart);
		setChartJs(chart);
		panel.setSizeFull();
		setDiagramDataType(diagramDateType);

		updateButton = new Button(VaadinIcons.ROTATE_RIGHT);
		updateButton.setDescription("Обновить");
		settingButton = new Button(VaadinIcons.WRENCH);
		settingButton.setDescription("Настройки");
		deleteButton = new Button(VaadinIcons.TRASH);
		deleteButton.setDescription("Удалить");

		settingButton.addStyleName(TREE_ACTION_PANEL_STYLE);
		updateButton.addStyleName(TREE_ACTION_PANEL_STYLE);
		deleteButton.addStyleName(TREE_ACTION_PANEL_STYLE);
		// The pagination panel is later inserted at index 0 of this layout, which puts it before
		// the buttons.
		HorizontalLayout diagramControlLayout = new HorizontalLayout(updateButton, settingButton, deleteButton);
		diagramControlContainer = new HorizontalLayout(diagramControlLayout);
		diagramControlContainer.setHeight("100%");
		diagramControlContainer.setWidth("100%");
		diagramControlContainer.setMargin(new MarginInfo(false, true, false, true));

		diagramControlPanel = new Panel(diagramControlContainer);
		diagramControlPanel.addStyleName("gridActionPanel");
		// Children of this layout are now the control panel (0) and the chart panel (1); the
		// page-size field is inserted at index 2 below them.
		addComponents(diagramControlPanel, panel);
		setSpacing(false);
		
		infoFilter = new FontAwesomeLabel(ObvazaFontAwesome.FILTER);
		HorizontalLayout diagramSecondControlPanel = new HorizontalLayout(infoFilter);
		diagramSecondControlPanel.setHeight("100%");
		diagramSecondControlPanel.setWidth("100%");
		diagramSecondControlPanel.setComponentAlignment(infoFilter, Alignment.MIDDLE_RIGHT);
		diagramControlContainer.addComponent(diagramSecondControlPanel);
		// Expand ratio 1 gives the filter-icon row all spare width, so the icon sits at the far
		// right.
		diagramControlContainer.setExpandRatio(diagramSecondControlPanel, 1.0f);

		resetFilterDescription();
		
		if (isPaginate) {
			deleteButton.setVisible(true);
			settingButton.setVisible(true);
			diagramControlContainer.setVisible(true);

			fullDataForWidget = new LinkedList<>();
			currentPageSize = PAGE_SIZE;

			// initPaginationPanel writes into paginationPanel, so the panel and currentPageSize
			// must exist before it is called.
			paginationPanel = new Panel();
			paginationPanel.setSizeFull();
			initPaginationPanel();
			diagramControlLayout.addComponent(paginationPanel, 0);

			FormLayout pageSizeFieldContainer = new FormLayout();
			pageSizeField = new NumberField("Объектов на диаграмме:");
			pageSizeField.setErrorText("Некорректное значение");
			pageSizeField.setDecimalAllowed(false);
			pageSizeField.setMinValue(1);
			pageSizeField.setNegativeAllowed(false);
			pageSizeField.setValue(String.valueOf(PAGE_SIZE));
			pageSizeField.setHeight("30px");
			pageSizeFieldContainer.addComponent(pageSizeField);
			pageSizeFieldContainer.setMargin(false);

			addComponent(pageSizeFieldContainer, 2);
			pageSizeFieldContainer.setSizeUndefined();
			setComponentAlignment(pageSizeFieldContainer, Alignment.MIDDLE_RIGHT);
			// The listener fires when the field loses focus, not on each keystroke.
			pageSizeField.setValueChangeMode(ValueChangeMode.BLUR);
			// A non-zero number becomes the new page size, and the pager is rebuilt at page 1
			// before the data is re-sliced. For example, entering "50" sets currentPageSize to 50,
			// creates a Pagination with page 1 and limit 50, and calls turnPage.
			pageSizeField.addValueChangeListener((HasValue.ValueChangeListener & Serializable) l -> {
				Integer count;
				try {
					count = Integer.valueOf((String) l.getValue());
				} catch (NumberFormatException e) {
					// empty or non-numeric input leaves the page size unchanged
					count = null;
				}
				// Zero and unparsable input are ignored, and the previous page size stays.
				if (count != null && count != 0) {
					currentPageSize = Integer.valueOf((String) l.getValue());
					initPaginationPanel();
					turnPage();
				}
			});
		}
		PermissionRoleService.wrapAttachComponent(settingButton, deleteButton);
	}
	
	// The tooltip is rendered as HTML, so setFilterDescription values may carry markup.
	public void resetFilterDescription() {
		infoFilter.setDescription("Фильтр не применен", ContentMode.HTML);
	}
	
	public void setFilterDescription(String value) {
		infoFilter.setDescription(value, ContentMode.HTML);
	}

	// Appends exactly one color to colors for the label type, whichever branch runs. The inverse
	// dictionary maps the label back to its raw status. For diagram types with a status enum, a
	// recognised status takes its color from the matching DashboardColorScheme map with '#' added.
	// Unrecognised statuses get a random color that is not already in the list. dictForTranslate
	// must be set before this is called.
	protected void generateColor(List<String> colors, String type) {
		if (diagramDataType == null)
			throw new IllegalArgumentException("DiagramDateType is null!");

		Object originalStatus = dictForTranslate.inverse().get(type);

		if (originalStatus != null) {
			switch (diagramDataType) {
			case MCS_UNLOAD_ELEMENT:
			case CASH_UNLOAD_ELEMENT:
			case CASH_LOAD_SALE:
			case PRICECHECKER_UNLOAD_ELEMENT:
			case PRICEPRINTER_UNLOAD_ELEMENT:
			case SCALE_UNLOAD_ELEMENT:
			case VIRTUALCASH_UNLOAD_ELEMENT: {

				// A non-null result from fromValue means the raw key is a known exchange status.
				if (ExchangeStatus.fromValue(originalStatus.toString()) != null) {
					ExchangeStatus status = ExchangeStatus.fromValue(originalStatus.toString());
					String color = DashboardColorScheme.SCHEME_LOAD_UNLOAD_DIAGRAM.get(status);
					colors.add("#" + color);
				} else if (UNKNOWN.equals(originalStatus)) {
					colors.add("#" + UNKNOWN_COLOR);
				} else {
					colors.add(DiagramComponentHelper.getUniqueField(colors));
				}
				break;
			}
			case MCS_CONFIG:
			case CASH_CONFIG: {
				if (PuppetReportStatus.fromValue(originalStatus.toString()) != null) {
					PuppetReportStatus status = PuppetReportStatus.fromValue(originalStatus.toString());
					String color = DashboardColorScheme.SCHEME_CONFIG.get(status);
					colors.add("#" + color);
				} else {
					colors.add(DiagramComponentHelper.getUniqueField(colors));
				}
				break;
			}
			case MCS_CONFIG_ACTUAL:
			case CASH_CONFIG_ACTUAL: {
				if (PuppetReportActualStatus.fromValue(originalStatus.toString()) != null) {
					PuppetReportActualStatus status = PuppetReportActualStatus.fromValue(originalStatus.toString());
					String color = DashboardColorScheme.SCHEME_CONFIG_ACTUAL.get(status);
					colors.add("#" + color);
				} else {
					colors.add(DiagramComponentHelper.getUniqueField(colors));
				}
				break;
			}
			case MCS_CONFIG_DATE:
			case CASH_CONFIG_DATE: {
				if (ConfigCashTimeRange.fromValue(originalStatus.toString()) != null) {
					ConfigCashTimeRange status = ConfigCashTimeRange.fromValue(originalStatus.toString());
					String color = DashboardColorScheme.SCHEME_CONFIG_DATE.get(status);
					colors.add("#" + color);
				} else {
					colors.add(DiagramComponentHelper.getUniqueField(colors));
				}
				break;
			}
			default: {
				colors.add(DiagramComponentHelper.getUniqueField(colors));
			}
			}
		} else if (UNKNOWN_VIEW_STATUS.equals(type)) {
			colors.add("#" + UNKNOWN_COLOR);
		} else {
			colors.add(DiagramComponentHelper.getUniqueField(colors));
		}
	}

	// Adds one color per data label, in label order, so colors[i] lines up with label i; for
	// labels [A, B] on an empty list, the list ends with two entries. Null or empty labels add a
	// single random color. The same list is changed and returned.
	public List<String> getColorForPartDiagram(List<String> colors, Dataset<?, ?> ds) {
		if (CollectionUtils.isEmpty(ds.getDataLabels())) {
			colors.add(DiagramComponentHelper.getUniqueField(colors));
			return colors;
		}
		for (String type : ds.getDataLabels()) {
			generateColor(colors, type);
		}
		return colors;
	}

	// The flag is set and the page sliced before update(), so build sees the new page data.
	public void turnPage() {
		isTurnPage = true;
		setPaginateData(fullDataForWidget);
		update();
	}

	@Override
	public void update() {
		// A new ChartJs is built on every refresh, not reused.
		ChartJs chart = new ChartJs();
		chart.setJsLoggingEnabled(true);
		chart.setSizeFull();
		chart.setWidth("100%");
		panel.setContent(chart);
		// Listeners must be copied before setChartJs replaces the old chart; after that, source
		// and target would be the same object and nothing would be copied.
		copyListenersCahrtJs(getChartJs(), chart);
		setChartJs(chart);
		build(dataForWidget, dictForTranslate);
		chart.update();
	}

	// With this default, turnPage re-renders dataForWidget unchanged.
	protected void setPaginateData(List<ChartElementDashboard> dataForWidget) {
		// no-op by default; paginated diagrams supply the current page data
	}

	// Creates a new Pagination at page 1 with limit currentPageSize, which replaces the previous
	// pager both in paginationPanel and in the pagination field. Any page change calls turnPage.
	// Requires paginationPanel, which only the paginating constructor creates.
	protected void initPaginationPanel() {
		HorizontalLayout controlElementPanel = new HorizontalLayout();
		controlElementPanel.setHeight("100%");
		PaginationResource paginationResource = PaginationResource.newBuilder().setPage(1).setLimit(currentPageSize)
				.build();
		Pagination initPagination = new Pagination(paginationResource, true);
		initPagination.setItemsPerPageVisible(false);
		initPagination.setLocale(new Locale("ru", "RU"));
		initPagination.setWidth("10%");
		initPagination.addPageChangeListener((PaginationChangeListener) pageListener -> {
			turnPage();
		});
		controlElementPanel.addComponent(initPagination, 0);
		controlElementPanel.setStyleName("sale-paging");
		controlElementPanel.setComponentAlignment(initPagination, Alignment.MIDDLE_LEFT);
		controlElementPanel.addComponent(initPagination);
		paginationPanel.setContent(controlElementPanel);
		pagination = initPagination;
	}

	// Null-safe read of the nullable flag.
	public boolean isTurnPage() {
		return BooleanUtils.isTrue(isTurnPage);
	}

	public void setIsTurnPage(boolean value) {
		this.isTurnPage = value;
	}
	
	// Reads dataset key 0 of each element, the key that prepareListChartingExchangeStatus fills,
	// and scales by the largest value. If no unit is found, or data is empty, unit and divideValue
	// keep their previous values.
	public void setRoundingValues(List<ChartElementDashboard> data) {
		List<Double> dataList = data.stream().map(e -> e.getDatasets().get(0)).collect(Collectors.toList());
		Map.Entry<BigInteger, String> dataUnit = getDataDivide(dataList);
		if (dataUnit != null) {
			this.unit = " (в " + dataUnit.getValue() + ")";
			this.divideValue = dataUnit.getKey();
		}
	}
	
	// Reflectively reads the private ChartJs listener lists dataPointClickListeners and
	// legendClickListeners and adds each listener to target. Returns without action for null or
	// identical charts. Reflection errors are logged rather than thrown, so target may get only
	// the data-point listeners.
	public static void copyListenersCahrtJs(ChartJs source, ChartJs target) {
		if (source == null || target == null || source.equals(target)) {
			return;
		}
		try {
			Field listenersField = ChartJs.class.getDeclaredField("dataPointClickListeners");
			listenersField.setAccessible(true);
			List<ChartJs.DataPointClickListener> dataPointerListeners = (List<ChartJs.DataPointClickListener>) listenersField.get(source);
			if (CollectionUtils.isNotEmpty(dataPointerListeners)) {
				dataPointerListeners.forEach(target::addClickListener);
			}
			listenersField = ChartJs.class.getDeclaredField("legendClickListeners");
			listenersField.setAccessible(true);
			List<ChartJs.LegendClickListener> legendListeneers = (List<ChartJs.LegendClickListener>) listenersField.get(source);
			 if (CollectionUtils.isNotEmpty(legendListeneers)) {
				 legendListeneers.forEach(target::addLegendClickListener);
			}
		} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException ex) {
			log.error("Error when copying chart listeners", ex);
		}
	}

    // Returns null for null or empty input; otherwise returns the divisor and unit name that
    // ReductionInNumber gives for the maximum value.
    public static Map.Entry<BigInteger, String> getDataDivide(List<Double> data) {
        return CollectionUtils.isNotEmpty(data) 
        		? ReductionInNumber.getDivideUnit(BigDecimal.valueOf(Collections.max(data))) 
    				: null;
    }
    
	public void setDiagramDataType(DiagramDataType diagramDataType) {
		this.diagramDataType = diagramDataType;
	}

	public void setPanel(Panel panel) {
		this.panel = panel;
	}

	// update() both reads and replaces this, so a chart set here is the listener source for the
	// next update().
	public void setChartJs(ChartJs chartJs) {
		this.chartJs = chartJs;
	}
	
	public void setUpdateButton(Button updateButton) {
		this.updateButton = updateButton;
	}

	public void setSettingButton(Button settingButton) {
		this.settingButton = settingButton;
	}

	public void setDeleteButton(Button deleteButton) {
		this.deleteButton = deleteButton;
	}

	public void setVisibleLegend(boolean isVisibleLegend) {
		this.isVisibleLegend = isVisibleLegend;
	}

	public void setDiagramControlPanel(Panel diagramControlPanel) {
		this.diagramControlPanel = diagramControlPanel;
	}

	public void setDiagramControlContainer(HorizontalLayout diagramControlContainer) {
		this.diagramControlContainer = diagramControlContainer;
	}

	// Read by the next update() or turnPage; setting it does not redraw.
	public void setDataForWidget(List<ChartElementDashboard> dataForWidget) {
		this.dataForWidget = dataForWidget;
	}

	public void setDictForTranslate(BiMap<Object, String> dictForTranslate) {
		this.dictForTranslate = dictForTranslate;
	}

	public void setFullDataForWidget(List<ChartElementDashboard> fullDataForWidget) {
		this.fullDataForWidget = fullDataForWidget;
	}

	public void setPagination(Pagination pagination) {
		this.pagination = pagination;
	}

	// Has no effect on the current pager until initPaginationPanel runs again.
	public void setCurrentPageSize(Integer currentPageSize) {
		this.currentPageSize = currentPageSize;
	}

	public void setPageSizeField(NumberField pageSizeField) {
		this.pageSizeField = pageSizeField;
	}

	public void setPaginationPanel(Panel paginationPanel) {
		this.paginationPanel = paginationPanel;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setDivideValue(BigInteger divideValue) {
		this.divideValue = divideValue;
	}

	public void setSuitableObjectMap(Map<String, String> suitableObjectMap) {
		this.suitableObjectMap = suitableObjectMap;
	}

	public void setFiltered(boolean isFiltered) {
		this.isFiltered = isFiltered;
	}

	// The new label is not added to the layout; the filter-description methods then act on it.
	public void setInfoFilter(FontAwesomeLabel infoFilter) {
		this.infoFilter = infoFilter;
	}

	public DiagramDataType getDiagramDataType() {
		return diagramDataType;
	}

	public Panel getPanel() {
		return panel;
	}

	public ChartJs getChartJs() {
		return chartJs;
	}

	public Button getUpdateButton() {
		return updateButton;
	}

	public Button getSettingButton() {
		return settingButton;
	}

	public Button getDeleteButton() {
		return deleteButton;
	}

	public boolean isVisibleLegend() {
		return isVisibleLegend;
	}

	public Panel getDiagramControlPanel() {
		return diagramControlPanel;
	}

	public HorizontalLayout getDiagramControlContainer() {
		return diagramControlContainer;
	}

	public List<ChartElementDashboard> getDataForWidget() {
		return dataForWidget;
	}

	public BiMap<Object, String> getDictForTranslate() {
		return dictForTranslate;
	}

	public List<ChartElementDashboard> getFullDataForWidget() {
		return fullDataForWidget;
	}

	// Raw flag, which may be null; isTurnPage() gives the null-safe value.
	public Boolean getIsTurnPage() {
		return isTurnPage;
	}

	public Pagination getPagination() {
		return pagination;
	}

	public Integer getCurrentPageSize() {
		return currentPageSize;
	}

	public NumberField getPageSizeField() {
		return pageSizeField;
	}

	public Panel getPaginationPanel() {
		return paginationPanel;
	}

	public String getUnit() {
		return unit;
	}

	public BigInteger getDivideValue() {
		return divideValue;
	}

	public Map<String, String> getSuitableObjectMap() {
		return suitableObjectMap;
	}

	public boolean isFiltered() {
		return isFiltered;
	}

	public FontAwesomeLabel getInfoFilter() {
		return infoFilter;
	}

}
