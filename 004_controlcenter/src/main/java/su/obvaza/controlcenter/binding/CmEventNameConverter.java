/*
 * Turns an event type code into its entry in Dict.EVENT_TYPE, showing the raw code when there is
 * none; converting back always yields an empty string.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

public class CmEventNameConverter implements Converter<String, String> {
    @Override
    public Result<String> convertToModel(final String value, final ValueContext context) {
        return Result.ok("");
    }

    @Override
    public String convertToPresentation(final String value, final ValueContext context) {
        final String dictValue = Dict.EVENT_TYPE.get(value);
        return dictValue != null ? dictValue : value;
    }
}
