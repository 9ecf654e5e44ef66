/*
 * Holds one kit line: a composite key map and the quantity of the good in the kit. Lombok's @Data
 * supplies getters, setters, equals and hashCode, and the fluent methods set a field and return
 * the same object so calls can be chained. getIdentifier hands the key map to ObjectWithId users.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Состав комплекта
 */
@Data
public class TmcKitItem implements ObjectWithId {
  @Schema(required = true)
  @NotNull
  @Valid
  @ApiModelProperty(value = "Составной ключ из полей tmcCode (Штрих-код товара), tmcKitBarcode (Штрих-код комплекта), doctype (Тип документа)")
  private SimpleMap pk = null;

  /**
   * Required quantity; no sign or scale limit is set, so zero or negative values pass validation.
   */
  @Schema(required = true)
  @NotNull
  @Valid
  @ApiModelProperty(value = "Количество товара")
  private BigDecimal quantity = null;

  /**
   * Поля список которых является ключом
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  public TmcKitItem pk(SimpleMap pk) {
    this.pk = pk;
    return this;
  }

  /**
   * Получение составного ключа объекта
   *
   * @return Map в виде: { "field1":"value1", "field2":"value2", ... }
   */
  @Override
  public Object getIdentifier() {
    // Yields pk itself in both branches, so a null key comes back as null.
    if (pk == null) {
      return null;
    } else {
      return pk;
    }
  }

  public TmcKitItem quantity(BigDecimal quantity) {
    this.quantity = quantity;
    return this;
  }
}
