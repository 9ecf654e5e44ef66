/*
 * Global puppet parameter. On top of PuppetObject it adds a required type, an untyped default
 * value, min and max bounds, a check regexp, a required flag, an order and allowed values for
 * enumeration parameters. Code and name are both declared unique, and equality includes
 * PuppetObject's fields.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Глобальный паппет параметр. Действует во всех классах окружения; его значение задается в конфигурационных метках.
 */
@Schema(description = "Глобальный паппет параметр. Действует во всех классах окружения; его значение задается в конфигурационных метках.")
@Data
@EqualsAndHashCode(callSuper = true)
public class PuppetGlobalParam extends PuppetObject {
  @Schema(required = true)
  @NotNull
  @Valid
  @ApiModelProperty("Тип параметра")
  private PuppetParamType type = null;

  /**
   * Type depends on the parameter type: Boolean, String, a number or a list of values.
   */
  @Schema
  @ApiModelProperty("Значение по умолчанию")
  private Object defaultValue = null;

  /**
   * Per the field description, these bound the length for strings, e.g. min 2 and max 5 admit
   * "abc".
   */
  @Schema
  @ApiModelProperty("Минимальное значение (длина для строк)")
  private Double min = null;

  @Schema
  @ApiModelProperty("Максимальное значение (длина для строк)")
  private Double max = null;

  @Schema
  @ApiModelProperty("Регулярное выражение для проверки значения")
  private String regexp = null;

  @Schema
  @ApiModelProperty("Признак обязательного параметра")
  private Boolean required = null;

  /**
   * Named order, so Lombok generates getOrder and setOrder.
   */
  @Schema
  @ApiModelProperty("Порядок параметра")
  private Integer order = null;

  @Schema
  @Valid
  @ApiModelProperty("Допустимые значения для параметров-перечислений")
  private List<PuppetEnumerationParam> collectionEnumerations = null;

  /** Список уникальных полей сущности */
  public static final Set<String> listUniqueFields = ImmutableSet.of("code", "name");
}
