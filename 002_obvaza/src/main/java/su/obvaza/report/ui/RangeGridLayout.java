/*
 * Lets the user edit a set of integer amount ranges in a modal grid, and shows the confirmed set,
 * sorted by lower bound, in a read-only text area next to a button that opens the grid. Every grid
 * and dialog action changes the working list listRange. validateRanges then marks duplicate or
 * overlapping rows and blocks closing, and refreshDataProvider shows a sorted copy. Pressing Ок
 * stores a deep copy in cashedSaleRanges. getRangeItems returns that copy, and it seeds the grid
 * the next time it opens; before that, the seven defaults are used. Rows are edited inline through
 * a buffered grid editor or added through a separate dialog, and each has its own binder and
 * validators.
 */
package su.obvaza.report.ui;

import com.rits.cloning.Cloner;
import com.vaadin.flow.component.BlurNotifier;
import com.vaadin.flow.component.ClickEvent;
import com.vaadin.flow.component.ComponentEventListener;
import com.vaadin.flow.component.button.Button;
import com.vaadin.flow.component.button.ButtonVariant;
import com.vaadin.flow.component.dependency.CssImport;
import com.vaadin.flow.component.dialog.Dialog;
import com.vaadin.flow.component.formlayout.FormLayout;
import com.vaadin.flow.component.grid.Grid;
import com.vaadin.flow.component.grid.editor.EditorCancelListener;
import com.vaadin.flow.component.grid.editor.EditorCloseListener;
import com.vaadin.flow.component.grid.editor.EditorOpenListener;
import com.vaadin.flow.component.icon.Icon;
import com.vaadin.flow.component.icon.VaadinIcon;
import com.vaadin.flow.component.notification.Notification;
import com.vaadin.flow.component.orderedlayout.HorizontalLayout;
import com.vaadin.flow.component.orderedlayout.VerticalLayout;
import com.vaadin.flow.component.textfield.TextArea;
import com.vaadin.flow.component.textfield.TextField;
import com.vaadin.flow.data.binder.Binder;
import com.vaadin.flow.data.binder.Setter;
import com.vaadin.flow.data.binder.StatusChangeListener;
import com.vaadin.flow.data.binder.ValidationResult;
import com.vaadin.flow.data.binder.Validator;
import com.vaadin.flow.data.converter.StringToIntegerConverter;
import com.vaadin.flow.data.provider.ListDataProvider;
import com.vaadin.flow.function.SerializableComparator;
import com.vaadin.flow.function.SerializableFunction;
import com.vaadin.flow.function.ValueProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Data;

import org.apache.commons.collections4.CollectionUtils;

import su.obvaza.report.ui.utils.RangeUtils;

/**
 * Supplies the row class names returned by the class name generator to the vaadin-grid theme.
 */
@CssImport(value = "./styles/grid-row-color.css", themeFor = "vaadin-grid")
public class RangeGridLayout extends HorizontalLayout {

  /**
   * Checked only by the plus button. The seven defaults already reach this limit, so a range must
   * be deleted before another can be added.
   */
  private static final int MAX_RANGE_COUNT = 7;
  /**
   * Value the converters give for an empty text. The From fields are marked required, so a blank
   * entry there fails before conversion.
   */
  private static final Integer EMPTY_FIELD_VALUE = 0;
  private static final String VALIDATION_ERROR_MESSAGE =
      String.format("Допустимо значение от 0 до %s", Integer.MAX_VALUE);
  private Grid<SaleRange> rangeGrid;
  /**
   * Built with Set.of, so its iteration order is unspecified. Every copy is sorted by min before
   * display, and validateRanges does not depend on order.
   */
  private Set<SaleRange> defaultRangeSale;
  private ListDataProvider<SaleRange> dataProvider;
  /**
   * Source of truth while the dialog is open. It is rebuilt from the cache or the defaults each
   * time the dialog opens.
   */
  private List<SaleRange> listRange;
  private final TextArea rangeTextArea;
  private Button closeRangeGridShow;
  private Button saveRangeItem;
  private Button addRangeButton;
  private Button restoreRangeButton;
  /**
   * Deep copy of a row, taken when its edit button is pressed. The cancel listener copies these
   * values back because the field validators write into the row itself before save.
   */
  private SaleRange currentEditingRange;
  /**
   * Runs before the constructor body, so buildRangeGrid has already filled listRange and created
   * the buttons when the constructor uses them. rangeTextArea is still null here and is only read
   * later, inside a click listener.
   */
  private final Dialog windowRangeGrid = buildRangeGrid();
  /**
   * Null until Ок is first pressed. After that it holds the confirmed copy, which getRangeItems
   * and the open button prefer over the defaults.
   */
  private List<SaleRange> cashedSaleRanges;

  public RangeGridLayout() {
    rangeTextArea = new TextArea("Диапазоны:");
    rangeTextArea.setSizeFull();
    rangeTextArea.setReadOnly(true);
    Button windowRangeGridShow = new Button(new Icon(VaadinIcon.BAR_CHART));

    // listRange already holds the defaults here, so the area starts as the sorted list in
    // SaleRange.toString form, e.g. "[0-500, 500-1000, …, 50001-∞]".
    rangeTextArea.setValue(listRange.stream()
        .sorted(Comparator.comparing(SaleRange::getMin))
        .collect(Collectors.toList())
        .toString());
    add(rangeTextArea, windowRangeGridShow);
    setWidth("100%");
    setAlignItems(Alignment.CENTER);
    windowRangeGridShow.addClickListener(
        (ComponentEventListener<ClickEvent<Button>> & Serializable) event -> {
          // Reloads from the confirmed copy. This drops any changes left behind when the dialog
          // was last closed with Esc instead of Ок. A fresh deep clone keeps grid edits from
          // touching the cache.
          listRange.clear();
          listRange.addAll(
              new Cloner().deepClone(cashedSaleRanges != null ? cashedSaleRanges : defaultRangeSale));
          // Recomputes the row flags and the Ок/Esc state before the grid is shown.
          validateRanges();
          refreshDataProvider();
          windowRangeGrid.open();
        });
  }

  /**
   * Returns a new list of copies of the ranges last confirmed with "Ок", or of the defaults if
   * there are none, sorted by min.
   */
  public List<SaleRange> getRangeItems() {
    List<SaleRange> confirmedRanges = new ArrayList<>(
        new Cloner().deepClone(cashedSaleRanges != null ? cashedSaleRanges : defaultRangeSale));
    confirmedRanges.sort(Comparator.comparing(SaleRange::getMin));
    return confirmedRanges;
  }

  /**
   * Called once, from the field initializer, and assigns most fields along the way. The listeners
   * registered here read those fields only when they fire, so saveRangeItem can be referenced
   * before the line that creates it.
   */
  private Dialog buildRangeGrid() {
    closeRangeGridShow = new Button("Ок");
    // The last default has a null max, meaning no upper bound; it prints as ∞.
    defaultRangeSale = Set.of(
        new SaleRange(0, 500),
        new SaleRange(500, 1000),
        new SaleRange(1000, 2000),
        new SaleRange(2000, 4000),
        new SaleRange(4000, 10000),
        new SaleRange(10000, 50000),
        new SaleRange(50001, null)
    );

    VerticalLayout layoutRange = new VerticalLayout();
    layoutRange.setSpacing(false);
    layoutRange.setPadding(false);
    layoutRange.setMargin(false);

    layoutRange.add("Диапазоны сумм");
    rangeGrid = new Grid<>();
    Binder<SaleRange> binder = new Binder<>(SaleRange.class);
    var editor = rangeGrid.getEditor();
    editor.setBinder(binder);
    // A buffered editor would keep field values off the row until save, but the validators below
    // write min and max into the row directly. The cancel listener undoes those writes.
    editor.setBuffered(true);

    rangeGrid.setSelectionMode(Grid.SelectionMode.SINGLE);
    listRange = new ArrayList<>();
    // This first provider wraps listRange itself. refreshDataProvider later replaces it with a
    // provider over a sorted copy, so the comparator added here stays with this first provider
    // only.
    dataProvider = new ListDataProvider<>(listRange);
    dataProvider.addSortComparator(
        (SerializableComparator<SaleRange> & Serializable) (first, second) -> first.getMin()
            .compareTo(second.getMin()));

    rangeGrid.setDataProvider(dataProvider);
    listRange.addAll(new Cloner().deepClone(defaultRangeSale));

    TextField fromField = new TextField();
    fromField.setSizeFull();
    TextField toField = new TextField();
    toField.setSizeFull();

    // Fails when another row, compared by identity, already has the edited row's min and max. It
    // reads the row rather than value, so it must run after the validator that writes value into
    // the row.
    Validator<Integer> duplicateRangeValidator = (Validator<Integer> & Serializable) (value, context) -> {
      SaleRange editedItem = editor.getItem();
      if (editedItem != null) {
        return listRange.stream()
            .anyMatch(range -> (Objects.equals(range.getMin(), editedItem.getMin())
                && Objects.equals(range.getMax(), editedItem.getMax())
                && editedItem != range))
            ? ValidationResult.error("Данный диапазон уже присутствует")
            : ValidationResult.ok();
      }
      return ValidationResult.ok();
    };

    // Validators run in order: required, conversion, IntValidator, the cross-field check, then the
    // duplicate check.
    binder.forField(fromField)
        .asRequired("Поле должно быть заполнено")
        .withConverter(new StringToIntegerConverter(EMPTY_FIELD_VALUE, VALIDATION_ERROR_MESSAGE))
        .withValidator(new IntValidator(true,
            false, 0, Integer.MAX_VALUE, true))
        .withValidator((Validator<Integer> & Serializable) (value, valueContext) -> {
          // Writes the candidate min into the edited row, so the cross-field check and the
          // duplicate validator see the new pair.
          SaleRange item = editor.getItem();
          if (item != null) {
            item.setMin(value);
            // Fails only when the helper's max value is below min. A min equal to it passes here,
            // while the To check below rejects equality.
            if (item.getMax() != null
                && RangeUtils.getNotNullMaxRangeValue(item.getMax()).compareTo(value) < 0) {
              return ValidationResult.error("Некорректный диапазон");
            }
          }
          return ValidationResult.ok();
        })
        .withValidator(duplicateRangeValidator)
        .bind(
            (ValueProvider<SaleRange, Integer> & Serializable) SaleRange::getMin,
            (Setter<SaleRange, Integer> & Serializable) SaleRange::setMin
        );
    // A null max is shown as an empty field.
    binder.forField(toField)
        .withNullRepresentation("")
        .withConverter(new StringToIntegerConverter(EMPTY_FIELD_VALUE, VALIDATION_ERROR_MESSAGE))
        .withValidator(new IntValidator(true,
            false, 0, Integer.MAX_VALUE, true))
        .withValidator((Validator<Integer> & Serializable) (value, valueContext) -> {
          // Same write-through as for min, so a changed max reaches the row before save.
          SaleRange item = editor.getItem();
          if (item != null) {
            item.setMax(value);
            if (item.getMin() != null
                && item.getMin().compareTo(RangeUtils.getNotNullMaxRangeValue(value)) >= 0) {
              return ValidationResult.error("Некорректный диапазон");
            }
          }
          return ValidationResult.ok();
        })
        .withValidator(duplicateRangeValidator)
        .bind(
            (ValueProvider<SaleRange, Integer> & Serializable) SaleRange::getMax,
            (Setter<SaleRange, Integer> & Serializable) SaleRange::setMax
        );

    // Blurring either field revalidates the whole binder, so a cross-field error raised on one
    // field is rechecked after the other field changes.
    fromField.addBlurListener(
        (ComponentEventListener<BlurNotifier.BlurEvent<TextField>> & Serializable) event -> binder.validate());
    toField.addBlurListener(
        (ComponentEventListener<BlurNotifier.BlurEvent<TextField>> & Serializable) event -> binder.validate());

    //Столбец с полем "От"
    Grid.Column<SaleRange> fromColumn = rangeGrid.addColumn(SaleRange::getMin)
        .setHeader("От")
        .setResizable(true)
        .setSortable(false)
        .setWidth("200px");
    fromColumn.setEditorComponent(fromField);

    //Столбец с полем "До"
    Grid.Column<SaleRange> toColumn = rangeGrid.addColumn(SaleRange::getMax)
        .setHeader("До")
        .setResizable(true)
        .setSortable(false)
        .setWidth("200px");
    toColumn.setEditorComponent(toField);

    // столбец с кнопкой редактирования
    Grid.Column<SaleRange> editColumn = rangeGrid.addComponentColumn(
            (ValueProvider<SaleRange, Button> & Serializable) range -> {
              SaleRange itemRange = range;
              return new Button(VaadinIcon.EDIT.create(),
                  (ComponentEventListener<ClickEvent<Button>> & Serializable) event -> {
                    // Only one row is edited at a time. Any open edit is cancelled first, which
                    // restores that row from its snapshot, before this row's snapshot is taken.
                    if (editor.isOpen()) {
                      editor.cancel();
                    }
                    currentEditingRange = new Cloner().deepClone(itemRange);
                    rangeGrid.select(itemRange);
                    editor.editItem(itemRange);
                    // Only setCloseEnabled, called from validateRanges, re-enables Ок; that
                    // happens after save, cancel, delete, add or restore, and only when no rows
                    // conflict.
                    closeRangeGridShow.setEnabled(false);
                  });
            })
        .setWidth("150px").setFlexGrow(0);
    // столбец с кнопкой удаления
    rangeGrid.addComponentColumn((ValueProvider<SaleRange, Button> & Serializable) range -> {
      SaleRange item = range;
      Icon icon = new Icon(VaadinIcon.TRASH);
      icon.setColor("red");
      Button button = new Button(icon,
          (ComponentEventListener<ClickEvent<Button>> & Serializable) event -> {
            // Lombok equals compares all four fields, so every row equal to this one in min, max
            // and both flags is removed.
            listRange.removeIf(rangeItem -> rangeItem.equals(item));
            validateRanges();
            refreshDataProvider();
            // Revalidates any open edit, since its duplicate check depends on which rows remain.
            binder.validate();
          });
      button.setIcon(icon);
      return button;
    });

    addRangeButton = new Button(new Icon(VaadinIcon.PLUS));
    addRangeButton.setHeight("100%");
    addRangeButton.addClickListener(
        (ComponentEventListener<ClickEvent<Button>> & Serializable) event -> {
          // With the seven defaults the size is 7, so the notification shows instead of the
          // dialog.
          if (listRange.size() < MAX_RANGE_COUNT) {
            Dialog dialogRange = windowRange();
            dialogRange.open();
          } else {
            Notification.show(String.format(
                "Превышено максимальное число диапазонов. Максимум - %d",
                MAX_RANGE_COUNT));
          }
        });

    restoreRangeButton = new Button(new Icon(VaadinIcon.REFRESH));
    restoreRangeButton.setHeight("100%");
    restoreRangeButton.addClickListener(
        (ComponentEventListener<ClickEvent<Button>> & Serializable) event -> {
          // Replaces the working rows with fresh copies of the defaults. The cache is unchanged
          // until Ок is pressed.
          listRange.clear();
          listRange.addAll(new Cloner().deepClone(defaultRangeSale));
          refreshDataProvider();
          validateRanges();
        });
    HorizontalLayout horizontalLayoutInternal =
        new HorizontalLayout(addRangeButton, restoreRangeButton);
    horizontalLayoutInternal.setMargin(false);
    horizontalLayoutInternal.setPadding(false);
    horizontalLayoutInternal.setSpacing(false);
    VerticalLayout panel = new VerticalLayout(horizontalLayoutInternal);
    HorizontalLayout horizontalLayoutExternal = new HorizontalLayout(panel);
    horizontalLayoutExternal.setWidth("100%");
    horizontalLayoutExternal.setMargin(false);
    horizontalLayoutExternal.setPadding(false);
    horizontalLayoutExternal.setSpacing(false);
    layoutRange.add(horizontalLayoutExternal);
    layoutRange.add(rangeGrid);
    layoutRange.setSpacing(false);
    layoutRange.setMargin(false);
    layoutRange.add(closeRangeGridShow);
    layoutRange.setAlignItems(Alignment.CENTER);
    Dialog tempWindowRangeGrid = new Dialog(layoutRange);
    tempWindowRangeGrid.setCloseOnOutsideClick(false);
    tempWindowRangeGrid.setWidth("50%");

    // Keeps the check button in the edit row enabled only while every binding passes.
    binder.addStatusChangeListener(
        (StatusChangeListener & Serializable) statusChangeEvent -> saveRangeItem.setEnabled(
            binder.isValid()));

    closeRangeGridShow.addClickListener(
        (ComponentEventListener<ClickEvent<Button>> & Serializable) event -> {
          // Commits any edit still open. This can happen because a delete during an edit runs
          // validateRanges, which may re-enable Ок.
          editor.save();
          tempWindowRangeGrid.close();
          rangeTextArea.setValue(listRange.stream()
              .sorted(Comparator.comparing(SaleRange::getMin))
              .collect(Collectors.toList())
              .toString());
          // Stores a deep copy, so later grid edits leave the confirmed set alone until the next
          // Ок.
          cashedSaleRanges = new Cloner().deepClone(listRange);
          rangeGrid.deselectAll();
        });

    saveRangeItem = new Button(VaadinIcon.CHECK.create(),
        (ComponentEventListener<ClickEvent<Button>> & Serializable) event -> {
          // The validators have already written the new values into the row, so this overlap check
          // sees them. It also clears every last-edited flag, which is why the flag is set
          // afterwards and only this row keeps it.
          validateRanges();
          SaleRange editedItem = editor.getItem();
          editedItem.setLastEditedRow(true);
          editor.save();
          dataProvider.refreshAll();
          fromField.focus();
          refreshDataProvider();
        });
    Button cancelButton = new Button(VaadinIcon.CLOSE.create(),
        (ComponentEventListener<ClickEvent<Button>> & Serializable) event -> {
          // cancel fires the cancel listener, which restores the row; validity is then recomputed
          // on the restored values.
          editor.cancel();
          validateRanges();
          refreshDataProvider();
        });

    // While an edit is open, Esc cannot close the dialog and the list cannot be restored or
    // extended.
    editor.addOpenListener((EditorOpenListener<SaleRange> & Serializable) editorOpenEvent -> {
      tempWindowRangeGrid.setCloseOnEsc(false);
      restoreRangeButton.setEnabled(false);
      addRangeButton.setEnabled(false);
    });

    // Undoes the validators' write-through, using the snapshot taken by the edit button.
    editor.addCancelListener(
        (EditorCancelListener<SaleRange> & Serializable) event -> {
          SaleRange item = editor.getItem();
          if (item != null) {
            item.setMin(currentEditingRange.getMin());
            item.setMax(currentEditingRange.getMax());
            item.setItemValid(currentEditingRange.isItemValid());
          }
        });

    // Esc is not re-enabled here; validateRanges re-enables it when no rows conflict.
    editor.addCloseListener((EditorCloseListener<SaleRange> & Serializable) event -> {
      restoreRangeButton.setEnabled(true);
      addRangeButton.setEnabled(true);
    });

    // Returns class names styled by the imported stylesheet. A row that is both invalid and last
    // edited gets the combined class instead of either single one.
    rangeGrid.setClassNameGenerator((SerializableFunction<SaleRange, String> & Serializable) range -> {
      SaleRange item = range;
      if (!item.isItemValid()
          && item.isLastEditedRow()) {
        return "last-edited-not-valid-row";
      }
      if (!item.isItemValid()) {
        return "not-valid-row";
      }
      if (item.isLastEditedRow()) {
        return "last-edited-row";
      }
      return null;
    });

    HorizontalLayout actions = new HorizontalLayout(
        saveRangeItem,
        cancelButton);
    actions.setPadding(false);
    cancelButton.addThemeVariants(ButtonVariant.LUMO_ICON,
        ButtonVariant.LUMO_ERROR);

    editColumn.setEditorComponent(actions);

    return tempWindowRangeGrid;
  }

  /**
   * Builds a new modal dialog on each plus click, with its own binder working on a fresh SaleRange
   * bean. Because setBean is used, valid values go straight into that bean, and the save button
   * appends the bean object itself to listRange.
   */
  private Dialog windowRange() {
    Binder<SaleRange> binder = new Binder<>(SaleRange.class);
    Dialog windowRange = new Dialog();
    windowRange.add("Добавление диапазона суммы по чеку");
    windowRange.setModal(true);
    windowRange.setCloseOnOutsideClick(false);
    windowRange.setResizable(false);
    windowRange.setDraggable(false);

    VerticalLayout content = new VerticalLayout();
    content.setSizeFull();
    content.setAlignItems(Alignment.CENTER);
    windowRange.add(content);

    TextField min = new TextField("Минимальная граница:");
    TextField max = new TextField("Максимальная граница:");
    min.setWidth("100%");
    max.setWidth("100%");
    FormLayout fl = new FormLayout(min, max);
    fl.setSizeFull();

    content.add(fl);

    HorizontalLayout editFooter = new HorizontalLayout();
    editFooter.setWidth("100%");
    editFooter.setHeight("40px");
    Button saveButton = new Button("Сохранить");
    saveButton.setSizeUndefined();
    editFooter.add(saveButton);
    saveButton.addClickListener(
        (ComponentEventListener<ClickEvent<Button>> & Serializable) event -> {
          SaleRange rangeElement = binder.getBean();
          // The validators already reject bounds that are present in listRange. contains here
          // compares all four fields through Lombok equals.
          if (listRange.contains(rangeElement)) {
            Notification.show("Диапазон уже содержится в фильтре отчета");
          } else {
            listRange.add(rangeElement);
            validateRanges();
            // Set after validateRanges, which clears every last-edited flag, so the new row is the
            // one highlighted.
            rangeElement.setLastEditedRow(true);
            refreshDataProvider();
            windowRange.close();
          }
        });
    content.add(editFooter);

    binder.removeBean();
    binder
        .addStatusChangeListener((StatusChangeListener & Serializable) e -> saveButton.setEnabled(
            e.getBinder().isValid()));

    // The bean starts as 0–1. Bindings added after setBean take their initial field values from
    // it.
    binder.setBean(new SaleRange(0, 1));
    min.addBlurListener(
        (ComponentEventListener<BlurNotifier.BlurEvent<TextField>> & Serializable) event -> binder.validate());
    max.addBlurListener(
        (ComponentEventListener<BlurNotifier.BlurEvent<TextField>> & Serializable) event -> binder.validate());

    binder.forField(min)
        .asRequired("Поле должно быть заполнено")
        .withConverter(new StringToIntegerConverter(EMPTY_FIELD_VALUE, VALIDATION_ERROR_MESSAGE))
        .withValidator(new IntValidator(false,
            false, 0, Integer.MAX_VALUE, true))
        .withValidator((Validator<Integer> & Serializable) (value, valueContext) -> {
          // Writes min into the bean, so the order check and the duplicate check see the pair
          // being entered.
          SaleRange bean = binder.getBean();
          if (bean != null && value != null) {
            bean.setMin(value);
            if (bean.getMax() != null
                && RangeUtils.getNotNullMaxRangeValue(bean.getMax()).compareTo(value) < 0) {
              return ValidationResult.error("Некорректный диапазон");
            }
            // The new bean is not in listRange yet, so no identity exclusion is needed here,
            // unlike in the grid's duplicate validator.
            return isCurrentRangeExist(bean);
          }
          return ValidationResult.ok();
        })
        .bind(
            (ValueProvider<SaleRange, Integer> & Serializable) SaleRange::getMin,
            (Setter<SaleRange, Integer> & Serializable) SaleRange::setMin
        );
    // A blank max converts to null, so it adds an open-ended range, printed with ∞.
    binder.forField(max)
        .withNullRepresentation("")
        .withConverter(new StringToIntegerConverter(null, VALIDATION_ERROR_MESSAGE))
        .withValidator(new IntValidator(true,
            false, 0, Integer.MAX_VALUE, true))
        .withValidator((Validator<Integer> & Serializable) (value, valueContext) -> {
          SaleRange bean = binder.getBean();
          if (bean != null) {
            bean.setMax(value);
            if (bean.getMin() != null
                && bean.getMin().compareTo(RangeUtils.getNotNullMaxRangeValue(value)) >= 0) {
              return ValidationResult.error("Некорректный диапазон");
            }
            return isCurrentRangeExist(bean);
          }
          return ValidationResult.ok();
        })
        .bind(
            (ValueProvider<SaleRange, Integer> & Serializable) SaleRange::getMax,
            (Setter<SaleRange, Integer> & Serializable) SaleRange::setMax
        );

    // Fires the status listener, so the save button's state matches the starting bean as soon as
    // the dialog opens.
    binder.validate();
    return windowRange;
  }

  /**
   * Recomputes the flags and the Ок/Esc state from scratch. Every row starts valid and
   * unhighlighted. Then any two distinct rows that are equal, or that RangeUtils.isOverlappedBy
   * reports as overlapping, both become invalid, and closing is blocked.
   */
  private void validateRanges() {
    setCloseEnabled(true);
    // The guard is needed: on an empty list, subList(0, -1) would throw.
    if (CollectionUtils.isNotEmpty(listRange)) {
      for (SaleRange range : listRange) {
        range.setItemValid(true);
        range.setLastEditedRow(false);
      }

      // The outer loop covers indices 0..n-2 and the inner loop 1..n-1, skipping the same object,
      // so every pair is checked at least once. With three rows, the checks are exactly (0,1),
      // (0,2) and (1,2).
      for (SaleRange mainRange : listRange.subList(0, listRange.size() - 1)) {
        for (SaleRange secondRange : listRange.subList(1, listRange.size())) {

          if (mainRange == secondRange) {
            continue;
          }

          if (mainRange.equals(secondRange)
              || RangeUtils.isOverlappedBy(mainRange, secondRange)) {
            mainRange.setItemValid(false);
            secondRange.setItemValid(false);
            setCloseEnabled(false);
          }
        }
      }
    }
  }

  /**
   * Fails when any row has the same min and max as the given range. Objects.equals lets two null
   * maxima match.
   */
  private ValidationResult isCurrentRangeExist(SaleRange currentEditingRange) {
    return listRange.stream()
        .anyMatch(rangeItem ->
            Objects.equals(rangeItem.getMin(), currentEditingRange.getMin())
                && Objects.equals(rangeItem.getMax(), currentEditingRange.getMax()))
        ? ValidationResult.error("Данный диапазон уже присутствует")
        : ValidationResult.ok();
  }

  /**
   * Swaps in a provider over a sorted snapshot of listRange, so the grid lists rows by min. Rows
   * added to or removed from listRange appear only after the next call.
   */
  private void refreshDataProvider() {
    dataProvider =
        new ListDataProvider<>(listRange.stream()
            .sorted(Comparator.comparing(SaleRange::getMin))
            .collect(Collectors.toList()));
    rangeGrid.setDataProvider(dataProvider);
    dataProvider.refreshAll();
  }

  /**
   * Enables or disables both ways of leaving the grid dialog, Ок and Esc, together.
   */
  private void setCloseEnabled(boolean isEnabled) {
    closeRangeGridShow.setEnabled(isEnabled);
    windowRangeGrid.setCloseOnEsc(isEnabled);
  }

  /**
   * Lombok generates getters, setters, equals and hashCode over all four fields. The boolean
   * getters keep the field names, e.g. isItemValid(), and the setters are setItemValid and
   * setLastEditedRow.
   */
  @Data
  public static class SaleRange {

    private Integer min;
    private Integer max;
    /**
     * Drive row styling. validateRanges resets and recomputes isItemValid; isLastEditedRow marks
     * the row just saved or added.
     */
    private boolean isItemValid;
    private boolean isLastEditedRow;

    public SaleRange(Integer min, Integer max) {
      this.min = min;
      this.max = max;
      this.isItemValid = true;
      this.isLastEditedRow = false;
    }

    @Override
    public String toString() {
      // Gives e.g. "500-1000", or "50001-∞" when max is null. This is the form shown in the
      // read-only text area.
      return String.format("%s-%s", min, (max != null) ? max : Character.toString('∞'));
    }
  }
}
