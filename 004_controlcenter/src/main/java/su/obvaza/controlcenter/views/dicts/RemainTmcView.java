/*
 * Lists Remaintmc records in a grid and binds a detail form of labels. Loading, search and editing
 * come from BaseObjectDictionaryView, which gets the model class, the API and an edit view from
 * the constructor. createColumns defines the columns and their column filters. addFilters turns
 * the free-text search box into a barcode filter on the composite key. The key parts live inside
 * the pk map, so both the form bindings and the grid read identifier and barcode through it.
 */
package su.obvaza.controlcenter.views.dicts;

import com.google.common.collect.ImmutableMap;
import com.vaadin.annotations.PropertyId;
import com.vaadin.data.ValueProvider;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;

import java.io.Serializable;
import java.time.OffsetDateTime;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.RemaintmcsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Remaintmc;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.views.utils.Formats;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class RemainTmcView extends BaseObjectDictionaryView<Remaintmc, SimpleMap> {
	private static final long serialVersionUID = 8887305932423718169L;

	/**
	 * Bound to the identifier entry inside the composite key rather than to a top-level property;
	 * barcode below works the same way.
	 */
	@PropertyId("pk.identifier")
	@UiField
	private Label identifier;
	
	@PropertyId("pk.barcode")
	@UiField
	private Label barcode;
	
	@UiField
	private Label cquant;
	
	/**
	 * Shows the date-time as text through the DATETIME_TO_STRING converter, while the grid column
	 * shows the same value through the renderer from Formats.
	 */
	@UiField
	@PropertyConverter(ConverterType.DATETIME_TO_STRING)
	private Label effectivedate;
	
	@UiField
	private Label shopCode;
	
	/**
	 * Displays the numeric change type through the same REMAINTMC_CHANGE_TYPE data that labels the
	 * grid column and fills its filter.
	 */
	@UiField
	@PropertyConverter(ConverterType.REMAINTMC_CHANGE_TYPE)
	private Label changetype;
	
	/**
	 * The edit view is taken from the factory once, here, so this view keeps one edit view
	 * instance for its whole request-scoped life.
	 */
	public RemainTmcView (
			@Autowired RemaintmcsApiImpl remaintmcsApi,
			@Autowired ObjectFactory<RemainTmcEditView> remaintmcEditViewObjectFactory) {
		super(Remaintmc.class, remaintmcsApi, remaintmcEditViewObjectFactory.getObject());
	}
	
	@Override
	public String getTitle() {
		return "Остатки товаров";
	}
	
	/**
	 * The unchecked warning comes from casting ConverterType.getData() to Map<Integer, String>.
	 * Every lambda is intersected with Serializable so the grid stays serializable together with
	 * the Vaadin session.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void createColumns(Grid<Remaintmc> objectsGrid) {
		// The identifier column starts hidden but stays hidable, so users can bring it back from
		// the column menu; no column here is sortable.
		objectsGrid
			.addColumn((ValueProvider<Remaintmc, Object> & Serializable) item -> item.getPk().getValue().get("identifier"))
				.setCaption("ИД")
				.setId("identifier")
				.setSortable(false)
				.setHidable(true)
				.setHidden(true);
		
		objectsGrid
			.addColumn((ValueProvider<Remaintmc, Object> & Serializable) item -> item.getPk().getValue().get("barcode"))
				.setCaption("Штрих-код")
				.setId("barcode")
				.setSortable(false)
				.setHidable(true)
				.setWidth(110d);

		gridFiltersService.addGridDoubleFilterToGrid(
		objectsGrid
			.addColumn((ValueProvider<Remaintmc, String> & Serializable) item -> item.getCquant())
				.setCaption("Количество")
				.setId("cquant")
				.setSortable(false)
				.setHidable(true)
				.setWidth(175d));

		objectsGrid
			.addColumn((ValueProvider<Remaintmc, OffsetDateTime> & Serializable) (item -> item.getEffectivedate()))
				.setRenderer(Formats.getRendererDateTime())
				.setCaption("Дата актуальности")
				.setId("effectivedate")
				.setSortable(false)
				.setHidable(true)
				.setWidth(165d);

		gridFiltersService.addGridTextFilterToGridForDict(
		objectsGrid
			.addColumn((ValueProvider<Remaintmc, String> & Serializable) item -> item.getShopCode())
				.setCaption("Код магазина")
				.setId("shopCode")
				.setSortable(false)
				.setHidable(true)
				.setWidth(130d));

		// Codes missing from the change-type map show as an empty string instead of null. The same
		// map is passed again as the combo-box filter's options, so the filter choices and the
		// cell captions come from one source.
		gridFiltersService.addGridComboBoxIntFilterToGrid(
		objectsGrid
			.addColumn((ValueProvider<Remaintmc, String> & Serializable) item -> 
			((Map<Integer, String>) ConverterType.REMAINTMC_CHANGE_TYPE.getData())
				.getOrDefault(item.getChangetype(), ""))
				.setCaption("Тип операции")
				.setId("changetype")
				.setSortable(false)
				.setHidable(true), (Map<Integer, String>) ConverterType.REMAINTMC_CHANGE_TYPE.getData());
	}
	
	@Override
	protected FilterBuilder addFilters(FilterBuilder filterBuilder, String value) {
		// Only a non-empty search value adds a filter; null or "" returns the builder unchanged.
		// For input "123" the builder gets pk = {barcode: "123"}, which matches against the
		// barcode part of the key.
		if (StringUtils.isNotEmpty(value)) {
			SimpleMap simpleMap = new SimpleMap();
			simpleMap.value(ImmutableMap.of("barcode", value));
			filterBuilder.add("pk", simpleMap);
		}
		return filterBuilder;
	}
	
	@Override
	protected void initSearch() {
		// super.initSearch runs first so the search field exists before its placeholder ("enter
		// barcode") is set to match what addFilters searches.
		super.initSearch();
		search.getTextField().setPlaceholder("Введите штрих-код");
	}
}
