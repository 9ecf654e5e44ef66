/*
 * Edit form for a schedule created from a planner template. The template decides which tags and
 * unload elements are offered and whether the full-unload checkbox is shown. A combo box of named
 * cron presets fills a masked expression field, or the user types a manual expression. Binder
 * validation checks it with Quartz and shows the next run time. An endpoint count is reloaded in
 * the background when the form opens and whenever the tag or element selectors lose focus.
 * fetchModel resets the preset items and template choices before the base form opens, and
 * beforeFormOpenActions then picks the preset that matches the expression.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.event.FieldEvents;
import com.vaadin.event.selection.SingleSelectionListener;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.Label;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;

import java.io.Serializable;
import java.text.ParseException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.quartz.CronExpression;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.addons.ComboBoxMultiselect;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.inputmask.InputMask;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.customcomponents.extentions.blinder.TypeLoadingBlinder;
import su.obvaza.controlcenter.services.v2.api.PlannersApiImpl;
import su.obvaza.controlcenter.services.v2.api.SchedulesApiImpl;
import su.obvaza.controlcenter.services.v2.api.TagsApiImpl;
import su.obvaza.controlcenter.services.v2.api.UnloadElementsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Planner;
import su.obvaza.controlcenter.services.v2.models.Schedule;
import su.obvaza.controlcenter.services.v2.models.ScheduleType;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;
import su.obvaza.controlcenter.services.v2.models.Tag;
import su.obvaza.controlcenter.services.v2.models.UnloadElement;
import su.obvaza.controlcenter.views.utils.UserRightUtils;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class PlannerEditView extends BaseObjectTreeEditView<Schedule, String> {

    private final SchedulesApiImpl specificApi;
    private static final Logger log = LoggerFactory.getLogger(PlannerEditView.class);
    /**
     * MANUAL is an extra preset label that keeps the expression field open for typing. ONE20MIN is
     * the label selected when a schedule has no expression yet.
     */
    private static final String MANUAL = "Вручную", ONE20MIN = "Раз в двадцать минут";

    /**
     * Schedule types that generate dictionaries. Only these show the full-unload checkbox, and new
     * schedules of these types start with it unchecked.
     */
    private static final List<ScheduleType> GENERATE_DICTIONARY_SCHEDULE_TYPES = Arrays.asList(
            ScheduleType.CATEGORY_GENERATE,
            ScheduleType.GENERATE,
            ScheduleType.GLOBAL_GENERATE);

    @UiField
    private Label id;
    @UiField
    @PropertyConverter(ConverterType.SCHEDULE_TYPE)
    private Label type;
    @UiField
    private ComboBox<String> expressionSchedule;
    @UiField
    private TextField expression;
    @UiField
    private Label count;
    @UiField
    private Label nextTime;
    @UiField
    private CheckBox expressionIsSet;
    @UiField
    @PropertyConverter(ConverterType.SET_TO_LIST)
    private ComboBoxMultiselect<Tag> tags;
    @UiField
    private CheckBox tagsIsSet;
    @UiField
    @PropertyConverter(ConverterType.SET_TO_LIST)
    private ComboBoxMultiselect<UnloadElement> elements;
    @UiField
    private CheckBox elementsIsSet;
    @UiField
    private CheckBox isFullUnload;

    @Autowired
    private PlannersApiImpl plannerApi;
    @Autowired
    private TagsApiImpl tagApi;
    @Autowired
    private UnloadElementsApiImpl unloadElementApi;

    /**
     * The preset labels are the values of Dict.CRON_EXPRESSIONS, whose keys are the cron strings
     * themselves. MANUAL is appended after them in the constructor.
     */
    private List<String> expressionScheduleItems = new ArrayList<>(Dict.CRON_EXPRESSIONS.values());

    public PlannerEditView(@Autowired SchedulesApiImpl api) {
        super(Schedule.class, api);
        this.specificApi = api;
        expressionScheduleItems.add(MANUAL);
        // Nothing here assigns the @UiField components, so this relies on the base constructor
        // having bound them already. The tag caption comes from the ServerObject name, the element
        // caption from its description.
        tags.setItemCaptionGenerator((ItemCaptionGenerator<Tag> & Serializable) item -> ((ServerObject) item).getName());
        elements.setItemCaptionGenerator((ItemCaptionGenerator<UnloadElement> & Serializable) item -> item.getDescription());
        expressionSchedule.setEmptySelectionAllowed(false);

        // Маска ввода CRON-выражения из шести полей
        InputMask regexInputMask = new InputMask(
                "[\\*,-\\/\\d]{1,} [\\*,-\\/\\d]{1,} [\\*,-\\/\\d]{1,} [\\?\\*,-\\/\\dLW]{1,} [ABCDEGFJLMNOPRSTUVY\\*,-\\/\\d]{1,} [ADEFHIMNORSTUW\\?\\*,-\\/\\dL#]{1,}");
        // Regex mode makes the mask string a pattern of six space-separated fields rather than a
        // fixed character template.
        regexInputMask.setRegexMask(true);
        regexInputMask.extend(expression);

        // Looks up the picked label among the dictionary values and copies the matching cron key
        // into the expression field. For example, choosing ONE20MIN writes its key and hides the
        // field. Choosing MANUAL finds no match, so the field is shown with its old text kept.
        expressionSchedule.addSelectionListener((SingleSelectionListener & Serializable) e -> {
            boolean change = false;
            for (Map.Entry<String, String> entry : Dict.CRON_EXPRESSIONS.entrySet()) {
                if (entry.getValue().equals(expressionSchedule.getValue())) {
                    expression.setValue(entry.getKey());
                    change = true;
                    break;
                }
            }
            expression.setVisible(!change);
        });
        // Changing the tag or element selection can change how many endpoints the schedule
        // reaches, so the count is reloaded on blur.
        tags.addBlurListener((FieldEvents.BlurListener & Serializable) e -> getEndPointCount());
        elements.addBlurListener((FieldEvents.BlurListener & Serializable) e -> getEndPointCount());

        isFullUnload.addValueChangeListener((HasValue.ValueChangeListener<Boolean> & Serializable) e -> {
            // Only a user's tick opens the warning. The dialog's own setValue is not
            // user-originated, so declining resets the box to false without reopening the dialog.
            if (e.isUserOriginated() && e.getValue()) {
                    ConfirmDialog.show(UI.getCurrent(), "Генерация полной выгрузки",
                            "Внимание! Полная выгрузка больших справочников на большое количество узлов "
                                    + "может занимать продолжительное время!",
                            "Принять", "Нет", (ConfirmDialog.Listener & Serializable) dialog -> {
                                isFullUnload.setValue(dialog.isConfirmed());
                            });
            }
        });
    }

    @Override
    public void showView(Schedule object, String parentId, BiConsumer<Schedule, ActionView> acceptConsumer, Consumer<Schedule> cancelConsumer, ActionView action) {
        super.showView(object, parentId, acceptConsumer, cancelConsumer, action);
        // Runs after the base view has set up the model, because the count query sends getModel()
        // to the server.
        getEndPointCount();
    }

    public void getEndPointCount() {
        // Without a model there is nothing to count, and the label keeps its text.
        if (getModel() != null) {
            lazyLoad(
                    count,
                    ui -> {
                        SimpleLong countEndElement = specificApi.getCountUnloadEndPoints(getModel(), null);
                        // A null reply leaves the previous count showing.
                        if (countEndElement != null) {
                            // ui.access changes the label under the session lock, since this
                            // callback is handed to lazyLoad rather than called directly.
                            ui.access(() -> {
                                count.setValue(
                                        countEndElement.getValue().toString()
                                );
                            });
                        }
                    },
                    true,
                    TypeLoadingBlinder.PROGRESSBAR
            );
        }
    }

    @Override
    protected void bindingFields(Binder<Schedule> binder, Map<String, BinderInfo<Schedule>> bindedFields) {
        // Expects a binding named "expression" in the map. Each validation run also refreshes the
        // next-run label as a side effect, so an invalid entry shows "Ошибочное значение" next to
        // the error.
        bindedFields.get("expression").getBinderBuilder().withValidator((SerializablePredicate<String> & Serializable) e -> {
            fillNextTime();
            return checkExpression();
        }, "CRON выражение неверное");
    }

    /**
     * An empty or null value fails validation, which makes the expression required.
     */
    private boolean checkExpression() {
        if (!StringUtils.isEmpty(expression.getValue())) {
            String str = String.valueOf(expression.getValue());
            return CronExpression.isValidExpression(str);
        }
        return false;
    }

    /**
     * Shows the next run after now in the system time zone, for example "05-03-2024 14:20:00". It
     * shows "Не задано" for an empty field or an expression with no later run, and "Ошибочное
     * значение" when the expression cannot be parsed.
     */
    private void fillNextTime() {
        String nextExecution = "Не задано";
        try {
            if (StringUtils.isNotEmpty(expression.getValue())) {
                Date next = new CronExpression(expression.getValue()).getNextValidTimeAfter(Date.from(Instant.now()));
                if (next != null) {
                    nextExecution = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss").format(
                            next.toInstant().atZone(ZoneId.systemDefault()));
                }
            }
        } catch (ParseException e) {
            nextExecution = "Ошибочное значение";
            // Only the parse message is logged, and the label tells the user the value is wrong.
            log.warn("Can't get next execution date for cron scheduler: {}", e.getMessage());
        }
        nextTime.setValue(nextExecution);
    }

    /**
     * Загружает шаблон планировщика и подготавливает по нему модель расписания
     */
    @Override
    protected Schedule fetchModel(Schedule obj, String plannerId) {
        // The items are reset on every fetch, so the combo box always starts from the full preset
        // list and no stale selection.
        expressionSchedule.clear();
        expressionSchedule.setItems(expressionScheduleItems);
        Planner plannerTemplate = null;
        // With no planner id there is no template, and the template-driven setup below only logs a
        // warning.
        if (StringUtils.isNotEmpty(plannerId)) {
            plannerTemplate = plannerApi.get(plannerId);
        }
        Schedule scheduler = obj;
        if (scheduler == null) {
            scheduler = new Schedule();
            scheduler.setType(plannerTemplate == null ? null : plannerTemplate.getScheduleType());
            // New schedules of a dictionary type get false. All other types, and schedules with no
            // template, get null.
            scheduler.setIsFullUnload(plannerTemplate == null ? null : isContainsDictionaryType(plannerTemplate.getScheduleType()) ? false : null);
            getAvailableElementsForComboBox(plannerTemplate);
        } else {
            if (scheduler.getIdentifier() != null) {
                // An existing schedule with an identifier is reloaded from the server, replacing
                // the passed object. One without an identifier is used as given.
                scheduler = api.get((String) scheduler.getIdentifier());
            }
        }
        getAvailableElementsForComboBox(plannerTemplate);
        // Visibility follows the final schedule's type. Editing also needs the full-unload role,
        // so users without it see the box disabled.
        setFullUnloadVisibility(scheduler);
        log.trace("res={}", scheduler);
        return scheduler;

    }
    
    private void setFullUnloadVisibility(Schedule scheduler) {
        isFullUnload.setVisible(isContainsDictionaryType(scheduler.getType())); 
        isFullUnload.setEnabled(UserRightUtils.hasFullUnloadRole()); 
    }

    private static boolean isContainsDictionaryType(ScheduleType type) {
        return GENERATE_DICTIONARY_SCHEDULE_TYPES.contains(type);
    }

    @Override
    protected void beforeFormOpenActions() {
        super.beforeFormOpenActions();
        // An empty model expression selects the ONE20MIN preset. Otherwise the text field's
        // current value is mapped to its preset label, and an expression not in the dictionary
        // falls back to MANUAL.
        if (StringUtils.isEmpty(getModel().getExpression())) {
            expressionSchedule.setSelectedItem(ONE20MIN);
        } else {
            expressionSchedule.setSelectedItem(Dict.CRON_EXPRESSIONS.getOrDefault(expression.getValue(), MANUAL));
        }

    }

    private void getAvailableElementsForComboBox(Planner plannerTemplate) {
        if (plannerTemplate == null) {
            log.warn("planner is null");
            return;
        }
        List<String> listAvailableTagsIds = plannerTemplate.getAvailableTagsIds();
        List<String> listAvailableUnloadElements = plannerTemplate.getAvailableUnloadsElements();

        // An empty or null list of allowed tag ids hides the tag selector. Otherwise one filtered
        // find loads all allowed tags by id.
        if (CollectionUtils.isEmpty(listAvailableTagsIds)) {
            tags.setVisible(false);
        } else {
            tags.setVisible(true);
            tags.setItems(tagApi.find(new FilterBuilder().add("id", listAvailableTagsIds).build()));
        }
        List<UnloadElement> listUnloadElements = new ArrayList<>();
        if (CollectionUtils.isEmpty(listAvailableUnloadElements)) {
            elements.setVisible(false);
        } else {
            // Unload elements are fetched one request per id, in the template's order, and then
            // set as the selector's items.
            for (String element : listAvailableUnloadElements) {
                listUnloadElements.add(unloadElementApi.get(element));
            }
            elements.setVisible(true);
            elements.setItems(listUnloadElements);
        }
    }

    @Override
    protected String getTitleTextSuffix() {
        // Russian for "of the schedule", which finishes the form title.
        return "расписания";
    }
}
