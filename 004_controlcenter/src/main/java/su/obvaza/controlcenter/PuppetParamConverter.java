/*
 * Turns a Puppet parameter's default value into display text. For enumeration types, the raw value
 * is looked up in the enumeration entries and their display names are shown; every other type is
 * shown with String.valueOf.
 */
package su.obvaza.controlcenter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.services.v2.models.PuppetEnumerationParam;
import su.obvaza.controlcenter.services.v2.models.PuppetParamType;

public class PuppetParamConverter {

    /**
     * A null type makes the switch throw a NullPointerException.
     */
    public String convertPuppetParamToString(PuppetParamType puppetParamType, List<PuppetEnumerationParam> collection, Object rawDefaultValue) {
        String resultValue = "";

        switch(puppetParamType) {
            case ARRAY_ENUMERATION_COLLECTION_STRING:
                // The raw value is cast to a list of strings without a check. The output follows
                // the enumeration's order, not the list's: entries [a→A, b→B, c→C] with default
                // [c, a] give "A,C". No match, or an empty collection, gives an empty string.
                if (rawDefaultValue != null && CollectionUtils.isNotEmpty(collection)) {
                    List<String> defaultValueArrayEnumString = (List<String>) rawDefaultValue;
                    List<String> rezDisplayValue = new ArrayList<>();

                    for (PuppetEnumerationParam element : collection) {
                        if (defaultValueArrayEnumString.contains(element.getValue())) {
                            rezDisplayValue.add(element.getDisplayValue());
                        }
                    }

                    resultValue = rezDisplayValue.stream().collect(Collectors.joining(","));
                }
                break;

            case ENCODING:
            case ENUMERATION_COLLECTION_DOUBLE:
            case ENUMERATION_COLLECTION_INT:
            case ENUMERATION_COLLECTION_STRING:
                // The first entry whose value equals the raw default supplies the display text.
                if (rawDefaultValue != null && !CollectionUtils.isEmpty(collection)) {
                    for (PuppetEnumerationParam  element: collection) {
                        if (element.getValue().equals(rawDefaultValue)) {
                            resultValue = element.getDisplayValue();
                            break;
                        }
                    }
                }

                // Used when there is no match, an empty collection or an empty display value: the
                // raw value is shown as text, and a null value becomes "null".
                if (StringUtils.isEmpty(resultValue)) {
                    resultValue = String.valueOf(rawDefaultValue);
                }
                break;
            default:
                resultValue = String.valueOf(rawDefaultValue);
        }

        return resultValue;
    }
}
