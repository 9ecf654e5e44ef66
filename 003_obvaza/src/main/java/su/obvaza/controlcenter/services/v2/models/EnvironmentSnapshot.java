/*
 * A puppet environment snapshot with an id, a name, a description and a date, all nullable.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;

import javax.validation.Valid;

import lombok.Data;

/**
 * Снимок окружения puppet
 */
@Data
public class EnvironmentSnapshot {
    @Schema
    @ApiModelProperty(value = "Идентификатор снимка")
    private String id = null;

    @Schema
    @ApiModelProperty(value = "Наименование снимка")
    private String name = null;

    @Schema
    @ApiModelProperty(value = "Описание снимка")
    private String description = null;

    /**
     * The date is written and parsed with milliseconds and a colon-free offset such as +0000, in
     * the same pattern as the CaState dates.
     */
    @Schema
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата снимка")
    private OffsetDateTime date = null;
}
