package su.obvaza.controlcenter.services.profiling;

/**
 * Event the server profiler samples; the value is sent as the "type" of the start call.
 */
public enum ProfType {
    CPU("cpu"),
    ALLOC("alloc"),
    LOCK("lock"),
    WALL("wall");

    private final String value;

    ProfType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
