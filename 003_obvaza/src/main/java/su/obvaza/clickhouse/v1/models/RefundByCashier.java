/*
 * Holds one row of a refund report per cashier: the cashier, the day, the number of refund
 * receipts, and the refunded amounts in total and by payment type. Fields start as null. They are
 * filled through the Lombok setters or the chainable methods, which return the same instance and
 * check nothing. Jackson ignores unknown JSON properties, and Lombok's equals and hashCode compare
 * every instance field.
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

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Schema(description = "Отчет по возвратам по кассирам")
@JsonIgnoreProperties(ignoreUnknown = true)
@ToString
@EqualsAndHashCode
public class RefundByCashier {

    @Schema
    @Getter
    @Setter
    @ApiModelProperty(value="id кассира")
    private String cashierId;

    @Schema
    @Getter
    @Setter
    @ApiModelProperty(value="ФИО кассира")
    private String fullName;

    /**
     * Read and written as text in year-month-day form with four, two and two digits. Input in
     * another shape makes deserialization fail.
     */
    @Schema
    @Getter
    @Setter
    @Valid
    @JsonFormat(pattern="yyyy-MM-dd")
    @ApiModelProperty(value="Дата")
    private LocalDate date;

    @Schema
    @Getter
    @Setter
    @ApiModelProperty(value="Количество чеков возвратов")
    private Integer countRefund;

    /**
     * Equality goes through BigDecimal.equals, which counts scale: a row holding 10.0 here and one
     * holding 10.00 are not equal.
     */
    @Schema
    @Getter
    @Setter
    @Valid
    @ApiModelProperty(value="Сумма возвратов всего")
    private BigDecimal sumRefund;

    @Schema
    @Getter
    @Setter
    @Valid
    @ApiModelProperty(value="Сумма возвратов (нал)")
    private BigDecimal sumRefundCash;

    @Schema
    @Getter
    @Setter
    @Valid
    @ApiModelProperty(value="Сумма возвратов (банковская карта)")
    private BigDecimal sumRefundBankCard;

    @Schema
    @Getter
    @Setter
    @Valid
    @ApiModelProperty(value="Сумма возвратов (подарочная карта)")
    private BigDecimal sumRefundCertificate;


    public RefundByCashier cashierId(String cashierId) {
      this.cashierId = cashierId;
      return this;
    }

    public RefundByCashier fullName(String fullName) {
      this.fullName = fullName;
      return this;
    }

    public RefundByCashier date(LocalDate date) {
      this.date = date;
      return this;
    }

    public RefundByCashier countRefund(Integer countRefund) {
      this.countRefund = countRefund;
      return this;
    }

    /**
     * Sets the total only. No method here derives it from the cash, bank card and gift card
     * amounts.
     */
    public RefundByCashier sumRefund(BigDecimal sumRefund) {
      this.sumRefund = sumRefund;
      return this;
    }

    public RefundByCashier sumRefundCash(BigDecimal sumRefundCash) {
      this.sumRefundCash = sumRefundCash;
      return this;
    }

    public RefundByCashier sumRefundBankCard(BigDecimal sumRefundBankCard) {
      this.sumRefundBankCard = sumRefundBankCard;
      return this;
    }

    public RefundByCashier sumRefundCertificate(BigDecimal sumRefundCertificate) {
      this.sumRefundCertificate = sumRefundCertificate;
      return this;
    }

    /**
     * Being static, it is left out of equals and hashCode. The set is empty and immutable, so
     * adding to it throws UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
