/*
 * Translates coupon type and status codes into text and reads field descriptions from
 * CouponPosition.
 */
package su.obvaza.controlcenter.views.salesadditional.dicts;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import su.obvaza.clickhouse.v1.models.CouponPosition;

public class CouponItemDict extends AbstractDict {

    private static final long serialVersionUID = 1L;

    /**
     * There is no "0" entry, so a status of 0 becomes null after initValue.
     */
    protected static final Map<String, String> STATUS_MAP = ImmutableMap.<String, String>builder()
            .put("1", "купон выдан")
            .put("2", "купон использован (погашен)")
            .put("3", "купон не использован")
            .build();

    /**
     * There is no entry for "1", so a type code of 1 becomes null after initValue.
     */
    protected static final Map<String, String> TYPE_MAP = ImmutableMap.<String, String>builder()
            .put("0", "online")
            .put("2", "Obvaza")
            .build();

    @Override
    public void postInit() {
        // Setting descriptionMap before generalMap does no harm, since neither is read until
        // initValue or initDescription runs.
        descriptionMap = initDescriptionMap(CouponPosition.class);
        generalMap = ImmutableMap.<String, Map<?, String>>builder()
                .put("type", TYPE_MAP)
                .put("status", STATUS_MAP)
                .build();
    }

}
