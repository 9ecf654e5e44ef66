/*
 * Wraps one nullable string, the cash register code a specialist registers with. Lombok supplies
 * its accessors, equals, hashCode and toString.
 */
package su.obvaza.controlcenter.services.v2.models;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * Код кассы (регистрация специалиста на кассе)
 */
@Data
public class CashCode {
    @Schema
    @ApiModelProperty(value = "Код кассы")
    private String cashCode = null;
}
