/*
 * Shows hot keys in the dictionary grid provided by BaseObjectDictionaryView and, for the hot key
 * selected there, lists its HotKeyInvent rows in gridInvent. The selection listener set up in the
 * constructor stores the selected hot key and rebinds gridInvent to that key's invent list. The
 * name column of gridInvent then reads the stored key's byBarCode flag and resolves each invent
 * code through either the barcode converter or the goods converter. Both converters hold caches
 * that clearCache empties, and clearSelectedBean empties the invent list along with the base
 * selection.
 */
package su.obvaza.controlcenter.views.dicts;

import com.google.common.collect.Lists;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.GridSortOrderBuilder;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.StyleGenerator;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.LazyStringToObjectConverter;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.BarcodessApiImpl;
import su.obvaza.controlcenter.services.v2.api.HotKeysApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Barcodes;
import su.obvaza.controlcenter.services.v2.models.HotKey;
import su.obvaza.controlcenter.services.v2.models.HotKeyInvent;
import su.obvaza.controlcenter.services.v2.models.Tmc;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class HotKeyView extends BaseObjectDictionaryView<HotKey, Integer> {
	@UiField
	@PropertyConverter(ConverterType.STRING_TO_INTEGER)
	private Label hotKeyCode;

	@UiField
	private Label hotKeyName;

	@UiField
	@PropertyConverter(ConverterType.BOOLEAN_REQUIRED)
	private Label byBarCode;

	@UiField
	private Grid<HotKeyInvent> gridInvent;

	/**
	 * Invent list of the selected hot key; an empty list when the selection is cleared, and
	 * cleared again by clearSelectedBean.
	 */
	private List<HotKeyInvent> hotKeyInventList;
	private ListDataProvider<HotKeyInvent> actionInventDataProvider;
	/**
	 * Set only by the object grid's selection listener and null when no row is selected, in which
	 * case the name column shows empty strings.
	 */
	private HotKey selectedHotKey;
	/**
	 * Turns invent codes into names when the selected hot key is assigned by barcode.
	 */
	private LazyStringToObjectConverter<Barcodes, String> barcodesLazyStringToObjectConverter;
	/**
	 * Turns invent codes into names when the selected hot key is assigned by goods code.
	 */
	private LazyStringToObjectConverter<Tmc, String> tmcLazyStringToObjectConverter;

	public HotKeyView(@Autowired HotKeysApiImpl hotKeysRepository,
					  @Autowired ObjectFactory<HotKeyEditView> embeddedHotKeyEditViewFactory,
					  @Autowired BarcodessApiImpl barcodessApiImpl, @Autowired TmcsApiImpl tmcsApiImpl) {
		// The base class receives a single edit view instance, taken from the factory at
		// construction. gridInvent has no initializer and is used right after this call, so the
		// super constructor must already have bound it.
		super(HotKey.class, hotKeysRepository, embeddedHotKeyEditViewFactory.getObject());
		// Built over the barcode API with the property names id and name; the goods converter
		// below uses bcode in place of id.
		this.barcodesLazyStringToObjectConverter = new LazyStringToObjectConverter<>(barcodessApiImpl, "id", "name");
		this.tmcLazyStringToObjectConverter = new LazyStringToObjectConverter<>(tmcsApiImpl, "bcode", "name");
		// The id column stays hidden but is the sort key that the selection listener sets.
		gridInvent.addColumn((ValueProvider<HotKeyInvent, Integer> & Serializable) (s) -> s.getId())
				.setCaption("Код")
				.setId("id")
				.setHidden(true);
		gridInvent.addColumn((ValueProvider<HotKeyInvent, String> & Serializable) (s) -> s.getInventCode())
				.setCaption("Код товара или штрих-код")
				.setId("inventCode");
		// The invent code is resolved either as a barcode or as a goods code, depending on the selected hot key
		gridInvent.addColumn((ValueProvider<HotKeyInvent, Object> & Serializable) (s) -> {
			// With no hot key selected the name is an empty string and no lookup is made.
			if (ObjectUtils.isEmpty(selectedHotKey)) {
				return "";
			}
			// BooleanUtils.toBoolean treats a null flag as false, so a hot key with no byBarCode
			// value resolves its codes through the goods converter.
			if (BooleanUtils.toBoolean(selectedHotKey.getByBarCode())) {
				return barcodesLazyStringToObjectConverter.convertToPresentation(s.getInventCode(), null);
			} else {
				return tmcLazyStringToObjectConverter.convertToPresentation(s.getInventCode(), null);
			}
		})
				.setCaption("Наименование")
				.setId("name");
		getObjectGrid().addSelectionListener((SelectionListener<HotKey> & Serializable) (s) -> {
			selectedHotKey = s.getFirstSelectedItem().orElse(null);
			// A new ListDataProvider is made on every selection, so the grid always shows the list
			// of the key just chosen. Sorting ascending on the hidden id column orders rows with
			// ids 7, 2, 5 as 2, 5, 7.
			hotKeyInventList = selectedHotKey == null ? Lists.newArrayList() : selectedHotKey.getHotKeyInvent();
			actionInventDataProvider = new ListDataProvider<>(hotKeyInventList);
			gridInvent.setDataProvider(actionInventDataProvider);
			gridInvent.setSortOrder(new GridSortOrderBuilder<HotKeyInvent>().thenAsc(gridInvent.getColumn("id")));
		});
	}

	@Override
	public String getTitle() {
		return "Горячие клавиши";
	}

	@Override
	protected void createColumns(Grid<HotKey> userGrid) {
		// The name column gets a text filter from the shared filter service.
		Grid.Column<HotKey, String> columnhotKeyName = userGrid.addColumn((ValueProvider<HotKey, String> & Serializable) (s) -> {
			return s.getHotKeyName();
		}).setCaption("Наименование").setId("hotKeyName").setHidable(true);
		gridFiltersService.addGridTextFilterToGridForDict(columnhotKeyName);
		String idColumnByBarCode = "byBarCode";
		// Each row gets a disabled checkbox, so the flag is shown but cannot be changed from the
		// grid; a null flag shows as unchecked.
		Grid.Column<HotKey, CheckBox> columnByBarCode = userGrid.addComponentColumn((ValueProvider<HotKey, CheckBox> & Serializable) (s) -> {
			CheckBox checkBox = new CheckBox("", BooleanUtils.toBoolean(s.getByBarCode()));
			checkBox.setEnabled(false);
			return checkBox;
		})
				.setHandleWidgetEvents(true)
				.setSortable(true)
				.setCaption("Назначить по штрих-коду")
				.setHidable(true)
				.setMinimumWidth(90)
				.setWidth(90)
				.setStyleGenerator((StyleGenerator<HotKey> & Serializable) (s) -> "v-align-center"
				).setId(idColumnByBarCode);
		gridFiltersService.addGridComboBoxBooleanFilterToGrid(columnByBarCode);
		// The header text is replaced by a barcode icon, and the full caption is kept as the
		// cell's tooltip.
		userGrid.getDefaultHeaderRow().getCell(idColumnByBarCode).setHtml(ObvazaFontAwesome.BARCODE.getHtml());
		userGrid.getDefaultHeaderRow().getCell(idColumnByBarCode).setDescription("Назначить по штрих-коду");
	}

	@Override
	protected void clearSelectedBean() {
		super.clearSelectedBean();
		// Also empties the invent list, so gridInvent shows no rows once the base selection is
		// cleared.
		hotKeyInventList.clear();
	}

	@Override
	public void clearCache() {
		// Both lookup caches are emptied before the base class clears its own.
		barcodesLazyStringToObjectConverter.clearCache();
		tmcLazyStringToObjectConverter.clearCache();
		super.clearCache();
	}
}
