/*
 * Edit form for a single CmEvent. The constructor sets up the event-name combo box, and
 * postConstruct wires the macro picker to the macro API and to an embedded MacrosView. Each
 * showView call refills the combo box with every EventType value after the base class has prepared
 * the form. On save, the event description is derived from the chosen event name through
 * Dict.EVENT_TYPE before the base save runs.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.ItemCaptionGenerator;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.customcomponents.PickerInformer;
import su.obvaza.controlcenter.services.v2.api.CmEventsApiImpl;
import su.obvaza.controlcenter.services.v2.api.MacrosApiImpl;
import su.obvaza.controlcenter.services.v2.models.CmEvent;
import su.obvaza.controlcenter.services.v2.models.EventType;
import su.obvaza.controlcenter.services.v2.models.Macro;
import su.obvaza.controlcenter.views.ActionView;

/**
 * Класс предоставлет редактирование объекта
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class CmEventEditView extends BaseObjectDictionaryEditView<CmEvent, String> {

    @UiField
    private ComboBox<String> eventName;

    @UiField
    private PickerInformer<MacrosView, Macro, Integer> macroCode;

    @Autowired
    private MacrosApiImpl macroImpl;

    @Autowired
    private ObjectProvider<MacrosView> embeddedMacrosViewFactory;

    public CmEventEditView(@Autowired CmEventsApiImpl eventApi) {
        super(CmEvent.class, eventApi);

        // eventName is used right after super(...), so this relies on the base constructor having
        // already filled the @UiField fields. Disallowing empty selection keeps the form from
        // offering a blank event name.
        eventName.setEmptySelectionAllowed(false);
        // The caption comes from Dict.EVENT_TYPE and falls back to the raw value when the
        // dictionary has no entry. The Serializable intersection cast keeps the lambda
        // serializable along with the Vaadin component that holds it.
        eventName.setItemCaptionGenerator((ItemCaptionGenerator<String> & Serializable) item -> {
            String value = Dict.EVENT_TYPE.get(item);
            return value != null ? value : item;
        });
    }

    @Override
    protected void postConstruct() {
        // The base postConstruct runs first, so inherited state such as slidePanelService is ready
        // before the picker receives it.
        super.postConstruct();
        // инициализация picker для макроса
        macroCode.setSlidePanelService(this.slidePanelService);
        macroCode.setApi(macroImpl);
        macroCode.setParentEditView(this);
        macroCode.setEmbeddedViewFactory(embeddedMacrosViewFactory);
        macroCode.setTitle("макросы");
        macroCode.setFilterId("id");
        // Picked macros are captioned by their macroName property, and validation is taken from
        // the macroCode property of CmEvent.
        macroCode.defaultCaptionGenerator("macroName");
        macroCode.defineValidate(CmEvent.class, "macroCode");
    }


    @Override
    protected String getTitleTextSuffix() {
        return "события";
    }

    @Override
    public void showView(CmEvent obj, String parentId, BiConsumer<CmEvent, ActionView> acceptConsumer,
                         Consumer<CmEvent> cancelConsumer, ActionView action) {
        super.showView(obj, parentId, acceptConsumer, cancelConsumer, action);
        // The list is rebuilt on every open, after super.showView, so the items always reflect the
        // current EventType values.
        List<String> stringEventTypes = Arrays.stream(EventType.values())
                .map(EventType::getValue)
                .collect(Collectors.toList());
        eventName.setItems(stringEventTypes);
    }

    @Override
    protected void save(CmEvent model) {
        // The description is not edited directly but taken from the dictionary entry for the
        // chosen name. It is null when the name has no dictionary entry.
        String descValue = Dict.EVENT_TYPE.get(model.getEventName());
        model.setEventDescription(descValue);
        super.save(model);
    }

}
