/*
 * Holds the name of the organization on a receipt, as read from JSON; unknown properties are
 * ignored and the name may be null.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * Организация в чеке
 */
@Schema(description = "Организация в чеке")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class OrganizationPosition {

    @Schema
    @ApiModelProperty(value = "Наименование организации")
    private String name = null;

}
