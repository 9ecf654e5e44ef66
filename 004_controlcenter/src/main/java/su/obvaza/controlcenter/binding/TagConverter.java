/*
 * Shows a list of tag ids as a comma-joined string of tag names. The names come from the
 * ConfigTagsApiImpl passed to the constructor, queried with a filter on "id" for a map of the
 * "name" field. Converting back always returns an empty list.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsApiImpl;

public class TagConverter implements Converter<String, List<String>> {

    private ConfigTagsApiImpl configTagsApiImpl;

    public TagConverter(ConfigTagsApiImpl configTagsApiImpl) {
        this.configTagsApiImpl = configTagsApiImpl;
    }

    @Override
    public String convertToPresentation(List<String> value, ValueContext context) {
        String result = "";
        if (CollectionUtils.isNotEmpty(value)) {
            Map<String, String> configTags = configTagsApiImpl.findFieldMap(
                    new FilterBuilder().add("id", value).build(), "name");
            // Names follow the iteration order of the returned map, which may differ from the
            // order of the input ids.
            result = StringUtils.join(configTags.values(), ",");
        }
        return result;
    }

    @Override
    public Result<List<String>> convertToModel(String value, ValueContext context) {
        return Result.ok(new ArrayList<>());
    }

}
