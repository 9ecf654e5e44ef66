/*
 * Labels supplier fields: the field descriptions come from the Supplier model, and
 * agentPaymentObject codes are mapped to agent role names.
 */
package su.obvaza.controlcenter.views.salesadditional.dicts;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import su.obvaza.clickhouse.v1.models.Supplier;

public class SupplierDict extends AbstractDict {

    private static final long serialVersionUID = 1L;

    /**
     * Each key is a single power of two from 1 to 64, so only a value naming exactly one role has
     * a label; a code such as "3" matches no entry.
     */
    private static final Map<String, String> AGENT_PAYMENT_OBJECT = ImmutableMap.<String, String>builder()
            .put("1", "БАНК. ПЛ. АГЕНТ")
            .put("2", "БАНК. ПЛ. СУБАГЕНТ")
            .put("4", "ПЛАТЕЖНЫЙ АГЕНТ")
            .put("8", "ПЛАТЕЖНЫЙ СУБАГЕНТ")
            .put("16", "ПОВЕРЕННЫЙ")
            .put("32", "КОМИССИОНЕР")
            .put("64", "АГЕНТ")
            .build();

    @Override
    public void postInit() {
        this.generalMap = ImmutableMap.<String, Map<?, String>>builder()
                .put("agentPaymentObject", AGENT_PAYMENT_OBJECT)
                .build();
        this.descriptionMap = initDescriptionMap(Supplier.class);
    }

}
