/*
 * Supplier dictionary screen that pairs the supplier grid from the base class with tmcGrid, which
 * lists the goods linked to the supplier selected on the left. Selecting a supplier puts its code
 * into a custom "pk" filter and swaps tmcGrid from an empty list to the API-backed provider. The
 * add, edit, remove and refresh buttons change the links through TmcSupplierEditView or
 * TmcSuppliersApiImpl and then reload tmcGrid. The listeners share state through selectedSupplier
 * and selectedTmcSupplier. They also read tmcDataProvider and lazyTmcConverter, which exist only
 * after postConstract has run.
 */
package su.obvaza.controlcenter.views.dicts;

import com.google.common.collect.ImmutableMap;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.UI;
import com.vaadin.ui.components.grid.ItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.LazyStringToObjectConverter;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.customcomponents.TermsOfUse;
import su.obvaza.controlcenter.dataproviders.DictionaryCC;
import su.obvaza.controlcenter.dataproviders.DictionaryFC;
import su.obvaza.controlcenter.dataproviders.ListDataProvider;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.permission.Permission;
import su.obvaza.controlcenter.permission.PermissionMode;
import su.obvaza.controlcenter.permission.PermissionRole;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.SuppliersApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcSuppliersApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleMapFilter;
import su.obvaza.controlcenter.services.v2.models.Supplier;
import su.obvaza.controlcenter.services.v2.models.Tmc;
import su.obvaza.controlcenter.services.v2.models.TmcSupplier;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.gridfilters.AbstractGridFilter;
import su.obvaza.controlcenter.views.gridfilters.GridFilter;
import su.obvaza.controlcenter.views.gridfilters.GridFiltersService;
import su.obvaza.controlcenter.views.gridfilters.GridTextFilter;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Справочник поставщиков.
 */
@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class SupplierView extends BaseObjectDictionaryView<Supplier, String> {

  @Autowired
  private TmcSuppliersApiImpl tmcSuppliersApiImpl;

  @Autowired
  private TmcsApiImpl tmcsApiImpl;

  @UiField
  private Label code;

  @UiField
  private Label name;

  @UiField
  private Label phone;

  @UiField
  private Label inn;

  /**
   * Turns a goods code into its name by looking up the Tmc with matching "code" and reading
   * "name". Results are cached until showView clears them.
   */
  private LazyStringToObjectConverter<Tmc, String> lazyTmcConverter;
  @UiField
  private Grid<TmcSupplier> tmcGrid;
  /**
   * API-backed goods-supplier provider; it is set in postConstract and installed only while a
   * supplier is selected.
   */
  private ConfigurableFilterDataProvider<TmcSupplier, ?, RequestFilter> tmcDataProvider;
  /**
   * Empty list shown in tmcGrid when no supplier is selected, so no unfiltered query is sent.
   */
  private ListDataProvider<TmcSupplier> emptyDataProvider;

  @UiField
  @PermissionRole(requiredRoles = "MANAGE_CASHES")
  private Button addTmcSupplier;

  @UiField
  @PermissionRole(requiredRoles = "MANAGE_CASHES")
  @PermissionMode
  private Button editTmcSupplier;

  @UiField
  @PermissionRole(requiredRoles = "MANAGE_CASHES")
  private Button removeTmcSupplier;

  @UiField
  private Button updateTmcSupplier;

  private List<AbstractGridFilter> listGridFilters;

  @Autowired
  private TmcSupplierEditView tmcSupplierEditView;

  private final GridFiltersService tmcGridFiltersService = new GridFiltersService(tmcGrid);
  /**
   * Supplier chosen in the main grid; it is null when nothing is selected.
   */
  private Supplier selectedSupplier;
  /**
   * Goods row chosen in tmcGrid, which is the target of edit and remove.
   */
  private TmcSupplier selectedTmcSupplier;

  public SupplierView(@Autowired SuppliersApiImpl suppliersRepository,
                      @Autowired ObjectFactory<SupplierEditView> embeddedSupplierEditView) {
    super(Supplier.class, suppliersRepository, embeddedSupplierEditView.getObject());
    emptyDataProvider = new ListDataProvider<>(new ArrayList<>());
    // tmcGrid starts empty until a supplier is selected.
    tmcGrid.setDataProvider(emptyDataProvider);

    // Код ТМЦ
    tmcGrid.addColumn((ValueProvider<TmcSupplier, Object> & Serializable) e -> e.getPk().getValue().get("tmcCode"))
        .setCaption("Код товара")
        .setId("pk").setSortable(false);

    // Наименование товара
    Grid.Column<TmcSupplier, Object> tmcNameColumn = tmcGrid.addColumn((ValueProvider<TmcSupplier, Object> & Serializable) e ->
            lazyTmcConverter.convertToPresentation(e.getPk().getValue().get("tmcCode"), null))
        .setCaption("Наименование товара").setSortable(false).setId("tmcName");

    // Признак агента по предмету расчета
    tmcGrid.addColumn((ValueProvider<TmcSupplier, String> & Serializable) e -> Dict.SUPPLIER_AGENT_PAYMENTOBJECT.get(e.getAgentPaymentobject()))
        .setCaption("Признак агента по предмету расчета")
        .setId("agentPaymentobject");

    //Фильтрация грида ТМЦ
    listGridFilters = new ArrayList<>();
    // The only filter in the list, so get(0) on the next line is this name filter.
    listGridFilters.add(new GridTextFilter(tmcNameColumn.getId(), false));
    tmcGridFiltersService.addFilterToGrid(tmcNameColumn, listGridFilters.get(0));

    // Событие выбора строки в справочнике
    getObjectGrid().addSelectionListener((Serializable & SelectionListener<Supplier>) e -> {
      // Clears any name filter typed for the previous supplier.
      listGridFilters.forEach(GridFilter::resetFilter);
      selectedSupplier = e.getFirstSelectedItem().orElse(null);
      // Every action button is disabled first, and add is enabled again below only when a supplier
      // is selected.
      addTmcSupplier.setEnabled(false);
      removeTmcSupplier.setEnabled(false);
      editTmcSupplier.setEnabled(false);

      // The old supplier's "pk" filter is removed before a new one is added, so filters from
      // earlier selections do not stack up.
      tmcGridFiltersService.removeCustomFilter("pk");
      if (selectedSupplier != null) {

        String value = selectedSupplier.getCode();
        // For a supplier with code "S1", this builds a filter holding one map {supplierCode:
        // "S1"}, so only goods rows whose key carries that code are requested.
        SimpleMap simpleMap = new SimpleMap()
            .value(ImmutableMap.of("supplierCode", value));
        SimpleMapFilter simpleMapFilter = new SimpleMapFilter()
            .addValuesItem(simpleMap);
        tmcGridFiltersService.addCustomFilter("pk", simpleMapFilter);
        // The field is read when the event fires, so the provider built in postConstract is the
        // one installed.
        tmcGrid.setDataProvider(tmcDataProvider);
        tmcGridFiltersService.applyFilters();
        addTmcSupplier.setEnabled(true);

      } else {
        tmcGrid.setDataProvider(emptyDataProvider);
        addTmcSupplier.setEnabled(false);
      }
    });

    addTmcSupplier.setIcon(ObvazaFontAwesome.PLUS);
    addTmcSupplier.setEnabled(false);
    editTmcSupplier.setIcon(ObvazaFontAwesome.EDIT_REGULAR);
    editTmcSupplier.setEnabled(false);
    removeTmcSupplier.setIcon(ObvazaFontAwesome.TRASH_ALT);
    removeTmcSupplier.setEnabled(false);
    updateTmcSupplier.setIcon(ObvazaFontAwesome.REDO_ALT);
    updateTmcSupplier.addClickListener((Serializable & Button.ClickListener) e -> {
      // With no supplier selected, the refresh is skipped because tmcGrid is showing the empty
      // list.
      if (selectedSupplier != null)
        updateTmcGrid(selectedTmcSupplier, true);
      updateTmcSupplier.setEnabled(true);
    });

    tmcGrid.asSingleSelect().addValueChangeListener((Serializable & HasValue.ValueChangeListener<TmcSupplier>) e -> {
      if (e.getValue() != null) {
        // Without a selected supplier there is nothing to restrict, so editing is allowed.
        // Otherwise the base class decides through isEditRowEnable.
        boolean enabledEditTmcCatalog = selectedSupplier == null ? true : isEditRowEnable(selectedSupplier);
        removeTmcSupplier.setEnabled(enabledEditTmcCatalog);
        editTmcSupplier.setEnabled(enabledEditTmcCatalog);
        selectedTmcSupplier = e.getValue();
      } else {
        removeTmcSupplier.setEnabled(false);
        editTmcSupplier.setEnabled(false);
        selectedTmcSupplier = null;
      }
    });
    removeTmcSupplier.addClickListener((Serializable & Button.ClickListener) e -> {
      if (selectedSupplier != null) {
        // Deletion runs only after the user confirms in the dialog. Errors raised inside it go to
        // the shared error handler.
        ConfirmDialog.show(UI.getCurrent(), "Подтверждение удаления", "Удалить выбранный товар поставщика?","Да","Нет",() -> {
              DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
              // The row's key is removed in the shop and cluster of the data source that the
              // routing data source currently returns.
              tmcSuppliersApiImpl.delete(selectedTmcSupplier.getPk(),
                  dataSource.getShopId(),
                  dataSource.getClusterId());
              // After the refresh the deleted row is gone, so the row-level buttons and the
              // selection are cleared.
              tmcGrid.getDataProvider().refreshAll();
              removeTmcSupplier.setEnabled(false);
              editTmcSupplier.setEnabled(false);
              selectedTmcSupplier = null;
            }
        ).setErrorHandler(BaseViewBuilder.getCcErrorHandler());
      }
    });

    addTmcSupplier.addClickListener((Serializable & Button.ClickListener) e -> {
      if (selectedSupplier != null)
        showViewTmcSupplier(null, (ob, action) -> updateTmcGrid(ob, true), ActionView.ADD);
    });

    // Shared by the edit button and the double-click, so both open the editor the same way.
    Runnable editTmcSupplierHandler = () -> {
      if (selectedTmcSupplier != null)
        showViewTmcSupplier(selectedTmcSupplier, (ob, action) -> updateTmcGrid(ob, true), ActionView.EDIT);
    };

    editTmcSupplier.addClickListener((Serializable & Button.ClickListener) e -> editTmcSupplierHandler.run());

    // Вызов редактирования по dblclick в таблице
    tmcGrid.addItemClickListener((Serializable & ItemClickListener<TmcSupplier>) e -> {
          // Double-click editing is turned off when the view is embedded.
          if (e.getMouseEventDetails().isDoubleClick() && getTermOfUse() != TermsOfUse.EMBEDDED) {
            // The double-click is checked against the permission attached to the edit button, so
            // it cannot get around that button's role requirement.
            Permission permission = getPermission(editTmcSupplier);
            if (permission.isAllowed()) {
              // Rows the base class marks as not editable for this supplier ignore the
              // double-click without any message.
              if (selectedSupplier != null && !isEditRowEnable(selectedSupplier))
                return;
              selectedTmcSupplier = e.getItem();
              editTmcSupplierHandler.run();
            } else {
              Notification.show(permission.getDescription(), Notification.Type.WARNING_MESSAGE);
            }
          }
        }
    );
  }

  @Override
  protected void createColumns(Grid<Supplier> userGrid) {
    gridFiltersService.addGridTextFilterToGridForDict(
        userGrid.addColumn((ValueProvider<Supplier, String> & Serializable) (item -> item.getCode()))
            .setCaption("Код")
            .setId("code")
            .setHidable(true)
            .setMaximumWidth(150));
    gridFiltersService.addGridTextFilterToGridForDict(
        userGrid.addColumn((ValueProvider<Supplier, String> & Serializable) (item -> item.getName()))
            .setCaption("Наименование")
            .setId("name")
            .setHidable(true));
    gridFiltersService.addGridTextFilterToGridForDict(
        userGrid.addColumn((ValueProvider<Supplier, String> & Serializable) (item -> item.getPhone()))
            .setCaption("Телефон")
            .setId("phone")
            .setHidable(true));
    gridFiltersService.addGridTextFilterToGridForDict(
        userGrid.addColumn((ValueProvider<Supplier, String> & Serializable) (item -> item.getInn()))
            .setCaption("ИНН")
            .setId("inn")
            .setHidable(true));
  }

  @Override
  public void showView(TreeObject treeObj) {
    super.showView(treeObj);
    // The converter's cache is cleared so goods names are looked up again when the view is
    // reopened.
    lazyTmcConverter.clearCache();
  }

  @Override
  protected void updateGrid(Supplier object, boolean all) {
    super.updateGrid(object, all);
    ComponentUtils.updateUiGridView(getObjectGrid());
  }

  @PostConstruct
  public void postConstract() {
    // Data is fetched and counted through the goods-supplier API with plain object conversion, and
    // withConfigurableFilter lets the listener replace the RequestFilter.
    tmcDataProvider = new CallbackDataProvider<>(new DictionaryFC<>(tmcSuppliersApiImpl, ObjectConverterType.PLAIN),
        new DictionaryCC<>(tmcSuppliersApiImpl)).withConfigurableFilter();
    // Built after injection because tmcsApiImpl is a field and is not set while the constructor
    // runs.
    lazyTmcConverter = new LazyStringToObjectConverter<>(tmcsApiImpl, "code", "name");
  }

  protected void showViewTmcSupplier(TmcSupplier currentObject,
                                     BiConsumer<TmcSupplier, ActionView> acceptConsumer, ActionView action) {
    // The view's close shortcut is detached while the editor is open and attached again by the
    // editor's close callback.
    removeCloseShortcutListener();
    // The editor receives the owning supplier's code so that a new row can be tied to it.
    tmcSupplierEditView.setSupplierCode(selectedSupplier == null ? null : selectedSupplier.getCode());
    tmcSupplierEditView.showView(currentObject, null, acceptConsumer, e -> addCloseShortcutListener(), action);
  }

  protected void updateTmcGrid(TmcSupplier object, boolean all) {
    // A full reload re-queries the grid. A row given here is selected again only if the provider
    // returns an id for it, and otherwise the selection is cleared.
    if (all) {
      tmcGrid.getDataProvider().refreshAll();
      if (removeTmcSupplier != null)
        removeTmcSupplier.setEnabled(object != null);
      if (editTmcSupplier != null)
        editTmcSupplier.setEnabled(object != null);

      if (object != null && tmcGrid.getDataProvider().getId(object) != null) {
        tmcGrid.select(object);
      } else {
        tmcGrid.deselectAll();
      }
    } else {
      // Only this row is refreshed and then selected, without re-querying the whole grid.
      tmcDataProvider.refreshItem(object);
      tmcGrid.select(object);
    }
  }

  @Override
  public String getTitle() {
    return "Поставщики";
  }
}
