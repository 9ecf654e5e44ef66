package su.obvaza.report.ui.utils;

import lombok.Data;

/**
 * Bean of the interval field (minutes) of the queue report filter.
 */
@Data
public class IntervalFilter {
    private Integer interval;
}
