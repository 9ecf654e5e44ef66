/*
 * Data model for a file delivered through puppet: it holds the file body as bytes plus the
 * environment, cluster, node type, parameter and config tag it is tied to, and a deletion mark.
 * Lombok generates the getters, setters, equals, hashCode and toString, while the fluent methods
 * below set one field each and return the same instance so calls can be chained. The validation
 * annotations only take effect when a validator checks the object.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Паппет файл. Файлы, которые передаются через паппет
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
@Schema(description = "Паппет файл. Файлы, которые передаются через паппет")
public class PuppetFile implements ObjectWithId {
  @Schema
  @ApiModelProperty(value = "")
  private String id = null;

  @Schema
  @Pattern(regexp = "^(?! ).*(?<! )$",
      message = "{javax.validation.constraints.Pattern.message.controlcenter.trim}")
  @ApiModelProperty(value = "")
  private String name = null;

  @Schema
  @ApiModelProperty(
      value =
          "Код паппет сущности. При распространении в каждом окружении создается/изменяется/удаляется копия сущности из предыдущего окружения с таким же кодом, но с другим идентификатором")
  private String code = null;

  @Schema
  @ApiModelProperty(
      value =
          "Идентификатор окружения, к которому относится паппет сущность")
  private String environmentId = null;

  @Schema
  @ApiModelProperty(
      value =
          "Признак удалена ли паппет сущность из окружения. Физически удаление сущности сразу не происходит, а только помечается как удаленная, чтобы при распространении изменений можно было понять, что сущность была удалена. После распространения изменений сущность удаляется полностью из распространяемого окружения и помечается как удаленная в новом окружении.")
  private Boolean deleted = null;

  @Schema
  @ApiModelProperty(
      value = "")
  private String clusterId = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private PuppetNodeType nodeType = null;

  /**
   * Only null is rejected, so an empty array still passes validation.
   */
  @Schema(required = true)
  @NotNull
  @ApiModelProperty(
      value = "Тело файла")
  private byte[] body = null;

  @Schema
  @ApiModelProperty(
      value = "Идентификатор паппет параметра")
  private String puppetParamId = null;

  @Schema
  @ApiModelProperty(
      value = "Код конфигурационной метки (не используется идентификатор, т.к. нет возможности получить его при создании метки)")
  private String configTagCode = null;

  /**
   * Set independently of body; nothing here derives it from body.length.
   */
  @Schema
  @ApiModelProperty(value = "размер файла в байтах")
  private Long size = null;

  @Schema
  @ApiModelProperty(value = "Является ли файл временным")
  private Boolean  isTmp = null;

  /**
   * Empty immutable set shared by all instances; trying to add to it throws
   * UnsupportedOperationException.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  @Override
  public Object getIdentifier() {
    if (this.id == null) {
      return null;
    }
    return id;
  }

  /**
   * Like the other fluent setters, this does no validation and overwrites any earlier value,
   * including with null.
   */
  public PuppetFile name(String name) {
    this.name = name;
    return this;
  }

  public PuppetFile code(String code) {
    this.code = code;
    return this;
  }

  public PuppetFile environmentId(String environmentId) {
    this.environmentId = environmentId;
    return this;
  }

  public PuppetFile deleted(Boolean deleted) {
    this.deleted = deleted;
    return this;
  }

  public PuppetFile clusterId(String clusterId) {
    this.clusterId = clusterId;
    return this;
  }

  public PuppetFile nodeType(PuppetNodeType nodeType) {
    this.nodeType = nodeType;
    return this;
  }

  /**
   * Keeps the caller's array reference, so later changes to that array also appear in this object.
   */
  public PuppetFile body(byte[] body) {
    this.body = body;
    return this;
  }

  public PuppetFile puppetParamId(String puppetParamId) {
    this.puppetParamId = puppetParamId;
    return this;
  }

  public PuppetFile configTagCode(String configTagCode) {
    this.configTagCode = configTagCode;
    return this;
  }

  public PuppetFile size(Long size) {
    this.size = size;
    return this;
  }

  public PuppetFile isTmp(Boolean isTmp) {
    this.isTmp = isTmp;
    return this;
  }
}
