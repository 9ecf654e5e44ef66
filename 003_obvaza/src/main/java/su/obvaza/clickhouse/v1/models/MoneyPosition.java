/*
 * Holds one payment position of a receipt as a mutable bean that Jackson fills from JSON and that
 * Swagger and OpenAPI annotations describe. Lombok @Data supplies getters, setters, equals,
 * hashCode and toString over every instance field. The hand-written methods are fluent setters
 * that assign one field and return the same object, so calls can be chained. Every field starts as
 * null, so a position read from JSON that lacks a key keeps null for that value rather than a zero
 * or empty default. Unknown JSON keys are skipped instead of failing deserialization.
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
 * DTO позиции продукта из чека
 **/
@Schema(description = "Позиция продукта в чеке")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class MoneyPosition {


  /**
   * Boxed and reference types are used throughout, so null can mean "not supplied", as distinct
   * from a code of 0 or an empty string.
   */
  @Schema()
  @ApiModelProperty("Код кассира")
  private String userCode = null;

  /**
   * Jackson writes this timestamp with the given pattern: three-digit milliseconds and an offset
   * in the Z form, such as +0300 with no colon.
   */
  @Schema()
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty("Дата и время оплаты")
  private OffsetDateTime posTime = null;

  /**
   * Any int value or null is accepted here, since no range is enforced on the field.
   */
  @Schema()
  @ApiModelProperty("Код операции")
  private Integer opCode = null;

  @Schema()
  @ApiModelProperty("Код типа оплаты (из справочника валют)")
  private Integer valCode = null;

  /**
   * BigDecimal keeps amounts exact in decimal, so a sum such as 0.10 is not turned into a binary
   * approximation as a double would be.
   */
  @Schema()
  @Valid
  @ApiModelProperty("Итоговая сумма оплаты")
  private BigDecimal sumB = null;

  /**
   * This field and the following ones through clink carry a reserved description, yet like every
   * other field they still take part in JSON mapping, equals and hashCode.
   */
  @Schema()
  @Valid
  @ApiModelProperty("Зарезервировано для будущего использования")
  private BigDecimal nrate = null;

  @Schema()
  @Valid
  @ApiModelProperty("Зарезервировано для будущего использования")
  private BigDecimal bond = null;

  @Schema()
  @ApiModelProperty("Зарезервировано для будущего использования")
  private Integer bondQuant = null;

  @Schema()
  @Valid
  @ApiModelProperty("Зарезервировано для будущего использования")
  private BigDecimal vsum = null;

  @Schema()
  @Valid
  @ApiModelProperty("Зарезервировано для будущего использования")
  private BigDecimal sumn = null;

  @Schema()
  @Valid
  @ApiModelProperty("Зарезервировано для будущего использования")
  private BigDecimal sume = null;

  @Schema()
  @ApiModelProperty("Зарезервировано для будущего использования")
  private Integer clink = null;

  @Schema()
  @ApiModelProperty("Номер ККМ")
  private Integer frNum = null;

  @Schema()
  @ApiModelProperty("Номер карты")
  private String cardNum = null;

  @Schema()
  @ApiModelProperty("Печатный образ мини-выписки (заполняется при использовании внешнего процессинга)")
  private String slip = null;

  @Schema()
  @ApiModelProperty("Тип операции в валюте")
  private Integer valutOperation = null;

  @Schema()
  @ApiModelProperty("Название валюты")
  private String valName = null;

  @Schema()
  @Valid
  @ApiModelProperty("Баланс сертификата")
  private BigDecimal balance = null;

  @Schema()
  @ApiModelProperty("Номер скидки")
  private Integer discNumber = null;

  @Schema()
  @ApiModelProperty("Идентификационный номер операции")
  private String operationId = null;

  @Schema()
  @ApiModelProperty("Код авторизации, который возвращает банковская система во время проведения транзакции")
  private String authVode = null;

  @Schema()
  @ApiModelProperty("Код продавца в платежном терминале")
  private String merchantId = null;

  @Schema()
  @ApiModelProperty("Тип платежной карты")
  private String docNum = null;

  @Schema()
  @ApiModelProperty("Обратная операция")
  private Integer reverseOperation = null;

  @Schema()
  @ApiModelProperty("Последние цифры карты")
  private String endcardnum = null;

  @Schema()
  @ApiModelProperty("Идентификатор платежного терминала")
  private String terminalid = null;

  @Schema()
  @ApiModelProperty("Информация о клиенте, полученная в результате запроса &#x27;ФИО клиента от страховой компании&#x27;")
  private String additionaldata = null;

  /**
   * Набор уникальных полей сущности
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * Each fluent setter overwrites its field with the argument, null included, and returns this. A
   * chain such as new MoneyPosition().opCode(1).valCode(2) therefore sets both fields on a single
   * object, while Lombok's setter for the same field makes the same assignment but returns void.
   */
  public MoneyPosition userCode(String userCode) {
    this.userCode = userCode;
    return this;
  }

  /**
   * The reference is stored as is, and because OffsetDateTime is immutable, the caller cannot
   * alter this position's time through it later.
   */
  public MoneyPosition posTime(OffsetDateTime posTime) {
    this.posTime = posTime;
    return this;
  }

  public MoneyPosition opCode(Integer opCode) {
    this.opCode = opCode;
    return this;
  }

  public MoneyPosition valCode(Integer valCode) {
    this.valCode = valCode;
    return this;
  }

  /**
   * No sign or scale check happens here, so a negative total or one with any number of decimal
   * places is kept exactly as passed.
   */
  public MoneyPosition sumB(BigDecimal sumB) {
    this.sumB = sumB;
    return this;
  }

  public MoneyPosition nrate(BigDecimal nrate) {
    this.nrate = nrate;
    return this;
  }

  public MoneyPosition bond(BigDecimal bond) {
    this.bond = bond;
    return this;
  }

  public MoneyPosition bondQuant(Integer bondQuant) {
    this.bondQuant = bondQuant;
    return this;
  }

  public MoneyPosition vsum(BigDecimal vsum) {
    this.vsum = vsum;
    return this;
  }

  public MoneyPosition sumn(BigDecimal sumn) {
    this.sumn = sumn;
    return this;
  }

  public MoneyPosition sume(BigDecimal sume) {
    this.sume = sume;
    return this;
  }

  public MoneyPosition clink(Integer clink) {
    this.clink = clink;
    return this;
  }

  public MoneyPosition frNum(Integer frNum) {
    this.frNum = frNum;
    return this;
  }

  public MoneyPosition cardNum(String cardNum) {
    this.cardNum = cardNum;
    return this;
  }

  public MoneyPosition slip(String slip) {
    this.slip = slip;
    return this;
  }

  public MoneyPosition valutOperation(Integer valutOperation) {
    this.valutOperation = valutOperation;
    return this;
  }

  public MoneyPosition valName(String valName) {
    this.valName = valName;
    return this;
  }

  public MoneyPosition balance(BigDecimal balance) {
    this.balance = balance;
    return this;
  }

  public MoneyPosition discNumber(Integer discNumber) {
    this.discNumber = discNumber;
    return this;
  }

  public MoneyPosition operationId(String operationId) {
    this.operationId = operationId;
    return this;
  }

  public MoneyPosition authVode(String authVode) {
    this.authVode = authVode;
    return this;
  }

  public MoneyPosition merchantId(String merchantId) {
    this.merchantId = merchantId;
    return this;
  }

  public MoneyPosition docNum(String docNum) {
    this.docNum = docNum;
    return this;
  }

  public MoneyPosition reverseOperation(Integer reverseOperation) {
    this.reverseOperation = reverseOperation;
    return this;
  }

  public MoneyPosition endcardnum(String endcardnum) {
    this.endcardnum = endcardnum;
    return this;
  }

  public MoneyPosition terminalid(String terminalid) {
    this.terminalid = terminalid;
    return this;
  }

  /**
   * Since every setter returns the same instance, the order of chained calls matters only when one
   * field is set twice, and then the later value wins.
   */
  public MoneyPosition additionaldata(String additionaldata) {
    this.additionaldata = additionaldata;
    return this;
  }
}
