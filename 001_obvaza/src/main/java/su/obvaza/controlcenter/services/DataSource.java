/*
 * Lombok generates the accessors, equals, hashCode and toString for the shop and cluster ids.
 */
package su.obvaza.controlcenter.services;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class DataSource {
    private String shopId;
    private String clusterId;
}
