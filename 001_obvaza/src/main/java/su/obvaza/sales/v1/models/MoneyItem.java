/*
 * Describes one payment line as a model mapped by Jackson and Swagger that extends ImmutableModel.
 * Lombok generates getters, setters and toString, plus equals and hashCode that also compare the
 * superclass's state. The fluent methods each set one field and return this for chaining. Four
 * fields are marked @NotNull, but that is checked only when a Bean Validation validator runs on
 * the object, not at construction or deserialization.
 */
package su.obvaza.sales.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@JsonIgnoreProperties(
  ignoreUnknown = true
)
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
public class MoneyItem extends ImmutableModel {

  @Schema(
          required = true
  )
  @NotNull
  @ApiModelProperty(
          value = "идентификационный номер оплаты"
  )
  private String moneyitemid = null;

  @Schema(
          required = true
  )
  @NotNull
  @ApiModelProperty(
          value = "код операции"
  )
  private String opcode = null;

  @Schema(
          required = true
  )
  @NotNull
  @ApiModelProperty(
          value = "код типа оплаты"
  )
  private String valcode = null;

  @Schema(
          required = true
  )
  @NotNull
  @Valid
  @ApiModelProperty(
          value = "сумма оплаты"
  )
  private BigDecimal sumb = null;

  @Schema()
  @ApiModelProperty("Тип платежной карты")
  private String docNum = null;

  @Schema()
  @ApiModelProperty(
          value = "Обратная операция"
  )
  private Integer reverseOperation;

  /**
   * It is static and empty, so it is not serialized and takes no part in equals or toString.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  public MoneyItem moneyitemid(String moneyitemid) {
    this.moneyitemid = moneyitemid;
    return this;
  }

  public MoneyItem opcode(String opcode) {
    this.opcode = opcode;
    return this;
  }

  public MoneyItem valcode(String valcode) {
    this.valcode = valcode;
    return this;
  }

  public MoneyItem sumb(BigDecimal sumb) {
    this.sumb = sumb;
    return this;
  }

  public MoneyItem docNum(String docNum) {
    this.docNum = docNum;
    return this;
  }

  public MoneyItem reverseOperation(Integer reverseOperation) {
    this.reverseOperation = reverseOperation;
    return this;
  }

}
