/*
 * Lists planners in the inherited objectsGrid and, for a selected planner that forms tasks, lists
 * its schedules in a second grid filtered by the planner's schedule type. Selecting a planner sets
 * selectPlanner, updates the on/off toggle and swaps the filter on dataProviderSchedule. Selecting
 * a schedule sets selectSchedule and enables remove and edit, subject to a full-unload role check.
 * Add and edit open PlannerEditView with a callback into updateGridSchedule. init must run before
 * any planner is selected, because it creates dataProviderSchedule; leaving the view puts an empty
 * list back into the schedule grid.
 */
package su.obvaza.controlcenter.views;

import com.google.common.collect.Iterables;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.data.provider.GridSortOrderBuilder;
import com.vaadin.event.LayoutEvents;
import com.vaadin.navigator.ViewBeforeLeaveEvent;
import com.vaadin.server.Page;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Panel;
import com.vaadin.ui.UI;
import com.vaadin.ui.components.grid.ItemClickListener;

import java.io.Serializable;
import java.text.ParseException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Date;
import java.util.function.BiConsumer;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.quartz.CronExpression;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.customcomponents.extentions.blinder.TypeLoadingBlinder;
import su.obvaza.controlcenter.dataproviders.CC;
import su.obvaza.controlcenter.dataproviders.FC;
import su.obvaza.controlcenter.dataproviders.ListDataProvider;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.permission.PermissionMode;
import su.obvaza.controlcenter.permission.PermissionRole;
import su.obvaza.controlcenter.permission.PermissionRoleService;
import su.obvaza.controlcenter.permission.extended.roles.EnablePermission;
import su.obvaza.controlcenter.services.ServiceException;
import su.obvaza.controlcenter.services.v2.ReadApi;
import su.obvaza.controlcenter.services.v2.api.PlannersApiImpl;
import su.obvaza.controlcenter.services.v2.api.SchedulesApiImpl;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.Planner;
import su.obvaza.controlcenter.services.v2.models.Schedule;
import su.obvaza.controlcenter.services.v2.models.ViewUrls;
import su.obvaza.controlcenter.views.utils.UserRightUtils;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Представление для настройки расписания
 */
@UIScope
@SpringView(name = "schedule")
@EnablePermission(name = "Расписание", code = ViewUrls.SCHEDULE)
public class PlannerView extends BaseObjectTreeReadView<Planner, String> {
    
    /**
     * Tooltip texts for plannerOn: an enabled planner gets OFF_PLANNER (the button offers to turn
     * it off), and a disabled one gets ON_PLANNER.
     */
    private static final String ON_PLANNER = "Включить задачу";
    private static final String OFF_PLANNER = "Выключить задачу";
    
    private static final Logger log = LoggerFactory.getLogger(PlannerView.class);
    
    @UiField
    private Label title;
    
    @UiField
    @PropertyConverter(ConverterType.EXCHANGE_TREE_OBJECT)
    private Label state;
    
    @Autowired
    private SchedulesApiImpl scheduleApi;
    
    @UiField
    @PermissionMode
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    protected Button addScheduleBtn;
    
    @UiField
    @PermissionMode
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    protected Button removeScheduleBtn;
    
    @UiField
    protected Button updateGridScheduleBtn;
    
    /**
     * Unlike add and remove, edit and the on/off toggle also require one of the hierarchy modes
     * SINGLE, CENTRAL or MIDDLE, besides the MANAGE_CASHES role.
     */
    @UiField
    @PermissionMode(include = {HierarchyMode.SINGLE, HierarchyMode.CENTRAL, HierarchyMode.MIDDLE})
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private Button editScheduleBtn;
    
    @UiField
    @PermissionMode(include = {HierarchyMode.SINGLE, HierarchyMode.CENTRAL, HierarchyMode.MIDDLE})
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private Button plannerOn;
    
    @UiField
    private Grid<Schedule> scheduleTypeGrid;
    
    @UiField
    private Panel treeEditPanel;
    
    @UiField
    private Label countSchedule;
    
    /**
     * Current selections, written only by the grid listeners and by the deep-link code, and read
     * by the button handlers; null means nothing is selected.
     */
    private Planner selectPlanner;
    private Schedule selectSchedule;
    
    /**
     * Built in init and filtered by schedule type on each planner selection; resetDataFields
     * replaces it in the grid with an empty list provider.
     */
    private ConfigurableFilterDataProvider<Schedule, ?, RequestFilter> dataProviderSchedule;
    
    /**
     * Shared by the edit button, the double-click handler and the deep link; the callback passes
     * all=false, so only the edited row is refreshed and reselected.
     */
    private final Runnable editScheduleHandler = () -> {
        if (selectSchedule != null && selectPlanner != null) {
            showViewSchedule(selectSchedule, selectPlanner.getId(), (object, action) -> updateGridSchedule(object, false),
                    ActionView.EDIT);
        }
    };
    
    @Autowired
    private PlannerEditView scheduleEditView;
    
    public PlannerView(@Autowired PlannersApiImpl api) {
        super(Planner.class, (ReadApi) api, null);
        
        addScheduleBtn.setIcon(ObvazaFontAwesome.PLUS);
        removeScheduleBtn.setIcon(ObvazaFontAwesome.TRASH_ALT);
        updateGridScheduleBtn.setIcon(ObvazaFontAwesome.REDO_ALT);
        editScheduleBtn.setIcon(ObvazaFontAwesome.EDIT_REGULAR);
        plannerOn.setIcon(ObvazaFontAwesome.TOGGLE_ON);
        
        // Toggle, remove and edit start disabled and are enabled only through planner or schedule
        // selection.
        plannerOn.setEnabled(false);
        removeScheduleBtn.setEnabled(false);
        editScheduleBtn.setEnabled(false);
        
        treeEditPanel.setVisible(false);
        
        // The ID column is hidden by default but can be shown by the user.
        scheduleTypeGrid.addColumn((ValueProvider<Schedule, String> & Serializable)Schedule::getId)
                .setCaption("ID")
                .setId("id")
                .setMaximumWidth(170)
                .setSortable(false)
                .setHidden(true)
                .setHidable(true);
        
        scheduleTypeGrid.addColumn((ValueProvider<Schedule, String> & Serializable)Schedule::getExpression)
                .setCaption("Периодичность")
                .setId("expression")
                .setSortable(false);
        
        // The next run is recomputed by getNextTime each time the row is rendered, so it moves
        // forward with the current time.
        scheduleTypeGrid.addColumn((ValueProvider<Schedule, String> & Serializable) item -> getNextTime(item.getExpression()))
                .setCaption("Следующее выполнение")
                .setId("nextTime")
                .setSortable(false);
        
        // Each row gets its own LazyEndPointCount, which fetches the node count after the row is
        // shown.
        scheduleTypeGrid.addComponentColumn((ValueProvider<Schedule, LazyEndPointCount> & Serializable) LazyEndPointCount::new)
                .setCaption("Количество узлов")
                .setMaximumWidth(250)
                .setResizable(false)
                .setMinimumWidth(85);
        
        // Three states: null gives an empty cell, true gives "Да" and false gives "Нет".
        scheduleTypeGrid.addColumn((ValueProvider<Schedule, String> & Serializable) item -> {
            if (item.getIsFullUnload() != null) {
                return Boolean.TRUE.equals(item.getIsFullUnload()) ? "Да" : "Нет";
            }
            return "";
        })
                .setCaption("Генерация полной выгрузки")
                .setId("isFullUnload")
                .setHidable(true)
                .setSortable(false)
                .setMaximumWidth(250)
                .setMinimumWidth(85)
                .setResizable(false);
            
        // Deselect is off, so a user click cannot clear the schedule selection; only code
        // (deselectAll) can.
        scheduleTypeGrid.setSelectionMode(Grid.SelectionMode.SINGLE);
        scheduleTypeGrid.asSingleSelect().setDeselectAllowed(false);
        
        // On every planner change, edit and remove are disabled; only a later schedule selection
        // re-enables them.
        objectsGrid.asSingleSelect().addValueChangeListener((HasValue.ValueChangeListener<Planner> & Serializable) e -> {
            removeScheduleBtn.setEnabled(false);
            editScheduleBtn.setEnabled(false);
            if (e.getValue() != null) {
                selectPlanner = e.getValue();
                plannerOn.setEnabled(true);
                plannerOn.setIcon(BooleanUtils.isTrue(selectPlanner.getState()) ? ObvazaFontAwesome.TOGGLE_ON : ObvazaFontAwesome.TOGGLE_OFF);
                plannerOn.setDescription(BooleanUtils.isTrue(selectPlanner.getState()) ? OFF_PLANNER : ON_PLANNER);
                // The schedule panel is shown only for planners whose getContentOfSchedules is
                // true.
                treeEditPanel.setVisible(selectPlanner.getContentOfSchedules());
                
                // The filter is replaced only when the planner forms tasks and has a type. For
                // example, a planner whose type name is X gets filter type=X. Otherwise the
                // schedule grid keeps its previous provider.
                if (BooleanUtils.isTrue(selectPlanner.getContentOfSchedules()) && selectPlanner.getScheduleType() != null) {
                    RequestFilter filter = new FilterBuilder()
                            .add("type", e.getValue().getScheduleType().name())
                            .buildRequestFilter();
                    dataProviderSchedule.setFilter(filter);
                    scheduleTypeGrid.setDataProvider(dataProviderSchedule);
                }
            } else {
                selectPlanner = null;
                plannerOn.setEnabled(false);
            }
        });
        
        // Reloads the schedule list only while a planner is selected.
        updateGridScheduleBtn.addClickListener((Button.ClickListener & Serializable) e -> {
            if (selectPlanner != null) {
                scheduleTypeGrid.getDataProvider().refreshAll();
            }
        });
        
        // Remove is enabled at once, then setEditAvailability may disable both remove and edit
        // again if the schedule is a full unload.
        scheduleTypeGrid.asSingleSelect().addValueChangeListener((HasValue.ValueChangeListener<Schedule> & Serializable) e -> {
            if (e.getValue() != null) {
                enableComponent(removeScheduleBtn);
                selectSchedule = e.getValue();
                setEditAvailability();
            } else {
                selectSchedule = null;
            }
        });
        
        // The deletion runs only in the "Да" callback, and errors raised there go to the shared
        // error handler. Afterwards the list is reloaded and both buttons are disabled, since the
        // deleted row is gone.
        removeScheduleBtn.addClickListener((Button.ClickListener & Serializable) e -> {
            if (selectSchedule != null) {
                ConfirmDialog.show(getUI(), "Подтверждение удаления", "Удалить текущее задание?", "Да", "Нет",
                        (Runnable) () -> {
                            scheduleApi.delete(selectSchedule.getId());
                            scheduleTypeGrid.getDataProvider().refreshAll();
                            removeScheduleBtn.setEnabled(false);
                            editScheduleBtn.setEnabled(false);
                        }).setErrorHandler(BaseViewBuilder.getCcErrorHandler());
            }
        });
        
        // Flips the state on the local object first, then sends it through api.update. The icon,
        // tooltip and planner row are then refreshed from the flipped value.
        plannerOn.addClickListener((Button.ClickListener & Serializable) e -> {
            if (selectPlanner != null) {
                selectPlanner.setState(!selectPlanner.getState());
                api.update(getUpdateContent(selectPlanner.getId(), selectPlanner), null);

                plannerOn.setIcon(BooleanUtils.isTrue(selectPlanner.getState()) ? ObvazaFontAwesome.TOGGLE_ON : ObvazaFontAwesome.TOGGLE_OFF);
                plannerOn.setDescription(BooleanUtils.isTrue(selectPlanner.getState()) ? OFF_PLANNER : ON_PLANNER);
                updateGrid(selectPlanner, false);
            }
        });
        
        // A new schedule has no row yet, so the callback passes all=true for a full reload rather
        // than a single-item refresh.
        addScheduleBtn.addClickListener((Button.ClickListener & Serializable) e -> {
            if (selectPlanner != null) {
                showViewSchedule(null, selectPlanner.getId(), (object, action) -> updateGridSchedule(object, true), ActionView.ADD);
            }
        });
        
        editScheduleBtn.addClickListener((Button.ClickListener & Serializable) e -> editScheduleHandler.run());
        
        // Double-click opens the editor only when isEditAvailable allows it; the listener is
        // wrapped by PermissionRoleService.
        scheduleTypeGrid.addItemClickListener(PermissionRoleService.wrapListener((ItemClickListener<Schedule> & Serializable) event -> {
            if (event.getMouseEventDetails().isDoubleClick() && Boolean.TRUE.equals(isEditAvailable())) {
                selectSchedule = event.getItem();
                editScheduleHandler.run();
            }
        }));
    }
    
    /**
     * Edit and remove share one rule, so both buttons change together.
     */
    private void setEditAvailability() {
        var isEditAvailable = isEditAvailable();
        editScheduleBtn.setEnabled(isEditAvailable);
        removeScheduleBtn.setEnabled(isEditAvailable);
    }
    
    /**
     * Needs selectSchedule to be non-null. A schedule is editable unless getIsFullUnload is true;
     * a null value counts as not full. Full-unload schedules need hasFullUnloadRole.
     */
    private boolean isEditAvailable() {
        return !Boolean.TRUE.equals(selectSchedule.getIsFullUnload()) || UserRightUtils.hasFullUnloadRole();
    }
    
    /**
     * super.init runs first. FC fetches schedules with the FULL converter, and CC counts them
     * while also writing the count label. Items are keyed by getId, which refreshItem and select
     * rely on. withConfigurableFilter lets the planner listener swap the filter later.
     */
    @Override
    public void init() {
        super.init();
        FC<Schedule, String> fc = new FC<>(scheduleApi, ObjectConverterType.FULL);
        var cc = new CC<>(scheduleApi).consumer(this::updateCountSchedule);
        dataProviderSchedule = new CallbackDataProvider<>(fc, cc, (ValueProvider<Schedule, Object> & Serializable) Schedule::getId).withConfigurableFilter();
    }
    
    /**
     * Расчитывает и выводит дату ближайшего выполнения задания
     * @param expression крон
     * @return дата ближайшего выполнения
     */
    private static String getNextTime(String expression) {
        // Covers both null and "", which StringUtils.isEmpty treats alike.
        if (StringUtils.isEmpty(expression)) {
            return "Не задано";
        }
        
        try {
            // The next fire time after now is computed by the Quartz cron parser. It is shown in
            // the server's default zone as day-month-year with 24-hour time.
            // An expression with no later run also shows "Не задано".
            Date next = new CronExpression(expression).getNextValidTimeAfter(Date.from(Instant.now()));
            if (next == null) {
                return "Не задано";
            }
            return DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss").
                    format(next.toInstant().atZone(ZoneId.systemDefault()));
        } catch (ParseException e) {
            // An unparsable expression is logged at warn level and shown in the cell as "Ошибочное
            // значение" instead of failing the grid.
            log.warn("Cann't get next execution date for cron scheduler: {}", e.getMessage());
            return "Ошибочное значение";
        }
    }
    
    @Override
    protected void openEditFormByLink() {
        // Drops the first 9 characters, the length of "!schedule". For example, a fragment of
        // "!schedule/edit/42" leaves "/edit/42", and cutting the 6 characters of "/edit/" then
        // leaves the id "42". The fragment must be at least 9 characters long.
        String parameters = Page.getCurrent().getUriFragment().substring("schedule".length() + 1);
        if (StringUtils.isNotEmpty(parameters)) {
           if (parameters.startsWith("/edit/")) {
               String scheduleId = parameters.substring("edit".length() + 2);
               if (StringUtils.isNotBlank(scheduleId)) {
                   Schedule schedule = scheduleApi.get(scheduleId);
                   if (schedule != null) {
                       // The planner is the first one whose type matches the schedule's type; if
                       // none matches, Assert.notNull throws IllegalArgumentException.
                       var planner = Iterables.getFirst(api.find(new FilterBuilder().add("type", schedule.getType()).build()), null);
                       Assert.notNull(planner, "planner did not find");
                       // The order matters: selecting the planner runs its listener, which sets
                       // the schedule filter. Selecting the schedule then sets selectSchedule,
                       // which editScheduleHandler needs.
                       objectsGrid.select(planner);
                       scheduleTypeGrid.select(schedule);
                       editScheduleHandler.run();
                       // Sets the address back to the plain view, dropping the "/edit/<id>" part.
                       Page.getCurrent().pushState("#!schedule");
                   }
               }
           }
        }
    }
    
    /**
     * With all=true (after add), the whole list is reloaded, edit and remove are disabled, and the
     * object is reselected only if the provider yields an id for it; otherwise everything is
     * deselected. With all=false (after edit), only that item is refreshed and selected.
     */
    protected void updateGridSchedule(Schedule object, boolean all) {
        if (updateGridScheduleBtn != null) {
            updateGridScheduleBtn.setEnabled(true);
        }
        if (all) {
            scheduleTypeGrid.getDataProvider().refreshAll();
            if (removeScheduleBtn != null) {
                removeScheduleBtn.setEnabled(false);
            }
            if (editScheduleBtn != null) {
                editScheduleBtn.setEnabled(false);
            }
            if (object != null && scheduleTypeGrid.getDataProvider().getId(object) != null) {
                scheduleTypeGrid.select(object);
            } else {
                scheduleTypeGrid.deselectAll();
            }
        } else {
            dataProviderSchedule.refreshItem(object);
            scheduleTypeGrid.select(object);
        }
    }
    
    /**
     * Called by the CC count callback after each count query and by resetDataFields with 0.
     */
    protected void updateCountSchedule(int count) {
        countSchedule.setValue("Количество расписаний: " + count);
    }
    
    /**
     * Hands the call to scheduleEditView, which calls acceptConsumer back when the form is
     * accepted.
     */
    protected void showViewSchedule(Schedule currentObject, String parentId,
                                 BiConsumer<Schedule, ActionView> acceptConsumer, ActionView action) {
        scheduleEditView.showView(currentObject, parentId, acceptConsumer, null, action);
    }
    
    @Override
    protected void createColumns(Grid<Planner> objectsGrid) {
        objectsGrid.addColumn((ValueProvider<Planner, String> & Serializable)Planner::getTitle)
            .setCaption("Название")
            .setMaximumWidth(500)
            .setId("title")
            .setSortable(false);
    
        // Shows "Включен" or "Отключен" depending on the planner's state.
        objectsGrid.addColumn((ValueProvider<Planner, String> & Serializable)item -> item != null && item.getState() ? "Включен" : "Отключен")
                .setCaption("Состояние")
                .setId("state")
                .setSortable(false);
        
        objectsGrid.addColumn((ValueProvider<Planner, String> & Serializable)item ->
                item != null && item.getContentOfSchedules() ? "Формирование задач" : "Выполнение задач")
                .setCaption("Тип")
                .setId("type")
                .setSortable(false);
        
        // Rows are ordered by title ascending, even though no column is user-sortable.
        objectsGrid.setSortOrder(new GridSortOrderBuilder<Planner>().thenAsc(objectsGrid.getColumn("title")));
    }
    
    @Override
    protected void setAccessActionElement(boolean access) {
        super.setAccessActionElement(access);
        plannerOn.setEnabled(access);
    }
    
    @Override
    protected void addActionAfterUpdateGrid(Planner object) {
        // Only the icon is synced after a row update; the tooltip keeps its last value.
        super.addActionAfterUpdateGrid(object);
        plannerOn.setIcon(BooleanUtils.isTrue(object.getState()) ? ObvazaFontAwesome.TOGGLE_ON : ObvazaFontAwesome.TOGGLE_OFF);
    }
    
    @Override
    public void load(UI ui) throws ServiceException {
        // Deselecting runs the planner listener, which clears selectPlanner and disables the
        // toggle.
        super.load(ui);
        getObjectGrid().deselectAll();
    }
    
    @Override
    protected boolean isEditRowEnable(Planner currentObject) {
        // Inline row editing is always off for planners.
        return false;
    }
    
    @Override
    public void beforeLeave(ViewBeforeLeaveEvent event) {
        // Clears the schedule grid and its count, so the next visit does not show the previous
        // planner's schedules.
        super.beforeLeave(event);
        resetDataFields();
    }
    
    private void resetDataFields() {
        scheduleTypeGrid.setDataProvider(new ListDataProvider<>(Collections.emptyList()));
        updateCountSchedule(0);
    }
    
    /**
     * Grid cell showing how many unload end points a schedule has. A null schedule gives an empty
     * layout. Otherwise the count label is filled by lazyLoad behind a progress-bar blinder, and
     * stays empty if the API returns null.
     */
    private class LazyEndPointCount extends HorizontalLayout {
        
        private Label count;
        
        public LazyEndPointCount(Schedule schedule) {
            if (schedule != null) {
                setSizeFull();
                count = new Label();
                addComponent(count);
                lazyLoad(this, ui -> {
                    var countEndElement = scheduleApi.getCountUnloadEndPoints(schedule, null);
                    if (countEndElement != null) {
                        count.setValue(countEndElement.getValue().toString());
                    }
                }, true, TypeLoadingBlinder.PROGRESSBAR);
                
                // Clicking the cell's layout selects this row's schedule in the grid.
                addLayoutClickListener((LayoutEvents.LayoutClickListener & Serializable) click -> scheduleTypeGrid.select(schedule));
            }
        }
    }
}
