/*
 * Update request body that pairs an object's identifier with its new state. Both fields are typed
 * Object, so any key or model fits, and nothing here validates them.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;

/**
 * Тело запроса обновления: идентификатор и новое состояние объекта
 */
@Schema(description = "Тело запроса обновления: идентификатор и новое состояние объекта")
@Data
public class UpdateContent {
  /**
   * Nothing here checks that id matches the identifier inside object.
   */
  @Schema
  @ApiModelProperty(value = "Идентификатор обновляемого объекта")
  private Object id = null;

  @Schema
  @ApiModelProperty(value = "Обновляемый объект")
  private Object object = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of();
}
