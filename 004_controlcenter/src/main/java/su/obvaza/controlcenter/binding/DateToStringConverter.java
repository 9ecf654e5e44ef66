/*
 * Shows a LocalDate as display text and reads ISO dates back into the model; null shows as empty
 * text and parses back to null.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.controlcenter.views.utils.Formats;

public class DateToStringConverter implements Converter<String, LocalDate> {
    private static final Logger log = LoggerFactory.getLogger(DateToStringConverter.class);

    @Override
    public Result<LocalDate> convertToModel(String value, ValueContext context) {
        // Expects ISO dates like 2000-01-31. Unparseable text yields an error result.
        try {
            return Result.ok(value == null ? null : LocalDate.parse(value));
        } catch (DateTimeParseException ex) {
            return Result.error(ex.getMessage());
        }
    }

    @Override
    public String convertToPresentation(LocalDate value, ValueContext context) {
        try {
            if (value == null) {
                return "";
            }
            // Display uses Formats.FORMATTER_DATE, while convertToModel reads only the ISO form,
            // so the two directions use separate layouts unless that formatter is ISO as well.
            return value.format(Formats.FORMATTER_DATE);
        } catch (Exception ex) {
            log.error(ex.getMessage());
            return null;
        }
    }
}
