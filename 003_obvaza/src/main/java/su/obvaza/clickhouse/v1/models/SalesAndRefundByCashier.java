/*
 * Holds one row of a sales-and-refunds report for a cashier on a date: a cashier id and full name,
 * then receipt counts and totals for sales and for refunds, with each total also split into cash,
 * bank card and gift-card parts. Lombok generates accessors, equals, hashCode and toString. The
 * fluent setters below return this, so a row can be built in one chained expression. Jackson maps
 * JSON into the class while ignoring unknown keys.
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

@Data
@Schema(description = "Общий отчет по продажам и возвратам по кассирам")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SalesAndRefundByCashier {
    /**
     * id кассира
     **/
    @Schema
    @ApiModelProperty(value = "id кассира")
    private String cashierId = null;

    /**
     * ФИО кассира
     **/
    @Schema
    @ApiModelProperty(value = "ФИО кассира")
    private String fullName = null;

    /**
     * Дата
     **/
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Valid
    @ApiModelProperty(value = "Дата")
    private LocalDate date = null;

    /**
     * Количество чеков продаж
     **/
    @Schema
    @ApiModelProperty(value = "Количество чеков продаж")
    private Integer countSales = null;

    /**
     * Сумма продаж всего
     **/
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж всего")
    private BigDecimal sumSales = null;

    /**
     * Сумма продаж (нал)
     **/
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж (нал)")
    private BigDecimal sumSalesCash = null;

    /**
     * Сумма продаж (банковская карта)
     **/
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж (банковская карта)")
    private BigDecimal sumSalesBankCard = null;

    /**
     * Сумма продаж (подарочная карта)
     **/
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж (подарочная карта)")
    private BigDecimal sumSalesCertificate = null;

    /**
     * Количество чеков возвратов
     **/
    @Schema
    @ApiModelProperty(value = "Количество чеков возвратов")
    private Integer countRefund = null;

    /**
     * Сумма возвратов всего
     **/
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов всего")
    private BigDecimal sumRefund = null;

    /**
     * Сумма возвратов (нал)
     **/
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов (нал)")
    private BigDecimal sumRefundCash = null;

    /**
     * Сумма возвратов (банковская карта)
     **/
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов (банковская карта)")
    private BigDecimal sumRefundBankCard = null;

    /**
     * Сумма возвратов (подарочная карта)
     **/
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов (подарочная карта)")
    private BigDecimal sumRefundCertificate = null;


    /**
     * id кассира
     **/

    public SalesAndRefundByCashier cashierId(String cashierId) {
        // Each fluent setter assigns the value and returns the same instance. For example, new
        // SalesAndRefundByCashier().cashierId(id).countSales(3).sumSales(total) yields one object
        // with three fields set and the rest left null.
        this.cashierId = cashierId;
        return this;
    }

    /**
     * ФИО кассира
     **/

    public SalesAndRefundByCashier fullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    /**
     * Дата
     **/

    public SalesAndRefundByCashier date(LocalDate date) {
        // The date is read and written as year-month-day text through the yyyy-MM-dd pattern and
        // carries no time or offset.
        this.date = date;
        return this;
    }

    /**
     * Количество чеков продаж
     **/

    public SalesAndRefundByCashier countSales(Integer countSales) {
        // Counts are boxed Integers, so null (not set) stays distinct from 0 (no receipts).
        this.countSales = countSales;
        return this;
    }

    /**
     * Сумма продаж всего
     **/

    public SalesAndRefundByCashier sumSales(BigDecimal sumSales) {
        // The total is stored as supplied; nothing here computes it from, or checks it against,
        // the cash, bank card and gift-card sums.
        this.sumSales = sumSales;
        return this;
    }

    /**
     * Сумма продаж (нал)
     **/

    public SalesAndRefundByCashier sumSalesCash(BigDecimal sumSalesCash) {
        this.sumSalesCash = sumSalesCash;
        return this;
    }

    /**
     * Сумма продаж (банковская карта)
     **/

    public SalesAndRefundByCashier sumSalesBankCard(BigDecimal sumSalesBankCard) {
        this.sumSalesBankCard = sumSalesBankCard;
        return this;
    }

    /**
     * Сумма продаж (подарочная карта)
     **/

    public SalesAndRefundByCashier sumSalesCertificate(BigDecimal sumSalesCertificate) {
        this.sumSalesCertificate = sumSalesCertificate;
        return this;
    }

    /**
     * Количество чеков возвратов
     **/

    public SalesAndRefundByCashier countRefund(Integer countRefund) {
        this.countRefund = countRefund;
        return this;
    }

    /**
     * Сумма возвратов всего
     **/

    public SalesAndRefundByCashier sumRefund(BigDecimal sumRefund) {
        // As with sales, the refund total is stored independently of its three payment-type parts,
        // and the class itself does not tie them together.
        this.sumRefund = sumRefund;
        return this;
    }

    /**
     * Сумма возвратов (нал)
     **/

    public SalesAndRefundByCashier sumRefundCash(BigDecimal sumRefundCash) {
        this.sumRefundCash = sumRefundCash;
        return this;
    }

    /**
     * Сумма возвратов (банковская карта)
     **/

    public SalesAndRefundByCashier sumRefundBankCard(BigDecimal sumRefundBankCard) {
        this.sumRefundBankCard = sumRefundBankCard;
        return this;
    }

    /**
     * Сумма возвратов (подарочная карта)
     **/

    public SalesAndRefundByCashier sumRefundCertificate(BigDecimal sumRefundCertificate) {
        // Like every setter here, this one accepts null and simply clears the field.
        this.sumRefundCertificate = sumRefundCertificate;
        return this;
    }

    /**
     * An empty Guava ImmutableSet shared by all instances; calling add on it throws
     * UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
