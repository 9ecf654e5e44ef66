package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import org.apache.commons.lang3.StringUtils;

/**
 * Date text of a composite key (the pattern DateToLocalDateConverter writes, e.g.
 * 2020-01-31T10:00:00.000+0300) to OffsetDateTime and back. Empty text gives null.
 */
public class DateToOffsetDateTime implements Converter<OffsetDateTime, String> {

    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    @Override
    public Result<String> convertToModel(OffsetDateTime value, ValueContext context) {
        return Result.ok(value == null ? null : value.format(FORMATTER));
    }

    @Override
    public OffsetDateTime convertToPresentation(String value, ValueContext context) {
        return StringUtils.isEmpty(value) ? null : OffsetDateTime.parse(value, FORMATTER);
    }
}
