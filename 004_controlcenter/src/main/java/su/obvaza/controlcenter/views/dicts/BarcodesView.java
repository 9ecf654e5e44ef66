/*
 * Provides the request-scoped dictionary view that lists Barcodes records in a grid and shows the
 * selected one in read-only labels. The constructor builds lazy converters that turn stored codes
 * into display names: TMC and unit codes are matched on "code", and aspect value sets on "id",
 * with "name" shown in each case. A map converter handles tmcType. createColumns uses these
 * converters for the lookup columns, and bindingFields attaches the same converters to the detail
 * labels. clearCache empties the converters' caches before the base cache is cleared.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.data.ValueProvider;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.IntegerMapToStringConvertor;
import su.obvaza.controlcenter.binding.LazyStringToObjectConverter;
import su.obvaza.controlcenter.services.v2.api.AspectValueSetsApiImpl;
import su.obvaza.controlcenter.services.v2.api.BarcodessApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.api.UnitssApiImpl;
import su.obvaza.controlcenter.services.v2.models.AspectValueSet;
import su.obvaza.controlcenter.services.v2.models.Barcodes;
import su.obvaza.controlcenter.services.v2.models.Tmc;
import su.obvaza.controlcenter.services.v2.models.Units;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class BarcodesView extends BaseObjectDictionaryView<Barcodes, String> {

  
  @UiField
  private Label code;
  
  @UiField
  private Label id;

  @UiField
  private Label name;

  @UiField
  private Label price;

  @UiField
  private Label cquant;

  @UiField
  private Label measure;

  @UiField
  private Label aspectValueSetCode;
  
  @UiField
  private Label quantDefault;
  
  @UiField
  private Label packingMeasure;
  
  @UiField
  private Label packingPrice;
  
  @UiField
  private Label minPrice;
  
  @UiField
  private Label minRetailPrice;
  
  @UiField
  private Label ntin;
  
  @UiField
  private Label customsDeclarationNumber;
  
  @UiField
  private Label tmcType;
  
  @UiField
  private Label packagecode;
  
  @UiField
  private Label trucode;

  @UiField
  private VerticalLayout picker;

  /**
   * Turns a Barcodes TMC code into the matching TMC name for the "code" column and label.
   */
  private LazyStringToObjectConverter<Tmc, String> tmcsLazyConverter;
  
  /**
   * Shared by measure and packingMeasure, so both columns and labels use one cache of unit names.
   */
  private LazyStringToObjectConverter<Units, Integer> unitsLazyConverter;
  
  private LazyStringToObjectConverter<AspectValueSet, Integer> aspectsLazyValueConverter;
  
  /**
   * Turns the integer tmcType into its caption from Dict.TMC_TYPE, the same dictionary the edit
   * panel's combo uses.
   */
  private IntegerMapToStringConvertor typsConvertor;

  public BarcodesView(@Autowired BarcodessApiImpl barcodesRepository, 
      @Autowired ObjectFactory<BarcodesEditView> embeddedBarcodesEditViewFactory,
      @Autowired UnitssApiImpl unitsApiImpl, @Autowired AspectValueSetsApiImpl aspectValueSetsApiImpl,
      @Autowired TmcsApiImpl tmcsApiImpl) {
    // The edit view is obtained once from the ObjectFactory and passed to the base class as the
    // embedded editor for this list.
    super(Barcodes.class, barcodesRepository, embeddedBarcodesEditViewFactory.getObject());
    unitsLazyConverter = new LazyStringToObjectConverter<>(unitsApiImpl, "code", "name");
    tmcsLazyConverter = new LazyStringToObjectConverter<>(tmcsApiImpl, "code", "name");
    aspectsLazyValueConverter = new LazyStringToObjectConverter<>(aspectValueSetsApiImpl, "id", "name");
    typsConvertor = new IntegerMapToStringConvertor();
    typsConvertor.setMap(Dict.TMC_TYPE);
  }

  @Override
  public String getTitle() {
    return "Штрих-коды";
  }

  @SuppressWarnings("unchecked")
  @Override
  protected void createColumns(Grid<Barcodes> objectsGrid) {

    // Only the id, name and ntin columns receive text filters through gridFiltersService. The
    // other columns can be shown or hidden but have no filter.
    gridFiltersService.addGridTextFilterToGridForDict(objectsGrid.addColumn(
            (ValueProvider<Barcodes, String> & Serializable) e -> e.getId())
            .setCaption("Штрих-код")
            .setId("id")
            .setHidable(true)
            .setWidth(110));


    gridFiltersService.addGridTextFilterToGridForDict(objectsGrid.addColumn((ValueProvider<Barcodes, String> & Serializable) e -> e.getName())
        .setCaption("Название")
        .setId("name")
        .setHidable(true));

    
    // Price, minPrice and minRetailPrice are visible by default, alongside id and name. Every
    // column after packingPrice starts hidden, and the user can switch it on.
    objectsGrid.addColumn(
        (ValueProvider<Barcodes, String> & Serializable) e -> e.getPrice())
    .setCaption("Цена")
    .setId("price")
    .setHidable(true);
    
    objectsGrid.addColumn(
        (ValueProvider<Barcodes, String> & Serializable) e -> e.getMinPrice())
    .setCaption("Минимальная цена")
    .setId("minPrice")
    .setHidable(true);
    
    objectsGrid.addColumn(
        (ValueProvider<Barcodes, String> & Serializable) e -> e.getMinRetailPrice())
    .setCaption("Минимальная розничная цена")
    .setId("minRetailPrice")
    .setHidable(true);
    
 
    objectsGrid.addColumn(
        (ValueProvider<Barcodes, String> & Serializable) e -> e.getPackingPrice())
    .setCaption("Цена для расфасовки")
    .setId("packingPrice")
    .setHidden(true)
    .setHidable(true);

    objectsGrid.addColumn((ValueProvider<Barcodes, String> & Serializable) e -> e.getCquant())
        .setCaption("Количество")
        .setId("cquant")
        .setHidden(true)
        .setHidable(true);
    
    objectsGrid.addColumn(
            (ValueProvider<Barcodes, String> & Serializable) e -> e.getQuantDefault())
            .setCaption("Количество по умолчанию")
            .setId("quantDefault")
            .setHidable(true)
            .setHidden(true);
    
    objectsGrid.addColumn((ValueProvider<Barcodes, String> & Serializable) e -> e.getTrucode())
    .setCaption("Код ТРУ")
    .setId("trucode")
    .setHidable(true)
    .setHidden(true);
    
    gridFiltersService.addGridTextFilterToGridForDict(objectsGrid.addColumn(
        (ValueProvider<Barcodes, String> & Serializable) e -> e.getNtin())
    .setCaption("Национальный классификатор товара")
    .setId("ntin")
    .setHidable(true)
    .setHidden(true));
    
    objectsGrid.addColumn((ValueProvider<Barcodes, String> & Serializable) e -> e.getCustomsDeclarationNumber())
    .setCaption("Номер таможенной декларации")
    .setId("customsDeclarationNumber")
    .setHidable(true)
    .setHidden(true);
    
    // These lookup columns return Object, because convertToPresentation produces the display value
    // for the stored key. A null ValueContext is passed because the grid supplies no component
    // context.
    objectsGrid
    .addColumn((ValueProvider<Barcodes, Object> & Serializable) 
        e -> tmcsLazyConverter.convertToPresentation(e.getCode(), null))
    .setCaption("Наименование товара")
    .setId("code")
    .setHidable(true)
    .setHidden(true);
    
    // measure and packingMeasure use the same converter, so a unit looked up for one column is
    // cached for the other.
    objectsGrid
    .addColumn((ValueProvider<Barcodes, Object> & Serializable)
        e -> unitsLazyConverter.convertToPresentation(e.getMeasure(), null))
    .setCaption("Единицы")
    .setId("measure")
    .setHidable(true)
    .setHidden(true);
    
    objectsGrid
    .addColumn((ValueProvider<Barcodes, Object> & Serializable)
        e -> unitsLazyConverter.convertToPresentation(e.getPackingMeasure(), null))
    .setCaption("Единицы для расфасовки")
    .setId("packingMeasure")
    .setHidable(true)
    .setHidden(true);
    
    // Aspect value sets are matched on their "id" field rather than "code", as set up in the
    // constructor.
    objectsGrid
    .addColumn((ValueProvider<Barcodes, Object> & Serializable) 
        e -> aspectsLazyValueConverter.convertToPresentation(e.getAspectValueSetCode(), null))
    .setCaption("Схема разреза")
    .setId("aspectValueSetCode")
    .setHidable(true)
    .setHidden(true);
  }


  @SuppressWarnings("unchecked")
  @Override
  protected void bindingFields(Binder<Barcodes> binder, Map<String, BinderInfo<Barcodes>> bindedFields) {
    
   
    // The converters are attached before super.bindingFields, so the base binding uses builders
    // that already turn the stored codes into display names on the labels.
    bindedFields.get("measure").getBinderBuilder().withConverter(unitsLazyConverter);
    bindedFields.get("packingMeasure").getBinderBuilder().withConverter(unitsLazyConverter);
    bindedFields.get("code").getBinderBuilder().withConverter(tmcsLazyConverter);
    bindedFields.get("tmcType").getBinderBuilder().withConverter(typsConvertor);
    
    bindedFields.get("aspectValueSetCode").getBinderBuilder().withConverter(aspectsLazyValueConverter);
    
    super.bindingFields(binder, bindedFields);
  }

  @Override
  public com.vaadin.ui.Component getPicker() {
    // preparatoryActions runs on each call, before the picker layout is returned.
    preparatoryActions();
    return picker;
  }
 


  @Override
  public void clearCache() {
    // All three lazy converters are cleared so that renamed units, TMCs or aspect value sets
    // appear after the next lookup. Then the base class clears its own cache.
    unitsLazyConverter.clearCache();
    tmcsLazyConverter.clearCache();
    aspectsLazyValueConverter.clearCache();
    super.clearCache();
  }

}
