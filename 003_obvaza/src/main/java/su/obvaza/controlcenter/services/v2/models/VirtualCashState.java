/*
 * Carries a runtime snapshot of a virtual cash register: status, RAM and CPU usage, load weight
 * and container flags, exposed through Swagger annotations. Lombok supplies the no-arg
 * constructor, accessors, equals/hashCode and toString. The fluent methods each set one field and
 * return this for chaining. Every field starts null, so an unset value stays distinct from false
 * or zero.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Данные о состоянии объекта концепции "Виртуальная касса"
 */
@NoArgsConstructor
@Data
public class VirtualCashState {
  /**
   * listUniqueFields is empty for this class, so no uniqueness rule is declared on id or on any
   * other field.
   */
  @Schema
  @ApiModelProperty(value = "")
  private String id = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private VirtualCashStateStatus status = null;

  /**
   * The RAM figures are BigDecimal with no range or unit constraint here, while cpuUsage below is
   * kept as free text.
   */
  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private BigDecimal ramUsage = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private BigDecimal totalRam = null;

  @Schema
  @ApiModelProperty(value = "")
  private String cpuUsage = null;

  @Schema
  @ApiModelProperty(value = "")
  private Integer loadWeight = null;

  @Schema
  @ApiModelProperty(value = "")
  private Boolean isDockerContainer = null;

  @Schema
  @ApiModelProperty(value = "")
  private Boolean onlyForLoyaltyCheck = null;

  /**
   * Массив уникальных полей. Поля, объединение которых должно быть уникальным в рамках объекта
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  public VirtualCashState id(String id) {
    this.id = id;
    return this;
  }

  public VirtualCashState status(VirtualCashStateStatus status) {
    this.status = status;
    return this;
  }

  public VirtualCashState ramUsage(BigDecimal ramUsage) {
    this.ramUsage = ramUsage;
    return this;
  }

  public VirtualCashState totalRam(BigDecimal totalRam) {
    this.totalRam = totalRam;
    return this;
  }

  public VirtualCashState cpuUsage(String cpuUsage) {
    this.cpuUsage = cpuUsage;
    return this;
  }

  public VirtualCashState loadWeight(Integer loadWeight) {
    this.loadWeight = loadWeight;
    return this;
  }

  public VirtualCashState isDockerContainer(Boolean isDockerContainer) {
    this.isDockerContainer = isDockerContainer;
    return this;
  }

  public VirtualCashState onlyForLoyaltyCheck(Boolean onlyForLoyaltyCheck) {
    this.onlyForLoyaltyCheck = onlyForLoyaltyCheck;
    return this;
  }
}
