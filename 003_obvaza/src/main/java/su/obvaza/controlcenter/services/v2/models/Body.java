/*
 * Carries a licence file's bytes as a request body. The fluent file method sets the array and
 * returns this, so it can be chained.
 */
package su.obvaza.controlcenter.services.v2.models;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * Тело запроса загрузки файла лицензии
 */
@Data
public class Body {
    @Schema
    @ApiModelProperty(value = "Файл лицензии")
    private byte[] file = null;

    public Body file(byte[] file) {
        this.file = file;
        return this;
    }
}
