/*
 * Shows audit records in a grid, with one filter per column in a second header row, page-by-page
 * key-set paging through previous/next buttons, and a detail panel bound to the selected record.
 * The constructor builds the filter listener, the columns and their filters, the selection handler
 * and the button actions. These read dataProvider only when they fire, because the provider needs
 * the injected auditsRepository and is created later in init. Every filter edit updates the shared
 * filters map and hands requestFilter to the provider again. Each provider refresh updates the
 * paging buttons and the record-range label.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.BeanValidationBinder;
import com.vaadin.data.Binder;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.DataProviderListener;
import com.vaadin.data.provider.GridSortOrder;
import com.vaadin.data.provider.Query;
import com.vaadin.data.provider.QuerySortOrder;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.navigator.View;
import com.vaadin.shared.data.sort.SortDirection;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.BindingUtils;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.customcomponents.collapsiblepanel.CollapsiblePanel;
import su.obvaza.controlcenter.dataproviders.KeySetDataProvider;
import su.obvaza.controlcenter.services.v2.api.AuditsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Audit;
import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.Order;
import su.obvaza.controlcenter.services.v2.models.RequestAction;
import su.obvaza.controlcenter.views.gridfilters.AbstractGridFilter;
import su.obvaza.controlcenter.views.gridfilters.GridDateFilter;
import su.obvaza.controlcenter.views.gridfilters.GridFilter;
import su.obvaza.controlcenter.views.gridfilters.GridLongFilter;
import su.obvaza.controlcenter.views.gridfilters.GridMultiComboBoxFilter;
import su.obvaza.controlcenter.views.gridfilters.GridTextFilter;
import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@UIScope
@SpringView(name = "restAudit")
public class AuditUserLogView extends  BaseViewBuilder implements View {

    @RootElement
    @UiField
    private VerticalLayout rootLayout;

    @UiField
    private Grid<Audit>  auditGrid;

    /**
     * Created in init, not in the constructor, because its fetch functions call auditsRepository,
     * which is injected only after construction.
     */
    private KeySetDataProvider<Audit, String> dataProvider;
    /**
     * Filter object sent with every page request; its filter map is the filters field, given to it
     * once in the constructor.
     */
    private final FilteredRequest requestFilter;
    /**
     * Active column filters, keyed by column id, such as "login" or "requestDate"; an entry is
     * added or replaced on change and removed on clear.
     */
    private final Map<String, Object> filters = new HashMap<>();
    /**
     * Listener shared by all header filters; it must exist before createColumnGrid passes it to
     * each filter.
     */
    private GridFilter.FilterChangeListener filterChangeListener;

    @UiField
    private CollapsiblePanel detailInfoLog;

    @UiField
    private Label requestBody ;

    @UiField
    private Label responseBody;

    /**
     * The annotation makes the binding turn the record's parameter map into text for this label.
     */
    @UiField
    @PropertyConverter(ConverterType.SIMPLEMAP_TO_STRING)
    private Label parameters;

    @Autowired
    private AuditsApiImpl auditsRepository ;

    /**
     * Holds the record chosen in the grid; BindingUtils ties its fields to the detail labels in
     * init.
     */
    private Binder<Audit> binder;

    private Map<String, BinderInfo<Audit>> bindedFields;

    @UiField
    private Button updateBtn;

    @UiField
    private Button previewPageBtn;

    @UiField
    private Button nextPageBtn;

    @UiField
    private Label pageInfoLabel;

    public AuditUserLogView() {
        requestFilter = new FilteredRequest();
        requestFilter.setFilter(filters);
        initFilters();
        createColumnGrid();
        addEvents();
        updateBtn.setIcon(ObvazaFontAwesome.REDO_ALT);
        updateBtn.setDescription("Обновить таблицу");
        updateBtn.addClickListener((Button.ClickListener & Serializable) l -> {
            // Goes back to the first page and reloads it, keeping the current filters.
            dataProvider.reset();
        });

        binder = new BeanValidationBinder<Audit>(Audit.class);

        previewPageBtn.setIcon(ObvazaFontAwesome.ANGLE_LEFT);
        previewPageBtn.setDescription("Предыдущая страница");
        previewPageBtn.addClickListener((Button.ClickListener& Serializable) click -> {
            // Moves the page cursor back; refreshAll then fetches the rows and fires the listener
            // that updates the buttons and the label.
            dataProvider.preview();
            dataProvider.refreshAll();
        });

        nextPageBtn.setIcon(ObvazaFontAwesome.ANGLE_RIGHT);
        nextPageBtn.setDescription("Следующая страница страница");
        nextPageBtn.addClickListener((Button.ClickListener & Serializable) click-> {
            dataProvider.next();
            dataProvider.refreshAll();
        });
    }

    /**
     * Runs after injection, so auditsRepository can be used here.
     */
    @PostConstruct
    private void init() {
        dataProvider = createDataProvider();
        dataProvider.addDataProviderListener((DataProviderListener & Serializable) event -> {
            nextPageBtn.setEnabled(dataProvider.hasNext());
            previewPageBtn.setEnabled(dataProvider.hasPreview());
            // The first number is the offset of the page plus one, or plus zero when the page is
            // empty. With a limit of 50, page 2 holding 50 rows gives "Записи 51-100", page 3
            // holding 7 rows gives "Записи 101-107", and an empty page 1 gives "Записи 0-0".
            pageInfoLabel.setValue(String.format("Записи %s-%s",
                    dataProvider.getLimit() * (dataProvider.getPage() - 1) + Math.min(1, dataProvider.getData().size()),
                    ((dataProvider.getPage() - 1) * dataProvider.getLimit() + dataProvider.getData().size())));
        });
        // Called once the listener is registered, so the first load already sets the buttons and
        // the label.
        dataProvider.reset();
        auditGrid.setDataProvider(dataProvider);
        // Binds the @UiField labels whose names match Audit properties, then applies the bindings
        // in the returned map.
        bindedFields = BindingUtils.simplebind(this, Audit.class, binder);
        BindingUtils.bind(bindedFields);
    }

    @Override
    public void load(UI ui) throws Exception {

    }

    /**
     * Rows are keyed by id, and 50 rows make a page. The two fetch functions differ only in the
     * boolean passed to findPage; the provider decides which one to call for a step.
     */
    protected KeySetDataProvider<Audit, String> createDataProvider() {
        return new KeySetDataProvider<>((ValueProvider<Audit, String> & Serializable) item -> item.getId(),
                (filter, cursor, limit) -> auditsRepository.findPage(filter, cursor, limit, true),
                (filter, cursor, limit) -> auditsRepository.findPage(filter, cursor, limit, false), 50);
    }

    /**
     * Adds the ten columns, none of them sortable, and puts a filter in each column's cell of the
     * second header row.
     */
    public void createColumnGrid() {

        Grid.Column<Audit, String> login = auditGrid.addColumn((ValueProvider<Audit, String> & Serializable) item -> item.getLogin())
                .setId("login")
                .setCaption("Логин")
                .setHidable(true)
                .setMaximumWidth(130)
                .setSortable(false);

        Grid.Column<Audit, String> address = auditGrid.addColumn((ValueProvider<Audit, String> & Serializable) item -> item.getClientAddr())
                .setId("clientAddr")
                .setCaption("Хост пользователя")
                .setHidable(true)
                .setMaximumWidth(170)
                .setSortable(false);

        Grid.Column<Audit, OffsetDateTime> datesReq = auditGrid.addColumn((ValueProvider<Audit, OffsetDateTime> & Serializable) item -> item.getRequestDate())
                .setId("requestDate")
                .setCaption("Дата и время запроса")
                .setHidable(true)
                .setMaximumWidth(230)
                .setRenderer(Formats.getRendererDateTime())
                .setSortable(false);

        // Shows the request actions as their Dict.REQUEST_ACTION captions joined by commas; a null
        // action list gives an empty cell.
        Grid.Column<Audit, String> actionReq = auditGrid.addColumn((ValueProvider<Audit, String> & Serializable) item -> String.join(", ", item.getRequestAction() == null ? Collections.emptyList() : item.getRequestAction().stream().map(Dict.REQUEST_ACTION::get).collect(Collectors.toList())))
                .setId("requestAction")
                .setCaption("Действие")
                .setHidable(true)
                .setSortable(false);

        Grid.Column<Audit, String> rest = auditGrid.addColumn((ValueProvider<Audit, String> & Serializable) item -> item.getMethod())
                .setId("method")
                .setCaption("Метод")
                .setHidable(true)
                .setMaximumWidth(100)
                .setSortable(false);

        Grid.Column<Audit, String> path = auditGrid.addColumn((ValueProvider<Audit, String> & Serializable) item -> item.getPath())
                .setId("path")
                .setCaption("Путь для отправки запроса")
                .setHidable(true)
                .setSortable(false);

        Grid.Column<Audit, Integer> lenghtReq = auditGrid.addColumn((ValueProvider<Audit, Integer> & Serializable) item -> item.getRequestBodyLength())
                .setId("requestBodyLength")
                .setCaption("Длина запроса")
                .setHidable(true)
                .setMaximumWidth(150)
                .setSortable(false);

        Grid.Column<Audit, OffsetDateTime> datesRes = auditGrid.addColumn((ValueProvider<Audit, OffsetDateTime> & Serializable) item -> item.getResponseDate())
                .setId("responseDate")
                .setCaption("Дата и время ответа")
                .setHidable(true)
                .setMaximumWidth(230)
                .setRenderer(Formats.getRendererDateTime())
                .setSortable(false);

        Grid.Column<Audit, Integer> lenghtRes = auditGrid.addColumn((ValueProvider<Audit, Integer> & Serializable) item -> item.getResponseBodyLength())
                .setId("responseBodyLength")
                .setCaption("Длина ответа")
                .setHidable(true)
                .setMaximumWidth(150)
                .setSortable(false);

        Grid.Column<Audit, Integer> status = auditGrid.addColumn((ValueProvider<Audit, Integer> & Serializable) item -> item.getResponseStatus())
                .setId("responseStatus")
                .setCaption("Статус ответа")
                .setHidable(true)
                .setMaximumWidth(150)
                .setSortable(false);


        // The first call adds header row 1; the later calls reuse it.
        addFilterToGrid(auditGrid, login, new GridTextFilter(login.getId(), filterChangeListener));
        addFilterToGrid(auditGrid, address, new GridTextFilter(address.getId(), filterChangeListener));
        addFilterToGrid(auditGrid, datesReq, new GridDateFilter(datesReq.getId(), filterChangeListener));
        addFilterToGrid(auditGrid, path, new GridTextFilter(path.getId(), filterChangeListener));
        addFilterToGrid(auditGrid, rest, new GridTextFilter(rest.getId(), filterChangeListener));
        addFilterToGrid(auditGrid, lenghtReq, new GridLongFilter(lenghtReq.getId(), filterChangeListener));
        addFilterToGrid(auditGrid, datesRes, new GridDateFilter(datesRes.getId(), filterChangeListener));
        addFilterToGrid(auditGrid, lenghtRes, new GridLongFilter(lenghtRes.getId(), filterChangeListener));
        addFilterToGrid(auditGrid, status, new GridLongFilter(status.getId(), filterChangeListener));

        Map<String, String> map = new HashMap<>();
        // Choices for the action filter: the string form of each RequestAction key mapped to its
        // caption, leaving out OTHER.
        Dict.REQUEST_ACTION.entrySet().forEach(e -> {
            if (e.getKey() != RequestAction.OTHER)
                map.put(String.valueOf(e.getKey()), e.getValue());
        });
        addFilterToGrid(auditGrid, actionReq, new GridMultiComboBoxFilter(actionReq.getId(), filterChangeListener, map));

        List<GridSortOrder<Audit>> sort = new ArrayList<>();
        // Only marks the request date column as sorted descending in the grid header; the columns
        // themselves cannot be sorted by the user.
        GridSortOrder<Audit> order = new GridSortOrder<Audit>(datesReq, SortDirection.DESCENDING);
        sort.add(order);
        auditGrid.setSortOrder(sort);
    }

    private void addEvents() {

        // Loads the full record by id instead of using the grid row, then binds it to the detail
        // panel. When nothing is selected, the bean is null and the binder is cleared.
        auditGrid.addSelectionListener((SelectionListener & Serializable) e -> {

            Optional<Audit> selectedOptional = e.getFirstSelectedItem();
            Audit selectedItem = null;
            if (selectedOptional.isPresent())
                selectedItem = selectedOptional.get();
            if (selectedItem != null){
                selectedItem = auditsRepository.get(selectedItem.getId());

            }
             binder.setBean(selectedItem);


        });

    }

    private void initFilters(){
        filterChangeListener = new GridFilter.FilterChangeListener() {
            @Override
            public void filterClear(GridFilter filter, String identificator) {
                // If the column had no active filter, nothing has changed, so the data is not
                // fetched again.
                if (filters.remove(identificator) == null) {
                    return;
                }
                dataProvider.setFilter(requestFilter);

            }

            @Override
            public void filterChange(GridFilter filter, String identificator, BaseFilter filterObject, String displayValue) {
                // Replaces any earlier filter for this column; requestFilter is then passed again,
                // so the provider fetches with the new set.
                filters.put(identificator, filterObject);
                dataProvider.setFilter(requestFilter);
            }
        };
    }

    /**
     * Header row 0 holds the captions. Row 1 is created only while the grid has a single header
     * row, so calling this for several columns puts all filters in the same row.
     */
    private static void addFilterToGrid(Grid grid, Grid.Column column, AbstractGridFilter gridFilter) {
        if (grid.getHeaderRowCount() == 1) {
            grid.addHeaderRowAt(1);
        }
        grid.getHeaderRow(1).getCell(column).setComponent(gridFilter);
    }

    /**
     * Turns the query's sort orders into Order objects with the same property and direction,
     * keeping their order; no sort orders gives an empty list.
     */
    protected List<Order> getSorting(Query<Audit, FilteredRequest> query) {
        if (query.getSortOrders().isEmpty()) {
            return Collections.emptyList();
        }
        return query.getSortOrders().stream().map(so -> new Order().property(so.getSorted()).direction(getDirection(so))).collect(Collectors.toList());

    }

    /**
     * Any direction other than ASCENDING becomes DESC.
     */
    private static Order.DirectionEnum getDirection(QuerySortOrder so) {
        if (SortDirection.ASCENDING == so.getDirection()) {
            return Order.DirectionEnum.ASC;
        }
        return Order.DirectionEnum.DESC;
    }
}
