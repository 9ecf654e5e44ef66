/*
 * Maps a Boolean to an integer code: true stores 2, and false or null stores 4. On display only 2
 * reads as true, so any other code, null included, shows as false.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import org.apache.commons.lang3.BooleanUtils;

public class ValutIntegerToBooleanConverter implements Converter<Boolean, Integer> {

    private static final long serialVersionUID = 1L;

    @Override
    public Result<Integer> convertToModel(Boolean value, ValueContext context) {
        return Result.ok(BooleanUtils.isTrue(value) ? 2 : 4);
    }

    @Override
    public Boolean convertToPresentation(Integer value, ValueContext context) {
        return value != null && value.equals(2);
    }
}
