/*
 * Renders a map of shop access-control attributes (region, locality and shop ID lists) as readable
 * multi-line text, resolving IDs to names through three API clients that must be set via the
 * setters before use. Entries are sorted region, locality, shop, and each becomes a header line
 * plus indented names, or a fallback phrase when nothing resolves. The field regionAll is shared
 * between the locality and region lookups, and the reverse conversion discards the text.
 */
package su.obvaza.controlcenter.binding;

import static su.obvaza.controlcenter.services.v2.models.ShopAccessControlAttribute.LOCALITY;
import static su.obvaza.controlcenter.services.v2.models.ShopAccessControlAttribute.REGION;
import static su.obvaza.controlcenter.services.v2.models.ShopAccessControlAttribute.SHOP_ID;

import com.google.common.collect.ImmutableMap;
import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.services.v2.api.LocalitiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.RegionsApiImpl;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.Locality;
import su.obvaza.controlcenter.services.v2.models.Region;
import su.obvaza.controlcenter.services.v2.models.ShopAccessControlAttribute;
import su.obvaza.controlcenter.services.v2.models.StringFilter;

public class AttributeAccessConverter implements Converter<String, Map<String, Object>> {

    private static final Logger log = LoggerFactory.getLogger(AttributeAccessConverter.class);

    /**
     * Indent of four spaces placed after each line break, so names line up under their header.
     */
    private static final String STRING_SPACE = "    ";
    private static final String COLON = ":";
    private static final String STRING_LINE_FEED = "\n";

    private static final Map<String, String> ATTRIBUTE_NAMES = ImmutableMap.<String, String>builder()
            .put(REGION.getValue(), "Регионы")
            .put(LOCALITY.getValue(), "Населенные пункты")
            .put(SHOP_ID.getValue(), "Магазины")
            .build();

    private static final Map<String, String> ATTRIBUTE_EMPTY_VALUES = ImmutableMap.<String, String>builder()
            .put(REGION.getValue(), "Нет регионального ограничения")
            .put(LOCALITY.getValue(), "Нет ограничения в населенных пунктах")
            .put(SHOP_ID.getValue(), "Все магазины")
            .build();

    private LocalitiesApiImpl localityApi;
    private RegionsApiImpl regionsApi;
    private ShopsApiImpl shopsApi;

    /**
     * Filled by getRegionText or getLocalityText; getRegionName searches it, so getLocalityText
     * must load it before mapping localities to names.
     */
    private List<Region> regionAll;
    private ComparatorAttributeValues comparatorAttributeValues = new ComparatorAttributeValues();

    @Override
    public Result<Map<String, Object>> convertToModel(String value, ValueContext context) {
        // The text is never parsed back: any input yields a new empty map.
        return Result.ok(new HashMap<String, Object>());
    }

    @Override
    public String convertToPresentation(Map<String, Object> values, ValueContext context) {

        StringBuilder resultBuilder = new StringBuilder();

        // Raw Map.Entry is used so the list fits the raw comparator below.
        List<Map.Entry> sortValues = new ArrayList<>();
        values.entrySet().forEach(sortValues::add);
        sortValues.sort(comparatorAttributeValues);

        // For region IDs resolving to names A and B, this block emits "Регионы:\n    A,\n
        // B\n\n"; getText ends with a line feed and another is appended after it, leaving a blank
        // line between blocks.
        for (Map.Entry<String, Object> value : sortValues) {
            resultBuilder.append(ATTRIBUTE_NAMES.get(value.getKey())).append(COLON);
            resultBuilder.append(STRING_LINE_FEED).append(STRING_SPACE);
            resultBuilder.append(getText(value.getValue(), value.getKey()));
            resultBuilder.append(STRING_LINE_FEED);
        }
        return resultBuilder.toString();
    }

    private String getText(Object value, String type) {
        // A value that is not a list is logged and yields null, which the builder appends as the
        // text "null".
        if (value instanceof List) {
            List<String> listValue = (List<String>) value;
            String result = null;

            if (REGION.getValue().equals(type)) {
                result = getRegionText(listValue);
            } else if (LOCALITY.getValue().equals(type)) {
                result = getLocalityText(listValue);
            } else if (SHOP_ID.getValue().equals(type)) {
                result = getShopText(listValue);
            }
            // An empty result falls back to the attribute's "no restriction" phrase; a key outside
            // the three known attributes leaves result null and finds no fallback, so "null" is
            // appended.
            return (StringUtils.isEmpty(result) ? ATTRIBUTE_EMPTY_VALUES.get(type) : result) + STRING_LINE_FEED;
        } else {
            log.warn("AttributeAccessConverter.getText() only works with the list");
            return null;
        }
    }

    private String getLocalityText(List<String> listValue) {
        // Localities are fetched by ID and sorted by name, then their distinct region IDs are
        // fetched in one query, so each locality is labelled "name|region name" without a lookup
        // per row.
        List<Locality> localityAll = localityApi.find(new FilterBuilder().add("id", listValue).sort("name").build());
        List<String> localityRegionIds = localityAll.stream().map(Locality::getRegionId).distinct().collect(Collectors.toList());
        regionAll = regionsApi.find(new FilterBuilder().add("id", localityRegionIds).build());
        List<String> intermediateRes = localityAll.stream().map(q -> q.getName() + "|" + getRegionName(q.getRegionId())).collect(Collectors.toList());
        return StringUtils.join(intermediateRes, "," + STRING_LINE_FEED + STRING_SPACE);
    }

    private String getRegionText(List<String> listValue) {
        regionAll = regionsApi.find(new FilterBuilder().add("id", listValue).sort("name").build());
        List<String> intermediateRes = regionAll.stream().map(Region::getName).collect(Collectors.toList());
        return StringUtils.join(intermediateRes, "," + STRING_LINE_FEED + STRING_SPACE);
    }

    private String getShopText(List<String> listValues) {
        FilteredRequest filteredRequest = new FilteredRequest();
        filteredRequest.putFilterItem("id", new StringFilter().values(listValues).useRegex(false));
        Map<String, String> shopAll = shopsApi.findFieldMap(filteredRequest, "name");
        // Shop names stay on one line joined by ", ", unlike regions and localities, in the order
        // of the map returned by findFieldMap.
        return StringUtils.join(shopAll.values(), ", ");
    }

    private String getRegionName(String regionId) {
        // A locality whose region was not among the fetched regions is labelled "Unknown".
        Region findRegion = regionAll.stream().filter(r -> r.getId().equals(regionId)).findAny().orElse(null);
        return findRegion == null ? "Unknown" : findRegion.getName();
    }

    public void setLocalityApi(LocalitiesApiImpl localityApi) {
        this.localityApi = localityApi;
    }

    public void setRegionsApi(RegionsApiImpl regionsApi) {
        this.regionsApi = regionsApi;
    }

    public void setShopsApi(ShopsApiImpl shopsApi) {
        this.shopsApi = shopsApi;
    }

    private static class ComparatorAttributeValues implements Comparator<Map.Entry> {

        private static final List<ShopAccessControlAttribute> ORDER_SORT = new ArrayList<>();

        static {
            ORDER_SORT.add(REGION);
            ORDER_SORT.add(LOCALITY);
            ORDER_SORT.add(SHOP_ID);
        }

        @Override
        public int compare(Map.Entry o1, Map.Entry o2) {
            // Keys are turned into enum constants by name and ranked by their position in
            // ORDER_SORT; valueOf throws IllegalArgumentException for a key that matches no
            // constant name.
            return Integer.compare(ORDER_SORT.indexOf(ShopAccessControlAttribute.valueOf(o1.getKey().toString())), ORDER_SORT.indexOf(ShopAccessControlAttribute.valueOf(o2.getKey().toString())));
        }
    }
}
