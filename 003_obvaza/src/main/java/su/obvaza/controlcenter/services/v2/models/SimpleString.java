/*
 * Wraps a single String, which is exchanged as {"value":"text"} instead of as a bare string;
 * Lombok generates the accessors.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;

/**
 * Строка в обертке {value}
 */
@Schema(description = "Строка в обертке {value}")
@Data
public class SimpleString {
  @Schema
  @ApiModelProperty(value = "")
  private String value = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * Chainable setter that returns this after assigning the value, null included.
   */
  public SimpleString value(String value) {
    this.value = value;
    return this;
  }
}
