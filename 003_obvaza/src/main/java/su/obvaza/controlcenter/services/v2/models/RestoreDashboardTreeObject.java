/*
 * Holds two nullable strings, objectId and objectType, set through Lombok setters or chainable
 * fluent methods that return the same instance; Lombok builds equals, hashCode and toString from
 * both.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class RestoreDashboardTreeObject {

  @Schema
  @ApiModelProperty(value = "id объекта")
  private String objectId = null;

  @Schema
  @ApiModelProperty(value = "тип объекта")
  private String objectType = null;

  /**
   * Static and empty, so it is never part of equality or the string form.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  public RestoreDashboardTreeObject() {
  }

  public RestoreDashboardTreeObject objectId(String objectId) {
    this.objectId = objectId;
    return this;
  }

  public RestoreDashboardTreeObject objectType(String objectType) {
    this.objectType = objectType;
    return this;
  }

}
