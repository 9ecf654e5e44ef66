/*
 * A detail panel that shows one fact config in labels, two of which carry converter annotations.
 * The constructor passes the converter map, the model class and the object to the base, then makes
 * the description label render as plain text. load is empty, so the constructor does all the
 * setup.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.data.Converter;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Label;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.util.Map;

import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.services.v2.models.PuppetFactConfig;

public class PuppetFactDetail extends BaseAdditionalViewForPuppetObject<PuppetFactConfig> {

    @RootElement
    @UiField
    public VerticalLayout rootLayout;

    @UiField
    private Label nameFact;

    @UiField
    private Label nameRu;

    @UiField
    private Label description;

    @UiField
    private Label environmentId;

    @UiField
    @PropertyConverter(ConverterType.TYPE_FACT_CONFIG)
    private Label type;

    @UiField
    @PropertyConverter(ConverterType.HISTORY_FACTS)
    private Label saveHistory;

    public PuppetFactDetail(Map<String, Converter> converters, Class<PuppetFactConfig> modelClass, PuppetFactConfig object) {
        super(converters, modelClass, object);
        // Plain text mode shows any markup in the description as literal characters.
        description.setContentMode(ContentMode.TEXT);
    }

    @Override
    public void load(UI ui) throws Exception {

    }
}
