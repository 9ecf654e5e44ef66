/*
 * Read-only list and detail view of time restrictions. createColumns builds the grid: the id and
 * alcohol percent columns get filters from gridFiltersService, dates use the shared date renderer,
 * and the day columns show Dict.DAYS captions. The detail Labels are bound through converters: the
 * day fields use a map converter and catalogRestricts uses CatalogRestrictConverter, given both
 * the catalog and department services. The constructor gets an edit view from the ObjectFactory
 * and passes it to the base view, which uses it for editing.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.data.ValueProvider;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.Map;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.CatalogRestrictConverter;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.IntegerMapToStringConvertor;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.CatalogsApiImpl;
import su.obvaza.controlcenter.services.v2.api.DeptsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TimeRestrictsApiImpl;
import su.obvaza.controlcenter.services.v2.models.TimeRestrict;
import su.obvaza.controlcenter.views.utils.Formats;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class TimeRestrictView extends BaseObjectDictionaryView<TimeRestrict, Integer> {

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label timeRestrictId;

    @UiField
    private Label alcoholPercent;

    @UiField
    @PropertyConverter(ConverterType.DATE_TO_STRING)
    private Label dateBeg;

    @UiField
    @PropertyConverter(ConverterType.DATE_TO_STRING)
    private Label dateEnd;

    @UiField
    private Label timeBeg;

    @UiField
    private Label timeEnd;

    @UiField
    private Label daysBeg;

    @UiField
    private Label daysEnd;

    @UiField
    private Label catalogRestricts;

    @Autowired
    private CatalogsApiImpl catalogsImpl;

    @Autowired
    private DeptsApiImpl   deptsImpl;

    /**
     * Shared by both day labels; its map is set in the constructor before any binding uses it.
     */
    private IntegerMapToStringConvertor daysOfWeekConvertor = new IntegerMapToStringConvertor();

    public TimeRestrictView(@Autowired TimeRestrictsApiImpl timeRestrictRepository,
                            @Autowired ObjectFactory<TimeRestrictEditView> embeddedTimeRestrictitViewFactory) {
        super(TimeRestrict.class, timeRestrictRepository, embeddedTimeRestrictitViewFactory.getObject());
        daysOfWeekConvertor.setMap(Dict.DAYS);
        // Preformatted mode shows the converter's text as given, keeping its whitespace and line
        // breaks.
        catalogRestricts.setContentMode(ContentMode.PREFORMATTED);
    }

    @Override
    public String getTitle() {
        return "Ограничения продаж по времени (по крепости алкоголя)";
    }

    @Override
    protected void createColumns(Grid<TimeRestrict> objectsGrid) {
        // TimeRestrictId
        gridFiltersService.addGridLongFilterToGrid(objectsGrid.addColumn((ValueProvider<TimeRestrict, Integer> & Serializable) given ->
                given.getTimeRestrictId()).setCaption("Код").setId("timeRestrictId").setHidable(true).setHidden(false).setWidth(80));

        // AlcoholPercent
        gridFiltersService.addGridDoubleFilterToGrid(objectsGrid.addColumn((ValueProvider<TimeRestrict, String> & Serializable) given ->
                given.getAlcoholPercent()).setCaption("Процент алкоголя").setId("alcoholPercent").setHidable(true).setHidden(false));

        // dateBeg
        objectsGrid.addColumn((ValueProvider<TimeRestrict, LocalDate> & Serializable) given ->
                given.getDateBeg()).setRenderer(Formats.getRendererDate()).setCaption("Начальная дата").setId("dateBeg").setHidable(true).setHidden(false);

        // dateEnd
        objectsGrid.addColumn((ValueProvider<TimeRestrict, LocalDate> & Serializable) given ->
                given.getDateEnd()).setRenderer(Formats.getRendererDate()).setCaption("Конечная дата").setId("dateEnd").setHidable(true).setHidden(false);

        // timeBeg
        objectsGrid.addColumn((ValueProvider<TimeRestrict, String> & Serializable) given ->
                given.getTimeBeg()).setCaption("Начальное время").setId("timeBeg").setHidable(true).setHidden(false);

        // timeEnd
        objectsGrid.addColumn((ValueProvider<TimeRestrict, String> & Serializable) given ->
                given.getTimeEnd()).setCaption("Конечное время").setId("timeEnd").setHidable(true).setHidden(false);

        // daysBeg
        objectsGrid.addColumn( (ValueProvider<TimeRestrict, String> & Serializable) given ->
                 Dict.DAYS.get(given.getDaysBeg())).setCaption("Начальный день").setHidable(true).setHidden(false).setId("daysBeg");

        // daysEnd
        objectsGrid.addColumn( (ValueProvider<TimeRestrict, String> & Serializable) given ->
                Dict.DAYS.get(given.getDaysEnd())).setCaption("Конечный день").setHidable(true).setHidden(false).setId("daysEnd");

    }

    @Override
    protected void bindingFields(Binder<TimeRestrict> binder,
                                 Map<String, BinderInfo<TimeRestrict>> bindedFields) {
        // Turns the integer day codes into Dict.DAYS text for the detail labels; the converters
        // are added to the builders before the base binding runs.
        bindedFields.get("daysBeg").getBinderBuilder().withConverter(daysOfWeekConvertor);
        bindedFields.get("daysEnd").getBinderBuilder().withConverter(daysOfWeekConvertor);
        super.bindingFields(binder, bindedFields);

        // The converter is given both services so it can resolve catalog and department references
        // for the catalogRestricts label. It is attached after the base binding.
        CatalogRestrictConverter commandConverter = new CatalogRestrictConverter();
        commandConverter.setCatalogsImpl(catalogsImpl);
        commandConverter.setDeptsImpl(deptsImpl);
        bindedFields.get("catalogRestricts").getBinderBuilder().withConverter(commandConverter);
    }
}
