/*
 * Carries one loyalty card's data through the v2 services and their JSON and Swagger schema:
 * identity, owning client, validity window, balances, multiplier settings, status and purchase
 * count. Lombok generates the getters, setters, equals, hashCode and toString from the fields.
 * Each field also has a chainable setter that returns the same instance, so a card can be built in
 * a single expression. getIdentifier exposes the card id through the ObjectWithId contract, and
 * listUniqueFields declares that no field is marked unique.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Equality and hashing take in every field, not just idcard, so two cards with the same id but a
 * different balance are unequal.
 */
@Data
@NoArgsConstructor
@ToString
@EqualsAndHashCode
public class Card implements ObjectWithId {
  /**
   * Key returned by getIdentifier; it stays null until set, since the no-args constructor leaves
   * every field null.
   */
  @Schema
  @ApiModelProperty(value = "Идентификатор карты")
  private String idcard = null;

  @Schema
  @ApiModelProperty(value = "Идентификатор группы карт")
  private Integer idcardgroup = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private Client client = null;

  @Schema
  @ApiModelProperty(value = "Номер карты")
  private String number = null;

  /**
   * Jackson reads and writes this date as a plain year-month-day string, with no time or zone
   * part; the same pattern is used on every LocalDate field here.
   */
  @Schema
  @JsonFormat(pattern = "yyyy-MM-dd")
  @Valid
  @ApiModelProperty(value = "Начало периода валидности")
  private LocalDate validitydatebeg = null;

  @Schema
  @JsonFormat(pattern = "yyyy-MM-dd")
  @Valid
  @ApiModelProperty(value = "Окончание периода валидности")
  private LocalDate validitydateend = null;

  /**
   * BigDecimal keeps money amounts exact, avoiding the rounding that a double would introduce in
   * balances and multipliers.
   */
  @Schema
  @Valid
  @ApiModelProperty(value = "Баланс")
  private BigDecimal cardSum = null;

  @Schema
  @ApiModelProperty(value = "Состояние блокировки карты")
  private Integer blocked = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "Последний известный актуальный баланс")
  private BigDecimal lastKnownBonusBalance = null;

  @Schema
  @JsonFormat(pattern = "yyyy-MM-dd")
  @Valid
  @ApiModelProperty(value = "Дата последнего известного актуального баланса")
  private LocalDate lastKnownBonusBalanceDate = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "Мультипликатор карты")
  private BigDecimal multiplicator = null;

  @Schema
  @JsonFormat(pattern = "yyyy-MM-dd")
  @Valid
  @ApiModelProperty(value = "Дата начала действия мультипликатора")
  private LocalDate multiplicatorbeg = null;

  @Schema
  @JsonFormat(pattern = "yyyy-MM-dd")
  @Valid
  @ApiModelProperty(value = "Дата окончания действия мультипликатора")
  private LocalDate multiplicatorend = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "Текущий мультипликатор карты")
  private BigDecimal multiplicatorcurrent = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "Текущий мультипликатор карты")
  private BigDecimal discountpercent = null;

  @Schema
  @ApiModelProperty(value = "Пин-код")
  private String pincode = null;

  @Schema
  @ApiModelProperty(value = "Количество покупок")
  private Integer purchases = null;

  /**
   * Only the codes 0 to 3 are described in the API text; nothing in this class rejects other
   * values.
   */
  @Schema
  @ApiModelProperty(value = "Статус карты. 0 - Анонимная, доступно только начисление, 1 - Активная, доступно начисление и списание, 2 - Заблокирована, выполнение любых операций запрещено, 3 - возможна только оплата")
  private Integer cardstatus = null;

  @Schema
  @ApiModelProperty(value = "Код домашнего магазина")
  private String shopcode = null;

  @Schema
  @ApiModelProperty(value = "Дополнительные параметры")
  private Integer options = null;

  /**
   * Yields idcard unchanged, including null when no id has been set.
   */
  @Override
  public Object getIdentifier() {
    if(this.idcard != null) {
      return this.idcard;
    }

    return null;
  }

  /**
   * Assigns idcard and returns this. For example, new Card().idcard("42").cardstatus(1) yields one
   * card with both fields set. The setters below follow the same pattern and do no validation or
   * copying.
   */
  public Card idcard(String idcard) {
    this.idcard = idcard;

    return this;
  }

  public Card idcardgroup(Integer idcardgroup) {
    this.idcardgroup = idcardgroup;

    return this;
  }

  public Card client(Client client) {
    this.client = client;

    return this;
  }

  public Card number(String number) {
    this.number = number;

    return this;
  }

  public Card validitydatebeg(LocalDate validitydatebeg) {
    this.validitydatebeg = validitydatebeg;

    return this;
  }

  public Card validitydateend(LocalDate validitydateend) {
    this.validitydateend = validitydateend;

    return this;
  }

  public Card cardSum(BigDecimal cardSum) {
    this.cardSum = cardSum;

    return this;
  }

  public Card blocked(Integer blocked) {
    this.blocked = blocked;

    return this;
  }

  public Card lastKnownBonusBalance(BigDecimal lastKnownBonusBalance) {
    this.lastKnownBonusBalance = lastKnownBonusBalance;

    return this;
  }

  public Card lastKnownBonusBalanceDate(LocalDate lastKnownBonusBalanceDate) {
    this.lastKnownBonusBalanceDate = lastKnownBonusBalanceDate;

    return this;
  }

  public Card multiplicator(BigDecimal multiplicator) {
    this.multiplicator = multiplicator;

    return this;
  }

  public Card multiplicatorbeg(LocalDate multiplicatorbeg) {
    this.multiplicatorbeg = multiplicatorbeg;

    return this;
  }

  public Card multiplicatorend(LocalDate multiplicatorend) {
    this.multiplicatorend = multiplicatorend;

    return this;
  }

  public Card multiplicatorcurrent(BigDecimal multiplicatorcurrent) {
    this.multiplicatorcurrent = multiplicatorcurrent;

    return this;
  }

  public Card discountpercent(BigDecimal discountpercent) {
    this.discountpercent = discountpercent;

    return this;
  }

  public Card pincode(String pincode) {
    this.pincode = pincode;

    return this;
  }

  public Card purchases(Integer purchases) {
    this.purchases = purchases;

    return this;
  }

  public Card cardstatus(Integer cardstatus) {
    this.cardstatus = cardstatus;

    return this;
  }

  public Card shopcode(String shopcode) {
    this.shopcode = shopcode;

    return this;
  }

  public Card options(Integer options) {
    this.options = options;

    return this;
  }
  
  /**
   * Shared empty immutable set, so adding to it throws UnsupportedOperationException; it declares
   * that Card has no fields required to be unique.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();
}
