/*
 * Describes one discount applied to a receipt: shop and cash desk, end time, shift, receipt and
 * position numbers, client card, discount type code and amount. Lombok generates accessors,
 * toString, equals and hashCode from the instance fields. Jackson maps it to JSON while ignoring
 * unknown properties. Each chainable method sets one field and returns the same object.
 */
package su.obvaza.sales.v1.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

@lombok.Getter
@lombok.Setter
@lombok.ToString
@lombok.EqualsAndHashCode
@Schema(description = "Скидки")
@com.fasterxml.jackson.annotation.JsonIgnoreProperties(ignoreUnknown = true)

public class Discounts {

    @Schema()

    @ApiModelProperty("Магазин")
    private String shopCode = null;
    @Schema()

    @ApiModelProperty("Касса")
    private String cashCode = null;
    /**
     * Written as date and time with three-digit milliseconds and an offset in the form +0300,
     * without a colon.
     */
    @Schema()
    @com.fasterxml.jackson.annotation.JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Дата/время")
    private OffsetDateTime timeEnd = null;
    @Schema()

    @ApiModelProperty("Смена")
    private Integer shiftNum = null;
    @Schema()

    @ApiModelProperty("Чек")
    private Integer checkNum = null;

    @Schema()

    @ApiModelProperty("Позиция скидки")
    private Integer positionNum = null;
    @Schema()

    @ApiModelProperty("Карта клиента")
    private String number = null;
    /**
     * Only an integer code is kept; this class gives the codes no meaning.
     */
    @Schema()

    @ApiModelProperty("Тип Скидки (код)")
    private Integer discType = null;

    @Schema()
    @Valid
    @ApiModelProperty("Сумма скидки")
    private BigDecimal discSum = null;

    /**
     * Empty immutable set; being static, it is not part of equals, hashCode or toString.
     */
    public static final Set<String> listUniqueFields = new ImmutableSet.Builder<String>()
            .build();

    public Discounts shopCode(String shopCode) {
        this.shopCode = shopCode;
        return this;
    }

    public Discounts cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    public Discounts timeEnd(OffsetDateTime timeEnd) {
        this.timeEnd = timeEnd;
        return this;
    }

    public Discounts shiftNum(Integer shiftNum) {
        this.shiftNum = shiftNum;
        return this;
    }

    public Discounts checkNum(Integer checkNum) {
        this.checkNum = checkNum;
        return this;
    }

    public Discounts positionNum(Integer positionNum) {
        this.positionNum = positionNum;
        return this;
    }

    public Discounts number(String number) {
        this.number = number;
        return this;
    }

    public Discounts discType(Integer discType) {
        this.discType = discType;
        return this;
    }

    /**
     * Any BigDecimal is accepted here, including null or a negative value; nothing in this class
     * enforces a sign or scale.
     */
    public Discounts discSum(BigDecimal discSum) {
        this.discSum = discSum;
        return this;
    }
}
