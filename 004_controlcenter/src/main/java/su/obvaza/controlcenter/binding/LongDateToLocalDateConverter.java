/*
 * Binds a LocalDate field to a model value held as epoch milliseconds, with each date standing for
 * midnight UTC. The public static helpers do the work for both directions and can be called
 * directly; null maps to null.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;

public class LongDateToLocalDateConverter implements Converter<LocalDate, Long> {

	@Override
	public Result<Long> convertToModel(LocalDate value, ValueContext context) {
		return Result.ok(getLongDate(value));
	}

    public static Long getLongDate(LocalDate value) {
		Long result = null;
        if (value != null) {
		   // Independent of the server zone; for example, the day after the epoch becomes
		   // 86400000, which is one day in milliseconds.
		   result = value.atStartOfDay(ZoneId.ofOffset("UTC", ZoneOffset.ofHours(0))).toInstant().toEpochMilli();
		}
        return result;
	}

	@Override
	public LocalDate convertToPresentation(Long value, ValueContext context) {
        return getLocalDate(value);
	}

	public static LocalDate getLocalDate(Long value) {
		LocalDate dateValue = null;
        if (value != null) {
            // The time of day is dropped: 86399999 still maps to the epoch day. Only midnight-UTC
            // values therefore survive a round trip unchanged.
            dateValue = Instant.ofEpochMilli(value).atZone(ZoneId.ofOffset("UTC", ZoneOffset.ofHours(0)))
                    .toLocalDate();
		}
		return dateValue;
	}

}
