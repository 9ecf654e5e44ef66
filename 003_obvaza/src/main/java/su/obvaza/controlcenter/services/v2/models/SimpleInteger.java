/*
 * Wraps one Integer, which is sent as {"value":42} rather than as a bare number; Lombok supplies
 * the accessors, equals and hashCode.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;

/**
 * Целое число в обертке {value}
 */
@Schema(description = "Целое число в обертке {value}")
@Data
public class SimpleInteger {
  @Schema
  @ApiModelProperty(value = "")
  private Integer value = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * Chainable setter: new SimpleInteger().value(5) returns the same object, now holding 5.
   */
  public SimpleInteger value(Integer value) {
    this.value = value;
    return this;
  }
}
