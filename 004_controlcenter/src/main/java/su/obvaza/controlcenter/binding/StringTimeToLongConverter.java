/*
 * Converts between "HH:mm" text and a Long of epoch milliseconds. getLong strips underscore
 * placeholders and fills a missing or empty hour or minute part with "00". It then parses the
 * result with SimpleDateFormat in the JVM default time zone. getString formats a Long back with
 * the same pattern, and empty input and null map to each other.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StringTimeToLongConverter implements Converter<String, Long> {

    private static final Logger log = LoggerFactory.getLogger(StringTimeToLongConverter.class);

    @Override
    public Result<Long> convertToModel(String value, ValueContext context) {
        // A parse failure is only logged and yields null, so binding still succeeds with a null
        // model value.
        Long result = StringTimeToLongConverter.getLong(value);
        return Result.ok(result);
    }

    public static Long getLong(String value) {
        // A new formatter is built per call because SimpleDateFormat keeps mutable parsing state.
        DateFormat sdf = new SimpleDateFormat("HH:mm");
        Long result = null;
        if(StringUtils.isNotEmpty(value)) {
            String time = prepareStringTime(value);
            Date date = null;
            try {
                date = sdf.parse(time);
                // The resulting millis depend on the default time zone; for example "10:30" under
                // UTC gives 37800000.
                result = date.getTime();
            } catch (ParseException e) {
                log.error("Failed to convert value to long", e);
            }
        }
        return result;
    }

    private static String prepareStringTime(String value){
        // Example: "1_:3_" splits into "1_" and "3_" and becomes "1:3", "12" alone becomes
        // "12:00", and "__:__" becomes "00:00".
        String[] timeSplit = value.split(":");
        String hours = getStringTimeWithoutSymbol(timeSplit[0]);
        String min = "00";
        if(timeSplit.length > 1){
            min = getStringTimeWithoutSymbol(timeSplit[1]);
        }
        return hours + ":" + min;
    }

    private static String getStringTimeWithoutSymbol(String timeWithSymbol) {
        String result = "00";
        String timeWithoutSymbol = timeWithSymbol.replace("_", "");
        if (StringUtils.isNotEmpty(timeWithoutSymbol)) {
            result = timeWithoutSymbol;
        }
        return result;
    }

    @Override
    public String convertToPresentation(Long value, ValueContext context) {
        return getString(value);
    }

    public static String getString(Long value) {
        String result = "";
        if (value != null) {
            Date date = new Date(value);
            DateFormat formatter = new SimpleDateFormat("HH:mm");
            result = formatter.format(date);
        }
        return result;
    }
}
