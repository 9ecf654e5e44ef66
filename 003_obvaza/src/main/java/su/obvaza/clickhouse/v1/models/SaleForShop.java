package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Данные о продажах в магазине
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Schema(description = "Данные о продажах в магазине")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SaleForShop extends SaleBase {
}
