/*
 * Describes a named role that bundles user rights and route access rights, optionally tied to a
 * cluster. Lombok supplies accessors and toString, but equals and hashCode use only the name, so
 * roles with the same name and different rights are equal and a HashSet keeps just one of them.
 * The name also serves as the ObjectWithId identifier and as the unique field.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Map;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.EqualsAndHashCode;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data
@EqualsAndHashCode(of = "name")
public class UserRole implements ObjectWithId {
  /**
   * Unlike the user login, a dot is not allowed here: only Latin letters, digits, hyphen and
   * underscore, up to 32 characters.
   */
  @Schema(required = true)
  @NotNull
  @Pattern(regexp = "^(?! )[A-Za-z0-9-_]*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.trimLatinNoSpaces}")
  @Size(max = 32)
  @ApiModelProperty("name of the UserRole")
  private String name = null;

  @Schema
  @Valid
  @ApiModelProperty("rights presented in UserRole")
  private Map<String, PropertiesUserRight> userRights = null;

  @Schema
  @ApiModelProperty("")
  private String clusterId = null;

  @Schema
  @Valid
  @ApiModelProperty("")
  private Map<String, RouteAccessRight> routeAccessRight = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of("name");

  public UserRole name(String name) {
    this.name = name;
    return this;
  }

  public Object getIdentifier() {
    if (name == null) {
      return null;
    }
    return name;
  }

  public UserRole userRights(Map<String, PropertiesUserRight> userRights) {
    this.userRights = userRights;
    return this;
  }

  /**
   * Creates a HashMap on first use; putting an existing key replaces its previous right.
   */
  public UserRole putUserRightsItem(String key, PropertiesUserRight userRightsItem) {
    if (this.userRights == null) {
      this.userRights = Maps.newHashMap();
    }
    this.userRights.put(key, userRightsItem);
    return this;
  }

  public UserRole clusterId(String clusterId) {
    this.clusterId = clusterId;
    return this;
  }

  public UserRole routeAccessRight(Map<String, RouteAccessRight> routeAccessRight) {
    this.routeAccessRight = routeAccessRight;
    return this;
  }

  /**
   * Works the same way as putUserRightsItem, but for the map from route key to access right.
   */
  public UserRole putRouteAccessRightItem(String key, RouteAccessRight routeAccessRightItem) {
    if (this.routeAccessRight == null) {
      this.routeAccessRight = Maps.newHashMap();
    }
    this.routeAccessRight.put(key, routeAccessRightItem);
    return this;
  }
}
