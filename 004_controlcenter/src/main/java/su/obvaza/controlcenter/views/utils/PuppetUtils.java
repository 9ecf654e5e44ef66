/*
 * Selects the enumeration options whose bit is set in a numeric bit mask.
 */
package su.obvaza.controlcenter.views.utils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import su.obvaza.controlcenter.services.v2.models.PuppetEnumerationParam;

public class PuppetUtils {
    private PuppetUtils() {}

    /**
     * Reads the default value's text as a decimal integer and each entry's value as a bit index.
     * For example, default 5 (binary 101) with entries valued 0, 1 and 2 selects the first and
     * third, and input order is kept. Non-numeric text throws NumberFormatException.
     */
    public static List<PuppetEnumerationParam> parseByte(Object defaultValue, List<PuppetEnumerationParam> collectionEnum){
        List<PuppetEnumerationParam> selectedObject = new ArrayList<>();
        BigInteger biOpMode = new BigInteger(defaultValue.toString());
        for (PuppetEnumerationParam entry : collectionEnum) {
            if (biOpMode.testBit(Integer.parseInt(entry.getValue().toString()))) {
                selectedObject.add(entry);
            }
        }
        return selectedObject;
    }
}
