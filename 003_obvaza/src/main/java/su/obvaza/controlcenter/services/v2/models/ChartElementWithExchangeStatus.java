/*
 * One chart element: a status string and the count of objects in it, both nullable. The status is
 * kept as free text, not as the ExchangeStatus enum.
 */
package su.obvaza.controlcenter.services.v2.models;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * Элемент диаграммы: статус и количество объектов в нем
 */
@Data
public class ChartElementWithExchangeStatus {
    @Schema
    @ApiModelProperty(value = "Статус")
    private String status = null;

    @Schema
    @ApiModelProperty(value = "Количество")
    private Long count = null;
}
