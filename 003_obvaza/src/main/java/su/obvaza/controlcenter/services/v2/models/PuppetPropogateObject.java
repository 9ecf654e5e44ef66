package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

/**
 * Обертка над сущностью PuppetObject. Предназначена для распространения паппет объектов из одного окружения в другое
 */
@Schema(description = "Обертка над сущностью PuppetObject. Предназначена для распространения паппет объектов из одного окружения в другое")
@Data
public class PuppetPropogateObject {
  @Schema
  /**
   * Паппет сущность
   */
  @Valid
  @ApiModelProperty("")
  private PuppetObject puppetObject = null;

  @Schema
  /**
   * Состояние паппет сущности
   */
  @Valid
  @ApiModelProperty("")
  private PuppetPropogateState state = null;

  /**
   * Not checked against the runtime class of puppetObject; none of the three fields is required.
   */
  @Schema
  /**
   * Тип паппет сущности из PuppetObjectType
   */
  @Valid
  @ApiModelProperty("")
  private PuppetObjectType type = null;

  /** Список уникальных полей сущности */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  public PuppetPropogateObject puppetObject(PuppetObject puppetObject) {
    this.puppetObject = puppetObject;
    return this;
  }

  public PuppetPropogateObject state(PuppetPropogateState state) {
    this.state = state;
    return this;
  }

  public PuppetPropogateObject type(PuppetObjectType type) {
    this.type = type;
    return this;
  }

}
