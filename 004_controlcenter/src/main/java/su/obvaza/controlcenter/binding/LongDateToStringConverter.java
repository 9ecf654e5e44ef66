/*
 * Shows an epoch-millisecond model value as read-only date text. The instant is taken in UTC, cut
 * to its calendar date and formatted with Formats.FORMATTER_DATE; convertToModel always yields
 * null.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;

import su.obvaza.controlcenter.views.utils.Formats;

public class LongDateToStringConverter implements Converter<String, Long> {

	@Override
	public Result<Long> convertToModel(String value, ValueContext context) {
		return Result.ok(null);
	}

	@Override
	public String convertToPresentation(Long value, ValueContext context) {
        LocalDate dateValue = null;
        if (value != null) {
            // Using UTC gives the same date as LongDateToLocalDateConverter, which stores dates as
            // midnight UTC, whatever the server zone.
            dateValue = Instant.ofEpochMilli(value).atZone(ZoneId.ofOffset("UTC", ZoneOffset.ofHours(0))).toLocalDate();
            return dateValue.format(Formats.FORMATTER_DATE);
		}
        // A null value gives null, not "".
        return null;
	}

}
