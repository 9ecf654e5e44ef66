/*
 * An edit view for TmcCatalog records whose key is a SimpleMap holding tmcCode and catalogId.
 * postConstruct pads the price field, configures the Tmc picker and then runs the base setup. save
 * copies the image and rebuilds both key entries from the picker value and catalogId before
 * delegating to the base save. bindingFields adds two validators on pk.tmcCode: a uniqueness check
 * against the catalog API and a 100-character length limit. setCatalogId should be called before
 * validation or saving, since both read catalogId.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.annotations.PropertyId;
import com.vaadin.data.Binder;
import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueContext;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.customcomponents.ImageBase64Explorer;
import su.obvaza.controlcenter.customcomponents.PickerInformer;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.TmcCatalogsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.Tmc;
import su.obvaza.controlcenter.services.v2.models.TmcCatalog;
import su.obvaza.controlcenter.views.ActionView;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class TmcCatalogEditView extends BaseObjectDictionaryEditView<TmcCatalog, SimpleMap> {
    @UiField
    @PropertyId("pk.tmcCode")
    private PickerInformer<TmcView, Tmc, String> tmcCode;
    @UiField
    private TextField tmcPrice;
    @UiField
    private ImageBase64Explorer image;

    /**
     * Set only through setCatalogId. If it is never set, null goes into both the saved key and the
     * uniqueness filter.
     */
    private Integer catalogId;

    @Autowired
    private TmcsApiImpl tmcsApiImpl;
    @Autowired
    private ObjectProvider<TmcView> embeddedTmcViewFactory;

    /**
     * Error shown when the chosen Tmc already has an entry in this catalog.
     */
    private static final String PK_VALIDATION_MESSAGE = "Данный товар уже находится в текущем каталоге!";

    /**
     * The picker is configured before super.postConstruct, so the base setup sees the fully
     * configured field.
     */
    @Override
    protected void postConstruct() {
        ComponentUtils.autoRightPad(tmcPrice, 2);

        tmcCode.setSlidePanelService(slidePanelService);
        tmcCode.setApi(tmcsApiImpl);
        tmcCode.setParentEditView(this);
        tmcCode.setEmbeddedViewFactory(embeddedTmcViewFactory);
        tmcCode.setTitle("товар каталога");
        tmcCode.setFilterId("code");
        // The picker returns the code field as its value, which save and the key validator then
        // use as tmcCode.
        tmcCode.setNameReturnField("code");
        tmcCode.defaultCaptionGenerator("name");

        super.postConstruct();
    }

    public TmcCatalogEditView(@Autowired TmcCatalogsApiImpl tmcCatalogsApiImpl) {
        super(TmcCatalog.class, tmcCatalogsApiImpl);
    }

    /**
     * ADD gets one suffix, and every other action gets the other.
     */
    @Override
    protected String getTitleTextSuffix() {
        if (getAction() == ActionView.ADD) {
            return "товара в каталог";
        } else return "товара в каталоге";
    }

    @Override
    protected void save(TmcCatalog model) {
        model.setImage(image.getValue());

        // A new model gets an empty key map. On an existing model both entries are overwritten, so
        // an edit can move the entry to another Tmc.
        if (model.getPk() == null) {
            model.setPk(new SimpleMap().value(new HashMap<>()));
        }
        model.getPk().getValue().put("tmcCode", tmcCode.getValue());
        model.getPk().getValue().put("catalogId", catalogId);

        super.save(model);
    }

    @Override
    protected void bindingFields(Binder<TmcCatalog> binder, Map<String, BinderInfo<TmcCatalog>> bindedFields) {
        super.bindingFields(binder, bindedFields);

        // Ignores the bound value and builds the key from the picker and catalogId, the same way
        // save does.
        Validator<Object> pkValidator = new Validator<Object>() {
            @Override
            public ValidationResult apply(Object value, ValueContext c) {
                SimpleMap pk = new SimpleMap()
                        .putValueItem("catalogId", catalogId)
                        .putValueItem("tmcCode", tmcCode.getValue());

                // When editing, an unchanged key passes without a query, because otherwise the
                // record would count itself and fail.
                if (getAction() == ActionView.EDIT && getOriginal().getPk().equals(pk)) {
                    return ValidationResult.ok();
                }

                FilteredRequest filter = new FilterBuilder()
                        .add("pk", pk)
                        .build();
                DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
                // Counts records with this key in the current shop and cluster. A count of null or
                // 0 passes; 1 or more fails with PK_VALIDATION_MESSAGE.
                Long countDB = api.count(filter, dataSource.getShopId(), dataSource.getClusterId()).getValue();
                return countDB == null || countDB < 1 ? ValidationResult.ok() : ValidationResult.error(PK_VALIDATION_MESSAGE);
            }
        };

        // Both validators attach to the same binding builder. Errors are checked in the order
        // added, uniqueness first and then length.
        bindedFields.get("pk.tmcCode")
                .getBinderBuilder()
                .withValidator(pkValidator);

        // валидация поля "Код товара"
        bindedFields.get("pk.tmcCode")
                .getBinderBuilder()
                .withValidator((SerializablePredicate<Object> & Serializable) e ->
                        !isLongData(e.toString(), 100), "Максимальная длина поля 100 символов");
    }

    /**
     * Strictly greater, so 100 characters pass and 101 fail.
     */
    private static boolean isLongData(String data, Integer maxSize) {
        return data.length() > maxSize;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }
}
