/*
 * Binds a ServerObject selection to a String ID field: a selection becomes its ID and a null
 * selection becomes null, while the presentation direction always returns null, so the field gets
 * no selection back from the model.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import su.obvaza.controlcenter.services.v2.models.ServerObject;

/**
 * ServerObjectToId.java
 * Класс-конвертер для серверного объекта в его идентификатор для binder'а Vaadin.
 */
public class ServerObjectToId implements Converter<ServerObject, String> {

    @Override
    public Result<String> convertToModel(ServerObject value, ValueContext context) {
        return Result.ok(value == null ? null : value.getId());
    }

    @Override
    public ServerObject convertToPresentation(String value, ValueContext context) {
        return null;
    }

}
