/*
 * Reuses the goods item labelling for storno positions. postInit swaps in a fuller table of
 * operation codes, builds descriptions from StornoPosition and patches them. initGeneralMap is
 * called last, after both opCodeMap and descriptionMap hold the storno values.
 */
package su.obvaza.controlcenter.views.salesadditional.dicts;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

import su.obvaza.sales.v1.models.StornoPosition;

public class StornoItemDict extends GoodsItemDict {

    private static final long serialVersionUID = 1L;

    @Override
    public void postInit() {

        // Operation codes of a receipt line cover sale and storno pairs (50/51 through 60/61),
        // containers, certificates, annulments, inventory, supplier return, order, cash out and
        // external payments. The table is copied into a HashMap for opCodeMap.
        Map<String, String> internalOpCodeMap = ImmutableMap.<String, String>builder()
                .put("50", "продажа")
                .put("51", "сторно продажи")
                .put("52", "продажа суммой в отдел")
                .put("53", "сторно продажи суммой в отдел")
                .put("54", "возврат товара в чеке продаж")
                .put("55", "сторно возврата товара в чеке продаж")
                .put("56", "возврат суммой в чеке продажи")
                .put("57", "сторно возврата суммой в чеке продажи")
                .put("58", "возврат товара")
                .put("59", "сторно возврата товара")
                .put("60", "возврат суммой в отдел")
                .put("61", "сторно возврата суммой в отдел")
                .put("62", "возврат тары")
                .put("63", "продажа сертификата")
                .put("64", "возврат сертификата")
                .put("70", "аннулирование продажи")
                .put("71", "аннулирование возврата")
                .put("200", "инвентаризация")
                .put("201", "инвентаризация суммой")
                .put("250", "возврат поставщику")
                .put("260", "заказ")
                .put("300", "выдача наличных покупателю")
                .put("1000", "\"внешний\" платеж в чеке продажи")
                .put("1002", "\"внешний\" платеж в чеке возврата")
                .put("1004", "комиссия к \"внешнему\" платежу в чеке продажи")
                .put("1006", "комиссия к \"внешнему\" платежу в чеке возврата")
                .put("1010", "режим обучения контрольным весам")
                .build();
        this.opCodeMap = new HashMap<>(internalOpCodeMap);

        Map<String, String> internalMap = initDescriptionMap(StornoPosition.class);
        // Calls the override below, which both patches the map and assigns descriptionMap.
        initDescriptionMap(internalMap);

        initGeneralMap();
    }

    @Override
    protected void initDescriptionMap(Map<String, String> internalMap) {
        // Copies the lower-case bCodeMode and bQuantMode descriptions to capitalised keys, so
        // lookups by either spelling find the same label.
        internalMap.put("BCodeMode", internalMap.get("bCodeMode"));
        internalMap.put("BQuantMode", internalMap.get("bQuantMode"));
        // Replaces whatever description opCode had with a fixed label.
        internalMap.put("opCode", "Операция");
        descriptionMap = new HashMap<>(internalMap);
    }

}
