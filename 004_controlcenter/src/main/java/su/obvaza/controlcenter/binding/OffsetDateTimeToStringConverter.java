/*
 * Edits an OffsetDateTime as text in the pattern "dd-MM-yyyy HH:mm:ss", read and written in the
 * JVM's default zone. Text that won't parse becomes a Result error carrying the parser's message,
 * which the binder can show. Null or empty text gives a null model value.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

public class OffsetDateTimeToStringConverter implements Converter<String, OffsetDateTime> {

	private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");

	public OffsetDateTimeToStringConverter() {
	}

	@Override
	public Result<OffsetDateTime> convertToModel(String value, ValueContext context) {
		OffsetDateTime offsetDateTime = null;
		if (value != null && !value.isEmpty()) {
			try {
				// The text is read as wall-clock time in the system zone, which supplies the
				// offset in effect at that moment.
				offsetDateTime = LocalDateTime.parse(value, DATE_TIME_FORMATTER)
						.atZone(ZoneId.systemDefault()).toOffsetDateTime();
			} catch (DateTimeParseException e) {
				return Result.error(e.getMessage());
			}
		}
		return Result.ok(offsetDateTime);
	}

	@Override
	public String convertToPresentation(OffsetDateTime value, ValueContext context) {
		String result = "";
		if (value != null) {
			// Converting to the system zone before formatting produces text that convertToModel
			// parses back to the same instant, to the second.
			result = value.atZoneSameInstant(ZoneId.systemDefault()).format(DATE_TIME_FORMATTER);
		}
		return result;
	}
}
