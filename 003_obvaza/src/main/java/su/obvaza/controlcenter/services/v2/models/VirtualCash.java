/*
 * Holds the configuration of a virtual cash register on top of the fields inherited from Cash,
 * with Swagger schema annotations and Bean Validation constraints. Lombok @Data generates getters,
 * setters and toString, and equals/hashCode also compare the superclass state. The fluent methods
 * below assign one field and return this, so calls can be chained. The no-arg constructor stamps
 * the tree object type, so every instance built through it is typed VIRTUALCASH.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.Max;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Объект концепции "Виртуальная касса"
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class VirtualCash extends Cash {
  @Schema
  @ApiModelProperty(value = "")
  private String containerId = null;

  @Schema
  @Max(100L)
  @ApiModelProperty(value = "")
  private Integer loadWeight = null;

  /**
   * The restart and deploy flags default to true and have no fluent method here, so the generated
   * setters are the way to change them.
   */
  @Schema
  @ApiModelProperty(value = "")
  private Boolean isNeedToRestart = true;

  @Schema
  @ApiModelProperty(value = "")
  private Boolean isNeedToDeploy = true;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private DockerEngine dockerEngine = null;

  @Schema
  @ApiModelProperty(value = "")
  private Boolean serverDb = false;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private TypeDBVpos catalogFactoryDb = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private TypeDBVpos discountDb = null;

  @Schema
  @ApiModelProperty(value = "")
  private Integer syncPort = null;

  @Schema
  @ApiModelProperty(value = "")
  private Integer sshPort = null;

  @Schema
  @ApiModelProperty(value = "")
  private Integer restPort = null;

  @Schema
  @ApiModelProperty(value = "")
  private Integer discountUnloadPort = null;

  @Getter
  @Schema
  @ApiModelProperty(value = "")
  private Boolean onlyForLoyaltyCheck = false;

  /**
   * Массив уникальных полей. Поля, объединение которых должно быть уникальным в рамках объекта
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of("code");

  public VirtualCash() {
    // Fixes the inherited type at construction, so a new VirtualCash is identified as VIRTUALCASH
    // before any other field is set.
    setTreeObjectType(TreeObjectType.VIRTUALCASH);
  }

  public VirtualCash containerId(String containerId) {
    this.containerId = containerId;
    return this;
  }

  public VirtualCash loadWeight(Integer loadWeight) {
    this.loadWeight = loadWeight;
    return this;
  }

  public VirtualCash dockerEngine(DockerEngine dockerEngine) {
    this.dockerEngine = dockerEngine;
    return this;
  }

  public VirtualCash serverDb(Boolean serverDb) {
    this.serverDb = serverDb;
    return this;
  }

  public VirtualCash catalogFactoryDb(TypeDBVpos catalogFactoryDb) {
    this.catalogFactoryDb = catalogFactoryDb;
    return this;
  }

  public VirtualCash discountDb(TypeDBVpos discountDb) {
    this.discountDb = discountDb;
    return this;
  }

  public VirtualCash syncPort(Integer syncPort) {
    this.syncPort = syncPort;
    return this;
  }

  public VirtualCash sshPort(Integer sshPort) {
    this.sshPort = sshPort;
    return this;
  }

  public VirtualCash restPort(Integer restPort) {
    this.restPort = restPort;
    return this;
  }

  public VirtualCash discountUnloadPort(Integer discountUnloadPort) {
    this.discountUnloadPort = discountUnloadPort;
    return this;
  }

  public VirtualCash onlyForLoyaltyCheck(Boolean onlyForLoyaltyCheck) {
    this.onlyForLoyaltyCheck = onlyForLoyaltyCheck;
    return this;
  }
}
