/*
 * Wraps one Boolean, which Jackson serializes as an object with a single value property, such as
 * {"value":true}.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;

/**
 * Логическое значение в обертке {value}
 */
@Schema(description = "Логическое значение в обертке {value}")
@Data
public class SimpleBoolean {
  @Schema
  @ApiModelProperty(value = "")
  private Boolean value = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * Fluent setter that returns this; null is accepted and clears the value.
   */
  public SimpleBoolean value(Boolean value) {
    this.value = value;
    return this;
  }
}
