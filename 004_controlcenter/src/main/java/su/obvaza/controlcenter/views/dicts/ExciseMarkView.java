/*
 * Lets a user look up excise marks by mark ID and excise type, lists the matches in a grid, shows
 * the selected mark in read-only labels, and sets a new status on the mark last searched. The
 * constructor wires the listeners and backs the grid with a list-based data provider. init then
 * binds the labels to ExciseMark properties, passing the store ID through a shop-name converter.
 * showView resets the form, reloads the shop dictionary into that converter and opens the slide
 * panel. applyAllFilters queries the mark API and records currentExciseId and currentExciseType,
 * which the set-status button sends back, while close removes the Esc shortcut and clears the
 * selection and those values.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.BeanValidationBinder;
import com.vaadin.data.Binder;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.event.ShortcutAction;
import com.vaadin.event.ShortcutListener;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.components.grid.HeaderRow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.BindingUtils;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.ExciseStatusConverter;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.binding.ShopIdToNameConverter;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.permission.PermissionMode;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.ExciseMarksApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ExciseMark;
import su.obvaza.controlcenter.services.v2.models.ExciseType;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.slidepanel.DefaultSlideViewOperations;
import su.obvaza.controlcenter.slidepanel.ISlideViewBuilder;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Request-scoped Spring bean with no proxy, so each HTTP request gets its own view instance and
 * its own search state.
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class ExciseMarkView extends BaseViewBuilder implements ISlideViewBuilder {

	@RootElement
    @UiField
    protected VerticalLayout rootLayout;

    @UiField @PermissionMode(include = {HierarchyMode.CENTRAL, HierarchyMode.SINGLE, HierarchyMode.MIDDLE})
    protected Button cancelBtn;
    
    @Autowired
    protected SlidePanelService slidePanelService;
	
    @UiField
	private Grid<ExciseMark> objectsGrid;
    @UiField
    private Label exciseMarkId;
    @UiField
    @PropertyConverter(ConverterType.EXCISE_STATUS_CONVERTOR)
    private Label status;
    @UiField
    private Label identifierDocument;
    @UiField
    private Label tmcCode;
    @UiField
    private Label barCode;
    @UiField
    private Label storeId;
    @UiField
    @PropertyConverter(ConverterType.EXCISE_TYPE)
    private Label exciseType;
    @UiField
    private Label reserveId;
    @UiField
    @PropertyConverter(ConverterType.DATETIME_TO_STRING)
    private Label statusDate;
    /**
     * Choice of the new status, enabled only after a search has returned at least one mark.
     */
    @UiField
    private ComboBox<Integer> statusType;
    @UiField
    private Button setStatusBtn;
    @Autowired
    private ExciseMarksApiImpl impl;

    /**
     * Read each time getSlideViewOperations builds the panel operations, and can be changed
     * through setLocationSlide.
     */
    private SlidePanelService.Location locationSlide = SlidePanelService.Location.SECOND_90;
    
    @UiField
    private Button applyFilterBtn;
    @UiField
    private TextField findExcise;
    @UiField
    private ComboBox<ExciseType> findTypeExcise;
    
    /**
     * ID and type of the last successful search request, set in applyAllFilters, sent by the
     * set-status handler, and cleared by showView and close.
     */
    private String currentExciseId;
    private ExciseType currentExciseType;
    
    private Binder<ExciseMark> binder;
    private Map<String, BinderInfo<ExciseMark>> bindedFields;
    private ListDataProvider<ExciseMark> exciseDataProvider;
    /**
     * Backing list of exciseDataProvider: it is filled or cleared in place, and refreshAll then
     * shows the change in the grid.
     */
    private List<ExciseMark> exciseDataRestResults;
    
    @PostConstruct
    private void init() {
        // simplebind returns the binder info keyed by field name, and the storeId converter must
        // be attached before BindingUtils.bind so the label shows a shop name rather than an ID.
        bindedFields = BindingUtils.simplebind(this, ExciseMark.class, binder);
        bindedFields.get("storeId").getBinderBuilder().withConverter(shopConverter);
        
        BindingUtils.bind(bindedFields);
    }
    
    public ExciseMarkView() {
		cancelBtn.addClickListener((Button.ClickListener & Serializable)event -> close());
		// Captions for the status codes come from the EXCISE_STATUS converter data.
		Map<Integer, String> mapStatus = (Map<Integer, String>)ConverterType.EXCISE_STATUS.getData();
		shopConverter = new ShopIdToNameConverter();
		statusType.setItems(Arrays.asList(1, 2));
		statusType.setItemCaptionGenerator(mapStatus::get);
		setStatusBtn.setIcon(ObvazaFontAwesome.CHECK);
		setStatusBtn.setEnabled(false);
		statusType.setEnabled(false);
		statusType.setValue(null);
		currentExciseId = null;
		currentExciseType = null;
		// The handler sends the stored ID and type, not the current filter inputs, so the status
		// always goes to the mark last searched even if the inputs were edited since.
		setStatusBtn.addClickListener((Button.ClickListener & Serializable) e -> {
			if (statusType.getValue() != null) {
				SimpleBoolean result = impl.editStatus(currentExciseId, currentExciseType.getValue(), statusType.getValue(), null, DictionaryRoutingDataSource.getDataSource().getClusterId());
				// The choice is cleared whatever the result; only a true result reruns the search,
				// which refreshes the grid and the status column.
				statusType.setValue(null);
				if (result != null && BooleanUtils.isTrue(result.getValue())) {
					Notification.show("Состояние объекта успешно установлено");
					applyAllFilters();					
				}
			} else {
				Notification.show("Не установлен статус для изменения!");
			}
		});
		Map<ExciseType, String> mapType = (Map<ExciseType, String>)ConverterType.EXCISE_TYPE.getData();
		findTypeExcise.setItems(mapType.keySet());
		findTypeExcise.setItemCaptionGenerator(mapType::get);
		// Defaulting the type means a search needs only the mark ID to be filled in.
		findTypeExcise.setValue(ExciseType.ALCOHOL);
		exciseDataRestResults = new ArrayList<>();
		// The provider wraps the same list instance, so clearing or filling exciseDataRestResults
		// reaches the grid once refreshAll is called.
		exciseDataProvider = new ListDataProvider<>(exciseDataRestResults);
		objectsGrid.setDataProvider(exciseDataProvider);
		createColumnsToShopGrid();
		
		applyFilterBtn.addClickListener((Button.ClickListener & Serializable)e -> applyAllFilters());
		// An empty selection passes null to setBean, which unbinds the labels; otherwise the first
		// selected mark fills them.
		objectsGrid.addSelectionListener((SelectionListener & Serializable)e -> {
			Optional<ExciseMark> selectedOptional = e.getFirstSelectedItem();
            ExciseMark selectedItem = null;
            if(selectedOptional.isPresent()) {
            	selectedItem = selectedOptional.get();
            }
            
            binder.setBean(selectedItem);
		});
		binder = new BeanValidationBinder<>(ExciseMark.class);
	}

	public void showView() {
		//Скрываем панель при открыти представления
		binder.removeBean();
		objectsGrid.deselectAll();
		//Подгружаем актуальный список магазинов
		Map<String, Shop> shopCollection = shopImpl.find(new FilterBuilder().add("id", EXCLUDE_SHOP_WITH_ALL_ID).build(), ObjectConverterType.SHORT).stream().collect(Collectors.toMap(ServerObject::getId, shop -> shop));
		shopConverter.setDict(shopCollection);
		//Показываем слайдер с результатом
		slidePanelService.open(this);
		// Results, status controls and current mark are reset so a reopened panel never shows the
		// previous search.
		findExcise.clear();
		exciseDataRestResults.clear();
		statusType.setEnabled(false);
		statusType.setValue(null);
		setStatusBtn.setEnabled(false);
		currentExciseId = null;
		currentExciseType = null;
		// The Esc shortcut is registered on every open, and close removes it again.
		addShortcutListener();
	}

    @Override
    public void load(UI ui) throws Exception {
    }

	@Override
	public final SlideViewOperations getSlideViewOperations() {
		// A new operations object is made on each call, using the current slide location.
		return new DefaultSlideViewOperations(rootLayout, locationSlide);
	}


	protected void addShortcutListener() {
		// Esc pressed inside the root layout closes the panel just like the cancel button.
		registrationCloseShortcutListener = rootLayout.addShortcutListener(new ShortcutListener("Esc", ShortcutAction.KeyCode.ESCAPE, null){
			@Override
			public void handleAction(Object o, Object o1) {
				close();
			}
		});
	}
	
	protected void removeShortcutListener() {
		// Guards against close being called before any shortcut was registered.
		if (registrationCloseShortcutListener != null)
			registrationCloseShortcutListener.remove();
	}

	public void setLocationSlide(SlidePanelService.Location locationSlide) {
		this.locationSlide = locationSlide;
	}
	
    protected void close() {
        // The shortcut is removed first, so Esc cannot trigger close again on a panel that is
        // already closing.
        removeShortcutListener();
        slidePanelService.close(this);
        binder.removeBean();
        objectsGrid.deselectAll();
		currentExciseId = null;
		currentExciseType = null;
    }
    

    @Autowired
    private ShopsApiImpl shopImpl;
    private ShopIdToNameConverter shopConverter;
    
    
    private void createColumnsToShopGrid() {
    	ExciseStatusConverter esc = new ExciseStatusConverter();
    	// The column IDs let the header cells further down be found by ID.
    	objectsGrid.addColumn((ValueProvider<ExciseMark, String>&Serializable)e -> e.getExciseMarkId()).setId("exciseMarkId").setHidingToggleCaption("ID акцизной марки");
    	objectsGrid.addColumn((ValueProvider<ExciseMark, String>&Serializable)e -> esc.convertToPresentation(e.getStatus(), null)).setId("status").setCaption("Статус");
    	// shopConverter is read at render time, so shop names reflect the dictionary loaded by the
    	// latest showView.
    	objectsGrid.addColumn((ValueProvider<ExciseMark, String>&Serializable)e -> shopConverter.convertToPresentation(e.getStoreId(), null)).setCaption("Магазин").setId("storeId").setHidable(true);
    	// The raw value is returned so the date-time renderer can format it.
    	objectsGrid.addColumn((ValueProvider&Serializable)e -> ((ExciseMark) e).getStatusDate()).setId("statusDate").setRenderer(Formats.getRendererDateTime()).setHidingToggleCaption("Время статуса").setHidable(true);
    	HeaderRow mainHeader;
    	mainHeader = objectsGrid.getDefaultHeaderRow();
    	// setHtml with a line break, together with the grid-header-wrap style, puts these captions
    	// on two lines.
    	mainHeader.getCell("exciseMarkId").setHtml("ID маркированного</br>товара");
    	mainHeader.getCell("statusDate").setHtml("Время</br>статуса");
    	objectsGrid.addStyleName("grid-header-wrap");
    }
    
	private void applyAllFilters() {
		// Both the ID and the type are required, and a blank but non-empty ID such as "  " passes
		// this check.
		if ((!StringUtils.isEmpty(findExcise.getValue())) && (findTypeExcise.getValue() != null)) {
			binder.removeBean();
			statusType.setValue(null);
			objectsGrid.deselectAll();
			exciseDataRestResults.clear();
			// The search values are captured here so the set-status handler later uses exactly
			// these.
			currentExciseId = findExcise.getValue();
			currentExciseType = findTypeExcise.getValue();
			List<ExciseMark> rez = impl.findExciseMarks(new FilterBuilder()
					.add("exciseMarkId", currentExciseId)
					.add("exciseType", currentExciseType.getValue())
					.build(), null, DictionaryRoutingDataSource.getDataSource().getClusterId());
			// A null or empty result disables the status controls and leaves the grid empty.
			boolean isNotEmptyExcise = CollectionUtils.isNotEmpty(rez);
			statusType.setEnabled(isNotEmptyExcise);
			setStatusBtn.setEnabled(isNotEmptyExcise);
			if (isNotEmptyExcise)
				exciseDataRestResults.addAll(rez);
			// Runs in both branches, so a search that finds nothing also clears the rows from the
			// previous search.
			exciseDataProvider.refreshAll();	
		} else {
			Notification.show("Не заполнен фильтр!");
		}
	}    
	
}
