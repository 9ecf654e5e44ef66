/*
 * Wraps a value of any type behind a single value property; Lombok's equals compares it using the
 * value's own equals.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;

/**
 * Значение произвольного типа в обертке {value}
 */
@Schema(description = "Значение произвольного типа в обертке {value}")
@Data
public class SimpleObject {
  /**
   * Typed as Object, so Jackson turns the JSON into maps, lists, strings, numbers or booleans
   * depending on its shape.
   */
  @Schema
  @ApiModelProperty(value = "")
  private Object value = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of();

  public SimpleObject value(Object value) {
    this.value = value;
    return this;
  }
}
