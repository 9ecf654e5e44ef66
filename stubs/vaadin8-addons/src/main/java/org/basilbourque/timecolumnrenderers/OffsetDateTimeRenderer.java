// Stand-in for the Vaadin 8 add-on TimeColumnRenderers (not on Maven Central): a Grid renderer showing a date-time value (OffsetDateTime, LocalDateTime, Date, ...) as text in the given format.
package org.basilbourque.timecolumnrenderers;

import com.vaadin.annotations.JavaScript;
import com.vaadin.ui.renderers.AbstractJavaScriptRenderer;

import elemental.json.Json;
import elemental.json.JsonValue;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.Date;

/** Its columns hold OffsetDateTime, LocalDateTime, Date or untyped values, so it renders any Object. */
@JavaScript("offsetdatetimerenderer.js")
public class OffsetDateTimeRenderer extends AbstractJavaScriptRenderer<Object, Object> {

    private final DateTimeFormatter formatter;

    public OffsetDateTimeRenderer(DateTimeFormatter formatter) {
        this(formatter, "");
    }

    public OffsetDateTimeRenderer(DateTimeFormatter formatter, String nullRepresentation) {
        super(Object.class, nullRepresentation);
        this.formatter = formatter;
    }

    @Override
    public JsonValue encode(Object value) {
        if (value instanceof Date) {
            value = Instant.ofEpochMilli(((Date) value).getTime());
        }
        return Json.create(value == null ? getNullRepresentation()
                : value instanceof TemporalAccessor ? formatter.format((TemporalAccessor) value) : value.toString());
    }
}
