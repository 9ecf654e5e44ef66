/*
 * Maps a multi-select of ConfigTag objects to the list of their ids kept in the bean and back
 * again, resolving ids through a map given by setConfigTags.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

import su.obvaza.controlcenter.services.v2.models.ConfigTag;

public class ConfigTagListConverter implements Converter<Set<ConfigTag>, List<String>> {
    private Map<String, ConfigTag> configTags;

    @Override
    public Result<List<String>> convertToModel(final Set<ConfigTag> value, final ValueContext context) {
        if (CollectionUtils.isEmpty(value)) {
            // A null or empty selection fails conversion, so the binding reports an error instead
            // of storing an empty list.
            return Result.error("Должна быть выбрана хотя бы одна метка");
        }

        final List<String> result = new ArrayList<>();
        // The ids follow the set's iteration order, so tags with ids a and b may give [a, b] or
        // [b, a].
        value.forEach(configTag -> result.add(configTag.getId()));
        return Result.ok(result);
    }

    @Override
    public Set<ConfigTag> convertToPresentation(final List<String> value, final ValueContext context) {
        final Set<ConfigTag> result = new HashSet<>();
        if (CollectionUtils.isNotEmpty(value)) {
            // setConfigTags must be called before a non-empty list arrives; an id missing from the
            // map adds null to the set, and repeated ids collapse into one entry.
            value.forEach(id -> result.add(configTags.get(id)));
        }

        return result;
    }

    public Map<String, ConfigTag> getConfigTags() {
        return configTags;
    }

    public void setConfigTags(final Map<String, ConfigTag> configTags) {
        this.configTags = configTags;
    }
}
