package su.obvaza.report.ui;

/**
 * Enum определенных видов отчета.
 */
public enum TypeReport {
    /**
     * Report kinds. Their declaration order fixes their ordinal values.
     */
    SIMPLE,
    GROUP,
    CHART
}
