/*
 * Binds a PuppetClass selection to its String id. Going to the model, null is rejected with a
 * validation error. Going to the field, the id is looked up through PuppetClassInfosApiImpl by
 * filtering on "puppetClass.id", and the PuppetClass of the first returned info is shown.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.services.v2.api.PuppetClassInfosApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetClass;
import su.obvaza.controlcenter.services.v2.models.PuppetClassInfo;

public class PuppetClassConverter implements Converter<PuppetClass, String> {

    private PuppetClassInfosApiImpl puppetClassInfosApi;

    /**
     * Для модели из выбранного PuppetClass возвращается его id, а по полученному id
     * возвращается полноценный PuppetClass для визуального отображения
     */
    public PuppetClassConverter(PuppetClassInfosApiImpl puppetClassInfosApi) {
        this.puppetClassInfosApi = puppetClassInfosApi;
    }

    @Override
    public Result<String> convertToModel(PuppetClass value, ValueContext context) {
        if (value == null) {
            // Returning an error rather than ok(null) makes the binder treat an empty selection as
            // invalid.
            return Result.error("должно быть задано");
        }
        return Result.ok(value.getId());
    }

    @Override
    public PuppetClass convertToPresentation(String value, ValueContext context) {
        if (StringUtils.isNotEmpty(value)) {
            // Each display of a non-empty id queries the API, because nothing is cached.
            List<PuppetClassInfo> puppetClasses = puppetClassInfosApi.find(
                    new FilterBuilder().add("puppetClass.id", value).build());
            if (CollectionUtils.isNotEmpty(puppetClasses)) {
                // With several matches only the first is used; no match, or an empty id, yields
                // null.
                return puppetClasses.get(0).getPuppetClass();
            }
        }
        return null;
    }
}
