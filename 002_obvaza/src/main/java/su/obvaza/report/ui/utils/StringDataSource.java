package su.obvaza.report.ui.utils;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRField;

/**
 * Data source of one row: its field "data" holds the given text (the filters printed before the report).
 */
public class StringDataSource implements JRDataSource {

    private final String data;
    private boolean read;

    public StringDataSource(final String data) {
        this.data = data;
    }

    @Override
    public boolean next() {
        boolean hasNext = !read;
        read = true;
        return hasNext;
    }

    @Override
    public Object getFieldValue(final JRField field) {
        return "data".equals(field.getName()) ? data : null;
    }
}
