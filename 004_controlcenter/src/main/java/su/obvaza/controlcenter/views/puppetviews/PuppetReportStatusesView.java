/*
 * Shows a pie chart of puppet report statuses inside the slide panel, under the navigator name
 * "status". attach installs the slide panel composite as the root and opens this view in it; load
 * then clears the root layout and adds a freshly built ChartLay, so every load replaces the
 * previous chart. Clicking a slice navigates to the search view, switches its unit type to cash,
 * clears its filters and resets the grid selection through the injected SearchView bean.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.navigator.View;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.components.grid.MultiSelectionModel;

import java.util.ArrayList;
import java.util.List;

import org.dussan.vaadin.dcharts.DCharts;
import org.dussan.vaadin.dcharts.data.DataSeries;
import org.dussan.vaadin.dcharts.events.click.ChartDataClickEvent;
import org.dussan.vaadin.dcharts.metadata.LegendPlacements;
import org.dussan.vaadin.dcharts.metadata.SeriesToggles;
import org.dussan.vaadin.dcharts.metadata.locations.LegendLocations;
import org.dussan.vaadin.dcharts.metadata.renderers.LegendRenderers;
import org.dussan.vaadin.dcharts.metadata.renderers.SeriesRenderers;
import org.dussan.vaadin.dcharts.options.Highlighter;
import org.dussan.vaadin.dcharts.options.Legend;
import org.dussan.vaadin.dcharts.options.Options;
import org.dussan.vaadin.dcharts.options.SeriesDefaults;
import org.dussan.vaadin.dcharts.renderers.legend.EnhancedLegendRenderer;
import org.dussan.vaadin.dcharts.renderers.series.PieRenderer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.services.ServiceException;
import su.obvaza.controlcenter.services.v2.models.Cash;
import su.obvaza.controlcenter.services.v2.models.PuppetReportStatus;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;
import su.obvaza.controlcenter.slidepanel.DefaultSlideViewOperations;
import su.obvaza.controlcenter.slidepanel.ISlideViewBuilder;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.search.SearchView;

@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
@SpringView(name = "status")
public class PuppetReportStatusesView extends BaseViewBuilder implements View, ISlideViewBuilder {

    /**
     * Bound by Clara under this field name; it has no initializer, so it must already hold a value
     * when the constructor body reads it.
     */
    @UiField
    private HorizontalLayout puppetReportStatusesRootLayout;

    @Autowired
    private SlidePanelService slidePanelService;

    private static final Logger log;

    static {
        log = LoggerFactory.getLogger(PuppetReportStatusesView.class);
    }

    @Autowired
    private SearchView searchView;

    public PuppetReportStatusesView() {
        puppetReportStatusesRootLayout.setDefaultComponentAlignment(Alignment.MIDDLE_CENTER);
    }

    @Override
    public void load(final UI ui) throws ServiceException {
        puppetReportStatusesRootLayout.removeAllComponents();
        // ChartLay's constructor declares ServiceException, which would propagate out of load if
        // thrown.
        puppetReportStatusesRootLayout.addComponent(new ChartLay());

    }

    private class ChartLay extends VerticalLayout {
        public ChartLay() throws ServiceException {
            setMargin(false);
            setSpacing(true);
            setHeight("100%");
            setWidth("90%");

            // Создаём заголовок графика
            final Label envTitleLbl = new Label("Бла бла бла");
            addComponent(envTitleLbl);
            setComponentAlignment(envTitleLbl, Alignment.MIDDLE_CENTER);

            final DataSeries dataSeries = new DataSeries();

            // One slot per PuppetReportStatus value, so the legend gets as many labels as there
            // are statuses; the array is handed to the legend as it stands.
            final String[] legendLabels = new String[PuppetReportStatus.values().length];

            // Конфигурация диаграммы.
            final SeriesDefaults seriesDefaults = new SeriesDefaults().setRenderer(SeriesRenderers.PIE)
                    .setRendererOptions(new PieRenderer().setShowDataLabels(true));

            // Конфигурация легенды.
            final Legend legend = new Legend().setShow(true).setPlacement(LegendPlacements.OUTSIDE_GRID)
                    .setLocation(LegendLocations.WEST).setRenderer(LegendRenderers.ENHANCED)
                    .setRendererOptions(new EnhancedLegendRenderer().setSeriesToggle(SeriesToggles.SLOW)
                            .setSeriesToggleReplot(true))
                    .setLabels(legendLabels);

            // Конфигурация интерактивной подсказки
            final Highlighter highlighter = new Highlighter().setShow(true).setShowTooltip(true)
                    .setTooltipAlwaysVisible(true).setKeepTooltipInsideChart(true);

            // Series colours are given as four hex strings, applied to the pie slices in order.
            final Options options = new Options().setSeriesDefaults(seriesDefaults).setLegend(legend)
                    .setHighlighter(highlighter)
                    .setSeriesColors(
                            new String[]{"#66b266", "#ff4c4c", "#ff6666", "#b2b2b2"});

            final DCharts chart = new DCharts().setDataSeries(dataSeries).setOptions(options).show();

            // Without this flag the chart raises no data click events and the handler below is
            // never called.
            chart.setEnableChartDataClickEvent(true);
            chart.addHandler((ChartDataClickEvent event) -> {

                //переход в поиск с фильтром по списку касс
                UI.getCurrent().getNavigator().navigateTo("search");
                searchView.getUnitTypeComboB().setValue(TreeObjectType.CASH);
                searchView.clearAllFilters();

                // Both the clicked point and its origin data are only logged at debug level;
                // neither feeds the selection below.
                final Object[] data = event.getChartData().getData();
                log.debug("data: {}", data);

                final Object[] originData = (Object[]) event.getChartData().getOriginData();
                log.debug("originData: {}", originData);

                final List<Cash> cashes = new ArrayList<Cash>();

                // Clearing first means the grid ends up holding only the items in cashes, not
                // those left from an earlier selection; the cast on the next statement needs the
                // grid to be in multi-selection mode, otherwise it throws ClassCastException.
                searchView.getGrid().getSelectionModel().deselectAll();

                ((MultiSelectionModel) searchView.getGrid().getSelectionModel())
                        .selectItems(cashes.toArray(new Cash[cashes.size()]));
            });
            chart.setSizeFull();
            addComponent(chart);
            // Ratio 1 lets the chart take all vertical space left after the title label.
            setExpandRatio(chart, 1);
        }

    }

    @Override
    protected com.vaadin.ui.Component getViewRootElement() {
        // Returns the shared slide panel composite, the same component attach sets as the
        // composition root.
        return slidePanelService.getSlidePanelComposite();
    }

    @Override
    public SlideViewOperations getSlideViewOperations() {
        // Ties the slide operations to the root layout and the REPORT_STATUSES_TABLES location.
        return new DefaultSlideViewOperations(puppetReportStatusesRootLayout,
                SlidePanelService.Location.REPORT_STATUSES_TABLES);
    }

    @Override
    public void attach() {
        // super.attach runs first; the composite is then made the root before open(this) asks the
        // slide panel to show this view.
        super.attach();
        setCompositionRoot(slidePanelService.getSlidePanelComposite());
        slidePanelService.open(this);
    }
}
