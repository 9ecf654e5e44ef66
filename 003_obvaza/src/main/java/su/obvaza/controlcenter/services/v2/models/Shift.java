/*
 * Holds the figures and status of one shift as a mutable bean whose sixteen fields all start as
 * null. Each field can be written either by a fluent method named after it, which stores the value
 * and returns the same object for chaining, or by the matching void setter. Both write the same
 * field, so the last call wins. The getters feed toString, equals and hashCode, and all three
 * cover every field. Two shifts are therefore equal exactly when each pair of fields is equal or
 * both are null.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

/**
 * Информация по смене
 */

public class Shift   {

  /**
   * Every field starts as null, so a fresh Shift reports null for any value never set, rather than
   * zero or an empty string.
   */
  @Schema
  @ApiModelProperty(value = "код кассы")
  private String cashCode = null;
  /**
   * Typed as Object, so any value is accepted as is. Equality then depends on that value's own
   * equals: 3 held as an Integer is not equal to 3 held as a Long.
   */
  @Schema
  @ApiModelProperty(value = "количество возвратов")
  private Object countBack = null;
  @Schema
  @ApiModelProperty(value = "количество внесений")
  private Object countMoneyIn = null;
  @Schema
  @ApiModelProperty(value = "количество выемов")
  private Object countMoneyOut = null;
  /**
   * As with the other count fields, no range or sign is enforced, so a negative count is stored as
   * given.
   */
  @Schema
  @ApiModelProperty(value = "количество продаж")
  private Object countSale = null;
  /**
   * Times are plain strings with no parsing, so sorting or comparing them depends on the text
   * format the caller supplies. The same instant written in two formats makes two shifts unequal.
   */
  @Schema
  @ApiModelProperty(value = "дата и время первого чека в смене")
  private String firstchecktime = null;
  /**
   * Being a boxed Integer, it can be null, so code that unboxes getShift() must check first or it
   * gets a NullPointerException.
   */
  @Schema
  @ApiModelProperty(value = "номер смены")
  private Integer shift = null;
  @Schema
  @ApiModelProperty(value = "код магазина")
  private String shopCode = null;
  /**
   * Status and its description are independent strings; nothing here keeps them in step, so
   * setting one leaves the other unchanged.
   */
  @Schema
  @ApiModelProperty(value = "статус смены")
  private String status = null;
  @Schema
  @ApiModelProperty(value = "описание статуса смены")
  private String statusDescription = null;
  /**
   * Amounts are kept as strings, so no rounding happens here, and "10.0" and "10.00" stay distinct
   * under equals and hashCode.
   */
  @Schema
  @ApiModelProperty(value = "сумма возвратов")
  private String sumBack = null;
  @Schema
  @ApiModelProperty(value = "сумма внесений")
  private String sumMoneyIn = null;
  @Schema
  @ApiModelProperty(value = "сумма выемов")
  private String sumMoneyOut = null;
  @Schema
  @ApiModelProperty(value = "сумма продаж")
  private String sumSale = null;
  @Schema
  @ApiModelProperty(value = "дата и время открытия смены")
  private String timeBeg = null;
  @Schema
  @ApiModelProperty(value = "дата и время закрытия смены")
  private String timeEnd = null;

  /**
   * This set is empty and shared by all Shift instances. Being a Guava ImmutableSet, it cannot
   * change at runtime, and any add throws UnsupportedOperationException.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();


  /**
   * Writes the same field as setCashCode but returns this, so calls such as new
   * Shift().cashCode(c).shift(1) can be chained. The other fluent methods below follow the same
   * pattern.
   */
  public Shift cashCode(String cashCode) {
    this.cashCode = cashCode;
    return this;
  }

  public Shift countBack(Object countBack) {
    this.countBack = countBack;
    return this;
  }

  public Shift countMoneyIn(Object countMoneyIn) {
    this.countMoneyIn = countMoneyIn;
    return this;
  }

  public Shift countMoneyOut(Object countMoneyOut) {
    this.countMoneyOut = countMoneyOut;
    return this;
  }

  public Shift countSale(Object countSale) {
    this.countSale = countSale;
    return this;
  }

  public Shift firstchecktime(String firstchecktime) {
    this.firstchecktime = firstchecktime;
    return this;
  }

  /**
   * Passing null clears the number, after which getShift returns null, not zero.
   */
  public Shift shift(Integer shift) {
    this.shift = shift;
    return this;
  }

  public Shift shopCode(String shopCode) {
    this.shopCode = shopCode;
    return this;
  }

  public Shift status(String status) {
    this.status = status;
    return this;
  }

  public Shift statusDescription(String statusDescription) {
    this.statusDescription = statusDescription;
    return this;
  }

  public Shift sumBack(String sumBack) {
    this.sumBack = sumBack;
    return this;
  }

  public Shift sumMoneyIn(String sumMoneyIn) {
    this.sumMoneyIn = sumMoneyIn;
    return this;
  }

  public Shift sumMoneyOut(String sumMoneyOut) {
    this.sumMoneyOut = sumMoneyOut;
    return this;
  }

  public Shift sumSale(String sumSale) {
    this.sumSale = sumSale;
    return this;
  }

  public Shift timeBeg(String timeBeg) {
    this.timeBeg = timeBeg;
    return this;
  }

  public Shift timeEnd(String timeEnd) {
    this.timeEnd = timeEnd;
    return this;
  }


  /**
   * Getters return the stored reference directly. toString, equals and hashCode read fields only
   * through these getters, so overriding a getter in a subclass changes their results too.
   */
  public String getCashCode() {
    return cashCode;
  }

  public Object getCountBack() {
    return countBack;
  }

  public Object getCountMoneyIn() {
    return countMoneyIn;
  }

  public Object getCountMoneyOut() {
    return countMoneyOut;
  }

  public Object getCountSale() {
    return countSale;
  }

  public String getFirstchecktime() {
    return firstchecktime;
  }

  public Integer getShift() {
    return shift;
  }

  public String getShopCode() {
    return shopCode;
  }

  public String getStatus() {
    return status;
  }

  public String getStatusDescription() {
    return statusDescription;
  }

  public String getSumBack() {
    return sumBack;
  }

  public String getSumMoneyIn() {
    return sumMoneyIn;
  }

  public String getSumMoneyOut() {
    return sumMoneyOut;
  }

  public String getSumSale() {
    return sumSale;
  }

  public String getTimeBeg() {
    return timeBeg;
  }

  public String getTimeEnd() {
    return timeEnd;
  }

  /**
   * Bean-style counterparts of the fluent methods: each writes exactly the field its fluent twin
   * writes, with no check or conversion.
   */
  public void setCashCode(final String cashCode) {
    this.cashCode = cashCode;
  }

  public void setCountBack(final Object countBack) {
    this.countBack = countBack;
  }

  public void setCountMoneyIn(final Object countMoneyIn) {
    this.countMoneyIn = countMoneyIn;
  }

  public void setCountMoneyOut(final Object countMoneyOut) {
    this.countMoneyOut = countMoneyOut;
  }

  public void setCountSale(final Object countSale) {
    this.countSale = countSale;
  }

  public void setFirstchecktime(final String firstchecktime) {
    this.firstchecktime = firstchecktime;
  }

  public void setShift(final Integer shift) {
    this.shift = shift;
  }

  public void setShopCode(final String shopCode) {
    this.shopCode = shopCode;
  }

  public void setStatus(final String status) {
    this.status = status;
  }

  public void setStatusDescription(final String statusDescription) {
    this.statusDescription = statusDescription;
  }

  public void setSumBack(final String sumBack) {
    this.sumBack = sumBack;
  }

  public void setSumMoneyIn(final String sumMoneyIn) {
    this.sumMoneyIn = sumMoneyIn;
  }

  public void setSumMoneyOut(final String sumMoneyOut) {
    this.sumMoneyOut = sumMoneyOut;
  }

  public void setSumSale(final String sumSale) {
    this.sumSale = sumSale;
  }

  public void setTimeBeg(final String timeBeg) {
    this.timeBeg = timeBeg;
  }

  public void setTimeEnd(final String timeEnd) {
    this.timeEnd = timeEnd;
  }

  @java.lang.Override
  public String toString() {
    // Fields print in declaration order, and a null field prints as the word null, so an empty
    // Shift shows every name followed by =null.
    return "Shift(cashCode=" + getCashCode() + ", countBack=" + getCountBack() + ", countMoneyIn=" + getCountMoneyIn() + ", countMoneyOut=" + getCountMoneyOut() + ", countSale=" + getCountSale() + ", firstchecktime=" + getFirstchecktime() + ", shift=" + getShift() + ", shopCode=" + getShopCode() + ", status=" + getStatus() + ", statusDescription=" + getStatusDescription() + ", sumBack=" + getSumBack() + ", sumMoneyIn=" + getSumMoneyIn() + ", sumMoneyOut=" + getSumMoneyOut() + ", sumSale=" + getSumSale() + ", timeBeg=" + getTimeBeg() + ", timeEnd=" + getTimeEnd() + ")";
  }

  /**
   * Compares the fields in declaration order and returns false at the first mismatch.
   */
  @java.lang.Override
  public boolean equals(final java.lang.Object o) {
    if (o == this) return true;
    // instanceof is false for null, so a null argument is rejected here along with any non-Shift
    // object.
    if (!(o instanceof Shift)) return false;
    final Shift other = (Shift) o;
    // Asks the other object whether it accepts this one. A subclass that narrows canEqual can
    // therefore refuse a plain Shift, and equals stays symmetric in both directions.
    if (!other.canEqual((java.lang.Object) this)) return false;
    final java.lang.Object this$cashCode = this.getCashCode();
    final java.lang.Object other$cashCode = other.getCashCode();
    // Null-safe test: if this side is null the other must be null too; otherwise the value's own
    // equals decides.
    if (this$cashCode == null ? other$cashCode != null : !this$cashCode.equals(other$cashCode)) return false;
    final java.lang.Object this$countBack = this.getCountBack();
    final java.lang.Object other$countBack = other.getCountBack();
    if (this$countBack == null ? other$countBack != null : !this$countBack.equals(other$countBack)) return false;
    final java.lang.Object this$countMoneyIn = this.getCountMoneyIn();
    final java.lang.Object other$countMoneyIn = other.getCountMoneyIn();
    if (this$countMoneyIn == null ? other$countMoneyIn != null : !this$countMoneyIn.equals(other$countMoneyIn))
      return false;
    final java.lang.Object this$countMoneyOut = this.getCountMoneyOut();
    final java.lang.Object other$countMoneyOut = other.getCountMoneyOut();
    if (this$countMoneyOut == null ? other$countMoneyOut != null : !this$countMoneyOut.equals(other$countMoneyOut))
      return false;
    final java.lang.Object this$countSale = this.getCountSale();
    final java.lang.Object other$countSale = other.getCountSale();
    if (this$countSale == null ? other$countSale != null : !this$countSale.equals(other$countSale)) return false;
    final java.lang.Object this$firstchecktime = this.getFirstchecktime();
    final java.lang.Object other$firstchecktime = other.getFirstchecktime();
    if (this$firstchecktime == null ? other$firstchecktime != null : !this$firstchecktime.equals(other$firstchecktime))
      return false;
    final java.lang.Object this$shift = this.getShift();
    final java.lang.Object other$shift = other.getShift();
    if (this$shift == null ? other$shift != null : !this$shift.equals(other$shift)) return false;
    final java.lang.Object this$shopCode = this.getShopCode();
    final java.lang.Object other$shopCode = other.getShopCode();
    if (this$shopCode == null ? other$shopCode != null : !this$shopCode.equals(other$shopCode)) return false;
    final java.lang.Object this$status = this.getStatus();
    final java.lang.Object other$status = other.getStatus();
    if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
    final java.lang.Object this$statusDescription = this.getStatusDescription();
    final java.lang.Object other$statusDescription = other.getStatusDescription();
    if (this$statusDescription == null ? other$statusDescription != null : !this$statusDescription.equals(other$statusDescription))
      return false;
    final java.lang.Object this$sumBack = this.getSumBack();
    final java.lang.Object other$sumBack = other.getSumBack();
    if (this$sumBack == null ? other$sumBack != null : !this$sumBack.equals(other$sumBack)) return false;
    final java.lang.Object this$sumMoneyIn = this.getSumMoneyIn();
    final java.lang.Object other$sumMoneyIn = other.getSumMoneyIn();
    if (this$sumMoneyIn == null ? other$sumMoneyIn != null : !this$sumMoneyIn.equals(other$sumMoneyIn)) return false;
    final java.lang.Object this$sumMoneyOut = this.getSumMoneyOut();
    final java.lang.Object other$sumMoneyOut = other.getSumMoneyOut();
    if (this$sumMoneyOut == null ? other$sumMoneyOut != null : !this$sumMoneyOut.equals(other$sumMoneyOut))
      return false;
    final java.lang.Object this$sumSale = this.getSumSale();
    final java.lang.Object other$sumSale = other.getSumSale();
    if (this$sumSale == null ? other$sumSale != null : !this$sumSale.equals(other$sumSale)) return false;
    final java.lang.Object this$timeBeg = this.getTimeBeg();
    final java.lang.Object other$timeBeg = other.getTimeBeg();
    if (this$timeBeg == null ? other$timeBeg != null : !this$timeBeg.equals(other$timeBeg)) return false;
    final java.lang.Object this$timeEnd = this.getTimeEnd();
    final java.lang.Object other$timeEnd = other.getTimeEnd();
    if (this$timeEnd == null ? other$timeEnd != null : !this$timeEnd.equals(other$timeEnd)) return false;
    return true;
  }

  /**
   * Accepts Shift and any subclass. A subclass that adds fields can override this to accept only
   * its own type, which makes it and a plain Shift unequal from either side.
   */
  protected boolean canEqual(final java.lang.Object other) {
    return other instanceof Shift;
  }

  /**
   * Built from the same sixteen fields as equals, so equal shifts always hash alike. All fields
   * are mutable, so a Shift must not be changed while it sits in a HashSet or serves as a HashMap
   * key, or it lands in the wrong bucket.
   */
  @java.lang.Override
  public int hashCode() {
    // Each step multiplies by 59 before adding the next field's hash, so field order matters, and
    // swapping two values usually changes the hash.
    final int PRIME = 59;
    int result = 1;
    final java.lang.Object $cashCode = this.getCashCode();
    // A null field adds 43 rather than 0. Starting from 1, a null cashCode gives 1 * 59 + 43 =
    // 102, and a null countBack then gives 102 * 59 + 43 = 6061. The value grows this way and
    // wraps silently on int overflow.
    result = result * PRIME + ($cashCode == null ? 43 : $cashCode.hashCode());
    final java.lang.Object $countBack = this.getCountBack();
    result = result * PRIME + ($countBack == null ? 43 : $countBack.hashCode());
    final java.lang.Object $countMoneyIn = this.getCountMoneyIn();
    result = result * PRIME + ($countMoneyIn == null ? 43 : $countMoneyIn.hashCode());
    final java.lang.Object $countMoneyOut = this.getCountMoneyOut();
    result = result * PRIME + ($countMoneyOut == null ? 43 : $countMoneyOut.hashCode());
    final java.lang.Object $countSale = this.getCountSale();
    result = result * PRIME + ($countSale == null ? 43 : $countSale.hashCode());
    final java.lang.Object $firstchecktime = this.getFirstchecktime();
    result = result * PRIME + ($firstchecktime == null ? 43 : $firstchecktime.hashCode());
    final java.lang.Object $shift = this.getShift();
    result = result * PRIME + ($shift == null ? 43 : $shift.hashCode());
    final java.lang.Object $shopCode = this.getShopCode();
    result = result * PRIME + ($shopCode == null ? 43 : $shopCode.hashCode());
    final java.lang.Object $status = this.getStatus();
    result = result * PRIME + ($status == null ? 43 : $status.hashCode());
    final java.lang.Object $statusDescription = this.getStatusDescription();
    result = result * PRIME + ($statusDescription == null ? 43 : $statusDescription.hashCode());
    final java.lang.Object $sumBack = this.getSumBack();
    result = result * PRIME + ($sumBack == null ? 43 : $sumBack.hashCode());
    final java.lang.Object $sumMoneyIn = this.getSumMoneyIn();
    result = result * PRIME + ($sumMoneyIn == null ? 43 : $sumMoneyIn.hashCode());
    final java.lang.Object $sumMoneyOut = this.getSumMoneyOut();
    result = result * PRIME + ($sumMoneyOut == null ? 43 : $sumMoneyOut.hashCode());
    final java.lang.Object $sumSale = this.getSumSale();
    result = result * PRIME + ($sumSale == null ? 43 : $sumSale.hashCode());
    final java.lang.Object $timeBeg = this.getTimeBeg();
    result = result * PRIME + ($timeBeg == null ? 43 : $timeBeg.hashCode());
    final java.lang.Object $timeEnd = this.getTimeEnd();
    result = result * PRIME + ($timeEnd == null ? 43 : $timeEnd.hashCode());
    return result;
  }
}
