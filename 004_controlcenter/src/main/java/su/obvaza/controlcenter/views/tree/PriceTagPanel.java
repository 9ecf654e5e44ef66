/*
 * Lists the price tags of the currently selected object in a multi-select grid, lets the user pick
 * a ticket template and a copy count, and downloads a PDF for the checked rows. The grid pages
 * through a callback data provider built from FC and CC over the price tag API. Its filter is one
 * RequestFilter that holds a mutable map, and setBaseFilter rewrites that map with the current id
 * and an unprinted-only flag, then applies it again. The print button is enabled only when a
 * template is selected and the copy-count binder is valid; setEnabledDownload re-checks this after
 * template selection, binder status changes and filter resets. setCurrentId must come before
 * updatePanel for the filter to use the new id.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.data.Binder;
import com.vaadin.data.StatusChangeListener;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.converter.StringToIntegerConverter;
import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.event.selection.SingleSelectionListener;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.server.Setter;
import com.vaadin.ui.Button;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Notification;
import com.vaadin.ui.Panel;
import com.vaadin.ui.UI;
import com.vaadin.ui.components.grid.MultiSelectionModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Data;

import org.apache.commons.collections.CollectionUtils;
import org.vaadin.teemu.clara.binder.annotation.UiField;
import org.vaadin.ui.NumberField;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.customcomponents.BtnFileDownload;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.dataproviders.CC;
import su.obvaza.controlcenter.dataproviders.FC;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.api.PriceTagsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TicketTemplatesApiImpl;
import su.obvaza.controlcenter.services.v2.models.BooleanFilter;
import su.obvaza.controlcenter.services.v2.models.InlineResponse200;
import su.obvaza.controlcenter.services.v2.models.PriceTag;
import su.obvaza.controlcenter.services.v2.models.PricesList;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Вкладка Ценники
 */
public class PriceTagPanel extends BaseViewBuilder {

	private static final long serialVersionUID = 1L;

	/**
	 * Свойства контейнера параметров печати  ценников
	 */
	@Data
	public static class PrintSettings {
		/**
		 * Target property of copyCountBinder, whose validators accept only integers from 1 to 10.
		 */
		private Integer copyCount;
	}

	@RootElement
	@UiField
	private Panel priceTagRoot;
	
    @UiField
    private BtnFileDownload<PriceTag> buttonPrint;
    
    @UiField
    private Button buttonUpdate;
    
    @UiField
    private Grid<PriceTag> priceTagGrid;
    
    @UiField
    private ComboBox<String> ticketTemplate;
    
    @UiField
    private FormLayout supportPanel;
    
    /**
     * Created in code rather than taken from the layout; it holds its value as a string, which the
     * print handler parses.
     */
    private NumberField copyCountField;
    
    private TicketTemplatesApiImpl ticketApi;
    
    /**
     * The same map instance is stored inside requestFilter, so entries put here change what the
     * data provider sends on its next query.
     */
    private Map<String, Object> filters;
    
    private RequestFilter requestFilter;
    
    private ConfigurableFilterDataProvider<PriceTag, Void, RequestFilter> filterDataProvider;
    
    /**
     * Null until setCurrentId is called; used as the priceObjectId filter value.
     */
    private String currentId;
    
    /**
     * Keys are the selectable template items and values are their captions; ticketIds holds those
     * keys as a list.
     */
    private Map<String, String> ticketCollection;
    
    private List<String> ticketIds;
    
    /**
     * Wraps ticketIds itself, so updatePanel refills that list in place and then calls refreshAll
     * instead of creating a new provider.
     */
    private ListDataProvider<String> ticketDataProvider;
    
    private Binder<PrintSettings> copyCountBinder = new Binder<>();
    
    public PriceTagPanel(PriceTagsApiImpl priceTagApi, TicketTemplatesApiImpl ticketApi) {
    	this.ticketApi = ticketApi;
    	
        buttonUpdate.setIcon(ObvazaFontAwesome.REDO_ALT);
        buttonPrint.setIcon(VaadinIcons.PRINT);
        copyCountField = new NumberField("Количество копий на печать:");
        copyCountField.setErrorText("Некорректное значение");
        copyCountField.setDecimalAllowed(false);
        copyCountField.setMinValue(1);
        copyCountField.setNegativeAllowed(false);
        // Starting at 1 makes the binder valid at once, so initially only the template choice
        // decides whether printing is enabled.
        copyCountField.setValue("1");
        copyCountField.setHeight("30px");
        configureCopyCountBinder();
        supportPanel.addComponent(copyCountField);
        // A template selection or deselection changes one of the two enabling conditions, so
        // enablement is re-evaluated.
        ticketTemplate.addSelectionListener((SingleSelectionListener<String> & Serializable) (listener) -> {
    		setEnabledDownload();
        });
        ticketCollection = new HashMap<>();
        ticketIds = new ArrayList<>();
        ticketDataProvider = new ListDataProvider<>(ticketIds);
        ticketTemplate.setDataProvider(ticketDataProvider);
        // A caption is looked up by template id; an id that is missing from the map gets a null
        // caption.
        ticketTemplate.setItemCaptionGenerator(ticketCollection::get);
        priceTagGrid.setSelectionMode(Grid.SelectionMode.MULTI);
        // The cast holds because MULTI mode is set on the line above.
        MultiSelectionModel<PriceTag> ms = (MultiSelectionModel<PriceTag>)priceTagGrid.getSelectionModel();
        ms.setSelectAllCheckBoxVisibility(MultiSelectionModel.SelectAllCheckBoxVisibility.VISIBLE);
        priceTagGrid.addColumn((ValueProvider<PriceTag, String> & Serializable) (priceTag) -> priceTag.getTmccode())
        	.setCaption("Штрих-код (tmccode)")
        	.setId("tmccode");
        priceTagGrid.addColumn((ValueProvider<PriceTag, String> & Serializable) (priceTag) -> priceTag.getBarcode())
    		.setCaption("Штрих-код (barcode)")
    		.setId("barcode");
        priceTagGrid.addColumn((ValueProvider<PriceTag, String> & Serializable) (priceTag) -> priceTag.getNameFromTmc())
    		.setCaption("Название товара (tmccode)")
			.setId("nameFromTmc");
        priceTagGrid.addColumn((ValueProvider<PriceTag, String> & Serializable) (priceTag) -> priceTag.getNameFromBarcode())
    		.setCaption("Название товара (barcode)")
			.setId("nameFromBarcode");
        // The barcode price wins over the tmccode price; if there is no prices list or both prices
        // are null, the cell is empty. The column is computed and so it is not sortable.
        priceTagGrid.addColumn((ValueProvider<PriceTag, String> & Serializable) (priceTag) -> {
        	String result = null;
        	PricesList prices = priceTag.getPricesForPriceTag();
        	if (prices != null) {
        		if (prices.getPriceFromBarcode() != null) {
        			result = prices.getPriceFromBarcode().toString();
        		} else if (prices.getPriceFromTmc() != null) {
        			result  = prices.getPriceFromTmc().toString();
        		}
        	}
        	
        	return result;
        }).setCaption("Цена товара")
        	.setId("price")
        	.setSortable(false);
        
        requestFilter = new RequestFilter();
        filters = new HashMap<>();
        requestFilter.setFilter(filters);
        CallbackDataProvider<PriceTag, RequestFilter> priceTagProvider = 
        		new CallbackDataProvider<>(new FC(priceTagApi), new CC(priceTagApi));
        // The grid passes a Void query filter, and the RequestFilter set through setFilter is the
        // one sent to FC and CC.
        filterDataProvider = priceTagProvider.withConfigurableFilter();
        priceTagGrid.setDataProvider(filterDataProvider);
         
		// currentId is still null here, so the first filter carries a null object id until
		// updatePanel runs after setCurrentId.
		setBaseFilter();

        buttonUpdate.addClickListener((Button.ClickListener & Serializable) (click) -> {
        	// setBaseFilter then calls setFilter, which refreshes the provider again with the
        	// rewritten map.
        	priceTagGrid.getDataProvider().refreshAll();
        	setBaseFilter();
        });
        
        buttonPrint.addClickListener((Button.ClickListener & Serializable) (click) -> {
        	Set<PriceTag> selectItem = priceTagGrid.getSelectedItems();
        	if (CollectionUtils.isEmpty(selectItem)) {
        		Notification.show("Не выбраны элементы на печать!", Notification.Type.WARNING_MESSAGE);
        		return;
        	}
        	      	
        	List<String> ids = selectItem.stream()
        		.map(PriceTag::getId)
        		.collect(Collectors.toList());
        	// There is no check here; the handler relies on the button being enabled only while
        	// the binder holds an integer from 1 to 10.
        	int copyCount = Integer.parseInt(copyCountField.getValue());
        	try {
        		// Passes the selected template id, or null when no template is selected.
        		InlineResponse200 response = priceTagApi.print(ids, ticketTemplate.getSelectedItem().orElse(null), copyCount);
        		// The current millisecond time in the name gives each download a distinct file
        		// name.
        		String fileName = "priceTagPrint" + System.currentTimeMillis() + ".pdf";
        		buttonPrint.download(response.getFile(), fileName);
        		// Reloads the grid under the unprinted-only filter after a successful download.
        		setBaseFilter();
        	} catch (IllegalArgumentException | CsApiException e) {
        		// Both API failures and IllegalArgumentException end with this warning, and no
        		// file is downloaded.
        		Notification.show("Проверьте правильность создания шаблона ценника!", Notification.Type.WARNING_MESSAGE);
        	}     	
        });
    }
    
    /**
     * Конфигурирует парметры вводимого числа
     */
    private void configureCopyCountBinder() {
    	// Checks run in order. An empty field gets the required message, "abc" fails conversion, 0
    	// fails the first validator, 11 fails the second, and 5 passes.
    	copyCountBinder
    		.forField(copyCountField)
    		.asRequired("Поле обязательно для заполнения")
    		.withConverter(new StringToIntegerConverter("Введите целое число"))
    		.withValidator((SerializablePredicate<Integer> & Serializable) (copyCount) -> copyCount > 0, 
    			"Количество копий должно быть больше 0")
    		.withValidator((SerializablePredicate<Integer> & Serializable) (copyCount) -> copyCount <= 10,
    			"Количество копий не должно превышать 10")
			.bind((ValueProvider<PrintSettings, Integer> & Serializable) (settings) -> settings.getCopyCount(),
					(Setter<PrintSettings, Integer> & Serializable) (settings, value) -> settings.setCopyCount(value));
    
    	// Any validity change of the field re-evaluates whether printing is allowed.
    	copyCountBinder.addStatusChangeListener((StatusChangeListener & Serializable) (event) -> {
    		setEnabledDownload();
    	});
    }

    @Override
    public void load(UI ui) throws Exception {
    }
    
    /**
     * Обновляет панель новыми данными
     */
    public void updatePanel() {
    	// The selection is cleared before the lists are refilled, so a template id that no longer
    	// exists can't stay selected.
    	ticketTemplate.clear();
    	ticketIds.clear();
    	ticketCollection.clear();
    	// The keys of the returned map become the items of the template box and its values become
    	// their captions.
    	ticketCollection.putAll(ticketApi.findFieldMap("name"));
    	ticketIds.addAll(ticketCollection.keySet());
    	ticketDataProvider.refreshAll();
    	setEnabledDownload();
    	// Applies currentId, which setCurrentId should have set beforehand.
    	setBaseFilter();
    }
    
    /**
     * Устанавливает базовый фильтр
     */
    private void setBaseFilter() {
    	// Re-attaches the filtered provider to the grid before the filter is changed.
    	priceTagGrid.setDataProvider(filterDataProvider);
    	// Matches the object id literally, because regex matching is turned off.
    	filters.put("priceObjectId", new StringFilter().addValuesItem(currentId).useRegex(false));
	    // Only price tags that are not yet printed are listed.
	    filters.put("isPrinted", new BooleanFilter().checked(false));
	    // Setting the filter on the configurable provider makes the grid query again.
	    filterDataProvider.setFilter(requestFilter);
	    setEnabledDownload();
    }

    /**
     * Проверяет заполненность всех необходимых полей и устанавливает доступность кнопки печати
     */
    private void setEnabledDownload() {
    	// Both conditions are required: a template is selected and the copy count is valid.
    	buttonPrint.setEnabled(ticketTemplate.getSelectedItem().isPresent() && copyCountBinder.isValid());
    }
    
    /**
     * Сеттер для идентификатора выделенного объекта
     * @param id идентификатор выделенного объекта
     */
    public void setCurrentId(String id) {
    	// Only stores the id; the grid is not refiltered until updatePanel or a refresh runs.
    	this.currentId = id;
    }
}
