/*
 * Converts between a Set held by a field and a List held by the model.
 */
package su.obvaza.controlcenter.binding;

import com.google.common.collect.Sets;
import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public class SetToListConverter<T> implements Converter<Set<T>, List<T>> {

    @Override
    public Result<List<T>> convertToModel(Set<T> value, ValueContext context) {
        // A null or empty set is stored as null rather than as an empty list, and the list order
        // follows the set's iteration order.
        return Result.ok(CollectionUtils.isEmpty(value) ? null : new ArrayList<>(value));
    }

    @Override
    public Set<T> convertToPresentation(List<T> value, ValueContext context) {
        // A null list becomes an empty set, null elements are dropped, and duplicates collapse;
        // for example, [a, null, a] becomes {a}.
        return Optional.ofNullable(value).map(Sets::newHashSet).orElseGet(Sets::newHashSet).stream().filter(Objects::nonNull).collect(Collectors.toSet());
    }
}
