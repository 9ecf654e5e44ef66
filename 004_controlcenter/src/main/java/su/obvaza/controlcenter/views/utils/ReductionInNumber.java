/*
 * Shortens large numbers to a truncated figure with at most two decimals plus a Russian scale
 * word. The scale is the largest power of a thousand that does not exceed the whole part.
 */
package su.obvaza.controlcenter.views.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Объявляет константы для приведения больших чисел
 * к более короткому и удобочитаемому формату
 * типа <code>9999999999999 = 9.99 трлн.</code>
 */
public class ReductionInNumber {
    private static final String[] NAMES = new String[]{"тыс.", "млн.", "млрд.", "трлн."};
    private static final BigInteger THOUSAND = BigInteger.valueOf(1000L);
    /**
     * Holds keys 10^3, 10^6, 10^9 and 10^12 in sorted order, so floorEntry can pick the scale.
     */
    private static final NavigableMap<BigInteger, String> MAP = new TreeMap<>();

    static {
        for (int i = 0; i < NAMES.length; i++) {
            MAP.put(THOUSAND.pow(i + 1), NAMES[i]);
        }
    }

    private ReductionInNumber() {
        throw new IllegalStateException("Utility class");
    }

    public static String toText(final BigDecimal number) {
        BigInteger value = number.toBigInteger();
        Map.Entry<BigInteger, String> entry = MAP.floorEntry(value);
        // Numbers below a thousand, negatives included, are returned unchanged.
        if (entry == null) {
            return number.toString();
        }

        final BigInteger key = entry.getKey();
        final BigInteger d = key.divide(THOUSAND);
        // m is the value counted in thousandths of the scale, so the result is cut off, not
        // rounded. For 1999: key 1000, d 1, m 1999, f 1.999, then 199.9 is cut to 199, giving 1.99
        // тыс.
        final BigInteger m = value.divide(d);
        BigDecimal big1000 = BigDecimal.valueOf(1000.0);
        BigDecimal big100 = BigDecimal.valueOf(100.0);
        BigDecimal f = BigDecimal.valueOf(m.longValue()).divide(big1000);
        BigDecimal rounded = (BigDecimal.valueOf((f.multiply(big100)).toBigInteger().longValue())).divide(big100);
        // Whole results print as integers, so 2000000 gives 2 млн.
        if (rounded.doubleValue() % 1.0 == 0.0) {
            return rounded.toBigInteger() + " " + entry.getValue();
        }
        return rounded + " " + entry.getValue();
    }

    public static Map.Entry<BigInteger, String> getDivideUnit(final BigDecimal number) {
        BigInteger value = number.toBigInteger();
        Map.Entry<BigInteger, String> entry = MAP.floorEntry(value);
        // Returns null below a thousand; otherwise returns the scale key and word, so 5000000
        // gives 1000000 and млн.
        return (entry == null) ? null : entry;
    }
}
