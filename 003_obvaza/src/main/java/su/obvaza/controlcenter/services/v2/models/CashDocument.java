/*
 * Model of a cash document that carries identifiers, amount, creation time, status and user and
 * till details. Jackson serializes it, Bean Validation checks its constraints, and Swagger
 * annotations describe it. Lombok generates the standard getters and setters, and the fluent
 * methods below set the same fields for chaining. getIdentifier exposes the id through
 * ObjectWithId, and listUniqueFields names "id" as the only unique field.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data
public class CashDocument implements ObjectWithId {
  @Schema
  @ApiModelProperty(value = "Идентификатор кассового документа")
  private Integer id = null;

  @Schema
  @ApiModelProperty(value = "Идентификатор операционного дня (подставляется открытый операционный день актуальной кассовой книги)")
  private Integer operationDayId = null;

  @Schema
  @ApiModelProperty(value = "Идентификатор смены операционного дня (заполняется при выгрузке с кассы)")
  private Integer operationDayShiftId = null;

  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "Идентификатор документа-основания")
  private Integer documentReasonId = null;

  @Schema
  @ApiModelProperty(value = "Идентификатор документа-инкассации (признак связи с сущностью инкассации)")
  private Integer encashmentId = null;

  @Schema
  @ApiModelProperty(value = "Номер кассового документа")
  private Integer docNum = null;

  /**
   * The pattern writes milliseconds and the offset without a colon, such as +0300, so input with a
   * colon-separated offset may not parse with this format.
   */
  @Schema(required = true)
  @JsonFormat(pattern= "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @NotNull
  @Valid
  @ApiModelProperty(value = "Дата создания кассового документа")
  private OffsetDateTime dateCreate = null;

  @Schema(required = true)
  @NotNull
  @Valid
  @ApiModelProperty(value = "")
  private BigDecimal sum = null;

  /**
   * The described values 0 and 1 are not constrained, so any Integer passes validation.
   */
  @Schema
  @ApiModelProperty(value = "Статус проведения кассового документа (0 - не проведен, 1 - проведен)")
  private Integer status = null;

  @Schema
  @Size(max=50)
  @ApiModelProperty(value = "Код кассы")
  private String cashcode = null;

  @Schema
  @Size(max=100)
  @ApiModelProperty(value = "Пользователь, ответственный за создание кассового документа (автоматически заполняется именем пользователя)")
  private String csUser = null;

  @Schema
  @Size(max=100)
  @ApiModelProperty(value = "Принято от (ПКО) / Выдано кому (РКО)")
  private String destination = null;

  @Schema
  @ApiModelProperty(value = "Номер бухгалтерского счета документа")
  private Integer account = null;

  @Schema
  @ApiModelProperty(value = "Комментарий")
  private String comment = null;

  @Schema
  @Size(max=30)
  @ApiModelProperty(value = "Код пользователя кассы (заполняется автоматически при выгрузке с кассы)")
  private String userCode = null;

  /**
   * Each fluent method assigns its field and returns this, so new CashDocument().id(5).docNum(12)
   * builds one instance in a chain.
   */
  public CashDocument id(Integer id) {
    this.id = id;
    return this;
  }

  /**
   * Получение идентификатора объекта.
   *
   * @return Идентификатор объекта.
   */
  @Override
  public Object getIdentifier() {
    // A null id yields null, and any other id is returned as the same boxed Integer.
    if (id == null) {
      return null;
    }
    return id;
  }

  /**
   * Like the other fluent methods, this skips all validation, so size and not-null limits are
   * checked only when a validator is applied later.
   */
  public CashDocument operationDayId(Integer operationDayId) {
    this.operationDayId = operationDayId;
    return this;
  }

  public CashDocument operationDayShiftId(Integer operationDayShiftId) {
    this.operationDayShiftId = operationDayShiftId;
    return this;
  }

  public CashDocument documentReasonId(Integer documentReasonId) {
    this.documentReasonId = documentReasonId;
    return this;
  }

  public CashDocument encashmentId(Integer encashmentId) {
    this.encashmentId = encashmentId;
    return this;
  }

  public CashDocument docNum(Integer docNum) {
    this.docNum = docNum;
    return this;
  }

  public CashDocument dateCreate(OffsetDateTime dateCreate) {
    this.dateCreate = dateCreate;
    return this;
  }

  public CashDocument sum(BigDecimal sum) {
    this.sum = sum;
    return this;
  }

  public CashDocument status(Integer status) {
    this.status = status;
    return this;
  }

  public CashDocument cashcode(String cashcode) {
    this.cashcode = cashcode;
    return this;
  }

  public CashDocument csUser(String csUser) {
    this.csUser = csUser;
    return this;
  }

  public CashDocument destination(String destination) {
    this.destination = destination;
    return this;
  }

  public CashDocument account(Integer account) {
    this.account = account;
    return this;
  }

  public CashDocument comment(String comment) {
    this.comment = comment;
    return this;
  }

  public CashDocument userCode(String userCode) {
    this.userCode = userCode;
    return this;
  }

  /**
   * Описание полей, обладающих свойством уникальности.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of(
    "id");
}
