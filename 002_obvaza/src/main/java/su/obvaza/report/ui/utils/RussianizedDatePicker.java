/*
 * Wraps Vaadin's DatePicker so its calendar overlay shows Russian labels, month names and weekday
 * names; the given locale is passed on to the base picker, which uses it to format the date text.
 */
package su.obvaza.report.ui.utils;

import com.vaadin.flow.component.datepicker.DatePicker;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Locale;

/**
 * Date picker with Russian calendar texts; the week starts on Monday.
 */
public class RussianizedDatePicker extends DatePicker {

    public RussianizedDatePicker(final LocalDate initialDate, final Locale locale) {
        super(initialDate, locale);
        // Vaadin numbers weekdays from 0 for Sunday, so first day 1 means Monday, while the
        // weekday name lists must still start with Sunday, as the component expects.
        setI18n(new DatePickerI18n()
                .setWeek("Неделя")
                .setCalendar("Календарь")
                .setClear("Очистить")
                .setToday("Сегодня")
                .setCancel("Отмена")
                .setFirstDayOfWeek(1)
                .setMonthNames(Arrays.asList("Январь", "Февраль", "Март", "Апрель", "Май", "Июнь",
                        "Июль", "Август", "Сентябрь", "Октябрь", "Ноябрь", "Декабрь"))
                .setWeekdays(Arrays.asList("Воскресенье", "Понедельник", "Вторник", "Среда",
                        "Четверг", "Пятница", "Суббота"))
                .setWeekdaysShort(Arrays.asList("Вс", "Пн", "Вт", "Ср", "Чт", "Пт", "Сб")));
    }
}
