/*
 * Sets up labels for organization positions; the generalMap is empty, and the only labels come
 * from field descriptions built from OrganizationPosition.
 */
package su.obvaza.controlcenter.views.salesadditional.dicts;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import su.obvaza.clickhouse.v1.models.OrganizationPosition;

public class OrganizationDict extends AbstractDict {

    private static final long serialVersionUID = 1L;

    @Override
    public void postInit() {
        this.generalMap = ImmutableMap.<String, Map<?, String>>builder()
                .build();
        this.descriptionMap = initDescriptionMap(OrganizationPosition.class);
    }

}
