/*
 * Edits one tree menu item in a dictionary editor, where the item is a root menu, a sub-menu or an
 * action, chosen by the menu type passed to showView. showView stores the parent menu code and
 * type, then shows either the name field or the action grid, and initCustomBinding binds whichever
 * of the two fits the stored type. initRefModel loads the actions tied to the menu command, plus a
 * command lookup used by the grid's description column. On save, addModel and updateModel run the
 * item through createModel, which fills its menu, action, action parameter, menu item and
 * composite key for the stored type before the base class stores it.
 */
package su.obvaza.controlcenter.views.dicts.menu;

import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.DataProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.server.Setter;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TextField;
import com.vaadin.ui.components.grid.GridSingleSelect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.api.CmActionsApiImpl;
import su.obvaza.controlcenter.services.v2.api.CommandOperationsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TreeMenuItemsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ActionParameter;
import su.obvaza.controlcenter.services.v2.models.CmAction;
import su.obvaza.controlcenter.services.v2.models.CommandOperation;
import su.obvaza.controlcenter.services.v2.models.Menu;
import su.obvaza.controlcenter.services.v2.models.MenuItem;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.TreeMenuItem;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.dicts.BaseObjectDictionaryEditView;

/**
 * Request scope gives each web request its own instance, so the per-item fields below are not
 * shared between requests.
 */
@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class TreeMenuItemEditView extends BaseObjectDictionaryEditView<TreeMenuItem, SimpleMap> {

  @UiField
  private Grid<CmAction> actionGrid;
  @UiField
  private TextField name;

  @Autowired
  private CommandOperationsApiImpl commandsApi;
  @Autowired
  private CmActionsApiImpl cmActionsApi;

  /**
   * Wraps actionList itself; initRefModel refills that same list and refreshes, so the list
   * reference must stay the same.
   */
  private ListDataProvider dataProvider;
  private List<CmAction> actionList = new ArrayList<>();
  /**
   * Keyed by command id and filled by initRefModel; the description column reads it, so it must be
   * loaded before rows render.
   */
  private Map<Integer, CommandOperation> commandOperations;
  /**
   * Set by showView and read later by createModel and initCustomBinding, which get no type or
   * parent argument of their own.
   */
  private String parentMenuCode;
  private TreeMenuItem.MenuTypeEnum menuTypeEnum;
  /**
   * Exposes the grid's selection as a single value, so the binder can tie the chosen row to the
   * item's CmAction.
   */
  private GridSingleSelect<CmAction> gridSingleSelect;

  public TreeMenuItemEditView(@Autowired TreeMenuItemsApiImpl treeMenuItemsApi) {
    super(TreeMenuItem.class, (DictionaryCRUDApi) treeMenuItemsApi);

    dataProvider = DataProvider.ofCollection(actionList);
    actionGrid.setDataProvider(dataProvider);

    actionGrid.addColumn((ValueProvider<CmAction, Object> & Serializable) CmAction::getCmActionName)
        .setCaption("Наименование действия")
        .setId("commandName");

    // An empty command code, or one with no loaded command, shows the fallback caption; for
    // example, code 5 with no command 5 in the map gives the fallback.
    actionGrid.addColumn((ValueProvider<CmAction, String> & Serializable) cmAction -> {
      if (!ObjectUtils.isEmpty(cmAction.getCommandCode())) {
        CommandOperation command = commandOperations.get(cmAction.getCommandCode());
        if (!ObjectUtils.isEmpty(command)) {
          return command.getDescription();
        }
      }
      return "Неизвестно";
    }).setCaption("Команда").setId("description");

    gridSingleSelect = new GridSingleSelect<>(actionGrid);
  }

  @Override
  protected String getTitleTextSuffix() {
    return "пункта меню";
  }

  @Override
  protected SimpleString addModel(TreeMenuItem model) {
    // The base class receives the item only after createModel has filled its nested objects and
    // key.
    return super.addModel(createModel(model));
  }

  @Override
  protected void updateModel(TreeMenuItem model, SimpleMap id, List<String> fields) {
    // createModel changes the model in place and its return value is ignored; the key passed on is
    // the rebuilt one from the model, not the id argument.
    createModel(model);
    super.updateModel(model, model.getPk(), fields);
  }

  @Override
  protected void initRefModel() {
    super.initRefModel();

    DataSource dataSource = DictionaryRoutingDataSource.getDataSource();

    // Cleared first so that repeated calls replace the rows rather than append duplicates.
    actionList.clear();
    // Ids of the commands matching the menu command name, for the shop and cluster of the current
    // routing data source.
    final Set<Integer> ids = commandsApi.findFieldMap(
        new FilterBuilder().add("commandName", "COMMAND_MENU").build(),
        dataSource.getShopId(), dataSource.getClusterId(), "commandName").keySet();

    // Keeps only actions whose command code is one of those ids; the ids are turned into strings
    // for the filter.
    actionList.addAll(cmActionsApi.find(
        new FilterBuilder().add("commandCode", ids.stream()
            .map(String::valueOf)
            .collect(Collectors.toList()), false, true).build(),
        dataSource.getShopId(), dataSource.getClusterId()));
    // Collectors.toMap throws IllegalStateException if two commands share an id.
    commandOperations = commandsApi.findAll(dataSource.getShopId(), dataSource.getClusterId())
        .stream().collect(Collectors.toMap(CommandOperation::getId, commandOperation -> commandOperation));

    // Drops any selection left over from the previously edited item before the rows change.
    actionGrid.deselectAll();
    dataProvider.refreshAll();
  }

  public void showView(TreeMenuItem obj, String parentId,
                       BiConsumer<TreeMenuItem, ActionView> acceptConsumer,
                       Consumer<TreeMenuItem> cancelConsumer,
                       ActionView action,
                       TreeMenuItem.MenuTypeEnum menuTypeEnum) {

    parentMenuCode = parentId;
    this.menuTypeEnum = menuTypeEnum;
    super.showView(obj, parentId, acceptConsumer, cancelConsumer, action);

    // A null type hides both components; MENU and SUB_MENU show only the name field, and ACTION
    // shows only the grid.
    name.setVisible(!ObjectUtils.isEmpty(menuTypeEnum) && menuTypeEnum != TreeMenuItem.MenuTypeEnum.ACTION);
    actionGrid.setVisible(!ObjectUtils.isEmpty(menuTypeEnum) && menuTypeEnum == TreeMenuItem.MenuTypeEnum.ACTION);
  }

  /**
   * The type is copied onto the model before branching; a null menuTypeEnum makes the switch throw
   * NullPointerException.
   */
  private TreeMenuItem createModel(TreeMenuItem model) {
    model.setMenuType(menuTypeEnum);
    switch (menuTypeEnum) {
      case MENU: return createRootTreeMenuItem(model);
      case SUB_MENU: return createSubTreeMenuItem(model);
      case ACTION: return createActionTreeMenuItem(model);
      default: return model;
    }
  }

  private TreeMenuItem createRootTreeMenuItem(TreeMenuItem model) {
    // Existing nested objects are reused, so an edit updates them rather than replacing them; the
    // name field feeds both the menu name and the action name.
    Menu menu = !ObjectUtils.isEmpty(model.getMenu()) ? model.getMenu() : new Menu();
    menu.setMenuName(name.getValue());
    model.setMenu(menu);

    CmAction cmAction = !ObjectUtils.isEmpty(model.getCmAction()) ? model.getCmAction() : new CmAction();
    cmAction.setCmActionName(name.getValue());
    // Log mode and the service-menu flag default to 0 only when they are empty, so values that are
    // already set survive an edit.
    cmAction.setLogMode(!ObjectUtils.isEmpty(cmAction.getLogMode()) ?  cmAction.getLogMode() : 0);
    cmAction.setNotShowInServiceMenu(!ObjectUtils.isEmpty(cmAction.getNotShowInServiceMenu()) ?  cmAction.getNotShowInServiceMenu() : 0);

    // Links the action to its menu by storing the menu code as the parameter value; the action's
    // parameter list becomes this single entry.
    ActionParameter actionParameter = !ObjectUtils.isEmpty(model.getActionParameter()) ? model.getActionParameter() : new ActionParameter();
    actionParameter.setCmActionCode(cmAction.getCmActionCode());
    actionParameter.setParameterValue(menu.getMenuCode());
    cmAction.setActionParameter(Arrays.asList(actionParameter));

    model.setCmAction(cmAction);

    // Primary key is built from the menu code and the action code
    SimpleMap simpleMap = !ObjectUtils.isEmpty(model.getPk()) ? model.getPk() : new SimpleMap();
    // Each key part is added only when its code exists, so a new item with no codes yet gets an
    // empty or partial key; menu code "M1" with action code 7 gives menuCode "M1" and cmActionCode
    // "7".
    if (!ObjectUtils.isEmpty(menu.getMenuCode())) {
      simpleMap.putValueItem("menuCode", menu.getMenuCode());
    }
    if (!ObjectUtils.isEmpty(cmAction.getCmActionCode())) {
      simpleMap.putValueItem("cmActionCode", cmAction.getCmActionCode().toString());
    }
    model.setPk(simpleMap);

    return model;
  }

  private TreeMenuItem createSubTreeMenuItem(TreeMenuItem model) {
    // A sub-menu is built as a root item plus a menu item that places its action under the parent
    // menu.
    createRootTreeMenuItem(model);

    MenuItem menuItem = createMenuItem(parentMenuCode, model.getCmAction().getCmActionCode(), model.getMenuItem());

    model.setMenuItem(menuItem);
    return model;
  }

  private TreeMenuItem createActionTreeMenuItem(TreeMenuItem model) {
    // The action comes from the grid selection, which the binder writes into the model.
    CmAction cmAction = model.getCmAction();
    if (ObjectUtils.isEmpty(cmAction)) {
      // The warning tells the user, and the exception stops the save.
      Notification.show("Не выбрано действие", Notification.Type.WARNING_MESSAGE);
      throw new IllegalArgumentException("CmAction is null");
    }
    MenuItem menuItem = createMenuItem(parentMenuCode, cmAction.getCmActionCode(), model.getMenuItem());

    model.setMenuItem(menuItem);

    // Unlike the root case, this key uses the menu item code in place of the menu code.
    SimpleMap simpleMap = !ObjectUtils.isEmpty(model.getPk()) ? model.getPk() : new SimpleMap();
    if (!ObjectUtils.isEmpty(menuItem.getMenuItemCode())) {
      simpleMap.putValueItem("menuItemCode", menuItem.getMenuItemCode());
    }
    if (!ObjectUtils.isEmpty(cmAction.getCmActionCode())) {
      simpleMap.putValueItem("cmActionCode", cmAction.getCmActionCode().toString());
    }
    model.setPk(simpleMap);

    return model;
  }

  /**
   * The action code is always overwritten, while an existing menu code wins over the parent's; an
   * item already under "A" stays there when the parent is "B".
   */
  private static MenuItem createMenuItem(String parentMenuCode, Integer cmActionCode, MenuItem current) {
    MenuItem menuItem = !ObjectUtils.isEmpty(current) ? current : new MenuItem();

    menuItem.setCmActionCode(cmActionCode);
    menuItem.setMenuCode(!ObjectUtils.isEmpty(menuItem.getMenuCode()) ? menuItem.getMenuCode() : parentMenuCode);

    return menuItem;
  }

  @Override
  protected void initCustomBinding() {
    // Both bindings are removed first so that an earlier type's binding does not stay active after
    // the type changes.
    binder.removeBinding(gridSingleSelect);
    binder.removeBinding(name);

    if (!ObjectUtils.isEmpty(menuTypeEnum) && menuTypeEnum != TreeMenuItem.MenuTypeEnum.ACTION) {
      // The setter does nothing, because createRootTreeMenuItem reads the name straight from the
      // field; the binding only loads the value and enforces the required check.
      binder.forField(name)
          .asRequired("Поле должно быть заполнено")
          .bind(
          (ValueProvider<TreeMenuItem, String> & Serializable)bean -> {
            // The getter checks the bean's own menu type, not the view's, and returns an empty
            // string for actions or a missing menu.
            if (!ObjectUtils.isEmpty(bean.getMenuType()) && bean.getMenuType() != TreeMenuItem.MenuTypeEnum.ACTION) {
              return !ObjectUtils.isEmpty(bean.getMenu()) ? bean.getMenu().getMenuName() : "";
            } else {
              return "";
            }
          },
          (Setter<TreeMenuItem, String> & Serializable)(bean, fieldvalue) -> {}
          );
    }
    if (!ObjectUtils.isEmpty(menuTypeEnum) && menuTypeEnum == TreeMenuItem.MenuTypeEnum.ACTION) {
      // An empty selection fails validation; a chosen action is written to the item, where
      // createActionTreeMenuItem reads it.
      binder.forField(gridSingleSelect)
          .withValidator((Validator<CmAction> & Serializable)(cmAction, context) -> {
            if (ObjectUtils.isEmpty(cmAction)) {
              return ValidationResult.error("Должен быть выбрано действие");
            }
            return ValidationResult.ok();
          })
          .bind((ValueProvider<TreeMenuItem, CmAction> & Serializable)TreeMenuItem::getCmAction,
          (Setter<TreeMenuItem, CmAction> & Serializable)TreeMenuItem::setCmAction);
    }
  }
}
