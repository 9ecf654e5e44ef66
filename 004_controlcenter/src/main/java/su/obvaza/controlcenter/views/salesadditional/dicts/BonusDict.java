/*
 * Maps bonus operation codes to text in two ways: for the opCode item through initValue, and
 * directly from a BonusPosition through getTypeOperation. Descriptions come from BonusPosition.
 */
package su.obvaza.controlcenter.views.salesadditional.dicts;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import su.obvaza.clickhouse.v1.models.BonusPosition;

public class BonusDict extends AbstractDict {

    private static final long serialVersionUID = 1L;
    
    private static final Map<String, String> BONUS_TYPE_MAP = ImmutableMap.<String, String>builder()
            .put("1200", "Начисление")
            .put("1202", "Списание при возврате начисленных бонусов")
            .put("1204", "Возврат списанных бонусов")
            .build();

    public static String getTypeOperation(BonusPosition item) {
        // String.valueOf turns opCode 1200 into "1200" to match the table's string keys, and any
        // unlisted code returns null.
        return BONUS_TYPE_MAP.get(String.valueOf(item.getOpCode()));
    }

    @Override
    public void postInit() {
        generalMap = ImmutableMap.<String, Map<?, String>>builder()
                .put("opCode", BONUS_TYPE_MAP)
                .build();
        descriptionMap = initDescriptionMap(BonusPosition.class);
    }

}
