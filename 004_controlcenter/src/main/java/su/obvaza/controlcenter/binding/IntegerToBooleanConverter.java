/*
 * Binds a checkbox to an integer flag: true stores 1, false or null stores 0, and any non-zero
 * value shows as checked, so 2 reads as checked and is saved back as 1.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import org.apache.commons.lang3.BooleanUtils;

public class IntegerToBooleanConverter implements Converter<Boolean, Integer> {
    private static final long serialVersionUID = 1L;

    @Override
    public Result<Integer> convertToModel(Boolean value, ValueContext context) {
        return Result.ok((BooleanUtils.isTrue(value) ? 1 : 0));
    }

    @Override
    public Boolean convertToPresentation(Integer value, ValueContext context) {
        return value != null && !value.equals(0);
    }
}
