/*
 * Collects named filter criteria and sort orders for a report query, then packs them into a
 * FilteredRequest or a RequestFilter. Every add overload wraps its arguments in a typed filter
 * object (string, date, long, double, boolean or simple-map) and hands it to putFilter. putFilter
 * keeps one entry per key, so a later call for the same key replaces the earlier one. Sort orders
 * are appended in call order. Both collections start null and are created on first use, so build
 * passes null for any kind that was never added.
 */
package su.obvaza.sales.v1;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleMapFilter;
import su.obvaza.sales.v1.models.BaseFilter;
import su.obvaza.clickhouse.v1.models.BooleanFilter;
import su.obvaza.clickhouse.v1.models.DateFilter;
import su.obvaza.clickhouse.v1.models.DoubleFilter;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.clickhouse.v1.models.LongFilter;
import su.obvaza.clickhouse.v1.models.Order;
import su.obvaza.clickhouse.v1.models.StringFilter;

public class FilterBuilder {
    
    
    /**
     * Filter objects of mixed types by field key, hence the Object values; null until the first
     * putFilter call, then a HashMap, so the order keys were added in is not kept.
     */
    private Map<String, Object> filters;
    /**
     * Sort orders in the order they were added, duplicates included; stays null when no sort was
     * requested.
     */
    private List<Order> sorts = null;
    
    
    /**
     * Stores a ready-made filter under the key as given, replacing any filter already held for
     * that key.
     */
    public FilterBuilder add(String key, BaseFilter filter) {
        return putFilter(key, filter);
    }
    
    public FilterBuilder add(String key, SimpleMap value) {
        return add(key, value, false);
    }
    
    /**
     * Wraps the single SimpleMap in a one-element SimpleMapFilter.
     */
    public FilterBuilder add(String key, SimpleMap value, boolean exclude) {
        return putFilter(key, new SimpleMapFilter().addValuesItem(value).exclude(exclude));
    }
    
    public FilterBuilder addSimpleMap(String key, List<SimpleMap> values) {
        return addSimpleMap(key, values, false);
    }
    
    public FilterBuilder addSimpleMap(String key, List<SimpleMap> values, boolean exclude) {
        return putFilter(key, new SimpleMapFilter().values(values).exclude(exclude));
    }
    
    /**
     * The single-string form defaults exclude to false, while the list form below ends up passing
     * null.
     */
    public FilterBuilder add(String key, String value) {
        return add(key, value, false);
    }
    
    public FilterBuilder add(String key, String value, Boolean exclude) {
        return putFilter(key, new StringFilter().addValuesItem(value).exclude(exclude));
    }
    
    public FilterBuilder add(String key, List<String> values) {
        return add(key, values, false);
    }
    
    public FilterBuilder addIntAsStr(String key, List<Integer> values) {
        return addIntAsStr(key, values, false);
    }
    
    /**
     * Turns each Integer into its decimal text and keeps nulls as null, so [5, null, 12] becomes
     * ["5", null, "12"], then stores the result as a StringFilter.
     */
    public FilterBuilder addIntAsStr(String key, List<Integer> values, boolean exclude) {
        return add(key, values.stream().map(v -> v == null ? null : v.toString()).collect(Collectors.toList()), false, 
                   exclude);
    }
    
    public FilterBuilder add(String key, List<String> values, boolean useRegex) {
        return add(key, values, useRegex, null);
    }
    
    public FilterBuilder add(String key, List<String> values, boolean useRegex, Boolean exclude) {
        putFilter(key, new StringFilter().values(values).exclude(exclude));
        return this;
    }
    
    public FilterBuilder add(String key, OffsetDateTime from, OffsetDateTime to) {
        return add(key, from, to, null);
    }
    
    public FilterBuilder add(String key, OffsetDateTime from, OffsetDateTime to, Boolean exclude) {
        return add(key, from, to, exclude, null);
    }
    
    /**
     * Either date bound may be null; the shorter overloads pass null for whichever flags they
     * omit.
     */
    public FilterBuilder add(String key, OffsetDateTime from, OffsetDateTime to, Boolean exclude, Boolean excludeEmpty) {
        return putFilter(key, new DateFilter().from(from).to(to).exclude(exclude).excludeEmpty(excludeEmpty));
    }
    
    /**
     * Lower bound only: widens the Integer to long and leaves the upper bound unset; a null
     * argument sets no bound here.
     */
    public FilterBuilder addFrom(String key, Integer from) {
        return putFilter(key, new LongFilter().from(from == null ? null : from.longValue()));
    }
    
    /**
     * Upper-bound counterpart of addFrom.
     */
    public FilterBuilder addTo(String key, Integer to) {
        return putFilter(key, new LongFilter().to(to == null ? null : to.longValue()));
    }
    
    /**
     * Uses the value as both ends of the range, so 7 gives from 7 and to 7; null leaves both ends
     * null.
     */
    public FilterBuilder add(String key, Integer value) {
        return putFilter(key, new LongFilter().from(value == null ? null : value.longValue())
                                              .to(value == null ? null : value.longValue()));
    }
    
    /**
     * Bounds go into the filter as given; either may be null.
     */
    public FilterBuilder add(String key, Long from, Long to) {
        return putFilter(key, new LongFilter().from(from).to(to));
    }
    
    public FilterBuilder add(String key, Double from, Double to) {
        return putFilter(key, new DoubleFilter().from(from).to(to));
    }
    
    /**
     * Picks an overload by the value's runtime class, testing String, Integer, SimpleMap and
     * Boolean in that order. The test asks whether the value's own class is assignable from the
     * named class, so only an instance whose class is exactly SimpleMap matches that branch. Any
     * other type, Long or Double for example, raises IllegalArgumentException with no message.
     */
    public FilterBuilder add(String key, Object value) {
        if ( value == null ) {
            // A null value becomes a StringFilter holding one null value with exclude false. The
            // cast picks the String overload; without it the call would not compile, since several
            // two-argument overloads accept null.
            return add(key, (String) null);
        }
        if ( value.getClass().isAssignableFrom(String.class) ) {
            return add(key, (String) value);
        }
        if ( value.getClass().isAssignableFrom(Integer.class) ) {
            return add(key, (Integer) value);
        }
        if ( value.getClass().isAssignableFrom(SimpleMap.class) ) {
            return add(key, (SimpleMap) value);
        }
        if ( value.getClass().isAssignableFrom(Boolean.class) ) {
            return add(key, (Boolean) value);
        }
        throw new IllegalArgumentException();
    }
    
    public FilterBuilder add(String key, Boolean value) {
        return add(key, value, null);
    }
    
    public FilterBuilder add(String key, Boolean value, Boolean exclude) {
        // The Boolean goes into the filter's checked field; exclude may be null.
        return putFilter(key, new BooleanFilter().checked(value).exclude(exclude));
    }
    
    public FilterBuilder sort(String key) {
        return sort(key, Order.DirectionEnum.ASC);
    }
    
    public FilterBuilder sort(List<String> keys) {
        // Each key is appended as ascending, in list order, after any sorts already added.
        keys.forEach(this::sort);
        return this;
    }
    
    public FilterBuilder sort(String key, Order.DirectionEnum direction) {
        // Creates the list on first use. Adding the same key twice yields two entries.
        if ( sorts == null ) {
            sorts = Lists.newArrayList();
        }
        sorts.add(new Order().property(key).direction(direction));
        return this;
    }
    
    
    public FilterBuilder remove(String key) {
        // Drops only the filter for the key and leaves sorts untouched; a null key, or a builder
        // with no filters yet, is a no-op.
        if ( key != null && filters != null ) {
            filters.remove(key);
        }
        return this;
    }
    
    public FilteredRequest build() {
        // Hands over the current sorts and filters; either is null if nothing of that kind was
        // added.
        return new FilteredRequest()
                .sort(sorts)
                .filter(filters);
    }
    
    public RequestFilter buildRequestFilter() {
        // Carries filters only, so any sorts added to the builder are left out.
        RequestFilter result = new RequestFilter();
        result.setFilter(filters);
        return result;
    }
    
    private FilterBuilder putFilter(String key, Object filter) {
        // Single storage point for every add overload. It creates the map lazily and overwrites an
        // entry with the same key, so add("shop", "A") then add("shop", "B") keeps only the filter
        // for B.
        if ( filters == null ) {
            filters = Maps.newHashMap();
        }
        filters.put(key, filter);
        return this;
    }
    
    
}
