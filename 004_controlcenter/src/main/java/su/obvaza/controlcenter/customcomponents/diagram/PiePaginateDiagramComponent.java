/*
 * Pie chart showing one page of elements at a time, with read-only fields for the page's share of
 * the total. setData keeps the full element list unless a page turn is in progress. It then
 * refills the page list through setPaginateData and draws that page via the parent.
 */
package su.obvaza.controlcenter.customcomponents.diagram;

import com.byteowls.vaadin.chartjs.config.PieChartConfig;
import com.google.common.collect.BiMap;
import com.vaadin.shared.ui.MarginInfo;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Component;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.TextField;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;

import su.obvaza.controlcenter.views.ChartElementDashboard;
import su.obvaza.controlcenter.views.utils.ReductionInNumber;

public class PiePaginateDiagramComponent extends PieDiagramComponent implements PaginateDiagramMethod {
    private TextField percent;
    private TextField summ;
    private String currency = "";

    public PiePaginateDiagramComponent(DiagramDataType diagramDateType, String currency) {
        super(diagramDateType, true);
        FormLayout fl = new FormLayout();
        percent = new TextField("% от выручки:");
        percent.setReadOnly(true);
        summ = new TextField("Средств от выручки:");
        summ.setReadOnly(true);
        fl.addComponents(new Component[]{percent, summ});
        fl.setSizeUndefined();
        fl.setMargin(new MarginInfo(false, false, true, false));
        addComponent(fl);
        setComponentAlignment(fl, Alignment.MIDDLE_RIGHT);
        this.currency = currency;
    }

    @Override
    public void setData(List<ChartElementDashboard> dataForWidget, BigInteger dataDivide, BiMap<Object, String> dictForTranslate, PieChartConfig config) {
        // The full list is copied before the page list is cleared, which matters because build
        // passes that same page list as the argument.
        if (BooleanUtils.isNotTrue(isTurnPage)) {
            fullDataForWidget.clear();
            fullDataForWidget.addAll(dataForWidget);
        }
        this.dataForWidget.clear();
        setPaginateData(fullDataForWidget);
        super.setData(dataForWidget, dataDivide, dictForTranslate, config);
    }

    @Override
    public void setPaginateData(List<ChartElementDashboard> dataForWidget) {
        // The page number comes from the pagination text field and must parse as an integer.
        Integer currentPage = Integer.valueOf(pagination.getCurrentPageTextField().getValue());
        int dataSize = dataForWidget.size();
        pagination.setTotalCount(dataSize);
        Double allSumm = dataForWidget.stream().map(e -> e.getDatasets().get(0)).reduce((s1, s2) -> s1 + s2).orElse(null);
        Double summPageElement = 0d;
        // Indices run from (page-1)*size up to page*size-1, skipping any past the end: page 3 of
        // size 5 over 12 elements takes indices 10 and 11.
        for (int i = (currentPage - 1) * currentPageSize; i < currentPage * currentPageSize; i++) {
            if (i < dataSize) {
                ChartElementDashboard element = dataForWidget.get(i);
                this.dataForWidget.add(element);
                summPageElement += element.getDatasets().get(0);
            }
        }
        // An empty list leaves allSumm null, so the field shows 0/0.
        summ.setValue((allSumm != null ? ReductionInNumber.toText(BigDecimal.valueOf(summPageElement)) + "/" + ReductionInNumber.toText(BigDecimal.valueOf(allSumm)) : "0/0") + " " + currency);
        // Percent is the page sum over the total times 100, to two decimals in the default locale,
        // e.g. 30 of 120 gives 25.00%; a zero or missing total gives 0.00%.
        percent.setValue(String.format("%.2f",allSumm != null && allSumm != 0 ? ((summPageElement / allSumm) * 100d) : 0d) + "%");
    }
}
