/*
 * Three string parts make one fiscal document key; Lombok's @Data equals and hashCode use every
 * part, so two keys match only when all three match.
 */
package su.obvaza.controlcenter.services.v2.models;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * Ключ фискального документа
 */
@Data
public class FiscalDocumentPK {
    /**
     * Each part starts null until the server or a setter fills it.
     */
    @Schema
    @ApiModelProperty(value = "Идентификатор документа")
    private String documentId = null;

    @Schema
    @ApiModelProperty(value = "Номер фискального накопителя")
    private String fnNumber = null;

    @Schema
    @ApiModelProperty(value = "Номер фискального документа")
    private String fdNumber = null;
}
