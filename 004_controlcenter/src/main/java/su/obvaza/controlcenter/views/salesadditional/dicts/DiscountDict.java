/*
 * Translates four discount fields into text (mode, type, system and the per-position flag) and
 * reads descriptions from DiscountPosition.
 */
package su.obvaza.controlcenter.views.salesadditional.dicts;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import su.obvaza.clickhouse.v1.models.DiscountPosition;

public class DiscountDict extends AbstractDict {

    private static final long serialVersionUID = 1L;

    /**
     * Codes run from "1" to "9"; "0" has no entry and becomes null.
     */
    private static final Map<String, String> DISCOUNT_MODE_MAP =  ImmutableMap.<String, String>builder()
            .put("1", "автоматическое")
            .put("2", "по карте")
            .put("3", "фиксированная")
            .put("4", "по карте оплаты")
            .put("5", "на набор")
            .put("6", "\"на мелочь\" (округление)")
            .put("7", "по платежной карте")
            .put("8", "оплата сертификатом как скидкой на чек")
            .put("9", "скидка по купону")
            .build();

    /**
     * Insertion order puts "5" before "4", which affects only iteration order, not lookup. There
     * is no "0" entry, so a type code of 0 becomes null.
     */
    private static final Map<String, String> DISCOUNT_TYPE_MAP = ImmutableMap.<String, String>builder()
            .put("1", "процентная")
            .put("2", "абсолютная")
            .put("3", "цена установлена из колонки цен")
            .put("5", "бонус")
            .put("4", "цена со скидкой")
            .build();

    private static final Map<String, String> DISCOUNT_SYSTEM_TYPE_MAP =  ImmutableMap.<String, String>builder()
            .put("1", "воздействие из первого дерева дисконта")
            .put("2", "воздействие из второго дерева дисконта")
            .build();

    /**
     * "1" marks a discount on the position and "0" one on the whole receipt; any other value
     * becomes null.
     */
    private static final Map<String, String> POSITION_DISCOUNT_TYPE_MAP =  ImmutableMap.<String, String>builder()
            .put("1", "скидка на позицию")
            .put("0", "на чек")
            .build();

    @Override
    public void postInit() {
        // The key "discsystem" is written in lower case and must match the item key exactly,
        // because the map lookup is case-sensitive.
        generalMap = ImmutableMap.<String, Map<?, String>>builder()
                .put("discType", DISCOUNT_TYPE_MAP)
                .put("discMode", DISCOUNT_MODE_MAP)
                .put("discsystem", DISCOUNT_SYSTEM_TYPE_MAP)
                .put("isPositionDiscount", POSITION_DISCOUNT_TYPE_MAP)
                .build();
        descriptionMap = initDescriptionMap(DiscountPosition.class);
    }

}
