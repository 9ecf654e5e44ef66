/*
 * Shows a shop group label by its name, while the reverse direction always yields a new empty
 * ShopGroupLabel, so the field's text does not reach the model.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import su.obvaza.controlcenter.services.v2.models.ShopGroupLabel;

public class ShopGroupLabelConverter implements Converter<String, ShopGroupLabel> {


    @Override
    public Result<ShopGroupLabel> convertToModel(String value, ValueContext context) {
        return Result.ok(new ShopGroupLabel());
    }

    @Override
    public String convertToPresentation(ShopGroupLabel value, ValueContext context) {
        // value must be non-null.
        return value.getName();
    }
}
