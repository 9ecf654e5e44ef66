/*
 * List view of puppet objects of one node type, shown in a filtered grid. The constructor fixes
 * two filters, deleted = false and nodeType = the subclass's node type. It also wires a toggle
 * button that switches between showing only the development environment and showing all
 * environments. applyFilter adds or removes the environmentId filter to match the toggle, then
 * pushes the combined request filter to the grid's data provider. bindingFields loads the
 * environment titles and picks the first key as the development environment id. getNewObject
 * stamps that id and the node type onto new objects.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.data.Binder;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.CaptionDisplayConverter;
import su.obvaza.controlcenter.binding.Ignore;
import su.obvaza.controlcenter.services.v2.CRUDApi;
import su.obvaza.controlcenter.services.v2.ObjectWithId;
import su.obvaza.controlcenter.services.v2.api.EnvironmentsApiImpl;
import su.obvaza.controlcenter.services.v2.models.BooleanFilter;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;
import su.obvaza.controlcenter.services.v2.models.PuppetObject;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.controlcenter.views.BaseEditView;
import su.obvaza.controlcenter.views.BaseObjectTreeView;
import su.obvaza.controlcenter.views.gridfilters.GridFiltersService;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public abstract class BasePuppetObjectView<T extends ObjectWithId> extends BaseObjectTreeView<T> {

    private final static Logger log = LoggerFactory.getLogger(BasePuppetObjectView.class);

    /**
     * These two texts are both tooltips and the toggle's state. isShowObjectsForDevelEnvOnly
     * compares the description with SHOW_OBJECTS_FOR_ALL_ENV, so editing either string changes
     * behaviour.
     */
    private static final String SHOW_OBJECTS_FOR_ALL_ENV = "Отобразить объекты из всех окружений";
    private static final String SHOW_OBJECTS_FOR_DEVEL_ENV_ONLY = "Отобразить объекты только из окружения \"Разработка\"";
    private static final String FIELD_ENVIRONMENT_ID = "environmentId";
    /**
     * Shown as plain text through ContentMode.TEXT, set in the constructor.
     */
    @UiField
    private Label description;
    @UiField
    @Ignore
    private Label environmentId;
    @UiField
    private Button showOnlyDevelEnv;
    @Autowired
    private EnvironmentsApiImpl enviromentApiImpl;
    private CaptionDisplayConverter enviromentConverter;
    private String developmentEnvironmentId;
    protected GridFiltersService gridFiltersService;

    private Class<T> modelClass;

    /**
     * description, showOnlyDevelEnv and objectsGrid are dereferenced right after super(...). They
     * must therefore already be filled in when the superclass constructor returns.
     */
    public BasePuppetObjectView(Class<T> modelClass, CRUDApi<T, String> api, BaseEditView<T, String> view) {
        super(modelClass, api, view);
        this.modelClass = modelClass;
        description.setContentMode(ContentMode.TEXT);
        enviromentConverter = new CaptionDisplayConverter<>();
        gridFiltersService = new GridFiltersService(objectsGrid);
        // Deleted objects are always filtered out.
        gridFiltersService.addCustomFilter("deleted", new BooleanFilter().checked(false).exclude(false));
        // Restricts rows to this view's node type. The value comes from the subclass's enum name,
        // e.g. "CASH".
        gridFiltersService.addCustomFilter("nodeType", new StringFilter().exclude(false).useRegex(false)
                .addValuesItem(getPuppetNodeType().name()));
        showOnlyDevelEnv.setIcon(ObvazaFontAwesome.EXPAND_ARROWS_ALT);
        // The initial description is the "all environments" hint, so the view starts in devel-only
        // mode.
        showOnlyDevelEnv.setDescription(SHOW_OBJECTS_FOR_ALL_ENV);
        // Casting to the intersection type makes the lambda serializable, as the Vaadin session
        // state requires. One click from the start state sets the "devel only" hint and unhides
        // the environmentId column, because all environments are now listed. A second click
        // restores the start state and hides the column again. The filter is reapplied after each
        // click.
        showOnlyDevelEnv.addClickListener((Button.ClickListener & Serializable) event -> {
            if (SHOW_OBJECTS_FOR_ALL_ENV.equals(showOnlyDevelEnv.getDescription())) {
                showOnlyDevelEnv.setIcon(ObvazaFontAwesome.COMPRESS_ARROWS_ALT);
                showOnlyDevelEnv.setDescription(SHOW_OBJECTS_FOR_DEVEL_ENV_ONLY);
                changeColumnHiddable(getFieldEnvironmentId(), false);
            } else {
                showOnlyDevelEnv.setIcon(ObvazaFontAwesome.EXPAND_ARROWS_ALT);
                showOnlyDevelEnv.setDescription(SHOW_OBJECTS_FOR_ALL_ENV);
                changeColumnHiddable(getFieldEnvironmentId(), true);
            }
            applyFilter();
        });
    }

    protected abstract PuppetNodeType getPuppetNodeType();


    @Override
    protected String setNameXmlLayout() {
        return getClass().getSuperclass().getSimpleName();
    }

    /**
     * Looks the column up by id and does nothing if the grid has no such column.
     */
    private void changeColumnHiddable(String columnId, boolean hide) {
        Grid.Column column = objectsGrid.getColumn(columnId);
        if (column != null) {
            column.setHidden(hide);
        }
    }

    protected String getFieldEnvironmentId() {
        return FIELD_ENVIRONMENT_ID;
    }

    /**
     * In devel-only mode the environmentId filter is set to developmentEnvironmentId, which stays
     * null until bindingFields has found an environment. In the other mode the filter is removed.
     * In both cases the deleted and nodeType filters remain part of getRequestFilter.
     */
    protected void applyFilter() {
        if (isShowObjectsForDevelEnvOnly()) {
            gridFiltersService.addCustomFilter(getFieldEnvironmentId(),
                    new StringFilter().exclude(false).useRegex(false).addValuesItem(getDevelopmentEnvironmentId()));
        } else {
            gridFiltersService.removeCustomFilter(getFieldEnvironmentId());
        }
        getGridDataProvider().setFilter(gridFiltersService.getRequestFilter());
    }

    @Override
    protected void applyInitFilter() {
        // The superclass's initial filter is applied first, and then this view's environment
        // filter is set over it.
        super.applyInitFilter();
        applyFilter();
    }

    // The button description offers the opposite mode, so the "all environments" hint means devel-only is active
    protected boolean isShowObjectsForDevelEnvOnly() {
        return SHOW_OBJECTS_FOR_ALL_ENV.equals(showOnlyDevelEnv.getDescription());
    }

    @Override
    protected void bindingFields(Binder<T> binder, Map<String, BinderInfo<T>> bindedFields) {
        // The environment query matches the edit view's: node type, sorted by "order", title
        // field. The first key is taken as the development environment id, and a null or empty map
        // leaves it unchanged.
        final Map<String, String> environmentTitles = enviromentApiImpl.findFieldMap(new FilterBuilder()
                .add("nodeType", getPuppetNodeType().name())
                .sort("order")
                .build(), "title");
        if (MapUtils.isNotEmpty(environmentTitles)) {
            developmentEnvironmentId = environmentTitles.keySet().iterator().next();
        }
        enviromentConverter.setNames(environmentTitles);
    }

    @Override
    protected T getExtendedObjectForEdit(T currentObject) {
        // A null selection means "create", so the editor receives a prepared new object instead.
        if (currentObject == null) {
            return getNewObject();
        }
        return currentObject;
    }

    protected T getNewObject() {
        // Only PuppetObject subtypes are created; for any other model class this returns null. The
        // class needs an accessible no-argument constructor. If reflection fails, the error is
        // logged and an IllegalStateException is thrown.
        if (PuppetObject.class.isAssignableFrom(modelClass)) {
            try {
                T obj = modelClass.newInstance();
                ((PuppetObject) obj).setNodeType(getPuppetNodeType());
                ((PuppetObject) obj).setEnvironmentId(developmentEnvironmentId);
                return obj;
            } catch (InstantiationException | IllegalAccessException e) {
                log.error(e.getMessage(), e);
            }
            throw new IllegalStateException("Couldn't create new object for:" + modelClass);
        }
        return null;
    }

    /**
     * The name is HTML-escaped, so "a<b" becomes "a&lt;b". Only when withIcon is Boolean.TRUE is
     * an inline refresh icon with a "new version available" tooltip prepended; null counts as
     * false.
     */
    protected String getHtmlName(PuppetObject obj, Boolean withIcon) {
        if (BooleanUtils.isTrue(withIcon)) {
            return "<img src=\"VAADIN/themes/controlcenter-theme/images/refresh.svg\" title=\"" + "Доступна новая версия puppet-" + "класса" + "\" style=\"width: 20px;height: 20px;vertical-align: middle; margin-right: 3px;\"/>" + StringEscapeUtils.escapeHtml4(obj.getName());
        }
        return StringEscapeUtils.escapeHtml4(obj.getName());
    }

    public Label getEnvironmentId() {
        return environmentId;
    }

    public CaptionDisplayConverter getEnviromentConverter() {
        return enviromentConverter;
    }

    public String getDevelopmentEnvironmentId() {
        return developmentEnvironmentId;
    }

}
