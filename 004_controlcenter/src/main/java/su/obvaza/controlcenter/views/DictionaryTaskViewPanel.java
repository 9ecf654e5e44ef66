/*
 * Panel that shows one type of dictionary unload task in a grid, added to a given parent layout
 * and not registered as a navigable view. It passes null for the API and the edit view, and
 * supplies its own fetch and count callbacks. Both callbacks query DictionaryTaskApiImpl by the
 * panel's task type. Rows are sorted by index in memory and paged by the query's offset and limit.
 * Double-click editing is turned off, and the slide panel is skipped.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.annotations.PropertyId;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.data.provider.GridSortOrderBuilder;
import com.vaadin.data.provider.Query;
import com.vaadin.data.provider.QuerySortOrder;
import com.vaadin.shared.data.sort.SortDirection;
import com.vaadin.ui.Component;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.time.OffsetDateTime;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.dataproviders.BaseCC;
import su.obvaza.controlcenter.dataproviders.BaseFC;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.services.v2.api.DictionaryTaskApiImpl;
import su.obvaza.controlcenter.services.v2.models.DictionaryTask;
import su.obvaza.controlcenter.services.v2.models.DictionaryTaskType;
import su.obvaza.controlcenter.views.utils.Formats;

/**
 * Класс, описывающий логику работы с панелью задач выгрузки справочников
 *
 */
public class DictionaryTaskViewPanel extends BaseObjectTreeView<DictionaryTask> {

    private static final long serialVersionUID = 1L;

    /**
     * Bound to the task's owner property, with the owner code mapped to display text by
     * DICTIONARY_TASK_OWNER.
     */
    @UiField
    @PropertyId("owner")
    @PropertyConverter(ConverterType.DICTIONARY_TASK_OWNER)
    private Label type;

    @UiField
    @PropertyId("clusteredStoreId")
    private Label shop;

    @UiField
    private Label unloadTasks;

    @UiField
    @PropertyId("cashCodes")
    private Label objects;

    /**
     * Kept here because the base class receives null as its API; both data callbacks use this one.
     */
    private DictionaryTaskApiImpl apiObject;

    /**
     * Its value selects which tasks both fetch and count return, so the two stay consistent.
     */
    private DictionaryTaskType taskType;

    /**
     * The base class gets no API and no edit view; data comes only through createFC and createCC.
     */
    public DictionaryTaskViewPanel(VerticalLayout parentPanel, DictionaryTaskApiImpl apiObject, DictionaryTaskType taskType) {
        super(DictionaryTask.class, null, null);
        this.apiObject = apiObject;
        // The panel adds itself to the parent, so callers do not add it again.
        parentPanel.addComponent(this);
        this.taskType = taskType;
    }


    /**
     * Returns the layout itself as the root, so the panel is shown directly inside the parent.
     */
    @Override
    protected Component getViewRootElement() {
        return rootLayout;
    }

    /**
     * Left empty so no slide panel is built for this panel.
     */
    @Override
    protected void withSlidePanel() {
    }

    /**
     * BaseFC gets null because apiFetch below is overridden and calls apiObject directly.
     */
    @Override
    protected CallbackDataProvider.FetchCallback<DictionaryTask, RequestFilter> createFC() {
        return new BaseFC<DictionaryTask>(null) {
            private static final long serialVersionUID = 1L;

            @Override
            protected List<DictionaryTask> apiFetch(Query<DictionaryTask, RequestFilter> query) {
                // Every call fetches the full list for the task type and returns the query's page
                // of it. The list is sorted in place, so it must be mutable.
                List<DictionaryTask> result = apiObject.find(taskType.getValue());
                // Only the first sort order's direction is used; whichever column it names, rows
                // are ordered by index.
                List<QuerySortOrder> sortOrder = query.getSortOrders();
                if (CollectionUtils.isNotEmpty(sortOrder)) {
                    // Example: a descending request on any column gives indexes 5, 4, 3 and so on;
                    // no sort order keeps the API's order.
                    if (sortOrder.get(0).getDirection() == SortDirection.ASCENDING) {
                        result.sort(Comparator.comparingInt(DictionaryTask::getIndex));
                    } else {
                        result.sort(Comparator.comparingInt(DictionaryTask::getIndex).reversed());
                    }
                }
                // Example: offset 20 and limit 10 return the 21st to 30th tasks of the sorted
                // list.
                return result.stream().skip(query.getOffset()).limit(query.getLimit()).collect(Collectors.toList());
            }
        };
    }


    /**
     * The count comes from the same task type as the fetch, so the grid's row total matches the
     * pages.
     */
    @Override
    protected BaseCC<DictionaryTask> createCC() {
        return new BaseCC<DictionaryTask>() {
            private static final long serialVersionUID = 1L;

            @Override
            protected Integer apiCount(Query<DictionaryTask, RequestFilter> query) {
                return apiObject.count(taskType.getValue());
            }
        };
    }


    /**
     * The "#" column gets id "index" so setSortOrder can find it; the others are hidable but start
     * visible.
     */
    @Override
    protected void createColumns(Grid<DictionaryTask> grid) {
        grid.addColumn((ValueProvider<DictionaryTask, Integer> & Serializable) dictionaryTask -> dictionaryTask.getIndex()).
                setCaption("#").setId("index");

        grid.addColumn((ValueProvider<DictionaryTask, Integer> & Serializable) dictionaryTask -> dictionaryTask.getPriority()).
                setCaption("Приоритет").setHidable(true).setHidden(false);

        // An owner code missing from the DICTIONARY_TASK_OWNER map is shown as an empty string.
        grid.addColumn((ValueProvider<DictionaryTask, String> & Serializable) dictionaryTask -> (String) ((Map) ConverterType.DICTIONARY_TASK_OWNER
                .getData()).getOrDefault(dictionaryTask.getOwner(), "")).setCaption("Тип").setHidable(true).setHidden(false);

        grid.addColumn((ValueProvider<DictionaryTask, String> & Serializable) dictionaryTask ->
                dictionaryTask.getClusteredStoreId()).setCaption("Магазин").setMaximumWidth(250).setHidable(true).setHidden(false);

        grid.addColumn((ValueProvider<DictionaryTask, OffsetDateTime> & Serializable) dictionaryTask ->
                dictionaryTask.getCreateDate()).setCaption("Дата")
                .setRenderer(Formats.getRendererDateTime()).setHidable(true).setHidden(false);

        // The first sort is ascending by index, which reaches apiFetch as an ASCENDING order.
        grid.setSortOrder(new GridSortOrderBuilder<DictionaryTask>().thenAsc(grid.getColumn("index")).build());
    }


    /**
     * Returns the grid row as it is, with no reload from an API, since the panel has none of its
     * own in the base class.
     */
    @Override
    protected DictionaryTask getActualObject(DictionaryTask object) {
        return object;
    }

    /**
     * Returns true so that double-clicking a row does not start editing.
     */
    @Override
    protected boolean isManualRestrictForDoubleClickEditing() {
        return true;
    }
}
