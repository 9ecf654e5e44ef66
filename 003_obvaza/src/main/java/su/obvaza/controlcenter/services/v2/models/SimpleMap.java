package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Map;
import java.util.Set;

import lombok.Data;

/**
 * Словарь в обертке {value}; служит также составным ключом сущностей
 */
@Schema(description = "Словарь в обертке {value}; служит также составным ключом сущностей")
@Data
public class SimpleMap {
  @Schema
  @ApiModelProperty(value = "")
  private Map<String, Object> value = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of();

  public SimpleMap value(Map<String, Object> value) {
    this.value = value;
    return this;
  }

  /**
   * Creates the map on first use; a map given through value() is written into and must be mutable.
   */
  public SimpleMap putValueItem(String key, Object valueItem) {
    if (this.value == null) {
      this.value = Maps.newHashMap();
    }
    this.value.put(key, valueItem);
    return this;
  }
}
