/*
 * Describes an extended user role, identified by its name, that carries a list of extended rules,
 * a cluster id and an underlying UserRole. Values are set through setters or chained fluent
 * methods, and addExtendedRulesItem builds the rule list lazily. Bean validation restricts the
 * name, and @Valid pushes checks down into each rule and into the nested role. Equality compares
 * all four fields.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Расширенные роли пользователей
 */
@ToString
@EqualsAndHashCode
public class ExtendedUserRole implements ObjectWithId {
  
  @NotNull
  @Schema(required = true)
  @Pattern(regexp = "^(?! )[A-Za-z0-9-_]*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.trimLatinNoSpaces}")
  @Size(max = 32)
  @ApiModelProperty(value = "name of the ExtendedUserRole")
  @Getter
  @Setter
  private String name = null;
  
  @Schema
  @ApiModelProperty(value = "extended user rules")
  @Valid
  @Getter
  @Setter
  private List<ExtendedUserRule> extendedRules = null;
  
  @Schema
  @ApiModelProperty(value = "")
  @Getter
  @Setter
  private String clusterId = null;
  
  @Schema
  @ApiModelProperty(value = "")
  @Valid
  @Getter
  @Setter
  private UserRole userRole = null;
  
  public ExtendedUserRole name(String name) {
    this.name = name;
    return this;
  }
  
  public ExtendedUserRole extendedRules(List<ExtendedUserRule> extendedRules) {
    this.extendedRules = extendedRules;
    return this;
  }
  
  /**
   * Creates an ArrayList when the list is still null, then appends; duplicate rules are kept,
   * since a list does not deduplicate.
   */
  public ExtendedUserRole addExtendedRulesItem(ExtendedUserRule extendedRulesItem) {
    if (extendedRules == null) {
      extendedRules = Lists.newArrayList();
    }
    this.extendedRules.add(extendedRulesItem);
    return this;
  }
  
  public ExtendedUserRole clusterId(String clusterId) {
    this.clusterId = clusterId;
    return this;
  }
  
  public ExtendedUserRole userRole(UserRole userRole) {
    this.userRole = userRole;
    return this;
  }
  
  /**
   * The role name is its identity, so a role with no name reports null.
   */
  @Override
  public Object getIdentifier() {
    if (name == null) {
      return null;
    }
    return name;
  }
  
  /**
   * Marks name as the single unique field, matching the identifier.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of("name");
}
