/*
 * Binds a LocalDateTime field to an OffsetDateTime model value. Both directions use the JVM's
 * default zone, and null maps to null.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalToOffsetDateTimeConverter implements Converter<LocalDateTime, OffsetDateTime> {

    private static final Logger log = LoggerFactory.getLogger(LocalToOffsetDateTimeConverter.class);

	@Override
	public Result<OffsetDateTime> convertToModel(LocalDateTime value, ValueContext context) {
        // Uses the system zone's offset in effect at the given date-time.
        return Result.ok(value == null ? null : value.atZone(ZoneId.systemDefault()).toOffsetDateTime());
	}

	@Override
	public LocalDateTime convertToPresentation(OffsetDateTime value, ValueContext context) {
		LocalDateTime localDateTime = null;
		try {
			if (value == null) {
				return null;
			}
			// Keeps the instant and moves the wall-clock time into the system zone; for example,
			// 10:00+00:00 viewed in a +03:00 zone shows 13:00. Any exception is logged and null is
			// returned.
			localDateTime = value.atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
		} catch (Exception ex) {
            log.error(ex.getMessage());
		}
		return localDateTime;
	}
}
