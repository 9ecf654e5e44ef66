/*
 * Edit form for entries of a multi-level catalog, with a code, a name, a base64 image, an item
 * order and a product picker. After the base setup, the product picker is wired to the TMC API,
 * the slide panel service and a factory for embedded TMC views, so it can list and pick products.
 * On save, a null image value becomes an empty string before the base class stores the model.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.TextField;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ImageBase64Explorer;
import su.obvaza.controlcenter.customcomponents.PickerInformer;
import su.obvaza.controlcenter.services.v2.api.PicklistsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Picklist;
import su.obvaza.controlcenter.services.v2.models.Tmc;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class PicklistEditView extends BaseObjectDictionaryEditView<Picklist, String> {

    @UiField
    private TextField code;

    @UiField
    private TextField name;

    @UiField
    private ImageBase64Explorer image;

    @UiField
    private PickerInformer<TmcView, Tmc, String> tmccode;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField itemorder;

    @Autowired
    private TmcsApiImpl tmcsRepository;

    @Autowired
    private ObjectProvider<TmcView> embeddedTmcViewFactory;

    @Autowired
    public PicklistEditView(PicklistsApiImpl picklistsRepository) {
        super(Picklist.class, picklistsRepository);
    }

    @Override
    protected void postConstruct() {
        // The base setup runs first, and then the picker is configured. It filters its list on the
        // bcode id and builds each item's caption from its name property.
        super.postConstruct();
        tmccode.setSlidePanelService(slidePanelService);
        tmccode.setApi(tmcsRepository);
        tmccode.setParentEditView(this);
        tmccode.setEmbeddedViewFactory(embeddedTmcViewFactory);
        tmccode.setTitle("товар");
        tmccode.setFilterId("bcode");
        tmccode.defaultCaptionGenerator("name");
    }

    @Override
    protected void save(Picklist model) {
        // defaultString turns a null image value into "", so a model saved from this form never
        // carries a null image.
        model.setImage(StringUtils.defaultString(image.getValue()));
        super.save(model);
    }

    @Override
    protected String getTitleTextSuffix() {
        // Suffix appended to this view's title text.
        return "многоуровневого каталога";
    }
}
