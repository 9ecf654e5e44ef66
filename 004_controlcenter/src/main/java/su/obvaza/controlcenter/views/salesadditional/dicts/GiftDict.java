/*
 * Turns the isFiscal flag into Да or Нет, both for items through initValue and directly for a
 * GiftPosition through getFiscalSign.
 */
package su.obvaza.controlcenter.views.salesadditional.dicts;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import su.obvaza.sales.v1.models.GiftPosition;

public class GiftDict extends AbstractDict {

    private static final long serialVersionUID = 1L;

    private static final Map<String, String> IS_FISCAL_MAP = ImmutableMap.<String, String>builder()
            .put("1", "Да")
            .put("0", "Нет")
            .build();

    public static String getFiscalSign(GiftPosition item) {
        // String.valueOf turns the flag 1 into "1", which gives "Да"; any value other than 0 or 1
        // returns null.
        return IS_FISCAL_MAP.get(String.valueOf(item.getIsFiscal()));
    }

    @Override
    public void postInit() {
        generalMap = ImmutableMap.<String, Map<?, String>>builder()
                .put("isFiscal", IS_FISCAL_MAP)
                .build();
        descriptionMap = initDescriptionMap(GiftPosition.class);
    }

}
