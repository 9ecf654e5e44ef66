/*
 * Data model for one operation performed on a cash register, combining register, shift, cashier,
 * confirming card, operation code, command name and execution time. Lombok supplies the accessors,
 * and each field also has a fluent setter that returns the same instance so calls can be chained.
 * Swagger annotations describe the fields for API docs, and Jackson formats the time.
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
import lombok.NoArgsConstructor;

/**
 * Lombok generates getters, void setters, equals, hashCode and toString over all nine fields;
 * every field starts as null.
 */
@Data
@NoArgsConstructor
@Schema(description = "Выполненные операции на кассе")
public class SecurityLog {
    @Schema
    @ApiModelProperty("Номер операции")
    private Integer securityLogId = null;
    @Schema
    @ApiModelProperty("Код кассы")
    private String cashCode = null;
    @Schema
    @ApiModelProperty("Номер смены")
    private Integer shiftNum = null;
    @Schema
    @ApiModelProperty("Код кассира")
    private String cashierCode = null;
    @Schema
    @ApiModelProperty("Имя кассира")
    private String cashierName = null;
    @Schema
    @ApiModelProperty("Номер карты, подтвердившей операцию")
    private String actorCard = null;
    @Schema
    @ApiModelProperty("Операция")
    private Integer opCode = null;
    @Schema
    @ApiModelProperty("Имя команды")
    private String commandName = null;
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Дата и время выполнения операции")
    private OffsetDateTime opTime = null;

    /**
     * Empty and immutable: Guava's ImmutableSet throws UnsupportedOperationException on any add.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Chaining works because each fluent setter returns this, e.g. new
     * SecurityLog().securityLogId(5).cashCode("01").
     */
    public SecurityLog securityLogId(Integer securityLogId) {
        this.securityLogId = securityLogId;
        return this;
    }

    public SecurityLog cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    public SecurityLog shiftNum(Integer shiftNum) {
        this.shiftNum = shiftNum;
        return this;
    }

    public SecurityLog cashierCode(String cashierCode) {
        this.cashierCode = cashierCode;
        return this;
    }

    public SecurityLog cashierName(String cashierName) {
        this.cashierName = cashierName;
        return this;
    }

    public SecurityLog actorCard(String actorCard) {
        this.actorCard = actorCard;
        return this;
    }

    public SecurityLog opCode(Integer opCode) {
        this.opCode = opCode;
        return this;
    }

    public SecurityLog commandName(String commandName) {
        this.commandName = commandName;
        return this;
    }

    /**
     * A null argument is stored as is, clearing the time.
     */
    public SecurityLog opTime(OffsetDateTime opTime) {
        this.opTime = opTime;
        return this;
    }
}
