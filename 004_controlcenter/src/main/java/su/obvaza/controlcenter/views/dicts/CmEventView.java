/*
 * Grid view of CmEvent records with two filterable columns: the event type, shown through
 * Dict.EVENT_TYPE, and the macro, shown by name. Before each showView delegates to the base class,
 * the macro code-to-name map is reloaded for the current shop and cluster. That map is the macro
 * column's filter source and also the name source of macroConverter, which renders both the grid
 * column and the bound macroCode label. bindingFields attaches converters for the detail labels.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.data.ValueProvider;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.CaptionDisplayConverter;
import su.obvaza.controlcenter.binding.CmEventNameConverter;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.CmEventsApiImpl;
import su.obvaza.controlcenter.services.v2.api.MacrosApiImpl;
import su.obvaza.controlcenter.services.v2.models.CmEvent;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.TreeObject;

/**
 * Класс предоставляет отображение и редактирование событий
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class CmEventView extends BaseObjectDictionaryView<CmEvent, String> {

    @UiField
    private Label eventName;

    @UiField
    private Label macroCode;

    @Autowired
    private MacrosApiImpl macrosImpl;

    /**
     * This instance is replaced in bindingFields. The grid column lambda reads this field at
     * render time, so it always uses whichever converter the field currently holds.
     */
    private CaptionDisplayConverter<Integer> macroConverter = new CaptionDisplayConverter<>();

    /**
     * The map is refilled in place in showView rather than reassigned, so the same instance handed
     * to the macro filter is the one set on the converter.
     */
    private final Map<Integer, String> macrosNames = new HashMap<>();

    public CmEventView(@Autowired CmEventsApiImpl cmEventsRepository,
            @Autowired ObjectFactory<CmEventEditView> embeddedCmActionEditViewFactory) {
        // The edit view is obtained from the factory once, when this view is constructed.
        super(CmEvent.class, cmEventsRepository, embeddedCmActionEditViewFactory.getObject());
    }

    @Override
    protected ObjectConverterType getGridObjectConverterType() {
        return ObjectConverterType.SHORT;
    }

    @Override
    protected void createColumns(Grid<CmEvent> eventGrid) {
        // The column shows the dictionary caption for the event name, or the raw name when there
        // is none. Its combo-box filter draws its choices from Dict.EVENT_TYPE.
        gridFiltersService.addGridComboBoxStringFilterToGrid(eventGrid.addColumn(
                (ValueProvider<CmEvent, String> & Serializable) item -> {
                    String dictValue = Dict.EVENT_TYPE.get(item.getEventName());
                    return dictValue != null ? dictValue : item.getEventName();
                })
                .setCaption("Тип события").setId("eventName")
                .setHidable(true), Dict.EVENT_TYPE);
        // The macro code is turned into a display caption by macroConverter, with a null context.
        // The filter's options come from macrosNames.
        gridFiltersService.addGridComboBoxIntFilterToGrid(eventGrid.addColumn(
                (ValueProvider<CmEvent, String> & Serializable) item -> macroConverter.convertToPresentation(item.getMacroCode(), null))
                .setHandleWidgetEvents(true)
                .setCaption("Макрос").setId("macroCode")
                .setHidable(true).setHidden(false), macrosNames);
    }

    @Override
    protected void bindingFields(Binder<CmEvent> binder, Map<String, BinderInfo<CmEvent>> bindedFields) {
        super.bindingFields(binder, bindedFields);
        // установка конвертеров
        CmEventNameConverter eventConverter = new CmEventNameConverter();
        // The eventName label displays its value through CmEventNameConverter instead of the raw
        // stored value.
        bindedFields.get("eventName").getBinderBuilder().withConverter(eventConverter);

        macroConverter = new CaptionDisplayConverter<>();
        bindedFields.get("macroCode").getBinderBuilder().withConverter(macroConverter);
    }

    @Override
    public void showView(TreeObject treeObj) {
        // The shop and cluster come from the routing data source, so the macro names loaded here
        // belong to the same scope as the listed events.
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        macrosNames.clear();
        macrosNames.putAll(macrosImpl.findFieldMap(
                dataSource.getShopId(), dataSource.getClusterId(), "macroName"));
        macroConverter.setNames(macrosNames);
        super.showView(treeObj);
    }

    @Override
    public String getTitle() {
        return "События";
    }

}
