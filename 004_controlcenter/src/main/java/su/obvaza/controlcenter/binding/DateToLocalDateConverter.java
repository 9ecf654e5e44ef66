/*
 * Converts between a LocalDateTime field and bean text of the form yyyy-MM-dd'T'HH:mm:ss.SSSZ,
 * attaching the system default zone's offset when writing and handing the read side to
 * LocalToOffsetDateTimeConverter.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public class DateToLocalDateConverter implements Converter<LocalDateTime, String> {

    public Result<String>  convertToModel(LocalDateTime value, ValueContext context) {
        // The offset is the one the default zone has at that local time, e.g. 2000-01-01T10:15:30
        // in a zone at +03:00 gives "2000-01-01T10:15:30.000+0300".
        return Result.ok(value == null ? null : OffsetDateTime.of(value, ZoneOffset.systemDefault().getRules().getOffset(value))
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")));
    }

    public LocalDateTime convertToPresentation(String value, ValueContext context) {
        if (value==null){ return  null;}


        // The text must match the same pattern exactly, with milliseconds and a +HHMM offset;
        // otherwise the parse throws out of this method.
        return  new LocalToOffsetDateTimeConverter().convertToPresentation(OffsetDateTime.parse(value,
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")),null);

    }
}
