/*
 * Holds the calculated stock remainder for one product barcode at a given moment, as a Jackson and
 * Swagger model with Lombok accessors. barcode serves both as the ObjectWithId identifier and as
 * the only entry in listUniqueFields, so objects are told apart by barcode. Fluent setters return
 * this so that calls can be chained.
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
import javax.validation.constraints.NotNull;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Current remainder for barcode
 */
@lombok.Data
@lombok.EqualsAndHashCode
public class RemainBarcode implements ObjectWithId {

    /* ИДЕНТИФИКАТОРЫ ЭТОГО ОБЪЕКТА, для уникальности в списке*/
    @Schema
    @ApiModelProperty(value = "Штрих-код товара")
    private String barcode = null;

    public RemainBarcode barcode(String barcode) {
        this.barcode = barcode;
        return this;
    }

    @Override
    public Object getIdentifier() {
        // Both branches return barcode, so an object without a barcode has a null identifier.
        if (barcode == null) return null;
        else return barcode;
    }

    /**
     * Serialized with milliseconds and a numeric offset, such as +0300.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата и время расчета остатка")
    private OffsetDateTime dateTime = null;

    public RemainBarcode dateTime(OffsetDateTime dateTime) {
        this.dateTime = dateTime;
        return this;
    }

    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty(value = "Количество остатков товара")
    private BigDecimal quant = null;

    public RemainBarcode quant(BigDecimal quant) {
        this.quant = quant;
        return this;
    }

    /**
     * Поля, которые должны быть уникальны в пределе объектов этого класса
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("barcode");
}
