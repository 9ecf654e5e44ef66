/*
 * Pairs a list of KKMShift entries with a mode string in a mutable bean; both fields start as
 * null. The list can be replaced whole through kkms or setKkms, or built up one item at a time
 * through addKkmsItem. equals, hashCode and toString all cover both fields.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

public class ShiftCashInfo   {

  @Schema
  @Valid
  @ApiModelProperty(value = "информация о ккм(в виде списка)")
  private List<KKMShift> kkms = null;
  @Schema
  @ApiModelProperty(value = "режим работы")
  private String mode = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of();


  /**
   * Stores the caller's list reference itself, so later changes to that list, including appends
   * made by addKkmsItem, are seen both here and by the caller.
   */
  public ShiftCashInfo kkms(List<KKMShift> kkms) {
    this.kkms = kkms;
    return this;
  }

  /**
   * Creates an ArrayList on first use, so appending to an unset list does not fail, and null items
   * are appended like any other. If kkms was set to a list that rejects add, such as a Guava
   * ImmutableList, this throws UnsupportedOperationException.
   */
  public ShiftCashInfo addKkmsItem(KKMShift kkmsItem) {
    if (this.kkms == null) {
      this.kkms = Lists.newArrayList();
    }
    this.kkms.add(kkmsItem);
    return this;
  }

  public ShiftCashInfo mode(String mode) {
    this.mode = mode;
    return this;
  }


  public List<KKMShift> getKkms() {
    return kkms;
  }

  public String getMode() {
    return mode;
  }

  public void setKkms(final List<KKMShift> kkms) {
    this.kkms = kkms;
  }

  public void setMode(final String mode) {
    this.mode = mode;
  }

  @java.lang.Override
  public String toString() {
    return "ShiftCashInfo(kkms=" + getKkms() + ", mode=" + getMode() + ")";
  }

  @java.lang.Override
  public boolean equals(final java.lang.Object o) {
    if (o == this) return true;
    if (!(o instanceof ShiftCashInfo)) return false;
    final ShiftCashInfo other = (ShiftCashInfo) o;
    if (!other.canEqual((java.lang.Object) this)) return false;
    final java.lang.Object this$kkms = this.getKkms();
    final java.lang.Object other$kkms = other.getKkms();
    // List equality compares elements pairwise in order, so the same entries in another order are
    // unequal, and an empty list is not equal to null.
    if (this$kkms == null ? other$kkms != null : !this$kkms.equals(other$kkms)) return false;
    final java.lang.Object this$mode = this.getMode();
    final java.lang.Object other$mode = other.getMode();
    if (this$mode == null ? other$mode != null : !this$mode.equals(other$mode)) return false;
    return true;
  }

  protected boolean canEqual(final java.lang.Object other) {
    return other instanceof ShiftCashInfo;
  }

  @java.lang.Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final java.lang.Object $kkms = this.getKkms();
    // The list's hash is computed from its elements, so adding an item changes this object's hash.
    result = result * PRIME + ($kkms == null ? 43 : $kkms.hashCode());
    final java.lang.Object $mode = this.getMode();
    result = result * PRIME + ($mode == null ? 43 : $mode.hashCode());
    return result;
  }
}
