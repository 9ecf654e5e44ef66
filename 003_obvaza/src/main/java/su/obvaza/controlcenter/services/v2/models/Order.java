/*
 * One sort key: a field name and an ASC or DESC direction, built fluently, e.g. new
 * Order().property("name").direction(DirectionEnum.DESC). FilteredRequest keeps a list of these.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;

/**
 * Сортировка по одному полю
 */
@Schema(description = "Сортировка по одному полю")
@Data
public class Order {
  @Schema
  @ApiModelProperty(value = "Имя поля")
  private String property = null;

  @Schema
  @ApiModelProperty(value = "Направление сортировки")
  private DirectionEnum direction = null;

  /**
   * Empty: no field is unique.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * Returns this so property and direction can be chained; both stay null until set.
   */
  public Order property(String property) {
    this.property = property;
    return this;
  }

  public Order direction(DirectionEnum direction) {
    this.direction = direction;
    return this;
  }

  /**
   * Направление сортировки
   */
  public enum DirectionEnum {
    ASC("ASC"),
    DESC("DESC");

    private String value;

    DirectionEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Exact, case-sensitive match: "asc" or null returns null, not ASC.
     */
    public static DirectionEnum fromValue(String text) {
      for (DirectionEnum b : DirectionEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }
  }
}
