/*
 * Sorts puppet parameters by order number ascending, then by name, for Vaadin components that take
 * a serializable comparator; a null order or name goes after every non-null one.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.server.SerializableComparator;

import java.util.Comparator;

import su.obvaza.controlcenter.services.v2.models.PuppetGlobalParam;

/**
 * Orders puppet parameters by their order number, then by name; missing values go last.
 */
public class PuppetParamComparator<T extends PuppetGlobalParam> implements SerializableComparator<T> {

    /**
     * Shared and stateless: orders 2, null, 1 sort as 1, 2, null.
     */
    private static final Comparator<PuppetGlobalParam> ORDER = Comparator
            .comparing(PuppetGlobalParam::getOrder, Comparator.nullsLast(Comparator.<Integer>naturalOrder()))
            .thenComparing(PuppetGlobalParam::getName, Comparator.nullsLast(Comparator.<String>naturalOrder()));

    @Override
    public int compare(T first, T second) {
        return ORDER.compare(first, second);
    }
}
