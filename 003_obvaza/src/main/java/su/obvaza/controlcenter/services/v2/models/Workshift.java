/*
 * Holds the fields of one work shift as a mutable model that Jackson serializes and the
 * Swagger/OpenAPI annotations describe. Each of its nine fields starts null and may stay null.
 * Each can be written through a chained method that returns the same instance or through a void
 * setter, and read through a getter, in any order. Equality and hashing first defer to
 * BaseWorkshiftModel, then compare or mix these nine fields in one fixed order.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

public class Workshift extends BaseWorkshiftModel {

  @Schema
  @ApiModelProperty(value="Идентификатор смены")
  private String workshiftId = null;

  @Schema
  @ApiModelProperty(value="Номер смены")
  private Integer shiftNum = null;

  @Schema
  @ApiModelProperty(value="Код кассы")
  private String cashCode = null;

  @Schema
  @ApiModelProperty(value="Код кассира")
  private String scode = null;

  /**
   * The pattern gives three-digit milliseconds and an offset with no colon, such as +0300. timeEnd
   * and firstCheckTime use the same pattern, so changing only one field makes the three timestamps
   * serialize differently.
   */
  @Schema
  @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty(value="Время начала работы смены")
  private OffsetDateTime timeBeg = null;

  @Schema
  @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty(value="Время окончания работы смены")
  private OffsetDateTime timeEnd = null;

  @Schema
  @ApiModelProperty(value="Код магазина")
  private String shopCode = null;

  @Schema
  @ApiModelProperty(value="Тип кассы")
  private Integer posType = null;

  /**
   * Kept apart from timeBeg because, per its description, it records the first receipt opened in
   * the shift even when that receipt did not open the shift.
   */
  @Schema
  @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty(value="Дата и время открытия первого чека в смене (в том числе и такого чека, который смену не открывает).")
  private OffsetDateTime firstCheckTime = null;

  /**
   * Empty, unmodifiable and shared by all instances; add or remove on it throws
   * UnsupportedOperationException.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * Stores the value and returns this same instance so fields can be set in one expression, as in
   * new Workshift().workshiftId(id).shiftNum(1). The chained methods below work the same way.
   */
  public Workshift workshiftId(String workshiftId) {
    this.workshiftId = workshiftId;
    return this;
  }

  public Workshift shiftNum(Integer shiftNum) {
    this.shiftNum = shiftNum;
    return this;
  }

  public Workshift cashCode(String cashCode) {
    this.cashCode = cashCode;
    return this;
  }

  public Workshift scode(String scode) {
    this.scode = scode;
    return this;
  }

  public Workshift timeBeg(OffsetDateTime timeBeg) {
    this.timeBeg = timeBeg;
    return this;
  }

  public Workshift timeEnd(OffsetDateTime timeEnd) {
    this.timeEnd = timeEnd;
    return this;
  }

  public Workshift shopCode(String shopCode) {
    this.shopCode = shopCode;
    return this;
  }

  public Workshift posType(Integer posType) {
    this.posType = posType;
    return this;
  }

  public Workshift firstCheckTime(OffsetDateTime firstCheckTime) {
    this.firstCheckTime = firstCheckTime;
    return this;
  }


  public String getWorkshiftId() {
    return workshiftId;
  }

  public Integer getShiftNum() {
    return shiftNum;
  }

  public String getCashCode() {
    return cashCode;
  }

  public String getScode() {
    return scode;
  }

  public OffsetDateTime getTimeBeg() {
    return timeBeg;
  }

  public OffsetDateTime getTimeEnd() {
    return timeEnd;
  }

  public String getShopCode() {
    return shopCode;
  }

  public Integer getPosType() {
    return posType;
  }

  public OffsetDateTime getFirstCheckTime() {
    return firstCheckTime;
  }

  /**
   * These void setters write the same fields as the chained methods, so tools that look for setXxx
   * and callers that chain end up with the same state.
   */
  public void setWorkshiftId(final String workshiftId) {
    this.workshiftId = workshiftId;
  }

  public void setShiftNum(final Integer shiftNum) {
    this.shiftNum = shiftNum;
  }

  public void setCashCode(final String cashCode) {
    this.cashCode = cashCode;
  }

  public void setScode(final String scode) {
    this.scode = scode;
  }

  public void setTimeBeg(final OffsetDateTime timeBeg) {
    this.timeBeg = timeBeg;
  }

  public void setTimeEnd(final OffsetDateTime timeEnd) {
    this.timeEnd = timeEnd;
  }

  public void setShopCode(final String shopCode) {
    this.shopCode = shopCode;
  }

  public void setPosType(final Integer posType) {
    this.posType = posType;
  }

  public void setFirstCheckTime(final OffsetDateTime firstCheckTime) {
    this.firstCheckTime = firstCheckTime;
  }

  /**
   * Built only from this class's getters, so any state held in BaseWorkshiftModel is not printed.
   * Timestamps print through OffsetDateTime.toString, not the JSON pattern.
   */
  @Override
  public String toString() {
    return "Workshift(workshiftId=" + this.getWorkshiftId() + ", shiftNum=" + this.getShiftNum() + ", cashCode=" + this.getCashCode() + ", scode=" + this.getScode() + ", timeBeg=" + this.getTimeBeg() + ", timeEnd=" + this.getTimeEnd() + ", shopCode=" + this.getShopCode() + ", posType=" + this.getPosType() + ", firstCheckTime=" + this.getFirstCheckTime() + ")";
  }

  /**
   * Equal only when the other object passes canEqual, the base equality holds and all nine fields
   * match pairwise, where two nulls match. OffsetDateTime.equals also compares offsets, so one
   * instant written with +0300 and with +0000 is unequal.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof Workshift)) return false;
    final Workshift other = (Workshift) o;
    // Asks the other object, so a subclass that overrides canEqual to refuse plain Workshift
    // instances makes this call return false.
    if (!other.canEqual((Object) this)) return false;
    if (!super.equals(o)) return false;
    final Object this$workshiftId = this.getWorkshiftId();
    final Object other$workshiftId = other.getWorkshiftId();
    if (this$workshiftId == null ? other$workshiftId != null : !this$workshiftId.equals(other$workshiftId)) return false;
    final Object this$shiftNum = this.getShiftNum();
    final Object other$shiftNum = other.getShiftNum();
    if (this$shiftNum == null ? other$shiftNum != null : !this$shiftNum.equals(other$shiftNum)) return false;
    final Object this$cashCode = this.getCashCode();
    final Object other$cashCode = other.getCashCode();
    if (this$cashCode == null ? other$cashCode != null : !this$cashCode.equals(other$cashCode)) return false;
    final Object this$scode = this.getScode();
    final Object other$scode = other.getScode();
    if (this$scode == null ? other$scode != null : !this$scode.equals(other$scode)) return false;
    final Object this$timeBeg = this.getTimeBeg();
    final Object other$timeBeg = other.getTimeBeg();
    if (this$timeBeg == null ? other$timeBeg != null : !this$timeBeg.equals(other$timeBeg)) return false;
    final Object this$timeEnd = this.getTimeEnd();
    final Object other$timeEnd = other.getTimeEnd();
    if (this$timeEnd == null ? other$timeEnd != null : !this$timeEnd.equals(other$timeEnd)) return false;
    final Object this$shopCode = this.getShopCode();
    final Object other$shopCode = other.getShopCode();
    if (this$shopCode == null ? other$shopCode != null : !this$shopCode.equals(other$shopCode)) return false;
    final Object this$posType = this.getPosType();
    final Object other$posType = other.getPosType();
    if (this$posType == null ? other$posType != null : !this$posType.equals(other$posType)) return false;
    final Object this$firstCheckTime = this.getFirstCheckTime();
    final Object other$firstCheckTime = other.getFirstCheckTime();
    if (this$firstCheckTime == null ? other$firstCheckTime != null : !this$firstCheckTime.equals(other$firstCheckTime)) return false;
    return true;
  }

  /**
   * Lets only Workshift and its subclasses pass the check made from equals.
   */
  @Override
  protected boolean canEqual(final Object other) {
    return other instanceof Workshift;
  }

  /**
   * Starts from super.hashCode and then, in the same field order as equals, multiplies by 59 and
   * adds the field's hash, or 43 for null; int overflow wraps. It uses the fields equals compares
   * plus the base result, so equal objects hash alike if the base class keeps the same rule.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = super.hashCode();
    final Object $workshiftId = this.getWorkshiftId();
    result = result * PRIME + ($workshiftId == null ? 43 : $workshiftId.hashCode());
    final Object $shiftNum = this.getShiftNum();
    result = result * PRIME + ($shiftNum == null ? 43 : $shiftNum.hashCode());
    final Object $cashCode = this.getCashCode();
    result = result * PRIME + ($cashCode == null ? 43 : $cashCode.hashCode());
    final Object $scode = this.getScode();
    result = result * PRIME + ($scode == null ? 43 : $scode.hashCode());
    final Object $timeBeg = this.getTimeBeg();
    result = result * PRIME + ($timeBeg == null ? 43 : $timeBeg.hashCode());
    final Object $timeEnd = this.getTimeEnd();
    result = result * PRIME + ($timeEnd == null ? 43 : $timeEnd.hashCode());
    final Object $shopCode = this.getShopCode();
    result = result * PRIME + ($shopCode == null ? 43 : $shopCode.hashCode());
    final Object $posType = this.getPosType();
    result = result * PRIME + ($posType == null ? 43 : $posType.hashCode());
    final Object $firstCheckTime = this.getFirstCheckTime();
    result = result * PRIME + ($firstCheckTime == null ? 43 : $firstCheckTime.hashCode());
    return result;
  }
}
