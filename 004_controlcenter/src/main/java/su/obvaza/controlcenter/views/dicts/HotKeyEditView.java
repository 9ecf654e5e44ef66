/*
 * Edit form for a hot key, built on the generic dictionary edit view, covering its code, name,
 * by-barcode flag and an editable grid of item or barcode codes. The constructor builds the grid,
 * a text filter on its code column, and two lazy converters that turn a code into a display name,
 * using either the barcode lookup or the item lookup depending on the bound model's byBarCode
 * flag. afterFetchModel loads the model's rows into the grid, and save writes the grid rows back
 * into the model before the parent saves it. A template edit view receives the existing codes and
 * the barcode mode, and updateSimpleGrid applies its added or replaced rows to the grid.
 */
package su.obvaza.controlcenter.views.dicts;

import com.google.common.collect.ImmutableMap;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Grid;
import com.vaadin.ui.StyleGenerator;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.LazyStringToObjectConverter;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.EditableGrid;
import su.obvaza.controlcenter.dataproviders.ListDataProvider;
import su.obvaza.controlcenter.services.v2.api.BarcodessApiImpl;
import su.obvaza.controlcenter.services.v2.api.HotKeysApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Barcodes;
import su.obvaza.controlcenter.services.v2.models.HotKey;
import su.obvaza.controlcenter.services.v2.models.HotKeyInvent;
import su.obvaza.controlcenter.services.v2.models.Tmc;
import su.obvaza.controlcenter.validators.EditableGridUniqueValidator;
import su.obvaza.controlcenter.validators.ListValidators;
import su.obvaza.controlcenter.validators.StringLenghtValidator;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.gridfilters.GridFiltersService;

/**
 * Форма редактирования гор.клавиш
 *
 */
@SuppressWarnings("serial")
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class HotKeyEditView extends BaseObjectDictionaryEditView<HotKey, Integer> {

	/**
	 * Column IDs shared by the grid, its filter and its validators.
	 */
	private static final String INVENT_CODE = "inventCode";
	private static final String NAME = "name";
	
    @UiField @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField hotKeyCode;

    @UiField
    private TextField hotKeyName;

    @UiField
    private CheckBox byBarCode;

    // grid

    @UiField
    private Button addHotKeyInvent;
    @UiField
    private Button removeHotKeyInvent;
    @UiField
    private VerticalLayout gridInventLayout;
    private EditableGrid<HotKeyInvent> gridInvent;
    
    private ListDataProvider<HotKeyInvent> actionInventDataProvider;
    private GridFiltersService gridInventFiltersService;

    @Autowired
    private HotKeyInventTemplateEditView hotKeyInventTemplateEditView;

    /**
     * These converters look a code up lazily to get a name, the barcode one through the barcode
     * API with "id" and "name" and the item one through the item API with "bcode" and "name", and
     * clearCache empties both.
     */
    private LazyStringToObjectConverter<Barcodes, String> barcodesLazyStringToObjectConverter;
    private LazyStringToObjectConverter<Tmc, String> tmcLazyStringToObjectConverter;

    public HotKeyEditView(
    		@Autowired HotKeysApiImpl hotKeysRepository,
    		@Autowired TmcsApiImpl tmcsApiImpl,
    		@Autowired BarcodessApiImpl barcodesApiImpl
    ) {
        // The grid must exist before the data provider wraps its item collection and the filter
        // attaches to its code column.
        super(HotKey.class, hotKeysRepository);
        initGridInvent();
        actionInventDataProvider = new ListDataProvider<>(gridInvent.getItems());
        gridInventFiltersService = new GridFiltersService(gridInvent.getGrid());
        gridInventFiltersService.addGridTextFilterToGrid(gridInvent.getGrid().getColumn(INVENT_CODE), true);
        barcodesLazyStringToObjectConverter = new LazyStringToObjectConverter<>(barcodesApiImpl, "id", "name");
        tmcLazyStringToObjectConverter = new LazyStringToObjectConverter<>(tmcsApiImpl, "bcode", "name");
        // Toggling the flag tells the template view and refreshes the grid, so the name column is
        // recomputed with the other converter.
        byBarCode.addValueChangeListener((HasValue.ValueChangeListener<Boolean> & Serializable) e -> {
        	hotKeyInventTemplateEditView.setByBarcode(e.getValue());
        	actionInventDataProvider.refreshAll();
        });
    }

    private void initGridInvent() {
		Map<String, String> columns = Collections.singletonMap(INVENT_CODE, "Код товара или штрих-код");
		gridInvent = new EditableGrid<>(HotKeyInvent::new, columns, Grid.SelectionMode.SINGLE);

		// With no bean bound the name is empty; otherwise a null or false byBarCode is treated as
		// false and uses the item converter, and only true uses the barcode converter.
		gridInvent.addColumn(NAME, "Наименование", (ValueProvider<HotKeyInvent, Object> & Serializable) e -> {
			if (ObjectUtils.isEmpty(binder.getBean())) {
				return "";
			} else if (BooleanUtils.toBoolean(binder.getBean().getByBarCode())) {
				return barcodesLazyStringToObjectConverter.convertToPresentation(e.getInventCode(), null);
			} else {
				return tmcLazyStringToObjectConverter.convertToPresentation(e.getInventCode(), null);
			}
		});

		final Grid<HotKeyInvent> internalGrid = gridInvent.getGrid();
		// Expand ratios of 1 to 9 give most of the width to the name column.
		internalGrid.getColumn(INVENT_CODE).setExpandRatio(1).setStyleGenerator((StyleGenerator & Serializable)  e -> "v-align-center");
		internalGrid.getColumn(NAME).setExpandRatio(9);

		// Each code must pass a length check with bounds 1 and 100 and must not repeat a code
		// already in the grid.
		gridInvent.setValidators(ImmutableMap.of(
            INVENT_CODE, new ListValidators(
            	Arrays.asList(
                	new StringLenghtValidator(1, 100, false),
                	new EditableGridUniqueValidator<>(INVENT_CODE, gridInvent)
            	)
            )
        ));

		gridInventLayout.addComponent(gridInvent);
    }

    @Override
    @PostConstruct
    protected void postConstruct() {
        super.postConstruct();

        // Before the template view is used, it is given the codes already in the grid.
        addHotKeyInvent.addClickListener((Button.ClickListener & Serializable) e -> {
        	List<String> existValues = gridInvent.getItems().stream().map(HotKeyInvent::getInventCode).collect(Collectors.toList());
        	hotKeyInventTemplateEditView.setExistValues(existValues);
        });

        // The base class wires the grid, the item list and the add and remove buttons to the
        // template view, and the null arguments leave its other options unset.
        configureAdditionalGridAndButtons(HotKeyInvent.class, hotKeyInventTemplateEditView, gridInvent.getItems(), gridInvent.getGrid(), addHotKeyInvent, null, removeHotKeyInvent, null, null);
    }

    @Override
    public <S> void updateSimpleGrid(Grid<S> grid, Collection<S> list, S oldObj, S newObj) {
        if (oldObj != null) {
            list.remove(oldObj);
            gridInvent.deleteItem((HotKeyInvent) oldObj);
        }
        if (newObj != null) {
            list.add(newObj);
            gridInvent.addItem((HotKeyInvent) newObj);
        }

        grid.getDataProvider().refreshAll();
        if (newObj != null) {
            grid.select(newObj);
        } else {
            grid.deselectAll();
        }

    }

    @Override
    protected String getTitleTextSuffix() {
        return "горячих клавиш";
    }

    @Override
	protected void doActionsBeforeDelete() {
		// Removes the selected row from the grid before deletion, and does nothing if no row is
		// selected.
		gridInvent.getGrid().asSingleSelect().getSelectedItem().ifPresent(gridInvent::deleteItem);
	}

	@Override
    protected HotKey afterFetchModel(HotKey model, String parentId) {
        // The grid and its filter are reset before loading, so rows or filter text from the
        // previous model never carry over.
        gridInvent.clear();
        gridInventFiltersService.resetFiltersState();
        if (CollectionUtils.isNotEmpty(model.getHotKeyInvent())) {
            // A copy of the model's rows is handed to the grid.
            gridInvent.setItems(new ArrayList<>(model.getHotKeyInvent()));
            actionInventDataProvider.refreshAll();
        }
        // Passes the flag as fetched, which may be null.
        hotKeyInventTemplateEditView.setByBarcode(model.getByBarCode());

        return model;
    }

    @Override
    protected void save(HotKey model) {
        // The grid rows become the model's rows, and a missing flag is saved as false.
        model.setHotKeyInvent(gridInvent.getItems());
        if (model.getByBarCode() == null) {
            model.setByBarCode(false);
        }
        super.save(model);
    }

    @Override
	protected void beforeFormOpenActions() {
		super.beforeFormOpenActions();
        // The code field is shown only when editing and stays hidden for every other action.
        hotKeyCode.setVisible(getAction() == ActionView.EDIT);
	}

    @Override
    protected void modifyObjectForCopyAction(HotKey model) {
        // The copy keeps no hot key code and no row IDs taken from the source object.
        model.setHotKeyCode(null);
        if (CollectionUtils.isNotEmpty(model.getHotKeyInvent())) {
            for (HotKeyInvent hki : model.getHotKeyInvent()) {
                hki.setId(null);
            }
        }
        super.modifyObjectForCopyAction(model);
    }

    @Override
    public void clearCache() {
        // Empties both converter caches and the template view's cache before the parent clears its
        // own.
        barcodesLazyStringToObjectConverter.clearCache();
        tmcLazyStringToObjectConverter.clearCache();
        hotKeyInventTemplateEditView.clearCache();
        super.clearCache();
    }

}
