/*
 * Carries a document sum and an optional list of check positions as a mutable bean, filled either
 * through chaining methods that return the same instance or through void setters. Equality,
 * hashing and text output are all derived from the two fields, read back through the getters.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

public class PendingCheckInfo   {
  @ApiModelProperty(value = "Информация о позициях чека")
  @Schema
  @Valid
  private List<PendingCheckExtended> extendedInfo = null;

  /**
   * Compared with BigDecimal.equals, so values differing only in scale, such as 1.0 and 1.00, make
   * two instances unequal.
   */
  @ApiModelProperty(value = "Сумма документа")
  @Schema
  @Valid
  private BigDecimal sum = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of();

  public PendingCheckInfo extendedInfo(List<PendingCheckExtended> extendedInfo) {
    this.extendedInfo = extendedInfo;
    return this;
  }

  
  /**
   * Creates the list on first use; a list passed to extendedInfo or setExtendedInfo is stored by
   * reference, so items added here land in the caller's list, which must accept additions.
   */
  public PendingCheckInfo addExtendedInfoItem(PendingCheckExtended extendedInfoItem) {
    if (extendedInfo == null) extendedInfo = Lists.newArrayList();
    extendedInfo.add(extendedInfoItem);
    return this;
  }

  public PendingCheckInfo sum(BigDecimal sum) {
    this.sum = sum;
    return this;
  }

  
  public List<PendingCheckExtended> getExtendedInfo() {
    return extendedInfo;
  }

  public BigDecimal getSum() {
    return sum;
  }


  public void setExtendedInfo(final List<PendingCheckExtended> extendedInfo) {
    this.extendedInfo = extendedInfo;
  }

  public void setSum(final BigDecimal sum) {
    this.sum = sum;
  }


  @Override
  public String toString() {
    return "PendingCheckInfo(extendedInfo=" + getExtendedInfo() + ", sum=" + getSum() + ")";
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof PendingCheckInfo)) return false;
    final PendingCheckInfo other = (PendingCheckInfo) o;
    if (!other.canEqual((Object) this)) return false;
    final Object this$extendedInfo = this.getExtendedInfo();
    final Object other$extendedInfo = other.getExtendedInfo();
    if (this$extendedInfo == null ? other$extendedInfo != null : !this$extendedInfo.equals(other$extendedInfo))
      return false;
    final Object this$sum = this.getSum();
    final Object other$sum = other.getSum();
    if (this$sum == null ? other$sum != null : !this$sum.equals(other$sum)) return false;
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof PendingCheckInfo;
  }

  @Override
  public int hashCode() {
    // Each field folds in its hash, or 43 when null: with both fields null the result is
    // 1*59+43=102, then 102*59+43=6061.
    final int PRIME = 59;
    int result = 1;
    final Object $extendedInfo = this.getExtendedInfo();
    result = result * PRIME + ($extendedInfo == null ? 43 : $extendedInfo.hashCode());
    final Object $sum = this.getSum();
    result = result * PRIME + ($sum == null ? 43 : $sum.hashCode());
    return result;
  }
}
