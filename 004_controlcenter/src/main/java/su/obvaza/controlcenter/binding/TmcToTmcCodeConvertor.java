package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.services.v2.models.Tmc;

/**
 * Shows a goods item by its code; a code typed in becomes an item carrying only that code.
 */
public class TmcToTmcCodeConvertor implements Converter<String, Tmc> {

    @Override
    public Result<Tmc> convertToModel(String value, ValueContext context) {
        return Result.ok(StringUtils.isEmpty(value) ? null : new Tmc().code(value));
    }

    @Override
    public String convertToPresentation(Tmc value, ValueContext context) {
        return value != null && value.getCode() != null ? value.getCode() : "";
    }
}
