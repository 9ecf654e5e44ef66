/*
 * Manages a keyboard-key dictionary and a visual editor for keyboard layouts. The base dictionary
 * view shows the KbKey grid, and picking a model in typeKeyboard rebuilds keyboardPanel as a
 * read-only 21-column GridStackLayout with one button per model key. Clicking a key loads or
 * creates the KbKey for that keycode and the chosen context, then opens the edit view. Add and
 * edit modes build a movable grid instead, and every grid component has a KeyboardModelKey in
 * keysInfoForKBModel keyed by the component id. Keys without a keycode are listed in badButton,
 * which blocks saving. Save copies grid coordinates into the model and opens a modal to name and
 * persist it, and the flow relies on shared state in currentAction, selectKBModel and
 * keyCommandByContext.
 */
package su.obvaza.controlcenter.views.dicts.keyboard;

import com.vaadin.annotations.PropertyId;
import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.event.ShortcutAction;
import com.vaadin.event.ShortcutListener;
import com.vaadin.server.Sizeable;
import com.vaadin.shared.Registration;
import com.vaadin.ui.AbsoluteLayout;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.Panel;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;
import org.vaadin.alump.gridstack.GridStackCoordinates;
import org.vaadin.alump.gridstack.GridStackLayout;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.CaptionDisplayConverter;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.permission.PermissionRole;
import su.obvaza.controlcenter.permission.PermissionRoleService;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.api.CmActionsApiImpl;
import su.obvaza.controlcenter.services.v2.api.KbKeysApiImpl;
import su.obvaza.controlcenter.services.v2.api.KeyboardModelsApiImpl;
import su.obvaza.controlcenter.services.v2.models.CmAction;
import su.obvaza.controlcenter.services.v2.models.KbKey;
import su.obvaza.controlcenter.services.v2.models.KbKeyContext;
import su.obvaza.controlcenter.services.v2.models.KeyboardModel;
import su.obvaza.controlcenter.services.v2.models.KeyboardModelKey;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.dicts.BaseObjectDictionaryView;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Spring creates a new instance per request with no proxy; the generics tie the base dictionary
 * view to KbKey objects whose primary key is a SimpleMap.
 */
@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class KeyboardView extends BaseObjectDictionaryView<KbKey, SimpleMap> {

  /**
   * Type value that marks a clickable key in a KeyboardModelKey; any other type is rendered as a
   * blank Panel in browse mode.
   */
  private static final String BUTTON_TYPE = "button";
  /**
   * Map keys inside the SimpleMap primary key of a KbKey; a key is identified by its keycode
   * together with its context.
   */
  private static final String CONTEXT_PK = "context";
  private static final String KEYCODE_PK = "keycode";
  /**
   * Position string for AbsoluteLayout.addComponent that pins the delete button to the bottom edge
   * of each editable key cell.
   */
  private static final String STYLE_TRASH_BUTTON = "bottom:0%";
  private static final String STYLE_WIDGET_PANEL = "widget-panel";
  /**
   * Added next to every GridStackLayout(21) so that the styling matches the 21-column grid.
   */
  private static final String STYLE_GRID_STACK_21_COLUMN = "grid-column-21";

  /**
   * Holds keyboard model ids; the visible captions come from the keyboardType id-to-name map.
   */
  @UiField
  private ComboBox<String> typeKeyboard;

  /**
   * Offers the KbKeyContext values; the caption is looked up in the KBKEY_CONTEXT converter data
   * and falls back to the raw value when absent.
   */
  @UiField
  private ComboBox<String> contextKeyboard;

  @UiField
  private FormLayout contextKeyboardPanel;

  /**
   * Each layout-editing button carries the MANAGE_CASHES role requirement through PermissionRole.
   */
  @UiField
  @PermissionRole(requiredRoles = "MANAGE_CASHES")
  private Button editKeyboard;

  @UiField
  @PermissionRole(requiredRoles = "MANAGE_CASHES")
  private Button addKeyboard;

  @UiField
  @PermissionRole(requiredRoles = "MANAGE_CASHES")
  private Button saveKeyboard;

  @UiField
  @PermissionRole(requiredRoles = "MANAGE_CASHES")
  private Button deleteKeyboard;

  @UiField
  @PermissionRole(requiredRoles = "MANAGE_CASHES")
  private Button addKey;

  @UiField
  @PermissionRole(requiredRoles = "MANAGE_CASHES")
  private Button addEmpty;

  /**
   * Its content is either null or a GridStackLayout; checkUndefinedButton and buildSaveView cast
   * it to GridStackLayout.
   */
  @UiField
  private Panel keyboardPanel;

  /**
   * Handles of the listeners currently attached to addKey and addEmpty; they are removed before
   * new ones are bound to a fresh grid, otherwise one click would also add keys to grids already
   * replaced.
   */
  private Registration currentAddKeyListener;
  private Registration currentAddEmptyListener;

  //fields in Edit View
  @UiField
  @PropertyId("pk.keycode")
  private Label keycode;

  @UiField
  @PropertyId("pk.context")
  @PropertyConverter(ConverterType.KBKEY_CONTEXT)
  private Label context;

  @UiField
  private Label keyValue;

  @UiField
  private Label cmActionCode;

  /**
   * Turns action codes into action names; showView fills its name table before the grid is shown.
   */
  private CaptionDisplayConverter<Integer> actionConverter;

  @Autowired
  private CmActionsApiImpl cmActionsImpl;
  @Autowired
  private KeyboardModelsApiImpl keyboardModelImpl;

  //текущий выбранный шаблок клавиатуры (или еще не сохраненный)
  private KeyboardModel selectKBModel;

  /**
   * Null in browse mode, ADD or EDIT while a layout is edited; it picks the save branch and drives
   * which controls are enabled.
   */
  private ActionView currentAction;

  /**
   * Keyed by grid component id, which is the keycode for keys loaded from a model and a random id
   * for new ones; buildSaveView needs an entry for every component in the grid.
   */
  private Map<String, KeyboardModelKey> keysInfoForKBModel = new HashMap<String, KeyboardModelKey>();

  @Autowired
  private KeyboardPanelView embeddedKeyboardPanel;

  private Map<String, String> keyboardType;
  private ArrayList<String> keyboardTypeIds;
  private ListDataProvider<String> typeDataProvider;
  /**
   * Ids from keysInfoForKBModel whose KeyboardModelKey still has no keycode; rebuilt by
   * checkUndefinedButton.
   */
  private List<String> badButton = new ArrayList<>(); //id bad button

  //для вызова модального окна для ввода кода клавиши
  private KeyboardModelKeyView keyboardModelKeyView;
  //для вызова модального окна для ввода типа клавиатуры
  private KeyboardModelView keyboardModelView;

  @UiField
  private FormLayout notificationKeyboardPanel;
  @UiField
  private Label notification;

  private KbKeysApiImpl kbKeysApi;

  /**
   * Keycode to action for the selected context, used for key captions; a value may be null when
   * the key has no action.
   */
  private Map<String, CmAction> keyCommandByContext = new HashMap<>();
  /**
   * Keycode to browse-mode button, kept so captions can be redrawn when the context changes
   * without rebuilding the grid.
   */
  private Map<String, Button> listKeyboardModel = new HashMap<>();

  @UiField
  private TabSheet tabsheet;

  @UiField
  private VerticalLayout keyboardModelLayout;

  /**
   * The UiField components are used right after the super call, so the constructor relies on them
   * being in place by then.
   */
  public KeyboardView(@Autowired KbKeysApiImpl kbKeysApi,
      @Autowired ObjectFactory<KeyboardEditView> embeddedMolEditViewFactory) {

    super(KbKey.class, kbKeysApi, embeddedMolEditViewFactory.getObject());
    this.kbKeysApi = kbKeysApi;
    keyboardType = new HashMap<String, String>();
    keyboardTypeIds = new ArrayList<String>();
    // The provider wraps keyboardTypeIds itself, so fillTypeCombobox refills that list in place
    // and calls refreshAll instead of swapping providers.
    typeDataProvider = new ListDataProvider<>(keyboardTypeIds);
    typeKeyboard.setDataProvider(typeDataProvider);
    typeKeyboard.setItemCaptionGenerator(keyboardType::get);

    List<String> stringContextType =
        Arrays.asList(KbKeyContext.values()).stream().map(KbKeyContext::getValue)
            .collect(Collectors.toList());

    contextKeyboard.setItems(stringContextType);
    // The intersection cast with Serializable lets the lambda be serialized with the session, as
    // with the other listeners here.
    contextKeyboard.setItemCaptionGenerator((ItemCaptionGenerator<String> & Serializable) item -> {
      String e = item;
      String value = (String) ((Map) ConverterType.KBKEY_CONTEXT.getData()).get(e);
      return value != null ? value : e;
    });

    //create icons
    editKeyboard.setIcon(ObvazaFontAwesome.EDIT);
    addKeyboard.setIcon(ObvazaFontAwesome.PLUS);
    saveKeyboard.setIcon(ObvazaFontAwesome.SAVE);
    deleteKeyboard.setIcon(ObvazaFontAwesome.TRASH);
    deleteKeyboard.addStyleName("tree-action-panel-separator");
    addKey.setIcon(ObvazaFontAwesome.HOCKEY_PUCK);
    addEmpty.setIcon(ObvazaFontAwesome.SQUARE);
    actionConverter = new CaptionDisplayConverter<Integer>();
    createListener();
  }

  /**
   * Wires the toolbar buttons, selection changes and tab changes to the build methods; called once
   * from the constructor.
   */
  private void createListener() {
    saveKeyboard.addClickListener((Button.ClickListener & Serializable) click -> buildSaveView());
    editKeyboard.addClickListener((Button.ClickListener & Serializable) edit -> buildEditView());
    addKeyboard.addClickListener((Button.ClickListener & Serializable) add -> buildAddView());
    typeKeyboard
        .addValueChangeListener((HasValue.ValueChangeListener & Serializable) listener ->
            buildControlView()
        );
    deleteKeyboard
        .addListener(((com.vaadin.ui.Component.Listener & Serializable) delete -> {
          ConfirmDialog
              .show(UI.getCurrent(), "Шаблон клавиатуры:",
                  "Подтвердите удаление шаблона клавиатуры \""
                      + selectKBModel.getName() + "\"", "Удалить",
                  "Отменить",
                  (ConfirmDialog.Listener & Serializable) dialog -> {
                    // On confirm the model is deleted, the list is reloaded and the selection
                    // cleared; clearing fires buildControlView, which empties keyboardPanel.
                    if (dialog.isConfirmed()) {
                      keyboardModelImpl.delete(selectKBModel.getId());
                      fillTypeCombobox();
                      typeKeyboard.setSelectedItem(null);
                      setEnabledControlElement();
                    } else {
                      dialog.close();
                    }
                  }).setErrorHandler(BaseViewBuilder.getCcErrorHandler());
        }));

    contextKeyboard.addValueChangeListener((HasValue.ValueChangeListener & Serializable) listener ->
        setModelKeysCaption()
    );
    // Captions are redrawn whenever the keyboard-model tab becomes selected, using the context
    // chosen at that moment.
    tabsheet.addSelectedTabChangeListener((TabSheet.SelectedTabChangeListener & Serializable) event -> {
      if (StringUtils.equals(tabsheet.getSelectedTab().getId(), keyboardModelLayout.getId()))
        setModelKeysCaption();
    });
  }

  /**
   * Returns to browse mode: forgets the edit action and per-key state, then rebuilds the read-only
   * grid for the selected model or empties the panel when none is selected.
   */
  private void buildControlView() {
    currentAction = null;
    keysInfoForKBModel.clear();
    listKeyboardModel.clear();
    if (typeKeyboard.getValue() != null) {
      selectKBModel = keyboardModelImpl.get(typeKeyboard.getValue());
      // The first selection defaults the context to all contexts; setValue also fires the context
      // listener, and the action map is then loaded for that context before captions are built.
      if (StringUtils.isEmpty(contextKeyboard.getValue())) {
        contextKeyboard.setValue(KbKeyContext.ALLCONTEXT.getValue());
        getCommandByContext();
      }

      // A static grid stops keys from being dragged or resized in browse mode.
      GridStackLayout gridStack = new GridStackLayout(21);
      gridStack.addStyleName(STYLE_GRID_STACK_21_COLUMN);
      keyboardPanel.setContent(gridStack);
      gridStack.setSizeFull();
      gridStack.setStaticGrid(true);

      buildSelectedKeyboardModel(gridStack);
      // The add listeners are rebound to this grid even though addKey and addEmpty stay disabled
      // while currentAction is null.
      setConstrutorMaketKeyboardListener(gridStack);
      // With keysInfoForKBModel just cleared, badButton becomes empty, stale warning styles are
      // dropped and the notice and buttons are refreshed.
      checkUndefinedButton();
    } else {
      keyboardPanel.setContent(null);
    }

    setEnabledControlElement();
  }

  /**
   * Places each model key at its stored cell coordinates, as a Panel for non-button types or as a
   * button that opens the KbKey editor for that keycode in the current context.
   */
  private void buildSelectedKeyboardModel(GridStackLayout gridStack) {
    List<KeyboardModelKey> keyboardMaket = selectKBModel.getKeys();
    if (CollectionUtils.isNotEmpty(keyboardMaket)) {
      keyboardMaket.forEach(e -> {
        com.vaadin.ui.Component key;
        if (!BUTTON_TYPE.equals(e.getType())) {
          key = new Panel();
        } else {
          key = new Button();
          Button kb = (Button) key;
          kb.setHeight("100%");

          kb.addClickListener((Button.ClickListener & Serializable) click -> PermissionRoleService.wrapAction(() -> {
            // The keycode alone does not identify a KbKey, so a context is required before a
            // lookup can be made.
            if (StringUtils.isEmpty(contextKeyboard.getValue())) {
              Notification.show("Контекст не может быть пустым!");
            } else {
              KbKey kbKey = new KbKey();
              SimpleMap pk = new SimpleMap().putValueItem(KEYCODE_PK, e.getKeycode())
                  .putValueItem(CONTEXT_PK, contextKeyboard.getValue());
              kbKey.setPk(pk);
              kbKey.setKeyValue(e.getKeyValue());

              DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
              KbKey object = null;
              ActionView actionView = ActionView.EDIT;
              // A NOT_ACCEPTABLE status from the API is treated as "no such key yet" and switches
              // the view to ADD; any other API error is rethrown.
              try {
                object = kbKeysApi
                    .get(pk, dataSource.getShopId(), dataSource.getClusterId());
                embeddedKeyboardPanel.clearStateKeyboard();
              } catch (CsApiException csEx) {

                if (csEx.getHttpStatus() == HttpStatus.NOT_ACCEPTABLE) {
                  actionView = ActionView.ADD;
                } else {
                  throw csEx;
                }
              }

              // After a save the callback updates the dictionary grid, caches the key's action and
              // redraws this button's caption with it.
              showView(object, (ob, action) -> {
                changed(ob, true, action);
                changeCommandButton(ob);
                setKeyCaption(e, kb, e.getKeycode());
              }, this::cancelFromEditView, actionView);

              embeddedKeyboardPanel.clearStateKeyboard();

              // For a key not stored yet, the edit view gets a new KbKey prefilled with the
              // primary key and key value, with its controls opened as in edit mode.
              if (object == null) {
                ((KeyboardEditView) view).setAccessToControlElement(ActionView.EDIT);
                embeddedKeyboardPanel.clearStateKeyboard();
                view.setModel(kbKey);
              }
            }
          }));

          // The first caption uses keyCommandByContext, already loaded for the current context by
          // buildControlView.
          setKeyCaption(e, kb, e.getKeycode());

          listKeyboardModel.put(e.getKeycode(), kb);
        }

        // The id equals the keycode, and this is how the browse grid links components back to
        // model keys.
        key.setId(e.getKeycode());
        key.setSizeFull();
        // Coordinates and sizes are grid cells and are narrowed to int.
        gridStack.addComponent(key, e.getXcoordinates().intValue(), e.getYcoordinates().intValue(),
            e.getWidth().intValue(),
            e.getHeight().intValue());
      });
    }
  }

  /**
   * Clearing typeKeyboard fires buildControlView, which resets currentAction to null;
   * buldGridStackLayout runs afterwards and sets ADD, so this order keeps the add mode.
   */
  private void buildAddView() {
    selectKBModel = null;
    typeKeyboard.setValue(null);
    buldGridStackLayout(ActionView.ADD);
  }


  /**
   * Keeps selectKBModel and copies its keys into a new movable grid so the stored layout can be
   * changed.
   */
  private void buildEditView() {
    GridStackLayout gridStackNew = buldGridStackLayout(ActionView.EDIT);
    buildEditKeyboardMaket(gridStackNew);
  }

  /**
   * Starts an editable grid for ADD or EDIT: resets the key map, records the action and rebinds
   * the add buttons to the new grid, which is not static, so keys can be moved and resized.
   */
  private GridStackLayout buldGridStackLayout(ActionView actionView) {
    keysInfoForKBModel.clear();
    currentAction = actionView;
    GridStackLayout gridStackNew = new GridStackLayout(21);
    gridStackNew.addStyleName(STYLE_GRID_STACK_21_COLUMN);
    keyboardPanel.setContent(gridStackNew);
    gridStackNew.setSizeFull();

    setConstrutorMaketKeyboardListener(gridStackNew);
    checkUndefinedButton();
    setEnabledControlElement();

    return gridStackNew;
  }

  /**
   * Every grid component must have a keysInfoForKBModel entry; otherwise an error is shown and the
   * IllegalArgumentException stops the save. Coordinates are read back from the grid, so drags and
   * resizes are kept.
   */
  private void buildSaveView() {
    checkUndefinedButton();
    GridStackLayout gs = (GridStackLayout) keyboardPanel.getContent();
    List<KeyboardModelKey> keyList = new ArrayList<>();

    gs.iterator().forEachRemaining(component -> {
      KeyboardModelKey ki = keysInfoForKBModel.get(component.getId());
      if (ki == null) {
        Notification.show("Ошибка: KeyboardModelKey с id " + component.getId() + " нет в списке",
            Notification.Type.ERROR_MESSAGE);
        throw new IllegalArgumentException();
      }
      GridStackCoordinates coordinate = gs.getCoordinates(component);
      ki.setHeight(coordinate.getHeight());
      ki.setWidth(coordinate.getWidth());
      ki.setXcoordinates(coordinate.getX());
      ki.setYcoordinates(coordinate.getY());

      keyList.add(ki);
    });

    KeyboardModel km;
    // Edit reuses the selected model so its identity and name carry over; add starts from an empty
    // model.
    if (selectKBModel != null) {
      km = selectKBModel;
    } else {
      km = new KeyboardModel();
    }

    km.setKeys(keyList);
    // In add mode typeKeyboard was cleared by buildAddView, so the id passed here is null.
    saveModel(km, typeKeyboard.getValue());
  }

  /**
   * Reloads the actions for the chosen context and redraws each browse button from its model key;
   * with no selected model only the action map is refreshed.
   */
  private void setModelKeysCaption() {
    keyCommandByContext.clear();
    if (contextKeyboard.getValue() != null) {
      getCommandByContext();
      if (selectKBModel == null) {
        return;
      }
      // Collectors.toMap throws IllegalStateException on a repeated keycode, so keycodes must be
      // unique within a model.
      final Map<String, KeyboardModelKey> keys = selectKBModel.getKeys().stream()
          .collect(Collectors.toMap(KeyboardModelKey::getKeycode, e -> e));

      listKeyboardModel.forEach((k, b) -> {
        KeyboardModelKey key = keys.get(k);
        Button keyFromMaket = listKeyboardModel.get(k);
        setKeyCaption(key, keyFromMaket, k);
      });
    }
  }

  /**
   * Replaces the cached actions with the server's keycode-to-action map for the chosen context and
   * the shop and cluster of the current data source.
   */
  private void getCommandByContext() {
    keyCommandByContext.clear();
    DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
    keyCommandByContext.putAll(
        kbKeysApi
            .getCommandsByContext(contextKeyboard.getValue(), dataSource.getShopId(),
                dataSource.getClusterId()));

  }

  /**
   * Updates the cached action for the saved key's keycode: null action code stores null,
   * NOT_ACCEPTABLE stores a placeholder named with the id, and other API errors also leave null.
   */
  private void changeCommandButton(KbKey ob) {
    String keycodeObject = (String) ob.getPk().getValue().get(KEYCODE_PK);
    if (keycodeObject != null) {
      Integer cmactionCode = ob.getCmActionCode();
      CmAction action = null;
      if (cmactionCode != null) {
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        try {
          action = cmActionsImpl
              .get(cmactionCode, dataSource.getShopId(), dataSource.getClusterId());
        } catch (CsApiException e) {

          if (e.getHttpStatus() == HttpStatus.NOT_ACCEPTABLE) {
            action = new CmAction();
            action.setCmActionName("Объект не найден (id:" + cmactionCode + ")");
          }
        }
      }
      keyCommandByContext.put(keycodeObject, action);
    }
  }


  /**
   * Builds an HTML caption of escaped key value, two line breaks and escaped action name, plus a
   * plain-text tooltip. Example: key "F1" with action "Оплата" gives "F1<br><br>Оплата" and
   * "Клавиша: F1\nДействие: Оплата"; a null key or action gives empty parts.
   */
  private void setKeyCaption(KeyboardModelKey key, Button keyFromMaket, String keycode) {
    CmAction action = keyCommandByContext.get(keycode);
    String actionString = "";
    if (action != null) {
      actionString = action.getCmActionName();
    }
    String keyString = "";
    if (key != null) {
      keyString = key.getKeyValue();
    }
    keyFromMaket.setCaptionAsHtml(true);
    StringBuilder builder = new StringBuilder();
    builder.append(StringEscapeUtils.escapeHtml4(keyString));
    builder.append("<br>");
    builder.append("<br>");
    builder.append(StringEscapeUtils.escapeHtml4(actionString));

    keyFromMaket.setCaption(builder.toString());

    StringBuilder builderDescription = new StringBuilder();
    builderDescription.append("Клавиша: ");
    builderDescription.append(keyString);
    // Called with one argument, isNoneEmpty is true only for a non-empty action name, so keys
    // without an action get a one-line tooltip.
    if (StringUtils.isNoneEmpty(actionString)) {
      builderDescription.append("\n");
      builderDescription.append("Действие: ");
      builderDescription.append(actionString);
    }
    keyFromMaket.setDescription(builderDescription.toString());
  }


  // добавление элементов из шаблона клавиатуры
  private void buildEditKeyboardMaket(GridStackLayout gridStackNew) {
    List<KeyboardModelKey> keyboardMaket = selectKBModel.getKeys();
    if (CollectionUtils.isNotEmpty(keyboardMaket)) {

      selectKBModel.getKeys().forEach(k -> {

        String kbKeyCode = k.getKeycode();
        String keyvalue = k.getKeyValue();
        String keytype = k.getType();

        // локальная переменная, т.к. они добавляются через замыкание
        AbsoluteLayout pb = new AbsoluteLayout();
        pb.setId(kbKeyCode);
        pb.setStyleName(STYLE_WIDGET_PANEL);
        pb.setSizeFull();
        Button buttonDel = createDeleteButton();

        com.vaadin.ui.Component nb = null;

        if (BUTTON_TYPE.equals(k.getType())) {
          nb = new Button(keyvalue);
          Button b = (Button) nb;

          b.addClickListener((Button.ClickListener & Serializable) click -> createKeyForModel(b,
              kbKeyCode));
        } else {
          nb = new Panel();
        }

        KeyboardModelKey ki = new KeyboardModelKey();
        ki.setKeycode(kbKeyCode);
        // For a button this is its key value; a Panel gets no caption here, so its key value is
        // null.
        ki.setKeyValue(nb.getCaption());
        ki.setType(keytype);

        keysInfoForKBModel.put(kbKeyCode, ki);

        pb.addComponent(nb);
        nb.setSizeFull();
        pb.addComponent(buttonDel, STYLE_TRASH_BUTTON);
        gridStackNew.addComponent(pb, k.getXcoordinates(), k.getYcoordinates(), k.getWidth(),
            k.getHeight());
        gridStackNew.setComponentLocked(pb, true);

        // Removing both the map entry and the cell keeps buildSaveView from meeting a component
        // without an entry.
        buttonDel.addClickListener((Button.ClickListener & Serializable) del -> {
          keysInfoForKBModel.remove(pb.getId());
          gridStackNew.removeComponent(pb);
        });
      });
    }
  }

  /**
   * Derives enablement from the selection, model flags, currentAction and badButton. Example: a
   * standard model selected in browse mode shows the context panel, enables edit, disables delete
   * and keeps save, addKey and addEmpty disabled.
   */
  private void setEnabledControlElement() {
    boolean isSelectKeyboardModel = typeKeyboard.getValue() != null;
    boolean isStandartKeyboard = false;
    if (isSelectKeyboardModel) {
      isStandartKeyboard = BooleanUtils.isTrue(selectKBModel.getIsStandartModel());
    }
    // Context selection only matters for browse-mode lookups, so it is hidden while editing.
    contextKeyboardPanel.setVisible(isSelectKeyboardModel && currentAction != ActionView.EDIT);
    deleteKeyboard.setEnabled(isSelectKeyboardModel && !isStandartKeyboard);
    editKeyboard.setEnabled(isSelectKeyboardModel);
    addKeyboard.setEnabled(true);
    boolean isKeyboardModifier =
        currentAction == ActionView.EDIT || currentAction == ActionView.ADD;
    boolean isCorrectlyModifier = CollectionUtils.isEmpty(badButton);
    // Saving needs an add or edit session in which every key has a keycode.
    saveKeyboard.setEnabled(isCorrectlyModifier && isKeyboardModifier);

    addKey.setEnabled(isKeyboardModifier);
    addEmpty.setEnabled(isKeyboardModifier);

    notificationKeyboardPanel.setVisible(isKeyboardModifier);
  }

  @Override
  public String getTitle() {
    return "Клавиши";
  }

  /**
   * Clears both selections first, which fires their listeners, then reloads the id-to-name map of
   * keyboard models and refreshes the combobox.
   */
  private void fillTypeCombobox() {
    typeKeyboard.setValue(null);
    contextKeyboard.setValue(null);
    keyboardType.clear();
    keyboardType.putAll(keyboardModelImpl.findFieldMap("name"));
    keyboardTypeIds.clear();
    keyboardTypeIds.addAll(keyboardType.keySet());
    typeDataProvider.refreshAll();
  }

  /**
   * Action names and the model list must be loaded before the base view shows the dictionary,
   * because columns and captions read them.
   */
  @Override
  public void showView(TreeObject treeObj) {
    DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
    Map<Integer, String> actionNames = cmActionsImpl
        .findFieldMap(dataSource.getShopId(), dataSource.getClusterId(), "cmActionName");
    actionConverter.setNames(actionNames);
    fillTypeCombobox();
    setEnabledControlElement();
    super.showView(treeObj);
  }

  /**
   * Routes the cmActionCode label through actionConverter so it shows the action name instead of
   * the code.
   */
  @Override
  protected void bindingFields(Binder<KbKey> binder,
      Map<String, BinderInfo<KbKey>> bindedFields) {
    super.bindingFields(binder, bindedFields);
    bindedFields.get("cmActionCode").getBinderBuilder().withConverter(actionConverter);
  }


  /**
   * Keycode and context come from the primary key map; an unknown context shows as an empty
   * string, and the action column uses the same converter as the edit form.
   */
  @Override
  protected void createColumns(Grid<KbKey> objectsGrid) {
    objectsGrid.addColumn((ValueProvider<KbKey, Object> & Serializable) item -> {
      KbKey e = item;
      return e.getPk().getValue().get(KEYCODE_PK);
    })
        .setCaption("Код").setId(KEYCODE_PK).setSortable(false).setHidable(true);
    objectsGrid.addColumn((ValueProvider<KbKey, Object> & Serializable) item -> {
      KbKey e = item;
      return (String) ((Map) ConverterType.KBKEY_CONTEXT.getData())
          .getOrDefault(e.getPk().getValue().get(CONTEXT_PK), "");
    })
        .setCaption("Контекст").setId(CONTEXT_PK).setSortable(false).setHidable(true);
    objectsGrid
        .addColumn((ValueProvider<KbKey, Object> & Serializable) item -> item.getKeyValue())
        .setCaption("Название клавиши").setId("keyValue").setHidable(true);
    objectsGrid.addColumn((ValueProvider<KbKey, Object> & Serializable) item -> {
      KbKey e = item;
      return actionConverter.convertToPresentation(e.getCmActionCode(), null);
    }).setHandleWidgetEvents(true).setCaption("Действие").setId("cmActionCode").setHidable(true);
  }

  /**
   * Opens a modal where the key at kbKeycode is configured, using the shared key map; Ctrl+Enter
   * saves only when the save button is enabled, matching a click.
   */
  private void createKeyForModel(Button button, String kbKeycode) {
    Window windowNotification = new Window("Добавление клавиши");
    windowNotification.setWidth(70f, Sizeable.Unit.PERCENTAGE);
    windowNotification.setHeight(90f, Sizeable.Unit.PERCENTAGE);

    windowNotification.setModal(true);
    windowNotification.setClosable(true);
    windowNotification.setResizable(false);
    windowNotification.setDraggable(false);
    windowNotification.center();

    VerticalLayout content = new VerticalLayout();
    content.setSizeFull();
    windowNotification.setContent(content);

    keyboardModelKeyView = new KeyboardModelKeyView(embeddedKeyboardPanel, kbKeycode,
        keysInfoForKBModel);
    content.addComponent(keyboardModelKeyView);

    HorizontalLayout editFooter = new HorizontalLayout();
    editFooter.setWidth("100%");
    editFooter.setHeight("40px");
    Button saveButton = new Button("Сохранить");
    saveButton.setStyleName("small acceptBtn");
    saveButton.setSizeUndefined();
    editFooter.addComponent(saveButton);
    editFooter.setComponentAlignment(saveButton, Alignment.MIDDLE_RIGHT);
    content.addComponent(editFooter);
    content.setExpandRatio(editFooter, 0f);
    content.setExpandRatio(keyboardModelKeyView, 1f);

    keyboardModelKeyView.addValidationListener(saveButton);
    saveButton
        .addClickListener((Button.ClickListener & Serializable) click -> saveKey(button,
            windowNotification));

    ShortcutListener savePopupShortcutListener = new ShortcutListener("SavePopup",
        ShortcutAction.KeyCode.ENTER,
        new int[]{ShortcutAction.ModifierKey.CTRL}) {
      @Override
      public void handleAction(Object sender, Object target) {
        if (saveButton.isEnabled())
          saveKey(button,
              windowNotification);
      }
    };

    windowNotification.addShortcutListener(savePopupShortcutListener);

    UI.getCurrent().addWindow(windowNotification);
  }

  /**
   * Puts the configured key value on the grid button and rechecks unconfigured keys, which may
   * re-enable saving.
   */
  private void saveKey(Button button, Window windowNotification) {
    KeyboardModelKey km = keyboardModelKeyView.getKey();
    button.setCaption(km.getKeyValue());
    windowNotification.close();
    checkUndefinedButton();
  }

  // генерация уникального ui id компонента
  private static String getUniqueUiId(boolean isBound) {
    int result = 0;
    if (isBound) {
      result = ThreadLocalRandom.current().nextInt(2147482000, 2147482999);
    } else {
      result = ThreadLocalRandom.current().nextInt();
    }
    return String.valueOf(result);
  }

  /**
   * Binds addKey and addEmpty to the given grid, dropping earlier bindings through the stored
   * registrations.
   */
  private void setConstrutorMaketKeyboardListener(GridStackLayout gridStack) {
    //создание конструктора шаблона клавиатуры
    // слушатель добавления кнопки
    if (currentAddKeyListener != null) {
      currentAddKeyListener.remove();
    }
    Button.ClickListener newKeyNewKeyboardListener = new Button.ClickListener() {
      @Override
      public void buttonClick(Button.ClickEvent event) {
        // локальная переменная, т.к. они добавляются через замыкание
        AbsoluteLayout pb = new AbsoluteLayout();
        // The new key has no keycode, so checkUndefinedButton counts it as unconfigured until the
        // key dialog fills it.
        pb.setId(getUniqueUiId(false));
        pb.setStyleName(STYLE_WIDGET_PANEL);
        pb.setSizeFull();
        Button buttonDel = createDeleteButton();

        Button nb = new Button("Неизвестно");
        nb.addClickListener((Button.ClickListener & Serializable) click -> createKeyForModel(nb,
            pb.getId()));

        pb.addComponent(nb);
        nb.setSizeFull();
        pb.addComponent(buttonDel, STYLE_TRASH_BUTTON);

        // Added without coordinates, so the grid picks the position.
        gridStack.addComponent(pb);

        buttonDel.addClickListener((Button.ClickListener & Serializable) del -> {
          gridStack.removeComponent(pb);
          keysInfoForKBModel.remove(pb.getId());
          if (badButton.contains(pb.getId())) {
            badButton.remove(pb.getId());
            checkUndefinedButton();
          }
        });

        KeyboardModelKey ki = new KeyboardModelKey();
        ki.setType(BUTTON_TYPE);
        keysInfoForKBModel.put(pb.getId(), ki);
        checkUndefinedButton();
      }
    };

    currentAddKeyListener = addKey.addClickListener(newKeyNewKeyboardListener);

    // слушатель добавления пустой клавиши
    if (currentAddEmptyListener != null) {
      currentAddEmptyListener.remove();
    }
    Button.ClickListener newEmptyKeyboardListener = new Button.ClickListener() {
      @Override
      public void buttonClick(Button.ClickEvent event) {
        // локальная переменная, т.к. они добавляются через замыкание
        AbsoluteLayout pb = new AbsoluteLayout();
        String uiId;
        // Draws again until the id is not already used in keysInfoForKBModel.
        do {
          uiId = getUniqueUiId(true);
        } while (keysInfoForKBModel.containsKey(uiId));
        pb.setId(uiId);
        pb.setStyleName(STYLE_WIDGET_PANEL);
        pb.setSizeFull();
        Button buttonDel = createDeleteButton();

        Panel nb = new Panel();

        pb.addComponent(nb);
        nb.setSizeFull();

        pb.addComponent(buttonDel, STYLE_TRASH_BUTTON);
        gridStack.addComponent(pb);

        buttonDel.addClickListener((Button.ClickListener & Serializable) del -> {
          gridStack.removeComponent(pb);
          keysInfoForKBModel.remove(pb.getId());
        });
        gridStack.addComponent(pb);


        KeyboardModelKey ki = new KeyboardModelKey();
        // Empty cells use their own id as keycode, so they never count as unconfigured.
        ki.setKeycode(pb.getId());
        ki.setType("panel");
        keysInfoForKBModel.put(pb.getId(), ki);
      }
    };

    currentAddEmptyListener = addEmpty.addClickListener(newEmptyKeyboardListener);
  }

  /**
   * Recomputes badButton and restyles only what changed. Example: old [a, b] with b now configured
   * gives badButton [a] and oldBadButton [b], so b loses the warning style and a keeps it; then
   * the notice and buttons are updated.
   */
  private void checkUndefinedButton() {
    List<String> oldBadButton = new ArrayList<>();
    oldBadButton.addAll(badButton);
    badButton.clear();
    keysInfoForKBModel.entrySet().forEach(e -> {
      KeyboardModelKey ki = e.getValue();
      if (ki.getKeycode() == null) {
        badButton.add(e.getKey());
      }
    });
    oldBadButton.removeAll(badButton);
    GridStackLayout gs = (GridStackLayout) keyboardPanel.getContent();
    gs.iterator().forEachRemaining(component -> {

      if (oldBadButton.contains(component.getId())) {
        component.removeStyleName("keyboard-key-undefined");
      }

      if (badButton.contains(component.getId())) {
        component.addStyleName("keyboard-key-undefined");
      }
    });
    if (!CollectionUtils.isEmpty(badButton)) {
      notification.setValue(
          "Сохранение шаблона недоступно пока есть ненастроенные клавиши!");
    } else {
      notification.setValue("Сохранение шаблона клавиатуры доступно.");
    }
    setEnabledControlElement();
  }

  /**
   * Binds the model to a naming form in a modal; on save ADD adds it and takes the returned id,
   * EDIT updates it under idTypeKeyboard, and afterwards the editor state is dropped and the saved
   * model is reselected.
   */
  private void saveModel(KeyboardModel km, String idTypeKeyboard) {
    Window windowNotification = new Window("Сохранить клавиатуру");
    windowNotification.setWidth(40f, Sizeable.Unit.PERCENTAGE);
    windowNotification.setHeight(40f, Sizeable.Unit.PERCENTAGE);

    windowNotification.setModal(true);
    windowNotification.setClosable(true);
    windowNotification.setResizable(false);
    windowNotification.setDraggable(false);
    windowNotification.center();

    VerticalLayout content = new VerticalLayout();
    content.setSizeFull();
    windowNotification.setContent(content);

    VerticalLayout subContent = new VerticalLayout();
    subContent.setWidth("100%");

    keyboardModelView = new KeyboardModelView();
    content.addComponent(keyboardModelView);

    keyboardModelView.getBinder().setBean(km);

    HorizontalLayout editFooter = new HorizontalLayout();
    editFooter.setWidth("100%");
    editFooter.setHeight("40px");
    Button saveButton = new Button("Сохранить");
    saveButton.setStyleName("small acceptBtn");
    saveButton.setSizeUndefined();
    editFooter.addComponent(saveButton);
    editFooter.setComponentAlignment(saveButton, Alignment.MIDDLE_RIGHT);
    content.addComponent(editFooter);
    content.setExpandRatio(editFooter, 0f);
    content.setExpandRatio(keyboardModelView, 1f);

    keyboardModelView.addValidationListener(saveButton);
    saveButton.addClickListener((Button.ClickListener & Serializable) click -> {
      KeyboardModel newKm = keyboardModelView.getBinder().getBean();
      String viewTypeId = null;

      if (currentAction == ActionView.ADD) {
        viewTypeId = keyboardModelImpl.add(newKm).getValue();
      } else if (currentAction == ActionView.EDIT) {
        keyboardModelImpl.update(newKm, idTypeKeyboard, null);
        viewTypeId = idTypeKeyboard;
      } else {
        Notification.show("Нет выбранного действия!");
      }
      // The key map is cleared before reselection, so the browse grid is rebuilt from the saved
      // model.
      keysInfoForKBModel.clear();
      windowNotification.close();
      fillTypeCombobox();
      setEnabledControlElement();
      // Setting null first forces a value change even when the id equals the previous one, so
      // buildControlView always runs.
      typeKeyboard.setValue(null);
      typeKeyboard.setValue(viewTypeId);
    });

    content.setExpandRatio(editFooter, 0f);
    content.setExpandRatio(keyboardModelView, 1f);

    UI.getCurrent().addWindow(windowNotification);
  }

  /**
   * Small trash button with a fixed pixel size, placed in each editable cell.
   */
  private static Button createDeleteButton() {
    Button button = new Button();
    button.setIcon(ObvazaFontAwesome.TRASH);
    button.setWidth("31");
    button.setHeight("27");

    return button;
  }
}
