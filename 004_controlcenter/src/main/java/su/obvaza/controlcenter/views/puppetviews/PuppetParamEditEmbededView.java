/*
 * Edits a puppet parameter definition in a form whose visible fields, validators and default-value
 * widgets depend on the chosen parameter type. Choosing a type fires a listener that drops the
 * previous type's listener registrations and binder bindings, clears every type-specific widget,
 * and then manageParamTypes shows the matching layout and wires fresh validators that cross-check
 * the min, max, regexp and default fields. setPuppetParam loads a model, makes sure that type
 * setup has run, and then fills the widgets from the model. getParam reads the widgets back into a
 * new model instance and returns null, usually with a warning notification, when a check fails.
 * load disables the structural fields when overrideParam is true.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.vaadin.annotations.PropertyId;
import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.Validator;
import com.vaadin.event.selection.SingleSelectionListener;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.shared.Registration;
import com.vaadin.ui.Button;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.vaadin.addons.ComboBoxMultiselect;
import org.vaadin.teemu.clara.binder.annotation.UiField;
import org.vaadin.teemu.switchui.Switch;

import su.obvaza.controlcenter.accessors.SimpleEntry;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.customcomponents.EditableGrid;
import su.obvaza.controlcenter.customcomponents.MovableEditableGrid;
import su.obvaza.controlcenter.services.v2.models.PuppetEnumerationParam;
import su.obvaza.controlcenter.services.v2.models.PuppetGlobalParam;
import su.obvaza.controlcenter.services.v2.models.PuppetParamType;
import su.obvaza.controlcenter.validators.CleansableBinder;
import su.obvaza.controlcenter.validators.DoubleRangeValidator;
import su.obvaza.controlcenter.validators.DoubleValidator;
import su.obvaza.controlcenter.validators.EditableGridUniqueValidator;
import su.obvaza.controlcenter.validators.IntRangeValidator;
import su.obvaza.controlcenter.validators.IntValidator;
import su.obvaza.controlcenter.validators.ListValidators;
import su.obvaza.controlcenter.validators.RegexpAndStringLenghtValidator;
import su.obvaza.controlcenter.validators.RegexpValidator;
import su.obvaza.controlcenter.validators.StringLenghtValidator;
import su.obvaza.controlcenter.validators.StringValidator;
import su.obvaza.controlcenter.views.BaseEditViewPanel;
import su.obvaza.controlcenter.views.utils.PuppetUtils;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * View for editing puppet params.
 */
public class PuppetParamEditEmbededView<T extends PuppetGlobalParam> extends BaseEditViewPanel<T> {
    private static final long serialVersionUID = 1L;
    /**
     * Written into environmentLbl by clearAllFields, so the label shows this text whenever no
     * parameter is loaded.
     */
    private static final String UNKNOWN_VALUE = "Неизвестно";
    /**
     * Warning shown by getParam when any of the min, max, regexp or default binders is invalid for
     * the simple, array or map types.
     */
    private static final String NOTIFICATION_TITLE_NO_VALID = "Не все поля заполнены корректно";
    /**
     * Used in two roles: the property name under which each CleansableBinder binds its single
     * field, and the column key for the value column of all three grids.
     */
    private static final String BIND_VALUE = "value";
    /**
     * Column key for the display-text column of the enumeration grid.
     */
    private static final String DISPLAY_VALUE = "displayValue";
    /**
     * Put into environmentLbl by setPuppetParam whenever a non-null parameter is loaded.
     */
    private static final String DEVEL_ENVIRONMENT_NAME = "Разработка";

    @UiField
    @PropertyId("name")
    private TextField paramNameFld;
    @UiField
    @PropertyId("description")
    private TextArea paramDescriptionArea;
    /**
     * The binder converts this field between text and integer, while getParam parses its text
     * separately with Integer.valueOf and stores null when it is empty.
     */
    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField order;

    /**
     * Central control of the view: its value-change listener, registered in initListeners,
     * rebuilds all type-specific widgets, and its current value selects the branch taken in
     * getParam and in the enumeration listeners.
     */
    @UiField
    @PropertyId("type")
    private ComboBox<PuppetParamType> paramTypeComboB;

    @UiField
    private FormLayout booleanTypesLay;
    @UiField
    private FormLayout textTypesLay;

    @UiField
    private ComboBox<Boolean> booleanDefValueComboB;
    @UiField
    private TextArea textDefValue;

    @UiField
    private FormLayout simplTypesLay;
    @UiField
    private TextField simpleMinFld;
    @UiField
    private TextField simpleMaxFld;
    @UiField
    private TextField simpleRegexp;
    @UiField
    private TextField simpleDefValueFld;

    /**
     * Default-value grid for ARRAY_DOUBLE, ARRAY_INT and ARRAY_STRING; each row wraps one string,
     * and getParam turns the rows into a list of strings.
     */
    private MovableEditableGrid<EditableGrid.GridModel<String>> arrayDefValueGrid;

    /**
     * Default-value grid for MAP_STRING; the key and value columns become the entries of the
     * stored map.
     */
    private MovableEditableGrid<SimpleEntry<String, String>> mapDefValueGrid;

    /**
     * Holds the allowed entries of every enumeration-style type, each with a raw value and a
     * display text; its items also feed the default-value combos.
     */
    private MovableEditableGrid<PuppetEnumerationParam> enumValueGrid;

    @UiField
    private FormLayout enumTypesLay;
    @UiField
    private ComboBox<PuppetEnumerationParam> enumDefValueComboB;
    @UiField
    private ComboBoxMultiselect<PuppetEnumerationParam> enumBitDefValueComboB;

    @UiField
    private Switch required;

    @UiField
    @PropertyId("id")
    private Label idLbl;
    @UiField
    private Label environmentLbl;

    /**
     * Raw list given to enumValueGrid as its initial item source in initEnums.
     */
    private final List enumValues;

    private TextField newEnumRowValueFld;

    private Button addNewEnumRowBtn;

    /**
     * Each of these binders carries at most one binding, always under BIND_VALUE; manageParamTypes
     * adds them per type and removeBindersValidation strips them again, so a type switch never
     * stacks validators.
     */
    private final CleansableBinder simpleDefFieldsBinder;
    private final CleansableBinder maxFieldsBinder;
    private final CleansableBinder minFieldsBinder;
    private final CleansableBinder regexpFieldsBinder;
    private final CleansableBinder enumAddFieldBinder;
    /**
     * Registrations of the per-type value-change listeners added in manageParamTypes;
     * clearTypesFields removes each one, so listeners from an earlier type never fire on the
     * shared min, max and regexp fields.
     */
    private final List<Registration> listenersRegistrations = new ArrayList<>();
    /**
     * Nullable; load treats null as false before using it to enable or disable fields.
     */
    private Boolean overrideParam;

    /**
     * Fixed set of four encodings, each with value equal to its display text, loaded into the
     * enumeration grid whenever the ENCODING type is chosen.
     */
    private List<PuppetEnumerationParam> encodingList;

    public PuppetParamEditEmbededView(Class<T> modelClass,boolean isGlobalParams) {
        super(modelClass);
        enumValues = new ArrayList<>();
        simpleDefFieldsBinder = new CleansableBinder<>(TextField.class);
        enumAddFieldBinder = new CleansableBinder<>(TextField.class);
        maxFieldsBinder = new CleansableBinder<>(TextField.class);
        minFieldsBinder = new CleansableBinder<>(TextField.class);
        regexpFieldsBinder = new CleansableBinder<>(TextField.class);
        List<PuppetParamType> paramTypes = new ArrayList<PuppetParamType>(Arrays.asList(PuppetParamType.values()));
        // For global parameters the FILE and DIRECTORY types are not offered, so getParam's FILE
        // and DIRECTORY branch can only be reached with isGlobalParams false.
        if (isGlobalParams) {
            paramTypes.remove(PuppetParamType.FILE);
            paramTypes.remove(PuppetParamType.DIRECTORY);
        }
        paramTypeComboB.setItems(paramTypes);
        // Captions come from the map stored in ConverterType.TYPE_PARAM_CONFIG, looked up by the
        // type constant.
        paramTypeComboB
            .setItemCaptionGenerator((ItemCaptionGenerator & Serializable) item -> (String) ((Map) ConverterType.TYPE_PARAM_CONFIG.getData()).get((PuppetParamType) item));
        enumDefValueComboB.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) item -> ((PuppetEnumerationParam) item).getDisplayValue());
        // For a chosen type the caption joins the display text and the raw value, with a label
        // word picked for BIT_MASK or ARRAY_ENUMERATION_COLLECTION_STRING and left empty for other
        // types; with no type chosen it falls back to the item's toString.
        enumBitDefValueComboB.setItemCaptionGenerator((ItemCaptionGenerator & Serializable) item -> {
            PuppetEnumerationParam enumParam = (PuppetEnumerationParam) item;
            String result = "";
            if (paramTypeComboB.getValue() != null) {
                String valueName = "";
                if (paramTypeComboB.getValue() == PuppetParamType.BIT_MASK) {
                    valueName = "бит";
                } else if (paramTypeComboB.getValue() == PuppetParamType.ARRAY_ENUMERATION_COLLECTION_STRING) {
                    valueName = "значение";
                }
                result = "Параметр -\"" + ((enumParam).getDisplayValue()) + "\", " + valueName + " -\"" + enumParam.getValue() + "\"";
            } else {
                result = enumParam.toString();
            }
            return result;
        });
        booleanDefValueComboB.setTextInputAllowed(false);
        PuppetEnumerationParam utf8 = new PuppetEnumerationParam();
        utf8.setDisplayValue("UTF-8");
        utf8.setValue("UTF-8");
        PuppetEnumerationParam windows1251 = new PuppetEnumerationParam();
        windows1251.setDisplayValue("Windows-1251");
        windows1251.setValue("Windows-1251");
        PuppetEnumerationParam koi8r = new PuppetEnumerationParam();
        koi8r.setDisplayValue("KOI8-R");
        koi8r.setValue("KOI8-R");
        PuppetEnumerationParam ibm866 = new PuppetEnumerationParam();
        ibm866.setDisplayValue("IBM866");
        ibm866.setValue("IBM866");
        encodingList = ImmutableList.of(utf8, windows1251, koi8r, ibm866);
        // Decides which default-value widget is visible: the single-choice combo for the plain
        // enumeration and ENCODING types, or the multi-select for BIT_MASK and
        // ARRAY_ENUMERATION_COLLECTION_STRING, whose defaults can hold several entries. For other
        // types both keep their current visibility, because their whole layout is hidden.
        paramTypeComboB.addSelectionListener((SingleSelectionListener & Serializable) listener -> {
            Optional<PuppetParamType> selectedItem = listener.getSelectedItem();
            if (selectedItem.isPresent()) {
                switch (selectedItem.get()) {
                case ENUMERATION_COLLECTION_DOUBLE:
                case ENUMERATION_COLLECTION_INT:
                case ENCODING:
                case ENUMERATION_COLLECTION_STRING:
                    enumBitDefValueComboB.setVisible(false);
                    enumDefValueComboB.setVisible(true);
                    break;
                case BIT_MASK:
                case ARRAY_ENUMERATION_COLLECTION_STRING:
                    enumBitDefValueComboB.setVisible(true);
                    enumDefValueComboB.setVisible(false);
                    break;
                default:
                    break;
                }
            }
        });

        initBoolean();
        initEnums();
        initArrays();
        initMaps();

        initListeners();
    }

    private void initEnums() {
        // Despite its name, this predicate is true only when the row exists and both its value and
        // its display text are non-null; it is passed to the grid constructor.
        Predicate<PuppetEnumerationParam> isEmpty =
            enumParam -> Objects.nonNull(enumParam) && Objects.nonNull(enumParam.getValue()) && Objects.nonNull(enumParam.getDisplayValue());
        enumValueGrid = new MovableEditableGrid<>(PuppetEnumerationParam::new,
            ImmutableMap.of(BIND_VALUE, "Значение", DISPLAY_VALUE, "Отображение"), isEmpty);
        // Index 0 puts the grid first in the enumeration layout, before the default-value combos.
        enumTypesLay.addComponent(enumValueGrid, 0);
        enumValueGrid.getEditableGrid().getGrid().setHeightByRows(10);
        enumValueGrid.setItems(enumValues);
        // Keeps the default-value combos in step with the grid after each edit: the combo is
        // reloaded with the grid's items, and an earlier choice survives only if that item is
        // still in the grid. For example, if the default was the row "b" and that row is deleted,
        // the single combo is set to null.
        enumValueGrid.addChangeListener(l -> {
            Optional<PuppetParamType> optionalSelectTypeParam = paramTypeComboB.getSelectedItem();
            if (optionalSelectTypeParam.isPresent()) {
                PuppetParamType selectType = optionalSelectTypeParam.get();
                switch (selectType) {
                case ENUMERATION_COLLECTION_DOUBLE:
                case ENUMERATION_COLLECTION_INT:
                case ENCODING:
                case ENUMERATION_COLLECTION_STRING:
                    Optional<PuppetEnumerationParam> selectItem = enumDefValueComboB.getSelectedItem();
                    enumDefValueComboB.setItems(enumValueGrid.getItems());
                    if (selectItem.isPresent() && enumValueGrid.getItems().contains(selectItem.get())) {
                        enumDefValueComboB.setSelectedItem(selectItem.get());
                    } else {
                        enumDefValueComboB.setSelectedItem(null);
                    }
                    break;
                case BIT_MASK:
                case ARRAY_ENUMERATION_COLLECTION_STRING:
                    // The selection is read before setItems, because reloading the items can drop
                    // it; each item that is still present in the grid is then selected again.
                    Set<PuppetEnumerationParam> selectedItems = enumBitDefValueComboB.getSelectedItems();
                    enumBitDefValueComboB.setItems(enumValueGrid.getItems());
                    for (PuppetEnumerationParam param : selectedItems) {
                        if (enumValueGrid.getItems().contains(param)) {
                            enumBitDefValueComboB.select(param);
                        }
                    }
                    break;
                default:
                    break;
                }
            }
        });

        // A text field and a button for adding enumeration rows, created here with the button
        // disabled.
        newEnumRowValueFld = new TextField();
        newEnumRowValueFld.addStyleName("tiny");
        newEnumRowValueFld.setPlaceholder("Новый объект");
        newEnumRowValueFld.setWidth("100%");

        addNewEnumRowBtn = new Button(ObvazaFontAwesome.PLUS);
        addNewEnumRowBtn.addStyleName("tiny");
        addNewEnumRowBtn.setEnabled(false);
    }

    private void initBoolean() {
        // Only true and false are offered; text input is turned off in the constructor, so no
        // other value can be typed in.
        booleanDefValueComboB.setItems(new Boolean[] { true, false });
    }

    private void initArrays() {
        // A row counts only when the model and its wrapped value are non-null.
        Predicate<EditableGrid.GridModel<String>> nonEmpty = model -> Objects.nonNull(model) && Objects.nonNull(model.getValue());
        arrayDefValueGrid = new MovableEditableGrid<EditableGrid.GridModel<String>>(EditableGrid.GridModel::newInstance,
            ImmutableMap.of(BIND_VALUE, "Значение"), nonEmpty);
        arrayDefValueGrid.setCaption("Значение по умолчанию:");
        simplTypesLay.addComponent(arrayDefValueGrid);
    }

    private void initMaps() {
        // A map row counts only when both key and value are non-null.
        Predicate<SimpleEntry<String, String>> nonEmpty =
            entry -> Objects.nonNull(entry) && Objects.nonNull(entry.getValue()) && Objects.nonNull(entry.getKey());
        mapDefValueGrid = new MovableEditableGrid<SimpleEntry<String, String>>(SimpleEntry<String, String>::new,
            ImmutableMap.of("key", "Ключ", BIND_VALUE, "Значение"), nonEmpty);
        mapDefValueGrid.setCaption("Значение по умолчанию:");
        simplTypesLay.addComponent(mapDefValueGrid);
    }

    private void clearBoolean() {
        booleanDefValueComboB.clear();
    }

    private void clearText() {
        textDefValue.clear();
    }

    private void clearSimple() {
        simpleMinFld.clear();
        simpleMaxFld.clear();
        simpleRegexp.clear();
        simpleDefValueFld.clear();
    }

    /**
     * After the grid is cleared, the ENCODING type gets its four fixed encodings back, so
     * switching to ENCODING always starts with that list. During a type change the combo already
     * holds the new type when this runs.
     */
    private void clearEnums() {
        enumDefValueComboB.clear();
        enumBitDefValueComboB.clear();
        newEnumRowValueFld.clear();
        enumValueGrid.clear();
        if (PuppetParamType.ENCODING == paramTypeComboB.getValue()) {
            enumValueGrid.setItems(encodingList);
        }
    }

    /**
     * Clears the min, max and regexp fields again, as clearSimple does, and empties both
     * collection grids.
     */
    private void clearArrays() {
        simpleMinFld.clear();
        simpleMaxFld.clear();
        simpleRegexp.clear();
        arrayDefValueGrid.clear();
        mapDefValueGrid.clear();
    }

    /**
     * Order matters: listeners are removed first, so that clearing the min, max and regexp fields
     * afterwards cannot fire handlers that change validators or run validation for the type being
     * left.
     */
    private void clearTypesFields() {
        for (Iterator<Registration> iterator = listenersRegistrations.iterator(); iterator.hasNext();) {
            Registration next = iterator.next();
            next.remove();
            iterator.remove();
        }
        removeBindersValidation();
        clearBoolean();
        clearText();
        clearSimple();
        clearArrays();
        clearEnums();
    }

    /**
     * Also resets the environment label, which clearTypesFields leaves alone; used when a new
     * parameter is loaded.
     */
    private void clearAllFields() {
        environmentLbl.setValue(UNKNOWN_VALUE);
        clearTypesFields();
    }

    private void initListeners() {
        // Every type change tears down the old state before manageParamTypes builds the new one;
        // without the clear step, listeners and bindings from both types would be active at once.
        paramTypeComboB.addValueChangeListener((HasValue.ValueChangeListener & Serializable) event -> {
            clearTypesFields();
            manageParamTypes((PuppetParamType) event.getValue());
        });
    }

    /**
     * The flags map in order to the whole simple layout, the min and max pair, the regexp field,
     * the single default field, the array grid and the map grid.
     */
    private void setVisibleForSimplTypesLay(boolean visible, boolean visibleMinMax,
                                            boolean visibleRegexp, boolean visibleField, boolean visibleArray, boolean visibleMap) {
        simplTypesLay.setVisible(visible);
        simpleMinFld.setVisible(visibleMinMax);
        simpleMaxFld.setVisible(visibleMinMax);
        simpleRegexp.setVisible(visibleRegexp);
        simpleDefValueFld.setVisible(visibleField);
        arrayDefValueGrid.setVisible(visibleArray);
        mapDefValueGrid.setVisible(visibleMap);
    }

    /**
     * Hides every type layout first, so at most one type group is visible when the method ends,
     * and for a null type everything stays hidden. New validator objects are built on every call,
     * and listeners close over them, so the cross-field checks always act on the instances bound
     * in this call.
     */
    private void manageParamTypes(PuppetParamType type) {
        booleanTypesLay.setVisible(false);
        textTypesLay.setVisible(false);
        setVisibleForSimplTypesLay(false, false, false, false, false, false);
        enumTypesLay.setVisible(false);
        if (type == null) {
            return;
        }

        // Only the INT type lets its min and max go below zero; for the others these fields are
        // counts or lengths, so 0 is the lowest value and the fallback used when the min field is
        // empty.
        Integer minDefaultValue = type == PuppetParamType.INT ? Integer.MIN_VALUE : 0;

        IntRangeValidator
            minCountRangeValidator = new IntRangeValidator(minDefaultValue, Integer.MAX_VALUE, true);
        IntRangeValidator
            maxCountRangeValidator = new IntRangeValidator(minDefaultValue, Integer.MAX_VALUE, true);
        RegexpAndStringLenghtValidator regexpValidator = new RegexpAndStringLenghtValidator(0, Integer.MAX_VALUE, true);

        // Starts with a null pattern; the listeners below set the pattern from the regexp field as
        // the user types it.
        RegexpValidator stringRegexpValidator = new RegexpValidator(null);

        switch (type) {
        case BOOLEAN:
            booleanTypesLay.setVisible(true);
            break;
        case TEXT:
            textTypesLay.setVisible(true);
            break;
        case TEMPLATE:
            textTypesLay.setVisible(true);
            break;
        case DOUBLE:
            simpleMinFld.setCaption("Минимальное значение:");
            simpleMaxFld.setCaption("Максимальное значение:");
            // Three separate validators, for the default, min and max fields, so each one can be
            // given different bounds by validateDoubleFields. -Double.MAX_VALUE is the most
            // negative finite double, while Double.MIN_VALUE would be the smallest positive one.
            DoubleRangeValidator doubleRangeValidator = new DoubleRangeValidator(-Double.MAX_VALUE, Double.MAX_VALUE, true);
            DoubleRangeValidator minDoubleRangeValidator = new DoubleRangeValidator(-Double.MAX_VALUE, Double.MAX_VALUE, true);
            DoubleRangeValidator maxDoubleRangeValidator = new DoubleRangeValidator(-Double.MAX_VALUE, Double.MAX_VALUE, true);
            minFieldsBinder.forField(simpleMinFld).withValidator(minDoubleRangeValidator).bind(BIND_VALUE);
            maxFieldsBinder.forField(simpleMaxFld).withValidator(maxDoubleRangeValidator).bind(BIND_VALUE);
            simpleDefFieldsBinder.forField(simpleDefValueFld).withValidator(doubleRangeValidator).bind(BIND_VALUE);
            setVisibleForSimplTypesLay(true, true, false, true, false, false);
            // Both bound fields call the same handler, because a change to either side can change
            // the allowed range of the other two fields.
            listenersRegistrations
                .add(simpleMinFld
                    .addValueChangeListener((HasValue.ValueChangeListener & Serializable) event -> validateDoubleFields(doubleRangeValidator, minDoubleRangeValidator,
                        maxDoubleRangeValidator)));
            listenersRegistrations
                .add(simpleMaxFld
                    .addValueChangeListener((HasValue.ValueChangeListener & Serializable) event -> validateDoubleFields(doubleRangeValidator, minDoubleRangeValidator,
                        maxDoubleRangeValidator)));

            break;
        case INT:
            simpleMinFld.setCaption("Минимальное значение:");
            simpleMaxFld.setCaption("Максимальное значение:");
            // The default value's own range starts at the full int range; validateIntField narrows
            // it to the min and max the user enters.
            IntRangeValidator intRangeValidator = new IntRangeValidator(Integer.MIN_VALUE, Integer.MAX_VALUE, true);
            minFieldsBinder.forField(simpleMinFld).withValidator(minCountRangeValidator).bind(BIND_VALUE);
            maxFieldsBinder.forField(simpleMaxFld).withValidator(maxCountRangeValidator).bind(BIND_VALUE);
            simpleDefFieldsBinder.forField(simpleDefValueFld).withValidator(intRangeValidator).bind(BIND_VALUE);
            // Links min and max to each other: a valid min becomes the max validator's lower
            // bound, and a valid max becomes the min validator's upper bound.
            addMinMaxFieldsIntValidators(minCountRangeValidator, maxCountRangeValidator, Integer.MIN_VALUE);
            listenersRegistrations
                .add(simpleMinFld.addValueChangeListener((HasValue.ValueChangeListener & Serializable) event -> validateIntField(intRangeValidator)));
            listenersRegistrations
                .add(simpleMaxFld.addValueChangeListener((HasValue.ValueChangeListener & Serializable) event -> validateIntField(intRangeValidator)));
            setVisibleForSimplTypesLay(true, true, false, true, false, false);
            break;
        case REGEXP:
            // A REGEXP parameter has only a default field, with no min, max or regexp fields
            // shown.
            simpleDefFieldsBinder.forField(simpleDefValueFld).withValidator(new RegexpAndStringLenghtValidator(0, Integer.MAX_VALUE, true))
                .bind(BIND_VALUE);
            setVisibleForSimplTypesLay(true, false, false, true, false, false);
            break;
        case STRING:
            simpleMinFld.setCaption("Минимальная длина:");
            simpleMaxFld.setCaption("Максимальная длина:");
            // For STRING the min and max fields hold lengths, so they are applied to the length
            // validator of the default value, not to the value itself.
            StringLenghtValidator stringLenghtValidator = new StringLenghtValidator(0, Integer.MAX_VALUE, true);
            minFieldsBinder.forField(simpleMinFld).withValidator(minCountRangeValidator).bind(BIND_VALUE);
            maxFieldsBinder.forField(simpleMaxFld).withValidator(maxCountRangeValidator).bind(BIND_VALUE);
            regexpFieldsBinder.forField(simpleRegexp).withValidator(regexpValidator).bind(BIND_VALUE);
            // Two validators run on the default value: a length check and a pattern check whose
            // pattern comes from the regexp field.
            simpleDefFieldsBinder.forField(simpleDefValueFld).withValidator(stringLenghtValidator).withValidator(stringRegexpValidator)
                .bind(BIND_VALUE);
            addMinMaxFieldsIntValidators(minCountRangeValidator, maxCountRangeValidator, 0);
            listenersRegistrations
                .add(simpleMinFld.addValueChangeListener((HasValue.ValueChangeListener & Serializable) event -> validateStrField(stringLenghtValidator)));
            listenersRegistrations
                .add(simpleMaxFld.addValueChangeListener((HasValue.ValueChangeListener & Serializable) event -> validateStrField(stringLenghtValidator)));
            listenersRegistrations
                .add(simpleRegexp.addValueChangeListener((HasValue.ValueChangeListener & Serializable) event -> validateStrField(stringRegexpValidator)));
            setVisibleForSimplTypesLay(true, true, true, true, false, false);
            break;
        case ARRAY_DOUBLE:
            simpleMinFld.setCaption("Минимальное количество:");
            simpleMaxFld.setCaption("Максимальное количество:");
            minFieldsBinder.forField(simpleMinFld).withValidator(minCountRangeValidator).bind(BIND_VALUE);
            maxFieldsBinder.forField(simpleMaxFld).withValidator(maxCountRangeValidator).bind(BIND_VALUE);
            // Each array cell must parse as the element type and must not repeat an earlier row's
            // value in the value column.
            arrayDefValueGrid.setValidators(ImmutableMap
                .of(BIND_VALUE,
                    new ListValidators(
                        Arrays.asList(new Validator[] { new DoubleValidator(false), new EditableGridUniqueValidator<EditableGrid.GridModel<String>>(BIND_VALUE,
                            arrayDefValueGrid.getEditableGrid()) }))));
            addMinMaxFieldsIntValidators(minCountRangeValidator, maxCountRangeValidator, 0);
            setVisibleForSimplTypesLay(true, true, false, false, true, false);
            break;
        case ARRAY_INT:
            simpleMinFld.setCaption("Минимальное количество:");
            simpleMaxFld.setCaption("Максимальное количество:");
            minFieldsBinder.forField(simpleMinFld).withValidator(minCountRangeValidator).bind(BIND_VALUE);
            maxFieldsBinder.forField(simpleMaxFld).withValidator(maxCountRangeValidator).bind(BIND_VALUE);
            arrayDefValueGrid.setValidators(ImmutableMap
                .of(BIND_VALUE,
                    new ListValidators(
                        Arrays.asList(new Validator[] { new IntValidator(false), new EditableGridUniqueValidator<EditableGrid.GridModel<String>>(BIND_VALUE,
                            arrayDefValueGrid.getEditableGrid()) }))));
            addMinMaxFieldsIntValidators(minCountRangeValidator, maxCountRangeValidator, 0);
            setVisibleForSimplTypesLay(true, true, false, false, true, false);
            break;
        case ARRAY_STRING:
            simpleMinFld.setCaption("Минимальное количество:");
            simpleMaxFld.setCaption("Максимальное количество:");
            minFieldsBinder.forField(simpleMinFld).withValidator(minCountRangeValidator).bind(BIND_VALUE);
            maxFieldsBinder.forField(simpleMaxFld).withValidator(maxCountRangeValidator).bind(BIND_VALUE);
            regexpFieldsBinder.forField(simpleRegexp).withValidator(regexpValidator).bind(BIND_VALUE);
            // String arrays check each cell against the live regexp pattern as well as for
            // uniqueness.
            arrayDefValueGrid.setValidators(ImmutableMap
                .of(BIND_VALUE,
                    new ListValidators(Arrays.asList(new Validator[] { stringRegexpValidator, new StringValidator(),
                        new EditableGridUniqueValidator<EditableGrid.GridModel<String>>(BIND_VALUE, arrayDefValueGrid.getEditableGrid()) }))));
            listenersRegistrations
                .add(simpleRegexp.addValueChangeListener((HasValue.ValueChangeListener & Serializable) event -> stringRegexpValidator.setRegexp((String) event.getValue())));
            addMinMaxFieldsIntValidators(minCountRangeValidator, maxCountRangeValidator, 0);
            setVisibleForSimplTypesLay(true, true, true, false, true, false);
            break;
        case MAP_STRING:
            simpleMinFld.setCaption("Минимальное количество:");
            simpleMaxFld.setCaption("Максимальное количество:");
            minFieldsBinder.forField(simpleMinFld).withValidator(minCountRangeValidator).bind(BIND_VALUE);
            maxFieldsBinder.forField(simpleMaxFld).withValidator(maxCountRangeValidator).bind(BIND_VALUE);
            regexpFieldsBinder.forField(simpleRegexp).withValidator(regexpValidator).bind(BIND_VALUE);
            // Uniqueness is enforced on map keys only; values may repeat but must match the regexp
            // pattern.
            EditableGridUniqueValidator uniqueKeyValidator =
                new EditableGridUniqueValidator<SimpleEntry<String, String>>("key", mapDefValueGrid.getEditableGrid());
            mapDefValueGrid.setValidators(
                ImmutableMap.of("key", uniqueKeyValidator, BIND_VALUE, new ListValidators(Arrays.asList(new Validator[] { stringRegexpValidator, new StringValidator() }))));
            listenersRegistrations
                .add(simpleRegexp.addValueChangeListener((HasValue.ValueChangeListener & Serializable) event -> stringRegexpValidator.setRegexp((String) event.getValue())));
            addMinMaxFieldsIntValidators(minCountRangeValidator, maxCountRangeValidator, 0);
            setVisibleForSimplTypesLay(true, true, true, false, false, true);
            break;
        case ENUMERATION_COLLECTION_DOUBLE:
            // For each enumeration-style type the value column gets a type check plus uniqueness,
            // and the display column must be a string and also unique, so no two entries share a
            // raw value or a caption.
            enumValueGrid
                .setValidators(
                    ImmutableMap
                        .of(BIND_VALUE,
                            new ListValidators(Arrays.asList(new Validator[] { new DoubleValidator(false),
                                new EditableGridUniqueValidator<PuppetEnumerationParam>(BIND_VALUE, enumValueGrid.getEditableGrid()) })),
                            DISPLAY_VALUE, new ListValidators(Arrays.asList(new Validator[] { new StringValidator(),
                                new EditableGridUniqueValidator<PuppetEnumerationParam>(DISPLAY_VALUE, enumValueGrid.getEditableGrid()) }))));
            enumTypesLay.setVisible(true);
            break;
        case BIT_MASK:
            enumValueGrid.setValidators(ImmutableMap
                .of(BIND_VALUE,
                    new ListValidators(Arrays.asList(new Validator[] { new IntValidator(false, true, 0, 30, false),
                        new EditableGridUniqueValidator<PuppetEnumerationParam>(BIND_VALUE, enumValueGrid.getEditableGrid()) })),
                    DISPLAY_VALUE, new ListValidators(Arrays.asList(new Validator[] { new StringValidator(),
                        new EditableGridUniqueValidator<PuppetEnumerationParam>(DISPLAY_VALUE, enumValueGrid.getEditableGrid()) }))));
            enumTypesLay.setVisible(true);
            break;
        case ENUMERATION_COLLECTION_INT:
            enumValueGrid
                .setValidators(
                    ImmutableMap
                        .of(BIND_VALUE,
                            new ListValidators(Arrays.asList(new Validator[] { new IntValidator(false),
                                new EditableGridUniqueValidator<PuppetEnumerationParam>(BIND_VALUE, enumValueGrid.getEditableGrid()) })),
                            DISPLAY_VALUE, new ListValidators(Arrays.asList(new Validator[] { new StringValidator(),
                                new EditableGridUniqueValidator<PuppetEnumerationParam>(DISPLAY_VALUE, enumValueGrid.getEditableGrid()) }))));
            enumTypesLay.setVisible(true);
            break;
        // ENCODING and both string enumeration types share the same grid validators.
        case ENCODING:
        case ENUMERATION_COLLECTION_STRING:
        case ARRAY_ENUMERATION_COLLECTION_STRING:
            enumValueGrid
                .setValidators(
                    ImmutableMap
                        .of(BIND_VALUE,
                            new ListValidators(Arrays.asList(new Validator[] { new StringValidator(true),
                                new EditableGridUniqueValidator<PuppetEnumerationParam>(BIND_VALUE, enumValueGrid.getEditableGrid()) })),
                            DISPLAY_VALUE, new ListValidators(Arrays.asList(new Validator[] { new StringValidator(),
                                new EditableGridUniqueValidator<PuppetEnumerationParam>(DISPLAY_VALUE, enumValueGrid.getEditableGrid()) }))));
            enumTypesLay.setVisible(true);
            break;
        default:
            break;
        }
    }

    /**
     * A new min is applied only while the min binder is valid, and the same holds for max, so the
     * numbers copied into the validators come from input that passed its own check. An empty field
     * widens that side to the full double range. Example: min "2.5" sets 2.5 as the min of both
     * the default and max validators, and then both fields are re-validated.
     */
    private void validateDoubleFields(DoubleRangeValidator doubleRangeValidator,
                                      DoubleRangeValidator minDoubleRangeValidator,
                                      DoubleRangeValidator maxDoubleRangeValidator) {
        if (minFieldsBinder.isValid()) {
            Double minValue =
                StringUtils.isEmpty(simpleMinFld.getValue()) ?
                    -Double.MAX_VALUE
                    : Double.valueOf(simpleMinFld.getValue());
            doubleRangeValidator.setMin(minValue);
            maxDoubleRangeValidator.setMin(minValue);
            simpleDefFieldsBinder.validate();
            maxFieldsBinder.validate();
        }
        if (maxFieldsBinder.isValid()) {
            Double maxValue =
                StringUtils.isEmpty(simpleMaxFld.getValue()) ?
                    Double.MAX_VALUE
                    : Double.valueOf(simpleMaxFld.getValue());
            doubleRangeValidator.setMax(maxValue);
            minDoubleRangeValidator.setMax(maxValue);
            simpleDefFieldsBinder.validate();
            minFieldsBinder.validate();
        }
    }

    /**
     * Same pattern as validateDoubleFields, but only the default value's validator is narrowed;
     * min versus max is handled by the listeners from addMinMaxFieldsIntValidators. Example: min
     * "10" and max "20" make the default validator take 10 as its min and 20 as its max.
     */
    private void validateIntField(IntRangeValidator intRangeValidator) {
        if (minFieldsBinder.isValid()) {
            intRangeValidator.setMin(
                StringUtils.isEmpty(simpleMinFld.getValue()) ?
                    Integer.MIN_VALUE
                    : Integer.parseInt(simpleMinFld.getValue()));
            simpleDefFieldsBinder.validate();
        }
        if (maxFieldsBinder.isValid()) {
            intRangeValidator.setMax(
                StringUtils.isEmpty(simpleMaxFld.getValue()) ?
                    Integer.MAX_VALUE
                    : Integer.parseInt(simpleMaxFld.getValue()));
            simpleDefFieldsBinder.validate();
        }
    }

    /**
     * For STRING, min and max become the allowed length range of the default value, with 0 and
     * Integer.MAX_VALUE used when a field is empty.
     */
    private void validateStrField(StringLenghtValidator stringLenghtValidator) {
        if (minFieldsBinder.isValid()) {
            stringLenghtValidator.setMinLenght(
                StringUtils.isEmpty(simpleMinFld.getValue()) ?
                    0
                    : Integer.parseInt(simpleMinFld.getValue()));
            simpleDefFieldsBinder.validate();
        }
        if (maxFieldsBinder.isValid()) {
            stringLenghtValidator.setMaxLenght(
                StringUtils.isEmpty(simpleMaxFld.getValue()) ?
                    Integer.MAX_VALUE
                    : Integer.parseInt(simpleMaxFld.getValue()));
            simpleDefFieldsBinder.validate();
        }
    }

    /**
     * Copies the pattern only while the regexp binder accepts it, then re-checks the default value
     * against it.
     */
    private void validateStrField(RegexpValidator stringLenghtRegexpValidator) {
        if (regexpFieldsBinder.isValid()) {
            stringLenghtRegexpValidator.setRegexp(simpleRegexp.getValue());
            simpleDefFieldsBinder.validate();
        }
    }

    /**
     * Registers two listeners that keep min at or below max through the validators. Example for a
     * count type: entering min "3" makes 3 the lower bound of the max validator, so a max of "2"
     * fails; clearing min falls back to minDefaultValue, which is Integer.MIN_VALUE for INT and 0
     * for the count and length types.
     */
    private void addMinMaxFieldsIntValidators(IntRangeValidator minCountRangeValidator,
                                              IntRangeValidator maxCountRangeValidator, Integer minDefaultValue) {
        listenersRegistrations
            .add(simpleMinFld.addValueChangeListener((HasValue.ValueChangeListener & Serializable) event -> {
                if (minFieldsBinder.isValid()) {
                    maxCountRangeValidator.setMin(
                        StringUtils.isEmpty(simpleMinFld.getValue()) ?
                            minDefaultValue
                            : Integer.parseInt(simpleMinFld.getValue()));
                    maxFieldsBinder.validate();
                }
            }));
        listenersRegistrations
            .add(simpleMaxFld.addValueChangeListener((HasValue.ValueChangeListener & Serializable) event -> {
                if (maxFieldsBinder.isValid()) {
                    minCountRangeValidator.setMax(
                        StringUtils.isEmpty(simpleMaxFld.getValue()) ?
                            Integer.MAX_VALUE
                            : Integer.parseInt(simpleMaxFld.getValue()));
                    minFieldsBinder.validate();
                }
            }));
    }

    /**
     * Clears the BIND_VALUE binding from every helper binder, so the next manageParamTypes call
     * binds fields with fresh validators and none are left over from the previous type.
     */
    private void removeBindersValidation() {
        simpleDefFieldsBinder.removeBinding(BIND_VALUE);
        enumAddFieldBinder.removeBinding(BIND_VALUE);
        minFieldsBinder.removeBinding(BIND_VALUE);
        maxFieldsBinder.removeBinding(BIND_VALUE);
        regexpFieldsBinder.removeBinding(BIND_VALUE);
    }

    /**
     * Must run after the type's layout and validators are set up, because setting min and max here
     * fires the listeners that narrow the default-value validators. Each branch fills only the
     * widgets of its own type and leaves a widget cleared when the model's value is null.
     */
    private void loadDefaultValues(PuppetParamType ppt) {
        switch (ppt) {
        case BOOLEAN:
            if (getModel().getDefaultValue() != null) {
                booleanDefValueComboB.setSelectedItem((Boolean) getModel().getDefaultValue());
            }
            break;
        case TEXT:
        case TEMPLATE:
            if (getModel().getDefaultValue() != null) {
                textDefValue.setValue(getModel().getDefaultValue().toString());
            }
            break;
        case DOUBLE:
            setValueToMinMaxFlds();
            if (getModel().getDefaultValue() != null) {
                simpleDefValueFld.setValue(getModel().getDefaultValue().toString());
            }
            break;
        case INT:
        case REGEXP:
        case STRING:
            setValueToMinMaxRegexFlds();
            if (getModel().getDefaultValue() != null) {
                simpleDefValueFld.setValue(getModel().getDefaultValue().toString());
            }
            break;
        case ARRAY_DOUBLE:
        case ARRAY_INT:
        case ARRAY_STRING:
            setValueToMinMaxRegexFlds();
            if (getModel().getDefaultValue() != null) {
                // The stored default is read as a collection of strings, each wrapped into one
                // grid row.
                arrayDefValueGrid
                    .setItems(((Collection<String>) getModel().getDefaultValue()).stream().map(EditableGrid.GridModel::newInstance)
                        .collect(Collectors.toList()));
            }
            break;
        case MAP_STRING:
            setValueToMinMaxRegexFlds();
            if (getModel().getDefaultValue() != null) {
                Map<String, String> map = (Map<String, String>) getModel().getDefaultValue();
                mapDefValueGrid
                    .setItems(map.entrySet().stream().map(SimpleEntry::new).collect(Collectors.toList()));
            }
            break;
        case ENUMERATION_COLLECTION_DOUBLE:
        case ENUMERATION_COLLECTION_INT:
        case ENCODING:
        case ENUMERATION_COLLECTION_STRING: {
            // The grid is emptied before loading, so an enumeration from a previously shown
            // parameter does not remain when the new model has none.
            enumValueGrid.getItems().clear();
            List<PuppetEnumerationParam> collectionEnum = getModel().getCollectionEnumerations();
            if (CollectionUtils.isNotEmpty(collectionEnum)) {
                enumValueGrid.setItems(collectionEnum);
            }
            Object defaultValue = getModel().getDefaultValue();
            PuppetEnumerationParam selectedDefaultValue = null;
            if (defaultValue != null) {
                // The stored default is the raw value, so the matching entry is looked up by
                // equals on getValue; if no entry matches, the combo stays empty.
                for (PuppetEnumerationParam element : collectionEnum) {
                    if (element.getValue().equals(defaultValue)) {
                        selectedDefaultValue = element;
                        break;
                    }
                }
                if (selectedDefaultValue != null) {
                    enumDefValueComboB.setSelectedItem(selectedDefaultValue);
                }
            }
            break;
        }
        case BIT_MASK: {
            enumValueGrid.getItems().clear();
            List<PuppetEnumerationParam> collectionBit = getModel().getCollectionEnumerations();
            if (CollectionUtils.isNotEmpty(collectionBit)) {
                enumValueGrid.setItems(collectionBit);
            }
            Object bitMask = getModel().getDefaultValue();
            // The default may be held as an enumeration entry or as an Integer; only the Integer
            // form goes to the multi-select, as the list of entries that PuppetUtils.parseByte
            // returns from the mask and this grid's entries.
            if (bitMask != null && PuppetEnumerationParam.class.equals(bitMask.getClass())) {
                enumDefValueComboB.setSelectedItem((PuppetEnumerationParam) bitMask);
            }
            if (bitMask != null && Integer.class.equals(bitMask.getClass())) {
                List<PuppetEnumerationParam> selectedValue = PuppetUtils.parseByte(bitMask, collectionBit);
                for (PuppetEnumerationParam object : selectedValue) {
                    enumBitDefValueComboB.select(object);
                }
            }
            break;
        }
        case ARRAY_ENUMERATION_COLLECTION_STRING: {
            enumValueGrid.getItems().clear();
            List<PuppetEnumerationParam> collectionEString = getModel().getCollectionEnumerations();
            if (CollectionUtils.isNotEmpty(collectionEString)) {
                enumValueGrid.setItems(collectionEString);
            }
            // The stored default is a list of raw values; each grid entry whose value appears in
            // it is selected in the multi-select.
            List<String> defaultValueArrayEnumString = (List<String>) getModel().getDefaultValue();
            if (defaultValueArrayEnumString != null) {
                for (PuppetEnumerationParam element : collectionEString) {
                    if (defaultValueArrayEnumString.contains(element.getValue())) {
                        enumBitDefValueComboB.select(element);
                    }
                }
            }
            break;
        }

        default:
            break;
        }
    }

    /**
     * Besides the bounds, copies the model's regexp when present; used for INT, REGEXP, STRING,
     * the array types and MAP_STRING.
     */
    private void setValueToMinMaxRegexFlds() {
        setValueToMinMaxFlds();
        if (getModel().getRegexp() != null) {
            simpleRegexp.setValue(String.valueOf(getModel().getRegexp()));
        }
    }

    /**
     * Both bounds are written only when present in the model, so a missing bound leaves the field
     * empty as clearing left it.
     */
    private void setValueToMinMaxFlds() {
        if (getModel().getMin() != null) {
            // Bounds are shown as whole numbers through intValue, except for DOUBLE.
            simpleMinFld.setValue(getModel().getType() == PuppetParamType.DOUBLE
                ? String.valueOf(getModel().getMin())
                : String.valueOf(getModel().getMin().intValue()));
        }
        if (getModel().getMax() != null) {
            simpleMaxFld.setValue(getModel().getType() == PuppetParamType.DOUBLE
                ? String.valueOf(getModel().getMax())
                : String.valueOf(getModel().getMax().intValue()));
        }
    }

    /**
     * Builds an empty instance of modelClass through its no-argument constructor; reflection
     * failures come back as IllegalStateException keeping the original cause.
     */
    private T createModel() {
        try {
            return modelClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * Order matters: the model is stored and all fields cleared before anything is loaded, so a
     * null parameter leaves an empty form with the environment label showing UNKNOWN_VALUE.
     */
    public void setPuppetParam(T puppetParam) {
        setModel(puppetParam);
        clearAllFields();
        if (puppetParam == null) {
            return;
        }
        environmentLbl.setValue(DEVEL_ENVIRONMENT_NAME);
        if (puppetParam.getType() != null) {
            // Selecting the value that is already selected raises no value-change event, so when
            // the type is unchanged manageParamTypes is called here directly; without it the
            // bindings and listeners removed by clearAllFields would never come back.
            boolean typeUnchanged = puppetParam.getType() == paramTypeComboB.getValue();
            paramTypeComboB.setSelectedItem(puppetParam.getType());
            if (typeUnchanged) {
                manageParamTypes(puppetParam.getType());
            }
            loadDefaultValues(puppetParam.getType());
        }
    }

    /**
     * Returns a new instance rather than the loaded model; null means the main binder or a type
     * check failed. Identity and bookkeeping fields are copied from the loaded model when there is
     * one, so an edited parameter keeps its id, code, environment, deleted flag and node type.
     */
    public T getParam() {
        if (!getBinder().isValid()) {
            return null;
        }
        T currentPuppetParam = createModel();

        currentPuppetParam.setName(paramNameFld.getValue());
        currentPuppetParam.setDescription(paramDescriptionArea.getValue());
        currentPuppetParam.setOrder(StringUtils.isEmpty(order.getValue()) ? null : Integer.valueOf(order.getValue()));
        currentPuppetParam.setType(paramTypeComboB.getValue());
        currentPuppetParam.setRequired(required.getValue());

        if (getModel() != null) {
            currentPuppetParam.setId(getModel().getId());
            currentPuppetParam.setCode(getModel().getCode());
            currentPuppetParam.setEnvironmentId(getModel().getEnvironmentId());
            currentPuppetParam.setDeleted(getModel().getDeleted());
            currentPuppetParam.setNodeType(getModel().getNodeType());
        }

        if (paramTypeComboB.getValue() != null) {
            switch (paramTypeComboB.getValue()) {
            case BOOLEAN:
                currentPuppetParam.setDefaultValue(booleanDefValueComboB.getValue());
                break;
            case TEXT:
            case TEMPLATE:
                currentPuppetParam.setDefaultValue(textDefValue.getValue());
                break;
            case DOUBLE:
            case INT:
            case REGEXP:
            case STRING:
                // All four helper binders must be valid, including ones that have no binding for
                // the current type. Bounds are stored as doubles whatever the type, and the
                // default is stored as the raw text of the field.
                if (simpleDefFieldsBinder.isValid() && maxFieldsBinder.isValid() && minFieldsBinder.isValid() && regexpFieldsBinder.isValid()) {
                    if (StringUtils.isNotEmpty(String.valueOf(simpleMinFld.getValue()))) {
                        currentPuppetParam.setMin(Double.valueOf(simpleMinFld.getValue()));
                    }
                    if (StringUtils.isNotEmpty(String.valueOf(simpleMaxFld.getValue()))) {
                        currentPuppetParam.setMax(Double.valueOf(simpleMaxFld.getValue()));
                    }
                    if (StringUtils.isNotEmpty(simpleRegexp.getValue())) {
                        currentPuppetParam.setRegexp(simpleRegexp.getValue());
                    }
                    currentPuppetParam.setDefaultValue(simpleDefValueFld.getValue());
                } else {
                    Notification.show(NOTIFICATION_TITLE_NO_VALID, Notification.Type.WARNING_MESSAGE);
                    return null;
                }
                break;
            case ARRAY_DOUBLE:
            case ARRAY_INT:
            case ARRAY_STRING:
                Integer minCount = null;
                Integer maxCount = null;
                if (maxFieldsBinder.isValid() && minFieldsBinder.isValid() && regexpFieldsBinder.isValid()) {
                    if (StringUtils.isNotEmpty(String.valueOf(simpleMinFld.getValue()))) {
                        currentPuppetParam.setMin(Double.valueOf(simpleMinFld.getValue()));
                        minCount = Integer.valueOf(simpleMinFld.getValue());
                    }
                    if (StringUtils.isNotEmpty(String.valueOf(simpleMaxFld.getValue()))) {
                        currentPuppetParam.setMax(Double.valueOf(simpleMaxFld.getValue()));
                        maxCount = Integer.valueOf(simpleMaxFld.getValue());
                    }
                    if (StringUtils.isNotEmpty(simpleRegexp.getValue())) {
                        currentPuppetParam.setRegexp(simpleRegexp.getValue());
                    }
                    // The count check is skipped for an empty grid. Example: min 2, max 5 and a
                    // grid of six rows fails because 6 is above 5, while an empty grid passes
                    // whatever the bounds.
                    if (!arrayDefValueGrid.isEmpty()
                        && ((minCount != null && arrayDefValueGrid.getSize() < minCount.intValue())
                        || ((maxCount != null && arrayDefValueGrid.getSize() > maxCount.intValue())))) {
                        Notification.show("Количество элементов в списке должно быть между минимальным и максимальным",
                            Notification.Type.WARNING_MESSAGE);
                        return null;
                    }
                    // The default becomes the rows' string values in grid order.
                    currentPuppetParam.setDefaultValue(arrayDefValueGrid.getItems().stream().map(EditableGrid.GridModel::getValue).collect(Collectors.toList()));
                } else {
                    Notification.show(NOTIFICATION_TITLE_NO_VALID, Notification.Type.WARNING_MESSAGE);
                    return null;
                }
                break;
            case MAP_STRING:
                Integer minMapCount = null;
                Integer maxMapCount = null;
                if (maxFieldsBinder.isValid() && minFieldsBinder.isValid() && regexpFieldsBinder.isValid()) {
                    if (StringUtils.isNotEmpty(String.valueOf(simpleMinFld.getValue()))) {
                        currentPuppetParam.setMin(Double.valueOf(simpleMinFld.getValue()));
                        minMapCount = Integer.valueOf(simpleMinFld.getValue());
                    }
                    if (StringUtils.isNotEmpty(String.valueOf(simpleMaxFld.getValue()))) {
                        currentPuppetParam.setMax(Double.valueOf(simpleMaxFld.getValue()));
                        maxMapCount = Integer.valueOf(simpleMaxFld.getValue());
                    }
                    if (StringUtils.isNotEmpty(simpleRegexp.getValue())) {
                        currentPuppetParam.setRegexp(simpleRegexp.getValue());
                    }
                    // Same count rule as the arrays, applied to the number of map rows.
                    if (!mapDefValueGrid.isEmpty()
                        && ((minMapCount != null && mapDefValueGrid.getSize() < minMapCount.intValue())
                        || ((maxMapCount != null && mapDefValueGrid.getSize() > maxMapCount.intValue())))) {
                        Notification.show("Количество элементов в списке должно быть между минимальным и максимальным",
                            Notification.Type.WARNING_MESSAGE);
                        return null;
                    }
                    // Collectors.toMap throws IllegalStateException on a repeated key; the key
                    // column's uniqueness validator checks for such repeats in the grid.
                    currentPuppetParam.setDefaultValue(mapDefValueGrid.getItems().stream()
                        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)));
                } else {
                    Notification.show(NOTIFICATION_TITLE_NO_VALID, Notification.Type.WARNING_MESSAGE);
                    return null;
                }
                break;
            case ENUMERATION_COLLECTION_DOUBLE:
            case ENUMERATION_COLLECTION_INT:
            case ENCODING:
            case ENUMERATION_COLLECTION_STRING: {
                // An enumeration needs at least one entry; if there is none, a warning is shown
                // and null is returned.
                if (enumValueGrid.getItems().isEmpty()) {
                    Notification.show("Не добавлено ни одного значения в перечисление",
                        Notification.Type.WARNING_MESSAGE);
                    return null;
                } else {
                    // The stored default is the raw value of the chosen entry, not the entry
                    // itself; with no choice the default stays unset.
                    currentPuppetParam.setCollectionEnumerations(enumValueGrid.getItems());
                    PuppetEnumerationParam rawDefaultValue = enumDefValueComboB.getValue();
                    if (rawDefaultValue != null && rawDefaultValue.getValue() != null) {
                        currentPuppetParam.setDefaultValue(rawDefaultValue.getValue());
                    }
                }
                break;
            }
            case BIT_MASK: {
                if (enumValueGrid.getItems().isEmpty()) {
                    Notification.show("Не добавлено ни одного значения в перечисление",
                        Notification.Type.WARNING_MESSAGE);
                    return null;
                } else {
                    currentPuppetParam.setCollectionEnumerations(enumValueGrid.getItems());
                    // The mask is a sum of powers of two. Example: chosen entries with values "0"
                    // and "3" give 1 + 8 = 9. The selection is a set, so each entry adds its bit
                    // once; with nothing chosen the default is 0.
                    Integer result = 0;
                    // each selected value is a bit index
                    for (PuppetEnumerationParam entry : enumBitDefValueComboB.getSelectedItems()) {
                        if (entry.getValue() != null) {
                            result = result + (int) Math.pow(2, Integer.parseInt((String) entry.getValue()));
                        }
                    }
                    currentPuppetParam.setDefaultValue(result);
                }
                break;
            }
            case ARRAY_ENUMERATION_COLLECTION_STRING: {
                if (enumValueGrid.getItems().isEmpty()) {
                    Notification.show("Не добавлено ни одного значения в перечисление",
                        Notification.Type.WARNING_MESSAGE);
                    return null;
                } else {
                    currentPuppetParam.setCollectionEnumerations(enumValueGrid.getItems());
                    // The default is the list of raw values of the chosen entries, an empty list
                    // when none is chosen.
                    List<String> resultArrayEnum = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(enumBitDefValueComboB.getSelectedItems())) {
                        resultArrayEnum = enumBitDefValueComboB.getSelectedItems().stream().map(e -> (String) e.getValue()).collect(Collectors.toList());
                    }
                    currentPuppetParam.setDefaultValue(resultArrayEnum);
                }
                break;
            }
            case FILE:
            case DIRECTORY:
                // FILE and DIRECTORY carry no default, so an empty string is stored.
                currentPuppetParam.setDefaultValue("");
                break;
            default:
                break;
            }
        }
        return currentPuppetParam;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void load(UI ui) throws Exception {
        // When overriding, the type, bounds, regexp and enumeration entries are disabled, so only
        // the remaining fields stay editable; with no flag set the view acts as if it were false.
        if (overrideParam == null) {
            overrideParam = Boolean.FALSE;
        }
        if (simpleMinFld != null && simpleMaxFld != null) {
            simpleMinFld.setEnabled(!overrideParam);
            simpleMaxFld.setEnabled(!overrideParam);
            simpleRegexp.setEnabled(!overrideParam);
        }
        if (paramTypeComboB != null) {
            paramTypeComboB.setEnabled(!overrideParam);
        }
        if (enumValueGrid != null) {
            enumValueGrid.setEnabled(!overrideParam);
        }
    }

    /**
     * Takes effect when load runs, since only load reads the flag.
     */
    public void setOverrideParam(Boolean ovverideParam) {
        this.overrideParam = ovverideParam;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void bindingFields(Binder<T> binder, Map<String, BinderInfo<T>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        // Adds to the name field's existing validation: the name is accepted if it is empty or if
        // its first character is not a digit. Example: "abc9" passes, "9abc" fails with the
        // message shown to the user.
        bindedFields.get("name").getBinderBuilder()
            .withValidator((SerializablePredicate & Serializable) e -> paramNameFld.getValue().length() == 0 || Pattern.compile("^\\D.*").matcher(paramNameFld.getValue()).matches(),
                "Название параметра не должно начинаться с цифры");
    }
}
