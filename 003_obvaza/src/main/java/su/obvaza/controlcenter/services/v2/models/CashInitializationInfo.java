/*
 * Carries initialization data for a cash point: a puppet server address and port, the cash
 * identifier, the last shift and check numbers, and the shift opening and closing times. It is a
 * Jackson-serialized bean with Lombok-generated accessors and chainable fluent setters. No field
 * is marked @NotNull, so any of them may be absent, and validation applies only the @Valid cascade
 * on the two timestamps.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

@Data
public class CashInitializationInfo {
    @Schema
    @ApiModelProperty(value = "IP адрес puppet сервера")
    private String puppetServerIp = null;

    /**
     * No range constraint applies, so any Integer value or null is accepted here.
     */
    @Schema
    @ApiModelProperty(value = "Порт puppet сервера")
    private Integer puppetServerPort = null;

    @Schema
    @ApiModelProperty(value = "Идентификатор кассы")
    private String cashId = null;

    @Schema
    @ApiModelProperty(value = "Номер последней смены")
    private Integer shiftNum = null;

    @Schema
    @ApiModelProperty(value = "Номер последнего чека")
    private Integer checkNum = null;

    /**
     * Uses the same millisecond and +HHMM offset pattern as the date fields of the other models in
     * this package.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата открытия смены")
    private OffsetDateTime shiftTimeBeg = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата закрытия смены")
    private OffsetDateTime shiftTimeEnd = null;

    /**
     * This set is empty, so no field is listed as unique; this class does not implement
     * ObjectWithId either.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Fluent setter that returns this; the other fluent methods below follow the same pattern, so
     * calls can be chained.
     */
    public CashInitializationInfo puppetServerIp(String puppetServerIp) {
        this.puppetServerIp = puppetServerIp;
        return this;
    }

    public CashInitializationInfo puppetServerPort(Integer puppetServerPort) {
        this.puppetServerPort = puppetServerPort;
        return this;
    }

    public CashInitializationInfo cashId(String cashId) {
        this.cashId = cashId;
        return this;
    }

    public CashInitializationInfo shiftNum(Integer shiftNum) {
        this.shiftNum = shiftNum;
        return this;
    }

    public CashInitializationInfo checkNum(Integer checkNum) {
        this.checkNum = checkNum;
        return this;
    }

    public CashInitializationInfo shiftTimeBeg(OffsetDateTime shiftTimeBeg) {
        this.shiftTimeBeg = shiftTimeBeg;
        return this;
    }

    public CashInitializationInfo shiftTimeEnd(OffsetDateTime shiftTimeEnd) {
        this.shiftTimeEnd = shiftTimeEnd;
        return this;
    }
}
