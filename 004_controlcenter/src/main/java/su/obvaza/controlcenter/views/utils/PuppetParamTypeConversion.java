/*
 * Answers whether a parameter of one type may be switched to another, using a fixed table built
 * once when the class loads. Each key lists the types it may become, and the table is only read
 * after the static block.
 */
package su.obvaza.controlcenter.views.utils;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import su.obvaza.controlcenter.services.v2.models.PuppetParamType;

public final class PuppetParamTypeConversion {
    private static final Map<PuppetParamType, Set<PuppetParamType>> CONVERSIONS = new EnumMap<>(PuppetParamType.class);

    static{
        // Most entries are one-way: INT may become DOUBLE, but DOUBLE never becomes INT. Only TEXT
        // and TEMPLATE, and STRING and REGEXP, convert in both directions.
        CONVERSIONS.put(PuppetParamType.BOOLEAN, EnumSet.of(PuppetParamType.STRING));
        CONVERSIONS.put(PuppetParamType.INT,
                        EnumSet.of(PuppetParamType.DOUBLE, PuppetParamType.STRING, PuppetParamType.TEXT, PuppetParamType.TEMPLATE, PuppetParamType.REGEXP));
        CONVERSIONS.put(PuppetParamType.DOUBLE,
                        EnumSet.of(PuppetParamType.STRING, PuppetParamType.TEXT, PuppetParamType.TEMPLATE));
        CONVERSIONS.put(PuppetParamType.STRING,
                        EnumSet.of(PuppetParamType.TEXT, PuppetParamType.TEMPLATE, PuppetParamType.REGEXP));
        CONVERSIONS.put(PuppetParamType.TEXT, EnumSet.of(PuppetParamType.TEMPLATE));
        CONVERSIONS.put(PuppetParamType.ARRAY_INT,
                        EnumSet.of(PuppetParamType.ARRAY_DOUBLE, PuppetParamType.ARRAY_STRING));
        CONVERSIONS.put(PuppetParamType.ARRAY_DOUBLE, EnumSet.of(PuppetParamType.ARRAY_STRING));
        CONVERSIONS.put(PuppetParamType.REGEXP, EnumSet.of(PuppetParamType.STRING));
        CONVERSIONS.put(PuppetParamType.TEMPLATE, EnumSet.of(PuppetParamType.TEXT));
    }

    public static boolean canConvert(PuppetParamType from, PuppetParamType to) {
        // Checks direct entries only, not chains, so BOOLEAN to TEXT is false even though BOOLEAN
        // to STRING and STRING to TEXT are allowed. A type that is not a key, such as
        // ARRAY_STRING, gives false, and so does converting a type to itself.
        return CONVERSIONS.getOrDefault(from, Collections.emptySet()).contains(to);
    }

    private PuppetParamTypeConversion() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
