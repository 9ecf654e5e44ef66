package su.obvaza.controlcenter;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.DateFilter;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.Order;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleMapFilter;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.clickhouse.v1.models.BooleanFilter;
import su.obvaza.clickhouse.v1.models.DoubleFilter;
import su.obvaza.clickhouse.v1.models.LongFilter;

/**
 * Fluent builder for named filters and sort orders. A later add under the same key replaces the
 * earlier filter, whatever its type.
 */
public class FilterBuilder {

    /**
     * Created on the first filter added. It stays null until then, so build() and
     * buildRequestFilter() can pass a null filter map.
     */
    private Map<String, Object> filters;
    /**
     * Created on the first sort call. Orders are appended in call order and never deduplicated.
     */
    private List<Order> sorts = null;

    public FilterBuilder add(String key, BaseFilter filter) {
        return putFilter(key, filter);
    }

    public FilterBuilder add(String key, SimpleMap value) {
        return add(key, value, false);
    }

    public FilterBuilder add(String key, SimpleMap value, boolean exclude) {
        return putFilter(key, new SimpleMapFilter().addValuesItem(value).exclude(exclude));
    }

    public FilterBuilder addSimpleMap(String key, List<SimpleMap> values) {
        return addSimpleMap(key, values, false);
    }

    public FilterBuilder addSimpleMap(String key, List<SimpleMap> values, boolean exclude) {
        return putFilter(key, new SimpleMapFilter().values(values).exclude(exclude));
    }

    public FilterBuilder add(String key, String value) {
        return add(key, value, false);
    }

    public FilterBuilder add(String key, String value, boolean useRegex) {
        return add(key, value, useRegex, null);
    }

    /**
     * An exclude of null is passed through unchanged rather than defaulted to false.
     */
    public FilterBuilder add(String key, String value, boolean useRegex, Boolean exclude) {
        return putFilter(key, new StringFilter().addValuesItem(value).useRegex(useRegex).exclude(exclude));
    }

    public FilterBuilder add(String key, List<String> values) {
        return add(key, values, false);
    }

    public FilterBuilder addIntAsStr(String key, Collection<Integer> values) {
        return addIntAsStr(key, values, false);
    }

    /**
     * Each Integer becomes its decimal string and null elements stay null. Regex matching is
     * always off. A null collection fails when streamed.
     */
    public FilterBuilder addIntAsStr(String key, Collection<Integer> values, boolean exclude) {
        return add(key, values.stream().map(v -> v == null ? null : v.toString()).collect(Collectors.toList()), false, exclude);
    }

    public FilterBuilder add(String key, List<String> values, boolean useRegex) {
        return add(key, values, useRegex, null);
    }

    public FilterBuilder add(String key, List<String> values, boolean useRegex, Boolean exclude) {
        putFilter(key, new StringFilter().values(values).useRegex(useRegex).exclude(exclude));
        return this;
    }

    public FilterBuilder add(String key, java.time.OffsetDateTime from, java.time.OffsetDateTime to) {
        return add(key, from, to, null);
    }

    public FilterBuilder add(String key, java.time.OffsetDateTime from, java.time.OffsetDateTime to, Boolean exclude) {
        return add(key, from, to, exclude, null);
    }

     public FilterBuilder add(String key, java.time.OffsetDateTime from, java.time.OffsetDateTime to, Boolean exclude, Boolean excludeEmpty) {
        return putFilter(key, new DateFilter().from( from ).to( to ).exclude(exclude).excludeEmpty(excludeEmpty) );
    }

    /**
     * Sets only the lower bound and leaves the upper bound unset. A null value gives a filter with
     * neither bound.
     */
    public FilterBuilder addFrom(String key, Integer from) {
        return putFilter(key, new LongFilter().from( from == null ? null : Long.valueOf( from ) ) );
    }

    public FilterBuilder addTo(String key, Integer to) {
        return putFilter(key, new LongFilter().to( to == null ? null : Long.valueOf( to ) ) );
    }

    /**
     * An exact match is written as a range with equal bounds, so 5 gives from=5 and to=5. Null
     * leaves both bounds unset.
     */
    public FilterBuilder add(String key, Integer value) {
        return putFilter(key, new LongFilter().from( value == null ? null : Long.valueOf( value ) )
                .to( value == null ? null : Long.valueOf( value ) ) );
    }

    public FilterBuilder add(String key, Long from, Long to) {
        return putFilter(key, new LongFilter().from( from ).to( to ) );
    }

     public FilterBuilder add(String key, Double from, Double to) {
        return putFilter(key, new DoubleFilter().from( from ).to( to ) );
    }

    /**
     * Routes the value to the typed overload by its runtime class. Null becomes a string filter
     * holding a null value. Any class not listed throws IllegalArgumentException.
     */
    public FilterBuilder add(String key, Object value) {
        if (value == null) {
            return add(key, (String) null);
        } else if (value.getClass().isAssignableFrom(String.class)) {
            return add(key, (String) value);
        } else if (value.getClass().isAssignableFrom(Integer.class)) {
            return add(key, (Integer) value);
        } else if (value.getClass().isAssignableFrom(SimpleMap.class)) {
            return add(key, (SimpleMap) value);
        } else if (value.getClass().isAssignableFrom(Boolean.class)) {
            return add(key, (Boolean) value);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public FilterBuilder add(String key, Boolean value) {
        return add(key, value, null);
    }

    public FilterBuilder add(String key, Boolean value, Boolean exclude) {
        return putFilter(key, new BooleanFilter().checked(value).exclude(exclude));
    }

    public FilterBuilder sort(String key) {
        return sort(key, Order.DirectionEnum.ASC);
    }

    /**
     * Every key is sorted ascending and appended in list order.
     */
    public FilterBuilder sort(List<String> keys) {
        keys.forEach(key -> sort(key));
        return this;
    }

    public FilterBuilder sort(String key, Order.DirectionEnum direction) {
        if (sorts == null) {
            sorts = Lists.newArrayList();
        }
        sorts.add(new Order().property(key).direction(direction));
        return this;
    }

    /**
     * Does nothing for a null key or before any filter exists. Sorts are left as they are.
     */
    public FilterBuilder remove(String key) {
        if (key != null && filters != null) {
            filters.remove(key);
        }
        return this;
    }

    /**
     * Either part may be null if nothing was added to it.
     */
    public FilteredRequest build() {
        return new FilteredRequest().sort(sorts).filter(filters);
    }

    /**
     * Carries only the filters; any sorts added are not included.
     */
    public RequestFilter buildRequestFilter() {
        RequestFilter result = new RequestFilter();

        result.setFilter(filters);

        return result;
    }

    /**
     * Every add overload ends here. Keys live in a HashMap, so their iteration order is not the
     * order they were added.
     */
    private FilterBuilder putFilter(String key, Object filter) {
        if (filters == null) {
            filters = Maps.newHashMap();
        }
        filters.put(key, filter);
        return this;
    }

}
