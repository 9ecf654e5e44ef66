/*
 * Translates only the sex field, through the shared table where "0" reads мужской and "1" женский,
 * and takes descriptions from ClientPosition.
 */
package su.obvaza.controlcenter.views.salesadditional.dicts;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import su.obvaza.clickhouse.v1.models.ClientPosition;

public class ClientDict extends AbstractDict {

    private static final long serialVersionUID = 1L;

    @Override
    public void postInit() {
        generalMap = ImmutableMap.<String, Map<?, String>>builder()
                .put("sex", SEX_MAP)
                .build();
        descriptionMap = initDescriptionMap(ClientPosition.class);
    }

}
