package su.obvaza.controlcenter.views;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

/**
 * One element of a dashboard diagram: its label (status), an optional object id and its values
 * by data series number (series 0 first).
 */
@Data
public class ChartElementDashboard {
    private String id;
    private String status;
    private Map<Integer, Double> datasets = new HashMap<>();
}
