/*
 * Provides three shared number formats for report columns: prices with exactly two decimals,
 * integers, and weights or amounts with up to three decimals.
 */
package su.obvaza.report.ui.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;

public final class Formats {

    private static final String DECIMAL_PRICE_MASK = "###,###.##";
    private static final String DECIMAL_WEIGHT_AMOUNT_MASK = "###,###.###";
    private static final String INTEGER_MASK = "###,###";

    private static final DecimalFormat decimalPriceFormat = new DecimalFormat(DECIMAL_PRICE_MASK);

    private static final DecimalFormat decimalIntegerFormat;

    private static final DecimalFormat decimalWeightAmountFormat;

    static {
        decimalPriceFormat.setMinimumFractionDigits(2);
        final DecimalFormatSymbols formatSymbols = decimalPriceFormat.getDecimalFormatSymbols();
        // The price and integer formats group thousands with a space, so 1234567.5 prints as 1 234
        // 567 followed by the locale's decimal separator and 50.
        formatSymbols.setGroupingSeparator(' ');
        decimalPriceFormat.setDecimalFormatSymbols(formatSymbols);

        decimalIntegerFormat = new DecimalFormat(INTEGER_MASK);
        decimalIntegerFormat.setDecimalFormatSymbols(formatSymbols);

        // This format keeps the default locale's symbols, so its grouping separator can differ
        // from the other two.
        decimalWeightAmountFormat = new DecimalFormat(DECIMAL_WEIGHT_AMOUNT_MASK);
    }

    private Formats() {
    }

    public static Format decimalPriceFormat() {
        return decimalPriceFormat;
    }

    public static Format decimalIntegerFormat() {
        return decimalIntegerFormat;
    }

    public static Format decimalWeightAmountFormat() {
        return decimalWeightAmountFormat;
    }
}
