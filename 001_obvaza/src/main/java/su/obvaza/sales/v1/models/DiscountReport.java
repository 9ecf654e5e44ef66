/*
 * Holds one line of a discount report as a plain data object: the sale date, shop, cash desk,
 * shift and receipt numbers, the item and its barcode, quantity, price and totals before and after
 * the discount, the discount amount and the campaign. Lombok supplies getters, setters, toString,
 * equals and hashCode over the instance fields. Each chainable method below assigns one field and
 * returns the same object, so an instance can be filled in one expression. Jackson reads and
 * writes it, skipping unknown JSON properties.
 */
package su.obvaza.sales.v1.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Set;

import javax.validation.Valid;

@lombok.Getter
@lombok.Setter
@lombok.ToString
@lombok.EqualsAndHashCode
@Schema(description = "Отчет по скидкам")
@com.fasterxml.jackson.annotation.JsonIgnoreProperties(ignoreUnknown = true)

public class DiscountReport {

    /**
     * Read and written as year-month-day text only, with no time or zone part.
     */
    @Schema()
    @com.fasterxml.jackson.annotation.JsonFormat(pattern = "yyyy-MM-dd")
    @Valid
    @ApiModelProperty("Дата")
    private LocalDate date = null;

    @Schema()

    @ApiModelProperty("Код магазина")
    private String shopCode = null;

    @Schema()

    @ApiModelProperty("Код кассы")
    private String cashCode = null;

    @Schema()

    @ApiModelProperty("Номер смены")
    private Integer shiftnum = null;

    @Schema()

    @ApiModelProperty("Номер чека")
    private Integer checkNum = null;

    @Schema()

    @ApiModelProperty("Наименование товара")
    private String goodsitemName = null;

    @Schema()

    @ApiModelProperty("Штрих-код")
    private String barcode = null;

    /**
     * BigDecimal keeps quantities and money exact; the Lombok equals compares these fields with
     * BigDecimal.equals, so 1.0 and 1.00 count as different values.
     */
    @Schema()
    @Valid
    @ApiModelProperty("Количество товара")
    private BigDecimal goodsAmount = null;

    @Schema()
    @Valid
    @ApiModelProperty("Цена без скидки")
    private BigDecimal priceNoDiscount = null;

    @Schema()
    @Valid
    @ApiModelProperty("Сумма без скидки")
    private BigDecimal totalNoDiscount = null;

    @Schema()
    @Valid
    @ApiModelProperty("Сумма со скидкой")
    private BigDecimal totalWithDiscount = null;

    @Schema()
    @Valid
    @ApiModelProperty("Сумма скидки")
    private BigDecimal discountSum = null;

    @Schema()

    @ApiModelProperty("Название акции")
    private String campaignName = null;

    /**
     * Empty and immutable; being static, it is left out of the Lombok-generated equals, hashCode
     * and toString.
     */
    public static final Set<String> listUniqueFields = new ImmutableSet.Builder<String>()
            .build();

    /**
     * Like every fluent method here, it sets one field and returns this, so calls chain, e.g. new
     * DiscountReport().shopCode(a).checkNum(5); passing null clears the field.
     */
    public DiscountReport date(LocalDate date) {
        this.date = date;
        return this;
    }

    public DiscountReport shopCode(String shopCode) {
        this.shopCode = shopCode;
        return this;
    }

    public DiscountReport cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    public DiscountReport shiftnum(Integer shiftnum) {
        this.shiftnum = shiftnum;
        return this;
    }

    public DiscountReport checkNum(Integer checkNum) {
        this.checkNum = checkNum;
        return this;
    }

    public DiscountReport goodsitemName(String goodsitemName) {
        this.goodsitemName = goodsitemName;
        return this;
    }

    public DiscountReport barcode(String barcode) {
        this.barcode = barcode;
        return this;
    }

    public DiscountReport goodsAmount(BigDecimal goodsAmount) {
        this.goodsAmount = goodsAmount;
        return this;
    }

    public DiscountReport priceNoDiscount(BigDecimal priceNoDiscount) {
        this.priceNoDiscount = priceNoDiscount;
        return this;
    }

    public DiscountReport totalNoDiscount(BigDecimal totalNoDiscount) {
        this.totalNoDiscount = totalNoDiscount;
        return this;
    }

    public DiscountReport totalWithDiscount(BigDecimal totalWithDiscount) {
        this.totalWithDiscount = totalWithDiscount;
        return this;
    }

    public DiscountReport discountSum(BigDecimal discountSum) {
        this.discountSum = discountSum;
        return this;
    }

    /**
     * No method here checks that totalNoDiscount, totalWithDiscount and discountSum agree, so
     * callers must keep them consistent.
     */
    public DiscountReport campaignName(String campaignName) {
        this.campaignName = campaignName;
        return this;
    }
}
