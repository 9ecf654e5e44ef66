/*
 * Collects named filters and sort orders through chained calls, then turns them into a
 * FilteredRequest or a RequestFilter. Each add overload wraps its arguments in a typed filter
 * object and passes it to putFilter, which stores it in one map keyed by name. Sort calls append
 * to a separate list. build and buildRequestFilter only read the state collected so far.
 */
package su.obvaza.controlcenter;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import su.obvaza.clickhouse.v1.models.BooleanFilter;
import su.obvaza.clickhouse.v1.models.DoubleFilter;
import su.obvaza.clickhouse.v1.models.LongFilter;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.DateFilter;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.Order;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.SimpleMapFilter;
import su.obvaza.controlcenter.services.v2.models.StringFilter;

public class FilterBuilder {
	

	/**
	 * Created lazily by putFilter, so it stays null until the first filter is added; build on an
	 * empty builder then passes null, not an empty map.
	 */
	private Map<String, Object> filters;
	/**
	 * Also null until the first sort call; entries keep call order, e.g. sort("a") then sort("b")
	 * sorts by a, then by b, both ascending.
	 */
	private List<Order> sorts = null;
	
	public FilterBuilder add(String key, BaseFilter filter) {
		
		return putFilter(key, filter);
		
	}



	/**
	 * For a single SimpleMap, exclude defaults to false, whereas the shorter String overloads
	 * leave exclude null.
	 */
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

	public FilterBuilder add(String key, String value, boolean useRegex,Boolean exclude) {
		return putFilter(key, new StringFilter().addValuesItem(value).useRegex(useRegex).exclude(exclude));
	}
	
	public FilterBuilder add(String key, List<String> values) {
		
		return add(key, values, false);
	}
	
public FilterBuilder addIntAsStr(String key, List<Integer> values) {
		
		return addIntAsStr(key, values, false);
	}
	
	/**
	 * Each Integer becomes its decimal string and nulls are kept, e.g. [1, null, 30] becomes ["1",
	 * null, "30"], stored as a non-regex StringFilter.
	 */
	public FilterBuilder addIntAsStr(String key, List<Integer> values, boolean exclude) {
		return add(key, values.stream().map(v -> v == null? null: v.toString())
				.collect(Collectors.toList()),
				false, exclude);
	}
	
	public FilterBuilder add(String key, List<String> values, boolean useRegex) {
		return add(key, values, useRegex, null);
	}
	
	public FilterBuilder add(String key, List<String> values, boolean useRegex,Boolean exclude) {
		putFilter(key, new StringFilter().values(values).useRegex(useRegex).exclude(exclude));
		return this;
	}
	
	public FilterBuilder add(String key, OffsetDateTime from, OffsetDateTime to) {
		
		return add(key, from, to, null);
	}
	
	public FilterBuilder add(String key, OffsetDateTime from, OffsetDateTime to, Boolean exclude) {
		return add(key, from, to, exclude, null);
		
	}
	
	public FilterBuilder add(String key, OffsetDateTime from, OffsetDateTime to, Boolean exclude, Boolean excludeEmpty) {
		return putFilter(key, new DateFilter().from(from).to(to).exclude(exclude).excludeEmpty(excludeEmpty));
		
	}
	
	/**
	 * Sets only the lower bound; addTo sets only the upper one.
	 */
	public FilterBuilder addFrom(String key, Integer from) {
		return putFilter(key, new LongFilter().from(from==null?null:from.longValue()));
		
	}
	
	public FilterBuilder addTo(String key, Integer to) {
		return putFilter(key, new LongFilter().to(to==null?null:to.longValue()));
		
	}
	
	/**
	 * An exact value is a range with equal bounds, e.g. 5 gives from 5 to 5; null leaves both
	 * bounds null.
	 */
	public FilterBuilder add(String key, Integer value) {
		return putFilter(key, new LongFilter().from(value==null?null:value.longValue()).to(value==null?null:value.longValue()));
	}
	
	public FilterBuilder add(String key, Long from, Long to) {
		return putFilter(key, new LongFilter().from(from).to(to));
	}
	
	public FilterBuilder add(String key, Double from, Double to) {
		return putFilter(key, new DoubleFilter().from(from).to(to));
	}
	
	/**
	 * A branch matches when the value's class is the named class or one of its supertypes; other
	 * types, such as Long or List, throw IllegalArgumentException. A null value becomes a
	 * StringFilter holding one null.
	 */
	public FilterBuilder add(String key, Object value) {
		if (value==null) {
			return add(key, (String)null);
		} else if (value.getClass().isAssignableFrom(String.class)) {
			return add(key, (String)value);
		} else if (value.getClass().isAssignableFrom(Integer.class)) {
			return add(key, (Integer)value);
		} else if (value.getClass().isAssignableFrom(SimpleMap.class)) {
			return add(key, (SimpleMap)value);
		}else if (value.getClass().isAssignableFrom(Boolean.class)) {
			return add(key, (Boolean)value);
		} else throw new IllegalArgumentException();
	}
	
	public FilterBuilder add(String key, Boolean value) {
		return add(key, value, null);
	}
	
	public FilterBuilder add(String key, Boolean value, Boolean exclude) {
		return putFilter(key, new BooleanFilter().checked(value).exclude(exclude));
	}
	
	public FilterBuilder sort(String key) {
		return sort(key,Order.DirectionEnum.ASC);
	}
	
	public FilterBuilder sort(List<String> keys) {
		keys.forEach(k->sort(k));
		return this;
	}
	
	public FilterBuilder sort(String key, Order.DirectionEnum direction) {
		if (sorts == null) sorts = Lists.newArrayList();
		sorts.add(new Order().property(key).direction(direction));
		return this;
	}
	
	public FilterBuilder remove(String key) {
		
		
		// A null key, or a builder with no filters yet, is a no-op.
		if (key != null && filters !=null) filters.remove(key);
		
		return this;
	}
	
	public FilteredRequest build() {
		return new FilteredRequest().sort(sorts).filter(filters);
	}
	
/**
 * Carries only the filter map; sorts set on this builder are dropped.
 */
public RequestFilter buildRequestFilter() {
		RequestFilter result = new RequestFilter();
		result.setFilter(filters);
		return result;
	}

	/**
	 * Common sink for every add overload; HashMap.put overwrites, so the last filter added for a
	 * key replaces any earlier one.
	 */
	private FilterBuilder putFilter(String key, Object filter) {
		if (filters == null) filters = Maps.newHashMap();
		filters.put(key, filter);
		return this;
	}
}
