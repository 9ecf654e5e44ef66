/*
 * Shows sales revenue and receipt counts per shop for a date range as a pie diagram and a bar
 * diagram, plus three summary blocks for revenue, receipt count and average receipt. On attach it
 * sets a default period, loads shop names and builds the blocks; then, in a lazy load, it fetches
 * the report and builds both diagrams. When the user changes a date or the sales-only box, the
 * period is revalidated and everything reloads. Each diagram's update and settings buttons reload
 * only that diagram, optionally limited to shops carrying chosen structural tags. Every reload
 * goes through getBiData, which writes the period and document types into the filter map the
 * request holds and rebuilds the shared dataForWidget list that updateBiDiagram filters for each
 * diagram.
 */
package su.obvaza.controlcenter.dashboard.bi;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.vaadin.data.HasValue;
import com.vaadin.navigator.View;
import com.vaadin.server.Sizeable;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Component;
import com.vaadin.ui.DateField;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Notification;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.io.Serializable;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.customcomponents.diagram.BarDiagramComponent;
import su.obvaza.controlcenter.customcomponents.diagram.DiagramComponent;
import su.obvaza.controlcenter.customcomponents.diagram.DiagramDataType;
import su.obvaza.controlcenter.customcomponents.diagram.PieDiagramComponent;
import su.obvaza.controlcenter.customcomponents.extentions.blinder.TypeLoadingBlinder;
import su.obvaza.controlcenter.services.v2.api.PropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.controlcenter.services.v2.models.StructuralTag;
import su.obvaza.controlcenter.views.ChartElementDashboard;
import su.obvaza.controlcenter.views.embededviews.StructuralTagsPanel;
import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.controlcenter.views.utils.ReductionInNumber;
import su.obvaza.sales.v1.api.ReportSaleApiImpl;
import su.obvaza.sales.v1.models.BiDiagramData;
import su.obvaza.clickhouse.v1.models.BiShopData;
import su.obvaza.clickhouse.v1.models.DateFilter;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

/**
 * Представление BI-диаграмм продаж по магазинам
 */
@SpringView(name = "bi")
public class BiDiagramView extends BaseViewBuilder implements View {

    @Autowired
    private ReportSaleApiImpl reportSaleApi;

    @Autowired
    private ShopsApiImpl shopApi;

    @Autowired
    private PropertiesApiImpl properties;

    @RootElement
    @UiField
    private VerticalLayout biDiagramRootLayout;

    @UiField
    private HorizontalLayout biInfoPanel;

    @UiField
    private HorizontalLayout diagramGridLayout;

    /**
     * The summary blocks are created in attach, not here, and are set from the report totals after
     * each full reload.
     */
    private InfoBlock cashGainBlock;
    private InfoBlock cashDocumentBlock;
    private InfoBlock averageDocumentBlock;

    @UiField
    private DateField dateFromField;

    @UiField
    private DateField dateToField;

    @UiField
    private CheckBox isSalesOnly;

    /**
     * Request sent to the sales report API. It holds the filter map below, so entries put into
     * filter later reach the request without setting it again.
     */
    private FilteredRequest request = new FilteredRequest();
    private Map<String, Object> filter = new HashMap<>();

    private PieDiagramComponent pieDiagram;

    private BarDiagramComponent barDiagram;

    /**
     * Passed to both diagrams when they are built; it is created empty in the lazy load and is not
     * filled anywhere in this class.
     */
    private BiMap<Object, String> dictForTranslate;

    /**
     * Chart elements for every shop in the latest report. Each getBiData call rebuilds this list,
     * and both diagrams pick their own subset from it.
     */
    private List<ChartElementDashboard> dataForWidget;

    @Autowired
    private ObjectFactory<StructuralTagsPanel> customStructuralTagsPanel;

    /**
     * Map from shop id to name, loaded in attach and used to label chart elements; it must be
     * loaded before getBiData runs.
     */
    private Map<String, String> shopNames;

    /**
     * Day limit for a report period, 31 unless the property is set. It fixes both the default
     * period in attach and the longest period isValidateDateFilter accepts.
     */
    @Value("${dayForBiReport:31}")
    private int dayForBiReport;

    /**
     * Обработчики
     */
    public BiDiagramView() {
        // Binds the shared filter map to the request once, so getBiData only needs to put entries
        // into the map.
        request.setFilter(filter);

        // The date fields are used directly here, so they must already be bound when this
        // constructor body runs.
        Formats.setDateInputMask(dateFromField);
        Formats.setDateInputMask(dateToField);

        HasValue.ValueChangeListener<LocalDate> dateFieldListener = createReportDatePeriodListener();

        dateFromField.addValueChangeListener(dateFieldListener);
        dateToField.addValueChangeListener(dateFieldListener);
        // Toggling sales-only reloads everything, because it changes the document types sent in
        // the filter.
        isSalesOnly.addValueChangeListener((HasValue.ValueChangeListener & Serializable) listener -> {
            //Без проверок вызывается даже при программных изменениях
            if(listener.isUserOriginated()){
                // Only user changes reload here; attach sets both dates in code, and those changes
                // would otherwise trigger extra reloads.
                update(true, listener.getComponent());
            }
        });
    }

    /**
     * Both date fields share one listener instance. A change to either one revalidates the period
     * and reloads everything, with a progress bar over that field.
     */
    private HasValue.ValueChangeListener<LocalDate> createReportDatePeriodListener(){
        return new HasValue.ValueChangeListener<LocalDate>(){
            @Override
            public void valueChange(HasValue.ValueChangeEvent<LocalDate> event){
                //Без проверок вызывается даже при программных изменениях
                if(event.isUserOriginated()){
                    update(true, event.getComponent());
                }
            }
        };
    }

    /**
     * True only when both dates are set.
     */
    private boolean isDateFilterFieldNotEmpty(){
        return !(dateFromField.getValue() == null || dateToField.getValue() == null);
    }

    public StructuralTagsPanel getCustomStructuralTagsPanel() {
        // Asks the object factory for a panel on each call; whether this yields a new instance
        // depends on the bean's scope.
        return customStructuralTagsPanel.getObject();
    }

    @Override
    public void attach() {
        super.attach();


        // The default period ends today and starts dayForBiReport - 1 days earlier. With 31, that
        // covers 31 days counted inclusively, which is exactly the longest period
        // isValidateDateFilter accepts.
        dateFromField.setValue(LocalDate.now().minusDays(dayForBiReport - 1L));
        dateToField.setValue(LocalDate.now());

        // Shop names are loaded before the lazy load because getBiData uses them to label each
        // shop.
        shopNames = shopApi.findFieldMap("name");

        cashGainBlock = new InfoBlock("выручка за период", "0.0", ObvazaFontAwesome.RUBLE_SIGN);
        cashDocumentBlock = new InfoBlock("количество чеков за период", "0", ObvazaFontAwesome.RECEIPT);
        averageDocumentBlock = new InfoBlock("средний чек за период", "0.0", ObvazaFontAwesome.CALCULATOR);
        biInfoPanel.addComponents(cashGainBlock, cashDocumentBlock, averageDocumentBlock);
        biInfoPanel.setComponentAlignment(cashGainBlock, Alignment.MIDDLE_LEFT);
        biInfoPanel.setComponentAlignment(cashDocumentBlock, Alignment.MIDDLE_LEFT);
        biInfoPanel.setComponentAlignment(averageDocumentBlock, Alignment.MIDDLE_LEFT);

        // The diagrams are built inside a lazy load with a spinner over the root layout. The
        // report must be fetched first, because build reads the dataForWidget list that getBiData
        // fills.
        lazyLoad(biDiagramRootLayout, ui -> {
            pieDiagram = new PieDiagramComponent(DiagramDataType.CASH_GAIN_BY_SHOP, false);
            barDiagram = new BarDiagramComponent(DiagramDataType.CASH_GAIN_AND_COUNT_DOCUMENT_BY_SHOP, false);

            BiDiagramData biData = getBiData(request);

            dictForTranslate = HashBiMap.create();

            pieDiagram.build(dataForWidget, dictForTranslate);
            barDiagram.build(dataForWidget, dictForTranslate);
            cashGainBlock.setValue(setCashBlock(biData));
            cashDocumentBlock.setValue(biData.getCountDocument().toString());
            averageDocumentBlock.setValue(setAverageBlock(biData));

            setUpdateAction(pieDiagram);
            setUpdateAction(barDiagram);

            //У каждой диаграммы свой список выбранных структурных меток
            List<StructuralTag> selectStructuralTagsPie = new ArrayList<>();
            List<StructuralTag> selectStructuralTagsBar = new ArrayList<>();

            // Each settings listener captures its own list, so tags chosen for one diagram do not
            // affect the other.
            setSettingAction(pieDiagram, selectStructuralTagsPie);
            setSettingAction(barDiagram, selectStructuralTagsBar);
            // The diagrams are added through ui.access, which runs the change with the UI session
            // locked, and their delete buttons are then hidden.
            ui.access(() -> {
                diagramGridLayout.addComponent(pieDiagram);
                diagramGridLayout.addComponent(barDiagram);
                pieDiagram.getDeleteButton().setVisible(false);
                barDiagram.getDeleteButton().setVisible(false);
            });

        }, true, TypeLoadingBlinder.SPINNER);

    }

    @Override
    public void load(UI ui) throws Exception {

    }

    private String setCashBlock(BiDiagramData biData){
        // Revenue is rounded to two decimals with HALF_DOWN, so 12.345 becomes 12.34 and 12.346
        // becomes 12.35. The result is then formatted and followed by a space and the currency
        // name.
        return ReductionInNumber.toText(biData.getSumGain().setScale(2, RoundingMode.HALF_DOWN))
                + " " + getCurrencyName();
    }
    private String setAverageBlock(BiDiagramData biData){
        // Applies the same rounding and currency suffix as the revenue block to the average
        // receipt sum.
        return ReductionInNumber.toText(biData.getAverageDocumentSum()
                    .setScale(2, RoundingMode.HALF_DOWN))
                        + " " + getCurrencyName();
    }

    /**
     * Всплывающее окно настройки диаграмм
     * @param diagram Диаграмма, которой касается настройка
     * @param selectStructuralTags Список структурных меток
     */
    @SuppressWarnings("unchecked")
    private void setSettingAction(DiagramComponent diagram, List<StructuralTag> selectStructuralTags){
        // Each click builds a new modal window and tag panel. The panel receives this diagram's
        // tag list, which the save handler reads afterwards.
        diagram.getSettingButton().addClickListener((Button.ClickListener & Serializable)setting -> {
            // Configure the notification window.
            final Window windowNotification = new Window("Настройка диаграммы");
            windowNotification.setWidth(70.0f, Sizeable.Unit.PERCENTAGE);
            windowNotification.setHeight(90.0f, Sizeable.Unit.PERCENTAGE);
            windowNotification.setModal(true);
            windowNotification.setClosable(true);
            windowNotification.setResizable(false);
            windowNotification.setDraggable(false);
            windowNotification.center();

            VerticalLayout content = new VerticalLayout();
            content.setSizeFull();
            windowNotification.setContent(content);

            FormLayout settingLayout = new FormLayout();
            settingLayout.setSizeFull();

            StructuralTagsPanel structuralTagsPanel = getCustomStructuralTagsPanel();
            structuralTagsPanel.setCaption("Структурные метки:");
            structuralTagsPanel.isOneTagFromGroup(false);
            settingLayout.addComponent(structuralTagsPanel);
            structuralTagsPanel.setSelectedStructuralTags(selectStructuralTags);
            content.addComponent(settingLayout);
            HorizontalLayout editFooter = new HorizontalLayout();
            editFooter.setWidth("100%");
            editFooter.setHeight("40px");
            Button saveButton = new Button("Сохранить");
            saveButton.setStyleName("small acceptBtn");
            saveButton.setSizeUndefined();
            editFooter.addComponent(saveButton);
            editFooter.setComponentAlignment(saveButton, Alignment.MIDDLE_RIGHT);
            content.addComponent(editFooter);
            // The form takes all spare height, and the footer holding the save button keeps its
            // fixed 40px.
            content.setExpandRatio(editFooter, 0);
            content.setExpandRatio(settingLayout, 1);

            saveButton.addClickListener((Button.ClickListener & Serializable)click -> {
                // The window closes first; the filtering and reload below run afterwards.
                windowNotification.close();
                List<String> structuralTagIds = new ArrayList<>();

                //При изменении настроек нужно гарантировать сброс предыдущего результата
                diagram.getSuitableObjectMap().clear();

                // When tags are selected, asks the shop API for the id-to-name map of shops whose
                // structural tags match the given ids exactly, since regex matching is off. The
                // keys of that map become the diagram's allowed shop ids.
                if(!CollectionUtils.isEmpty(selectStructuralTags)){
                    //Собираем идентификаторы выбранных структурных меток
                    selectStructuralTags.forEach(tag -> structuralTagIds.add(tag.getId()));
                    // Uses the services FilteredRequest by its full name, because the clickhouse
                    // FilteredRequest is imported under the same simple name.
                    su.obvaza.controlcenter.services.v2.models.FilteredRequest filterRequest = new FilterBuilder().add("structuralTagIds",
                            new StringFilter().values(structuralTagIds).useRegex(false)).build();

                    diagram.getSuitableObjectMap().putAll(shopApi.findFieldMap(filterRequest, "name"));
                    diagram.setFiltered(true);
                    // The description is HTML: the line breaks and an em space indent the selected
                    // tag text.
                    diagram.setFilterDescription("Примененный фильтр:<br>" +
                            " Структурные метки:<br>&emsp;" + structuralTagsPanel.getSelectedStructuralTagsText());

                }
                else {
                    // With no tags, the diagram shows every shop again.
                    diagram.setFiltered(false);
                    diagram.resetFilterDescription();
                }

                // Reloads only this diagram, and only after the dates pass validation.
                update(false, diagram);
            });

            UI.getCurrent().addWindow(windowNotification);
        });
    }

    /**
     * Действие кнопки обновления
     * @param diagram Диаграмма к которой применяется обновление
     */
    private void setUpdateAction(DiagramComponent diagram){
        // Refreshes only this diagram; the summary blocks keep their values.
        diagram.getUpdateButton().addClickListener((Button.ClickListener & Serializable) click -> {
            update(false, diagram);
        });
    }

    /**
     * Nothing reloads while the date period is invalid. With isAll, the component only marks where
     * the progress bar shows; otherwise it must be a DiagramComponent, which is what the update
     * and settings buttons pass.
     */
    private void update(boolean isAll, Component component){
        if(isValidateDateFilter()){
            if(isAll){
                updateAll(component);
            }
            else {
                updateAction((DiagramComponent)component);
            }
        }
    }

    private boolean isValidateDateFilter(){
        // An empty date shows a warning instead of building a request with a missing bound.
        if(!isDateFilterFieldNotEmpty()){
            Notification.show("Не допускается ввод пустой даты для периода отчета", Notification.Type.WARNING_MESSAGE);
            return false;
        }
        //Проверки даты
        if(isDateFilterFieldNotEmpty()){

            if(dateToField.getValue().isBefore(dateFromField.getValue()) || dateFromField.getValue().isAfter(dateToField.getValue())){
                Notification.show("Период для построения отчета указан некорректно", Notification.Type.WARNING_MESSAGE);
                return false;
            }

            // Days are counted inclusively. With the default limit of 31, 1 to 31 March gives 30 +
            // 1 = 31 and passes, while 1 March to 1 April gives 32 and is rejected.
            long dayPeriod = ChronoUnit.DAYS.between(dateFromField.getValue(), dateToField.getValue()) + 1;
            if((dayPeriod) > dayForBiReport){
                Notification.show("Дней в периоде для построения отчета не может быть больше, чем " + dayForBiReport +
                        ". Указано:" + dayPeriod, Notification.Type.WARNING_MESSAGE);
                return false;
            }
        }
        return true;
    }

    /**
     *  Обновление диаграммы
     * @param diagram Диаграмма к которой применяется обновление
     */
    private void updateAction(DiagramComponent diagram){
        // Fetches the report again with the current dates and document types, then redraws this
        // diagram only. The returned totals are dropped, so the summary blocks keep their values.
        lazyLoad(diagram, ui ->{
            getBiData(request);
            updateBiDiagram(diagram);
        }, true, TypeLoadingBlinder.SPINNER);
    }

    private void updateBiDiagram(DiagramComponent diagram){
        //Загружаются данные по всем магазинам, для отображения выбираются подходящие под фильтр либо все

        diagram.setIsTurnPage(false);
        List<ChartElementDashboard> dataForWidgetByFilter = new ArrayList<>();

        // A filter counts as set when the diagram holds allowed shop ids or is flagged as
        // filtered. The flag means a tag choice that matched no shops shows an empty diagram
        // rather than all shops.
        if(!MapUtils.isEmpty(diagram.getSuitableObjectMap()) || diagram.isFiltered()){
            //Отображение только отфильтрованных
            List<String> correctShopIds = new ArrayList<>(diagram.getSuitableObjectMap().keySet());
            // Keeps the report elements whose shop id is among the allowed ids, in report order.
            dataForWidgetByFilter = dataForWidget.stream().filter(e -> correctShopIds.contains(e.getId())).collect(Collectors.toList());
        }
        else {
            //Фильтр не задан - отображаются все
            dataForWidgetByFilter.addAll(dataForWidget);
        }

        // The diagram receives a new list each time, so later rebuilds of dataForWidget do not
        // reach it.
        diagram.setDataForWidget(dataForWidgetByFilter);

        diagram.update();
    }


    private BiDiagramData getBiData(FilteredRequest request){
        // Starts a fresh list so that shops from an earlier period do not remain.
        dataForWidget = new ArrayList<>();

        DateFilter df = getDataFilter();
        // The period and document types go into the map the request already holds, replacing the
        // earlier values under the same keys.
        filter.put("timeEnd", df);
        filter.put("docTypes", getDocTypes());
        BiDiagramData biData = reportSaleApi.getDataForBiDiagram(request);
        List<BiShopData> shopData = biData.getShopData();
        // A null or empty shop list leaves dataForWidget empty.
        if(CollectionUtils.isNotEmpty(shopData)){
            shopData.forEach(e->{
                ChartElementDashboard ce = new ChartElementDashboard();
                // Series 0 holds revenue and series 1 holds the receipt count, both as doubles for
                // the chart.
                ce.getDatasets().put(0, e.getSumGain().doubleValue());
                ce.getDatasets().put(1, (double) e.getCountDocument().intValue());
                ce.setId(e.getId());
                // The label is the shop name, or a placeholder when the id is missing from
                // shopNames, followed by the shop code in brackets.
                ce.setStatus(shopNames.getOrDefault(e.getId(), "Неизвестное имя") + "(Код:" + e.getShopcode() + ")");
                dataForWidget.add(ce);
            });
        }

        return biData;
    }

    private List<Integer> getDocTypes(){
        // Sales-only sends a single document type code; otherwise three codes are sent.
        if(isSalesOnly.getValue()){
            return Collections.singletonList(1);
        }
        else {
            return Arrays.asList(1,2,25);
        }
    }

    private void updateAll(Component component){
        // Reloads everything with a progress bar over the triggering field. Both diagrams are
        // refreshed from one report, then the three summary blocks are set; the cast assumes the
        // caller passes one of the form's fields.
        lazyLoad((AbstractComponent) component, ui ->{
            BiDiagramData biData = getBiData(request);

            updateBiDiagram(pieDiagram);
            updateBiDiagram(barDiagram);

            cashGainBlock.setValue(setCashBlock(biData));
            cashDocumentBlock.setValue(biData.getCountDocument().toString());
            averageDocumentBlock.setValue(setAverageBlock(biData));

        }, true, TypeLoadingBlinder.PROGRESSBAR);
    }

    private DateFilter getDataFilter(){
        DateFilter dataFilter = new DateFilter();
        dataFilter.setFrom(getDate(dateFromField));
        // The upper bound is the last moment of the end date in the server's zone, so 31 March
        // ends at 23:59:59.999999999 and the whole last day is included.
        dataFilter.setTo(dateToField.getValue() == null ? null
                : dateToField.getValue().atTime(LocalTime.MAX).atZone(ZoneId.systemDefault()).toOffsetDateTime());
        return dataFilter;
    }

    /**
     * Returns null for an empty field, else midnight at the start of the chosen day in the server's
     * default zone. The upper bound is built separately as the end of the last selected day.
     */
    private static OffsetDateTime getDate(DateField df){
        OffsetDateTime result = null;
        if(df.getValue() != null){
            result = df.getValue().atStartOfDay(ZoneId.systemDefault()).toOffsetDateTime();
        }
        return result;
    }

    private String getCurrencyName() {
        // The currency name is read from properties on every call, with no caching.
        return properties.getStringProperty("CURRENCY_NAME");
    }

}
