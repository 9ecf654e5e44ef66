package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * Магазин из отчета по акциям (v1/discountCampaigns/getShops)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class Shop {
}
