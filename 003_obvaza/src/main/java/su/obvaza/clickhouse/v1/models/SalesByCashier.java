/*
 * A Jackson-mapped report row with one cashier's sales for one date: the receipt count, the
 * overall total, and the totals split into cash, bank card and gift card. Lombok @Data adds
 * getters, setters, equals, hashCode and toString. The hand-written setters return the same
 * object, so a caller can chain assignments. Every field starts null, so anything not set or not
 * present in the JSON stays null. Unknown JSON properties are ignored when reading.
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

@SuppressWarnings({"WeakerAccess", "unused"})
@Schema(description = "Отчет по продажам по кассирам")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class SalesByCashier {
  @Schema
  @ApiModelProperty(value = "id кассира")
  
  private String cashierId = null;
    
  @Schema
  @ApiModelProperty(value = "ФИО кассира")
  
  private String fullName = null;
    
  // Read and written as a bare calendar date: four-digit year, then two-digit month and two-digit
  // day, joined by hyphens, with no time part.
  @Schema
  @JsonFormat(pattern = "yyyy-MM-dd")
  @Valid
  @ApiModelProperty(value = "Дата")
  
  private LocalDate date = null;
    
  @Schema
  @ApiModelProperty(value = "Количество чеков продаж")
  
  private Integer countSales = null;
    
  // Nothing here checks that this total equals the sum of the cash, bank card and gift card
  // amounts.
  @Schema
  @Valid
  @ApiModelProperty(value = "Сумма продаж всего")
  
  private BigDecimal sumSales = null;
    
  @Schema
  @Valid
  @ApiModelProperty(value = "Сумма продаж (нал)")
  
  private BigDecimal sumSalesCash = null;
    
  @Schema
  @Valid
  @ApiModelProperty(value = "Сумма продаж (банковская карта)")
  
  private BigDecimal sumSalesBankCard = null;
    
  @Schema
  @Valid
  @ApiModelProperty(value = "Сумма продаж (подарочная карта)")
  
  private BigDecimal sumSalesCertificate = null;
    /**
     * Уникальные поля
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

  // Each fluent setter assigns its field and returns this. For example, new
  // SalesByCashier().cashierId(id).countSales(3) leaves the other fields null.
  public SalesByCashier cashierId(String cashierId) {
    this.cashierId = cashierId;
    return this;
  }

  public SalesByCashier fullName(String fullName) {
    this.fullName = fullName;
    return this;
  }

  public SalesByCashier date(LocalDate date) {
    this.date = date;
    return this;
  }

  public SalesByCashier countSales(Integer countSales) {
    this.countSales = countSales;
    return this;
  }

  public SalesByCashier sumSales(BigDecimal sumSales) {
    this.sumSales = sumSales;
    return this;
  }

  public SalesByCashier sumSalesCash(BigDecimal sumSalesCash) {
    this.sumSalesCash = sumSalesCash;
    return this;
  }

  public SalesByCashier sumSalesBankCard(BigDecimal sumSalesBankCard) {
    this.sumSalesBankCard = sumSalesBankCard;
    return this;
  }

  public SalesByCashier sumSalesCertificate(BigDecimal sumSalesCertificate) {
    this.sumSalesCertificate = sumSalesCertificate;
    return this;
  }
}
