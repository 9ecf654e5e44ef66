/*
 * Stores one DataSource per Vaadin session as an attribute keyed by the DataSource class; each
 * call needs a current VaadinSession on the calling thread.
 */
package su.obvaza.controlcenter.services;

import com.vaadin.flow.server.VaadinSession;

public class DictionaryRoutingDataSource {

    private DictionaryRoutingDataSource() {

    }

    public static void setDataSource(DataSource dataSource) {
        VaadinSession.getCurrent().setAttribute(DataSource.class, dataSource);
    }

    public static void clear() {
        VaadinSession.getCurrent().setAttribute(DataSource.class, null);
    }

    public static DataSource getRawDataSource() {
        return VaadinSession.getCurrent().getAttribute(DataSource.class);
    }

    /**
     * Never returns null: when nothing is set, it falls back to a new empty DataSource that is not
     * stored in the session.
     */
    public static DataSource getDataSource() {
        DataSource checkDS = getRawDataSource();
        return (checkDS == null) ? new DataSource() : checkDS;
    }
}
