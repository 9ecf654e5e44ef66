/*
 * Extends PropertyTemplate with a PriceCheckerType key and two required template strings, and uses
 * the key as this object's identifier. equals first requires matching canEqual and
 * PropertyTemplate's own equals, then compares the three fields; hashCode starts from
 * PropertyTemplate's hash and mixes in the same three fields, keeping the two consistent.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

public class PriceCheckerPropertyTemplate extends PropertyTemplate implements ObjectWithId {

  /**
   * NotNull and Valid only act under Bean Validation; until a key is set, getIdentifier returns
   * null.
   */
  @ApiModelProperty(value = "")
  @Schema(required = true)
  @NotNull
  @Valid
  private PriceCheckerType key = null;

  /**
   * Required by NotNull but with no length limit, unlike the Size-bounded strings in Picklist.
   */
  @ApiModelProperty(value = "")
  @Schema(required = true)
  @NotNull
  private String resultTemplate = null;

  @ApiModelProperty(value = "")
  @Schema(required = true)
  @NotNull
  private String priceTemplate = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of();

  public PriceCheckerPropertyTemplate key(PriceCheckerType key) {
    this.key = key;
    return this;
  }

  /**
   * Returns the key object itself rather than a string, so identifier comparisons rely on
   * PriceCheckerType's equality.
   */
  @Override
  public Object getIdentifier() {
    if (key == null) return null;
    return key;
  }

  public PriceCheckerPropertyTemplate resultTemplate(String resultTemplate) {
    this.resultTemplate = resultTemplate;
    return this;
  }

  public PriceCheckerPropertyTemplate priceTemplate(String priceTemplate) {
    this.priceTemplate = priceTemplate;
    return this;
  }


  public PriceCheckerType getKey() {
    return key;
  }

  public String getResultTemplate() {
    return resultTemplate;
  }

  public String getPriceTemplate() {
    return priceTemplate;
  }

  public void setKey(final PriceCheckerType key) {
    this.key = key;
  }

  public void setResultTemplate(final String resultTemplate) {
    this.resultTemplate = resultTemplate;
  }

  public void setPriceTemplate(final String priceTemplate) {
    this.priceTemplate = priceTemplate;
  }

  @Override
  public String toString() {
    return "PriceCheckerPropertyTemplate(key=" + getKey() + ", resultTemplate=" + getResultTemplate() + ", priceTemplate=" + getPriceTemplate() + ")";
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof PriceCheckerPropertyTemplate)) return false;
    final PriceCheckerPropertyTemplate other = (PriceCheckerPropertyTemplate) o;
    // The instanceof test above already rejects a plain PropertyTemplate; canEqual additionally
    // rejects comparison with subclasses of this class that narrow canEqual.
    if (!other.canEqual((Object) this)) return false;
    // Fields of the inherited part are compared by PropertyTemplate's equals, which receives the
    // same object o.
    if (!super.equals(o)) return false;
    final Object this$key = this.getKey();
    final Object other$key = other.getKey();
    if (this$key == null ? other$key != null : !this$key.equals(other$key)) return false;
    final Object this$resultTemplate = this.getResultTemplate();
    final Object other$resultTemplate = other.getResultTemplate();
    if (this$resultTemplate == null ? other$resultTemplate != null : !this$resultTemplate.equals(other$resultTemplate))
      return false;
    final Object this$priceTemplate = this.getPriceTemplate();
    final Object other$priceTemplate = other.getPriceTemplate();
    if (this$priceTemplate == null ? other$priceTemplate != null : !this$priceTemplate.equals(other$priceTemplate))
      return false;
    return true;
  }

  @Override
  protected boolean canEqual(final Object other) {
    return other instanceof PriceCheckerPropertyTemplate;
  }

  @Override
  public int hashCode() {
    final int PRIME = 59;
    // Seeding with super.hashCode() folds the inherited fields in first; with all three own fields
    // null and a super hash s, the result is ((s*59+43)*59+43)*59+43.
    int result = super.hashCode();
    final Object $key = this.getKey();
    result = result * PRIME + ($key == null ? 43 : $key.hashCode());
    final Object $resultTemplate = this.getResultTemplate();
    result = result * PRIME + ($resultTemplate == null ? 43 : $resultTemplate.hashCode());
    final Object $priceTemplate = this.getPriceTemplate();
    result = result * PRIME + ($priceTemplate == null ? 43 : $priceTemplate.hashCode());
    return result;
  }
}
