/*
 * Shows the stored price-checker templates in a read-only grid, with detail labels for the
 * selected row and a switch for the global PRICE_CHECKERS_ENABLED property. Rows come from two
 * callbacks: createCC counts non-empty keys in the "pricechecker" group, and createFC loads the
 * full template list and pages it in memory. The injected edit view is handed to the base class.
 * init, after the base setup, reads the switch state from the server and saves later toggles back.
 */
package su.obvaza.controlcenter.views;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.data.provider.Query;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;
import org.vaadin.teemu.switchui.Switch;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.dataproviders.BaseCC;
import su.obvaza.controlcenter.dataproviders.BaseFC;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.services.v2.api.LocalPropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.PropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.PriceCheckerPropertyTemplate;
import su.obvaza.controlcenter.services.v2.models.PriceCheckerType;
import su.obvaza.controlcenter.services.v2.models.Property;
import su.obvaza.controlcenter.services.v2.models.SimpleLong;

@UIScope
@SpringView(name = "property/pricechecker")
public class PriceCheckerPropertiesView extends BaseObjectTreeReadView<PriceCheckerPropertyTemplate, PriceCheckerType> {
    @Autowired
    private PropertiesApiImpl propertiesApi;
    @Autowired
    private LocalPropertiesApiImpl localPropertiesApi;

    @UiField
    @PropertyConverter(ConverterType.PRICE_CHECKER_TYPE)
    private Label key;
    @UiField
    private Label priceTemplate;
    @UiField
    private Label resultTemplate;

    @UiField
    private HorizontalLayout buttonLayout;
    @UiField
    private FormLayout propertiesLay;
    @UiField
    private Switch enableSwitch;

    public PriceCheckerPropertiesView(@Autowired PriceCheckerPropertiesEditView view) {
        super(PriceCheckerPropertyTemplate.class, null, view);

        // The price-template label is shown only for the two Newland types, matching the edit
        // form. Clearing the selection yields no first item, so the label's visibility stays as it
        // was.
        objectsGrid.addSelectionListener((SelectionListener<PriceCheckerPropertyTemplate>) event ->
                event.getFirstSelectedItem().ifPresent(item ->
                        priceTemplate.setVisible(item.getKey() == PriceCheckerType.NEWLAND_NQUIRE304
                                || item.getKey() == PriceCheckerType.NEWLAND_NQUIRE700)
                )
        );
    }

    @Override
    protected void createColumns(Grid<PriceCheckerPropertyTemplate> objectsGrid) {
        // Types missing from Dict.PRICE_CHECKER_TYPES get the caption "По умолчанию".
        objectsGrid.addColumn((ValueProvider<PriceCheckerPropertyTemplate, String>) item ->
                Dict.PRICE_CHECKER_TYPES.getOrDefault(item.getKey(), "По умолчанию")).setCaption("Тип прайсчекера");
        objectsGrid.addColumn((ValueProvider<PriceCheckerPropertyTemplate, String>) item ->
                item.getResultTemplate()).setCaption("Шаблон вывода результата").setMinimumWidthFromContent(false).setExpandRatio(2);
        objectsGrid.addColumn((ValueProvider<PriceCheckerPropertyTemplate, String>) item ->
                item.getPriceTemplate()).setCaption("Шаблон вывода цены").setExpandRatio(1).setMinimumWidthFromContent(false);
    }

    @Override
    protected BaseCC<PriceCheckerPropertyTemplate> createCC() {
        return new BaseCC<PriceCheckerPropertyTemplate>() {
            @Override
            protected Integer apiCount(Query<PriceCheckerPropertyTemplate, RequestFilter> query) {
                SimpleLong count = propertiesApi.countNotEmptyKeysByGroupName("pricechecker");
                // A null answer gives an empty grid. The grid expects this count to match the
                // number of rows the fetch callback can return.
                return count == null ? 0 : count.getValue().intValue();
            }
        };
    }

    @Override
    protected CallbackDataProvider.FetchCallback<PriceCheckerPropertyTemplate, RequestFilter> createFC() {
        return new BaseFC<PriceCheckerPropertyTemplate>() {
            @Override
            protected List<PriceCheckerPropertyTemplate> apiFetch(Query<PriceCheckerPropertyTemplate, RequestFilter> query) {
                // Every page request reloads the whole list and then skips and limits it. For
                // example, offset 50 and limit 50 over 60 templates yields the last 10.
                return propertiesApi.findPriceCheckerPropertyTemplates().stream()
                        .skip(query.getOffset()).limit(query.getLimit()).collect(Collectors.toList());
            }
        };
    }

    @Override
    public void init() {
        super.init();
        initEnableSwitch();
        resultTemplate.setStyleName("priceCheckerTemplate-label-white-space-normal", true);
        priceTemplate.setStyleName("priceCheckerTemplate-label-white-space-normal", true);
    }

    private void initEnableSwitch() {
        // Takes the first property named PRICE_CHECKERS_ENABLED. If none exists the switch shows
        // off and toggles are never saved, since the listener only acts on a found property.
        Property enablePriceCheckers = Iterables.getFirst(propertiesApi.find(new FilterBuilder()
                .add("propertyName", "PRICE_CHECKERS_ENABLED").build()), null);
        boolean value = enablePriceCheckers == null ? false : BooleanUtils.toBoolean(enablePriceCheckers.getValue());
        // The value is set before the listener is added, so loading the initial state does not
        // send an update.
        enableSwitch.setValue(value);
        // In MIDDLE hierarchy mode the switch is read-only.
        enableSwitch.setEnabled(getCashServerMode().getHierarchyMode() != HierarchyMode.MIDDLE);
        enableSwitch.addValueChangeListener((HasValue.ValueChangeListener<Boolean>) e -> {
            if (enablePriceCheckers != null) {
                // The captured property is changed in place, so later toggles update the same
                // object; only its "value" field is sent to the server.
                enablePriceCheckers.setValue(String.valueOf(BooleanUtils.toBoolean(e.getValue())));
                propertiesApi.update(getUpdateContent(enablePriceCheckers.getId(), enablePriceCheckers), Lists.newArrayList("value"));
                // при включении напоминаем о расписании и подготовке цен товаров
                if (BooleanUtils.toBoolean(enablePriceCheckers.getValue()))
                    Notification.show("Для корректной работы прайсчекера рекомендуется включить расписание и подготовку цен товаров");
            }
        });
    }
}
