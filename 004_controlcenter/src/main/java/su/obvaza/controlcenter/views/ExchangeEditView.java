/*
 * A request-scoped Vaadin form for editing exchange-format records whose parameter inputs are
 * built at run time. Choosing both an exchange type id and a target type makes
 * DefinitionExchangeFormatConverter return parameter definitions with defaults, and
 * displayExchangeFields turns each definition into a bound input. Those inputs edit a list of
 * InternalRepresentationExchangeType beans merged from the definitions and the edited model's
 * saved params. On save, the beans are compared with the definitions and only non-default values
 * are written into the model's params before the base class persists it. Rendering and saving
 * share saveFieldModel and listFieldExchangeType, so save always works from the most recent
 * rendering.
 */
package su.obvaza.controlcenter.views;

import com.google.common.collect.Lists;
import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.DataProviderListener;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.server.Setter;
import com.vaadin.ui.Button;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.Grid;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import elemental.json.Json;
import elemental.json.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;
import org.vaadin.teemu.switchui.Switch;

import su.obvaza.cashserver.rest.v2.converter.ObjectDefaultValueField;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.DefinitionExchangeFormatConverter;
import su.obvaza.controlcenter.services.v2.api.ExchangeTypeIdsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ExchangeTypesApiImpl;
import su.obvaza.controlcenter.services.v2.models.ExchangeType;
import su.obvaza.controlcenter.services.v2.models.ExchangeTypeId;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.TargetType;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class ExchangeEditView extends BaseObjectTreeEditView<ExchangeType, String> {

    @Autowired
    private ExchangeTypeIdsApiImpl exchangeTypeIdsApiImpl;

    @UiField
    private FormLayout layoutFieldExchange;

    @UiField
    private FormLayout layoutBooleanFieldExchange;

    @UiField
    private VerticalLayout layoutGridFieldExchange;

    @UiField
    private TextField id;

    @UiField
    private TextField name;

    @UiField
    private TextField description;

    @UiField
    private ComboBox<ExchangeTypeId> exchangeTypeId;

    @UiField
    private ComboBox<TargetType> targetType;

    /**
     * Parameter definitions from the last rendering, keyed by parameter name; null when the last
     * combination had no parameters. save reads it to decide which keys are persisted.
     */
    private Map<String, ObjectDefaultValueField> saveFieldModel;

    /**
     * Editable per-parameter beans that the generated components write into. Each rendering
     * replaces the list, so edits made to an earlier set of fields are dropped.
     */
    private List<InternalRepresentationExchangeType> listFieldExchangeType;

    /**
     * The combo boxes are configured right after the base constructor, so they must already exist
     * at that point; their items are loaded later in init, once field injection has happened.
     */
    public ExchangeEditView(@Autowired ExchangeTypesApiImpl api) {
        super(ExchangeType.class, api);

        exchangeTypeId.setItemCaptionGenerator((ItemCaptionGenerator<ExchangeTypeId>) item -> item.getId());
        exchangeTypeId.setEmptySelectionAllowed(false);
        exchangeTypeId.setTextInputAllowed(false);

        // The caption is looked up in the EXCHANGE_TARGET_TYPE data map, and "Не указано" is shown
        // for any target type that has no entry there.
        targetType.setItemCaptionGenerator((ItemCaptionGenerator<TargetType>) item ->
                (String) ((Map) ConverterType.EXCHANGE_TARGET_TYPE.getData()).getOrDefault(item, "Не указано")
        );
        targetType.setEmptySelectionAllowed(false);
        targetType.setTextInputAllowed(false);

        // Both parameter layouts start empty so that nothing shows before a type combination is
        // chosen.
        layoutFieldExchange.removeAllComponents();
        layoutBooleanFieldExchange.removeAllComponents();

        // The fields are rebuilt only when both selections are set; clearing one selection leaves
        // the previously rendered fields in place. The targetType listener below does the same.
        exchangeTypeId.addValueChangeListener((HasValue.ValueChangeListener<ExchangeTypeId>) e -> {
            if (exchangeTypeId.getValue() != null && targetType.getValue() != null) {
                Map<String, ObjectDefaultValueField> fieldExchangeType =
                        DefinitionExchangeFormatConverter.paramsExchangeType(exchangeTypeId.getValue(),
                                targetType.getValue());
                displayExchangeFields(fieldExchangeType);
            }
        });

        targetType.addValueChangeListener((HasValue.ValueChangeListener<TargetType>) e -> {
            if (exchangeTypeId.getValue() != null && targetType.getValue() != null) {
                Map<String, ObjectDefaultValueField> fieldExchangeType =
                        DefinitionExchangeFormatConverter.paramsExchangeType(exchangeTypeId.getValue(),
                                targetType.getValue());
                displayExchangeFields(fieldExchangeType);
            }
        });
    }

    @Override
    protected void save(final ExchangeType model) {
        // params is always replaced with a fresh map, so saved keys that are absent from the
        // current definitions are lost. With no definitions, params becomes empty.
        Map<String, Object> newParam = new HashMap<>();
        if (!MapUtils.isEmpty(saveFieldModel)) {
            Iterator<Map.Entry<String, ObjectDefaultValueField>> iterator = saveFieldModel.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, ObjectDefaultValueField> entry = iterator.next();
                // Definitions that have no matching bean are skipped.
                InternalRepresentationExchangeType newExchanger = listFieldExchangeType.stream().
                        filter(exchanger -> entry.getKey().equals(exchanger.getKey())).findFirst().orElse(null);
                if (newExchanger != null) {
                    // A value is kept when its definition has no default or when the value differs
                    // from the default by equals. Example: with definitions a (default "1") and b
                    // (no default) and entered values a="1", b="x", the result is {b: "x"}.
                    if (entry.getValue().getDefaultValue() == null ||
                            (!entry.getValue().getDefaultValue().equals(newExchanger.getValue()))) {
                        newParam.put(newExchanger.getKey(), newExchanger.getValue());
                    }
                }
            }
        }

        model.setParams(newParam);
        super.save(model);
    }

    @Override
    protected String getTitleTextSuffix() {
        return "формата обмена";
    }

    @PostConstruct
    private void init() {
        // Runs after Spring field injection, which is why the injected API can be used here and
        // not in the constructor.
        exchangeTypeId.setItems(exchangeTypeIdsApiImpl.findAll());

        targetType.setItems(TargetType.values());

    }

    /**
     * Displays model parameter blocks
     *
     * @param fieldExchangeType Map of exchange type parameters
     */
    private void displayExchangeFields(Map<String, ObjectDefaultValueField> fieldExchangeType) {
        // Each call clears all three layouts, so fields from a previous combination disappear. The
        // boolean layout stays hidden until a switch is actually added.
        layoutFieldExchange.setVisible(true);
        layoutFieldExchange.removeAllComponents();
        layoutGridFieldExchange.removeAllComponents();
        layoutBooleanFieldExchange.removeAllComponents();
        layoutBooleanFieldExchange.setVisible(false);
        if (fieldExchangeType != null) {
            layoutFieldExchange.setCaption("Параметры:");

            // Saved values come from the edited model's params, or from an empty map when there is
            // no model; getListParams merges them with the definitions.
            Map<String, Object> editModelParams = Optional.ofNullable(getModel())
                    .map(ExchangeType::getParams)
                    .orElseGet(Collections::emptyMap);

            listFieldExchangeType = InternalRepresentationExchangeType
                    .getListParams(fieldExchangeType, editModelParams);

            saveFieldModel = fieldExchangeType;

            for (InternalRepresentationExchangeType internalRepresentation : listFieldExchangeType) {
                // Each parameter gets its own Binder with setBean, so edits are written straight
                // into its bean. These binders are separate from the form binder and do not affect
                // the save button's state.
                Binder<InternalRepresentationExchangeType> binder = new Binder<>();
                binder.setBean(internalRepresentation);

                if (internalRepresentation.getPrimitive()) {
                    switch (internalRepresentation.getClazzOfParam()) {
                        case "String":
                            TextField textField = new TextField();
                            textField.setId(internalRepresentation.getKey());
                            textField.setCaption(internalRepresentation.getDescription());
                            textField.setWidth("100%");
                            textField.setStyleName("tiny");
                            binder.forField(textField).bind(InternalRepresentationExchangeType::getValue,
                                    InternalRepresentationExchangeType::setValue);
                            layoutFieldExchange.addComponent(textField);
                            break;
                        // Integer parameters use a plain text field bound to the string value; no
                        // numeric conversion or check happens here.
                        case "Integer":
                            TextField intField = new TextField();
                            intField.setId(internalRepresentation.getKey());
                            intField.setCaption(internalRepresentation.getDescription());
                            intField.setWidth("100%");
                            intField.setStyleName("tiny");
                            binder.forField(intField).bind(InternalRepresentationExchangeType::getValue,
                                    InternalRepresentationExchangeType::setValue);
                            layoutFieldExchange.addComponent(intField);
                            break;
                        case "Boolean":
                            Switch checkBox = new Switch();
                            checkBox.setId(internalRepresentation.getKey());
                            checkBox.setCaption(internalRepresentation.getDescription());
                            checkBox.setStyleName("small");
                            // The string is read with BooleanUtils.toBoolean, so null or
                            // unrecognised text shows as off, and the value is written back as
                            // "true" or "false".
                            binder.forField(checkBox).bind(
                                    (ValueProvider<InternalRepresentationExchangeType, Boolean>) exchangeType ->
                                            BooleanUtils.toBoolean(exchangeType.getValue()),
                                    (Setter<InternalRepresentationExchangeType, Boolean>) (exchangeType, value) ->
                                            exchangeType.setValue(Boolean.toString(value))
                            );
                            layoutBooleanFieldExchange.addComponent(checkBox);
                            layoutBooleanFieldExchange.setVisible(true);
                            break;
                        case "Map":
                            // Map parameters are edited in a grid placed in the separate grid
                            // layout.
                            addGridFroParamMap(internalRepresentation);
                            break;
                        // Other primitive class names get no component, but their beans still take
                        // part in save with the values getListParams gave them.
                        default:
                    }
                } else {
                    Class noPrimitiveField;
                    try {
                        // The simple class name is resolved inside the converter package; if no
                        // such class exists, rendering stops with a RuntimeException. Only enum
                        // classes get an input.
                        noPrimitiveField = Class
                                .forName("su.obvaza.cashserver.rest.v2.converter." + internalRepresentation.getClazzOfParam());
                    } catch (ClassNotFoundException e) {
                        throw new RuntimeException(e);
                    }
                    if (noPrimitiveField.isEnum()) {

                        ComboBox<String> comboboxParam = new ComboBox<>();
                        comboboxParam.setTextInputAllowed(false);
                        comboboxParam.setId(internalRepresentation.getKey());
                        comboboxParam.setWidth("100%");
                        comboboxParam.setStyleName("tiny");
                        comboboxParam.setCaption(internalRepresentation.getDescription());
                        comboboxParam.setEmptySelectionAllowed(false);

                        binder.forField(comboboxParam).bind(
                                InternalRepresentationExchangeType::getValue,
                                InternalRepresentationExchangeType::setValue);

                        // The items are the enum constants' toString values, so a stored value
                        // only appears as selected if it matches one of them exactly.
                        comboboxParam.setItems(Lists.newArrayList(noPrimitiveField.getEnumConstants()).stream()
                                .map(Object::toString)
                                .collect(Collectors.toList()));
                        layoutFieldExchange.addComponent(comboboxParam);
                    }
                }
            }
        } else {
            // With no definitions, both shared fields are cleared, so a later save writes empty
            // params.
            saveFieldModel = null;
            listFieldExchangeType = null;
            layoutFieldExchange.setCaption("Данный формат обмена не имеет параметров");
        }

    }

    /**
     * Adds a grid to display objects of type Map
     *
     * @param internalRepresentation Internal Representation of the ExchangeType parameters
     */
    private void addGridFroParamMap(InternalRepresentationExchangeType internalRepresentation) {
        // The bean's value is treated as a JSON object of string values; a null or empty value
        // starts an empty map.
        JsonObject obj = Json.parse(StringUtils.isEmpty(internalRepresentation.getValue())
                ? "{}" : internalRepresentation.getValue());

        Map<String, String> mapValue = new HashMap<>();
        if (ArrayUtils.isNotEmpty(obj.keys())) {
            for (String key : obj.keys()) {
                mapValue.put(key, obj.getString(key));
            }
        }

        // The provider wraps mapValue's live entry set, so puts into mapValue appear after
        // refreshAll and removals from the provider's items remove entries from mapValue.
        ListDataProvider<Map.Entry<String, String>> dataProvider = new ListDataProvider<>(mapValue.entrySet());
        // Fires on every refreshAll and rewrites the bean value as JSON of the whole map. Example:
        // adding key k with value v to an empty map sets the value to {"k":"v"}.
        dataProvider.addDataProviderListener((DataProviderListener<Map.Entry<String, String>>)
                (p) -> {
                    JsonObject jsonMap = Json.createObject();
                    mapValue.forEach(jsonMap::put);
                    internalRepresentation.setValue(jsonMap.toJson());
                });

        // define grid
        final VerticalLayout layout = new VerticalLayout();
        layout.setMargin(false);
        layout.setHeight("200px");

        Grid<Map.Entry<String, String>> grid = new Grid<>();
        grid.setId(internalRepresentation.getKey());
        grid.setCaption(internalRepresentation.getDescription());
        grid.addColumn(Map.Entry::getKey).setCaption("Ключ").setId("key");

        grid.addColumn(Map.Entry::getValue).setCaption("Значение").setId("value");

        Grid.Column<Map.Entry<String, String>, ?> delColumn = grid.addComponentColumn(entry -> {
            Button button = new Button(ObvazaFontAwesome.TRASH_ALT);
            button.addStyleName("tiny");
            button.addClickListener((Button.ClickListener) click -> {
                // Removing the entry from the backing set also removes it from mapValue; the
                // refresh then serialises the smaller map.
                dataProvider.getItems().remove(entry);
                dataProvider.refreshAll();
            });
            return button;
        }).setCaption("Удалить").setSortable(false).setWidth(80);

        grid.setSelectionMode(Grid.SelectionMode.NONE); // отключаем возможность выделения мышью
        grid.setSizeFull();
        grid.setDataProvider(dataProvider);

        // add new column footer elements
        final TextField addKeyFld = new TextField();

        addKeyFld.addStyleName("tiny");
        addKeyFld.setPlaceholder("Ключ");
        addKeyFld.setWidth("100%");

        final TextField addValueFld = new TextField();
        addValueFld.addStyleName("tiny");
        addValueFld.setPlaceholder("Значение");
        addValueFld.setWidth("100%");

        final Button addBtn = new Button(ObvazaFontAwesome.PLUS);

        addBtn.addStyleName("tiny");

        grid.addFooterRowAt(0);
        // The key and value cells are found by counting back from the end, which relies on the
        // grid having exactly the three columns added above: key, value and delete.
        int columIndex = grid.getColumns().size();
        grid.getFooterRow(0).getCell(grid.getColumns().get(columIndex - 3)).setComponent(addKeyFld);
        grid.getFooterRow(0).getCell(grid.getColumns().get(columIndex - 2)).setComponent(addValueFld);
        grid.getFooterRow(0).getCell(delColumn).setComponent(addBtn);

        addBtn.addClickListener((Button.ClickListener) event -> {
            // A key that is already present is rejected with a warning and the inputs are kept. An
            // empty key is accepted like any other key.
            if (mapValue.containsKey(addKeyFld.getValue())) {
                Notification.show("Такой элемент уже добавлен", Notification.Type.WARNING_MESSAGE);
                return;
            }
            // add new item
            mapValue.put(addKeyFld.getValue(), addValueFld.getValue());
            // The refresh shows the new row and also triggers the listener that writes the JSON
            // back into the bean.
            dataProvider.refreshAll();
            addKeyFld.clear();
            addValueFld.clear();
            addKeyFld.focus();
        });

        layout.addComponent(grid);
        layoutGridFieldExchange.addComponent(layout);
    }

    @Override
    protected void beforeFormOpenActions() {
        super.beforeFormOpenActions();

        // The parameter area is reset and hidden each time the form opens, so a new record shows
        // no parameters until both selections are made.
        layoutFieldExchange.removeAllComponents();
        layoutBooleanFieldExchange.removeAllComponents();
        layoutFieldExchange.setVisible(false);

        // When editing, the fields are rendered from the combo values already present in the form,
        // and the model's saved params fill in the inputs.
        if (getAction() == ActionView.EDIT) {
            Map<String, ObjectDefaultValueField> fieldExchangeType =
                    DefinitionExchangeFormatConverter.paramsExchangeType(exchangeTypeId.getValue(),
                            targetType.getValue());
            displayExchangeFields(fieldExchangeType);
        }
    }

    @Override
    protected void addStatusChangeListener(Binder<ExchangeType> binder, Button saveBtn) {
        // Only user-originated changes update the button; programmatic changes leave its state as
        // it was. Saving also stays disabled whenever the cash server runs in MIDDLE hierarchy
        // mode, even if the input is valid, and the hint text is shown only when validation fails.
        binder.addValueChangeListener((HasValue.ValueChangeListener<String>) event -> {
            if (event.isUserOriginated()) {
                boolean isValid = binder.validate().isOk() && isValidModel();
                saveBtn.setEnabled(isValid && getCashServerMode().getHierarchyMode() != HierarchyMode.MIDDLE);
                saveBtn.setDescription(!isValid
                        ? "Пожалуйста, проверьте введенные значения"
                        : "");
            }

        });
    }

}
