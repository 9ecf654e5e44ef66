/*
 * Shows an OffsetDateTime as display text and reads ISO offset text back into the model; null
 * shows as empty text and parses back to null.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.controlcenter.views.utils.Formats;

public class DateTimeToStringConverter implements Converter<String, OffsetDateTime> {
    private static final Logger log = LoggerFactory.getLogger(DateTimeToStringConverter.class);

    @Override
    public Result<OffsetDateTime> convertToModel(String value, ValueContext context) {
        // Expects ISO text with an offset, e.g. 2000-01-01T10:15:30+03:00. Unparseable text yields
        // an error result.
        try {
            return Result.ok(value == null ? null : OffsetDateTime.parse(value));
        } catch (DateTimeParseException ex) {
            return Result.error(ex.getMessage());
        }
    }

    @Override
    public String convertToPresentation(OffsetDateTime value, ValueContext context) {
        try {
            if (value == null) {
                return "";
            }
            // Display text uses Formats.FORMATTER_DATE_TIME, while convertToModel reads only ISO
            // text, so the two directions use separate layouts unless that formatter is ISO too.
            return value.format(Formats.FORMATTER_DATE_TIME);
        } catch (Exception ex) {
            log.error(ex.getMessage());
            return null;
        }
    }
}
