/*
 * Adds configuration data to the tree-object view of a configurable endpoint: an environment label
 * and a configuration-group label in the info layout, a facts tab with a filterable grid, and two
 * badge containers in the widget panel. The constructor builds the labels, the facts tab and the
 * form, relying on tabsheet and layoutTreeObjectInfo already existing after the superclass
 * constructor. setCustomBinding loads environment titles for the subclass's node type into the
 * converter on the environmentId binding. fillFields decides on each fill whether the badges and
 * the facts tab are shown. The fact grid reads currentTreeObject only when its data is loaded, on
 * attach or on the refresh button.
 */
package su.obvaza.controlcenter.views.tree;

import com.google.common.collect.Maps;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.GridSortOrderBuilder;
import com.vaadin.server.ClientConnector;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.shared.ui.MarginInfo;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.ComponentContainer;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.Panel;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.CaptionDisplayConverter;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.DisplayValue;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customproviders.LazyListDataProvider;
import su.obvaza.controlcenter.services.v2.api.EnvironmentsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetFactsApiImpl;
import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.ConfigurableEndpoint;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.PuppetFact;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.views.RemovePuppetCertificateWindow;
import su.obvaza.controlcenter.views.gridfilters.GridFilter;
import su.obvaza.controlcenter.views.gridfilters.GridTextFilter;
import su.obvaza.controlcenter.views.tree.badges.BadgesProvider;
import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public abstract class BaseConfigurableView<T extends ConfigurableEndpoint> extends BaseShopsObjectView<T> {

    /**
     * Created in addElementsToWidgetPanel and filled with the config badge in fillFields; the
     * certificate container below follows the same path.
     */
    @UiField
    private VerticalLayout statusIconConfig;

    @UiField
    private VerticalLayout statusIconPuppetCertificate;

    @UiField
    private Label environmentId;

    @UiField
    @PropertyConverter(ConverterType.OBJECT_TO_STRING)
    @DisplayValue("getName")
    private Label configTagsGroup;

    @Autowired
    private PuppetFactsApiImpl puppetFactsApi;

    @Autowired
    private EnvironmentsApiImpl enviromentApi;


    /**
     * Gets its names in setCustomBinding from the environments' "title" field map and is then
     * attached as the converter of the environmentId binding.
     */
    private CaptionDisplayConverter enviromentConverter = new CaptionDisplayConverter();

    /**
     * Kept so fillFields can look up this tab in tabsheet and toggle its visibility.
     */
    private Component factTab;

    protected FormLayout configurationInfo;

    /**
     * Labels are created before prepareFactGrid and the form, because the form adds them as its
     * components.
     */
    public BaseConfigurableView(Class<T> cls) {
        super(cls);
        environmentId = new Label();
        environmentId.setCaption("Окружение:");
        configTagsGroup = new Label();
        configTagsGroup.setCaption("Конфигурация:");

        factTab = prepareFactGrid();

        tabsheet.addTab(factTab)
                .setIcon(ObvazaFontAwesome.TACHOMETER_ALT);

        configurationInfo = new FormLayout();
        configurationInfo.setCaption("Конфигурирование:");
        configurationInfo.setStyleName("styleStaticFormLayout");
        configurationInfo.addComponents(environmentId, configTagsGroup);
        configurationInfo.setMargin(false);
        configurationInfo.setSpacing(false);

        layoutTreeObjectInfo.addComponents(configurationInfo);
    }

    /**
     * The superclass elements go in first, so both badge containers come after them, config before
     * certificate.
     */
    @Override
    protected void addElementsToWidgetPanel(ComponentContainer widgetPanel) {
        super.addElementsToWidgetPanel(widgetPanel);
        statusIconConfig = new VerticalLayout();
        widgetPanel.addComponent(statusIconConfig);
        statusIconPuppetCertificate = new VerticalLayout();
        widgetPanel.addComponent(statusIconPuppetCertificate);
    }

    /**
     * Subclasses choose the node type; setCustomBinding uses its name to select which environments
     * supply titles.
     */
    protected abstract PuppetNodeType getPuppetNodeType();

    @Override
    public void setCustomBinding() {
        super.setCustomBinding();
        // Only environments whose nodeType equals the subclass's node type name are loaded, sorted
        // by "order" and reduced to their "title" field.
        enviromentConverter.setNames(enviromentApi.findFieldMap(
                new FilterBuilder()
                        .add("nodeType", getPuppetNodeType().name())
                        .sort("order")
                        .build(),
                "title"));
        // Expects bindedFields to hold an "environmentId" entry after super.setCustomBinding;
        // without it the get returns nothing to call getBinderBuilder on.
        bindedFields.get("environmentId").getBinderBuilder().withConverter(enviromentConverter);
    }

    /**
     * The text filter is keyed by the column id, and every filtered column reports to the same
     * listener.
     */
    private static void addStringFilterAtColumn(Grid grid, Grid.Column column, GridFilter.FilterChangeListener filterQueue) {
        addFilterToGrid(grid, column, new GridTextFilter(column.getId(), filterQueue));
    }

    /**
     * Добавление грида с факами в таб с табшите-а
     *
     * @return Таб с факами
     */
    private Component prepareFactGrid() {

        VerticalLayout layoutPuppet = new VerticalLayout();
        String tabId = UUID.randomUUID().toString();
        layoutPuppet.setId(tabId);
        layoutPuppet.setCaption("Факты");
        layoutPuppet.setSizeFull();

        // The supplier casts currentTreeObject to ConfigurableEndpoint at call time and passes
        // only its id, with the other three arguments null; a null result becomes an empty list.
        LazyListDataProvider<PuppetFact> dataProvider = new LazyListDataProvider<>(() -> Optional
                .ofNullable(puppetFactsApi
                        .getPuppetFacts(((ConfigurableEndpoint) currentTreeObject).getId(), null, null, null))
                .orElseGet(Collections::emptyList));

        final Grid<PuppetFact> puppetFactGrid = new Grid<>();

        // Holds at most one filter per identifier; any change rebuilds every predicate from the
        // whole map instead of patching one.
        GridFilter.FilterChangeListener filterQueue = new GridFilter.FilterChangeListener() {
            private Map<String, BaseFilter> filterChain = Maps.newHashMap();

            // Пересобирает фильтры провайдера данных по текущим фильтрам столбцов
            public void recreateFilter() {
                // Clearing first keeps a removed or replaced filter from staying active next to
                // the new set.
                dataProvider.clearFilters();
                for (Map.Entry<String, BaseFilter> filterEntry : filterChain.entrySet()) {
                    // The map key is looked up as a column id, which matches the id given to
                    // GridTextFilter in addStringFilterAtColumn.
                    ValueProvider<PuppetFact, ?> valueProvider = puppetFactGrid.getColumn(filterEntry.getKey()).getValueProvider();
                    // Only StringFilter entries become predicates; filters of other types in the
                    // map are ignored.
                    if (filterEntry.getValue() instanceof StringFilter) {
                        StringFilter filter = (StringFilter) filterEntry.getValue();
                        // A fact passes when any value is a case-insensitive substring of the cell
                        // text, with a null cell read as ""; exclude flips that. Example: values
                        // ["ab"], cell "XAB" is kept without exclude and dropped with it. An empty
                        // value list drops every row unless exclude is set, which keeps them all.
                        dataProvider.addFilter((SerializablePredicate<PuppetFact>) fact ->
                                BooleanUtils.isTrue(filter.getExclude()) ^
                                        filter.getValues().stream().anyMatch(filteredValue ->
                                                Optional.ofNullable(valueProvider.apply(fact))
                                                        .map(Object::toString).orElse("")
                                                        .toLowerCase()
                                                        .contains(filteredValue.toLowerCase())));
                    }
                }
            }

            @Override
            public void filterClear(GridFilter filter, String identificator) {
                filterChain.remove(identificator);
                recreateFilter();
            }

            @Override
            public void filterChange(GridFilter filter, String identificator, BaseFilter baseFilter, String displayName) {
                // put replaces the earlier filter of the same column, so a column never stacks two
                // conditions.
                filterChain.put(identificator, baseFilter);
                recreateFilter();
            }
        };

        // Столбцы фактов
        addStringFilterAtColumn(
                puppetFactGrid,
                (Grid.Column) puppetFactGrid
                        .addColumn((ValueProvider<PuppetFact, Object>) PuppetFact::getFactName)
                        .setId(UUID.randomUUID().toString())
                        .setMaximumWidth(300.0)
                        .setCaption("Факт")
                        .setSortable(true),
                filterQueue
        );
        addStringFilterAtColumn(
                puppetFactGrid,
                (Grid.Column) puppetFactGrid
                        .addColumn((ValueProvider<PuppetFact, Object>) PuppetFact::getSimpleFactName)
                        .setId(UUID.randomUUID().toString())
                        .setCaption("Шаблон факта")
                        .setHidden(true)
                        .setHidable(true)
                        .setSortable(true),
                filterQueue
        );

        addStringFilterAtColumn(
                puppetFactGrid,
                (Grid.Column) puppetFactGrid
                        .addColumn((ValueProvider<PuppetFact, Object>) PuppetFact::getFactValue)
                        .setId(UUID.randomUUID().toString())
                        .setCaption("Значение")
                        .setHidable(true)
                        .setMaximumWidth(600.0)
                        .setSortable(true),
                filterQueue
        );
        // The value type column gets no text filter and is not sortable.
        puppetFactGrid
                .addColumn((ValueProvider<PuppetFact, Object>) PuppetFact::getType)
                .setId(UUID.randomUUID().toString())
                .setCaption("Тип значения")
                .setHidable(true)
                .setHidden(true)
                .setMaximumWidth(150.0);

        addStringFilterAtColumn(
                puppetFactGrid,
                (Grid.Column) puppetFactGrid
                        .addColumn((ValueProvider<PuppetFact, Object>) PuppetFact::getNameRu)
                        .setId(UUID.randomUUID().toString())
                        .setCaption("Описание")
                        .setHidable(true)
                        .setMaximumWidth(300.0)
                        .setSortable(true),
                filterQueue
        );
        // This id is stored because the default sort order below needs to find the update-time
        // column.
        String dateTimeUpdateColumnId = UUID.randomUUID().toString();
        // The update-time column has no text filter and shows its value through the shared
        // date-time renderer.
        puppetFactGrid
                .addColumn((ValueProvider<PuppetFact, Object>) PuppetFact::getUpdateTime)
                .setRenderer(Formats.getRendererDateTime())
                .setId(dateTimeUpdateColumnId)
                .setCaption("Время обновления")
                .setHidable(true)
                .setMaximumWidth(300.0)
                .setSortable(true);
        addStringFilterAtColumn(
                puppetFactGrid,
                (Grid.Column) puppetFactGrid
                        .addColumn((ValueProvider<PuppetFact, Object>) PuppetFact::getFactConfigId)
                        .setId(UUID.randomUUID().toString())
                        .setCaption("ИД конфиг.факта")
                        .setMaximumWidth(300.0)
                        .setHidden(true)
                        .setHidable(true)
                        .setSortable(true),
                filterQueue
        );
        addStringFilterAtColumn(
                puppetFactGrid,
                (Grid.Column) puppetFactGrid
                        .addColumn((ValueProvider<PuppetFact, Object>) PuppetFact::getEnvironmentId)
                        .setId(UUID.randomUUID().toString())
                        .setCaption("ИД окружения факта")
                        .setMaximumWidth(300.0)
                        .setHidden(true)
                        .setHidable(true)
                        .setSortable(true),
                filterQueue
        );
        puppetFactGrid.setSizeFull();
        puppetFactGrid.setDataProvider(dataProvider);

        Button updateFactGridButton = new Button();
        updateFactGridButton.addStyleName("treeActionPanel");
        updateFactGridButton.setDescription("Обновить список фактов");
        updateFactGridButton.setIcon(ObvazaFontAwesome.REDO_ALT);
        // Manual reload of the facts; it runs the supplier again against the current object.
        updateFactGridButton.addClickListener((Button.ClickListener) event -> {
            puppetFactGrid.getDataProvider().refreshAll();
            Notification.show("Список фактов обновлен");
        });

        // Reloading on every attach keeps the grid from showing facts of the previously displayed
        // object when the tab is attached again.
        puppetFactGrid.addAttachListener((ClientConnector.AttachListener) attachEvent -> {
            puppetFactGrid.getDataProvider().refreshAll();
        });

        // Newest update time first by default.
        puppetFactGrid.setSortOrder(new GridSortOrderBuilder().thenDesc(puppetFactGrid.getColumn(dateTimeUpdateColumnId)));

        HorizontalLayout horizontalLayoutInternal = new HorizontalLayout(updateFactGridButton);
        horizontalLayoutInternal.setComponentAlignment(updateFactGridButton, Alignment.MIDDLE_CENTER);
        horizontalLayoutInternal.setHeight("100%");
        horizontalLayoutInternal.setMargin(new MarginInfo(false, true, false, true));

        Panel panel = new Panel(horizontalLayoutInternal);
        panel.setSizeFull();
        panel.setStyleName("gridActionPanel");

        // Fixed 40px toolbar strip above the grid.
        HorizontalLayout horizontalLayoutExternal = new HorizontalLayout(panel);
        horizontalLayoutExternal.setHeight("40px");
        horizontalLayoutExternal.setWidth("100%");
        horizontalLayoutExternal.setMargin(false);
        horizontalLayoutExternal.setSpacing(false);
        horizontalLayoutExternal.setComponentAlignment(panel, Alignment.MIDDLE_LEFT);

        layoutPuppet.addComponent(horizontalLayoutExternal);
        layoutPuppet.addComponent(puppetFactGrid);
        // Ratio 1 lets the grid take all the height the toolbar leaves.
        layoutPuppet.setExpandRatio(puppetFactGrid, 1.0F);
        return layoutPuppet;
    }

    @Override
    public void fillFields(TreeObject treeObject, boolean isMcsObject) {
        // The superclass runs first, so the current model is set before the badges below read it.
        super.fillFields(treeObject, isMcsObject);

        // Config data is shown only outside MIDDLE hierarchy mode and when the object has both a
        // non-empty environment id and a configuration group. Example: environmentId "" hides both
        // badge containers and the facts tab.
        boolean isNeedConfigData = getHierarchyMode() != HierarchyMode.MIDDLE
                && StringUtils.isNotEmpty(getObject(treeObject).getEnvironmentId())
                && getObject(treeObject).getConfigTagsGroup() != null;

        statusIconConfig.setVisible(isNeedConfigData);
        statusIconPuppetCertificate.setVisible(isNeedConfigData);
        tabsheet.getTab(factTab).setVisible(isNeedConfigData);

        if (isNeedConfigData) {
            // Badges are rebuilt for the current model only when config data applies; otherwise
            // their containers stay hidden.
            badgesProvider.getBadge(BadgesProvider.BadgeType.CONFIG).create(UI.getCurrent(), statusIconConfig, getCurrentTreeObjectModel());
            badgesProvider.getBadge(BadgesProvider.BadgeType.PUPPET_CERTIFICATE_STATUS).create(UI.getCurrent(), statusIconPuppetCertificate, getCurrentTreeObjectModel());
        }
    }

    /**
     * Opens the certificate removal window for the current object's id; currentTreeObject must be
     * a ConfigurableEndpoint or the cast fails.
     */
    protected void showRemoveCertificateDialog() {
        RemovePuppetCertificateWindow removePuppetCertificateWindow = new RemovePuppetCertificateWindow(treeObjectsApiImpl, ((ConfigurableEndpoint) currentTreeObject).getId());
        UI.getCurrent().addWindow(removePuppetCertificateWindow);
    }

}
