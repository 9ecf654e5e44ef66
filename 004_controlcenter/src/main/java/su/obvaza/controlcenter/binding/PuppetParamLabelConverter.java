/*
 * Renders a map of puppet parameter IDs to raw values as text lines of the form "name = value".
 * Each instance is built for either ordinary or global parameters, and whichever API was supplied
 * decides which service findParams queries. All keys are fetched in one request, then each entry
 * is matched by ID: matched entries get the parameter's name and a value formatted by
 * PuppetParamConverter from its type and enumerations, while unmatched ones fall back to the raw
 * key and value. The reverse direction yields an empty map.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.MapUtils;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.PuppetParamConverter;
import su.obvaza.controlcenter.services.v2.api.PuppetGlobalParamsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetParamsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.PuppetEnumerationParam;
import su.obvaza.controlcenter.services.v2.models.PuppetGlobalParam;
import su.obvaza.controlcenter.services.v2.models.PuppetParamType;

public class PuppetParamLabelConverter implements Converter<String, Map<String, Object>> {

    /**
     * Each constructor sets only one of these two fields; the other stays null.
     */
    private PuppetParamsApiImpl puppetParamsApi;
    private PuppetGlobalParamsApiImpl puppetGlobalParamsApi;

    public PuppetParamLabelConverter(PuppetParamsApiImpl puppetParamsApi) {
        this.puppetParamsApi = puppetParamsApi;
    }

    public PuppetParamLabelConverter(PuppetGlobalParamsApiImpl puppetGlobalParamsApi) {
        this.puppetGlobalParamsApi = puppetGlobalParamsApi;
    }

    @Override
    public Result<Map<String, Object>> convertToModel(String value, ValueContext context) {
        return Result.ok(new HashMap<>());
    }


    /**
     * Uses puppetParamsApi when it is set and otherwise the global API; both return
     * PuppetGlobalParam elements, so the caller treats them the same way.
     */
    private List<? extends PuppetGlobalParam> findParams(List<String> ids) {
        if (puppetParamsApi != null) {
            return puppetParamsApi.find(new FilterBuilder().add("id", ids).build(), ObjectConverterType.FULL);
        }
        return puppetGlobalParamsApi.find(new FilterBuilder().add("id", ids).build(), ObjectConverterType.FULL);
    }


    @Override
    public String convertToPresentation(Map<String, Object> value, ValueContext context) {
        StringBuilder stringBuilder = new StringBuilder();
        if (MapUtils.isNotEmpty(value)) {
            // A single request for all keys, instead of one request per entry.
            List<? extends PuppetGlobalParam> params = findParams(new ArrayList<>(value.keySet()));
            PuppetParamConverter puppetParamConverter = new PuppetParamConverter();
            for (Map.Entry<String, Object> entry : value.entrySet()) {
                // Linear search per entry, so the cost is entries times returned params; if
                // several params share an ID, the first one wins.
                Optional<? extends PuppetGlobalParam> searchElement = params.stream().filter(o -> entry.getKey().equals(o.getId())).findFirst();
                if (searchElement.isPresent()) {
                    stringBuilder.append(searchElement.get().getName());
                } else {
                    stringBuilder.append(entry.getKey());
                }

                stringBuilder.append(" = ");
                String resultValue = "";

                // Example: key "p1" with raw value 5, matched to a param named "port", produces
                // "port = " followed by PuppetParamConverter's text for 5, then a newline.
                if (searchElement.isPresent()) {
                    PuppetParamType paramType = searchElement.get().getType();
                    Object rawDefaultValue = entry.getValue();
                    List<PuppetEnumerationParam> collection = searchElement.get().getCollectionEnumerations();
                    resultValue = puppetParamConverter.convertPuppetParamToString(paramType, collection, rawDefaultValue);
                    stringBuilder.append(resultValue);
                } else {
                    // Unmatched entries append the raw value through StringBuilder.append(Object),
                    // so a null value prints as "null".
                    stringBuilder.append(entry.getValue());
                }
                stringBuilder.append("\n");

            }
        }
        // A null or empty map gives ""; otherwise every line, including the last, ends with "\n".
        return stringBuilder.toString();
    }
}
