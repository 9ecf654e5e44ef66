/*
 * Drives the edit form for one Puppet class record. The class's own fields go through a Vaadin
 * Binder, while its templates, subclasses and parameters live in three view-held lists that back
 * three grids and are copied into the model on save. beforeFormOpenActions calls showObjectData,
 * which loads those lists from the model and sets up sorted providers. Add, edit and remove
 * buttons then open sub-dialogs whose callbacks change the lists through updateSimpleGrid.
 * Parameters carry an integer order that the add, parse and move actions number and swap, and
 * rebuildGridContent refreshes the grid after each such change. Server calls check the class body,
 * block edits of parameters overridden in config tags, and decide whether the multi-tag switch may
 * be changed.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.google.common.collect.Lists;
import com.vaadin.annotations.PropertyId;
import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.event.SortEvent;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.server.SerializableComparator;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.shared.data.sort.SortDirection;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.DescriptionGenerator;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.components.grid.ItemClickListener;
import com.vaadin.ui.components.grid.SingleSelectionModel;
import com.vaadin.ui.renderers.TextRenderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.aceeditor.AceEditor;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.teemu.clara.binder.annotation.UiField;
import org.vaadin.teemu.switchui.Switch;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.PuppetParamConverter;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Ignore;
import su.obvaza.controlcenter.binding.NotWriteReadOnlyHasValue;
import su.obvaza.controlcenter.binding.PuppetClassGroupConverter;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.dataparsers.PuppetParser;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetClassGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetClassInfosApiImpl;
import su.obvaza.controlcenter.services.v2.models.ConfigTag;
import su.obvaza.controlcenter.services.v2.models.ConfigTagsGroup;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.PuppetClass;
import su.obvaza.controlcenter.services.v2.models.PuppetClassBase;
import su.obvaza.controlcenter.services.v2.models.PuppetClassGroup;
import su.obvaza.controlcenter.services.v2.models.PuppetClassInfo;
import su.obvaza.controlcenter.services.v2.models.PuppetClassTemplate;
import su.obvaza.controlcenter.services.v2.models.PuppetGlobalParam;
import su.obvaza.controlcenter.services.v2.models.PuppetObject;
import su.obvaza.controlcenter.services.v2.models.PuppetParam;
import su.obvaza.controlcenter.services.v2.models.PuppetParamType;
import su.obvaza.controlcenter.services.v2.models.PuppetSubclass;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.validators.DataProviderWrapper;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.utils.Notifications;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;
import su.obvaza.vaadin.addons.fontawesome.FontAwesomeLabel;

public abstract class PuppetClassesEditView extends BasePuppetObjectEditView<PuppetClassInfo, String> {
    /**
     * Shared error text for the three switch validators in bindingFields; it says a class may not
     * be made non-displayed or system while also required.
     */
    private static final String VALIDATION_MESSAGE_VISIBLE_SYSTEM_AND_REQUIRED = "Запрещено устанавливать класс неотображаемым или системным и обязательным одновременно!";
    private static final long serialVersionUID = 1L;
    private static final Logger log = LoggerFactory.getLogger(PuppetClassesEditView.class);
    /**
     * Shows groups by name; bindingFields converts the chosen group to the puppetClass.groupId
     * value through puppetClassGroupConverter.
     */
    @UiField
    private ComboBox<PuppetClassGroup> groupId;
    @UiField
    @PropertyId("puppetClass.id")
    private Label id;
    //кнопки
    @UiField
    private Button addTemplate, editTemplate, removeTemplate;
    @UiField
    private Button addSubClass, editSubClass, removeSubClass;
    @UiField
    private Button addParam, editParam, removeParam;
    @UiField
    private Button parseBtn, moveUp, moveDown;
    @UiField
    private Button validateBtn;
    /**
     * Display-only label; bindingFields binds it by hand, read only, to puppetClass.environmentId.
     */
    @UiField
    @Ignore
    private Label environmentId;
    @UiField
    @PropertyId("puppetClass.name")
    private TextField name;
    @UiField
    @PropertyId("puppetClass.displayName")
    private TextField displayName;
    @UiField
    @PropertyId("puppetClass.description")
    private TextArea description;
    @UiField
    @PropertyId("puppetClass.body")
    private AceEditor body;
    @UiField
    @PropertyId("puppetClass.visibility")
    private Switch visibility;
    @UiField
    @PropertyId("puppetClass.required")
    private Switch required;
    @UiField
    @PropertyId("puppetClass.system")
    private Switch system;
    @UiField
    @PropertyId("puppetClass.multiTagsAvailable")
    private Switch multiTagsAvailable;
    /**
     * Holds the multi-tag switch; showObjectData adds the info icon here or removes it.
     */
    @UiField
    private HorizontalLayout multiTagsAvailableLay;
    //table
    @UiField
    private Grid<PuppetClassTemplate> templates;
    /**
     * List behind the templates grid; showObjectData takes it from the model or makes an empty
     * one, and save writes it back into the model.
     */
    private List<PuppetClassTemplate> templatesList;
    private ListDataProvider<PuppetClassTemplate> templatesDataProvider;
    @UiField
    private Grid<PuppetParam> puppetParams;
    /**
     * List behind the parameter grid; besides showObjectData and save, rebuildGridContent replaces
     * it with a copy and points the model at that copy.
     */
    private List<PuppetParam> puppetParamsList;
    private ListDataProvider<PuppetParam> puppetParamsDataProvider;
    @UiField
    private Grid<PuppetSubclass> subClasses;
    /**
     * List behind the subclasses grid, filled by showObjectData and written back by save.
     */
    private List<PuppetSubclass> subClassesList;
    private ListDataProvider<PuppetSubclass> subClassesDataProvider;
    @UiField
    private TabSheet tabSheet;
    //форма
    @Autowired
    private PuppetTemplateEditView puppetTemplateEditView;
    @Autowired
    private PuppetSubClassEditView puppetSubClassEditView;
    @Autowired
    private PuppetParamEditView puppetParamEditView;
    //api
    @Autowired
    private ConfigTagsApiImpl configTagsApi;
    @Autowired
    private PuppetClassGroupsApiImpl puppetClassGroupsApi;
    @Autowired
    private PuppetClassInfosApiImpl puppetClassInfosApi;
    @Autowired
    private ConfigTagsGroupsApiImpl configTagsGroupsApi;
    /**
     * Last row picked in each grid by the selection listeners, null when none; edit, remove and
     * move act on these.
     */
    private PuppetParam selectedPuppetParam;
    private PuppetClassTemplate selectedTemplate;
    private PuppetSubclass selectedSubclass;
    //converter
    private PuppetClassGroupConverter puppetClassGroupConverter;
    // сообщения
    private FontAwesomeLabel info;
    /**
     * Created once here; showObjectData sets it on each new parameter provider and
     * rebuildGridContent carries it over.
     */
    private PuppetParamComparator<PuppetParam> paramComparator;

    /**
     * Builds grid columns, icons and listeners once; data arrives later through showObjectData.
     * initListeners runs before info and paramComparator are assigned, which works because the
     * listeners only read those fields when events fire.
     */
    public PuppetClassesEditView(PuppetClassInfosApiImpl api) {
        super(PuppetClassInfo.class, api);
        initListeners();
        info = new FontAwesomeLabel(ObvazaFontAwesome.INFO_CIRCLE);
        paramComparator = new PuppetParamComparator<>();
        // формируем кнопки и гриды
        addTemplate.setIcon(ObvazaFontAwesome.PLUS);
        editTemplate.setIcon(ObvazaFontAwesome.EDIT_REGULAR);
        removeTemplate.setIcon(ObvazaFontAwesome.TRASH_ALT);

        addParam.setIcon(ObvazaFontAwesome.PLUS);
        editParam.setIcon(ObvazaFontAwesome.EDIT_REGULAR);
        removeParam.setIcon(ObvazaFontAwesome.TRASH_ALT);

        addSubClass.setIcon(ObvazaFontAwesome.PLUS);
        editSubClass.setIcon(ObvazaFontAwesome.EDIT_REGULAR);
        removeSubClass.setIcon(ObvazaFontAwesome.TRASH_ALT);
        parseBtn.setIcon(VaadinIcons.CROSSHAIRS);

        moveUp.setIcon(VaadinIcons.ARROWS_LONG_UP);
        moveDown.setIcon(VaadinIcons.ARROW_LONG_DOWN);

        // Moving stays off until a parameter is selected while the grid has no column sort.
        moveUp.setEnabled(false);
        moveDown.setEnabled(false);

        // Any sort of the parameter grid disables moving, since swaps of order values would not
        // match a column-sorted view.
        puppetParams.addSortListener((SortEvent.SortListener & Serializable) e -> {
            moveUp.setEnabled(false);
            moveDown.setEnabled(false);
        });

        groupId.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) item -> ((ServerObject) item).getName());

        templates.addColumn((ValueProvider & Serializable) item -> ((PuppetClassBase) item).getName())
                .setCaption("Название").setId("name");
        templates.addColumn((ValueProvider & Serializable) item -> ((PuppetClassBase) item).getDescription())
                .setCaption("Описание").setId("description")
                .setMaximumWidth(800)
                .setDescriptionGenerator((DescriptionGenerator & Serializable) item -> ((PuppetClassBase) item).getDescription(), ContentMode.PREFORMATTED);
        ((SingleSelectionModel) templates.getSelectionModel()).setDeselectAllowed(false);
        // Double-click edits the row; the selection model above forbids deselecting, so a selected
        // row stays selected when clicked again.
        templates.addItemClickListener((ItemClickListener & Serializable) event -> {
            if (event.getMouseEventDetails().isDoubleClick()) {
                editTemplate();
            }
        });

        // Parameter columns are not sortable, so their display order comes only from the provider
        // comparator and the order values.
        puppetParams.addColumn((ValueProvider & Serializable) item -> ((ServerObject) item).getName())
                .setCaption("Название").setId("name").setSortable(false);
        // Renders the default value according to the parameter type and its enumerations; the
        // TextRenderer shows an empty string for a null result.
        puppetParams.addColumn((ValueProvider & Serializable) item -> {
                    PuppetParam p = (PuppetParam) item;
                    PuppetParamConverter puppetParamConverter = new PuppetParamConverter();
                    return puppetParamConverter.convertPuppetParamToString(p.getType(), p.getCollectionEnumerations(), p.getDefaultValue());
                })
                .setRenderer(new TextRenderer(""))
                .setCaption("Значение по умолчанию")
                .setId("defaultValue")
                .setMaximumWidth(300)
                .setSortable(false);
        // Looks the parameter type up in the TYPE_PARAM_CONFIG caption map.
        puppetParams.addColumn((ValueProvider & Serializable) item ->
                        ((Map<String, String>) ConverterType.TYPE_PARAM_CONFIG.getData()).get(((PuppetParam) item).getType())
                )
                .setCaption("Тип").setId("type").setSortable(false);
        puppetParams.addColumn((ValueProvider & Serializable) item -> ((PuppetObject) item).getDescription())
                .setCaption("Описание").setId("description")
                .setMaximumWidth(500)
                .setDescriptionGenerator((DescriptionGenerator & Serializable) item -> ((PuppetObject) item).getDescription(), ContentMode.PREFORMATTED)
                .setSortable(false);
        ((SingleSelectionModel) puppetParams.getSelectionModel()).setDeselectAllowed(false);
        // обработчик кнопки на проверку кода сохраняемого класса
        validateBtn.setDisableOnClick(true);
        // Disable-on-click stops repeat clicks while the server call runs; each branch, including
        // the finally block, re-enables the button.
        validateBtn.addClickListener((Button.ClickListener & Serializable) e -> {
            if (body.isEmpty()) {
                Notification.show("Невозможно проверить пустое тело класса", Notification.Type.WARNING_MESSAGE);
                validateBtn.setEnabled(true);
            } else {
                // Stays null if the call throws; the finally block then only re-enables the button
                // and the exception keeps going.
                String response = null;
                try {
                    response = puppetClassInfosApi.validatePuppetClass(body.getValue());
                } finally {
                    if (response == null) {
                        // проверка не выполнена, ответа нет
                    } else if (response.isEmpty()) {
                        // An empty reply means the server found nothing to report.
                        Notification.show("Ошибок не обнаружено", Notification.Type.HUMANIZED_MESSAGE);
                    } else {
                        // убираем из ответа ANSI-коды цвета
                        response = response.replaceAll("\u001B\\[[;\\d]*m", "");
                        // The regex strips terminal color sequences before trimming, so
                        // ESC[1;31mError ESC[0m is shown as Error.
                        Notification.show(response.trim(), Notification.Type.WARNING_MESSAGE);
                    }
                    validateBtn.setEnabled(true);
                }
            }
        });

        // Shows the caption mapped from the required flag; a null or unmapped flag falls back to
        // "Не указано" (not specified).
        puppetParams.addColumn((ValueProvider & Serializable) item -> ((Map<Boolean, String>) ConverterType.BOOLEAN_REQUIRED.getData())
                        .getOrDefault(((PuppetParam) item).getRequired(), "Не указано"))
                .setCaption("Обязательный").setId("required").setHidable(true).setSortable(false);
        puppetParams.addItemClickListener((ItemClickListener & Serializable) event -> {
            if (event.getMouseEventDetails().isDoubleClick()) {
                // Set from the clicked item directly, so editParam opens the row that was
                // double-clicked.
                selectedPuppetParam = (PuppetParam) event.getItem();
                editParam();
            }
        });

        subClasses.addColumn((ValueProvider & Serializable) item -> ((PuppetClassBase) item).getName())
                .setCaption("Название").setId("name");
        subClasses.addColumn((ValueProvider & Serializable) item -> ((PuppetClassBase) item).getDescription())
                .setCaption("Описание").setId("description")
                .setMaximumWidth(800)
                .setDescriptionGenerator((DescriptionGenerator & Serializable) item -> ((PuppetClassBase) item).getDescription(), ContentMode.PREFORMATTED);
        ((SingleSelectionModel) subClasses.getSelectionModel()).setDeselectAllowed(false);
        subClasses.addItemClickListener((ItemClickListener & Serializable) event -> {
            if (event.getMouseEventDetails().isDoubleClick()) {
                editSubclass();
            }
        });
    }

    /**
     * bindingFields passes puppetClassGroupConverter to the groupId binding, so the converter is
     * assigned before super.postConstruct() rather than after it.
     */
    @Override
    protected void postConstruct() {
        puppetClassGroupConverter = new PuppetClassGroupConverter(puppetClassGroupsApi);
        super.postConstruct();
    }

    /**
     * Wires selection tracking and every grid button. Sub-dialog callbacks are set right before
     * each showView, so each opening of a shared dialog gets a callback aimed at the right grid
     * and item.
     */
    private void initListeners() {
        puppetParams.asSingleSelect().addSelectionListener((SelectionListener & Serializable) e -> {
            editParam.setEnabled(e.getFirstSelectedItem().isPresent());
            removeParam.setEnabled(e.getFirstSelectedItem().isPresent());
            selectedPuppetParam = (PuppetParam) e.getFirstSelectedItem().orElse(null);
            // Moving needs a selection and an empty grid sort order, because swaps change the
            // order values that the comparator-sorted grid follows.
            moveUp.setEnabled(e.getFirstSelectedItem().isPresent() && puppetParams.getSortOrder().isEmpty());
            moveDown.setEnabled(e.getFirstSelectedItem().isPresent() && puppetParams.getSortOrder().isEmpty());
        });
        templates.asSingleSelect().addSelectionListener((SelectionListener & Serializable) e -> {
            editTemplate.setEnabled(e.getFirstSelectedItem().isPresent());
            removeTemplate.setEnabled(e.getFirstSelectedItem().isPresent());
            selectedTemplate = (PuppetClassTemplate) e.getFirstSelectedItem().orElse(null);
        });
        subClasses.asSingleSelect().addSelectionListener((SelectionListener & Serializable) e -> {
            editSubClass.setEnabled(e.getFirstSelectedItem().isPresent());
            removeSubClass.setEnabled(e.getFirstSelectedItem().isPresent());
            selectedSubclass = (PuppetSubclass) e.getFirstSelectedItem().orElse(null);
        });


        // Add paths pass null as the old item to updateSimpleGrid; removals pass null as the new
        // item and edits pass both.
        addSubClass.addClickListener((Button.ClickListener & Serializable) event -> {
            puppetSubClassEditView.setCallback(subclass ->
                    updateSimpleGrid(subClasses, subClassesList, null, subclass));
            puppetSubClassEditView.showView(new PuppetSubclass(), new DataProviderWrapper(subClasses.getDataProvider()),
                    ActionView.ADD, this);
        });

        editSubClass.addClickListener((Button.ClickListener & Serializable) event -> editSubclass());
        removeSubClass.addClickListener((Button.ClickListener & Serializable) event -> {
            // Removal happens only after the user confirms; errors inside the dialog go to the
            // shared error handler.
            ConfirmDialog.show(UI.getCurrent(), "Подтверждение удаления", "Удалить выбранный подкласс?",
                    "Да",
                    "Нет",
                    (Runnable) () -> {
                        updateSimpleGrid(subClasses, subClassesList, selectedSubclass, null);
                    }).setErrorHandler(BaseViewBuilder.getCcErrorHandler());
        });

        addTemplate.addClickListener((Button.ClickListener & Serializable) event -> {
            puppetTemplateEditView.setCallback(template ->
                    updateSimpleGrid(templates, templatesList, null, template));
            puppetTemplateEditView.showView(new PuppetClassTemplate(),
                    new DataProviderWrapper(templates.getDataProvider()), ActionView.ADD, this);
        });
        editTemplate.addClickListener((Button.ClickListener & Serializable) event -> editTemplate());

        removeTemplate.addClickListener((Button.ClickListener & Serializable) event -> {
            ConfirmDialog.show(UI.getCurrent(), "Подтверждение удаления", "Удалить выбранный шаблон?",
                    "Да",
                    "Нет",
                    (Runnable) () -> {
                        updateSimpleGrid(templates, templatesList, selectedTemplate, null);
                    }).setErrorHandler(BaseViewBuilder.getCcErrorHandler());
        });

        addParam.addClickListener((Button.ClickListener & Serializable) event -> {
            puppetParamEditView.setCallback(classParam -> {
                // Only a parameter without an order gets one, placed after the current maximum.
                if (classParam.getOrder() == null) {
                    AtomicInteger updatedOrder = new AtomicInteger(getMaxOrder());

                    // A maximum of 0 means no existing parameter has a positive order, so all are
                    // first numbered 1..n by name. Example: unordered "b" and "a" become a=1, b=2
                    // and the new one gets 3; with a maximum of 5 it simply gets 6.
                    if (updatedOrder.get() == 0) {
                        sortAndSetOrder(puppetParamsList, updatedOrder);
                    }

                    classParam.setOrder(updatedOrder.incrementAndGet());
                }
                updateSimpleGrid(puppetParams, puppetParamsList, null, classParam);
                // Rebuilds so the new order is applied and the new parameter is selected.
                rebuildGridContent(classParam);
            });
            PuppetParam param = getDefaultParam();
            // New parameters are never in override mode; editParam sets this flag from
            // checkForOverrideParam.
            puppetParamEditView.setOverrideParam(false);
            puppetParamEditView.showView(param, new DataProviderWrapper(puppetParams.getDataProvider()), ActionView.ADD, this);
        });
        editParam.addClickListener((Button.ClickListener & Serializable) event -> editParam());
        removeParam.addClickListener((Button.ClickListener & Serializable) event -> {
            // A parameter overridden in any config tag cannot be removed; checkForOverrideParam
            // has already shown the reason, so no dialog opens.
            if (checkForOverrideParam(selectedPuppetParam, ParamAction.DELETE)) {
                ConfirmDialog.show(UI.getCurrent(), "Подтверждение удаления", "Удалить выбранный параметр?",
                        "Да",
                        "Нет",
                        (Runnable) () ->
                                updateSimpleGrid(puppetParams, puppetParamsList, selectedPuppetParam, null)
                ).setErrorHandler(BaseViewBuilder.getCcErrorHandler());
            }
        });

        // Extracts parameter declarations from the class body and adds those whose name is not yet
        // in the list. Example: a body declaring x and c, with x already present, adds only c and
        // reports 1.
        parseBtn.addListener((Component.Listener & Serializable) event -> {
            log.trace("parse button is clicked");
            String classBody = body.getValue();
            List<PuppetParser.PuppetParameterDetails> details = PuppetParser.parse(classBody);

            List<PuppetParam> resultList = new ArrayList<>();

            for (PuppetParser.PuppetParameterDetails d : details) {
                PuppetParam param = getDefaultParam();
                param.setType(d.getType().convert());
                param.setName(d.getTitle());

                if (param.getType() == PuppetParamType.ARRAY_DOUBLE ||
                        param.getType() == PuppetParamType.ARRAY_STRING ||
                        param.getType() == PuppetParamType.ARRAY_INT
                ) {
                    // Array values arrive wrapped in brackets; the first and last characters are
                    // dropped and the rest split on comma-space, so "[a, b]" becomes a and b,
                    // while "[a,b]" stays one element "a,b".
                    String valueString = d.getValue().substring(1, d.getValue().length() - 1);
                    String[] values = valueString.split(", ");
                    param.setDefaultValue(Arrays.asList(values));
                } else if (param.getType() == PuppetParamType.BOOLEAN) {
                    // Boolean.valueOf gives true only for "true" in any letter case; every other
                    // text gives false.
                    param.setDefaultValue(Boolean.valueOf(d.getValue()));
                } else {
                    param.setDefaultValue(d.getValue());
                }

                // Names are compared exactly against the parameters already in the list.
                boolean contains = false;
                for (PuppetParam puppetParam : puppetParamsList) {
                    if (puppetParam.getName().equals(param.getName())) {
                        contains = true;
                        break;
                    }
                }

                if (!contains) {
                    resultList.add(param);
                }
            }

            // Existing parameters are numbered 1..n by name first if none has a positive order;
            // the new ones then follow the maximum in name order. Example: maximum 4 with new x
            // and c gives c=5, x=6.
            if (CollectionUtils.isNotEmpty(resultList)) {
                AtomicInteger maxOrder = new AtomicInteger(getMaxOrder());

                if (maxOrder.get() == 0) {
                    sortAndSetOrder(puppetParamsList, maxOrder);
                }

                sortAndSetOrder(resultList, maxOrder);

                // The list overload of updateSimpleGrid adds all new parameters at once; the
                // rebuild keeps the current selection.
                updateSimpleGrid(puppetParams, puppetParamsList, null, resultList);
                rebuildGridContent(selectedPuppetParam);
            }
            // Reported even when the count is 0.
            Notification.show("Добавлено новых параметров: " + resultList.size(), Notification.Type.HUMANIZED_MESSAGE);
        });

        moveUp.addClickListener((Button.ClickListener & Serializable) event -> movePuppetParam(MoveDirection.UP));

        moveDown.addClickListener((Button.ClickListener & Serializable) event -> movePuppetParam(MoveDirection.DOWN));
    }

    /**
     * Numbers the parameters in name order starting one above the counter's value and leaves the
     * counter at the last number used, so a second call continues the sequence. The list's own
     * element order is not changed. An AtomicInteger is used because the lambda needs a mutable
     * counter.
     */
    private static void sortAndSetOrder(List<PuppetParam> resultList, AtomicInteger maxOrder) {
        resultList
                .stream()
                .sorted(Comparator.comparing(ServerObject::getName))
                .forEach(param -> param.setOrder(maxOrder.incrementAndGet()));
    }

    /**
     * Highest non-null order, or 0 when the list is empty or no parameter has an order.
     */
    private int getMaxOrder() {
        return puppetParamsList.stream()
                .filter(e -> e.getOrder() != null)
                .mapToInt(PuppetGlobalParam::getOrder)
                .max()
                .orElse(0);
    }

    /**
     * Swaps the selected parameter's order with its nearest neighbour by order value, not by list
     * position, so gaps stay. Example: orders 1, 3, 7 with 3 selected; UP swaps with 1, DOWN with
     * 7. At either end nothing swaps, but the grid is still rebuilt.
     */
    private void movePuppetParam(MoveDirection moveDirection) {
        if (selectedPuppetParam == null) {
            Notification.show("Не выбран параметр для перемещения!", Notification.Type.WARNING_MESSAGE);
            return;
        }

        // Matched by name among parameters that have an order; a selected parameter without an
        // order is not moved.
        PuppetParam targetParam = puppetParamsList
                .stream()
                .filter(e -> e.getOrder() != null && Objects.equals(e.getName(), selectedPuppetParam.getName()))
                .findFirst()
                .orElse(null);

        if (targetParam != null) {
            if (moveDirection == MoveDirection.UP) {
                puppetParamsList
                        .stream()
                        .filter(e -> e.getOrder() != null && e.getOrder() < targetParam.getOrder())
                        .max(Comparator.comparingInt(PuppetGlobalParam::getOrder))
                        .ifPresent(param -> swapOrders(param, targetParam));
            } else if (moveDirection == MoveDirection.DOWN) {
                puppetParamsList
                        .stream()
                        .filter(e -> e.getOrder() != null && e.getOrder() > targetParam.getOrder())
                        .min(Comparator.comparingInt(PuppetGlobalParam::getOrder))
                        .ifPresent(param -> swapOrders(param, targetParam));
            }

            // Rebuilding re-sorts the grid and reselects the moved parameter.
            rebuildGridContent(targetParam);
        }
    }

    /**
     * Replaces both the list and the provider so the grid re-reads all items and re-applies the
     * comparator after order changes. After this the field and the model refer to the same new
     * list, and save() writes this field back.
     */
    private void rebuildGridContent(PuppetParam targetParam) {
        puppetParamsList = new ArrayList<>(puppetParamsList);
        getModel().setPuppetParams(puppetParamsList);
        // A fresh ListDataProvider has no comparator, so the old one, paramComparator after
        // showObjectData, is carried over.
        SerializableComparator<PuppetParam> sort = puppetParamsDataProvider.getSortComparator();
        puppetParamsDataProvider = new ListDataProvider<>(puppetParamsList);
        puppetParamsDataProvider.setSortComparator(sort);
        puppetParams.setDataProvider(puppetParamsDataProvider);
        if (targetParam != null) {
            puppetParams.select(targetParam);
        }
    }

    /**
     * Exchanges only the two order values; both parameters keep their positions in the list.
     */
    private static void swapOrders(PuppetParam param, PuppetParam targetParam) {
        Integer targetOrder = targetParam.getOrder();
        targetParam.setOrder(param.getOrder());
        param.setOrder(targetOrder);
    }

    /**
     * Opens the template dialog on selectedTemplate; the callback replaces that template with the
     * edited result in the list and grid.
     */
    private void editTemplate() {
        puppetTemplateEditView.setCallback(newClassTemplate ->
                updateSimpleGrid(templates, templatesList, selectedTemplate, newClassTemplate));
        puppetTemplateEditView.showView(selectedTemplate, new DataProviderWrapper(templates.getDataProvider()),
                ActionView.EDIT, this);
    }

    /**
     * A parameter overridden in config tags still opens, but in override mode:
     * checkForOverrideParam returns false for it after listing the tags, and the negation turns
     * that into true.
     */
    private void editParam() {
        puppetParamEditView.setOverrideParam(!checkForOverrideParam(selectedPuppetParam, ParamAction.EDIT));
        puppetParamEditView.setCallback(newParam ->
                updateSimpleGrid(puppetParams, puppetParamsList, selectedPuppetParam, newParam));
        puppetParamEditView.showView(selectedPuppetParam, new DataProviderWrapper(puppetParams.getDataProvider()),
                ActionView.EDIT, this);
    }

    /**
     * Opens the subclass dialog on selectedSubclass; the callback swaps the edited result in for
     * it.
     */
    private void editSubclass() {
        puppetSubClassEditView.setCallback(newSubclass ->
                updateSimpleGrid(subClasses, subClassesList, selectedSubclass, newSubclass));
        puppetSubClassEditView.showView(selectedSubclass, new DataProviderWrapper(subClasses.getDataProvider()),
                ActionView.EDIT, this);
    }

    /**
     * A new parameter gets a random UUID as code, the view's node type, required set to true, and
     * the environment of the edited class when the model and its class exist; its order stays
     * unset.
     */
    private PuppetParam getDefaultParam() {
        PuppetParam param = new PuppetParam();
        param.setCode(UUID.randomUUID().toString());
        param.setNodeType(getPuppetNodeType());
        param.setRequired(true);
        if (null != getModel() && null != getModel().getPuppetClass()) {
            param.setEnvironmentId(getModel().getPuppetClass().getEnvironmentId());
        }
        return param;
    }

    /**
     * Returns true when the action may go ahead without limits; the check itself is in checkUsing.
     */
    private boolean checkForOverrideParam(PuppetParam param, ParamAction paramAction) {
        return checkUsing(param, paramAction);
    }

    /**
     * Only a saved parameter, one with a non-null id, is looked up; null and unsaved parameters
     * always pass. When config tags override it, a notification lists them with links and the
     * result is false. The action test admits both enum constants and only picks the wording.
     */
    private boolean checkUsing(PuppetParam param, ParamAction paramAction) {
        if (null != param && null != param.getId()) {
            List<ConfigTag> configTags = configTagsApi.getListConfigTagWithOverrideParam(param.getId());
            if (CollectionUtils.isNotEmpty(configTags) &&
                    (paramAction == ParamAction.DELETE || paramAction == ParamAction.EDIT)) {
                String prefixMessage = paramAction == ParamAction.DELETE ? "Удаление параметра " + param.getName() + " недоступно"
                        : "Изменение параметра " + param.getName() + " ограничено";

                Notifications.withHrefSupport(
                        prefixMessage + ", т.к. он переопределен в следующих конфигурационных метках",
                        configTags.stream().map(Notifications::getNotificationRepresentation)
                );

                return false;

            }
        }
        return true;
    }

    /**
     * Returns whether the multi-tag switch may be turned off. Unsaved classes and classes whose
     * flag is not true, null counting as false, are allowed at once. Otherwise the class's
     * non-deleted config tags are fetched, then the non-deleted config groups holding any of them.
     */
    private boolean isAllowedMultiTagsAvailableOff(PuppetClassInfo classInfo) {
        if(classInfo == null || classInfo.getPuppetClass() == null || classInfo.getPuppetClass().getId() == null
                ||
                !BooleanUtils.isTrue(classInfo.getPuppetClass().getMultiTagsAvailable())
           ) {
            return true;
        }

        List<ConfigTag> configTags = configTagsApi.find(new FilterBuilder()
                .add("puppetClassId", classInfo.getPuppetClass().getId())
                .add("deleted", false)
                .build());

        List<String> configTagIds = configTags.stream().map(ServerObject::getId).collect(Collectors.toList());

        if(CollectionUtils.isNotEmpty(configTags)) {
            List<ConfigTagsGroup> configTagGroups = configTagsGroupsApi.find(new FilterBuilder()
                    .add("configTagIds", configTagIds)
                    .add("deleted", false)
                    .build(), ObjectConverterType.PLAIN);

            if(CollectionUtils.isNotEmpty(configTagGroups)) {
                // retainAll trims each fetched group's id list in place to this class's tags; more
                // than one left means the group uses several tags of this class. Example: group
                // ids t1, t2, x with class tags t1 and t2 leave t1, t2, size 2, which blocks.
                List<ConfigTagsGroup> configTagGroupsWithMultiTags = configTagGroups.stream().filter(ctg -> {
                    ctg.getConfigTagIds().retainAll(configTagIds);
                    return (ctg.getConfigTagIds().size() > 1);
                }).collect(Collectors.toList());

                if (CollectionUtils.isNotEmpty(configTagGroupsWithMultiTags)) {
                    // The reason goes into the info icon's tooltip as HTML with links;
                    // showObjectData then adds the icon to the layout.
                    info.setDescription(Notifications.getMessageWithHrefSupport(
                            "Нельзя запретить множественное применение, т.к. сразу несколько конфигурационных меток данного класса используется в следующих конфигурациях",
                            configTagGroupsWithMultiTags.stream().map(Notifications::getNotificationRepresentation)
                    ), ContentMode.HTML);
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Resets the form to the first tab and reloads the group choices for the view's node type,
     * sorted by name. When the model holds a list, the view uses that same list object; only a
     * null list is replaced by a new empty one, which reaches the model on save.
     */
    protected void showObjectData(PuppetClassInfo classInfo) {
        tabSheet.setSelectedTab(0);
        groupId.setItems(puppetClassGroupsApi
                .find(new FilterBuilder().add("nodeType", getPuppetNodeType().getValue()).sort("name").build()));
        //шаблоны класса
        templatesList = (null == classInfo.getPuppetClass().getTemplates())
                ? Lists.newArrayList()
                : classInfo.getPuppetClass().getTemplates();
        templatesDataProvider = new ListDataProvider<>(templatesList);
        templates.setDataProvider(templatesDataProvider);
        //параметры класса
        puppetParamsList = (null == classInfo.getPuppetParams())
                ? Lists.newArrayList()
                : classInfo.getPuppetParams();
        puppetParamsDataProvider = new ListDataProvider<>(puppetParamsList);
        puppetParams.setDataProvider(puppetParamsDataProvider);
        //Подклассы
        subClassesList = (null == classInfo.getPuppetClass().getSubclasses())
                ? Lists.newArrayList()
                : classInfo.getPuppetClass().getSubclasses();
        subClassesDataProvider = new ListDataProvider<>(subClassesList);
        subClasses.setDataProvider(subClassesDataProvider);

        // Templates and subclasses sort by name ascending; parameters use paramComparator.
        templatesDataProvider.setSortOrder((ValueProvider & Serializable) item -> ((PuppetClassBase) item).getName(), SortDirection.ASCENDING);
        puppetParamsDataProvider.setSortComparator(paramComparator);
        subClassesDataProvider.setSortOrder((ValueProvider & Serializable) item -> ((PuppetClassBase) item).getName(), SortDirection.ASCENDING);

        boolean isAllowedMultiTagsAvailableOff = isAllowedMultiTagsAvailableOff(classInfo);

        multiTagsAvailable.setEnabled(isAllowedMultiTagsAvailableOff);

        // Removing the icon when allowed keeps an icon from an earlier opening of the form from
        // staying on screen.
        if(isAllowedMultiTagsAvailableOff) {
            multiTagsAvailableLay.removeComponent(info);
        } else {
            multiTagsAvailableLay.addComponent(info);
        }
    }

    /**
     * Copies the three view lists into the model first, since empty lists made by showObjectData
     * exist only in the view until now. ADD and COPY create a record and keep the returned id when
     * it is non-empty; any other action updates by the class id.
     */
    @Override
    protected void save(PuppetClassInfo model) {
        // параметры тоже сохраняем
        model.setPuppetParams(puppetParamsList);
        model.getPuppetClass().setTemplates(templatesList);
        model.getPuppetClass().setSubclasses(subClassesList);
        if ((ActionView.ADD == getAction()) || (ActionView.COPY == getAction())) {
            SimpleString result = api.add(model);
            if (result != null && StringUtils.isNotEmpty(result.getValue())) {
                model.getPuppetClass().setId(result.getValue());
            }
        } else {
            api.update(model, model.getPuppetClass().getId(), null);
        }
    }

    /**
     * Without an object or its class, builds a new class in the development environment with the
     * view's node type. With an identifier, reloads the record from the API, so the form works on
     * the server's copy; otherwise the given object is used as it is.
     */
    @Override
    protected PuppetClassInfo fetchModel(PuppetClassInfo obj, String parentId) {
        PuppetClassInfo res = obj;
        if (null == res || null == res.getPuppetClass()) {
            PuppetClass puppetClass = new PuppetClass();
            puppetClass.setEnvironmentId(getDevelopmentEnvironmentId());
            puppetClass.setNodeType(getPuppetNodeType());
            res = new PuppetClassInfo().puppetClass(puppetClass);

        } else if (null != res.getPuppetClass().getIdentifier()) {
            res = api.get(res.getPuppetClass().getIdentifier());
        }

        log.trace("res={}", res);

        return res;
    }

    /**
     * Manual bindings for the group and environment fields, then one rule on three switches;
     * bindedFields must hold entries for the three switch property paths.
     */
    @Override
    protected void bindingFields(Binder<PuppetClassInfo> binder, Map<String, BinderInfo<PuppetClassInfo>> bindedFields) {
        binder.forField(groupId).withConverter(puppetClassGroupConverter).bind("puppetClass.groupId");
        binder.forField(new NotWriteReadOnlyHasValue<>(environmentId::setValue))
                .withConverter(getEnviromentConverter())
                .bind("puppetClass.environmentId").setReadOnly(true);

        // Reads as (visible and not system) or not required. Example: required on, visible on,
        // system off passes; required on with system on, or with visible off, fails; required off
        // always passes.
        SerializablePredicate<Object> validationMessage = (e) -> visibility.getValue() && !system.getValue() || !required.getValue();

        // The same rule sits on all three switches, so a change to any one of them is checked.
        bindedFields.get("puppetClass.visibility")
                .getBinderBuilder()
                .withValidator(validationMessage,
                        VALIDATION_MESSAGE_VISIBLE_SYSTEM_AND_REQUIRED
                );
        bindedFields.get("puppetClass.system")
                .getBinderBuilder()
                .withValidator(validationMessage,
                        VALIDATION_MESSAGE_VISIBLE_SYSTEM_AND_REQUIRED
                );
        bindedFields.get("puppetClass.required")
                .getBinderBuilder()
                .withValidator(validationMessage,
                        VALIDATION_MESSAGE_VISIBLE_SYSTEM_AND_REQUIRED
                );

        super.bindingFields(binder, bindedFields);
    }

    @Override
    protected String getTitleTextSuffix() {
        return "класса";
    }

    /**
     * Only user changes update the save button; values set by code leave it as it is. Saving needs
     * both binder validation and isValidModel.
     */
    @Override
    protected void addStatusChangeListener(Binder<PuppetClassInfo> binder, Button saveBtn) {
        binder.addValueChangeListener((HasValue.ValueChangeListener & Serializable) event -> {
            if (event.isUserOriginated()) {
                boolean isValid = binder.validate().isOk() && isValidModel();
                saveBtn.setEnabled(isValid);
                saveBtn.setDescription(
                        !isValid ? "Пожалуйста, проверьте введенные значения" : ""
                );
            }
        });
    }

    /**
     * Runs the base validation, then sets the save button from isValidModel alone.
     */
    @Override
    protected void validate(Binder<PuppetClassInfo> binder) {
        super.validate(binder);
        boolean isValid = isValidModel();
        saveBtn.setEnabled(isValid);
        saveBtn.setDescription(
                !isValid ? "Пожалуйста, проверьте введенные значения" : ""
        );
    }

    /**
     * Compares original and current model field by field through reflection, transient fields
     * included; no difference closes at once, otherwise the user must confirm leaving unsaved
     * changes.
     */
    @Override
    protected void closeWithConfirm() {
        if (EqualsBuilder.reflectionEquals(getOriginal(), getModel(), true)) {
            close();
        } else {
            ConfirmDialog.show(UI.getCurrent(), "Предупреждение", "Вы уверены, что хотите выйти без сохранения изменений?",
                    "Да",
                    "Отмена",
                    (Runnable) this::close);
        }
    }

    /**
     * The base steps run first, then showObjectData fills the grids from the model.
     */
    @Override
    protected void beforeFormOpenActions() {
        super.beforeFormOpenActions();
        showObjectData(getModel());
    }

    /**
     * Direction passed to movePuppetParam.
     */
    private enum MoveDirection {
        UP, DOWN
    }

    /**
     * Chooses the message wording in checkUsing.
     */
    private enum ParamAction {
        EDIT, DELETE
    }
}
