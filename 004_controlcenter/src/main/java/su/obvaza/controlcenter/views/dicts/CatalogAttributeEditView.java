/*
 * Edit form for one catalog attribute record. It links a picker to the catalog list, fills the
 * attribute and EGAIS drop-downs from the Dict maps, and adds a 0 to 100 range check to the
 * alcohol percentage. A listener on the attribute drop-down decides which of the alcohol
 * percentage, age and EGAIS fields are shown. afterFetchModel hides all three each time a record
 * is loaded, so only a later attribute value change can show them again.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.ui.TextField;

import java.util.Map;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.customcomponents.PickerInformer;
import su.obvaza.controlcenter.services.v2.api.CatalogAttributesApiImpl;
import su.obvaza.controlcenter.services.v2.api.CatalogsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Catalog;
import su.obvaza.controlcenter.services.v2.models.CatalogAttribute;
import su.obvaza.controlcenter.validators.DoubleRangeValidator;

/**
 * Request scope with no proxy gives each web request its own instance, so field values and
 * visibility are not shared between requests.
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class CatalogAttributeEditView extends BaseObjectDictionaryEditView<CatalogAttribute, Integer> {

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField id;

    /**
     * Unlike id and age, this field has no converter annotation; its only extra binding rule is
     * the range validator added in bindingFields.
     */
    @UiField
    private TextField alcoholPercent;

    @UiField
    private ComboBox<CatalogAttribute.AttributeEnum> attribute;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField age;

    @UiField
    private ComboBox<Integer> egaisType;

    @UiField
    private PickerInformer<CatalogView, Catalog, Integer> catalogId;

    @Autowired
    private CatalogsApiImpl catalogApiImpl;

    @Autowired
    private ObjectProvider<CatalogView> embeddedCatalogViewFactory;

    public CatalogAttributeEditView(@Autowired CatalogAttributesApiImpl catalogAttributesRepository) {
        super(CatalogAttribute.class, catalogAttributesRepository);
    }

    @Override
    protected void postConstruct() {
        // The base setup runs first; the picker and drop-downs are configured after it.
        super.postConstruct();
        ComponentUtils.autoRightPad(alcoholPercent, 2);
        catalogId.setSlidePanelService(slidePanelService);
        catalogId.setApi(catalogApiImpl);
        catalogId.setParentEditView(this);
        catalogId.setEmbeddedViewFactory(embeddedCatalogViewFactory);
        catalogId.setTitle("каталог");
        catalogId.setFilterId("catalogid");
        catalogId.defaultCaptionGenerator("catalogname");
        // Validation of the picker is defined against the catalogId property of CatalogAttribute.
        catalogId.defineValidate(CatalogAttribute.class, "catalogId");

        //Заполним список атрибутов
        attribute.setItems(CatalogAttribute.AttributeEnum.values());
        attribute.setItemCaptionGenerator(Dict.MAP_ATTRIBUTE::get);

        // The drop-down holds the integer keys of CATALOG_EGAIS and shows the mapped text as the
        // caption.
        egaisType.setItems(Dict.CATALOG_EGAIS.keySet());
        egaisType.setItemCaptionGenerator(Dict.CATALOG_EGAIS::get);


        // The visibility listener is registered last, after the attribute items exist.
        createAttributeView();
    }

    @Override
    public CatalogAttribute afterFetchModel(CatalogAttribute model, String parentId) {
        alcoholPercent.setVisible(false);
        age.setVisible(false);
        egaisType.setVisible(false);
        return super.afterFetchModel(model, parentId);
    }

    @Override
    protected String getTitleTextSuffix() {
        return "параметра каталога";
    }

    @Override
    protected void bindingFields(Binder<CatalogAttribute> binder, Map<String, BinderInfo<CatalogAttribute>> bindedFields) {
        DoubleRangeValidator alcPrecentRangeValidator = new DoubleRangeValidator(0.0d, 100.0d, true);
        // The validator is added to the builder before the base call, so it is in place when the
        // base class completes the bindings.
        bindedFields.get("alcoholPercent").getBinderBuilder().withValidator(alcPrecentRangeValidator);
        super.bindingFields(binder, bindedFields);
    }

    private void createAttributeView() {
        attribute.addValueChangeListener(
                (HasValue.ValueChangeListener<CatalogAttribute.AttributeEnum>) e -> {
                    // Only a change made by the user clears the dependent fields; a value set by
                    // code keeps whatever was loaded with it.
                    if (e.isUserOriginated()) {
                        age.setValue("");
                        alcoholPercent.setValue("");
                        egaisType.setValue(null);
                    }

                    // ALCOHOL shows all three fields, TOBACCO_PRODUCTS and AGE_CONTROL show only
                    // age, and any other value, including null, hides all three.
                    alcoholPercent.setVisible(e.getValue() == CatalogAttribute.AttributeEnum.ALCOHOL);
                    age.setVisible(e.getValue() == CatalogAttribute.AttributeEnum.ALCOHOL
                            || e.getValue() == CatalogAttribute.AttributeEnum.TOBACCO_PRODUCTS
                            || e.getValue() == CatalogAttribute.AttributeEnum.AGE_CONTROL);
                    egaisType.setVisible(e.getValue() == CatalogAttribute.AttributeEnum.ALCOHOL);
                });
    }
}
