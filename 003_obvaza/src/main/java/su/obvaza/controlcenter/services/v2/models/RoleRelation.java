/*
 * Groups an Integer id, two Integer role fields and a Boolean rule, set through Lombok setters or
 * chainable fluent methods that return the same instance. The id doubles as the ObjectWithId
 * identifier. Only secondaryRole carries @NotNull, so bean validation, when run, rejects an
 * instance without it while the other fields may stay null.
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
public class RoleRelation implements ObjectWithId {

  @Schema
  @ApiModelProperty(value = "")
  private Integer id = null;

  @Schema
  @ApiModelProperty(value = "")
  private Integer primaryRole = null;

  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "")
  private Integer secondaryRole = null;

  @Schema
  @ApiModelProperty(value = "")
  private Boolean rule = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of();

  public RoleRelation() {
  }

  public RoleRelation id(Integer id) {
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

  public RoleRelation primaryRole(Integer primaryRole) {
    this.primaryRole = primaryRole;
    return this;
  }

  public RoleRelation secondaryRole(Integer secondaryRole) {
    this.secondaryRole = secondaryRole;
    return this;
  }

  public RoleRelation rule(Boolean rule) {
    this.rule = rule;
    return this;
  }

}
