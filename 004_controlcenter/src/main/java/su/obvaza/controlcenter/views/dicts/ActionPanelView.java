/*
 * Lets a user browse action panels in a list and edit the selected one as a drag-and-drop grid of
 * touch buttons, one button per ActionPanelItem. Selecting a row deep-clones the panel into
 * panelObjectModel, fills the row and column combos, and builds a GridStackLayout through
 * buildGridStack and buildItems. The actualItems map, keyed by item code or by a temporary UUID,
 * is the working set of items, and the save button writes only its contents back. After every
 * layout change listenerGrid recomputes the overflow flags, which decide whether the grid may be
 * rebuilt, a button added or the panel saved. Each button's click handler opens itemsEdit and
 * passes the edited item back through a callback, with tempButtonId carrying the map key from the
 * click to that callback.
 */
package su.obvaza.controlcenter.views.dicts;

import com.rits.cloning.Cloner;
import com.vaadin.contextmenu.ContextMenu;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.server.Page;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.Label;
import com.vaadin.ui.MenuBar;
import com.vaadin.ui.Notification;
import com.vaadin.ui.Panel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.alump.gridstack.GridStackCoordinates;
import org.vaadin.alump.gridstack.GridStackLayout;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.permission.Permission;
import su.obvaza.controlcenter.permission.PermissionRole;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.ActionPanelItemsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ActionPanelsApiImpl;
import su.obvaza.controlcenter.services.v2.api.CmActionsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ActionPanel;
import su.obvaza.controlcenter.services.v2.models.ActionPanelItem;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * TouchMenu
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class ActionPanelView extends BaseObjectDictionaryView<ActionPanel, Integer> {

    /**
     * IntStream.range excludes its end, so the column choices run from 1 to 20 and the row choices
     * from 1 to 6; listenerGrid also treats any count above these bounds as overflow.
     */
    private final static List<Integer> columnCountValues = IntStream.range(1, 21).boxed().collect(Collectors.toList());
    private final static List<Integer> rowCountValues = IntStream.range(1, 7).boxed().collect(Collectors.toList());

    @UiField
    private Label titleLbl;
    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label code;
    @UiField
    @PropertyConverter(ConverterType.TOUCH_CONTEXT_TYPE)
    private Label context;
    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label page;
    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label rowCount;
    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label columnCount;
    /**
     * The editing controls require the MANAGE_CASHES role; touchPanel uses the NOT_ENABLED
     * restriction instead of the default one.
     */
    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private Button addItemBtn;
    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private Button saveItemBtn;
    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private Button deleteItemBtn;
    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES", action = Permission.ActionRestrict.NOT_ENABLED)
    private Panel touchPanel;
    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private ComboBox<Integer> rowPanel;
    @UiField
    @PermissionRole(requiredRoles = "MANAGE_CASHES")
    private ComboBox<Integer> columnPanel;

    /**
     * Editor for a single item; it returns its result through the callback that each button click
     * installs before opening it.
     */
    @Autowired
    private ActionPanelItemTemplateEditView itemsEdit;
    /**
     * Keys are the item code as a string, or a random UUID for items created in this session but
     * not yet saved; default buttons that were never edited have no entry, so they are not saved.
     */
    private Map<String, ActionPanelItem> actualItems;
    /**
     * Replaced by every buildGridStack call and set to null by clearActionPanelItems.
     */
    private GridStackLayout currentGridStack;
    /**
     * Deep copy of the selected panel; listenerGrid and isGridOverflow read the row count from it,
     * and isGridOverflow also reads the column count.
     */
    private ActionPanel panelObjectModel;
    /**
     * Set when a button is clicked and read in the editor callback, so that an edited item goes
     * back under the same map key.
     */
    private String tempButtonId;
    /**
     * Maps an action code to its name, used as the caption of a button whose item has no name.
     */
    private HashMap<Integer, String> actionMap = new HashMap<>();
    /**
     * Set only by listenerGrid and reset by the delete button; while either flag is true, the
     * combo listeners skip rebuilding and adding a button is refused.
     */
    private boolean isColumnOverflow;
    private boolean isRowOverflow;
    private final static String ROW_COLUMN_DENIED = "rows-columns-denied";
    @Autowired
    private ActionPanelItemsApiImpl actionPanelsItemApi;
    @Autowired
    private CmActionsApiImpl cmActionsApi;


    public ActionPanelView(@Autowired ActionPanelsApiImpl actionPanelsApi,
                           @Autowired ObjectFactory<ActionPanelEditView> embeddedEditViewFactory) {

        // The base view receives one edit view instance taken from the factory.
        super(ActionPanel.class, actionPanelsApi, embeddedEditViewFactory.getObject());

        addItemBtn.setIcon(ObvazaFontAwesome.PLUS);
        saveItemBtn.setIcon(ObvazaFontAwesome.SAVE);
        deleteItemBtn.setIcon(ObvazaFontAwesome.TRASH);

        rowPanel.setItems(rowCountValues);
        // The intersection cast makes the lambda Serializable so that the Vaadin session holding
        // it can be serialized; the same cast is used for every listener below.
        rowPanel.setItemCaptionGenerator((ItemCaptionGenerator<Integer> & Serializable) value -> "Количество строк:" + value);
        columnPanel.setItems(columnCountValues);
        columnPanel.setItemCaptionGenerator((ItemCaptionGenerator<Integer> & Serializable) value -> "Количество столбцов:" + value);

        // Only user changes are handled, so the programmatic setValue calls made on selection or
        // clearing do not rebuild anything. The row count goes into the model before listenerGrid
        // runs because listenerGrid reads rows from the model but columns from the combo.
        rowPanel.addValueChangeListener((HasValue.ValueChangeListener<Integer> & Serializable) e -> {
            if (e.isUserOriginated()) {
                panelObjectModel.setRowCount(rowPanel.getValue());
                listenerGrid();
                // перестроение сетки только при отсутствии переполнения
                if (!isColumnOverflow && !isRowOverflow) {
                    // Passing false keeps actualItems, so buttons that were already edited are
                    // laid out again at the coordinates stored in their items.
                    buildGridStack(columnPanel.getValue(), rowPanel.getValue(), false);
                }
            }

        });
        // Unlike the row handler, this one writes the new column count into the model only when
        // there is no overflow.
        columnPanel.addValueChangeListener((HasValue.ValueChangeListener<Integer> & Serializable) e -> {
            if (e.isUserOriginated()) {
                Integer column = columnPanel.getValue();
                listenerGrid();
                // перестроение сетки только при отсутствии переполнения
                if (!isColumnOverflow && !isRowOverflow) {
                    panelObjectModel.setColumnCount(column);
                    buildGridStack(column, rowPanel.getValue(), false);
                }
            }

        });

        addItemBtn.addClickListener((Button.ClickListener & Serializable) click -> {
            if (isGridOverflow()) {
                Notification.show("Не удалось создать новую клавишу. Увеличьте количество строк или столбцов", Notification.Type.WARNING_MESSAGE);
            } else {
                newTouchButton(null);
            }
        });

        // Coordinates are first copied from the grid into the items so that moved or resized
        // buttons keep their positions; only entries of actualItems become the panel's items.
        saveItemBtn.addClickListener((Button.ClickListener & Serializable) click -> {
            traceCoordinateElements();
            panelObjectModel.setActionPanelItems(new ArrayList<>(actualItems.values()));

            DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
            actionPanelsApi.update(panelObjectModel, panelObjectModel.getCode(), dataSource.getShopId(), dataSource.getClusterId(), null);
            // Items are fetched again by panel code so that the listed panel holds them as the
            // server now stores them, together with the current counts.
            List<ActionPanelItem> object = actionPanelsItemApi.find(new FilterBuilder().add("actionPanelCode", currentObject.getCode()).build(), dataSource.getShopId(), dataSource.getClusterId());
            currentObject.setActionPanelItems(object);
            currentObject.setRowCount(rowPanel.getValue());
            currentObject.setColumnCount(columnPanel.getValue());
            updateGrid(currentObject, false);
            Notification.show("Панель сохранена");
        });
        // Clears only the editor state: the stored panel keeps its layout until save is pressed,
        // which is why save is enabled again even if overflow had disabled it.
        deleteItemBtn.addClickListener((Button.ClickListener & Serializable) click -> {
            currentGridStack.removeAllComponents();
            actualItems.clear();
            Notification.show("Раскладка панели удалена");
            saveItemBtn.setEnabled(true);

            // With no buttons left nothing can overflow, so both flags and the combo styles are
            // reset without calling listenerGrid.
            isColumnOverflow = false;
            isRowOverflow = false;
            setRowAndColumnStyles(isRowOverflow, isColumnOverflow);
        });

        clearActionPanelItems();
    }

    /**
     * Отслеживание координаты и перезапись самой сеткой выбранных элементов
     */
    private void traceCoordinateElements() {
        // Buttons without an id are default placeholders with no item, so they are skipped.
        currentGridStack.forEach(gridItem -> {
            String id = gridItem.getId();
            if (StringUtils.isNotEmpty(id)) {
                ActionPanelItem item = actualItems.get(id);
                traceCoordinateElement(gridItem, item);
            }
        });
    }

    /**
     * Отслеживание координаты и перезапись самой сеткой одного выбранного элемента
     *
     * @param gridItem grid
     * @param item     item
     */
    private void traceCoordinateElement(com.vaadin.ui.Component gridItem, ActionPanelItem item) {
        if (item != null) {
            // Example: a button at grid x=0, y=2, width 2, height 1 gives the item column 1, row
            // 3, columnSpan 2, rowSpan 1.
            GridStackCoordinates coordinate = currentGridStack.getCoordinates(gridItem);
            item.setColumnSpan(coordinate.getWidth());
            item.setRowSpan(coordinate.getHeight());
            // координаты сетки начинаются с 0, у элементов панели - с 1
            item.setColumn(coordinate.getX() + 1);
            item.setRow(coordinate.getY() + 1);
        }
    }

    @Override
    public void showView(TreeObject treeObj) {
        super.showView(treeObj);

        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        // putAll keeps entries loaded by earlier calls and overwrites those with the same code.
        actionMap.putAll(cmActionsApi
                .findFieldMap(dataSource.getShopId(), dataSource.getClusterId(), "cmActionName"));
    }

    @Override
    public String getTitle() {
        return "Touch меню";
    }

    @Override
    protected ObjectConverterType getGridObjectConverterType() {
        return ObjectConverterType.SHORT;
    }

    @Override
    protected void createColumns(Grid<ActionPanel> userGrid) {
        gridFiltersService.addGridLongFilterToGrid(
                userGrid.addColumn((ValueProvider<ActionPanel, Integer> & Serializable) actionPanel -> actionPanel.getCode())
                        .setCaption("Код")
                        .setId("code")
                        .setHidable(true));
        // The TOUCH_CONTEXT_TYPE data maps a context code to its name; the same map feeds the
        // column value, with "Неизвестно" for unknown codes, and the filter combo.
        gridFiltersService.addGridComboBoxIntFilterToGrid(
                userGrid.addColumn((ValueProvider<ActionPanel, String> & Serializable) actionPanel ->
                        ((Map<Integer, String>) ConverterType.TOUCH_CONTEXT_TYPE.getData()).
                                getOrDefault(actionPanel.getContext(), "Неизвестно"))
                        .setCaption("Контекст")
                        .setId("context")
                        .setHidable(true),
                (Map<Integer, String>) ConverterType.TOUCH_CONTEXT_TYPE.getData());

        // Page, row and column count columns start hidden but the user can show them.
        userGrid.addColumn((ValueProvider<ActionPanel, Integer> & Serializable) actionPanel -> actionPanel.getPage())
                .setCaption("Страница")
                .setId("page")
                .setHidable(true)
                .setHidden(true);
        userGrid.addColumn((ValueProvider<ActionPanel, Integer> & Serializable) actionPanel -> actionPanel.getRowCount())
                .setCaption("Строк")
                .setId("rowCount")
                .setHidable(true)
                .setHidden(true);
        userGrid.addColumn((ValueProvider<ActionPanel, Integer> & Serializable) actionPanel -> actionPanel.getColumnCount())
                .setCaption("Колонок")
                .setId("columnCount")
                .setHidable(true)
                .setHidden(true);
    }

    @Override
    protected void doCustomActionSingleSelectGrid(HasValue.ValueChangeEvent<ActionPanel> event) {
        super.doCustomActionSingleSelectGrid(event);

        //быстрый сброс ошибочных значений при выборе новой
        rowPanel.removeStyleName(ROW_COLUMN_DENIED);
        columnPanel.removeStyleName(ROW_COLUMN_DENIED);
        // Clearing the editor first means that selecting nothing, or a panel without a code,
        // leaves an empty, disabled editor.
        touchPanel.setContent(null);
        panelObjectModel = null;

        // The panel is deep-cloned so that editing moves or resizes nothing in currentObject until
        // save replaces its items.
        if (currentObject != null && currentObject.getCode() != null) {
            // глубокая копия выбранной панели для редактирования
            panelObjectModel = new Cloner().deepClone(currentObject);
            Integer column = panelObjectModel.getColumnCount();
            Integer row = panelObjectModel.getRowCount();

            // These programmatic values are not user-originated, so the combo listeners above
            // ignore them.
            rowPanel.setValue(row);
            columnPanel.setValue(column);

            // true discards the actualItems of the previously selected panel before the grid is
            // filled.
            buildGridStack(column, row, true);

            addItemBtn.setEnabled(true);
            saveItemBtn.setEnabled(true);
            deleteItemBtn.setEnabled(true);
            rowPanel.setEnabled(true);
            columnPanel.setEnabled(true);

            // Отслеживание кол-ва кнопок и их места расположения
            listenerGrid();
        }
    }

    @Override
    protected void removeElement(ActionPanel currentObject) {
        super.removeElement(currentObject);
        clearActionPanelItems();
    }

    /**
     * Создание сетки клавиш панели
     * <p>
     * actualItems - контейнер временного хранения всех актуальных всегда взаимодействий кнопок с самим gird
     *
     * @param column            кол-во столбов
     * @param row               кол-во строк
     * @param isClearActualItem флаг переиспользования/ нового create -- для clear разукраски и перезаписи элементов
     * @return возвращение grid для дальнейшей передачи его изменений
     */
    private GridStackLayout buildGridStack(Integer column, Integer row, boolean isClearActualItem) {

        tempButtonId = null;
        // A fresh layout replaces the old one, and tempButtonId is cleared because the button it
        // referred to is gone.
        GridStackLayout gridStack = new GridStackLayout(column, row);

        // Grids wider than 8 columns get a style class named after their column count, for example
        // grid-column-12.
        if (column > 8) {
            gridStack.addStyleName("grid-column-" + column);
        }

        this.currentGridStack = gridStack;

        // After a drag or resize the items receive their new coordinates and the overflow check
        // runs again.
        gridStack.addGridStackMoveListener(e -> {
            traceCoordinateElements();
            listenerGrid();
        });

        gridStack.setSizeFull();
        touchPanel.setContent(gridStack);
        ContextMenu gridStackMenu = new ContextMenu(gridStack, true);
        // Offers the same add action as addItemBtn, with the same fullness check.
        gridStackMenu.addItem("Добавить клавишу", (MenuBar.Command & Serializable) selectedItem -> {
            if (isGridOverflow()) {
                Notification.show("Не удалось создать новую клавишу. Увеличьте количество строк или столбцов", Notification.Type.WARNING_MESSAGE);
            } else {
                newTouchButton(null);
            }
        });

        List<ActionPanelItem> items = panelObjectModel.getActionPanelItems();
        //Сброс actualItems при создании grid для новой панели
        if (isClearActualItem) {
            actualItems = new HashMap<>();
        }

        // Three cases: a fresh panel with no items gets placeholders, a fresh panel with items is
        // built from them, and otherwise the current actualItems are reused. Example: an empty
        // panel with 2 rows and 3 columns gets 6 default buttons.
        if (MapUtils.isEmpty(actualItems)) {
            Integer rowCurrent = panelObjectModel.getRowCount();
            if (CollectionUtils.isEmpty(items)) {
                // пустая панель заполняется кнопками по умолчанию на каждую ячейку
                for (int i = 0; i < rowCurrent * column; i++) {
                    newTouchButton(null);
                }
            } else {
                // Collectors.toMap throws IllegalStateException if two items share a code.
                Map<String, ActionPanelItem> itemsBuild = items.stream().collect(Collectors.toMap(item -> item.getCode().toString(), item -> item));

                buildItems(itemsBuild, true);
            }
        } else {
            // This branch runs only with the flag false, since true has just emptied the map
            // above.
            buildItems(actualItems, isClearActualItem);
        }

        return gridStack;
    }


    /**
     * Размер элемента по умолчанию при отсутствии значения
     *
     * @param size проверяемое значение
     * @return значение или 1, если оно не задано
     */
    private static int checkSizeItem(Integer size) {
        // Used for position and span alike, so a missing value places the item in the first row or
        // column with a size of one cell.
        return size == null ? 1 : size;
    }

    /**
     * Расставляет элементы пользователя на грид
     *
     * @param actualItemsBuild элементы для вставки
     */
    private void buildItems(Map<String, ActionPanelItem> actualItemsBuild, boolean isClearActualItem) {

        if (MapUtils.isNotEmpty(actualItemsBuild)) {
            for (Map.Entry<String, ActionPanelItem> entry : actualItemsBuild.entrySet()) {
                ActionPanelItem i = entry.getValue();
                // The arguments are column, row, columnSpan and rowSpan, read back in
                // newTouchButton as x, y, width and height. Example: column 3, row 2, spans 2 and
                // 1 with defaults filling nothing.
                GridStackCoordinates coordinates =
                        new GridStackCoordinates(checkSizeItem(i.getColumn()), checkSizeItem(i.getRow()),
                                checkSizeItem(i.getColumnSpan()), checkSizeItem(i.getRowSpan()));
                TouchButton itemButton = newTouchButton(coordinates);
                // The item name wins; otherwise the caption is the action name from actionMap.
                itemButton.setCaption(StringUtils.isNotEmpty(i.getName()) ? i.getName() : actionMap.get(i.getActionCode()));
                itemButton.setId(i.getCode() == null ? entry.getKey() : i.getCode().toString());
                //Цветовое различие кнопок
                String color = i.getColor();
                // Only on a fresh build are CSS rules added to the page and items recorded in
                // actualItems; Page.getCurrent() is null outside a request, and then both steps
                // are skipped.
                if (isClearActualItem && Page.getCurrent() != null) {
                    Page.Styles styles = Page.getCurrent().getStyles();
                    styles.add(".button_" + i.getColor() + " {background: #" + color + " !important;}");
                    //перезапись нового актуального
                    actualItems.put(i.getCode().toString(), i);
                }
                // The style class is added on every build; it relies on a rule with that name
                // added to the page earlier.
                itemButton.addStyleName("button_" + i.getColor());
            }
        }
    }


    /**
     * Отслеживание кол-ва кнопок и их места расположения
     */
    private void listenerGrid() {
        // Rows come from the model and columns from the combo; the row listener writes the model
        // before calling this, so both reflect the user's latest choice.
        Integer row = panelObjectModel.getRowCount();
        Integer column = columnPanel.getValue();

        isRowOverflow = false;
        isColumnOverflow = false;

        // проверка выхода элементов за пределы строк и столбцов
        Iterator<com.vaadin.ui.Component> iterator = currentGridStack.iterator();
        while (iterator.hasNext()) {
            GridStackCoordinates coordinate = currentGridStack.getCoordinates(iterator.next());
            // && binds tighter than ||, so a row count above 6 sets the flag no matter what the
            // buttons are. Example: with 4 rows, a button at y=3 with height 2 reaches 5 > 4 and
            // overflows.
            if (!isRowOverflow && coordinate.getHeight() + coordinate.getY() > row || row > 6) {
                isRowOverflow = true;
            }
            if (!isColumnOverflow && coordinate.getWidth() + coordinate.getX() > column || column > 20) {
                isColumnOverflow = true;
            }
        }

        // предупреждение о переполнении, стиль полей задается отдельно
        if (isRowOverflow && isColumnOverflow) {
            Notification.show("Превышено количество строк и столбцов - увеличьте значение или убедитесь, что строки и столбцы не превышают максимальное значение!", Notification.Type.WARNING_MESSAGE);
        } else if (isRowOverflow) {
            Notification.show("Превышено количество строк, увеличьте значение или убедитесь, что строки не превышают максимальное значение!", Notification.Type.WARNING_MESSAGE);
        } else if (isColumnOverflow) {
            Notification.show("Превышено число столбцов, увеличьте значение или убедитесь, что столбцы не превышают максимальное значение!", Notification.Type.WARNING_MESSAGE);
        }
        setRowAndColumnStyles(isRowOverflow, isColumnOverflow);
        // Save is possible only while every button fits inside the chosen rows and columns.
        saveItemBtn.setEnabled(!isRowOverflow && !isColumnOverflow);
    }

    /**
     * Установка css классов и для отображения переисполнения строк и столбцов
     *
     * @param row    есть ли переисполнение строк
     * @param column есть ли переисполнение столбцов
     */
    private void setRowAndColumnStyles(boolean row, boolean column) {
        // Each of the four flag combinations sets the denied style on both combos explicitly, so
        // no stale marking survives.
        if (row && column) {
            rowPanel.addStyleName(ROW_COLUMN_DENIED);
            columnPanel.addStyleName(ROW_COLUMN_DENIED);
        } else if (row) {
            rowPanel.addStyleName(ROW_COLUMN_DENIED);
            columnPanel.removeStyleName(ROW_COLUMN_DENIED);
        } else if (column) {
            rowPanel.removeStyleName(ROW_COLUMN_DENIED);
            columnPanel.addStyleName(ROW_COLUMN_DENIED);
        } else {
            rowPanel.removeStyleName(ROW_COLUMN_DENIED);
            columnPanel.removeStyleName(ROW_COLUMN_DENIED);
        }
    }

    /**
     * Создание кнопки на grid и настройка ее обработчиков
     *
     * @param coordinates выбранное место на grid
     * @return созданная кнопка
     */
    private TouchButton newTouchButton(GridStackCoordinates coordinates) {
        TouchButton touchButton = new TouchButton();

        // Удаление элемента из grid
        touchButton.addRemoveListener((Button.ClickListener & Serializable) del -> {
            // Removal drops the button and, if it has an id, its item, so the item is not saved.
            currentGridStack.removeComponent(touchButton);
            if (StringUtils.isNotEmpty(touchButton.getId())) {
                actualItems.remove(touchButton.getId());
            }
        });

        // Item coordinates are 1-based and the grid is 0-based; with no coordinates the layout
        // chooses where to place the button.
        if (coordinates != null) {
            // размещение кнопки по заданным координатам
            currentGridStack.addComponent(touchButton, coordinates.getX() - 1, coordinates.getY() - 1, coordinates.getWidth(),
                    coordinates.getHeight());
        } else {
            // Создаем дефолтную кнопку
            currentGridStack.addComponent(touchButton);
        }
        currentGridStack.setComponentLocked(touchButton, true);

        touchButton.addClickListener((Button.ClickListener & Serializable) click -> {
            GridStackCoordinates tempCoordinates = currentGridStack.getCoordinates(touchButton);
            // Grid positions are 0-based, so y must be less than the selected row count. Example:
            // with 3 rows a button at y=3 sits in a fourth row and only gets the warning.
            if (tempCoordinates != null && tempCoordinates.getY() < rowPanel.getValue()
                    && tempCoordinates.getX() < columnPanel.getValue()) {
                ActionPanelItem object = null;
                ActionView action = null;

                // Each click installs a new callback bound to this button, replacing the one set
                // by an earlier click.
                itemsEdit.setCallback(item -> {
                    Integer itemCode = item.getCode();
                    // A new item without a code gets a UUID key that also becomes the button id;
                    // otherwise the key is the id from the click or, failing that, the item code.
                    if (itemCode == null && tempButtonId == null) {
                        tempButtonId = UUID.randomUUID().toString();
                        actualItems.put(tempButtonId, item);
                        touchButton.setId(tempButtonId);
                    } else {
                        tempButtonId = tempButtonId == null ? itemCode.toString() : tempButtonId;
                        actualItems.put(tempButtonId, item);
                    }

                    //set Наименование
                    touchButton.setCaption(item.getActionCode().toString());
                    // The second caption replaces the first: the item name, or else the action
                    // name.
                    touchButton.setCaption(StringUtils.isNotEmpty(item.getName()) ? item.getName() : actionMap.get(item.getActionCode()));

                    //Цветовое различие кнопок
                    String color = item.getColor();
                    // A CSS rule for the item's color is added to the page and the button gets the
                    // matching class.
                    Page.Styles style = Page.getCurrent().getStyles();
                    style.add(".button_" + item.getColor() + " {background: #" + color + " !important; }");
                    touchButton.addStyleName("button_" + color);

                    // The item takes the button's current grid position so that it is placed the
                    // same way after a rebuild.
                    traceCoordinateElement(touchButton, item);
                });

                //Получение item (ActionPanelItem) из массива взаимодействий touchButton
                if (touchButton.getId() == null) {
                    // A button without an id opens the editor with a new item in ADD mode;
                    // otherwise the item is looked up under the button id in EDIT mode.
                    tempButtonId = null;
                    object = new ActionPanelItem();
                    action = ActionView.ADD;
                } else {
                    tempButtonId = touchButton.getId();
                    object = actualItems.get(touchButton.getId());
                    action = ActionView.EDIT;
                }
                itemsEdit.showView(object, action, this);
            } else {
                Notification.show("Клавиша для редактирования находится за допустимыми пределами", Notification.Type.WARNING_MESSAGE);
            }
        });
        return touchButton;
    }

    @Override
    public void closeView() {
        // The editor is emptied before the base class closes the view.
        clearActionPanelItems();
        super.closeView();
    }

    /**
     * Удаление данных из компонента с сохранением самой конструкции
     */
    private void clearActionPanelItems() {
        // actualItems is left as is; the next selection empties it when buildGridStack receives
        // true.
        this.panelObjectModel = null;
        this.currentGridStack = null;
        touchPanel.setContent(null);
        addItemBtn.setEnabled(false);
        saveItemBtn.setEnabled(false);
        deleteItemBtn.setEnabled(false);
        rowPanel.setValue(null);
        columnPanel.setValue(null);
        rowPanel.setEnabled(false);
        columnPanel.setEnabled(false);
    }

    /**
     * Сбрасывает текущую панель, если она среди удаляемых
     *
     * @param selectedObjects удаляемые панели
     * @return состояние удаления
     */
    @Override
    protected boolean checkForMultiDelRows(List<ActionPanel> selectedObjects) {
        // If the panel being edited is among those deleted, currentObject is dropped before the
        // base class deletes them.
        if (selectedObjects.contains(currentObject)) {
            currentObject = null;
        }
        return super.checkForMultiDelRows(selectedObjects);
    }

    /**
     * Захватило ли весь grid контентом
     *
     * @return заполнил ли нет
     */
    private boolean isGridOverflow() {
        // Adds up the area of every button and compares it with rows times columns from the model.
        // Example: 2 rows by 3 columns gives 6 cells; five 1x1 buttons cover 5, so another one can
        // be added.
        int currentGridSize = 0;
        boolean result = true;
        int maxCountItems = panelObjectModel.getRowCount() * panelObjectModel.getColumnCount();

        // With no grid or an active overflow the result stays true, so adding a button is refused.
        if (currentGridStack != null && !isRowOverflow && !isColumnOverflow) {
            for (com.vaadin.ui.Component component : currentGridStack) {
                GridStackCoordinates coordinate = currentGridStack.getCoordinates(component);
                currentGridSize += coordinate.getWidth() * coordinate.getHeight();
            }

            if (currentGridSize < maxCountItems) {
                result = false;
            }
        }
        return result;
    }

}
