/*
 * Serves an in-memory collection to Vaadin components, narrowing it first by a field-keyed
 * RequestFilter and then by the query's own predicate, and finally sorting and paging it. Each
 * fetch and size call rebuilds one predicate from the RequestFilter entries and ANDs them
 * together. Each entry predicate reads the named field from the item by reflection and compares it
 * with a string, long, double, boolean or date filter. setFilter and setSortComparator store their
 * state and call refreshAll so that bound components reload.
 */
package su.obvaza.controlcenter.dataproviders;

import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.AbstractDataProvider;
import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.data.provider.Query;
import com.vaadin.server.SerializableComparator;
import com.vaadin.server.SerializablePredicate;

import java.lang.reflect.Field;
import java.time.OffsetDateTime;
import java.util.Collection;
import java.util.Comparator;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.commons.lang3.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ReflectionUtils;

import su.obvaza.controlcenter.services.v2.models.BaseFilter;
import su.obvaza.controlcenter.services.v2.models.BooleanFilter;
import su.obvaza.controlcenter.services.v2.models.DateFilter;
import su.obvaza.controlcenter.services.v2.models.DoubleFilter;
import su.obvaza.controlcenter.services.v2.models.LongFilter;
import su.obvaza.controlcenter.services.v2.models.StringFilter;

public class ListDataProvider<T>
        extends AbstractDataProvider<T, SerializablePredicate<T>>
        implements ConfigurableFilterDataProvider<T, SerializablePredicate<T>, RequestFilter> {

    private static final Logger log = LoggerFactory.getLogger(ListDataProvider.class);

    /**
     * Optional function that maps an item to its identity for getId; when it is null, the
     * inherited identity is used.
     */
    private ValueProvider<Object, T> getter;
    
    /**
     * Extra comparator applied after the query's in-memory sorting; null adds no extra ordering.
     */
    private SerializableComparator<T> sortOrder = null;
    /**
     * Field-keyed filter set through setFilter; null turns off this stage of filtering.
     */
    private RequestFilter filter;
    
    /**
     * Held by reference rather than copied, so later changes to the collection appear on the next
     * fetch, although no refresh event is fired for them.
     */
    private final Collection<T> backend;
    
    private static final String MSG_ERROR_ILLEGAL_VALUE = "Illegal value in field {}";

    /**
     * Creates a data provider with the given in memory collection as
     * underlying data set.
     *
     * @param items collection of items to use as data set, not {@code null}
     */
    public ListDataProvider(Collection<T> items) {
        this(items, null);
    }
    
    public ListDataProvider(Collection<T> items, ValueProvider<Object, T> getter) {
                
        // Null items fail here; a null getter is allowed and is handled in getId.
        Objects.requireNonNull(items, "items cannot be null");
        
        backend = items;
        sortOrder = null;
        this.getter = getter;
    }

    /**
     * Returns the collection of items in the data provider.
     *
     * @return collection of items
     */
    public Collection<T> getItems() {
        return backend;
    }

    @Override
    public Stream<T> fetch(Query<T, SerializablePredicate<T>> query) {
        Stream<T> stream = getFilteredStream(query);

        // Query sorting comes first and sortOrder only breaks its ties: if the query sorts by name
        // and sortOrder by id, two items with equal names are ordered by id. If both are null, the
        // reduce is empty and backend order is kept.
        Optional<Comparator<T>> comparing = Stream
                .<Comparator<T>>of(query.getInMemorySorting(), sortOrder)
                .filter(Objects::nonNull)
                .reduce(Comparator::thenComparing);
        if (comparing.isPresent()) {
            stream = stream.sorted(comparing.get());
        }

        // Paging runs after sorting, so offset and limit pick from the sorted sequence; for
        // example, offset 20 and limit 10 return items 21 to 30.
        return stream.skip(query.getOffset()).limit(query.getLimit());
    }

    @Override
    public int size(Query<T, SerializablePredicate<T>> query) {
        // Counts the same filtered stream that fetch uses, without sorting or paging, so the size
        // agrees with the fetched total; the long count is narrowed to int.
        return (int) getFilteredStream(query).count();
    }

    private Stream<T> getFilteredStream(Query<T, SerializablePredicate<T>> query) {
        Stream<T> stream = backend.stream();
        
        // The RequestFilter predicate is rebuilt on every call, so unknown fields and unsupported
        // filter types fail during fetch or size, not in setFilter.
        if (filter != null) 
            stream = stream.filter(convertFilterToPredicate());
        
        // The query's own filter, if present, is applied on top, so an item must pass both stages.
        stream = query.getFilter().map(stream::filter).orElse(stream);
        
        return stream;
    }

    /**
     * Get the comparator used to sort the in-memory data.
     *
     * @return the currently set sort comparator, or {@code null} if not set
     */
    public SerializableComparator<T> getSortComparator() {
        return sortOrder;
    }

    /**
     * Sets a comparator to use with in-memory sorting, applied after any
     * sort order specified by the query.
     * <p>
     * If the comparator is {@code null}, no sorting is done unless defined in
     * the query.
     *
     * @param comparator a comparator used to sort items
     */
    public void setSortComparator(SerializableComparator<T> comparator) {
        sortOrder = comparator;
        refreshAll();
    }

    public RequestFilter getFilter() {
        return this.filter;
    }

    @Override
    public void setFilter(RequestFilter filter) {
        this.filter = filter;
        // refreshAll notifies listeners so that components fetch again under the new filter.
        refreshAll();
    }
    
    @Override
    public boolean isInMemory() {
        // Returning true makes components pass their column sorting as an in-memory comparator in
        // the query.
        return true;
    }
    
    /**
     * When a getter is given, items are identified by its result, so two items with equal keys
     * count as the same item; otherwise the inherited getId is used.
     */
    @Override
    public Object getId(T item) {
        
        if (getter != null)
            return getter.apply(item);
                    
        return super.getId(item);
    }
    
    private SerializablePredicate<T> convertFilterToPredicate() {
        
        // Starts from an accept-all predicate, so an empty filter map keeps every item; each
        // supported entry is ANDed onto it.
        SerializablePredicate<T> result = (t) -> { return true; };

        for (Map.Entry<String, Object> entry : filter.getFilter().entrySet()) {

            // Null values and values that are not BaseFilter instances are skipped rather than
            // treated as errors.
            if (entry.getValue() == null || !BaseFilter.class.isAssignableFrom(entry.getValue().getClass()))
                continue;

            SerializablePredicate<T> predicate = null;

            // The object type chooses both the predicate and the cast of entry.getValue(); the
            // cast and the field lookup run inside test, once per item.
            switch (((BaseFilter)entry.getValue()).getObjectType()) {
                case STRING:
                    predicate = new SerializablePredicate<T>() {
                        @Override
                        public boolean test(T t) {

                            // Starts false, so a hit is required: an empty values list never
                            // matches, and with exclude it keeps every item.
                            Boolean result = false;

                            // A null item is rejected before exclude is applied, so exclude never
                            // lets it through.
                            if (t == null) return false;

                            StringFilter stringFilter = (StringFilter) entry.getValue();

                            Field field = getField(t.getClass(), entry.getKey());
                            try {
                                String value = (String) field.get(t);

                                if (value != null) {
                                    // With useRegex, each pattern is wrapped as .*(?:regex).*, so
                                    // it may match anywhere in the value: regex ab matches xaby.
                                    // Without it, the value must equal one entry exactly. Any
                                    // single hit sets the result.
                                    if (Boolean.TRUE.equals(stringFilter.getUseRegex()))
                                        for (String regex : stringFilter.getValues())
                                            result = result || Pattern.matches(".*(?:" + regex + ").*", value);
                                    else
                                        for (String fullString : stringFilter.getValues())
                                            result = result || value.equals(fullString);
                                }

                                return getResult(stringFilter.getExclude(), result);
                            } catch (IllegalArgumentException | IllegalAccessException e) {
                                // Read failures are logged with the filter key and rethrown
                                // unchecked, because test cannot throw checked exceptions.
                                log.error(MSG_ERROR_ILLEGAL_VALUE, entry.getKey(), e);
                                throw new IllegalArgumentException(e);
                            }
                        }
                    };
                    
                    break;
                case LONG:
                    predicate = new SerializablePredicate<T>() {
                        @Override
                        public boolean test(T t) {

                            // Starts true, so a filter with neither bound keeps every item, null
                            // fields included. Each set bound is inclusive, and a null field fails
                            // it. Example: from 5 and to 10 keep 5 and 10 and drop 11.
                            Boolean result = true;

                            if (t == null) return false;

                            LongFilter longFilter = (LongFilter) entry.getValue();

                            Field field = getField(t.getClass(), entry.getKey());
                            try {
                                Long value = (Long) field.get(t);

                                if (longFilter.getFrom() != null)
                                    result = value != null && value >= longFilter.getFrom();
                                if (longFilter.getTo() != null)
                                    result = result && value != null && value <= longFilter.getTo();

                                return getResult(longFilter.getExclude(), result);
                            } catch (IllegalArgumentException | IllegalAccessException e) {
                                log.error(MSG_ERROR_ILLEGAL_VALUE, entry.getKey(), e);
                                throw new IllegalArgumentException(e);
                            }
                        }
                    };

                    break;
                case DOUBLE:
                    predicate = new SerializablePredicate<T>() {
                        @Override
                        public boolean test(T t) {

                            // Uses the same inclusive bounds as the long case, but the result is
                            // returned directly with no exclude step.
                            Boolean result = true;

                            if (t == null) return false;

                            DoubleFilter doubleFilter = (DoubleFilter) entry.getValue();

                            Field field = getField(t.getClass(), entry.getKey());
                            try {
                                Double value = (Double) field.get(t);

                                if (doubleFilter.getFrom() != null)
                                    result = value != null && value >= doubleFilter.getFrom();
                                if (doubleFilter.getTo() != null)
                                    result = result && value != null && value <= doubleFilter.getTo();

                                return result;
                            } catch (IllegalArgumentException | IllegalAccessException e) {
                                log.error(MSG_ERROR_ILLEGAL_VALUE, entry.getKey(), e);
                                throw new IllegalArgumentException(e);
                            }
                        }
                    };

                    break;
                case BOOLEAN:
                    predicate = new SerializablePredicate<T>() {
                        @Override
                        public boolean test(T t) {

                            Boolean result = true;

                            if (t == null) return false;

                            BooleanFilter booleanFilter = (BooleanFilter) entry.getValue();

                            Field field = getField(t.getClass(), entry.getKey());
                            try {
                                Boolean value = (Boolean) field.get(t);

                                // Objects.equals makes a null field match a null checked value,
                                // while a non-null field never matches null.
                                result = Objects.equals(value, booleanFilter.getChecked());
                                
                                return getResult(booleanFilter.getExclude(), result);
                            } catch (IllegalArgumentException | IllegalAccessException e) {
                                log.error(MSG_ERROR_ILLEGAL_VALUE, entry.getKey(), e);
                                throw new IllegalArgumentException(e);
                            }
                        }
                    };

                    break;
                case DATE:
                    predicate = new SerializablePredicate<T>() {
                        @Override
                        public boolean test(T t) {

                            Boolean result = true;

                            if (t == null) return false;

                            DateFilter dateFilter = (DateFilter) entry.getValue();

                            Field field = getField(t.getClass(), entry.getKey());
                            try {
                                OffsetDateTime value = (OffsetDateTime) field.get(t);

                                if (dateFilter.getFrom() != null) {
                                    // Date bounds are strict: an item dated exactly at from or at
                                    // to is rejected, and a null field fails whenever any bound is
                                    // set.
                                    result = value != null && dateFilter.getFrom().isBefore(value);
                                }
                                if (dateFilter.getTo() != null) {
                                    result = result && value != null && dateFilter.getTo().isAfter(value);
                                }
                                return getResult(dateFilter.getExclude(), result);
                            } catch (IllegalArgumentException | IllegalAccessException e) {
                                log.error(MSG_ERROR_ILLEGAL_VALUE, entry.getKey(), e);
                                throw new IllegalArgumentException(e);
                            }
                        }
                    };
                    
                    break;
                default:
                    // Any other object type stops the whole predicate from being built, so the
                    // surrounding fetch or size call fails.
                    log.error("Unsupported filter type {}", ((BaseFilter)entry.getValue()).getObjectType());
                    throw new IllegalArgumentException();                    
            }

            result = and(result, predicate);
        }
        
        return result;
    }

    /**
     * Negates the match only when exclude is exactly TRUE; a null exclude leaves the match
     * unchanged.
     */
    private static Boolean getResult(Boolean exclude, Boolean result) {
        return Boolean.TRUE.equals(exclude) ? BooleanUtils.negate(result) : result;
    }

    /**
     * A null additionalPredicate returns predicate unchanged, and a null predicate is replaced by
     * the additional one; otherwise the two are joined with a short-circuit and.
     */
    private SerializablePredicate<T> and(SerializablePredicate<T> predicate, SerializablePredicate<T> additionalPredicate) {
        if (additionalPredicate != null) {
            if (predicate == null) {
                predicate = additionalPredicate;
            } else {
                predicate = predicate.and(additionalPredicate);
            }
        }
        return predicate;
    }

    /**
     * Spring's findField searches the class and its superclasses, so inherited fields resolve;
     * callers pass the item's runtime class.
     */
    private static Field getField(Class clazz, String nameField) {
        Field field = ReflectionUtils.findField(clazz, nameField);

        // A missing field raises IllegalArgumentException, which propagates out of the predicate
        // and out of fetch or size.
        if (field == null) {
            String msgError = String.format("Filter creation error. Field %s didn't exist in class %s",
                    nameField, clazz.getSimpleName());
            log.error(msgError);
            throw new IllegalArgumentException(msgError);
        }

        // Required so that private fields can be read by the predicates.
        field.setAccessible(true);

        return field;
    }
}
