/*
 * Its code table is empty, so initValue leaves every value raw and only descriptions from
 * ConsultantPosition annotations are added.
 */
package su.obvaza.controlcenter.views.salesadditional.dicts;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import su.obvaza.sales.v1.models.ConsultantPosition;

public class ConsultantDict  extends AbstractDict {

    @Override
    public void postInit() {
        generalMap = ImmutableMap.<String, Map<?, String>>builder()
                .build();
        descriptionMap = initDescriptionMap(ConsultantPosition.class);
    }

}
