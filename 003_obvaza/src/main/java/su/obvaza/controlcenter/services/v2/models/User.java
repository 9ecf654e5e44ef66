/*
 * Carries a user account as a validated data object: login and password are required, while
 * rights, shop ids, roles, access rules and password status flags are optional. Lombok generates
 * accessors, plus equals and hashCode over all instance fields, and a toString that leaves out the
 * password. Fluent methods set a field and return this for chaining, and the add...Item methods
 * append to a list, creating it on first use. The login is the identifier returned through
 * ObjectWithId and is also named as the unique field.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.ToString;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data
@ToString(exclude = "password")
public class User implements ObjectWithId {
  /**
   * The login must be non-null, at most 32 characters, and use only Latin letters, digits, hyphen,
   * underscore and dot; an empty string still passes, since the pattern uses * and there is no
   * minimum size.
   */
  @Schema(required = true)
  @NotNull
  @Pattern(regexp = "^(?! )[A-Za-z0-9-_.]*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.trimLatinDotNoSpaces}")
  @Size(max = 32)
  @ApiModelProperty("login of user")
  private String login = null;

  /**
   * Any characters are allowed except a leading or trailing space, and because . does not match
   * line breaks, a password containing one is rejected; for example " abc" fails while "a b"
   * passes.
   */
  @Schema(required = true)
  @NotNull
  @Pattern(regexp = "^(?! ).*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.trim}")
  @Size(max = 32)
  @ApiModelProperty("password of user")
  private String password = null;

  @Schema
  @Valid
  @ApiModelProperty("user rigths for user")
  private Map<String, PropertiesUserRight> userRights = null;

  @Schema
  @ApiModelProperty("ids of shops which allow manage user")
  private List<String> shopIds = null;

  @Schema
  @ApiModelProperty("")
  private String clusterId = null;

  @Schema
  @Valid
  @ApiModelProperty("")
  private List<AttributeBasedAccessControl> rulesAccessControl = null;

  @Schema
  @Valid
  @ApiModelProperty("")
  private List<UserRole> userRoles = null;

  @Schema
  @Valid
  @ApiModelProperty("")
  private List<ExtendedUserRole> extendedUserRoles = null;

  @Schema
  @ApiModelProperty("user main view")
  private String userMainView = null;

  @Schema
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty("дата последнего изменения пароля")
  private OffsetDateTime lastPasswordChange = null;

  @Schema
  @ApiModelProperty("признак блокировки пользователя")
  private Boolean isBlocked = null;

  @Schema
  @ApiModelProperty("подходит ли время обновления пароля")
  private Boolean passwordExpiring = null;

  @Schema
  @Valid
  @ApiModelProperty("")
  private List<Map<String, RouteAccessRight>> routeAccessRights = null;

  /**
   * Names the field whose value is expected to be unique among users, the same login that
   * getIdentifier returns.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of("login");

  public User login(String login) {
    this.login = login;
    return this;
  }

  public Object getIdentifier() {
    if (login == null) {
      return null;
    }
    return login;
  }

  public User password(String password) {
    this.password = password;
    return this;
  }

  public User clusterId(String clusterId) {
    this.clusterId = clusterId;
    return this;
  }

  public User rulesAccessControl(List<AttributeBasedAccessControl> rulesAccessControl) {
    this.rulesAccessControl = rulesAccessControl;
    return this;
  }

  /**
   * Creates an ArrayList on first use before adding. A list given earlier through
   * rulesAccessControl(...) is kept by reference, so adding here also changes the caller's list,
   * and the call throws if that list does not support add.
   */
  public User addRulesAccessControlItem(AttributeBasedAccessControl rulesAccessControlItem) {
    if (this.rulesAccessControl == null) {
      this.rulesAccessControl = Lists.newArrayList();
    }
    this.rulesAccessControl.add(rulesAccessControlItem);
    return this;
  }

  public User userRoles(List<UserRole> userRoles) {
    this.userRoles = userRoles;
    return this;
  }

  /**
   * Uses the same lazy creation as the other add...Item methods; duplicates are appended, not
   * merged.
   */
  public User addUserRolesItem(UserRole userRolesItem) {
    if (this.userRoles == null) {
      this.userRoles = Lists.newArrayList();
    }
    this.userRoles.add(userRolesItem);
    return this;
  }

  public User extendedUserRoles(List<ExtendedUserRole> extendedUserRoles) {
    this.extendedUserRoles = extendedUserRoles;
    return this;
  }

  public User addExtendedUserRolesItem(ExtendedUserRole extendedUserRolesItem) {
    if (this.extendedUserRoles == null) {
      this.extendedUserRoles = Lists.newArrayList();
    }
    this.extendedUserRoles.add(extendedUserRolesItem);
    return this;
  }

  public User userMainView(String userMainView) {
    this.userMainView = userMainView;
    return this;
  }

  public User lastPasswordChange(OffsetDateTime lastPasswordChange) {
    this.lastPasswordChange = lastPasswordChange;
    return this;
  }

  public User isBlocked(Boolean isBlocked) {
    this.isBlocked = isBlocked;
    return this;
  }

  public User passwordExpiring(Boolean passwordExpiring) {
    this.passwordExpiring = passwordExpiring;
    return this;
  }

  public User routeAccessRights(List<Map<String, RouteAccessRight>> routeAccessRights) {
    this.routeAccessRights = routeAccessRights;
    return this;
  }

  /**
   * Appends a whole map as one element, so routeAccessRights is a list of separate route-to-right
   * maps rather than one merged map.
   */
  public User addRouteAccessRightsItem(Map<String, RouteAccessRight> routeAccessRightsItem) {
    if (this.routeAccessRights == null) {
      this.routeAccessRights = Lists.newArrayList();
    }
    this.routeAccessRights.add(routeAccessRightsItem);
    return this;
  }
}
