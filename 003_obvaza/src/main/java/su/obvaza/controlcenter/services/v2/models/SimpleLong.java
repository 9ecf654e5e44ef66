/*
 * Wraps a single Long, serialized as an object with one value property; the Long type holds values
 * beyond the Integer range.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;

/**
 * Число в обертке {value}
 */
@Schema(description = "Число в обертке {value}")
@Data
public class SimpleLong {
  @Schema
  @ApiModelProperty(value = "")
  private Long value = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * Sets the value and returns this for chaining.
   */
  public SimpleLong value(Long value) {
    this.value = value;
    return this;
  }
}
