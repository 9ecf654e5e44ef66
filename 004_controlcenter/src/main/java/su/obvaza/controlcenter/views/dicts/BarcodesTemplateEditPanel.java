/*
 * Provides the edit form for a single Barcodes record, with its fields injected through @UiField.
 * The constructor wires the tmcType choices from Dict.TMC_TYPE and sets caption generators for
 * three integer combos that look names up in id-to-name maps. attach() refills those maps for the
 * current shop and cluster, and in COPY mode switches the form to a deep clone of the model.
 * bindingFields adds an id uniqueness validator that runs through uniqueCheck. The API setters and
 * setAction must be called before attach, because attach and uniqueCheck use those fields.
 */
package su.obvaza.controlcenter.views.dicts;

import com.rits.cloning.Cloner;
import com.vaadin.data.Binder;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.AspectValueSetsApiImpl;
import su.obvaza.controlcenter.services.v2.api.BarcodessApiImpl;
import su.obvaza.controlcenter.services.v2.api.UnitssApiImpl;
import su.obvaza.controlcenter.services.v2.models.Barcodes;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.BaseEditViewPanel;

public class BarcodesTemplateEditPanel extends BaseEditViewPanel<Barcodes> {

  @UiField
  private TextField id;

  @UiField
  private TextField name;

  @UiField
  private TextField price;

  @UiField
  private TextField cquant;

  @UiField
  private ComboBox<Integer> measure;

  @UiField
  private TextField ntin;
  
  @UiField
  private ComboBox<Integer> aspectValueSetCode;
  
  @UiField
  private TextField quantDefault;
  
  @UiField
  private ComboBox<Integer> packingMeasure;
  
  @UiField
  private TextField packingPrice;
  
  @UiField
  private TextField minPrice;
  
  
  @UiField
  private TextField minRetailPrice;
  
  @UiField
  private TextField customsDeclarationNumber;
  
  @UiField
  private ComboBox<Integer> tmcType;
  
 
  @UiField
  private TextField packagecode;
  
  @UiField
  private TextField trucode;
  
  private UnitssApiImpl unitsApiImpl;

  private AspectValueSetsApiImpl aspectValueSetsApiImpl;

  private BarcodessApiImpl barcodessApiImpl;

  

  private ActionView action;

  /**
   * Id-to-name lookups that the caption generators read. attach() fills them, and the same map
   * objects are passed to setNewItemProviderInt.
   */
  private Map<Integer, String> measuresMap;
  private Map<Integer, String> packingMeasuresMap;
  private Map<Integer, String> aspectValuesMap;

  /**
   * Kept from bindingFields so that attach can run validation again; it is null until the base
   * class binds the fields.
   */
  private Binder<Barcodes> binder;

  public BarcodesTemplateEditPanel() {
    super(Barcodes.class);
    tmcType.setItems(Dict.TMC_TYPE.keySet());
    tmcType.setItemCaptionGenerator(Dict.TMC_TYPE::get);
    measuresMap = new HashMap<>();
    packingMeasuresMap = new HashMap<>();
    aspectValuesMap = new HashMap<>();
    
    ComponentUtils.autoRightPad(cquant, 3);
    ComponentUtils.autoRightPad(price, 2);
    ComponentUtils.autoRightPad(quantDefault, 3);
    ComponentUtils.autoRightPad(packingPrice, 2);
    ComponentUtils.autoRightPad(minPrice, 2);
    ComponentUtils.autoRightPad(minRetailPrice, 2);
    
    // Captions are built from the map each time they are shown, so before attach loads it, every
    // id shows the placeholder text followed by ComponentUtils.infoId(e). The intersection cast
    // makes the lambda Serializable so it can be stored with the Vaadin session.
    measure.setItemCaptionGenerator((ItemCaptionGenerator<Integer> & Serializable) e ->
        measuresMap.getOrDefault(e, "<объект не найден>") + ComponentUtils.infoId(e));
    
    aspectValueSetCode.setItemCaptionGenerator((ItemCaptionGenerator<Integer> & Serializable) e ->
        aspectValuesMap.getOrDefault(e, "<объект не найден>") + ComponentUtils.infoId(e));
    
    packingMeasure.setItemCaptionGenerator((ItemCaptionGenerator<Integer> & Serializable) e ->
        packingMeasuresMap.getOrDefault(e, "<объект не найден>") + ComponentUtils.infoId(e));
  }
    
  @Override
  public void load(UI ui) throws Exception {
    // ui.access runs the call while holding the UI session lock, which Vaadin requires when
    // components are changed outside a request thread.
    ui.access(() -> ComponentUtils.generatedNewValues(measure,
        packingMeasure,
        aspectValueSetCode));
  }

  @Override
  public void attach() {

    super.attach();

    // In COPY mode the form edits a deep clone, so changes do not reach the source record. The
    // clone's tprices list is emptied, and the original model's id is set to null.
    if (action == ActionView.COPY) {
      super.setModel(new Cloner().deepClone(super.getModel()));
      super.getModel().setTprices(new ArrayList<>());
      super.getOriginalModel().setId(null);
    }
    
    // Both lookups below are limited to the shop and cluster of the data source currently being
    // routed to.
    DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
    
    // A single units fetch feeds both the measure map and the packingMeasure map.
    Map<Integer, String> unitsList =  unitsApiImpl.findFieldMap(dataSource.getShopId(), dataSource.getClusterId(),
        "name");
    
    // The maps are cleared and refilled in place rather than replaced, because the caption
    // generators and item providers keep references to these same map objects.
    measuresMap.clear();
    measuresMap.putAll(unitsList);
    measure.setItems(measuresMap.keySet());
    
    aspectValuesMap.clear();
    aspectValuesMap.putAll(aspectValueSetsApiImpl.findFieldMap(dataSource.getShopId(), dataSource.getClusterId(),
        "name"));
    aspectValueSetCode.setItems(aspectValuesMap.keySet());


    packingMeasuresMap.clear();
    packingMeasuresMap.putAll(unitsList);
    packingMeasure.setItems(packingMeasuresMap.keySet());

    ComponentUtils.setNewItemProviderInt(measure, measuresMap, "<объект не найден>");
    ComponentUtils.setNewItemProviderInt(packingMeasure, packingMeasuresMap, "<объект не найден>");
    ComponentUtils.setNewItemProviderInt(aspectValueSetCode, aspectValuesMap, "<объект не найден>");
    
    // In COPY mode the id field still holds the source record's id, so validating at once marks it
    // as already used without waiting for input. The null check covers the case where
    // bindingFields has not run yet.
    if (binder != null && action == ActionView.COPY) {
      binder.validate();
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  protected void bindingFields(Binder<Barcodes> binder, Map<String, BinderInfo<Barcodes>> bindedFields) {

    // The validator ignores its argument and calls uniqueCheck, which reads the id TextField
    // itself. It is added to the builder before super.bindingFields receives it.
    bindedFields.get("id").getBinderBuilder().withValidator((SerializablePredicate<String> & Serializable) e -> uniqueCheck()
        , "Поле должно быть уникальным");

    super.bindingFields(binder, bindedFields);
    this.binder = binder;
  }
  
  @SuppressWarnings("unchecked")
  Boolean uniqueCheck() {
    // Example: when editing id "123" with the field left at "123", the check passes without a
    // backend query. In COPY mode, or when the id has changed, the API is queried for records that
    // use this id value, and the check passes only if none are found.
    if (action != ActionView.COPY && id.getValue().equals(getOriginalModel().getId())) {
      // подставляем тот же объект, у него есть id
      return true;
    }
    DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
    return barcodessApiImpl.findUsed("id", dataSource.getShopId(), dataSource.getClusterId(),
        id.getValue()).isEmpty();
  }

  public void setUnitsApiImpl(UnitssApiImpl unitsApiImpl) {
    this.unitsApiImpl = unitsApiImpl;
  }


  public void setAspectValueSetsApiImpl(AspectValueSetsApiImpl aspectValueSetsApiImpl) {
    this.aspectValueSetsApiImpl = aspectValueSetsApiImpl;
  }
  
  public void setBarcodessApiImpl(BarcodessApiImpl barcodessApiImpl) {
    this.barcodessApiImpl = barcodessApiImpl;
  }
 
  public void setAction(ActionView action) {
    this.action = action;
  }

  public ActionView getAction() {
    return action;
  }
}
