/*
 * Extends GridStackLayoutComponent with one nullable string, diagramType, set by a setter or a
 * chainable method; callSuper makes equals and hashCode include the superclass's result along with
 * this field.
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
@EqualsAndHashCode(callSuper = true)
@ToString
public class RestoreDiagram extends GridStackLayoutComponent {

  @Schema
  @ApiModelProperty(value = "Тип диаграммы")
  private String diagramType = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of();

  public RestoreDiagram() {
  }

  public RestoreDiagram diagramType(String diagramType) {
    this.diagramType = diagramType;
    return this;
  }

}
