/*
 * Wraps a Vaadin Grid in a buffered row editor in which each column edits, through a TextField,
 * the bean property named by its column id, read and written with Spring's BeanWrapper. The
 * backing list is kept ending with a blank instance from the supplier, and saving that last row
 * appends a fresh blank one, so new records are added by editing the final row. The item methods
 * change the provider's list in place, refresh the grid and fire a ChangeEvent. getItems and
 * getSize leave the final row out. Validation messages from the editor are also copied into a
 * browser tooltip through JavaScript.
 */
package su.obvaza.controlcenter.customcomponents;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueProvider;
import com.vaadin.server.ErrorMessage;
import com.vaadin.server.Setter;
import com.vaadin.shared.Registration;
import com.vaadin.ui.Component;
import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.JavaScript;
import com.vaadin.ui.Label;
import com.vaadin.ui.StyleGenerator;
import com.vaadin.ui.TextField;
import com.vaadin.ui.components.grid.Editor;
import com.vaadin.ui.components.grid.EditorCancelListener;
import com.vaadin.ui.components.grid.EditorErrorGenerator;
import com.vaadin.ui.components.grid.EditorOpenListener;
import com.vaadin.ui.components.grid.EditorSaveListener;
import com.vaadin.util.ReflectTools;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

import su.obvaza.controlcenter.dataproviders.ListDataProvider;

/**
 * Редактируемый компонент.
 * Работает по следующему принципу: при создании, обязательно сохраняем последний ряд.
 * При сохранении при условии, что сохраняемое значение стоит послденее
 * (последний ряд таблицы), добавляем еще один пустой ряд (что позволяет корректно редактировать таию таблицу).
 */
@SuppressWarnings("serial")
public class EditableGrid<T> extends CustomComponent {

  private static final long serialVersionUID = 1L;

  private Grid<T> grid;
  private Editor<T> editor;
  private List<T> data;
  private ListDataProvider<T> dataProvider;
  /**
   * Keyed by property name. Each entry pairs the grid column with the TextField that edits it, so
   * bindingColumns can rebuild every binding later.
   */
  private Map<String, Pair<Grid.Column<T, String>, TextField>> columns = new HashMap<String, Pair<Grid.Column<T, String>, TextField>>();
  /**
   * Keyed by property name. A column with no entry is bound without a validator.
   */
  private Map<String, Validator<? super Object>> validators;
  private Label errorIndicator;
  /**
   * Returns the first field error whose field is mapped to a column, else the first bean-level
   * error, else an empty string. Each non-empty message is also sent to the tooltip.
   */
  private EditorErrorGenerator<T> errorGenerator = (fieldToColumn, status) -> {
    Optional<String> message = status.getFieldValidationErrors().stream()
        .filter(e -> {
          @SuppressWarnings("unchecked")
          HasValue<Object> obj = (HasValue<Object>) e.getField();
          return e.getMessage().isPresent() && fieldToColumn.containsKey(obj);
        }).map(e -> e.getMessage().get()).findFirst();
    if (message.isPresent()) {
      showTooltipErrorMessage(message.get());
      return message.get();
    }
    Optional<String> beanMessage = status.getBeanValidationErrors().stream()
        .map(ValidationResult::getErrorMessage).findFirst();
    if (beanMessage.isPresent()) {
      showTooltipErrorMessage(beanMessage.get());
      return beanMessage.get();
    }
    return "";
  };
  /**
   * Called for the initial blank row and for every blank row added later.
   */
  private Supplier<T> newInstanceModel;
  /**
   * Set when the editor opens and emptied on cancel. A save does not empty it, so after a save it
   * still holds the saved bean.
   */
  private Optional<T> currentEditModel = Optional.empty();

  public EditableGrid(Supplier<T> newInstanceModel, Map<String, String> columns) {
    this(newInstanceModel, columns, Collections.emptyMap());
  }

  public EditableGrid(Supplier<T> newInstanceModel, Map<String, String> columns, Grid.SelectionMode mode) {
    this(newInstanceModel, columns, Collections.emptyMap(), mode);
  }

  public EditableGrid(Supplier<T> newInstanceModel, Map<String, String> columns,
      Map<String, Validator<? super Object>> validators, EditableGrid.ChangeListener listener) {
    this(newInstanceModel, columns, validators);
    addChangeListener(listener);
  }

  public EditableGrid(Supplier<T> newInstanceModel, Map<String, String> columns,
      Map<String, Validator<? super Object>> validators) {
    this(newInstanceModel, columns, validators, Grid.SelectionMode.NONE);
  }

  public EditableGrid(Supplier<T> newInstanceModel, Map<String, String> columns,
      Map<String, Validator<? super Object>> validators, Grid.SelectionMode mode) {
    this.newInstanceModel = newInstanceModel;
    this.validators = validators;
    HorizontalLayout layout = new HorizontalLayout();
    layout.setSpacing(false);
    layout.setMargin(false);
    layout.setSizeFull();
    grid = new Grid<>();
    grid.setSizeFull();
    grid.setSelectionMode(mode);
    data = new ArrayList<>();
    // Пустая строка для ввода новой записи
    data.add(newInstanceModel.get());
    dataProvider = new ListDataProvider<>(data);
    grid.setDataProvider(dataProvider);

    this.editor = grid.getEditor();
    // Buffered mode writes field values into the bean only on save, so a cancel leaves the bean
    // unchanged.
    this.editor.setEnabled(true).setBuffered(true);
    this.editor.addSaveListener((EditorSaveListener<T>)event -> {
      // Only a save of the final row grows the list. isLastRow uses indexOf, so this holds only
      // when no earlier row equals the saved bean.
      if (isLastRow(event.getBean())) {
        data.add(newInstanceModel.get());
      }
      // set new data provider
      dataProvider = new ListDataProvider<>(data);
      grid.setDataProvider(dataProvider);
      dataProvider.refreshAll();
      // Listeners are told of every save, not only saves that add a row.
      fireChange();
    });
    this.editor.addOpenListener((EditorOpenListener<T>)event -> currentEditModel = Optional.ofNullable(event.getBean()));
    this.editor.addCancelListener((EditorCancelListener<T>)event -> currentEditModel = Optional.empty());
    this.editor.setSaveCaption("Ok");
    this.editor.setCancelCaption("Отмена");
    this.editor.setErrorGenerator(errorGenerator);
    //Добавляем колонки в грид
    columns.forEach((column, caption) -> {
      // Each column gets its own TextField, stored in the columns map and bound later by
      // bindingColumns.
      TextField valueField = new TextField();
      // Cells are rendered with the same conversion as the editor, so a null property shows as an
      // empty cell.
      Grid.Column<T, String> columnGrid = grid.addColumn((ValueProvider<T, String>)value -> {
        return toPresentValue(column, value);
      }).setExpandRatio(1).setCaption(caption).setId(column).setSortable(false);
      this.columns.put(column, Pair.of(columnGrid, valueField));
    });
    // Must run after the loop above, because it binds only the columns that are already in the
    // map.
    bindingColumns();
    errorIndicator = new Label();
    errorIndicator.setVisible(false);
    errorIndicator.setSizeUndefined();
    layout.addComponent(grid);
    layout.addComponent(errorIndicator);
    layout.setExpandRatio(grid, 1);
    setCompositionRoot(layout);
    setSizeFull();
  }
  
  /**
   * Adds a display-only column that is not put in the columns map, so it gets no editor binding
   * and setValidators never rebinds it.
   */
  public void addColumn(String id, String caption, ValueProvider<T, Object> valueProvider) {
    this.grid
          .addColumn(valueProvider)
            .setId(id)
            .setCaption(caption)
            .setStyleGenerator((StyleGenerator<T> & Serializable)c -> "v-align-center");
  }

  private void bindingColumns() {
    columns.forEach((column, columnInfo) -> {
      // Removing the field's current binding first lets setValidators bind the same field again
      // without adding a second binding.
      editor.getBinder().removeBinding(columnInfo.getRight());
      Binder.BindingBuilder<T, String> bindingBuilder = editor.getBinder().forField(columnInfo.getRight());
      //Добавление валидатора
      if (validators.containsKey(column)) {
        bindingBuilder.withValidator(validators.get(column));
      }
      // The getter fills the field from the bean when the editor opens, the setter writes the text
      // back on save, and the binding is attached to the column so the editor shows this field.
      Binder.Binding<T, String> bindValue = bindingBuilder.bind(
          (ValueProvider<T, String> & Serializable) value -> toPresentValue(column, value),
          (Setter<T, String> & Serializable) (bean, fieldValue) -> fromPresentValue(column, fieldValue, bean));
      columnInfo.getLeft().setEditorBinding(bindValue);
    });
  }

  /**
   * Replaces the whole map and rebinds every editable column, so a column missing from the new map
   * loses its validator.
   */
  public void setValidators(Map<String, Validator<? super Object>> validators) {
    this.validators = validators;
    bindingColumns();
  }

  /**
   * A null property becomes "", and anything else goes through String.valueOf, for example an
   * Integer 5 becomes "5".
   */
  private String toPresentValue(String column, T value) {
    BeanWrapper wrap = new BeanWrapperImpl(value);
    Object presentValue = wrap.getPropertyValue(column);
    return presentValue == null ? "" : String.valueOf(presentValue);
  }

  /**
   * BeanWrapper converts the text to the property's type, so "5" written to an int property
   * becomes 5. Text it cannot convert makes setPropertyValue throw.
   */
  private void fromPresentValue(String column, String presentValue, T value) {
    BeanWrapper wrap = new BeanWrapperImpl(value);
    wrap.setPropertyValue(column, presentValue);
  }

  /**
   * Compares the index of the first equal element with the last index. With three rows, a bean
   * found at index 2 gives true.
   */
  private boolean isLastRow(T gridModel) {
    return data.indexOf(gridModel) == data.size() - 1;
  }

  public int getSize() {
    // Subtracts one for the final blank row, so [a, blank] gives 1 and an empty list gives -1.
    return this.dataProvider.getItems().size() - 1;
  }

  public boolean isEmpty() {
    return getSize() == 0;
  }

  public List<T> getItems() {
    // Builds a new list without the element that isLastRow accepts.
    return dataProvider.getItems().stream().filter(item -> !isLastRow(item)).collect(Collectors.toList());
  }

  /**
   * Refills the provider's list in place and then appends a blank row, so null or an empty list
   * leaves only the blank row.
   */
  public void setItems(List<T> data) {
    this.dataProvider.getItems().clear();
    if (CollectionUtils.isNotEmpty(data)) {
      this.dataProvider.getItems().addAll(data);
    }
    this.dataProvider.getItems().add(newInstanceModel.get());
    this.dataProvider.refreshAll();
    fireChange();
  }

  public void deleteItem(T item) {
    // Removes the first element equal to the item. Selection is then cleared so it cannot keep the
    // removed row.
    this.dataProvider.getItems().remove(item);
    this.grid.deselectAll();
    this.dataProvider.refreshAll();
    fireChange();
  }

  /**
   * The list starts with at least the blank row, so lastRowIndex is never negative. For example,
   * [a, blank] becomes [a, item], and a new blank row then gives [a, item, blank].
   */
  public void addItem(T item) {
    List<T> items = (List<T>) dataProvider.getItems();
    int lastRowIndex = items.size() - 1;
    items.remove(lastRowIndex);
    items.add(item);
    // The blank row is re-added to the same backing list.
    items.add(newInstanceModel.get());
    dataProvider.refreshAll();
    fireChange();
  }

  public void clear() {
    // Puts the current provider back on the grid before setItems(null) leaves only a blank row.
    this.grid.setDataProvider(dataProvider);
    setItems(null);
  }

  protected void fireChange() {
    fireEvent(new ChangeEvent(this));
  }

  public Registration addChangeListener(ChangeListener listener) {
    // CHANGE_METHOD tells the framework which listener method to call. The returned Registration
    // removes the listener.
    return addListener(ChangeEvent.class, listener, ChangeListener.CHANGE_METHOD);
  }

  public void setComponentError(ErrorMessage componentError) {
    // The label is shown only while an error is set, and passing null hides it again.
    errorIndicator.setComponentError(componentError);
    errorIndicator.setVisible(componentError != null);
  }

  private static void showTooltipErrorMessage(String errorMessage) {
    // The 50 ms delay gives the client time to render the editor message before querySelector
    // looks for it. escapeEcmaScript keeps quotes in the message from ending the quoted title
    // string.
    JavaScript.getCurrent().execute("setTimeout(function() { var element = document.querySelector('.v-grid-editor-message>div');"
        + "element.setAttribute('data-toggle', 'tooltip');"
        + "element.setAttribute('data-placement', 'top');"
        + "element.setAttribute('title', '" + StringEscapeUtils.escapeEcmaScript(errorMessage) + "');"
        + "}, 50)");
  }

  public Grid<T> getGrid() {
    return this.grid;
  }

  @SuppressWarnings("serial")
  public static class ChangeEvent extends Event {

    private static final long serialVersionUID = 1L;

    public ChangeEvent(Component source) {
      super(source);
    }
  }

  @FunctionalInterface
  public static interface ChangeListener extends EventListener, Serializable {

    public static final Method CHANGE_METHOD = ReflectTools.findMethod(ChangeListener.class, "change", ChangeEvent.class);

    public void change(ChangeEvent event);
  }

  public ListDataProvider<T> getDataProvider() {
    return dataProvider;
  }

  /**
   * Holds one value behind getValue and setValue, so a grid of GridModel rows can use the column
   * id "value", which BeanWrapper resolves to that property.
   */
  public static class GridModel<P> {

    private P value = null;

    public GridModel() {
    }

    public static <P> GridModel<P> newInstance() {
      return new GridModel<P>();
    }

    public static <P> GridModel<P> newInstance(P value) {
      return new GridModel<P>(value);
    }

    public P getValue() {
      return value;
    }

    public void setValue(P value) {
      this.value = value;
    }

    public GridModel(P value) {
      this.value = value;
    }
  }

  /**
   * Empty before any row is opened and after a cancel.
   */
  public Optional<T> getCurrentEditModel() {
    return currentEditModel;
  }
}
