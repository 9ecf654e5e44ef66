/*
 * Provides an abstract form field that edits a list of strings as one-column grid rows, with a
 * toolbar to move the selected row up or down, delete it, or append values imported from a CSV
 * file. getValue and setValue turn between a plain string list and the grid's GridModel rows, and
 * import reads the current list, appends the accepted values, then writes the whole list back.
 * Each cell edit passes the regexp set through setRegexp, the subclass validator from
 * initValidation and a uniqueness check, while validate checks the row count against the empty
 * flag and the min/max bounds. Subclasses supply the cell validator and the type check used during
 * import.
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
import com.vaadin.ui.themes.ValoTheme;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

import su.obvaza.controlcenter.customcomponents.EditableGrid;
import su.obvaza.controlcenter.customcomponents.EditableGrid.GridModel;
import su.obvaza.controlcenter.customcomponents.btnfileupload.BtnCsvFileUploadToList;
import su.obvaza.controlcenter.domain.ParamName;
import su.obvaza.controlcenter.domain.VariableType;
import su.obvaza.controlcenter.groupoperations.GridParamSettings;
import su.obvaza.controlcenter.validators.EditableGridUniqueValidator;
import su.obvaza.controlcenter.validators.ListValidators;
import su.obvaza.controlcenter.validators.RegexpValidator;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@SuppressWarnings("unchecked")
public abstract class EditableGridAccessor extends BaseAccessor<VerticalLayout> {

    private static final String BIND_VALUE = "value";

    private static final String BUTTON_DELETE_DESCRIPTION = "Удалить параметр";
    private static final String BUTTON_UP_DESCRIPTION = "Переместить выбранный параметр вверх";
    private static final String BUTTON_DOWN_DESCRIPTION = "Переместить выбранный параметр вниз";
    private static final String BUTTON_IMPORT_PARAMETERS = "Импортировать параметры из файла .csv";

    private static final String TREE_ACTION_PANEL = "treeActionPanel";

    private final ParamName paramName;
    private final EditableGrid<GridModel<String>> editableGrid;

    /**
     * The defaults of 0 and Integer.MAX_VALUE put no limit on the row count until setMinValue or
     * setMaxValue narrow it.
     */
    private Integer maxValue = Integer.MAX_VALUE;
    private Integer minValue = 0;
    protected final VerticalLayout layout;
    /**
     * Starts false, so an empty list fails validation unless setEmptyAllowed(true) is called.
     */
    private boolean emptyAllowed;

    /**
     * Starts with a null pattern and gets its pattern later through setRegexp; it is shared by
     * cell editing and CSV import, so both apply the same pattern.
     */
    private final RegexpValidator regexpValidator;

    private Button buttonUp;
    private Button buttonDown;
    private Button buttonDelete;

    private BtnCsvFileUploadToList buttonImportParams;

    public EditableGridAccessor(ParamName paramName, GridParamSettings paramSettings) {
        super();
        this.paramName = paramName;
        this.regexpValidator = new RegexpValidator(null);

        layout = new VerticalLayout();
        layout.setSpacing(false);
        layout.setMargin(false);
        layout.setCaption(paramSettings.getCaption());
        layout.setSizeFull();

        // Each row is a GridModel holding one string under the "value" property, which is also the
        // key for the validators below; single selection is what the toolbar buttons act on.
        editableGrid = new EditableGrid<>(
                GridModel::newInstance,
                ImmutableMap.of(
                        BIND_VALUE, 
                        "Значение"
                ),
                Grid.SelectionMode.SINGLE
        );
        // Every edited cell must pass all three checks, and initValidation is a subclass method
        // that runs here, inside this constructor, before any field of the subclass is set.
        Map<String,Validator<? super Object>> validators = ImmutableMap.of(
                BIND_VALUE,
                new ListValidators<>(
                        Arrays.asList(
                                regexpValidator,
                                initValidation(),
                                new EditableGridUniqueValidator<>(BIND_VALUE, editableGrid)
                        )
                )
        );
        editableGrid.setValidators(validators);

        buttonDelete = new Button(ObvazaFontAwesome.TRASH_ALT);
        buttonDelete.setDescription(BUTTON_DELETE_DESCRIPTION);
        buttonDelete.addStyleNames(ValoTheme.BUTTON_TINY, TREE_ACTION_PANEL);
        // The listener is cast to an intersection with Serializable so it can be stored with a
        // serialized session; a click with no selection or an empty row does nothing.
        buttonDelete.addClickListener((Button.ClickListener & Serializable) event -> {
            GridModel<String> gridModel = editableGrid.getGrid().asSingleSelect().getValue();
            if (gridModel == null || gridModel.getValue() == null) {
                return;
            }
            editableGrid.deleteItem(gridModel);
        });
        // All three row buttons start disabled and are turned on by the selection listener below
        // once a row with a value is selected.
        buttonDelete.setEnabled(false);

        buttonUp = new Button(ObvazaFontAwesome.ARROW_UP);
        buttonUp.setDescription(BUTTON_UP_DESCRIPTION);
        buttonUp.addStyleNames(ValoTheme.BUTTON_TINY, TREE_ACTION_PANEL);
        buttonUp.addClickListener((Button.ClickListener & Serializable) event ->
            elementMove(
                    editableGrid.getGrid().asSingleSelect().getValue(),
                    MovingDirection.UP
            )
        );
        buttonUp.setEnabled(false);

        buttonDown = new Button(ObvazaFontAwesome.ARROW_DOWN);
        buttonDown.setDescription(BUTTON_DOWN_DESCRIPTION);
        buttonDown.addStyleNames(ValoTheme.BUTTON_TINY, TREE_ACTION_PANEL);
        buttonDown.addClickListener((Button.ClickListener & Serializable) event ->
                elementMove(
                        editableGrid.getGrid().asSingleSelect().getValue(),
                        MovingDirection.DOWN
                )
        );
        buttonDown.setEnabled(false);

        this.buttonImportParams = new BtnCsvFileUploadToList();
        this.buttonImportParams.setIcon(VaadinIcons.DOWNLOAD_ALT);
        this.buttonImportParams.setId("importBtn");
        this.buttonImportParams.setDescription(BUTTON_IMPORT_PARAMETERS);
        this.buttonImportParams.addStyleNames(ValoTheme.BUTTON_TINY, TREE_ACTION_PANEL);
        // Called with the list of strings read from the uploaded file.
        this.buttonImportParams.setSuccessUploadCallback(this::importList);
        this.buttonImportParams.setEnabled(true);

        HorizontalLayout horizontalLayout = new HorizontalLayout();
        horizontalLayout.setSpacing(true);
        horizontalLayout.addComponent(buttonUp);
        horizontalLayout.addComponent(buttonDown);
        horizontalLayout.addComponent(buttonDelete);
        horizontalLayout.addComponent(buttonImportParams);
        horizontalLayout.setComponentAlignment(buttonUp, Alignment.MIDDLE_CENTER);
        horizontalLayout.setComponentAlignment(buttonDown, Alignment.MIDDLE_CENTER);
        horizontalLayout.setComponentAlignment(buttonDelete, Alignment.MIDDLE_CENTER);
        horizontalLayout.setComponentAlignment(buttonImportParams, Alignment.MIDDLE_CENTER);

        final HorizontalLayout gridActionPanel = new HorizontalLayout();
        gridActionPanel.addStyleName("gridActionPanel");
        gridActionPanel.setHeight(40f, Sizeable.Unit.PIXELS);
        gridActionPanel.setWidth(100f, Sizeable.Unit.PERCENTAGE);
        gridActionPanel.setMargin(false);
        gridActionPanel.setSpacing(false);
        gridActionPanel.addComponent(horizontalLayout);
        gridActionPanel.setComponentAlignment(horizontalLayout, Alignment.MIDDLE_LEFT);

        // Enables move and delete only while the selected row holds a non-null value; clearing the
        // selection disables them.
        editableGrid.getGrid().asSingleSelect().addValueChangeListener((HasValue.ValueChangeListener & Serializable) event -> {
            GridModel<String> gridModel = (GridModel<String>) event.getValue();
            enabledBtns(
                    gridModel != null && gridModel.getValue() != null
            );
        });

        layout.addComponent(gridActionPanel);
        layout.addComponent(editableGrid);
        // The grid takes all height left under the 40 px toolbar.
        layout.setExpandRatio(editableGrid, 1);
    }

    /**
     * An imported value is rejected if it is already in the list, including a value added earlier
     * in the same import, if the subclass type check fails, or if the regexp does not match. For
     * example, grid [a] and file [a, b, b] give [a, b] and a warning that 2 values were wrong. The
     * grid is then replaced in full through setValue.
     */
    private void importList(List<String> importValues) {
        if (CollectionUtils.isEmpty(importValues)) {
            Notification.show("Файл пустой");
            return;
        }
        List<String> listFromGrid = (List<String>) getValue();
        int wrongParamCount = 0;
        for (String param: importValues){
            if (!listFromGrid.contains(param) && isRightParamType(param) && valueMatchesRegexp(param)){
                listFromGrid.add(param);
            } else {
                wrongParamCount += 1;
            }
        }
        if (wrongParamCount > 0){
            Notification.show("Количество некорректных значений: " + wrongParamCount, Notification.Type.WARNING_MESSAGE);
        }
        setValue(listFromGrid);
    }

    /**
     * Passes a null context to the validator, so only the result of the pattern check is used.
     */
    private boolean valueMatchesRegexp(String value) {
        return !this.regexpValidator.apply(value, null).isError();
    }

    @Override
    public void setEnabled(boolean enabled) {
        layout.setEnabled(enabled);
        this.buttonImportParams.setEnabled(enabled);
        enabledBtns(!enabled);
    }

    private void enabledBtns(boolean enabled){
        buttonUp.setEnabled(enabled);
        buttonDown.setEnabled(enabled);
        buttonDelete.setEnabled(enabled);
    }

    @Override
    public VariableType getType() {
        return VariableType.EDITABLE_GRID;
    }

    @Override
    public Object getValue() {
        // Builds a new list from the rows, in grid order, so changing it does not change the grid
        // until it is passed to setValue.
        return editableGrid.getItems().stream().map(GridModel::getValue).collect(Collectors.toList());
    }

    @Override
    public void setValue(Object value) {
        // Casts the value to List<String> and replaces every row with a fresh GridModel, so any
        // selection on the old rows is lost.
        editableGrid.setItems(((List<String>)value).stream().map(GridModel::newInstance).collect(Collectors.toList()));
    }

    /**
     * Subclasses return the check that each edited cell must pass besides the regexp and
     * uniqueness checks.
     */
    protected abstract Validator<Object> initValidation();

    @Override
    public boolean isValid() {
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
        return layout;
    }

    public void setMinValue(Integer minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(Integer maxValue) {
        this.maxValue = maxValue;
    }

    public void setRegexp(String regexp) { regexpValidator.setRegexp(regexp); }

    /**
     * Sets or clears the grid's error message and returns the result. An empty list fails unless
     * empty is allowed and minValue is 0; a non-empty list must hold from minValue to maxValue
     * rows. For example, min 2 and max 5 with 1 row fails with the message giving the range 2 to
     * 5.
     */
    private boolean validate(){
        if(editableGrid.isEmpty()){
            if(!emptyAllowed){
                editableGrid.setComponentError(new UserError("Список не должен быть пустым"));
                return false;
            }else if (minValue > 0){
                editableGrid.setComponentError(new UserError("Количество элементов должно быть не меньше " + minValue));
                return false;
            }else {
                editableGrid.setComponentError(null);
                return true;
            }
        }else if(editableGrid.getSize() > maxValue || editableGrid.getSize() < minValue){
            editableGrid.setComponentError(new UserError("Количество элементов должно быть от " + minValue + " до " + maxValue));
            return false;
        }else {
            editableGrid.setComponentError(null);
            return true;
        }
    }

    public void setEmptyAllowed(boolean emptyAllowed) {
        this.emptyAllowed = emptyAllowed;
    }

    /**
     * Does nothing without a selected row that holds a value, and also at the edges: UP at index
     * 0, or DOWN at the last index, so with 3 rows DOWN from index 2 is skipped.
     */
    private void elementMove(GridModel<String> gridModel, MovingDirection direction) {
        if (gridModel == null || gridModel.getValue() == null) {
            return;
        }

        // Requires getItems to return an ArrayList, as this cast fails otherwise; indexOf finds
        // the selected row by equality.
        ArrayList<GridModel<String>> params = (ArrayList<GridModel<String>>) editableGrid.getItems();
        int currentIndex = params.indexOf(gridModel);
        switch (direction) {
            case UP:
                if (currentIndex > 0) {
                    swapElements(gridModel, params.get(currentIndex - 1));
                }
                break;
            case DOWN:
                if (currentIndex < editableGrid.getSize() - 1) {
                    swapElements(gridModel, params.get(currentIndex + 1));
                }
                break;
            default:
                // do nothing
        }
    }

    /**
     * Swaps the two strings and leaves the row objects where they are, refreshing both rows so the
     * grid shows the new text. Selecting the second row keeps the selection on the moved value, so
     * repeated clicks keep moving the same value.
     */
    private void swapElements(GridModel<String> gridModel1, GridModel<String> gridModel2) {
        String gridModel2Value = gridModel2.getValue();
        String gridModel1Value = gridModel1.getValue();
        gridModel1.setValue(gridModel2Value);
        gridModel2.setValue(gridModel1Value);
        editableGrid.getGrid().getDataProvider().refreshItem(gridModel1);
        editableGrid.getGrid().getDataProvider().refreshItem(gridModel2);
        editableGrid.getGrid().select(gridModel2);
    }

    public EditableGrid<GridModel<String>> getEditableGrid() {
        return editableGrid;
    }

    private enum MovingDirection {
        UP,
        DOWN
    }

    /**
     * Used only by the CSV import to reject values of the wrong type.
     */
    protected abstract boolean isRightParamType(String param);

}
