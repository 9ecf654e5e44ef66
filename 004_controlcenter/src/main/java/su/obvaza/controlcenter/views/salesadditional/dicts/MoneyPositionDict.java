/*
 * Supplies the labels for a money position's fields. postInit registers three code-to-text maps
 * under field keys and builds the field descriptions from the MoneyPosition model. customItem then
 * computes a derived reverseOperation value for each position. The generalMap key
 * "reverseOperation" equals REVERSE_OPERATION, so the "0" or "1" that customItem writes is a key
 * of REVERSE_OPERATION_MAP.
 */
package su.obvaza.controlcenter.views.salesadditional.dicts;

import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import su.obvaza.controlcenter.views.salesadditional.AddInfo;
import su.obvaza.clickhouse.v1.models.MoneyPosition;

public class MoneyPositionDict extends AbstractDict {

    private static final long serialVersionUID = 1L;
    private static final String REVERSE_OPERATION = "reverseOperation";

    private static final Map<String, String> OP_CODE_MAP = ImmutableMap.<String, String>builder()
            .put("44", "остаток денег на начало смены (увеличение суммы в денежном ящике)")
            .put("70", "прием денег от покупателя при продаже (увеличение суммы в денежном ящике)")
            .put("72", "сдача по продаже (уменьшение суммы в денежном ящике)")
            .put("74", "выдача денег покупателю по возврату (уменьшение суммы в денежном ящике)")
            .put("76", "сдача по возврату (увеличение суммы в денежном ящике)")
            .put("80", "внесение (увеличение суммы в денежном ящике)")
            .put("82", "выем (уменьшение суммы в денежном ящике)")
            .put("100", "выдача денег при аннулировании продажи (уменьшении суммы в денежном ящике)")
            .put("101", "сдача при аннулировании продажи (увеличение суммы в денежном ящике)")
            .put("102", "прием денег при аннулировании возврата (увеличение суммы в денежном ящике)")
            .put("103", "сдача при аннулировании возврата (уменьшение суммы в денежном ящике)")
            .put("104", "коррекция прихода (сумма в денежном ящике не изменяется)")
            .put("105", "коррекция расхода (сумма в денежном ящике не изменяется)")
            .put("300", "выдача наличных покупателю")
            .build();

    private static final Map<String, String> VALUT_OPERATION_MAP = ImmutableMap.<String, String>builder()
            .put("3", "оплата сертификатом")
            .put("10", "оплата банковской картой")
            .build();

    /**
     * Direction of the money flow: "0" is income (приход) and "1" is expense (расход).
     */
    protected static final Map<String, String> REVERSE_OPERATION_MAP = ImmutableMap.<String, String>builder()
            .put("0", "приход")
            .put("1", "расход")
            .build();

    @Override
    public void postInit() {

        this.generalMap = ImmutableMap.<String, Map<?, String>>builder()
                .put("opCode", OP_CODE_MAP)
                .put("valutOperationMap", VALUT_OPERATION_MAP)
                .put("reverseOperation", REVERSE_OPERATION_MAP)
                .build();

        // Starts from the descriptions built from MoneyPosition and adds a label for
        // reverseOperation, the key that customItem fills, then copies the result into a new
        // HashMap.
        Map<String, String> internalMap = initDescriptionMap(MoneyPosition.class);
        internalMap.put("reverseOperation", "Движение денег");
        this.descriptionMap = new HashMap<>(internalMap);
    }

    @Override
    public void customItem(Object object, AddInfo addInfoItem) {
        // 0 or 1
        if (REVERSE_OPERATION.equals(addInfoItem.getKey())) {
            MoneyPosition moneyPosition = (MoneyPosition) object;
            // with every position operation code need to understand
            // it reversed or not
            List<Integer> reverseOperationCodesForMoneyPosition = new ArrayList<>(Arrays.asList(72, 74, 82, 100, 103, 300));
            boolean isReverseOperation = reverseOperationCodesForMoneyPosition.contains(moneyPosition.getOpCode());
            // Example: opCode 82 (выем) is in the list and gives "1" (расход), while opCode 70 or
            // 104 is not in it and gives "0" (приход).
            addInfoItem.setValue(isReverseOperation ? "1" : "0");
        }
    }
}
