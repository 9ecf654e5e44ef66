/*
 * Mutable pair of shop and cluster identifiers; Lombok's @Data generates getters, setters, equals,
 * hashCode and toString.
 */
package su.obvaza.controlcenter.services;

import lombok.Data;

@Data
public class DataSource {
    private String shopId;
    private String clusterId;
}
