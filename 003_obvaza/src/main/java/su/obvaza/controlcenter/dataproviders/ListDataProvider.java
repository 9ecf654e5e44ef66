/*
 * Serves an in-memory collection to Vaadin components and adds a configurable RequestFilter on top
 * of the query's own predicate. Each fetch or size call streams the backing collection and keeps
 * only items that pass both the RequestFilter and the query predicate; convertFilterToPredicate
 * turns the RequestFilter into per-field predicates. fetch then sorts by the query's in-memory
 * sorting followed by the provider's comparator, and applies offset and limit. The predicates read
 * item fields by name through reflection. Changing the filter or the comparator calls refreshAll.
 */
package su.obvaza.controlcenter.dataproviders;

import com.vaadin.flow.data.provider.AbstractDataProvider;
import com.vaadin.flow.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.flow.data.provider.Query;
import com.vaadin.flow.function.SerializableComparator;
import com.vaadin.flow.function.SerializablePredicate;
import com.vaadin.flow.function.ValueProvider;

import java.io.Serializable;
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

public class ListDataProvider<T> extends AbstractDataProvider<T, SerializablePredicate<T>>
        implements ConfigurableFilterDataProvider<T, SerializablePredicate<T>, RequestFilter> {
    private static final Logger log = LoggerFactory.getLogger(ListDataProvider.class);

    /**
     * Optional id extractor; when it is null, getId falls back to the superclass default.
     */
    private ValueProvider<Object, T> getter;

    /**
     * The comparator which is used to compare objects for sorting the data.
     */
    private SerializableComparator<T> sortOrder = null;
    /**
     * Set through setFilter; when it is null, only the query's predicate filters items.
     */
    private RequestFilter filter;
    /**
     * {@link Collection} of the items provided by this {@link DataProvider}.
     */
    private final Collection<T> backend;

    /**
     * The {} placeholder takes the filter key whose field value could not be read.
     */
    private static final String MSG_ERROR_ILLEGAL_VALUE = "Illegal value in field {}";

    /**
     * Creates a List data provider.
     *
     * @param items the items in the provider, not <code>null</code>
     */
    public ListDataProvider(Collection<T> items) {
        this(items, null);
    }

    /**
     * Creates a List data provider.
     *
     * @param items the items in the provider, not <code>null</code>
     * @param getter the {@link ValueProvider} used for getting the item ID
     */
    public ListDataProvider(Collection<T> items, ValueProvider<Object, T> getter) {
        Objects.requireNonNull(items, "items cannot be null");
        // The collection is kept by reference, so later changes to it are seen by the next fetch
        // or size call.
        backend = items;
        sortOrder = null;
        this.getter = getter;
    }

    public Collection<T> getItems() {
        return backend;
    }

    @Override
    public Stream<T> fetch(Query<T, SerializablePredicate<T>> query) {
        Stream<T> stream = getFilteredStream(query);

        // Query sorting comes first and the provider's comparator breaks ties; null comparators
        // are dropped, so if both are null nothing is sorted. Example: the query sorts by name and
        // sortOrder by id, so two items named A come out ordered by id.
        Optional<Comparator<T>> comparing = Stream
                .of(query.getInMemorySorting(), sortOrder).filter(Objects::nonNull)
                .reduce((c1, c2) -> c1.thenComparing(c2));

        if (comparing.isPresent()) {
            stream = stream.sorted(comparing.get());
        }

        // Offset and limit apply after filtering and sorting, so a limit of 10 at offset 20 gives
        // the 21st to 30th matching items in sorted order.
        return stream.skip(query.getOffset()).limit(query.getLimit());
    }

    @Override
    public int size(Query<T, SerializablePredicate<T>> query) {
        // Counts the same filtered stream that fetch pages through, so size and fetch agree;
        // sorting is left out because it cannot change the count.
        return (int) getFilteredStream(query).count();
    }

    private Stream<T> getFilteredStream(Query<T, SerializablePredicate<T>> query) {
        Stream<T> stream = backend.stream();

        // The RequestFilter predicate is rebuilt on every call, so changes to the filter's map
        // apply on the next call without another setFilter.
        if (filter != null) {
            stream = stream.filter(convertFilterToPredicate());
        }
        // The query's predicate, if present, is applied after the RequestFilter, so an item must
        // pass both.
        stream = query.getFilter().map(stream::filter).orElse(stream);

        return stream;
    }

    /**
     * Gets the comparator that is used to compare objects for sorting the data.
     *
     * @return comparator that is used to compare objects for sorting data, or null
     */
    public SerializableComparator<T> getSortComparator() {
        return sortOrder;
    }

    /**
     * Set the comparator to compare objects for sorting data.
     *
     * @param comparator the comparator used for comparing objects
     */
    public void setSortComparator(SerializableComparator<T> comparator) {
        sortOrder = comparator;
        // Tells listening components that all data changed, so they fetch again in the new order.
        refreshAll();
    }

    public RequestFilter getFilter() {
        return filter;
    }

    @Override
    public void setFilter(RequestFilter filter) {
        this.filter = filter;
        // Tells listeners to fetch again; a null filter turns the RequestFilter stage off.
        refreshAll();
    }

    @Override
    public boolean isInMemory() {
        // Reports that filtering and sorting happen in memory, which is why fetch applies
        // query.getInMemorySorting itself.
        return true;
    }

    @Override
    public Object getId(T item) {
        // Ids come from the getter when one was given; otherwise the superclass default applies.
        if (getter != null) {
            return getter.apply(item);
        }
        return super.getId(item);
    }


    /**
     * Starts from an always-true predicate and ANDs in one predicate for each map entry whose
     * value is a BaseFilter; null values and other types are skipped, so an empty map keeps every
     * item. An unknown object type throws here, while a missing field or an unreadable value
     * throws only when an item is tested.
     */
    private SerializablePredicate<T> convertFilterToPredicate() {
        SerializablePredicate<T> result = (SerializablePredicate<T> & Serializable) t -> true;
        for (Map.Entry<String, Object> entry: filter.getFilter().entrySet()) {
            if (entry.getValue() != null && BaseFilter.class.isAssignableFrom(entry.getValue().getClass())) {
                SerializablePredicate<T> predicate = null;
                // Each case captures the map entry and reads its value and field inside test, so
                // the field is looked up again for every item.
                switch (((BaseFilter) entry.getValue()).getObjectType()) {
                    case LONG:
                        predicate = new SerializablePredicate<T>() {
                            @Override
                            public boolean test(T t) {
                                boolean result = true;
                                // In all five cases a null item fails at once.
                                if (t == null) {
                                    return false;
                                }
                                LongFilter longFilter = (LongFilter) entry.getValue();
                                // getField throws IllegalArgumentException if the item's class has
                                // no field with the key's name.
                                Field field = getField(t.getClass(), entry.getKey());
                                try {
                                    // Accepts any Number, with inclusive bounds: from 5, to 10
                                    // keeps 5 and 10 and drops 11. A null field value fails any
                                    // bound.
                                    Number value = (Number) field.get(t);
                                    if (longFilter.getFrom() != null) {
                                        result = value != null && value.longValue() >= longFilter.getFrom();
                                    }
                                    if (longFilter.getTo() != null) {
                                        result = result && value != null && value.longValue() <= longFilter.getTo();
                                    }
                                    // The item passes only if the bounds hold and the exclude flag
                                    // is false or null.
                                    return result && BooleanUtils.isNotTrue(longFilter.getExclude());
                                } catch (IllegalArgumentException | IllegalAccessException e) {
                                    log.error(MSG_ERROR_ILLEGAL_VALUE, entry.getKey(), e);
                                    throw new IllegalArgumentException(e);
                                }
                            }};
                        break;
                    case BOOLEAN:
                        predicate = new SerializablePredicate<T>() {
                            @Override
                            public boolean test(T t) {
                                boolean result = true;
                                if (t == null) {
                                    return false;
                                }
                                BooleanFilter booleanFilter = (BooleanFilter) entry.getValue();
                                Field field = getField(t.getClass(), entry.getKey());
                                try {
                                    Boolean value = (Boolean)field.get(t);
                                    // Objects.equals makes checked true keep only TRUE fields,
                                    // while a null field fails unless checked is null too.
                                    result = Objects.equals(value, booleanFilter.getChecked());
                                    return result && BooleanUtils.isNotTrue(booleanFilter.getExclude());
                                } catch (IllegalArgumentException | IllegalAccessException e) {
                                    log.error(MSG_ERROR_ILLEGAL_VALUE, entry.getKey(), e);
                                    throw new IllegalArgumentException(e);
                                }
                            }};
                        break;
                    case DATE:
                        predicate = new SerializablePredicate<T>() {
                            @Override
                            public boolean test(T t) {
                                boolean result = true;
                                if (t == null) {
                                    return false;
                                }
                                DateFilter dateFilter = (DateFilter) entry.getValue();
                                Field field = getField(t.getClass(), entry.getKey());
                                try {
                                    OffsetDateTime value = (OffsetDateTime)field.get(t);
                                    if (dateFilter.getFrom() != null) {
                                        // Both bounds are exclusive: with from 10:00 and to 12:00,
                                        // 11:00 passes while exactly 10:00 or 12:00 fails; a null
                                        // field fails any bound that is set.
                                        result = value != null && dateFilter.getFrom().isBefore(value);
                                    }
                                    if (dateFilter.getTo() != null) {
                                        result = result && value != null && dateFilter.getTo().isAfter(value);
                                    }
                                    return result && BooleanUtils.isNotTrue(dateFilter.getExclude());
                                } catch (IllegalArgumentException | IllegalAccessException e) {
                                    log.error(MSG_ERROR_ILLEGAL_VALUE, entry.getKey(), e);
                                    throw new IllegalArgumentException(e);
                                }
                            }};
                        break;
                    case DOUBLE:
                        predicate = new SerializablePredicate<T>() {
                            @Override
                            public boolean test(T t) {
                                boolean result = true;
                                if (t == null) {
                                    return false;
                                }
                                DoubleFilter doubleFilter = (DoubleFilter) entry.getValue();
                                Field field = getField(t.getClass(), entry.getKey());
                                try {
                                    // Bounds are inclusive, so from 1.5 keeps 1.5; the field value
                                    // must be a Double, or the cast throws.
                                    Double value = (Double)field.get(t);
                                    if (doubleFilter.getFrom() != null) {
                                        result = value != null && value >= doubleFilter.getFrom();
                                    }
                                    if (doubleFilter.getTo() != null) {
                                        result = result && value != null && value <= doubleFilter.getTo();
                                    }
                                    return result;
                                } catch (IllegalArgumentException | IllegalAccessException e) {
                                    log.error(MSG_ERROR_ILLEGAL_VALUE, entry.getKey(), e);
                                    throw new IllegalArgumentException(e);
                                }
                            }};
                        break;
                    case STRING:
                        predicate = new SerializablePredicate<T>() {
                            @Override
                            public boolean test(T t) {
                                // Starts false, so an item passes only if at least one value
                                // matches.
                                boolean result = false;

                                if (t == null) {
                                    return false;
                                }
                                StringFilter stringFilter = (StringFilter) entry.getValue();

                                Field field = getField(t.getClass(), entry.getKey());
                                try {
                                    // For a collection field the item passes if any element
                                    // matches: elements [x, y] with filter values [y] pass, and an
                                    // empty collection fails.
                                    if (Collection.class.isAssignableFrom(field.getType())) {
                                        Collection<Object> values = (Collection<Object>) field.get(t);
                                        for (Object value : values) {
                                            result = result || checkResult(stringFilter, value);
                                        }
                                    } else {
                                        // A null field value fails, because checkResult returns
                                        // false for null.
                                        result = checkResult(stringFilter, field.get(t));
                                    }
                                    // As in the other cases, a true exclude flag makes the item
                                    // fail.
                                    return result && BooleanUtils.isNotTrue(stringFilter.getExclude());
                                } catch (IllegalArgumentException | IllegalAccessException e) {
                                    log.error(MSG_ERROR_ILLEGAL_VALUE, entry.getKey(), e);
                                    throw new IllegalArgumentException(e);
                                }
                            }};
                        break;
                    default:
                        // Object types outside these five are refused while the predicate is
                        // built, before any item is tested.
                        log.error("Unsupported filter type {}", ((BaseFilter) entry.getValue()).getObjectType());
                        throw new IllegalArgumentException();
                }
                // Each new predicate is chained after the earlier ones, so testing stops at the
                // first filter an item fails.
                result = and(result, predicate);
            }
        }
        return result;
    }

    /**
     * True if any listed value matches; a null value or an empty values list gives false.
     */
    private static boolean checkResult(StringFilter stringFilter, Object value) {
        boolean result = false;
        if (value != null) {
            if (Boolean.TRUE.equals(stringFilter.getUseRegex())) {
                for (String regex: stringFilter.getValues()) {
                    // The pattern is wrapped so it can match anywhere in the text, and the
                    // non-capturing group keeps alternation inside it: a|b becomes .*(?:a|b).*, so
                    // regex b+ matches abbc.
                    result = result || Pattern.matches(".*(?:" + regex + ").*", value.toString());
                }
            } else {
                for (String fullString: stringFilter.getValues()) {
                    // Without regex the value's toString must equal a listed string exactly: ab
                    // matches ab but not xaby.
                    result = result || value.toString().equals(fullString);
                }
            }
        }
        return result;
    }

    /**
     * Returns the second predicate when the first is null, the first when the second is null, and
     * otherwise their short-circuit AND.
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

    private static Field getField(Class clazz, String nameField) {
        // Spring's findField searches the class and its superclasses, so inherited fields are
        // found too.
        Field field = ReflectionUtils.findField(clazz, nameField);
        if (field == null) {
            String msgError = String.format("Filter creation error. Field %s didn't exist in class %s", nameField, clazz.getSimpleName());
            log.error(msgError);
            throw new IllegalArgumentException(msgError);
        }
        // Lets field.get read private fields.
        field.setAccessible(true);
        return field;
    }
}
