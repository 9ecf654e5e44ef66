/*
 * Edit form for an unload task: combo boxes, checkboxes and a multiselect of dictionaries are
 * bound to an UnloadElement. Cross-field validators tie the chosen dictionaries, the unload type,
 * the road type and global enrichment together. The constructor sets up the type and road-type
 * combo boxes, bindingFields adds the validators, and the @PostConstruct init loads dictionary
 * info, fills the multiselect and wires the listeners. Changing the type, road type or enrichment
 * checkbox re-runs the dependent validators, because those validators read components other than
 * their own field. listDictionaryInfo, loaded once in init, is shared by the caption generator and
 * the unloaders validator.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.Binder;
import com.vaadin.data.ErrorMessageProvider;
import com.vaadin.data.HasValue;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.event.selection.SingleSelectionListener;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.addons.ComboBoxMultiselect;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.v2.api.DictionaryInfoApiImpl;
import su.obvaza.controlcenter.services.v2.api.UnloadElementsApiImpl;
import su.obvaza.controlcenter.services.v2.models.DictionaryInfo;
import su.obvaza.controlcenter.services.v2.models.EnrichmentType;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.UnloadElement;
import su.obvaza.controlcenter.services.v2.models.UnloadElementType;
import su.obvaza.controlcenter.services.v2.models.UnloadRoadType;
import su.obvaza.controlcenter.validators.NullValueValidator;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;
import su.obvaza.vaadin.addons.fontawesome.FontAwesomeLabel;

@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class UnloadElementEditView extends BaseObjectTreeEditView<UnloadElement, String> {

  /**
   * Field-injected, so it is not available while the constructor runs; that is why dictionary
   * loading happens in init and not in the constructor.
   */
  @Autowired
  private DictionaryInfoApiImpl dictinfoapi;

  @UiField
  private TextField id;

  @UiField
  private TextField description;

  @UiField
  private CheckBox sendClear;

  @UiField
  private CheckBox launchEvent;

  @UiField
  private CheckBox enrichmentFromGlobal;

  @UiField
  private HorizontalLayout emptyDictionaryLay;

  @UiField
  private HorizontalLayout idleNodesLay;

  @UiField
  private CheckBox enableEmptyDictionary;

  @UiField
  private CheckBox enableForIdleNodes;

  @UiField
  private ComboBox<UnloadRoadType> unloadRoadType;

  @UiField
  private ComboBox<UnloadElementType> type;

  @UiField
  @PropertyConverter(ConverterType.SET_TO_LIST)
  private ComboBoxMultiselect<String> unloaders;

  /**
   * Info icon shown beside the empty-dictionary checkbox only while that checkbox is ticked; it is
   * created once in the constructor and then added or removed by the checkbox listener.
   */
  private FontAwesomeLabel infoEmptyDictionary;

  /**
   * Same pattern as infoEmptyDictionary, but for the idle-nodes checkbox and its layout.
   */
  private FontAwesomeLabel infoDictionaryForIdleNodes;

  private ListDataProvider<UnloadRoadType> dataProviderRoadType;

  private ListDataProvider<UnloadElementType> dataProviderUnloadType =
      new ListDataProvider<>(Arrays.asList(UnloadElementType.values()));

  /**
   * Filled in init and read by both the unloaders caption generator and the unloaders validator,
   * which look entries up by class name.
   */
  private List<DictionaryInfo> listDictionaryInfo;

  /**
   * Written by the unloaders validator before each failing return and read back by its error
   * message provider, so the message shown belongs to the last failed check.
   */
  private String messageUnloadsBinder;

  /**
   * Created here and attached to the road-type binding in bindingFields; init decides whether an
   * empty road type passes, based on whether the combo box is visible.
   */
  private NullValueValidator unloadRoadTypeEmptyValidator;

  public UnloadElementEditView(@Autowired UnloadElementsApiImpl api) {
    super(UnloadElement.class, api);
    // The type combo box offers every UnloadElementType, requires a selection and allows picking
    // only from the list.
    type.setDataProvider(dataProviderUnloadType);
    type.setEmptySelectionAllowed(false);
    type.setTextInputAllowed(false);
    // The intersection cast with Serializable makes the lambda serializable, as with the other
    // lambdas here. Captions come from the TYPE_UNLOAD_ELEMENT map keyed by enum value, and an
    // enum missing from the map gets a null caption.
    type.setItemCaptionGenerator(
        (ItemCaptionGenerator<UnloadElementType> & Serializable)
            item -> (String) ((Map<?, ?>) ConverterType.TYPE_UNLOAD_ELEMENT.getData()).get(item));

    unloadRoadTypeEmptyValidator = new NullValueValidator();
    dataProviderRoadType = new ListDataProvider<>(Arrays.asList(UnloadRoadType.values()));
    unloadRoadType.setDataProvider(dataProviderRoadType);
    unloadRoadType.setTextInputAllowed(false);
    unloadRoadType.setEmptySelectionAllowed(false);
    // The indicator is only visual; the real empty check is done by unloadRoadTypeEmptyValidator.
    unloadRoadType.setRequiredIndicatorVisible(true);
    unloadRoadType.setItemCaptionGenerator(
        (ItemCaptionGenerator<UnloadRoadType> & Serializable)
            item -> (String) ((Map<?, ?>) ConverterType.UNLOAD_ROAD_TYPE.getData()).get(item));
    infoEmptyDictionary = new FontAwesomeLabel(ObvazaFontAwesome.INFO_CIRCLE);
    infoEmptyDictionary.setDescription(
        "Если в выгружаемом справочнике отсутствуют данные, то при выгрузке соответствующие данные будут очищены на кассе");

    infoDictionaryForIdleNodes = new FontAwesomeLabel(ObvazaFontAwesome.INFO_CIRCLE);
    infoDictionaryForIdleNodes.setDescription(
        "Задача будет доступна для формирования полной выгрузки справочников по расписанию на узлы,"
            + " находящиеся в состоянии простоя");
  }

  @Override
  protected String getTitleTextSuffix() {
    return "задачи на выгрузку";
  }

  @Override
  protected void bindingFields(Binder<UnloadElement> binder, Map<String, BinderInfo<UnloadElement>> bindedFields) {
    // Base bindings are created first, so the builders looked up by property name below already
    // exist.
    super.bindingFields(binder, bindedFields);
    // Fails only for one combination: road CCS_MCS_CASH, type STORE and enrichment unticked. For
    // example, that road with type GLOBAL passes, and so does STORE with enrichment ticked. The
    // lambda ignores its argument and reads the live component values.
    bindedFields
        .get("enrichmentFromGlobal")
        .getBinderBuilder()
        .withValidator(
            (SerializablePredicate<Boolean> & Serializable)
                e ->
                    unloadRoadType.getValue() != UnloadRoadType.CCS_MCS_CASH
                        || type.getValue() != UnloadElementType.STORE
                        || enrichmentFromGlobal.getValue(),
            "Запрещено создавать задачу на выгрузку по магазинам для маршрута ЦКС-МКС-касса без обогащения из глобальных таблиц");

    // The validator builds its own error message, which the message provider then returns. It
    // follows the SET_TO_LIST converter, so it is handed the list.
    bindedFields
            .get("unloaders")
            .getBinderBuilder()
            .withValidator(
                (SerializablePredicate<List<String>> & Serializable)
                    e -> {
                      // Checks each selected dictionary in turn and stops at the first conflict.
                      // The message is the prefix, then that dictionary's display value, then the
                      // reason, so only one dictionary is ever reported.
                      DictionaryInfo dict;
                      // An empty selection fails with its own message before the prefix is set.
                      if (unloaders.getSelectedItems().isEmpty() || unloaders.getSelectedItems() == null) {
                        messageUnloadsBinder = "Задача на выгрузку должна содержать хотя бы один справочник";
                        return false;
                      }
                      Set<String> selectedTask = unloaders.getSelectedItems();
                      messageUnloadsBinder = "Справочник ";
                      for (String task : selectedTask) {
                        // Maps the selected class name back to its DictionaryInfo; the first match
                        // wins.
                        dict = listDictionaryInfo.stream()
                                .filter(k -> k.getClassName().equals(task))
                                .findFirst()
                                .orElse(null);
                        UnloadElementType unloadElementType = null;
                        if (type.getValue() != null) {
                          // A null limitation list counts as empty, so a dictionary with no type
                          // limits passes this check. For example, a dictionary limited by [STORE]
                          // fails while type STORE is selected.
                          unloadElementType =
                                  Optional.ofNullable(dict.getLimitationsTasksByType())
                                          .orElseGet(ArrayList::new)
                                          .stream()
                                          .filter(t -> t == type.getSelectedItem().get())
                                          .findFirst()
                                          .orElse(null);
                        }
                        if (unloadElementType != null) {
                          messageUnloadsBinder =
                              messageUnloadsBinder
                                  + dict.getDisplayValue()
                                  + " не может быть выбран c данным типом выгрузки";
                          return false;
                        }
                        UnloadRoadType roadType = null;
                        if (unloadRoadType.getValue() != null) {
                          // Same check against the road limitations, done only when a road type is
                          // chosen.
                          roadType =
                              Optional.ofNullable(dict.getLimitationsTasksByRoad())
                                      .orElseGet(ArrayList::new)
                                      .stream()
                                      .filter(t -> t == unloadRoadType.getSelectedItem().get())
                                      .findFirst()
                                      .orElse(null);
                        }
                        if (roadType != null) {
                          messageUnloadsBinder =
                              messageUnloadsBinder
                                  + dict.getDisplayValue()
                                  + " не может быть выбран с данным маршрутом выгрузки";
                          return false;
                        }
                        // Checked last, and only while the enrichment checkbox is ticked: a
                        // dictionary whose enrichment limitation is GLOBAL is then rejected.
                        if (enrichmentFromGlobal.getValue()
                                && dict.getLimitationTaskByEnrich() == EnrichmentType.GLOBAL) {
                          messageUnloadsBinder =
                              messageUnloadsBinder
                                  + dict.getDisplayValue()
                                  + " не может быть обогащен из глобальной таблицы";
                          return false;
                        }
                      }
                      return true;
                    }, (ErrorMessageProvider & Serializable) context -> messageUnloadsBinder);

    bindedFields
        .get("unloadRoadType")
        .getBinderBuilder()
        .withValidator(unloadRoadTypeEmptyValidator);
  }

  @PostConstruct
  private void init() {
    // Loaded once per view instance; the multiselect items and every later lookup use this
    // snapshot.
    listDictionaryInfo = dictinfoapi.getDictionaryInfo();
    // A set, so dictionaries that share a class name appear as a single item, and the caption uses
    // the first match.
    Set<String> listClassNameDictionaryInfo = new HashSet<>();
    for (DictionaryInfo element : listDictionaryInfo) {
      listClassNameDictionaryInfo.add(element.getClassName());
    }
    unloaders.setItems(listClassNameDictionaryInfo);
    unloaders.setItemCaptionGenerator(
        (ItemCaptionGenerator<String> & Serializable)
            item -> {
              DictionaryInfo dictionaryInfo =
                  listDictionaryInfo.stream()
                      .filter(x -> x.getClassName().equals(item))
                      .findFirst()
                      .orElse(null);
              if (dictionaryInfo == null) {
                return "";
              }
              // The caption joins the display value and the tables value.
              return dictionaryInfo.getDisplayValue() + "" + dictionaryInfo.getTables();
            });

    // Both validators read the type and road type as well as their own field, so they are re-run
    // explicitly when either selection changes. filter also refreshes the enrichment checkbox
    // state.
    type.addSelectionListener(
        (SingleSelectionListener<UnloadElementType> & Serializable)
            e -> {
              filter();
              binder.getBinding("enrichmentFromGlobal").get().validate();
              binder.getBinding("unloaders").get().validate();
            });
    unloadRoadType.addSelectionListener(
        (SingleSelectionListener<UnloadRoadType> & Serializable)
            e -> {
              filter();
              binder.getBinding("enrichmentFromGlobal").get().validate();
              binder.getBinding("unloaders").get().validate();
            });

    // Road type is hidden in SINGLE hierarchy mode, and an empty road type is then allowed by its
    // validator.
    unloadRoadType.setVisible(getHierarchyMode() != HierarchyMode.SINGLE);
    unloadRoadTypeEmptyValidator.setEmptyAllowed(!unloadRoadType.isVisible());
    enableEmptyDictionary.addValueChangeListener(
        (HasValue.ValueChangeListener<Boolean> & Serializable)
            e -> {
              // BooleanUtils.isTrue treats null as false, so an unset checkbox also hides the info
              // icon.
              if (!BooleanUtils.isTrue(e.getValue())) {
                emptyDictionaryLay.removeComponent(infoEmptyDictionary);
              } else {
                emptyDictionaryLay.addComponent(infoEmptyDictionary);
                emptyDictionaryLay.setComponentAlignment(
                    infoEmptyDictionary, Alignment.TOP_CENTER);
              }
            });

    enableForIdleNodes.addValueChangeListener(
        (HasValue.ValueChangeListener<Boolean> & Serializable)
            e -> {
              if (!BooleanUtils.isTrue(e.getValue())) {
                idleNodesLay.removeComponent(infoDictionaryForIdleNodes);
              } else {
                idleNodesLay.addComponent(infoDictionaryForIdleNodes);
                idleNodesLay.setComponentAlignment(
                    infoDictionaryForIdleNodes, Alignment.TOP_CENTER);
              }
            });

    // Ticking enrichment can make an already selected dictionary invalid, so the unloaders check
    // is run again.
    enrichmentFromGlobal.addValueChangeListener(
        (HasValue.ValueChangeListener<Boolean> & Serializable)
            event -> binder.getBinding("unloaders").get().validate());
  }

  /**
   * Clears any filters on both data providers, then enables or disables the enrichment checkbox
   * for the current type.
   */
  private void filter() {
    dataProviderRoadType.clearFilters();
    dataProviderUnloadType.clearFilters();
    displayCheckBoxEnrichmentFromGlobal(type.getValue());
  }

  /**
   * Changes only the enabled state and the tooltip; the checkbox value is left as it is.
   */
  private void displayCheckBoxEnrichmentFromGlobal(UnloadElementType unloadType) {
    if (unloadType == UnloadElementType.GLOBAL) {
      enrichmentFromGlobal.setEnabled(false);
      enrichmentFromGlobal.setDescription(
          "При типе выгрузки \"Глобальная\" данный параметр недоступен");
    } else {
      enrichmentFromGlobal.setEnabled(true);
      enrichmentFromGlobal.setDescription("");
    }
  }

  @Override
  protected void beforeFormOpenActions() {
    super.beforeFormOpenActions();
    // Id is editable only when adding a new task and read-only for existing ones.
    id.setReadOnly(ActionView.ADD != getAction());

    // Sets the enrichment checkbox from the loaded model's type, so the form opens in the same
    // state the type selection listener would produce.
    displayCheckBoxEnrichmentFromGlobal(getModel().getType());
  }
}
