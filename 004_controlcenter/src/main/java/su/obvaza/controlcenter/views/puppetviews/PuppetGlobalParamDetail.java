/*
 * A detail panel that shows one global parameter in public labels. The node type, parameter type
 * and default value labels carry converter annotations, and the default value is rendered through
 * OBJECT_TO_STRING. The constructor passes the converter map, the model class and the object to
 * the base, then makes the description render as plain text. load is empty, so there is no extra
 * loading step after construction.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.data.Converter;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Label;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.services.v2.api.PuppetGlobalParamsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetGlobalParam;

public class PuppetGlobalParamDetail extends BaseAdditionalViewForPuppetObject<PuppetGlobalParam> {

    @Autowired
    private PuppetGlobalParamsApiImpl api;

    @RootElement
    @UiField
    public VerticalLayout rootLayout;

    @UiField
    public Label name;

    @UiField
    public Label description;

    @UiField
    @PropertyConverter(ConverterType.TYPE_PARAM_CONFIG)
    public Label type;

    @UiField
    @PropertyConverter(ConverterType.TYPE_CONFIG)
    public Label nodeType;

    @UiField
    @PropertyConverter(ConverterType.OBJECT_TO_STRING)
    public Label defaultValue;

    @UiField
    public Label environmentId;

    public PuppetGlobalParamDetail(Map<String, Converter> converters, Class<PuppetGlobalParam> modelClass, PuppetGlobalParam object) {
        super(converters, modelClass, object);
        // Plain text mode shows description markup as literal characters.
        description.setContentMode(ContentMode.TEXT);
    }

    @Override
    public void load(UI ui) throws Exception {

    }
}
