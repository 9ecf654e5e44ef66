package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Паппет сущность, которая участвует в распространении изменений одного окружения в другое. Паппет объекты (классы, параметры, конфигурационные метки, конфигурации, глобальные параметры, факты) должны наследоваться от этой сущности.
 */
@Schema(description = "Паппет сущность, которая участвует в распространении изменений одного окружения в другое. Паппет объекты (классы, параметры, конфигурационные метки, конфигурации, глобальные параметры, факты) должны наследоваться от этой сущности.")
@Data
@EqualsAndHashCode(callSuper = true)
public class PuppetObject extends ServerObject  {
  /**
   * Shared across environments: propagation matches copies by this code, while each copy keeps its
   * own identifier.
   */
  @Schema
  @ApiModelProperty("Код паппет сущности. При распространении в каждом окружении создается/изменяется/удаляется копия сущности из предыдущего окружения с таким же кодом, но с другим идентификатором")
  private String code = null;

  @Schema
  @ApiModelProperty("Идентификатор окружения, к которому относится паппет сущность")
  private String environmentId = null;

  @Schema(required = true)
    /**
   * Тип паппет узла
   */
  @NotNull
  @Valid
  @ApiModelProperty("")
  private PuppetNodeType nodeType = null;

  /**
   * Boxed, so null means the flag was never set, which is distinct from false.
   */
  @Schema
  /**
   * Признак удалена ли паппет сущность из окружения. Физически удаление сущности сразу не происходит, а только помечается как удаленная, чтобы при распространении изменений можно было понять, что сущность была удалена. После распространения изменений сущность удаляется полностью из распространяемого окружения и помечается как удаленная в новом окружении.
   */
  @ApiModelProperty("Признак удалена ли паппет сущность из окружения. Физически удаление сущности сразу не происходит, а только помечается как удаленная, чтобы при распространении изменений можно было понять, что сущность была удалена. После распространения изменений сущность удаляется полностью из распространяемого окружения и помечается как удаленная в новом окружении.")
  private Boolean deleted = null;

  /**
   * Rejects a leading or trailing space character; other whitespace, empty strings and null pass.
   */
  @Schema
  @Pattern(regexp="^(?! ).*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.trim}")
  @ApiModelProperty("Описание паппет сущности")
  private String description = null;

  /** Список уникальных полей сущности */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  public PuppetObject environmentId(String environmentId) {
    this.environmentId = environmentId;
    return this;
  }

  public PuppetObject nodeType(PuppetNodeType nodeType) {
    this.nodeType = nodeType;
    return this;
  }

  public PuppetObject description(String description) {
    this.description = description;
    return this;
  }
}
