/*
 * Extends ServerObject with one optional ShopGroupLabel reference, which can be set by a chained
 * method or a bean setter. Equality and hashing defer to ServerObject first and then add the group
 * label. toString prints only the group label.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;

public class ShopLabel extends ServerObject {

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private ShopGroupLabel shopGroupLabel = null;

  /**
   * Unlike the empty sets in the other models here, this one names a single field, name. It is
   * stored in an unchangeable ImmutableSet shared by every ShopLabel.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of("name");

  public ShopLabel shopGroupLabel(ShopGroupLabel shopGroupLabel) {
    this.shopGroupLabel = shopGroupLabel;
    return this;
  }

  public ShopGroupLabel getShopGroupLabel() {
    return shopGroupLabel;
  }

  public void setShopGroupLabel(final ShopGroupLabel shopGroupLabel) {
    this.shopGroupLabel = shopGroupLabel;
  }

  @java.lang.Override
  public String toString() {
    // Inherited fields are left out, so two labels that differ only in ServerObject state print
    // the same text.
    return "ShopLabel(shopGroupLabel=" + getShopGroupLabel() + ")";
  }

  @java.lang.Override
  public boolean equals(final java.lang.Object o) {
    if (o == this) return true;
    if (!(o instanceof ShopLabel)) return false;
    final ShopLabel other = (ShopLabel) o;
    if (!other.canEqual((java.lang.Object) this)) return false;
    // Inherited state must also match: two labels with the same group but unequal under
    // ServerObject.equals are unequal here.
    if (!super.equals(o)) return false;
    final java.lang.Object this$shopGroupLabel = this.getShopGroupLabel();
    final java.lang.Object other$shopGroupLabel = other.getShopGroupLabel();
    if (this$shopGroupLabel == null ? other$shopGroupLabel != null : !this$shopGroupLabel.equals(other$shopGroupLabel))
      return false;
    return true;
  }

  @java.lang.Override
  protected boolean canEqual(final java.lang.Object other) {
    return other instanceof ShopLabel;
  }

  @java.lang.Override
  public int hashCode() {
    final int PRIME = 59;
    // Seeding with super.hashCode() keeps the hash in line with equals, which also checks the
    // inherited state.
    int result = super.hashCode();
    final java.lang.Object $shopGroupLabel = this.getShopGroupLabel();
    result = result * PRIME + ($shopGroupLabel == null ? 43 : $shopGroupLabel.hashCode());
    return result;
  }
}
