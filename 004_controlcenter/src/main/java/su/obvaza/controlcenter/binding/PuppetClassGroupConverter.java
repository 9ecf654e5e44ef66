/*
 * Binds a PuppetClassGroup to its String id in the model. Going to the field, the id is resolved
 * through PuppetClassGroupsApiImpl with an "id" filter, and each found group is kept in a
 * per-instance map, so repeated displays of the same id query the API only once.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.services.v2.api.PuppetClassGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetClassGroup;

public class PuppetClassGroupConverter implements Converter<PuppetClassGroup, String> {

    private PuppetClassGroupsApiImpl puppetClassGroupsApi;
    // Кэш найденных групп по id, живёт столько же, сколько объект конвертера
    private Map<String, PuppetClassGroup> puppetClassGroups = new HashMap<>();

    public PuppetClassGroupConverter(PuppetClassGroupsApiImpl puppetClassGroupsApi) {
        this.puppetClassGroupsApi = puppetClassGroupsApi;
    }

    @Override
    public Result<String> convertToModel(PuppetClassGroup value, ValueContext context) {
        return Result.ok(value == null ? null : value.getId());
    }

    @Override
    public PuppetClassGroup convertToPresentation(String value, ValueContext context) {
        if (StringUtils.isNotEmpty(value)) {
            // Only successful lookups are stored. An id with no match is queried again on every
            // call and yields null.
            if (puppetClassGroups.get(value) == null) {
                List<PuppetClassGroup> groups = puppetClassGroupsApi.find(new FilterBuilder().add(
                        "id", value).build());
                if (CollectionUtils.isNotEmpty(groups)) {
                    // The first group returned is cached and kept for the converter's lifetime, so
                    // later changes to that group on the server aren't seen.
                    puppetClassGroups.put(value, groups.get(0));
                    return groups.get(0);
                }
            }
            // A cache hit returns here without calling the API.
            return puppetClassGroups.get(value);
        }
        return null;
    }
}
