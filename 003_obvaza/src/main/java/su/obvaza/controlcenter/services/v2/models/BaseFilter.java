/*
 * Bean for a filter request whose only instance field, the object type, must be set before bean
 * validation passes.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class BaseFilter {

  @ApiModelProperty(value = "")
  @Schema(required = true)
  @Valid
  @NotNull
  private FilterObjectType objectType = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * Chained setter: assigns like the Lombok setter but returns this, so calls can be chained.
   */
  public BaseFilter objectType(FilterObjectType objectType) {
    this.objectType = objectType;
    return this;
  }
}
