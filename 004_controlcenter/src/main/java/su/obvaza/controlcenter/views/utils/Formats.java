/*
 * Holds the display patterns for dates, date-times and prices, and the input masks for date,
 * date-time and time fields, kept in step so typed text matches what the field parses. Each mask
 * puts a 9 at every digit position of its pattern, so 99-99-9999 lines up with dd-MM-yyyy.
 * Renderer getters build a new renderer on each call; those given a null representation show a
 * dash for empty values.
 */
package su.obvaza.controlcenter.views.utils;

import com.vaadin.shared.ui.datefield.DateTimeResolution;
import com.vaadin.ui.AbstractDateField;
import com.vaadin.ui.DateField;
import com.vaadin.ui.DateTimeField;
import com.vaadin.ui.TextField;
import com.vaadin.ui.renderers.LocalDateRenderer;
import com.vaadin.ui.renderers.NumberRenderer;

import java.text.DecimalFormat;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.basilbourque.timecolumnrenderers.OffsetDateTimeRenderer;
import org.vaadin.inputmask.InputMask;
import org.vaadin.inputmask.client.Definition;
import org.vaadin.inputmask.client.PreValidator;

public class Formats {
    public final static String DATETIME_PLACEHOLDER = "__-__-____ __:__:__";
    public final static String DATE_PLACEHOLDER = "__-__-____";

    public static final String DATETIME_FORMAT = "dd-MM-yyyy HH:mm:ss";
    public static final String DATETIME_ALIAS = "dd-MM-yyyy HH:mm:ss";
    public static final String DATETIME_MASK = "99-99-9999 99:99:99";
    public static final String DATE_FORMAT = "dd-MM-yyyy";
    public static final String DATE_ALIAS = "dd-MM-yyyy";
    public static final String DATE_MASK = "99-99-9999";

    public static final String DATE_ERROR_PARSE_MESSAGE = "Поле должно быть представлено в формате дд-мм-гггг";
    public static final String DATETIME_ERROR_PARSE_MESSAGE = "Поле должно быть представлено в формате дд-мм-гггг чч:мм:сс";

    public static final String REGULAR_PRICE_FORMAT = "0.00";

    private static final String NULL_REPRESENTATION = "-";
    /**
     * The system default zone lets these formatters print temporals that carry no zone, such as
     * Instant. Both formatters are immutable and shared.
     */
    public static final DateTimeFormatter FORMATTER_DATE_TIME = DateTimeFormatter.ofPattern(DATETIME_FORMAT)
            .withZone(ZoneOffset.systemDefault());

    public static final DateTimeFormatter FORMATTER_DATE = DateTimeFormatter.ofPattern(DATE_FORMAT)
            .withZone(ZoneOffset.systemDefault());

    private Formats() {
    }

    public final static LocalDateRenderer getRendererDate() {
        return new LocalDateRenderer(DATE_FORMAT, Locale.getDefault(), NULL_REPRESENTATION);
    }

    public final static OffsetDateTimeRenderer getRendererDateTime() {
        return new OffsetDateTimeRenderer(FORMATTER_DATE_TIME, NULL_REPRESENTATION);
    }

    /**
     * Prints only the day part of an offset date-time, and no null representation is passed,
     * unlike the date-time renderer.
     */
    public final static OffsetDateTimeRenderer getOffsetRendererDate() {
        return new OffsetDateTimeRenderer(FORMATTER_DATE);
    }

    public final static NumberRenderer getPriceRenderer() {
        // Pattern 0.00 always prints two decimals: 5 becomes 5.00, and 3.456 becomes 3.46 under
        // DecimalFormat's default half-even rounding.
        return new NumberRenderer(new DecimalFormat(REGULAR_PRICE_FORMAT));
    }

    public static void setDateTimeInputMask(DateTimeField dtField) {
        InputMask dateTimeInputMask = createInputMask(dtField, DATETIME_MASK, DATETIME_PLACEHOLDER, DATETIME_FORMAT, DATETIME_ERROR_PARSE_MESSAGE);
        dateTimeInputMask.setAlias(DATETIME_ALIAS);
        // Second resolution matches the seconds that both the mask and the pattern require.
        dtField.setResolution(DateTimeResolution.SECOND);
    }

    public static void setDateInputMask(DateField dtField) {
        InputMask dateInputMask = createInputMask(dtField, DATE_MASK, DATE_PLACEHOLDER, DATE_FORMAT, DATE_ERROR_PARSE_MESSAGE);
        dateInputMask.setAlias(DATE_ALIAS);
    }

    public static void setTimeInputMask(TextField timeField, boolean withSecond) {
        // H and M are custom symbols defined below, each covering two characters, so the mask
        // reads as HH:MM or HH:MM:SS.
        InputMask timeMask = (withSecond ? new InputMask("H:M:M") : new InputMask("H:M"));

        // Accepts 00 to 19 or 20 to 23. The pre-validator checks the first typed digit on its own
        // and allows only 0, 1 or 2, so a leading 3 is refused at once.
        Definition timeHoursDefinition = new Definition("H", "(((0|1)\\d)|(20|21|22|23))");
        timeHoursDefinition.setCardinality(2);
        timeHoursDefinition.addPreValidator(new PreValidator("(0|1|2)", 1));

        // Minutes and seconds share this symbol: a first digit from 0 to 5 followed by any digit,
        // which gives 00 to 59.
        Definition timeMinOrSecDefinition = new Definition("M", "(0|1|2|3|4|5)\\d");
        timeMinOrSecDefinition.setCardinality(2);
        timeMinOrSecDefinition.addPreValidator(new PreValidator("(0|1|2|3|4|5)", 1));

        timeMask.addDefinition(timeHoursDefinition);
        timeMask.addDefinition(timeMinOrSecDefinition);

        timeMask.extend(timeField);
    }

    /**
     * Sets the field's own parse format and error message together with the mask, so the text the
     * mask admits is parsed by the same pattern. The mask is returned so the caller can set its
     * alias.
     */
    private static InputMask createInputMask(final AbstractDateField dtField, final String mask,
                                             final String placeHolder, final String dateFormat,
                                             final String errorMessage) {
        final InputMask dateInputMask = new InputMask(mask);
        dateInputMask.setPlaceholder(placeHolder);
        dtField.setDateFormat(dateFormat);
        dtField.setParseErrorMessage(errorMessage);
        dateInputMask.extend(dtField);
        return dateInputMask;
    }
}
