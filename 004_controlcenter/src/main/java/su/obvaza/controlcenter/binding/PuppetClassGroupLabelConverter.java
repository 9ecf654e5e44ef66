/*
 * Turns a puppet class group ID into its name for display, using a cache of ID-to-name pairs that
 * is filled from the groups API when the converter is built. When an ID is not in the cache, a
 * lookup filtered by that ID runs and its results are merged into the same cache. The reverse
 * direction always yields an empty string.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.services.v2.api.PuppetClassGroupsApiImpl;

public class PuppetClassGroupLabelConverter implements Converter<String, String> {

    private PuppetClassGroupsApiImpl puppetClassGroupsApi;
    /**
     * Cache shared by all calls on this instance; entries are only added, never removed.
     */
    private Map<String, String> puppetClassGroupNames = new HashMap<>();

    public PuppetClassGroupLabelConverter(PuppetClassGroupsApiImpl puppetClassGroupsApi) {
        this.puppetClassGroupsApi = puppetClassGroupsApi;
        // The full name map is loaded once here, so a failing API call fails construction.
        puppetClassGroupNames.putAll(puppetClassGroupsApi.findFieldMap("name"));
    }

    @Override
    public Result<String> convertToModel(String value, ValueContext context) {
        return Result.ok("");
    }

    @Override
    public String convertToPresentation(String value, ValueContext context) {
        if (StringUtils.isNotEmpty(value)) {
            // в кеше классов нет искомого, делаем дополнительный запрос для поиска этого класса
            if (puppetClassGroupNames.get(value) == null) {
                // If the server returns nothing for the ID, get still returns null and the next
                // call for that ID queries again; for example, "7" missing from the cache leads to
                // a query with id=7.
                puppetClassGroupNames.putAll(puppetClassGroupsApi.findFieldMap(new FilterBuilder()
                        .add("id", value)
                        .build(), "name"));
            }
            return puppetClassGroupNames.get(value);
        }
        return null;
    }
}
