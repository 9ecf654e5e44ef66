/*
 * Shows the agent dictionary grid and a second grid of goods (TMC) linked to the selected agent.
 * Selecting an agent adds an "agentCode" filter and switches the goods grid from an empty list
 * provider to a remote callback provider. Clearing the selection switches it back. The goods
 * buttons follow both selections, and add and edit open a separate edit view that takes over this
 * view's close shortcut while it is open. The remote provider and the name converter are created
 * only in the @PostConstruct method; the lambdas read those fields when they run, not when they
 * are registered.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Optional;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.LazyStringToObjectConverter;
import su.obvaza.controlcenter.dataproviders.DictionaryCC;
import su.obvaza.controlcenter.dataproviders.DictionaryFC;
import su.obvaza.controlcenter.dataproviders.ListDataProvider;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.AgentTmcsApiImpl;
import su.obvaza.controlcenter.services.v2.api.AgentsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Agent;
import su.obvaza.controlcenter.services.v2.models.AgentTmc;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.controlcenter.services.v2.models.Tmc;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.gridfilters.GridFiltersService;
import su.obvaza.controlcenter.views.gridfilters.GridTextFilter;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Класс отображения Агенты
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class AgentView extends BaseObjectDictionaryView<Agent, String> {

    @UiField
    private Label code;

    @UiField
    private Label name;

    @UiField
    private Label inn;

    @UiField
    private Label phone;

    @UiField
    private Label address;

    @UiField
    private VerticalLayout picker;

    /**
     * Holds the goods of the selected agent; the agent selection listener swaps its data provider
     * between an empty list and tmcDataProvider.
     */
    @UiField
    private Grid<AgentTmc> tmcGrid;

    @UiField
    private Button addTmc;

    @UiField
    private Button editTmc;

    @UiField
    private Button removeTmc;

    @UiField
    private Button updateTmc;

    @Autowired
    private TmcsApiImpl tmcsApiImpl;

    @Autowired
    private AgentTmcEditView agentTmcEditView;

    /**
     * Turns a goods code into a name for the name column; it is null until initTmcConverter runs.
     */
    private LazyStringToObjectConverter<Tmc, String> lazyTmcConverter;

    /**
     * Remote provider whose RequestFilter is set through the filters service; it is null until
     * initTmcConverter runs.
     */
    private ConfigurableFilterDataProvider<AgentTmc, ?, RequestFilter> tmcDataProvider;

    @Autowired
    private AgentTmcsApiImpl agentTmcsApi;

    /**
     * Конструктор
     *
     * @param agentsRepository            the agents repository
     * @param embeddedAgentEditViewFactory Edit представление. Может отображаться во всплывающем окне или отдельной
     *                                    закладе главной страницы
     */
    public AgentView(@Autowired AgentsApiImpl agentsRepository,
                     @Autowired ObjectFactory<AgentEditView> embeddedAgentEditViewFactory) {
        // The factory is asked for one edit view here, and that instance is what the base class
        // receives.
        super(Agent.class, agentsRepository, embeddedAgentEditViewFactory.getObject());
        // Both init methods dereference the goods grid, its buttons and the agent grid, so these
        // must already be non-null when the base constructor returns.
        initTmcGrid();
        initTmcGridButtons();
    }

    /**
     * {@inheritDoc}
     * <p>Тут инициализация колонок грида с агентами.</p>
     */
    @Override
    protected void createColumns(Grid<Agent> userGrid) {
        // Each column id equals the agent property it shows, and each column gets a text filter
        // from the shared filters service; the code column is capped at 150 pixels.
        gridFiltersService.addGridTextFilterToGridForDict(userGrid.addColumn((ValueProvider<Agent, String> & Serializable) Agent::getCode)
                .setCaption("Код").setId("code").setHidable(true).setMaximumWidth(150));
        gridFiltersService.addGridTextFilterToGridForDict(userGrid.addColumn((ValueProvider<Agent, String> & Serializable) Agent::getName)
                .setCaption("Наименование").setId("name").setHidable(true));
        gridFiltersService.addGridTextFilterToGridForDict(userGrid.addColumn((ValueProvider<Agent, String> & Serializable) Agent::getInn)
                .setCaption("ИНН").setId("inn").setHidable(true));
        gridFiltersService.addGridTextFilterToGridForDict(userGrid.addColumn((ValueProvider<Agent, String> & Serializable) Agent::getPhone)
                .setCaption("Телефон").setId("phone").setHidable(true));
        gridFiltersService.addGridTextFilterToGridForDict(userGrid.addColumn((ValueProvider<Agent, String> & Serializable) Agent::getAddress)
                .setCaption("Адрес").setId("address").setHidable(true));
    }

    @Override
    protected void updateGrid(Agent object, boolean all) {
        super.updateGrid(object, all);
        // Runs after the base refresh, so it works on the already refreshed grid.
        ComponentUtils.updateUiGridView(getObjectGrid());
    }

    /**
     * Получение границ View для отображения
     *
     * @return VerticalLayout
     */
    @Override
    public com.vaadin.ui.Component getPicker() {
        // Preparatory actions run on every picker request, before the layout is handed out.
        preparatoryActions();
        return picker;
    }

    /**
     * Получение заголовка View для отображения
     *
     * @return String
     */
    @Override
    public String getTitle() {
        return "Агенты";
    }

    /**
     * Метод инициализирует грид ТМЦ привязанных к агенту.
     */
    private void initTmcGrid() {
        // Фильтры таблицы ТМЦ агента
        GridFiltersService tmcGridFiltersService = new GridFiltersService(tmcGrid);

        // Shows the raw category code; the name column below resolves the same code into a name.
        tmcGrid.addColumn((ValueProvider<AgentTmc, String> & Serializable) AgentTmc::getCategoryCode)
                .setCaption("Код товара").setSortable(false);

        // The grid starts on this empty list, and the selection listener restores it when no agent
        // is selected, so no goods show until an agent is picked.
        ListDataProvider<AgentTmc> emptyDataProvider = new ListDataProvider<>(new ArrayList<>());
        tmcGrid.setDataProvider(emptyDataProvider);

        // The name is resolved per row at render time, which is why lazyTmcConverter may still be
        // null at this point. The column id categoryCode is the id the text filter below is built
        // with.
        Grid.Column<AgentTmc, Object> tmcNameColumn = tmcGrid.addColumn((ValueProvider<AgentTmc, Object> & Serializable)
                tmc -> lazyTmcConverter.convertToPresentation(tmc.getCategoryCode(), null))
                .setCaption("Наименование товара").setSortable(false).setId("categoryCode");


        // Kept in a final local so the agent selection listener can reset it on every change of
        // agent.
        final GridTextFilter textFilter = new GridTextFilter(tmcNameColumn.getId(), false);
        tmcGridFiltersService.addFilterToGrid(tmcNameColumn, textFilter);

        // Each agent selection change first resets the name filter and disables add, edit and
        // remove, so nothing from the previous agent carries over.
        getObjectGrid().addSelectionListener((SelectionListener<Agent> & Serializable) e -> {
            textFilter.resetFilter();
            Optional<Agent> selectedItem = e.getFirstSelectedItem();
            addTmc.setEnabled(false);
            removeTmc.setEnabled(false);
            editTmc.setEnabled(false);
            if (selectedItem.isPresent()) {
                // Exact, non-regex match on the selected agent's code: agent code A1 gives a
                // filter with the single value A1 under the agentCode key.
                StringFilter filter = new StringFilter().useRegex(false);
                filter.addValuesItem(selectedItem.get().getCode());
                tmcGridFiltersService.addCustomFilter("agentCode", filter);

                // The provider swap comes before applyFilters, so the remote provider is current
                // when the filters are applied.
                tmcGrid.setDataProvider(tmcDataProvider);
                tmcGridFiltersService.applyFilters();
                addTmc.setEnabled(true);
            } else {
                // With no agent selected, the grid falls back to the empty list and add stays
                // disabled, since a new goods link takes the current agent's code.
                tmcGrid.setDataProvider(emptyDataProvider);
                addTmc.setEnabled(false);
            }
        });

        // Edit and remove are enabled only while a goods row is selected.
        tmcGrid.addSelectionListener((SelectionListener<AgentTmc> & Serializable) event -> {
            boolean isTmcSelected = event.getFirstSelectedItem().isPresent();
            removeTmc.setEnabled(isTmcSelected);
            editTmc.setEnabled(isTmcSelected);
        });
    }

    /**
     * Метод администрирует кнопки управления таблицей ТМЦ привязанными к агенту.
     */
    private void initTmcGridButtons() {
        addTmc.setIcon(ObvazaFontAwesome.PLUS);
        addTmc.setEnabled(false);
        editTmc.setIcon(ObvazaFontAwesome.EDIT_REGULAR);
        editTmc.setEnabled(false);
        removeTmc.setIcon(ObvazaFontAwesome.TRASH_ALT);
        removeTmc.setEnabled(false);
        // Refresh is the only goods button enabled from the start; the other three wait for a
        // selection.
        updateTmc.setEnabled(true);
        updateTmc.setIcon(ObvazaFontAwesome.REDO_ALT);
        // Passing null leaves the reloaded grid with no selection and with edit and remove
        // disabled.
        updateTmc.addClickListener((Button.ClickListener & Serializable) e -> updateTmcGrid(null));
        addTmc.addClickListener((Button.ClickListener & Serializable) event -> showThirdEditView(null, ActionView.ADD));
        editTmc.addClickListener((Button.ClickListener & Serializable) event -> {
            // Does nothing when no goods row is selected.
            tmcGrid.asSingleSelect().getSelectedItem().ifPresent(item -> showThirdEditView(item, ActionView.EDIT));
        });
        removeTmc.addClickListener((Button.ClickListener & Serializable) event -> {
            tmcGrid.asSingleSelect().getSelectedItem().ifPresent(item -> {
                // Deletes by the item's category id within the shop and cluster of the current
                // routing data source, then reloads the grid with nothing selected.
                DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
                agentTmcsApi.delete(item.getCategoryId(), dataSource.getShopId(), dataSource.getClusterId());
                updateTmcGrid(null);
            });
        });
    }

    /**
     * Метод инициализирует провайдер данных таблицы тмц, привязанных к определенному агенту,
     * и конвертер наименований тмц, отображаемых в табличной части.
     */
    @PostConstruct
    public void initTmcConverter() {
        // Fetch goes through DictionaryFC with the PLAIN converter type and count through
        // DictionaryCC, both on the agent-goods API. withConfigurableFilter lets the filters
        // service set a RequestFilter later.
        tmcDataProvider = new CallbackDataProvider<>(
                new DictionaryFC<>(agentTmcsApi, ObjectConverterType.PLAIN),
                new DictionaryCC<>(agentTmcsApi))
                .withConfigurableFilter();
        // Name lookups go to the goods API, matching on the code property and showing the name
        // property.
        lazyTmcConverter = new LazyStringToObjectConverter<>(tmcsApiImpl, "code", "name");
    }

    /**
     * After the reload, a null object, or one the provider returns no id for, deselects all rows;
     * otherwise that object is selected. Edit and remove are enabled exactly when object is
     * non-null.
     */
    protected void updateTmcGrid(AgentTmc object) {
        tmcGrid.getDataProvider().refreshAll();
        removeTmc.setEnabled(object != null);
        editTmc.setEnabled(object != null);
        if (object != null && tmcGrid.getDataProvider().getId(object) != null) {
            tmcGrid.select(object);
        } else tmcGrid.deselectAll();
    }

    private void showThirdEditView(AgentTmc agentTmc, ActionView actionView) {
        // The close shortcut moves to the edit view while it is open; the save and cancel
        // callbacks both hand it back through handleShortcuts.
        removeCloseShortcutListener();
        agentTmcEditView.addCloseShortcutListener();
        // The current agent's code is passed as the agent that the goods link belongs to.
        agentTmcEditView.showView(agentTmc,
                currentObject.getCode(),
                (object, action) -> {
                    // After a save, the grid reloads and selects the saved object if the provider
                    // knows its id.
                    updateTmcGrid(object);
                    handleShortcuts();
                },
                cancelConsumer -> handleShortcuts(),
                actionView);
    }

    private void handleShortcuts() {
        agentTmcEditView.removeCloseShortcutListener();
        addCloseShortcutListener();
    }
}
