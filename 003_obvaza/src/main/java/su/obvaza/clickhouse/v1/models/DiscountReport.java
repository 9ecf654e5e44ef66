/*
 * Holds one row of a discount report: the sale date, shop and cash register codes, shift and
 * receipt numbers, item name and barcode, quantity, undiscounted price and total, discounted
 * total, discount sum and campaign name. Lombok's @Data generates the getters, setters, equals,
 * hashCode and toString over these fields. The chained methods below offer a builder-style way to
 * fill an instance. Jackson skips unknown JSON properties when reading, so extra input fields do
 * not fail deserialization. Every field starts as null, so any value that is never set stays null.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

/**
 * Отчет по скидкам
 */
@Schema(description = "Отчет по скидкам")
@JsonIgnoreProperties(
        ignoreUnknown = true
)
@Data
public class DiscountReport {

    /**
     * An empty Guava ImmutableSet, so it can only be read; any attempt to add to it throws
     * UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Дата
     */
    @ApiModelProperty(value = "Дата")
    @io.swagger.v3.oas.annotations.media.Schema
    @Valid
    @JsonFormat(pattern = "yyyy-MM-dd")
    private LocalDate date = null;

    /**
     * Код магазина
     */
    @ApiModelProperty(value = "Код магазина")
    @io.swagger.v3.oas.annotations.media.Schema
    private String shopCode = null;

    /**
     * Код кассы
     */
    @ApiModelProperty(value = "Код кассы")
    @io.swagger.v3.oas.annotations.media.Schema
    private String cashCode = null;

    /**
     * Номер смены
     */
    @ApiModelProperty(value = "Номер смены")
    @io.swagger.v3.oas.annotations.media.Schema
    private Integer shiftnum = null;

    /**
     * Номер чека
     */
    @ApiModelProperty(value = "Номер чека")
    @io.swagger.v3.oas.annotations.media.Schema
    private Integer checkNum = null;

    /**
     * Наименование товара
     */
    @ApiModelProperty(value = "Наименование товара")
    @io.swagger.v3.oas.annotations.media.Schema
    private String goodsitemName = null;

    /**
     * Штрих-код
     */
    @ApiModelProperty(value = "Штрих-код")
    @io.swagger.v3.oas.annotations.media.Schema
    private String barcode = null;

    /**
     * Количество товара
     */
    @ApiModelProperty(value = "Количество товара")
    @io.swagger.v3.oas.annotations.media.Schema
    @Valid
    private BigDecimal goodsAmount = null;

    /**
     * Цена без скидки
     */
    @ApiModelProperty(value = "Цена без скидки")
    @io.swagger.v3.oas.annotations.media.Schema
    @Valid
    private BigDecimal priceNoDiscount = null;

    /**
     * Сумма без скидки
     */
    @ApiModelProperty(value = "Сумма без скидки")
    @io.swagger.v3.oas.annotations.media.Schema
    @Valid
    private BigDecimal totalNoDiscount = null;

    /**
     * Сумма со скидкой
     */
    @ApiModelProperty(value = "Сумма со скидкой")
    @io.swagger.v3.oas.annotations.media.Schema
    @Valid
    private BigDecimal totalWithDiscount = null;

    /**
     * Сумма скидки
     */
    @ApiModelProperty(value = "Сумма скидки")
    @io.swagger.v3.oas.annotations.media.Schema
    @Valid
    private BigDecimal discountSum = null;

    /**
     * Название акции
     */
    @ApiModelProperty(value = "Название акции")
    @io.swagger.v3.oas.annotations.media.Schema
    private String campaignName = null;

    /**
     * Each chained setter assigns its field and returns this, so calls can be strung together, for
     * example new DiscountReport().date(d).shopCode(s). The date is read and written as a
     * four-digit year, month and day joined by hyphens, following the JsonFormat pattern on the
     * field.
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

    /**
     * Takes a boxed Integer, so passing null is accepted and leaves the shift number unset.
     */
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

    /**
     * The quantity and money fields use BigDecimal, which keeps exact decimal values rather than
     * binary floating-point approximations.
     */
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

    /**
     * The value is stored as given. Nothing in the class derives it from totalNoDiscount and
     * totalWithDiscount or checks it against them, so callers must keep the three consistent.
     */
    public DiscountReport discountSum(BigDecimal discountSum) {
        this.discountSum = discountSum;
        return this;
    }

    /**
     * This is the last chained setter, and like the others it stores its argument without
     * validating it.
     */
    public DiscountReport campaignName(String campaignName) {
        this.campaignName = campaignName;
        return this;
    }

}
