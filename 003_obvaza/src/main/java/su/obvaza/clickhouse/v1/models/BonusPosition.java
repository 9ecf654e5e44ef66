/*
 * A bonus-campaign position in a receipt, held as a mutable bean that Jackson fills from JSON and
 * Swagger describes. Lombok's @Data generates the getters, void setters, equals, hashCode and
 * toString over the instance fields. Hand-written fluent setters let code build an instance in one
 * chained expression. Unknown JSON properties are skipped rather than failing deserialization.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

/**
 * Позиция ,бонусной акции в чеке
 */
@Schema(description = "Позиция ,бонусной акции в чеке")
@Data
@JsonIgnoreProperties(ignoreUnknown = true)

public class BonusPosition {
    /**
     * Fields use boxed types initialised to null, so a field that was never set stays null and can
     * be told apart from zero.
     */
    @Schema
    @ApiModelProperty("Порядковый номер операции")
    private Integer posNum = null;

  @Schema
  @ApiModelProperty("Код операции")
  private Integer opCode = null;

  @Schema
  @ApiModelProperty("Номер карты, с которой списаны бонусы")
  private String cardNumber = null;

  /**
   * BigDecimal keeps the exact value and scale from the input, so an amount of 12.50 is not
   * rounded the way a double might be.
   */
  @Schema
  @Valid
  @ApiModelProperty("Сумма начисления/списания бонусов")
  private BigDecimal amount = null;

  @Schema
  @ApiModelProperty("Признак начисления на позицию")
  private Integer ispositionBonus = null;

  @Schema
  @ApiModelProperty("Порядковый номер начисления")
  private Integer bonusNumber = null;

    @Schema
    @ApiModelProperty("Идентификатор акции")
    private Integer campaignId = null;

    @Schema
    @ApiModelProperty("Вес акции")
    private Integer weight = null;

    /**
     * With the pattern letter Z, the offset must have no colon, as in 12:30:05.123+0300; an offset
     * written as +03:00 does not match this pattern. The two time fields below use the same
     * format.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Дата и время активации бонуса")
    private OffsetDateTime assetTimeBeg = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Дата и время аннулирования бонуса")
    private OffsetDateTime assetTimeEnd = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Дата и время начисления бонусов")
    private OffsetDateTime btime = null;

    @Schema
    @ApiModelProperty("Название акции")
    private String campaignName = null;

    @Schema
    @ApiModelProperty("Идентификатор операции")
    private String transactionId = null;

    @Schema
    @ApiModelProperty("Код правила начисления акции")
    private Integer discountCode = null;

    @Schema
    @ApiModelProperty("Код кассира")
    private String scode = null;



  /**
   * Each fluent setter assigns its field and returns this, so calls chain, e.g. new
   * BonusPosition().posNum(1).amount(BigDecimal.TEN). The Lombok setters return void and cannot be
   * chained this way.
   */
  public BonusPosition posNum(Integer posNum) {
    this.posNum = posNum;
    return this;
  }

  public BonusPosition opCode(Integer opCode) {
    this.opCode = opCode;
    return this;
  }

  public BonusPosition cardNumber(String cardNumber) {
    this.cardNumber = cardNumber;
    return this;
  }

  public BonusPosition amount(BigDecimal amount) {
    this.amount = amount;
    return this;
  }

  public BonusPosition ispositionBonus(Integer ispositionBonus) {
    this.ispositionBonus = ispositionBonus;
    return this;
  }

  public BonusPosition bonusNumber(Integer bonusNumber) {
    this.bonusNumber = bonusNumber;
    return this;
  }
  public BonusPosition campaignId(Integer campaignId) {
    this.campaignId = campaignId;
    return this;
  }
  public BonusPosition weight(Integer weight) {
    this.weight = weight;
    return this;
  }

    public BonusPosition assetTimeBeg(OffsetDateTime assetTimeBeg) {
        this.assetTimeBeg = assetTimeBeg;
        return this;
    }
    public BonusPosition assetTimeEnd(OffsetDateTime assetTimeEnd) {
        this.assetTimeEnd = assetTimeEnd;
        return this;
    }

    public BonusPosition btime(OffsetDateTime btime) {
        this.btime = btime;
        return this;
    }

    public BonusPosition campaignName(String campaignName) {
        this.campaignName = campaignName;
        return this;
    }

    public BonusPosition transactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }
    public BonusPosition discountCode(Integer discountCode) {
        this.discountCode = discountCode;
        return this;
    }
    public BonusPosition scode(String scode) {
        this.scode = scode;
        return this;
    }

    /**
     * The set is empty, immutable and shared by all instances; add or remove calls throw
     * UnsupportedOperationException. Being static, it is left out of the Lombok equals, hashCode
     * and toString and out of Jackson serialization.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
