/*
 * Presents a string-to-string map as an editable two-column grid (key, value) in a vertical
 * layout, with a toolbar holding a delete button and a CSV import button above it. The map is not
 * stored separately: getValue builds a fresh HashMap from the grid rows and setValue replaces the
 * rows. importMap therefore reads the current rows, merges the accepted imported pairs and writes
 * the result back. Cells are validated per column (unique keys; values against the regexp plus a
 * subclass validator). validate checks only the row count against emptyAllowed, minValue and
 * maxValue and shows its verdict on the grid as a component error.
 */
package su.obvaza.controlcenter.accessors;

import com.google.common.collect.ImmutableMap;
import com.vaadin.data.HasValue;
import com.vaadin.data.Validator;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.server.Sizeable;
import com.vaadin.server.UserError;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Notification;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;

import su.obvaza.controlcenter.customcomponents.EditableGrid;
import su.obvaza.controlcenter.customcomponents.btnfileupload.BtnCsvFileUploadToMap;
import su.obvaza.controlcenter.domain.ParamName;
import su.obvaza.controlcenter.domain.VariableType;
import su.obvaza.controlcenter.groupoperations.GridParamSettings;
import su.obvaza.controlcenter.validators.EditableGridUniqueValidator;
import su.obvaza.controlcenter.validators.ListValidators;
import su.obvaza.controlcenter.validators.RegexpValidator;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Subclasses supply only the extra validator for the value column, through initValidation.
 */
public abstract class EditableMapGridAccessor extends BaseAccessor<VerticalLayout> {
    private final static String BIND_KEY = "key";
    private final static String BIND_VALUE = "value";
    private final static String BUTTON_DELETE_DESCRIPTION = "Удалить";
    private static final String BUTTON_IMPORT_PARAMETERS = "Импортировать параметры из файла .csv";

    private final ParamName paramName;
    private final EditableGrid<SimpleEntry<String, String>> editableGrid;
    /**
     * Row-count bounds used only by validate; the defaults 0 and Integer.MAX_VALUE accept any
     * number of rows, and both bounds are inclusive.
     */
    private Integer maxValue = Integer.MAX_VALUE;
    private Integer minValue = 0;
    protected final VerticalLayout layout;
    /**
     * Defaults to false, so an empty grid fails validation until setEmptyAllowed(true) is called.
     */
    private boolean emptyAllowed;
    private final RegexpValidator regexpValidator;
    private final EditableGridUniqueValidator uniqueKeyValidator;
    private Button buttonDelete;
    private BtnCsvFileUploadToMap buttonImportParams;


    public EditableMapGridAccessor(ParamName paramName, GridParamSettings paramSettings) {
        this.paramName = paramName;
        // Built without a pattern and given one later by setRegexp; the same instance validates
        // the value column and filters CSV imports.
        regexpValidator = new RegexpValidator(null);

        layout = new VerticalLayout();
        layout.setSpacing(false);
        layout.setMargin(false);
        layout.setCaption(paramSettings.getCaption());
        layout.setSizeFull();

        // The column captions are keyed by the same property names, BIND_KEY and BIND_VALUE, that
        // the validators below use, so the two maps must agree.
        editableGrid = new EditableGrid<>(SimpleEntry::new, ImmutableMap.of(BIND_KEY, "Ключ",
                BIND_VALUE, "Значение"), Grid.SelectionMode.SINGLE);
        uniqueKeyValidator = new EditableGridUniqueValidator<>(BIND_KEY, editableGrid);
        // initValidation is called here, while this constructor is still running and before
        // subclass field initializers execute, so an implementation must not rely on its own
        // instance fields.
        editableGrid.setValidators(ImmutableMap.of(BIND_KEY, uniqueKeyValidator, BIND_VALUE,
                new ListValidators(Arrays.asList(regexpValidator, initValidation()))));

        buttonDelete = new Button(ObvazaFontAwesome.TRASH_ALT);
        buttonDelete.setDescription(BUTTON_DELETE_DESCRIPTION);
        buttonDelete.addStyleNames("tiny", "treeActionPanel");
        buttonDelete.addClickListener((Button.ClickListener & Serializable) event -> {
            SimpleEntry<String, String> gridModel = editableGrid.getGrid().asSingleSelect().getValue();
            // Nothing is deleted when no row is selected or when the selected row's value is still
            // null.
            if (gridModel == null || gridModel.getValue() == null)
                return;
            editableGrid.deleteItem(gridModel);
        });
        // Starts disabled; the selection listener below enables it when a row with a value is
        // selected.
        buttonDelete.setEnabled(false);
        buttonImportParams = new BtnCsvFileUploadToMap();
        buttonImportParams.setIcon(VaadinIcons.DOWNLOAD_ALT);
        buttonImportParams.setId("importBtn");
        buttonImportParams.setDescription(BUTTON_IMPORT_PARAMETERS);
        buttonImportParams.addStyleNames("tiny", "treeActionPanel");
        // On a successful upload, the parsed CSV map is passed to importMap.
        buttonImportParams.setSuccessUploadCallback(this::importMap);
        buttonImportParams.setEnabled(true);

        HorizontalLayout horizontalLayout = new HorizontalLayout();
        horizontalLayout.setSpacing(true);
        horizontalLayout.addComponent(buttonDelete);
        horizontalLayout.addComponent(buttonImportParams);
        horizontalLayout.setComponentAlignment(buttonDelete, Alignment.MIDDLE_CENTER);
        horizontalLayout.setComponentAlignment(buttonImportParams, Alignment.MIDDLE_CENTER);

        HorizontalLayout gridActionPanel = new HorizontalLayout();
        gridActionPanel.addStyleName("gridActionPanel");
        gridActionPanel.setHeight(40, Sizeable.Unit.PIXELS);
        gridActionPanel.setWidth(100, Sizeable.Unit.PERCENTAGE);
        gridActionPanel.setMargin(false);
        gridActionPanel.setSpacing(false);
        gridActionPanel.addComponent(horizontalLayout);
        gridActionPanel.setComponentAlignment(horizontalLayout, Alignment.MIDDLE_LEFT);

        editableGrid.getGrid().asSingleSelect().addValueChangeListener((HasValue.ValueChangeListener<SimpleEntry<String, String>> & Serializable) event -> {
            Map.Entry gridModel = event.getValue();
            // Uses the same test as the delete handler, so the button is enabled only when
            // clicking it would delete something.
            enabledBtns(gridModel != null && gridModel.getValue() != null);
        });

        layout.addComponent(gridActionPanel);
        layout.addComponent(editableGrid);
        // Gives the grid all the height left under the fixed 40-pixel action panel.
        layout.setExpandRatio(editableGrid, 1);
    }

    private void importMap(Map<String, String> importValues) {
        // A null or empty parse result is reported as a malformed file and leaves the grid
        // untouched.
        if(MapUtils.isEmpty(importValues)) {
            Notification.show("Файл заполнен некорректно", Notification.Type.WARNING_MESSAGE);
            return;
        }
        // getValue builds a new HashMap, so changes made here reach the grid only through setValue
        // at the end.
        Map<String, String> mapFromGrid = (Map<String, String>) getValue();
        int wrongParamCount = 0;
            // Only values are checked against the regexp, not keys, and an imported key already in
            // the grid overwrites its value. Example with the regexp \d+: a grid of {a=1} and an
            // import of {a=2, b=x} give {a=2}, with a warning counting 1 wrong value.
            for(Map.Entry<String, String> entry : importValues.entrySet()) {
                if(valueMatchesRegexp(entry.getValue()))
                    mapFromGrid.put(entry.getKey(), entry.getValue());
                else wrongParamCount++;
            }
            if(wrongParamCount > 0) {
                Notification.show("Количество некорректных значений: " + wrongParamCount,
                        Notification.Type.WARNING_MESSAGE);
            }
        // setValue skips an empty map, so if the grid was empty and every imported value failed,
        // the grid stays empty.
        setValue(mapFromGrid);
    }

    private boolean valueMatchesRegexp(String value) {
        // Runs the validator with a null context and counts any result that is not an error as a
        // match.
        return !regexpValidator.apply(value, null).isError();
    }

    @Override
    public void setEnabled(boolean enabled) {
        layout.setEnabled(enabled);
        buttonImportParams.setEnabled(enabled);
        enabledBtns(!enabled);
    }

    private void enabledBtns(boolean enabled) {
        buttonDelete.setEnabled(enabled);
    }


    @Override
    public VariableType getType() {
        return VariableType.EDITABLE_GRID;
    }

    @Override
    public Object getValue() {
        // Rows are collected into a HashMap, so a row whose value is still null is kept. If two
        // rows share a key, the later row wins.
        return editableGrid.getItems().stream().collect(HashMap<String, String>::new,
                (map, entry) -> map.put(entry.getKey(), entry.getValue()), HashMap::putAll);
    }

    @Override
    public void setValue(Object value) {
        // The unchecked cast throws ClassCastException for a non-Map argument. Each entry becomes
        // one row; a null or empty map leaves the current rows in place.
        Map<String, String> map = (Map<String, String>) value;

        if (MapUtils.isNotEmpty(map)) {
            List<SimpleEntry<String, String>> items = map.entrySet().stream()
                    .map(SimpleEntry::new).collect(Collectors.toList());
            editableGrid.setItems(items);
        }
    }

    @Override
    public boolean isValid() {
        // validate also sets or clears the grid's error marker, so calling isValid changes what
        // the user sees.
        return validate();
    }

    @Override
    public boolean isEmpty() {
        return editableGrid.isEmpty();
    }

    @Override
    public ParamName getParamName() {
        return this.paramName;
    }

    @Override
    public VerticalLayout getComponent() {
        return this.layout;
    }

    public void setMinValue(Integer minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(Integer maxValue) {
        this.maxValue = maxValue;
    }

    public void setRegexp(String regexp) {
        regexpValidator.setRegexp(regexp);
    }

    /**
     * The validator returned here is combined with the regexp validator and applied to the value
     * column.
     */
    protected abstract Validator<Object> initValidation();

    private boolean validate() {
        // An empty grid fails when emptiness is not allowed, and also when it is allowed but
        // minValue is above zero; for example, emptyAllowed true with minValue 2 shows the
        // minimum-count error naming 2.
        if (editableGrid.isEmpty()) {
            if (!emptyAllowed) {
                editableGrid.setComponentError(new UserError("Словарь не должен быть пустым"));
                return false;
            } else if (minValue > 0) {
                editableGrid.setComponentError(new UserError("Количество элементов должно быть не меньше " + minValue));
                return false;
            } else {
                editableGrid.setComponentError(null);
                return true;
            }
        }
        // Both bounds are inclusive: with minValue 2 and maxValue 5, sizes 2 to 5 pass, while 6
        // rows set an error naming the range 2 to 5.
        if (editableGrid.getSize() <= maxValue && editableGrid.getSize() >= minValue) {
            editableGrid.setComponentError(null);
            return true;
        }
        editableGrid.setComponentError(new UserError(("Количество элементов должно быть от " + minValue + " до " + maxValue)));
        return false;
    }

    public void setEmptyAllowed(boolean emptyAllowed) {
        this.emptyAllowed = emptyAllowed;
    }

    /**
     * Returns the grid itself, so callers can change rows without going through setValue.
     */
    public EditableGrid<SimpleEntry<String, String>> getEditableGrid() {
        return editableGrid;
    }
}
