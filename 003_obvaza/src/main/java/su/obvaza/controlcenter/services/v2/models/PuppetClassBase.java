/*
 * Shared name, body and description for puppet class templates and subclasses; name is required
 * and declared unique.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.Data;

/**
 * Общая часть подклассов и шаблонов паппет класса: имя, тело и описание.
 */
@Schema(description = "Общая часть подклассов и шаблонов паппет класса: имя, тело и описание.")
@Data
public class PuppetClassBase {
  @Schema(required = true)
  @NotNull
  @Pattern(regexp = "^(?! ).*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.trim}")
  @ApiModelProperty("Имя")
  private String name = null;

  @Schema
  @ApiModelProperty("Тело")
  private String body = null;

  @Schema
  @ApiModelProperty("Описание")
  private String description = null;

  /** Список уникальных полей сущности */
  public static final Set<String> listUniqueFields = ImmutableSet.of("name");
}
