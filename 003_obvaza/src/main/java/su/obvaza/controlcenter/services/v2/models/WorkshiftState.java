/*
 * Gathers the state of a shift session into one mutable response model: whether the shift may be
 * closed, nested cash, shift and user models, a context string and an error text. Every field
 * starts null and is set through a chained method that returns this, or through a void setter, in
 * any order. Equality and hashing cover all six fields and rely on the nested models' own equals
 * and hashCode.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;

public class WorkshiftState {

  /**
   * A Boolean, not a boolean, so it has three states: true, false, and null when unset. A call
   * such as if (getCanCloseShift()) throws NullPointerException when it unboxes a null.
   */
  @Schema
  @ApiModelProperty(value="флаг возможности закрытия смены")
  private Boolean canCloseShift = null;

  @Schema
  @Valid
  @ApiModelProperty(value="")
  private ShiftCashInfo cashInfo = null;

  @Schema
  @Valid
  @ApiModelProperty(value="")
  private Shift shift = null;

  @Schema
  @Valid
  @ApiModelProperty(value="")
  private ShiftUser user = null;

  /**
   * Free text. Its description lists values such as registration or receiptview, but nothing here
   * checks it against a fixed set.
   */
  @Schema
  @ApiModelProperty(value="текущий контекст (registration, receiptview, receiptforming и т.д.)")
  private String context = null;

  @Schema
  @ApiModelProperty(value="текст ошибки")
  private String error = null;

  /**
   * Empty and unmodifiable; any attempt to add entries throws UnsupportedOperationException.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * Chained form of setCanCloseShift: it stores the value and returns this, so the whole state can
   * be built in one expression. The methods that follow work the same way.
   */
  public WorkshiftState canCloseShift(Boolean canCloseShift) {
    this.canCloseShift = canCloseShift;
    return this;
  }

  public WorkshiftState cashInfo(ShiftCashInfo cashInfo) {
    this.cashInfo = cashInfo;
    return this;
  }

  public WorkshiftState shift(Shift shift) {
    this.shift = shift;
    return this;
  }

  public WorkshiftState user(ShiftUser user) {
    this.user = user;
    return this;
  }

  public WorkshiftState context(String context) {
    this.context = context;
    return this;
  }

  public WorkshiftState error(String error) {
    this.error = error;
    return this;
  }


  public Boolean getCanCloseShift() {
    return canCloseShift;
  }

  public ShiftCashInfo getCashInfo() {
    return cashInfo;
  }

  public Shift getShift() {
    return shift;
  }

  public ShiftUser getUser() {
    return user;
  }

  public String getContext() {
    return context;
  }

  public String getError() {
    return error;
  }

  public void setCanCloseShift(final Boolean canCloseShift) {
    this.canCloseShift = canCloseShift;
  }

  public void setCashInfo(final ShiftCashInfo cashInfo) {
    this.cashInfo = cashInfo;
  }

  public void setShift(final Shift shift) {
    this.shift = shift;
  }

  public void setUser(final ShiftUser user) {
    this.user = user;
  }

  public void setContext(final String context) {
    this.context = context;
  }

  public void setError(final String error) {
    this.error = error;
  }

  /**
   * Embeds the toString output of cashInfo, shift and user, so the text is only as detailed as
   * those classes make it.
   */
  @Override
  public String toString() {
    return "WorkshiftState(canCloseShift=" + this.getCanCloseShift() + ", cashInfo=" + this.getCashInfo() + ", shift=" + this.getShift() + ", user=" + this.getUser() + ", context=" + this.getContext() + ", error=" + this.getError() + ")";
  }

  /**
   * There is no superclass check, since the class extends Object directly. Nested models count as
   * equal only when their own equals agrees, and two nulls match.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof WorkshiftState)) return false;
    final WorkshiftState other = (WorkshiftState) o;
    if (!other.canEqual((Object) this)) return false;
    final Object this$canCloseShift = this.getCanCloseShift();
    final Object other$canCloseShift = other.getCanCloseShift();
    if (this$canCloseShift == null ? other$canCloseShift != null : !this$canCloseShift.equals(other$canCloseShift)) return false;
    final Object this$cashInfo = this.getCashInfo();
    final Object other$cashInfo = other.getCashInfo();
    if (this$cashInfo == null ? other$cashInfo != null : !this$cashInfo.equals(other$cashInfo)) return false;
    final Object this$shift = this.getShift();
    final Object other$shift = other.getShift();
    if (this$shift == null ? other$shift != null : !this$shift.equals(other$shift)) return false;
    final Object this$user = this.getUser();
    final Object other$user = other.getUser();
    if (this$user == null ? other$user != null : !this$user.equals(other$user)) return false;
    final Object this$context = this.getContext();
    final Object other$context = other.getContext();
    if (this$context == null ? other$context != null : !this$context.equals(other$context)) return false;
    final Object this$error = this.getError();
    final Object other$error = other.getError();
    if (this$error == null ? other$error != null : !this$error.equals(other$error)) return false;
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof WorkshiftState;
  }

  /**
   * Starts at 1, then for each field multiplies by 59 and adds its hash, or 43 for null. With all
   * six fields null the steps give 102, 6061, 357642, 21100921, 1244954382, then 73452308581,
   * which wraps in int to 437864549.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $canCloseShift = this.getCanCloseShift();
    result = result * PRIME + ($canCloseShift == null ? 43 : $canCloseShift.hashCode());
    final Object $cashInfo = this.getCashInfo();
    result = result * PRIME + ($cashInfo == null ? 43 : $cashInfo.hashCode());
    final Object $shift = this.getShift();
    result = result * PRIME + ($shift == null ? 43 : $shift.hashCode());
    final Object $user = this.getUser();
    result = result * PRIME + ($user == null ? 43 : $user.hashCode());
    final Object $context = this.getContext();
    result = result * PRIME + ($context == null ? 43 : $context.hashCode());
    final Object $error = this.getError();
    result = result * PRIME + ($error == null ? 43 : $error.hashCode());
    return result;
  }
}
