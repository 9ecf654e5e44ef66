/*
 * Carries the fiscal registration data of one receipt as read from JSON: drive and register
 * numbers, document number, tax system, shift, sum, registration time and sign. Every field is
 * nullable and starts as null, and properties the class lacks are ignored on read.
 */
package su.obvaza.sales.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.OffsetDateTime;

import javax.validation.Valid;

import lombok.Data;

/**
 * Фискальный документ чека
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class FiscalDocument {

    @Schema
    @ApiModelProperty("Идентификационный номер документа")
    private String documentId = null;

    @Schema
    @ApiModelProperty("Номер ФН")
    private String fnNumber = null;

    @Schema
    @ApiModelProperty("Серийный номер ККТ")
    private String serialNum = null;

    @Schema
    @ApiModelProperty("Номер ФД")
    private String fdNumber = null;

    @Schema
    @ApiModelProperty("Система налогообложения")
    private String taxSystem = null;

    @Schema
    @ApiModelProperty("Смена в ФР")
    private Integer shiftNumber = null;

    @Schema
    @ApiModelProperty("Сумма документа")
    @Valid
    private BigDecimal sum = null;

    @Schema
    @ApiModelProperty("Наличие квитанции от ОФД")
    private Boolean hasOfdTicket = null;

    /**
     * The Z in the pattern writes and reads the offset without a colon, for example +0300, and SSS
     * expects exactly three millisecond digits.
     */
    @Schema
    @ApiModelProperty("Дата и время регистрации документа в ФН")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    private OffsetDateTime fnDate = null;

    @Schema
    @ApiModelProperty("Фискальный признак")
    private String fiscalSign = null;

}
