/*
 * Holds one gift line of a receipt as a Jackson-bound, Swagger-described bean with five nullable
 * fields. Each field can be set through Lombok's setters or the chainable methods below, which
 * return the same instance, and unknown JSON properties are ignored.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Schema(description = "Позиция подарков в чеке")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@NoArgsConstructor
@ToString
public class GiftPosition {

    @Schema
    @ApiModelProperty("Код товарной позиции")
    private Integer goodsitemId = null;

    @Schema
    @ApiModelProperty("Штрих-код подарка")
    private String bcode = null;

    @Schema
    @ApiModelProperty("Название подарка")
    private String name = null;

    /**
     * Held as an Integer rather than a Boolean like hasOfdTicket in FiscalDocument, so JSON
     * carries it as a number and null stays distinct from zero.
     */
    @Schema
    @ApiModelProperty("Был ли подарок выдан как товар")
    private Integer isFiscal = null;

    /**
     * BigDecimal keeps fractional quantities exact, e.g. 0.5; the generated equals also compares
     * scale, so 1.0 and 1.00 differ.
     */
    @Schema
    @ApiModelProperty("Количество подарков")
    @Valid
    private BigDecimal quant = null;

    /**
     * Empty and immutable; as a static field it is excluded from JSON, equals and hashCode.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    // Fluent builder-style setters
    public GiftPosition goodsitemId(Integer goodsitemId) {
        this.goodsitemId = goodsitemId;
        return this;
    }

    public GiftPosition bcode(String bcode) {
        this.bcode = bcode;
        return this;
    }

    public GiftPosition name(String name) {
        this.name = name;
        return this;
    }

    public GiftPosition isFiscal(Integer isFiscal) {
        this.isFiscal = isFiscal;
        return this;
    }

    public GiftPosition quant(BigDecimal quant) {
        this.quant = quant;
        return this;
    }

}
