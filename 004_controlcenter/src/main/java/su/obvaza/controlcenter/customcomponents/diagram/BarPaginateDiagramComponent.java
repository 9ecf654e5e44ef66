/*
 * Adds page-by-page viewing of the bar chart. It shows totals for the current page against the
 * whole data set in four read-only fields. setData keeps the full list in fullDataForWidget and
 * refills this.dataForWidget with the current page slice. The parent then draws only that slice.
 * Page number and page size come from the inherited pagination state.
 */
package su.obvaza.controlcenter.customcomponents.diagram;

import com.byteowls.vaadin.chartjs.config.BarChartConfig;
import com.google.common.collect.BiMap;
import com.vaadin.shared.ui.MarginInfo;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Component;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.GridLayout;
import com.vaadin.ui.TextField;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;

import su.obvaza.controlcenter.views.ChartElementDashboard;
import su.obvaza.controlcenter.views.utils.ReductionInNumber;

public class BarPaginateDiagramComponent extends BarDiagramComponent implements PaginateDiagramMethod {

    /**
     * The cash fields show the page's revenue and its share of all revenue. The document fields do
     * the same for receipt counts.
     */
    private TextField percentCash;
    private TextField summCash;

    private TextField percentDocument;
    private TextField summDocument;

    /**
     * The currency text is appended after the revenue figures in summCash.
     */
    private String currency = "";

    public BarPaginateDiagramComponent(DiagramDataType diagramDateType, String currency) {
        super(diagramDateType, true);
        FormLayout fl = new FormLayout();
        percentCash = new TextField("% от выручки:");
        percentCash.setReadOnly(true);

        summCash = new TextField("Средств от выручки:");
        summCash.setReadOnly(true);

        fl.addComponents(percentCash, summCash);
        fl.setSizeUndefined();
        fl.setMargin(new MarginInfo(false, false, true, false));

        FormLayout fl2 = new FormLayout();
        percentDocument = new TextField("% от всех чеков:");
        percentDocument.setReadOnly(true);

        summDocument = new TextField("Количество от всех чеков:");
        summDocument.setReadOnly(true);

        fl2.addComponents(percentDocument, summDocument);
        fl2.setSizeUndefined();
        fl2.setMargin(new MarginInfo(false, false, true, false));

        // The grid has two columns and one row, holding the two form layouts side by side.
        GridLayout infoCommonDetail = new GridLayout(2, 1);

        infoCommonDetail.addComponents(fl, fl2);
        infoCommonDetail.setComponentAlignment(fl, Alignment.MIDDLE_RIGHT);
        infoCommonDetail.setComponentAlignment(fl2, Alignment.MIDDLE_RIGHT);
        addComponent(infoCommonDetail);
        setComponentAlignment(infoCommonDetail, Alignment.MIDDLE_RIGHT);

        this.currency = currency;
    }

    @Override
    public void setData(List<ChartElementDashboard> dataForWidget, BigInteger dataDivide, BiMap<Object, String> dictForTranslate, BarChartConfig config) {
        // isNotTrue treats both null and false as a fresh load, which replaces the full list. On a
        // page turn the stored list is kept. The copy must happen before the clear below: when
        // called from build, the parameter is the same object as this.dataForWidget.
        if (BooleanUtils.isNotTrue(isTurnPage)) {
            fullDataForWidget.clear();
            fullDataForWidget.addAll(dataForWidget);
        }
        this.dataForWidget.clear();
        setPaginateData(fullDataForWidget);
        // The parameter now holds only the page slice, so the parent draws just the current page.
        super.setData(dataForWidget, dataDivide, dictForTranslate, config);
    }


    /**
     * set paginate data and show percent and summ
     * @param dataForWidget data for widget
     */
    @Override
    public void setPaginateData(List<ChartElementDashboard> dataForWidget) {
        // The page field must hold a number, or Integer.valueOf throws NumberFormatException.
        Integer currentPage = Integer.valueOf(pagination.getCurrentPageTextField().getValue());
        int dataSize = dataForWidget.size();
        pagination.setTotalCount(dataSize);

        // An empty list reduces to null, which makes the fields show "0/0" and 0.00%.
        Double allDocument = dataForWidget
                .stream()
                .map(e ->  (double) e.getDatasets().get(1))
                .reduce((s1, s2) -> s1 + s2).orElse(null);
        Double summPageDocument = 0.0;

        Double allSumm = dataForWidget
                .stream()
                .map(e -> (double) e.getDatasets().get(0))
                .reduce((s1, s2) -> s1 + s2).orElse(null);
        Double summPageElement = 0.0;

        // With a page size of 10, page 2 covers indices 10 to 19. With 25 elements, page 3 takes
        // only 20 to 24 because of the size check.
        for (int i = (currentPage - 1)* currentPageSize; i < currentPage * currentPageSize; i++) {
            if (i < dataSize) {
                ChartElementDashboard element = dataForWidget.get(i);
                this.dataForWidget.add(element);
                summPageElement += (double) element.getDatasets().get(0);
                summPageDocument +=  (double) element.getDatasets().get(1);
            }
        }
        // The figures are shortened by ReductionInNumber.toText as page total / overall total,
        // followed by the currency.
        summCash.setValue(((allSumm != null ? (ReductionInNumber.toText(BigDecimal.valueOf(summPageElement))
                + "/"
                + ReductionInNumber.toText(BigDecimal.valueOf(allSumm))) : "0/0") + " " + currency));
        // A zero total is guarded to 0.00%. A page revenue of 250 against 1000 gives "25.00%",
        // formatted in the default locale.
        percentCash.setValue(String.format("%.2f", (allSumm != null && allSumm != 0 ? summPageElement/allSumm*100 : 0.0)) + "%");
        // The sums are truncated to whole counts by intValue.
        summDocument.setValue(allDocument != null ? summPageDocument.intValue() + "/" + allDocument.intValue() : "0/0");
        percentDocument.setValue(String.format("%.2f", (allDocument != null && allDocument != 0 ? summPageDocument.doubleValue()/allDocument*100 : 0.0)) + "%");
    }
}
