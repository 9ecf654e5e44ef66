/*
 * Describes a storno cash document: its id, cash code, user, document number, time, storno amount
 * and whether the receipt was fully cancelled. It implements ObjectWithId by exposing id through
 * getIdentifier, and lists "id" as its only unique field. Each fluent method assigns one field and
 * returns this. Lombok's @Data adds accessors, equals, hashCode and toString.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data
public class StornoCashDocument implements ObjectWithId {


    @Schema
    @ApiModelProperty("Идентификатор кассового документа")
    private Integer id = null;

    @Schema
    @ApiModelProperty("Код кассы")
    private String cashCode = null;

    @Schema
    @ApiModelProperty("Имя пользователя")
    private String userName = null;

    @Schema
    @ApiModelProperty("Номер кассового документа")
    private Integer checkNum = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Время")
    private OffsetDateTime timeEnd = null;

    @Schema
    @Valid
    @ApiModelProperty("Сумма сторно")
    private BigDecimal sumB = null;

    @Schema
    @ApiModelProperty("Чек полностью отменен")
    private Boolean isFullyCancelled = null;

    /**
     * Holds the field name "id" as a plain string, so it does not follow a rename of the field.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("id");

    public StornoCashDocument id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * Returns the boxed id as an Object, or null when no id has been set.
     */
    @Override
    public Object getIdentifier() {
        return id == null ? null : id;
    }

    public StornoCashDocument cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    public StornoCashDocument userName(String userName) {
        this.userName = userName;
        return this;
    }

    public StornoCashDocument checkNum(Integer checkNum) {
        this.checkNum = checkNum;
        return this;
    }

    public StornoCashDocument timeEnd(OffsetDateTime timeEnd) {
        this.timeEnd = timeEnd;
        return this;
    }

    public StornoCashDocument sumB(BigDecimal sumB) {
        this.sumB = sumB;
        return this;
    }

    public StornoCashDocument isFullyCancelled(Boolean isFullyCancelled) {
        this.isFullyCancelled = isFullyCancelled;
        return this;
    }
}
