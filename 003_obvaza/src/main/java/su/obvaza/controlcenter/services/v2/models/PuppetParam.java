package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Паппет параметр. Параметры которые действуют в рамках одного класса и могут использоваться в классах, подклассах, шаблонах для подстановки их значений куда-либо (например для условий)
 */
@Schema(description = "Паппет параметр. Параметры которые действуют в рамках одного класса и могут использоваться в классах, подклассах, шаблонах для подстановки их значений куда-либо (например для условий)")
@Data
@EqualsAndHashCode(callSuper = true)
public class PuppetParam extends PuppetGlobalParam  {
  /**
   * Ties the parameter to one puppet class, narrowing the scope of the global parameter it
   * extends.
   */
  @Schema
  @ApiModelProperty("Идентификатор паппет класса, к которому относится параметр")
  private String puppetClassId = null;

  /** Список уникальных полей сущности */
  public static final Set<String> listUniqueFields = ImmutableSet.of("code", "name");

  /**
   * Returns PuppetParam, so call it before inherited fluent setters whose return type is a
   * supertype.
   */
  public PuppetParam puppetClassId(String puppetClassId) {
    this.puppetClassId = puppetClassId;
    return this;
  }

}
