/*
 * Edit form for one time restriction and its child list of catalog restrictions. The constructor
 * sets input masks and day-of-week items, wires revalidation listeners and builds a grid over a
 * LinkedHashSet wrapped by a ListDataProvider. bindingFields adds a 0–100 percent check and three
 * end-not-before-start checks that read sibling fields, which is why changes to the start fields
 * (and dateEnd) rerun binder.validate(). showView loads the catalog and department name maps used
 * by the grid's reference columns. afterFetchModel refills the set from the model, and save writes
 * the set back with the parent id before the base save runs.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.Button;
import com.vaadin.ui.DateField;
import com.vaadin.ui.Grid;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.CatalogsApiImpl;
import su.obvaza.controlcenter.services.v2.api.DeptsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TimeRestrictsApiImpl;
import su.obvaza.controlcenter.services.v2.models.CatalogRestrict;
import su.obvaza.controlcenter.services.v2.models.TimeRestrict;
import su.obvaza.controlcenter.validators.DataProviderWrapper;
import su.obvaza.controlcenter.validators.DoubleRangeValidator;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.utils.Formats;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class TimeRestrictEditView extends BaseObjectDictionaryEditView<TimeRestrict, Integer> {

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField timeRestrictId;

    @UiField
    private TextField alcoholPercent;

    @UiField
    private DateField dateBeg;

    @UiField
    private DateField dateEnd;

    @UiField
    private TextField timeBeg;

    @UiField
    private TextField timeEnd;

    @UiField
    private ComboBox<Integer> daysBeg;

    @UiField
    private ComboBox<Integer> daysEnd;

    @UiField
    private Button addCatalogRestrict;

    @UiField
    private Button removeCatalogRestrict;

    @UiField
    private Grid<CatalogRestrict> gridCatalogRestrict;

    /**
     * Working copy of the child restrictions shown in gridCatalogRestrict. A LinkedHashSet keeps
     * insertion order for display and ignores an item already present by equals. It is the backing
     * collection of userRoleDataProvider, so it is changed in place and never reassigned.
     */
    private Set<CatalogRestrict> catalogRestrictSet;

    private ListDataProvider<CatalogRestrict> userRoleDataProvider;

    /**
     * Catalog id to name cache for the name column; replaced in showView and extended by
     * getCatalogNameById on a miss.
     */
    private Map<Integer, String> catalogNames;

    /**
     * Department code to name map, reloaded on every showView; the grid never fetches a single
     * code.
     */
    private Map<Integer, String> deptNames;

    private CatalogRestrictsTemplateEditView catalogRestrictsEditView;

    @Autowired
    private CatalogsApiImpl catalogsImpl;

    @Autowired
    private DeptsApiImpl deptsImpl;

    public TimeRestrictEditView(@Autowired TimeRestrictsApiImpl timeRestrictsApiImpl,
                                    @Autowired CatalogRestrictsTemplateEditView catalogRestrictsEditView) {
        super(TimeRestrict.class, timeRestrictsApiImpl);
        Formats.setTimeInputMask(timeBeg, true);
        Formats.setTimeInputMask(timeEnd, true);

        daysBeg.setItemCaptionGenerator(Dict.DAYS::get);
        daysBeg.setItems(Dict.DAYS.keySet());

        daysEnd.setItemCaptionGenerator(Dict.DAYS::get);
        daysEnd.setItems(Dict.DAYS.keySet());

        // The end validators ignore their own value and read these fields, so a change here must
        // revalidate everything. For example, moving dateBeg past an unchanged dateEnd marks
        // dateEnd invalid at once. timeEnd and daysEnd get no listener because editing them
        // already validates their own binding.
        dateBeg.addValueChangeListener((HasValue.ValueChangeListener<LocalDate> & Serializable) e -> validateBinder());
        timeBeg.addValueChangeListener((HasValue.ValueChangeListener<String> & Serializable) e -> validateBinder());
        daysBeg.addValueChangeListener((HasValue.ValueChangeListener<Integer> & Serializable) e -> validateBinder());
        dateEnd.addValueChangeListener((HasValue.ValueChangeListener<LocalDate> & Serializable) e -> validateBinder());

        ComponentUtils.autoRightPad(alcoholPercent, 2);

        dateBeg.setParseErrorMessage("Дата должна быть представлена в формате дд.мм.гггг");
        dateEnd.setParseErrorMessage("Дата должна быть представлена в формате дд.мм.гггг");

        this.catalogRestrictsEditView = catalogRestrictsEditView;
        catalogRestrictSet = new LinkedHashSet<>();
        userRoleDataProvider = new ListDataProvider<>(catalogRestrictSet);
        // The base-class helper links the grid with its add and remove buttons; the add button
        // runs addCatalogRestrict and edits go to catalogRestrictSet.
        configureAdditionalGridAndButtons(CatalogRestrict.class, catalogRestrictsEditView, catalogRestrictSet, gridCatalogRestrict,
                addCatalogRestrict, this::addCatalogRestrict, removeCatalogRestrict, null, null);

        // reference col
        catalogNames = new HashMap<>();
        // A null catalog id (a dept-only restriction) shows an empty cell. A cached id uses the
        // map, and any other id triggers a service call per render until getCatalogNameById caches
        // it.
        gridCatalogRestrict.addColumn((ValueProvider<CatalogRestrict, String> & Serializable) item -> item.getCatalogId() == null ? ""
                : (catalogNames.containsKey(item.getCatalogId()) ? catalogNames.get(item.getCatalogId()) : getCatalogNameById(item.getCatalogId()))).setCaption("Название каталога").setId("catalogName");

        deptNames = new HashMap<>();
        // Department names come only from the preloaded map; a code absent from it shows the
        // not-found text and causes no lookup.
        gridCatalogRestrict.addColumn((ValueProvider<CatalogRestrict, String> & Serializable) item -> item.getDeptCode() == null ? ""
                : deptNames.getOrDefault(item.getDeptCode(), "<объект не найден>")).setCaption("Название отдела").setId("deptName");
    }

    @Override
    protected String getTitleTextSuffix() {
        return "ограничения продаж по времени (по крепости алкоголя)";
    }

    @Override
    protected void bindingFields(Binder<TimeRestrict> binder, Map<String, BinderInfo<TimeRestrict>> bindedFields) {
        DoubleRangeValidator alcPrecentRangeValidator = new DoubleRangeValidator(0D, 100D, true);
        // Rejects alcohol percentages outside 0..100 under the bounds rule of
        // DoubleRangeValidator.
        bindedFields.get("alcoholPercent").getBinderBuilder().withValidator(alcPrecentRangeValidator);

        // binding cross-fields validators
        String msgRestrictNoValidateTime = "Ограничение не может закончиться раньше начала";
        // The three cross-field validators share one message and take their result from the paired
        // fields, not from the value passed in.
        bindedFields.get("dateEnd").getBinderBuilder().withValidator(((SerializablePredicate<LocalDate> & Serializable) e -> dateEndingCheck()), msgRestrictNoValidateTime);
        bindedFields.get("timeEnd").getBinderBuilder().withValidator(((SerializablePredicate<String> & Serializable) e -> timeEndingCheck()), msgRestrictNoValidateTime);
        bindedFields.get("daysEnd").getBinderBuilder().withValidator(((SerializablePredicate<Integer> & Serializable) e -> daysEndingCheck()), msgRestrictNoValidateTime);

        super.bindingFields(binder, bindedFields);
    }

    /**
     * Fails only when both dates are set and the end is strictly earlier. For example, begin 10.05
     * and end 09.05 gives false, while the same day passes and so does a missing date.
     */
    private Boolean dateEndingCheck() {
        if ((dateEnd.getValue() != null) && (dateBeg.getValue() != null))
            if (dateEnd.getValue().isBefore(dateBeg.getValue())) {
                return false;
            }

        return true;
    }

    /**
     * Compares the integer day keys used by Dict.DAYS. Begin 5 and end 3 fails, equal keys pass,
     * and either key being null passes.
     */
    private Boolean daysEndingCheck() {
        if ((daysBeg.getValue() != null) && (daysEnd.getValue() != null))
            if ((daysEnd.getValue() < daysBeg.getValue())) {
                return false;
            }

        return true;
    }

    /**
     * Times are compared only when both dates are set and equal. With different dates, any times
     * pass. Text that does not parse as ISO local time such as "09:30" is not compared and passes.
     */
    private Boolean timeEndingCheck() {
        if ((dateEnd.getValue() != null) && (dateBeg.getValue() != null))
            if (dateEnd.getValue().isEqual(dateBeg.getValue())) {
                if ((timeBeg.getValue() != null) && (timeEnd.getValue() != null)) {
                    try {
                        LocalTime localTimeBeg = LocalTime.parse(this.timeBeg.getValue());
                        LocalTime localTimeEnd = LocalTime.parse(this.timeEnd.getValue());
                        // Example: on equal dates, begin "18:00" and end "09:30" parse, the end is
                        // before the begin, and the check fails.
                        if (localTimeEnd.isBefore(localTimeBeg)) {
                            return false;
                        }
                    } catch (DateTimeParseException ex) {
                        return true;
                    }
                }
            }

        return true;
    }

    private void validateBinder() {
        binder.validate();
    }

    /**
     * Opens the child editor in ADD mode with a new restriction carrying the current model's id.
     * On accept, the callback puts the result into the grid and set. The predicate accepts only
     * entries with a catalog or department set that are not already in the set.
     */
    private void addCatalogRestrict() {
        catalogRestrictsEditView.setCallback(catalogRestrict -> {
            updateSimpleGrid(gridCatalogRestrict, catalogRestrictSet, null, catalogRestrict);
        });
        catalogRestrictsEditView.showView(new CatalogRestrict().restrictId(getModel().getTimeRestrictId()),
                                          new DataProviderWrapper<>(gridCatalogRestrict.getDataProvider()), ActionView.ADD,
                                          this,
                                          (catalogRestrict) -> (catalogRestrict.getCatalogId() != null || catalogRestrict.getDeptCode() != null)
                                                                && !catalogRestrictSet.contains(catalogRestrict));
    }

    @Override
    protected void save(TimeRestrict model) {
        // Stamps every child with the parent id. If the id is null, as after
        // modifyObjectForCopyAction, the children get null too.
        catalogRestrictSet.forEach(e -> e.setRestrictId(model.getTimeRestrictId()));
        // A new list, so the model does not hold the view's live set.
        model.setCatalogRestricts(new ArrayList<>(catalogRestrictSet));

        super.save(model);
    }

    @Override
    protected void modifyObjectForCopyAction(TimeRestrict model) {
        // Clears the parent id and each child's id and restrictId, so the copy keeps no
        // identifiers of the source record.
        model.setTimeRestrictId(null);
        if (CollectionUtils.isNotEmpty(model.getCatalogRestricts())) {
            for (CatalogRestrict cr : model.getCatalogRestricts()) {
                cr.setId(null);
                cr.setRestrictId(null);
            }
        }
        super.modifyObjectForCopyAction(model);
    }

    @Override
    protected TimeRestrict afterFetchModel(TimeRestrict model, String parentId) {
        // Refilled in place because userRoleDataProvider wraps this exact set; a null or empty
        // child list leaves it empty.
        catalogRestrictSet.clear();
        if (CollectionUtils.isNotEmpty(model.getCatalogRestricts())) {
            catalogRestrictSet.addAll(model.getCatalogRestricts());
        }
        // Rebinds the grid to the set-backed provider, replacing any provider set elsewhere, such
        // as by the base helper.
        gridCatalogRestrict.setDataProvider(userRoleDataProvider);
        return model;
    }

    @Override
    public void showView(TimeRestrict obj, String parentId, BiConsumer<TimeRestrict, ActionView> acceptConsumer,
                         Consumer<TimeRestrict> cancelConsumer, ActionView action) {
        super.showView(obj, parentId, acceptConsumer, cancelConsumer, action);
        // The routing data source supplies the shop and cluster ids used by every name lookup
        // below.
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        // Catalog names are bulk-loaded only for an object that has children; otherwise the
        // previous map stays and names are fetched one by one on render.
        if (obj != null && CollectionUtils.isNotEmpty(obj.getCatalogRestricts())) {
            Set<Integer> catalogIds = obj.getCatalogRestricts()
                    .stream().map(CatalogRestrict::getCatalogId).collect(Collectors.toSet());
            catalogNames = catalogsImpl.findFieldMap(new FilterBuilder()
                            .addIntAsStr("catalogid", catalogIds)
                            .add("type", "1", Boolean.FALSE, Boolean.TRUE)
                            .build(), dataSource.getShopId(), dataSource.getClusterId(), "catalogname");
        }
        // Loaded for every call, including a null object, so the department column has a full map
        // before any row is shown.
        deptNames = deptsImpl.findFieldMap(dataSource.getShopId(), dataSource.getClusterId(), "name");
    }

    /**
     * Null returns the not-found text. Otherwise the method runs a single-id query and merges its
     * result into catalogNames, so later rows with that id hit the cache. An id the service does
     * not return is not cached and is queried again on each render.
     */
    private String getCatalogNameById(Integer id) {
        if (id == null) {
            return "<объект не найден>";
        }
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        Map<Integer, String> catalogName = catalogsImpl.findFieldMap(new FilterBuilder()
                        .add("catalogid", id)
                        .add("type", "1", Boolean.FALSE, Boolean.TRUE)
                        .build(),
                dataSource.getShopId(), dataSource.getClusterId(), "catalogname");

        catalogNames.putAll(catalogName);
        return catalogName.getOrDefault(id, "<объект не найден>");
    }
}
