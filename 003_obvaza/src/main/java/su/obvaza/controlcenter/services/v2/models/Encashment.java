/*
 * Models an encashment record with a required creation timestamp and bag number, checked by bean
 * validation, with Lombok accessors and chained fluent setters; getIdentifier exposes the id,
 * which stays null until one is set.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.NoArgsConstructor;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data
@NoArgsConstructor
public class Encashment implements ObjectWithId {
    @Schema
    @io.swagger.annotations.ApiModelProperty("Идентификатор кассового документа")

    private Integer id = null;
    /**
     * The JSON pattern carries milliseconds and a numeric zone offset without a colon, so an
     * offset of three hours is written as +0300.
     */
    @Schema(required = true)
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @NotNull

    @Valid

    @ApiModelProperty("Дата создания инкассации")

    private OffsetDateTime dateCreate = null;
    @Schema(required = true)
    @NotNull

    @ApiModelProperty("Номер сумки")

    private Integer bagNum = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of("id");

    public Encashment id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * Returns the id unchanged, so a record with no id yet yields null.
     */
    @Override
    public Object getIdentifier() {
        if (id == null)
            return null;
        return id;
    }

    public Encashment dateCreate(OffsetDateTime dateCreate) {
        this.dateCreate = dateCreate;
        return this;
    }

    public Encashment bagNum(Integer bagNum) {
        this.bagNum = bagNum;
        return this;
    }
}
