/*
 * Shows the display name of a puppet class for a given ID by querying the class infos API on every
 * call, with no caching; the reverse direction yields an empty string.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.services.v2.api.PuppetClassInfosApiImpl;

public class PuppetClassLabelConverter implements Converter<String, String> {

    private PuppetClassInfosApiImpl puppetClassInfosApi;

    public PuppetClassLabelConverter(PuppetClassInfosApiImpl puppetClassInfosApi) {
        this.puppetClassInfosApi = puppetClassInfosApi;
    }

    @Override
    public Result<String> convertToModel(String value, ValueContext context) {
        return Result.ok("");
    }

    @Override
    public String convertToPresentation(String value, ValueContext context) {
        if (StringUtils.isNotEmpty(value)) {
            // Filters by puppetClass.id and asks for the puppetClass.displayName field; the lookup
            // below expects the returned map to be keyed by the ID passed in, so an empty answer
            // shows null.
            Map<String, String> puppetClasses = puppetClassInfosApi.findFieldMap(new FilterBuilder()
                    .add("puppetClass.id", value)
                    .build(), "puppetClass.displayName");
            return puppetClasses.getOrDefault(value, null);
        }
        return null;
    }
}
