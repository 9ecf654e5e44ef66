package su.obvaza.controlcenter.views.operationday.cashcontrol;

/**
 * Which operation day figures to request: those of one cash or of the whole day.
 */
public enum DataType {
    CASH,
    DAY;

    public String getValue() {
        return name();
    }
}
