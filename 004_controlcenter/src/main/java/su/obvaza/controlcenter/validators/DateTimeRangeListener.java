package su.obvaza.controlcenter.validators;

import com.vaadin.data.HasValue;
import com.vaadin.ui.DateTimeField;

import java.time.LocalDateTime;

/**
 * Базовый класс для вставки в ValueChangeListener обработчик условий на двух датах начала и окончания периода
 */
public abstract class DateTimeRangeListener implements HasValue.ValueChangeListener<LocalDateTime> {

    private DateTimeField beginFld;
    private DateTimeField endFld;
    private final DateTimeValueChangeListener dateTimeValueChangeListener;

    /**
     * @param beginFld Поле даты начала периода с типом LocalDateTime
     * @param endFld Поле даты окончания периода с типом LocalDateTime
     * @param dateTimeValueChangeListener Сами условия, описанные в отедельном классе или функции в java8 же.
     * Пример: двойной Блок с описанием условий
     */
    public DateTimeRangeListener(final DateTimeField beginFld, final DateTimeField endFld, DateTimeValueChangeListener dateTimeValueChangeListener){
        this.beginFld = beginFld;
        this.endFld = endFld;
        this.dateTimeValueChangeListener = dateTimeValueChangeListener;
    }

    @Override
    public void valueChange(HasValue.ValueChangeEvent<LocalDateTime> event) {

        // Register this listener on both fields. The event is not used; both values are read again
        // from the fields.
        if(beginFld == null || endFld == null){
            return;
        }

        // The condition runs only when both dates are set, so it never gets null.
        if(beginFld.getValue() == null || endFld.getValue() == null){
            return;
        }

        dateTimeValueChangeListener.valueChange(beginFld.getValue(), endFld.getValue());
    }

    /** Интерфейс условий */
    public interface DateTimeValueChangeListener  {
        /**
         * begin and end are never null here.
         */
        void valueChange(final LocalDateTime begin, final LocalDateTime end);
    }
}
