/*
 * Lists macros in a grid with id and name columns, shows the selected macro read-only in labels,
 * and edits through a MacrosEditView. The overridden hooks build the grid, add a converter for the
 * macro parameter, and block deletion while any CmEvent in the current shop and cluster still
 * refers to the macro. With request scope and no proxy, Spring builds a new instance, and so a new
 * edit view, for each web request.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.data.ValueProvider;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.MacroParameterConverter;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.CmActionsApiImpl;
import su.obvaza.controlcenter.services.v2.api.CmEventsApiImpl;
import su.obvaza.controlcenter.services.v2.api.MacrosApiImpl;
import su.obvaza.controlcenter.services.v2.models.CmEvent;
import su.obvaza.controlcenter.services.v2.models.Macro;
import su.obvaza.controlcenter.views.utils.Notifications;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class MacrosView extends BaseObjectDictionaryView<Macro, Integer> {

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label id;

    @UiField
    private Label macroName;

    @UiField
    private Label macroParameter;

    @UiField
    private VerticalLayout picker;

    @Autowired
    private CmActionsApiImpl cmActionApiImpl;

    @Autowired
    private CmEventsApiImpl cmEventsRepository;


    /**
     * The edit view is taken from the factory once here, so each view instance keeps a single edit
     * view.
     */
    public MacrosView(@Autowired MacrosApiImpl macrosImpl,
                      @Autowired ObjectFactory<MacrosEditView> embeddedRoleEditViewFactory) {
        super(Macro.class, macrosImpl, embeddedRoleEditViewFactory.getObject());
        // This uses a bound @UiField label, so it relies on the superclass constructor having
        // filled it, or it would throw; PREFORMATTED keeps the spacing and line breaks of the
        // parameter text.
        macroParameter.setContentMode(ContentMode.PREFORMATTED);
    }

    @Override
    public String getTitle() {
        return "Макросы";
    }

    @Override
    protected void createColumns(Grid<Macro> macroGrid) {
        // The Integer id column gets a long-range filter; neither column can be hidden by the
        // user.
        this.gridFiltersService.addGridLongFilterToGrid(macroGrid.addColumn((ValueProvider<Macro, Integer> & Serializable) macro -> macro.getId())
                .setCaption("Код").setId("id").setHidable(false));

        this.gridFiltersService.addGridTextFilterToGridForDict(macroGrid.addColumn((ValueProvider<Macro, String> & Serializable) macro -> macro.getMacroName())
                .setCaption("Название").setId("macroName").setHidable(false));
    }

    @Override
    protected void bindingFields(Binder<Macro> binder, Map<String, BinderInfo<Macro>> bindedFields) {
        // The base call must come first: it fills bindedFields, and without a "macroParameter"
        // entry the get below returns null and the chain throws.
        super.bindingFields(binder, bindedFields);

        MacroParameterConverter macroParameterConverter = new MacroParameterConverter();
        // The converter gets the actions API before it is attached to the macroParameter binder
        // builder.
        macroParameterConverter.setCmActionApiImpl(cmActionApiImpl);
        bindedFields.get("macroParameter").getBinderBuilder().withConverter(macroParameterConverter);

    }

    @Override
    protected boolean checkForDelRow(Macro currentObject) {
        boolean result = true;
        // A null object or one without an id skips the lookup and stays deletable.
        if (currentObject != null && currentObject.getId() != null) {
            DataSource dataSource = DictionaryRoutingDataSource.getDataSource();

            // Matches events whose "macroCode" equals the id as a string (id 7 becomes "7"), in
            // the shop and cluster of the data source chosen for this dictionary.
            List<CmEvent> eventUsed = cmEventsRepository.findUsed("macroCode", dataSource.getShopId(), dataSource.getClusterId(), currentObject.getId().toString());
            if (CollectionUtils.isNotEmpty(eventUsed)) {
                // Each blocking event is listed as a type label paired with its raw name, and
                // result false stops the delete.
                Notifications.withHrefSupport("Удаление недоступно. События, использующие макрос:\n",
                                              eventUsed.stream().map(m -> Notifications.getNotificationRepresentation(getEventType(m.getEventName()), m.getEventName())));
                result = false;
            }
        }
        return result;
    }

    private static String getEventType(String eventName) {
        String dictValue = Dict.EVENT_TYPE.get(eventName);
        // An event name with no EVENT_TYPE entry is returned unchanged, so it appears in both
        // parts of its notification line.
        return dictValue != null ? dictValue : eventName;
    }

    @Override
    public com.vaadin.ui.Component getPicker() {
        return picker;
    }
}
