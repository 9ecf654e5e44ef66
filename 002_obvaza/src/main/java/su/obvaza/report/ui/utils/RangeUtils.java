/*
 * Tests whether two sale ranges overlap, treating a null maximum as unbounded.
 */
package su.obvaza.report.ui.utils;

import java.util.Objects;

import su.obvaza.report.ui.RangeGridLayout;

public class RangeUtils {

    private RangeUtils() {
    }

    public static boolean isOverlappedBy(final RangeGridLayout.SaleRange firstRange, final RangeGridLayout.SaleRange secondRange) {
        if(secondRange == null){
            return false;
        }
        // Both bounds are exclusive, so the touching ranges 10-20 and 20-30 do not overlap, while
        // 10-20 and 15-30 do; the last clause catches identical ranges, which the strict checks
        // miss.
        return contains(secondRange, firstRange.getMin()) ||
                contains(secondRange, firstRange.getMax()) ||
                contains(firstRange, secondRange.getMin()) ||
                contains(firstRange, secondRange.getMax()) ||
                (Objects.equals(firstRange.getMin(), secondRange.getMin()) &&
                        Objects.equals(firstRange.getMax(), secondRange.getMax()));
    }

    private static boolean contains(final RangeGridLayout.SaleRange firstRange, final Integer element) {
        if(element == null) {
            return false;
        }
        // A null minimum on the range makes compareTo throw, so minima must be set.
        return element.compareTo(firstRange.getMin()) > 0 &&
                element.compareTo(getNotNullMaxRangeValue(firstRange.getMax())) < 0;
    }

    public static Integer getNotNullMaxRangeValue(final Integer value) {
        return value == null ? Integer.MAX_VALUE : value;
    }

}
