/*
 * Supplies code tables for four card fields, including the shared sex table, and takes
 * descriptions from CardPosition.
 */
package su.obvaza.controlcenter.views.salesadditional.dicts;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import su.obvaza.clickhouse.v1.models.CardPosition;

public class CardItemDict extends AbstractDict {

    private static final long serialVersionUID = 1L;

    /**
     * Codes 3, 5, 6 and 7 are not listed, so initValue turns them into null.
     */
    private static final Map<String, String> INPUT_SOURCE_MAP = ImmutableMap.<String, String>builder()
            .put("0", "не определено")
            .put("1", "вручную")
            .put("2", "сканер штрих-кода")
            .put("4", "ридер карт")
            .put("8", "банковский терминал")
            .build();

    /**
     * Codes run from "0" to "6"; anything else, for example "7", becomes null.
     */
    private static final Map<String, String> CARD_MODE_MAP = ImmutableMap.<String, String>builder()
            .put("0", "дисконтная")
            .put("1", "бонусная")
            .put("2", "Артикс:Дисконт")
            .put("3", "Карта Динект")
            .put("4", "Карта БМС")
            .put("5", "Карта Террасофт")
            .put("6", "Социальная карта")
            .build();

    /**
     * Only "0" to "3" are listed; any other status becomes null.
     */
    private static final Map<String, String> CARD_STATUS_MAP = ImmutableMap.<String, String>builder()
            .put("0", "только начисление (анонимная)")
            .put("1", "начисление и оплата (активная)")
            .put("2", "заблокирована")
            .put("3", "только начисление")
            .build();

    @Override
    public void postInit() {
        // Each key must equal the item key exactly, because initValue finds the table by a map
        // lookup on item.getKey().
        generalMap = ImmutableMap.<String, Map<?, String>>builder()
                .put("inputSource", INPUT_SOURCE_MAP)
                .put("cardMode", CARD_MODE_MAP)
                .put("cardStatus", CARD_STATUS_MAP)
                .put("sex", SEX_MAP)
                .build();
        descriptionMap = initDescriptionMap(CardPosition.class);
    }

}
