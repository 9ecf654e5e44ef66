/*
 * Groups four nullable Integers and a nullable Boolean, set through Lombok setters or chainable
 * fluent methods that return the same instance. The id field doubles as the ObjectWithId
 * identifier. Only commandCode and documentType carry @NotNull and a required schema flag, so bean
 * validation, when run, rejects an instance lacking either of them.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.NotNull;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class RoleCommand implements ObjectWithId {

  @Schema
  @ApiModelProperty(value = "")
  private Integer id = null;

  @Schema
  @ApiModelProperty(value = "")
  private Integer roleCode = null;

  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "")
  private Integer commandCode = null;

  @Schema
  @ApiModelProperty(value = "")
  private Boolean rule = null;

  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "")
  private Integer documentType = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of();

  public RoleCommand() {
  }

  public RoleCommand id(Integer id) {
    this.id = id;
    return this;
  }

  /**
   * Returns the id field unchanged, so an instance whose id was never set reports a null
   * identifier.
   */
  @Override
  public Object getIdentifier() {
    if (id == null) {
      return null;
    }
    return id;
  }

  public RoleCommand roleCode(Integer roleCode) {
    this.roleCode = roleCode;
    return this;
  }

  public RoleCommand commandCode(Integer commandCode) {
    this.commandCode = commandCode;
    return this;
  }

  public RoleCommand rule(Boolean rule) {
    this.rule = rule;
    return this;
  }

  public RoleCommand documentType(Integer documentType) {
    this.documentType = documentType;
    return this;
  }

}
