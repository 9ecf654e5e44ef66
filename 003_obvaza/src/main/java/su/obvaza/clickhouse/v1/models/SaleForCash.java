/*
 * Carries one cash-register sale record, adding a closing timestamp, a shift number and a shift
 * identifier to the fields inherited from SaleBase. Lombok supplies the accessors, and the chained
 * setters below allow fluent construction. Jackson reads the record from JSON and skips unknown
 * keys, while shiftnum and workshiftid are marked @NotNull for bean validation.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = true makes equals and hashCode also compare the inherited SaleBase state, so two
 * records with equal shift data but different base fields are unequal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Schema(description = "Данные о продажах на кассе")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SaleForCash extends SaleBase {
    /**
     * дата закрытия
     **/
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "дата закрытия")
    private OffsetDateTime timeEnd = null;

    /**
     * номер смены
     **/
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "номер смены")
    private Integer shiftnum = null;

    /**
     * идентификатор смены
     **/
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "идентификатор смены")
    private String workshiftid = null;


    /**
     * дата закрытия
     **/

    public SaleForCash timeEnd(OffsetDateTime timeEnd) {
        this.timeEnd = timeEnd;
        return this;
    }

    /**
     * номер смены
     **/

    public SaleForCash shiftnum(Integer shiftnum) {
        // Stores the value without checking it, so the @NotNull on shiftnum only fails when a
        // validator is run on the object.
        this.shiftnum = shiftnum;
        return this;
    }

    /**
     * идентификатор смены
     **/

    public SaleForCash workshiftid(String workshiftid) {
        this.workshiftid = workshiftid;
        return this;
    }

    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
