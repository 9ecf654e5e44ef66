/*
 * Edit form for an access rule that limits shops either by location (regions and localities) or by
 * an explicit list of shops, as chosen in the type combo box. Picking regions reloads the locality
 * choices and keeps any earlier locality picks that are still offered. Each change of type, region
 * or locality refreshes the shop grid. The grid's count and fetch callbacks build their query from
 * the current region and locality picks, always in LOCATION form, merged with the header text
 * filters. In SHOPS mode a checkbox column collects shop ids in selectedShops, and on save
 * saveAttributes turns either the location picks or those ids into the model's attribute map.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.HasValue;
import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.data.provider.Query;
import com.vaadin.server.ServerRpcManager;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Grid;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.addons.ComboBoxMultiselect;
import org.vaadin.addons.client.ComboBoxMultiselectServerRpc;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.dataproviders.BaseCC;
import su.obvaza.controlcenter.dataproviders.BaseFC;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.services.v2.api.AttributeBasedAccessControlsApiImpl;
import su.obvaza.controlcenter.services.v2.api.LocalitiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.RegionsApiImpl;
import su.obvaza.controlcenter.services.v2.models.AttributeBasedAccessControl;
import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.Locality;
import su.obvaza.controlcenter.services.v2.models.Region;
import su.obvaza.controlcenter.services.v2.models.Shop;
import su.obvaza.controlcenter.services.v2.models.ShopAccessControlAttribute;
import su.obvaza.controlcenter.services.v2.models.TypeAccess;
import su.obvaza.controlcenter.views.gridfilters.AbstractGridFilter;
import su.obvaza.controlcenter.views.gridfilters.GridFilter;
import su.obvaza.controlcenter.views.gridfilters.GridTextFilter;

/**
 * Вьюха для редактирования экземпляра AttributeBasedAccessControl
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class ABACEditView extends BaseObjectTreeEditView<AttributeBasedAccessControl, String> {

	@UiField
	private TextField name;
	@UiField
	private TextField info;
	@UiField
	private ComboBox<TypeAccess> type;
	@UiField
	private ComboBoxMultiselect<Region> region;
	@UiField
	private ComboBoxMultiselect<Locality> locality;
	@Autowired private RegionsApiImpl regionsApi;
	@Autowired private LocalitiesApiImpl localitiesApi;

	private List<Region> regionList;
	@UiField
	private VerticalLayout layoutGrid;
	private Grid<Shop> shopGrid;
	private ConfigurableFilterDataProvider<Shop, ?, RequestFilter> shopGridDataProvider;

	/**
	 * Ids of ticked shops. Rows are redrawn from this set, so ticks survive paging and refreshes;
	 * it is emptied on form open and on close.
	 */
	private Set<String> selectedShops = new HashSet<>();

	/**
	 * Header filter id to filter object; requestFilter holds this same map, so a put or remove
	 * here changes what the data provider receives on its next setFilter.
	 */
	private Map<String, Object> filters;
	private RequestFilter requestFilter;
	private GridFilter.FilterChangeListener filterChangeListener;

	private List<AbstractGridFilter> gridFilters = new ArrayList<>();
	private final AttributeBasedAccessControlsApiImpl specificApi;

	public ABACEditView(@Autowired AttributeBasedAccessControlsApiImpl api) {
		super(AttributeBasedAccessControl.class, api);
		specificApi = api;
		region.setItemCaptionGenerator((ItemCaptionGenerator<Region>) Region::getName);
		// Captions read "locality|region", with the region name looked up in regionList, for
		// example "Center|North", or "Unknown" when the region id is not in that list; regionList
		// is filled in init, after construction.
		locality.setItemCaptionGenerator((ItemCaptionGenerator<Locality>) item -> item.getName() + "|" + getRegionName(item.getRegionId(), regionList));

		region.addSelectionListener(e -> {
			if (e != null) {
				// The current locality picks are copied before the field is cleared, because
				// clearing and setItems drop the selection.
				List<Locality> selectlocalities = new ArrayList<>();
				if (locality != null && CollectionUtils.isNotEmpty(locality.getValue())) {
					selectlocalities.addAll(locality.getValue());
				}
				clearMultiComboboxField(locality);
				Set<Region> selectRegions = this.region.getValue();
				if (CollectionUtils.isNotEmpty(selectRegions)) {
					// Localities of all selected regions, sorted by name; with no regions selected
					// the list is left empty after the clear.
					List<Locality> listLocality = localitiesApi.find(
							new FilterBuilder().add("regionId", selectRegions.stream().map(Region::getId).collect(Collectors.toList()))
									.sort("name").build());
					locality.setItems(listLocality);

					if(CollectionUtils.isNotEmpty(selectlocalities)) {
						// Only earlier picks that are present in the reloaded list are selected
						// again, so localities of a deselected region are dropped.
						selectlocalities.retainAll(listLocality);
						selectlocalities.forEach(l -> locality.select(l));
					}
				}

				// Region picks feed the grid's location filter, so the grid must be reloaded.
				refreshGrid();
			} else {
				clearMultiComboboxField(locality);
				refreshGrid();
			}
		});
		locality.addSelectionListener(l -> {
			if (l != null) {
				refreshGrid();
			}
		});

		shopGrid = new Grid<>();
		shopGrid.addComponentColumn(item -> {
			Shop e = item;
			// The initial state comes from selectedShops rather than from the grid selection,
			// which keeps ticks when rows are rebuilt.
			CheckBox checkBox = new CheckBox("", selectedShops.contains(e.getId()));
			checkBox.addValueChangeListener((HasValue.ValueChangeListener<Boolean>) listener -> {
				if (listener.getValue()) {
					selectedShops.add(e.getId());
				} else {
					selectedShops.remove(e.getId());
				}
			});
			return checkBox;
		}).setId("isCheck").setWidth(30);
		Grid.Column<Shop, String> columnCode = shopGrid.addColumn(item -> item.getCode()).setCaption("Код магазина").setId("code").setSortable(false);
		Grid.Column<Shop, String> columnTitle = shopGrid.addColumn(item -> item.getName()).setCaption("Название магазина").setId("name").setSortable(false);
		// Fetch and count callbacks; withConfigurableFilter lets setFilter supply the
		// RequestFilter that reaches both callbacks as the query filter.
		this.shopGridDataProvider = new CallbackDataProvider<>(new SpecificFC(), new SpecificCC()).withConfigurableFilter();
		// Must run before addFilterToGrid, which hands the listener created here to each header
		// filter.
		initFilters(shopGrid, this.shopGridDataProvider);

		GridTextFilter filterCode = new GridTextFilter("idsShop"), filterTitle = new GridTextFilter("titleShop");
		addFilterToGrid(shopGrid, columnCode, filterCode);
		addFilterToGrid(shopGrid, columnTitle, filterTitle);
		this.gridFilters.add(filterCode);
		this.gridFilters.add(filterTitle);

		this.shopGrid.setDataProvider(shopGridDataProvider);
		this.shopGrid.setSizeFull();

		layoutGrid.addComponent(shopGrid);
		layoutGrid.setExpandRatio(shopGrid, 1);

		type.setItems(TypeAccess.values());
		type.setItemCaptionGenerator(Dict.TYPE_ACCESS_RU::get);
		// A type change shows or hides the checkbox column through refreshGrid.
		type.addValueChangeListener(e -> refreshGrid());
		type.setEmptySelectionAllowed(false);
	}

	@PostConstruct
	private void init(){
		// Regions are loaded once per view instance and reused for captions, for restoring picks
		// and for resetting the region field.
		regionList = regionsApi.find(new FilteredRequest());
		type.setSelectedItem(TypeAccess.LOCATION);
	}

	private void clearGridFilters() {
		gridFilters.forEach(GridFilter::resetFilter);
	}

	private static String getRegionName(String regionId, List<Region> regionList) {
		Region findRegion = regionList.stream().filter(r -> r.getId().equals(regionId)).findAny().orElse(null);
		return findRegion == null ? "Unknown" : findRegion.getName();
	}

	private void refreshGrid() {
		// The checkbox column is visible only for the SHOPS type.
		this.shopGrid.getColumn("isCheck").setHidden(this.type.getValue() != TypeAccess.SHOPS);
		this.shopGridDataProvider.refreshAll();
	}

	protected void save(AttributeBasedAccessControl model) {
		// With no map passed in, a fresh map is built, so the model's old attributes are replaced
		// and only the keys of the current type remain.
		model.setAttributes(saveAttributes());
		model.setTypeAccess(type.getValue());
		super.save(model);
	}

	protected String getTitleTextSuffix() {
		return "правила доступа";
	}

	/**
	 * Resets the shop ticks and header filters, then restores type, ticked shops and location
	 * picks from the model; with no type stored it falls back to LOCATION.
	 */
	@Override
	protected void beforeFormOpenActions() {
		super.beforeFormOpenActions();
		selectedShops.clear();
		clearGridFilters();
		if (getModel() != null && getModel().getTypeAccess() != null) {
			selectedShops.addAll(getModel().getListAccessObject());
			type.setValue(getModel().getTypeAccess());
		} else {
			type.setValue(TypeAccess.LOCATION);
		}
		shopGridDataProvider.refreshAll();

		Map<String, Object> attributes = getModel().getAttributes();

		if(MapUtils.isNotEmpty(attributes)) {
			// The stored attribute is taken to be a list of region id strings and matched against
			// regionList.
			Object reg = attributes.get(ShopAccessControlAttribute.REGION.getValue());
			List<String> regionIds = (List<String>) reg;
			if (CollectionUtils.isNotEmpty(regionIds)) {
				List<Region> regions = regionList.stream().filter(r -> regionIds.contains(r.getId())).collect(Collectors.toList());
				if (CollectionUtils.isNotEmpty(regions)) {
					regions.forEach(e -> region.select(e));
					// Localities are loaded here for the restored regions so that the stored
					// locality ids can be matched and selected.
					List<Locality> localityList = localitiesApi.find(
							new FilterBuilder().add("regionId", regions.stream().map(Region::getId).collect(Collectors.toList()))
									.sort("name").build());
					locality.setItems(localityList);

					Object loc = attributes.get(ShopAccessControlAttribute.LOCALITY.getValue());
					List<String> localityIds = (List<String>) loc;
					List<Locality> localities = localityList.stream().filter(r -> localityIds.contains(r.getId())).collect(Collectors.toList());
					if (CollectionUtils.isNotEmpty(localities)) {
						localities.forEach(l -> locality.select(l));
					}

				}
			}
		}
	}

	@Override
	protected void initRefModel() {
		// Both multiselects start empty; every region is offered, but no locality is offered until
		// a region is picked.
		clearMultiComboboxField(locality);
		clearMultiComboboxField(region);

		region.setItems(regionList);
		locality.setItems(Collections.emptyList());
	}

	private static void clearMultiComboboxField(ComboBoxMultiselect field) {
		// The RPC proxy resets the client-side search text of the combo box before its value is
		// cleared.
		ComboBoxMultiselectServerRpc rcp = ServerRpcManager.getRpcProxy(field, ComboBoxMultiselectServerRpc.class);
		if (rcp != null) {
			rcp.setFilter(null);
		}
		field.clear();
	}

	public Map<String, Object> saveAttributes() {
		return saveAttributes(null, null);
	}

	public Map<String, Object> saveAttributes(TypeAccess typeAccess) {
		return saveAttributes(null, typeAccess);
	}

	public Map<String, Object> saveAttributes(Map<String, Object> attributes) {
		return saveAttributes(attributes, null);
	}

	/**
	 * Writes into the given map, or into a new one when it is null; customAccess, if set, replaces
	 * the combo's type. Example: LOCATION with regions r1 and r2 and no locality gives REGION=[r1,
	 * r2] and LOCALITY=[]. SHOPS gives SHOP_ID with the ticked ids in HashSet order. Any other
	 * type adds nothing.
	 */
	public Map<String, Object> saveAttributes(Map<String, Object> attributes, TypeAccess customAccess) {
		if (attributes == null) {
			attributes = new HashMap<>();
		}
		TypeAccess typeAccess = customAccess == null ? type.getValue() : customAccess;
		switch (typeAccess) {
			case LOCATION:
				List<String> regionResultList = Collections.emptyList();
				List<String> localityResultList = Collections.emptyList();
				if (CollectionUtils.isNotEmpty(region.getValue())) {
					regionResultList = region.getValue().stream().map(Region::getId).collect(Collectors.toList());
				}
				if (CollectionUtils.isNotEmpty(locality.getValue())) {
					localityResultList = locality.getValue().stream().map(Locality::getId).collect(Collectors.toList());
				}
				attributes.put(ShopAccessControlAttribute.REGION.getValue(), regionResultList);
				attributes.put(ShopAccessControlAttribute.LOCALITY.getValue(), localityResultList);
				break;
			case SHOPS:
				// Copying into a list gives the stored attribute a list form and leaves later
				// ticks out of it.
				List<String> idsResultList = selectedShops.stream().collect(Collectors.toList());
				attributes.put(ShopAccessControlAttribute.SHOP_ID.getValue(), idsResultList);
				break;
		}
		return attributes;
	}

	private void addFilterToGrid(Grid objectsGrid, Grid.Column column, AbstractGridFilter gridFilter) {
		// The second header row is added only once, while just the default header exists; every
		// filter cell lives in that row.
		if (objectsGrid.getHeaderRowCount() == 1) {
			objectsGrid.addHeaderRowAt(1);
		}
		if (gridFilter.getFilterChangeListener() == null) {
			// A filter that already has a listener keeps it.
			gridFilter.setFilterChangeListener(filterChangeListener);
		}
		objectsGrid.getHeaderRow(1).getCell(column).setComponent(gridFilter);
	}

	private void initFilters(Grid objectsGrid, ConfigurableFilterDataProvider dataProvider) {
		this.filters = new HashMap<>();
		this.requestFilter = new RequestFilter();
		this.requestFilter.setFilter(filters);
		this.filterChangeListener = new GridFilter.FilterChangeListener() {
			@Override
			public void filterClear(GridFilter filter, String identificator) {
				// Removing a filter that was not set triggers no reload.
				if (filters.remove(identificator) == null) {
					return;
				}
				changeFilter();
			}

			public void filterChange(GridFilter filter, String identificator, BaseFilter filterObject, String displayValue) {
				filters.put(identificator, filterObject);
				changeFilter();
			}

			private void changeFilter() {
				// The same requestFilter is set again after its map was changed, so the provider
				// reloads, and any row selection is cleared.
				dataProvider.setFilter(requestFilter);
				objectsGrid.deselectAll();
			}
		};
	}

	@Override
	protected void close() {
		super.close();
		// Ticks are dropped so the next open starts from the model.
		this.selectedShops.clear();
	}

	public AttributeBasedAccessControlsApiImpl getSpecificApi() {
		return specificApi;
	}

	private class SpecificCC extends BaseCC<Shop> {
		protected Integer apiCount(Query<Shop, RequestFilter> query) {
			// Header filter entries are added after the location entries, so a header key that
			// matches a location key overwrites it.
			Map<String, Object> attributeFilters = saveAttributes(TypeAccess.LOCATION);
			Optional<RequestFilter> optionalRequestFilter = query.getFilter();
			if (optionalRequestFilter.isPresent()) {
				attributeFilters.putAll(optionalRequestFilter.get().getFilter());
			}
			return getSpecificApi().countShopsByPage(attributeFilters, null);
		}
	}

	private class SpecificFC extends BaseFC<Shop> {
		protected List<Shop> apiFetch(Query<Shop, RequestFilter> query) {
			// Builds the same filter map as the count callback so that the fetched rows and the
			// row count agree; paging comes from the query's offset and limit.
			Map<String, Object> attributeFilters = saveAttributes(TypeAccess.LOCATION);
			Optional<RequestFilter> optionalRequestFilter = query.getFilter();
			if (optionalRequestFilter.isPresent()) {
				attributeFilters.putAll(optionalRequestFilter.get().getFilter());
			}
			return getSpecificApi().getShopsByPage(attributeFilters, null, query.getOffset(), query.getLimit());
		}
	}
}
