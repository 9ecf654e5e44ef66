/*
 * Shows a schedule type as text by looking up its value in the map behind
 * ConverterType.SCHEDULE_TYPE, with "Неизвестный тип расписания" as the fallback; the reverse
 * direction yields null.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.Map;
import java.util.Optional;

import su.obvaza.controlcenter.services.v2.models.ScheduleType;

/**
 * ScheduleTypeConverter
 * Конвертирует тип расписания в текстовое значение
 */
public class ScheduleTypeConverter implements Converter<String, ScheduleType> {
    @Override
    public String convertToPresentation(ScheduleType value, ValueContext context) {
        // value must be non-null because getValue is called on it; a missing or null mapping gives
        // the fallback, and a mapped value must be a String because of the cast.
        return (String) Optional.ofNullable(((Map) ConverterType.SCHEDULE_TYPE.getData()).get(value.getValue()))
                .orElse("Неизвестный тип расписания");
    }

    @Override
    public Result<ScheduleType> convertToModel(String value, ValueContext context) {
        return Result.ok(null);
    }
}
