/*
 * Read-only view of accounting servers: a grid of servers with detail labels, plus a second grid
 * listing the terminal creation records of the selected server. Selecting a server puts an
 * accountingConnectionId entry into the filters map and re-applies requestFilterTerminal to
 * currentDataProvider. The header filters change the same map through filterChangeListener.
 * currentDataProvider is created in bindingFields, so it must exist before any selection or filter
 * event arrives. Clearing the selection empties and disables the terminal grid and resets the
 * count label to zero.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.data.provider.GridSortOrderBuilder;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.components.grid.SingleSelectionModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.dataproviders.CC;
import su.obvaza.controlcenter.dataproviders.FC;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.services.v2.api.AccountingDockingsApiImpl;
import su.obvaza.controlcenter.services.v2.api.AccountingTerminalIdCreationInfosApiImpl;
import su.obvaza.controlcenter.services.v2.models.AccountingDocking;
import su.obvaza.controlcenter.services.v2.models.AccountingTerminalIdCreationInfo;
import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.controlcenter.services.v2.models.TypeOfAccountingServer;
import su.obvaza.controlcenter.views.gridfilters.AbstractGridFilter;
import su.obvaza.controlcenter.views.gridfilters.GridComboBoxBooleanFilter;
import su.obvaza.controlcenter.views.gridfilters.GridFilter;
import su.obvaza.controlcenter.views.gridfilters.GridTextFilter;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * UI scope keeps one instance per Vaadin UI, so the selected server and the filters last as long
 * as that UI does.
 */
@UIScope
@SpringView(name = "property/accountingBS")
public class AccountingDockingBsVIew extends BaseObjectTreeView<AccountingDocking> {

    private static final Logger log = LoggerFactory.getLogger(AccountingDockingBsVIew.class);

    @UiField
    private Label host;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label portAdmin;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label portLogic;

    @UiField
    @PropertyConverter(ConverterType.LONG_TO_STRING)
    private Label timeout;

    @UiField
    private Label id;

    @UiField
    private Label name;

    @UiField
    @PropertyConverter(ConverterType.LIST_TO_STRING)
    private Label terminalIds;

    @UiField
    @PropertyConverter(ConverterType.ACCOUNTING_SERVER_TYPE)
    private Label type;

    @UiField
    @PropertyConverter(ConverterType.SERVER_CONNECTION_STATUS)
    private Label connectionStatus;

    @UiField
    @PropertyConverter(ConverterType.STATE_ACCOUNTING)
    private Label state;

    @UiField
    private Grid<AccountingTerminalIdCreationInfo> terminalGrid;

    @UiField
    private Label countTerminal;

    @Autowired
    private AccountingTerminalIdCreationInfosApiImpl terminalApi;

    @UiField
    private Button updateTerminalGridBtn;

    /**
     * Выбранный сервер счетов
     */
    private AccountingDocking selectAccountingDocking;

    /**
     * Слушатель для грид фильтров
     *
     * @see GridFilter.FilterChangeListener
     */
    private GridFilter.FilterChangeListener filterChangeListener;

    /**
     * Filterable wrapper over terminalDataProvider. It is set in bindingFields and used by both
     * the filter listener and the server selection listener.
     */
    private ConfigurableFilterDataProvider<AccountingTerminalIdCreationInfo, ?, RequestFilter> currentDataProvider;

    /**
     * Holds the filters map. Passing it again to setFilter after the map changes makes the
     * terminal grid fetch its rows anew.
     */
    private RequestFilter requestFilterTerminal;

    /**
     * Фильтры грида терминалов
     */
    private final Map<String,Object> filters = new HashMap<>();

    private CallbackDataProvider<AccountingTerminalIdCreationInfo, RequestFilter> terminalDataProvider;

    public AccountingDockingBsVIew(@Autowired AccountingDockingsApiImpl api, @Autowired AccountingDockingBsEditView editView) {
        super(AccountingDocking.class, api, editView);

        // The filter object is given the filters map once, so later puts and removes on the map
        // are what the listeners re-apply.
        requestFilterTerminal = new RequestFilter();
        requestFilterTerminal.setFilter(filters);

        filterChangeListener = new GridFilter.FilterChangeListener() {
            @Override
            public void filterClear(GridFilter filter, String filterCode) {
                // Re-queries only when the code was actually present in the map, so clearing a
                // filter that was never set causes no fetch.
                if(AccountingDockingBsVIew.this.filters.remove(filterCode)!=null){
                    currentDataProvider.setFilter(requestFilterTerminal);
                }
            }

            @Override
            public void filterChange(GridFilter filter, String filterCode, BaseFilter value, String title) {
                // put overwrites any earlier value for the same code, so each column adds at most
                // one filter entry.
                AccountingDockingBsVIew.this.filters.put(filterCode, value);
                currentDataProvider.setFilter(requestFilterTerminal);
            }
        };
        updateTerminalGridBtn.setIcon(ObvazaFontAwesome.REDO_ALT);

        // Column ids double as filter codes, because each filter is built with its column's id.
        // The map keys are therefore cashId, cashName, parentName and successCreation, besides
        // accountingConnectionId. The cash code column starts hidden, but the user can show it.
        Grid.Column<AccountingTerminalIdCreationInfo, String> cashId = terminalGrid.addColumn((ValueProvider<AccountingTerminalIdCreationInfo, String> & Serializable) AccountingTerminalIdCreationInfo::getCashId)
                .setCaption("Код кассы").setMaximumWidth(300).setId("cashId").setHidable(true).setSortable(false).setHidden(true);

        Grid.Column<AccountingTerminalIdCreationInfo, String> cashName = terminalGrid.addColumn((ValueProvider<AccountingTerminalIdCreationInfo, String> & Serializable) AccountingTerminalIdCreationInfo::getCashName)
                .setCaption("Название кассы").setMaximumWidth(350).setId("cashName").setHidable(true).setSortable(false);

        Grid.Column<AccountingTerminalIdCreationInfo, String> parentName = terminalGrid.addColumn((ValueProvider<AccountingTerminalIdCreationInfo, String> & Serializable) AccountingTerminalIdCreationInfo::getParentName)
                .setCaption("Название магазина").setMaximumWidth(350).setId("parentName").setHidable(true).setSortable(false);

        // A null creation state shows a fixed unknown-state text. Otherwise the caption is looked
        // up in Dict.TERMINAL_SUCCESS_CREATION, the same dictionary the combo-box filter below is
        // given.
        Grid.Column<AccountingTerminalIdCreationInfo, String> successCreation = terminalGrid.addColumn((ValueProvider<AccountingTerminalIdCreationInfo, String> & Serializable)
                server -> {
                if (server.getSuccessCreation() == null) {
                    return "Неизвестное состояние";
                }
                return Dict.TERMINAL_SUCCESS_CREATION.get(server.getSuccessCreation());
            })
                .setCaption("Состояние").setId("successCreation").setHidable(true).setSortable(false);

        addFilterToGrid(terminalGrid, cashId, new GridTextFilter(cashId.getId(), filterChangeListener));
        addFilterToGrid(terminalGrid, cashName, new GridTextFilter(cashName.getId(), filterChangeListener));
        addFilterToGrid(terminalGrid, parentName, new GridTextFilter(parentName.getId(), filterChangeListener));
        addFilterToGrid(terminalGrid, successCreation, new GridComboBoxBooleanFilter(successCreation.getId(), filterChangeListener, Dict.TERMINAL_SUCCESS_CREATION));

        // Single selection without deselect: clicking the selected row again leaves it selected.
        terminalGrid.setSelectionMode(Grid.SelectionMode.SINGLE);
        ((SingleSelectionModel)terminalGrid.getSelectionModel()).setDeselectAllowed(false);

        // On selection, the terminal query is narrowed to the chosen server's id with regex
        // matching off. currentDataProvider is attached again because the deselect branch replaces
        // the grid's provider through setItems with no items.
        objectsGrid.asSingleSelect().addValueChangeListener((HasValue.ValueChangeListener<AccountingDocking> & Serializable) event -> {
            if (event.getValue() != null) {
                terminalGrid.setEnabled(true);
                this.selectAccountingDocking = event.getValue();
                this.filters.put("accountingConnectionId",new StringFilter().addValuesItem(selectAccountingDocking.getId()).useRegex(false));
                currentDataProvider.setFilter(this.requestFilterTerminal);
                this.terminalGrid.setDataProvider(currentDataProvider);
            } else {
                this.selectAccountingDocking = null;
                this.terminalGrid.setEnabled(false);
                this.terminalGrid.setItems();
                updateCountTerminal(0);
            }
        });
        // Refresh asks the grid's current provider to fetch again, and is skipped when no server
        // is selected.
        updateTerminalGridBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            if (selectAccountingDocking != null) {
                terminalGrid.getDataProvider().refreshAll();
            }
        });
    }

    @Override
    protected void updateGrid(AccountingDocking object, boolean deleteEvent) {
        // An object with a non-empty id is fetched again through api.get before the base update,
        // so the grid receives the record returned by the API. Objects without an id pass through
        // unchanged.
        if (object != null && StringUtils.isNotEmpty(object.getId())) {
            object = api.get(object.getId());
        }
        super.updateGrid(object, deleteEvent);
    }

    @Override
    protected void createColumns(Grid<AccountingDocking> objectsGrid) {
        objectsGrid.addColumn((ValueProvider<AccountingDocking, String> & Serializable)AccountingDocking::getId)
            .setCaption("Идентификатор").setMaximumWidth(250d)
            .setId("id");
        objectsGrid.addColumn((ValueProvider<AccountingDocking, String> & Serializable)AccountingDocking::getName)
            .setCaption("Название сервера счетов").setMaximumWidth(450d)
            .setId("name");
        // The type column shows the caption from the converter map, with a fallback text for types
        // missing from it.
        objectsGrid.addColumn(
                (ValueProvider<AccountingDocking, TypeOfAccountingServer> & Serializable)
                AccountingDocking::getType,
                (ValueProvider<TypeOfAccountingServer, String> & Serializable)
                item -> ((Map<TypeOfAccountingServer,String>)ConverterType.ACCOUNTING_SERVER_TYPE.getData()).getOrDefault(item,"Неизвестно")
        ).setCaption("Тип сервера").setMaximumWidth(250d)
            .setId("type");

        // The server grid starts sorted by name in ascending order.
        objectsGrid.setSortOrder(new GridSortOrderBuilder().<AccountingDocking>thenAsc(objectsGrid.getColumn("name")));

    }

    @Override
    protected void bindingFields(Binder<AccountingDocking> binder, Map<String, BinderInfo<AccountingDocking>> bindedFields) {
        super.bindingFields(binder, bindedFields);

        // Both callbacks are built on terminalApi, and updateCountTerminal is handed to CC through
        // consumer. withConfigurableFilter lets setFilter swap the RequestFilter used by later
        // fetches.
        terminalDataProvider = new CallbackDataProvider<>(
            new FC<>(terminalApi),
            new CC<>(terminalApi)
            .consumer(this::updateCountTerminal)
        );
        currentDataProvider = terminalDataProvider.withConfigurableFilter();
    }

    /**
     * Обновить количество записей в гриде
     *
     * @param count количество записей
     */
    private void updateCountTerminal(int count) {
        this.countTerminal.setValue("Количество терминалов: " + count);
    }

    /**
     * Размещение элемента фильтра на гриде
     *
     * @param grid грид
     * @param column колонка грида
     * @param gridFilter фильтр
     */
    private static void addFilterToGrid(Grid grid, Grid.Column column, AbstractGridFilter gridFilter){
        // The filter row is added at index 1 only when just the default header exists. Later calls
        // reuse it, so all four filters sit in one row under the captions.
        if(grid.getHeaderRowCount()==1){
            grid.addHeaderRowAt(1);
        }
        grid.getHeaderRow(1).getCell(column).setComponent(gridFilter);
    }
}
