/*
 * Paged-chart contract: turnPage navigates, and setPaginateData fills the current page from a full
 * element list.
 */
package su.obvaza.controlcenter.customcomponents.diagram;

import java.util.List;

import su.obvaza.controlcenter.views.ChartElementDashboard;

public interface PaginateDiagramMethod {
    void turnPage();
    void setPaginateData(List<ChartElementDashboard> dataForWidget);
}
