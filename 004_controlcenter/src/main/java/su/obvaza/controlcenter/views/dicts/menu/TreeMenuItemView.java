/*
 * Request-scoped Vaadin screen for editing the menu tree: a grid lists each TreeMenuItem in one
 * HTML column as an icon plus its escaped name, and a read-only binding shows the selected item's
 * name in a label. The add menu, add submenu and add action buttons, and editing, all pass through
 * the five-argument showView, which forwards to TreeMenuItemEditView with the parent menu code
 * taken from the current selection. The up and down buttons ask the API to move the current item
 * and then refresh the shared dataProvider, which createDataProvider must have created first.
 * Which buttons are enabled is recomputed from the selected item's menu type, and the selection
 * saved before an add is restored once the add finishes.
 */
package su.obvaza.controlcenter.views.dicts.menu;

import com.vaadin.data.ReadOnlyHasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.server.SerializableConsumer;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.renderers.HtmlRenderer;

import java.io.Serializable;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.api.CommandOperationsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TreeMenuItemsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.TreeMenuItem;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.dicts.BaseObjectDictionaryView;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class TreeMenuItemView extends BaseObjectDictionaryView<TreeMenuItem, SimpleMap> {
    @UiField
    private Button elementDown;

    @UiField
    private Button elementUp;

    @UiField
    private Label name;

    @UiField
    @PropertyConverter(ConverterType.MENU_TYPE)
    private Label menuType;

    @UiField
    private Button addMenuBtn;

    @UiField
    private Button addSubMenuBtn;

    @UiField
    private Button addActionBtn;

    @Autowired
    private TreeMenuItemsApiImpl menusApi;

    @Autowired
    private CommandOperationsApiImpl commandsApi;

    /**
     * Kept from the constructor argument; the move handlers and the data provider both use this
     * reference.
     */
    private TreeMenuItemsApiImpl treeMenuItemsApi;

    private TreeMenuItemEditView treeMenuItemEditView;

    /**
     * Set only in createDataProvider and reused by every refreshAll call here, so refreshing
     * before the provider is created would fail.
     */
    private ConfigurableFilterDataProvider dataProvider;

    /**
     * Grid selection saved when the edit view opens, so that changed can select the same row again
     * after an add.
     */
    private TreeMenuItem oldSelectedValue;

    public TreeMenuItemView(@Autowired TreeMenuItemsApiImpl treeMenuItemsApi, @Autowired TreeMenuItemEditView treeMenuItemEditView) {
        super(TreeMenuItem.class, (DictionaryCRUDApi) treeMenuItemsApi, treeMenuItemEditView, false);

        this.treeMenuItemsApi = treeMenuItemsApi;
        this.treeMenuItemEditView = treeMenuItemEditView;

        elementDown.setIcon(ObvazaFontAwesome.ARROW_DOWN);
        elementUp.setIcon(ObvazaFontAwesome.ARROW_UP);

        // Moves the current item one position down for the active shop and cluster; the grid is
        // refreshed only when the API reports true, and nothing happens when no object is current.
        elementDown.addClickListener((Button.ClickListener & Serializable) event -> {
            DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
            if (currentObject != null && this.treeMenuItemsApi.downMenuItem(dataSource.getShopId(), dataSource.getClusterId(), currentObject.getMenuItem().getMenuItemCode())) {
                dataProvider.refreshAll();
            }
        });

        elementUp.addClickListener((Button.ClickListener & Serializable) event -> {
            DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
            if (currentObject != null && this.treeMenuItemsApi.upMenuItem(dataSource.getShopId(), dataSource.getClusterId(), currentObject.getMenuItem().getMenuItemCode())) {
                dataProvider.refreshAll();
            }
        });

        // Runs alongside the base class remove handling: with nothing left selected, up/down are
        // disabled, and enabledAddBtn(null) disables add action and add submenu.
        removeBtn.addClickListener((Button.ClickListener & Serializable) listener -> {
            enabledUpDown(false);
            enabledAddBtn(null);
        });

        // Read-only binding: the label shows the action name for ACTION items and the menu name
        // for MENU and SUB_MENU items, and is empty when the item, its type or the referenced
        // action or menu is missing. The null setter in bind means the field is never written
        // back.
        binder.forField(new ReadOnlyHasValue<>((SerializableConsumer<TreeMenuItem> & Serializable) item -> {
            if (!ObjectUtils.isEmpty(item) && !ObjectUtils.isEmpty(item.getMenuType())) {
                switch (item.getMenuType()) {
                    case ACTION:
                        name.setValue(!ObjectUtils.isEmpty(item.getCmAction()) ? item.getCmAction().getCmActionName() : "");
                        break;
                    case MENU:
                    case SUB_MENU:
                        name.setValue(!ObjectUtils.isEmpty(item.getMenu()) ? item.getMenu().getMenuName() : "");
                        break;
                }
            } else {
                name.setValue("");
            }
        }))
            .bind((ValueProvider<TreeMenuItem, TreeMenuItem> & Serializable)item -> item, null);

        // Each add button opens the edit form with no object and a fixed menu type; changed is
        // called with all=true so the whole grid is refreshed after the add.
        if (addMenuBtn != null) {
            addMenuBtn.setIcon(ObvazaFontAwesome.TOOLBOX);
            addMenuBtn.addClickListener((Button.ClickListener & Serializable) event -> showView(null,
                (ob, action) -> changed(ob, true, action),
                this::cancelFromEditView,
                ActionView.ADD, TreeMenuItem.MenuTypeEnum.MENU));
        }

        if (addSubMenuBtn != null) {
            addSubMenuBtn.setIcon(ObvazaFontAwesome.BOX);
            addSubMenuBtn.addClickListener((Button.ClickListener & Serializable) event -> showView(null,
                (ob, action) -> changed(ob, true, action),
                this::cancelFromEditView,
                ActionView.ADD, TreeMenuItem.MenuTypeEnum.SUB_MENU));
        }

        if (addActionBtn != null) {
            addActionBtn.setIcon(ObvazaFontAwesome.BOLT);
            addActionBtn.addClickListener((Button.ClickListener & Serializable) event -> showView(null,
                (ob, action) -> changed(ob, true, action),
                this::cancelFromEditView,
                ActionView.ADD, TreeMenuItem.MenuTypeEnum.ACTION));
        }
    }

    @Override
    protected void openEditorForm() {
        // Edits the current object with its own menu type, so the form matches what is being
        // edited; all=false limits the grid update. Assumes currentObject is non-null.
        showView(currentObject,
                (ob, action) -> changed(ob, false, action),
                this::cancelFromEditView,
                ActionView.EDIT, currentObject.getMenuType());
    }

    @Override
    protected String getRemoveMessage() {
        StringBuilder value = new StringBuilder();
        switch (currentObject.getMenuType()) {
            case ACTION:
                value.append("связь с действием \"")
                    .append(currentObject.getCmAction().getCmActionName())
                    .append("\"");
                break;

            case MENU:
                value.append("корневое меню \"")
                    .append(currentObject.getMenu().getMenuName())
                    .append("\"");
                break;

            case SUB_MENU:
                value.append("подменю \"")
                    .append(currentObject.getMenu().getMenuName())
                    .append("\"");
                break;

            default:
                value.append("неизвестно");
                break;
        }
        return String.format("Удалить %s?", value.toString());
    }

    @Override
    protected void createColumns(Grid<TreeMenuItem> objectsGrid) {
        // The column uses HtmlRenderer, so each name is escaped before it is placed next to the
        // icon markup. ACTION gets the bolt icon, MENU the toolbox and SUB_MENU the box, matching
        // the add buttons; any other type shows only the ninja icon with no name.
        objectsGrid.addColumn((ValueProvider<TreeMenuItem, String> & Serializable)item -> {
                TreeMenuItem treeMenu = item;
                StringBuilder value = new StringBuilder();
                switch (treeMenu.getMenuType()) {
                    case ACTION:
                        value.append(ObvazaFontAwesome.BOLT.getHtml())
                                .append(" ")
                                .append(escapeHtml(treeMenu.getCmAction().getCmActionName()));
                        break;

                    case MENU:
                        value.append(ObvazaFontAwesome.TOOLBOX.getHtml())
                                .append(" ")
                                .append(escapeHtml(treeMenu.getMenu().getMenuName()));
                        break;

                    case SUB_MENU:
                        value.append(ObvazaFontAwesome.BOX.getHtml())
                                .append(" ")
                                .append(escapeHtml(treeMenu.getMenu().getMenuName()));
                        break;

                    default:
                        value.append(ObvazaFontAwesome.USER_NINJA.getHtml());
                        break;
                }
                return value.toString();
        })
            .setCaption("Название")
            .setId("name")
            .setRenderer(new HtmlRenderer())
            .setSortable(false)
            .setHidable(false);
    }

    /**
     * Escapes the five HTML-special characters so names can sit next to icon markup in an
     * HtmlRenderer column. Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Null input
     * returns null, which StringBuilder.append writes as the text "null".
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        // The initial capacity is the input length; the builder grows whenever a character expands
        // into an entity.
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c); break;
            }
        }
        return out.toString();
    }

    @Override
    public String getTitle() {
        return "Дерево меню";
    }

    @Override
    protected void updateGrid(TreeMenuItem object, boolean all) {
        // Refreshes the provider first, then turns the update button back on, then lets the base
        // class apply its own grid update.
        dataProvider.refreshAll();
        if (updateGridBtn != null) {
            updateGridBtn.setEnabled(true);
        }
        super.updateGrid(object, all);
    }

    @Override
    protected void applyButtonPermissions() {
        // Runs after the base class permissions and so overrides them. Up/down are enabled for any
        // selected item that is not a root MENU, the two add buttons for any selected item that is
        // not an ACTION, and remove for any selection. Example: selecting an ACTION enables up,
        // down and remove but disables add action and add submenu.
        super.applyButtonPermissions();
        TreeMenuItem selected = objectsGrid.asSingleSelect().getValue();
        enabledUpDown(!ObjectUtils.isEmpty(selected) && selected.getMenuType() != TreeMenuItem.MenuTypeEnum.MENU);
        enabledAddBtn(selected);
        enableRemoveBtn(selected);
    }

    private void enabledUpDown(Boolean enable) {
        elementUp.setEnabled(enable);
        elementDown.setEnabled(enable);
    }

    private void enabledAddBtn(TreeMenuItem selected) {
        // A submenu or action can only hang under a menu or submenu, never under an action.
        addActionBtn.setEnabled(!ObjectUtils.isEmpty(selected) && selected.getMenuType() != TreeMenuItem.MenuTypeEnum.ACTION);
        addSubMenuBtn.setEnabled(!ObjectUtils.isEmpty(selected) && selected.getMenuType() != TreeMenuItem.MenuTypeEnum.ACTION);
    }

    private void enableRemoveBtn(TreeMenuItem selected) {
        removeBtn.setEnabled(selected != null);
    }

    @Override
    public void showView(TreeObject treeObj) {
        // After the base view is shown, the add menu button is enabled only when the commands
        // lookup for COMMAND_MENU in the current shop and cluster returns a non-empty result.
        super.showView(treeObj);

        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        addMenuBtn.setEnabled(!commandsApi.find(new FilterBuilder()
                        .add("commandName", "COMMAND_MENU").build(), dataSource.getShopId(), dataSource.getClusterId(), 0, 1, ObjectConverterType.SHORT)
                .isEmpty());

        // Re-applies the add and up/down rules to whatever row is still selected; the remove
        // button is not touched here.
        TreeMenuItem selected = getObjectGrid().asSingleSelect().getValue();
        enabledAddBtn(selected);
        enabledUpDown(!ObjectUtils.isEmpty(selected) && selected.getMenuType() != TreeMenuItem.MenuTypeEnum.MENU);
    }

    protected void showView(TreeMenuItem currentObject, BiConsumer<TreeMenuItem, ActionView> acceptConsumer, Consumer<TreeMenuItem> cancelConsumer, ActionView action, TreeMenuItem.MenuTypeEnum menuTypeEnum) {
        // The selection is saved before the edit view takes over, because changed restores it
        // after an add.
        TreeMenuItem curSelectedItem = objectsGrid.asSingleSelect().getValue();

        oldSelectedValue = curSelectedItem;

        String parentCodeMenu = null;
        // Only an add under a selected item that has a menu gets a parent code. When editing, or
        // when nothing is selected, null is passed, and changed then restores the saved selection
        // or clears it.
        if (action == ActionView.ADD && !ObjectUtils.isEmpty(curSelectedItem) && !ObjectUtils.isEmpty(curSelectedItem.getMenu())) {
            parentCodeMenu = curSelectedItem.getMenu().getMenuCode();
        }

        // The close shortcut is removed before the edit view opens.
        removeCloseShortcutListener();

        treeMenuItemEditView.showView(currentObject, parentCodeMenu, acceptConsumer, cancelConsumer, action, menuTypeEnum);
    }

    @Override
    protected void cancelFromEditView(TreeMenuItem object) {
        super.cancelFromEditView(object);
        // Reloads the grid rows after the base class cancel handling.
        dataProvider.refreshAll();
    }

    @Override
    protected void applyFromEditView(TreeMenuItem object, boolean updateAllRowsInGrid, ActionView action) {
        super.applyFromEditView(object, updateAllRowsInGrid, action);
        // Reloads the grid rows after the base class has applied the change.
        dataProvider.refreshAll();
    }

    @Override
    public ValueProvider<TreeMenuItem, SimpleMap> identifierGetter() {
        // Rows are identified by their primary key, so the grid and the data provider treat items
        // with equal keys as the same row.
        return (ValueProvider<TreeMenuItem, SimpleMap> & Serializable)item -> item.getPk();
    }

    @Override
    protected ConfigurableFilterDataProvider createDataProvider() {
        // The provider is stored in the field as well as returned, so the refresh calls in this
        // class act on the same instance the grid uses.
        dataProvider = new MenuDataProvider(treeMenuItemsApi, commandsApi, this::updateCountFooter, identifierGetter());
        return dataProvider;
    }

    @Override
    public void init() {
        // Initialises the base view without group operations.
        super.initWithoutGroupOperation();
    }

    @Override
    protected void changed(TreeMenuItem object, boolean all, ActionView action) {
        super.changed(object, all, action);
        // After an add, the selection saved in showView is selected again, or cleared when there
        // was none, and the button rules are then recomputed for that selection. Edits leave the
        // selection as it is.
        if (action == ActionView.ADD) {
            if (oldSelectedValue != null) {
                objectsGrid.select(oldSelectedValue);
            } else {
                objectsGrid.deselectAll();
            }
            applyButtonPermissions();
        }
    }
}
