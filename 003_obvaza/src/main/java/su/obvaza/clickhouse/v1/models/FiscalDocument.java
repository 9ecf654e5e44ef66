/*
 * Holds one fiscal document record as a mutable bean that Jackson binds from JSON and Swagger
 * describes field by field. Every field starts null and is filled either by Lombok's generated
 * setters or by the chainable methods below, which set the same fields and return the same
 * instance. Lombok's @Data derives equals, hashCode and toString from all fourteen instance
 * fields, so two records are equal only when every field matches, nulls included.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Unknown JSON properties are skipped instead of failing deserialization, so extra keys in a
 * payload do not break binding.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@NoArgsConstructor
@ToString
public class FiscalDocument {

    @Schema
    @ApiModelProperty("Идентификационный номер фискального документа")
    private Integer fiscalDocumentId = null;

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
    private Integer fdNumber = null;

    @Schema
    @ApiModelProperty("Система налогообложения")
    private String taxSystem = null;

    @Schema
    @ApiModelProperty("Смена в ФР")
    private String shiftNumber = null;

    /**
     * BigDecimal keeps the amount exact, but its equals also compares scale, so 10.0 and 10.00
     * make otherwise identical records unequal under the generated equals.
     */
    @Schema
    @ApiModelProperty("Сумма документа")
    @Valid
    private BigDecimal sum = null;

    /**
     * A boxed Boolean keeps three states: null when never set, which stays separate from false.
     */
    @Schema
    @ApiModelProperty("Наличие квитанции от ОФД")
    private Boolean hasOfdTicket = null;

    /**
     * The trailing Z in the pattern writes the offset without a colon, such as +0300, and SSS
     * gives three millisecond digits.
     */
    @Schema
    @ApiModelProperty("Дата и время регистрации документа в ФН")
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    private OffsetDateTime fnDate = null;

    /**
     * Uses the same pattern as fnDate, so all three timestamps share one text form.
     */
    @Schema
    @ApiModelProperty("Дата и время регистрации документа в ОФД")
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    private OffsetDateTime ofdDate = null;

    @Schema
    @ApiModelProperty("Фискальный признак")
    private String fiscalSign = null;

    @Schema
    @ApiModelProperty("Фискальный признак от ОФД")
    private String ofdFiscalSign = null;

    @Schema
    @ApiModelProperty("Время обновления фискальной информации о документе")
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    private OffsetDateTime updateTime = null;

    /**
     * Empty and immutable, so adding to it throws UnsupportedOperationException; being static, it
     * is left out of JSON and of equals and hashCode.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    // Fluent builder-style setters
    public FiscalDocument fiscalDocumentId(Integer fiscalDocumentId) {
        this.fiscalDocumentId = fiscalDocumentId;
        // Returning this lets calls chain, e.g. new
        // FiscalDocument().fdNumber(5).sum(BigDecimal.TEN); each such method overwrites its field
        // unchecked, null included.
        return this;
    }

    public FiscalDocument documentId(String documentId) {
        this.documentId = documentId;
        return this;
    }

    public FiscalDocument fnNumber(String fnNumber) {
        this.fnNumber = fnNumber;
        return this;
    }

    public FiscalDocument serialNum(String serialNum) {
        this.serialNum = serialNum;
        return this;
    }

    public FiscalDocument fdNumber(Integer fdNumber) {
        this.fdNumber = fdNumber;
        return this;
    }

    public FiscalDocument taxSystem(String taxSystem) {
        this.taxSystem = taxSystem;
        return this;
    }

    public FiscalDocument shiftNumber(String shiftNumber) {
        this.shiftNumber = shiftNumber;
        return this;
    }

    public FiscalDocument sum(BigDecimal sum) {
        this.sum = sum;
        return this;
    }

    public FiscalDocument hasOfdTicket(Boolean hasOfdTicket) {
        this.hasOfdTicket = hasOfdTicket;
        return this;
    }

    public FiscalDocument fnDate(OffsetDateTime fnDate) {
        this.fnDate = fnDate;
        return this;
    }

    public FiscalDocument ofdDate(OffsetDateTime ofdDate) {
        this.ofdDate = ofdDate;
        return this;
    }

    public FiscalDocument fiscalSign(String fiscalSign) {
        this.fiscalSign = fiscalSign;
        return this;
    }

    public FiscalDocument ofdFiscalSign(String ofdFiscalSign) {
        this.ofdFiscalSign = ofdFiscalSign;
        return this;
    }

    public FiscalDocument updateTime(OffsetDateTime updateTime) {
        // No check ties updateTime to fnDate or ofdDate, so any values are stored as given.
        this.updateTime = updateTime;
        return this;
    }

}
