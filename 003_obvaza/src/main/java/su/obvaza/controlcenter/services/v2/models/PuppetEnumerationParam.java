/*
 * Holds one enumeration entry: display text paired with a value of any type, with fluent setters
 * that return the same instance for chaining.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;

/**
 * объект для хранения параметров перечисления
 */

@Schema(description = "объект для хранения параметров перечисления")
@Data
public class PuppetEnumerationParam {
  @Schema
  @ApiModelProperty(value = "")
  private String displayValue = null;

  @Schema
  @ApiModelProperty(value = "")
  private Object value = null;


  /**
   * Empty and immutable, so this model declares no unique fields.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  public PuppetEnumerationParam displayValue(String displayValue) {
    this.displayValue = displayValue;
    return this;
  }

  public PuppetEnumerationParam value(Object value) {
    this.value = value;
    return this;
  }
}
