/*
 * Stores a DataSource in the current Vaadin session, keyed by its class, so it lasts across
 * requests of that session. Every method needs a current session. getDataSource never returns
 * null: when nothing is set, it returns a fresh empty DataSource without storing it.
 */
package su.obvaza.controlcenter.services;

import com.vaadin.server.VaadinSession;

public class DictionaryRoutingDataSource {
    private DictionaryRoutingDataSource() { }
    
    public static void setDataSource(DataSource dataSource) {
        VaadinSession.getCurrent().setAttribute(DataSource.class, dataSource);
    }
    
    public static void clear() {
        VaadinSession.getCurrent().setAttribute(DataSource.class, null);
    }

    public static DataSource getRawDataSource() {
        return VaadinSession.getCurrent().getAttribute(DataSource.class);
    }
    
    public static DataSource getDataSource() {
        DataSource checkDS = getRawDataSource();
        
        return checkDS == null ? new DataSource() : checkDS;
    }
}
