/*
 * A BaseFilter that carries a list of SimpleMap values and an optional exclude flag. Its
 * constructor tags each new instance with the SIMPLE_MAP object type. Values can then be set whole
 * or appended one at a time. Equality and hashing combine the BaseFilter comparison with both
 * local fields.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

@Schema(description = "Фильтр для составных ключей, поле objectType обязательно должно принимать значение 'SimpleMap'")
public class SimpleMapFilter extends BaseFilter{

  @Schema
  @Valid
  @ApiModelProperty(value = "Лист составных ключей")
  private List<SimpleMap> values = null;
  @Schema
  @ApiModelProperty(value = "")
  private Boolean exclude = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * super() runs first, so BaseFilter is set up before setObjectType writes the type. Every filter
   * made through this constructor therefore starts out tagged SIMPLE_MAP.
   */
  public SimpleMapFilter(){
    super();
    this.setObjectType(FilterObjectType.SIMPLE_MAP);
  }

  /**
   * Keeps the passed list itself, so addValuesItem later appends into that same list object.
   */
  public SimpleMapFilter values(List<SimpleMap> values) {
    this.values = values;
    return this;
  }

  /**
   * The ArrayList is made only on the first append. A filter never given values keeps values as
   * null, which equals treats as different from an empty list.
   */
  public SimpleMapFilter addValuesItem(SimpleMap valuesItem) {
    if (this.values == null) {
      this.values = Lists.newArrayList();
    }
    this.values.add(valuesItem);
    return this;
  }

  /**
   * Boolean rather than boolean, so the flag has three states, null, true and false, and equals
   * and hashCode tell all three apart.
   */
  public SimpleMapFilter exclude(Boolean exclude) {
    this.exclude = exclude;
    return this;
  }


  public List<SimpleMap> getValues() {
    return values;
  }

  public Boolean getExclude() {
    return exclude;
  }

  public void setValues(final List<SimpleMap> values) {
    this.values = values;
  }

  public void setExclude(final Boolean exclude) {
    this.exclude = exclude;
  }

  @java.lang.Override
  public String toString() {
    // The BaseFilter state, including the object type, is left out, so the printed form shows only
    // values and exclude.
    return "SimpleMapFilter(values=" + getValues() + ", exclude=" + getExclude() + ")";
  }

  @java.lang.Override
  public boolean equals(final java.lang.Object o) {
    if (o == this) return true;
    if (!(o instanceof SimpleMapFilter)) return false;
    final SimpleMapFilter other = (SimpleMapFilter) o;
    if (!other.canEqual((java.lang.Object) this)) return false;
    // Both sides must also be equal under BaseFilter.equals, so filters with the same values and
    // flag can still differ in inherited state.
    if (!super.equals(o)) return false;
    final java.lang.Object this$values = this.getValues();
    final java.lang.Object other$values = other.getValues();
    if (this$values == null ? other$values != null : !this$values.equals(other$values)) return false;
    final java.lang.Object this$exclude = this.getExclude();
    final java.lang.Object other$exclude = other.getExclude();
    if (this$exclude == null ? other$exclude != null : !this$exclude.equals(other$exclude)) return false;
    return true;
  }

  @java.lang.Override
  protected boolean canEqual(final java.lang.Object other) {
    return other instanceof SimpleMapFilter;
  }

  @java.lang.Override
  public int hashCode() {
    final int PRIME = 59;
    // Starting from the BaseFilter hash keeps hashCode consistent with equals, which also compares
    // inherited state.
    int result = super.hashCode();
    final java.lang.Object $values = this.getValues();
    result = result * PRIME + ($values == null ? 43 : $values.hashCode());
    final java.lang.Object $exclude = this.getExclude();
    result = result * PRIME + ($exclude == null ? 43 : $exclude.hashCode());
    return result;
  }
}
