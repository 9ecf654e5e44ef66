/*
 * Holds one payment entry as a mutable bean with nine nullable fields. Each field can be written
 * through a chaining method that returns this or through a plain setter, and is read through a
 * getter. Jackson binds JSON to it through the get/set pairs, while the Schema and
 * ApiModelProperty annotations only feed API documentation. equals, canEqual and hashCode give
 * value semantics over all nine fields, so instances can be set members or map keys as long as
 * they are not changed while stored.
 */
package su.obvaza.sales.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

/**
 * Unknown JSON properties are skipped during deserialization instead of raising an error, so extra
 * fields in an incoming payload do not stop parsing.
 */
@Schema(description = "Оплаты")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Payments {

    /**
     * The explicit null initializers match Java's default for reference fields, so mtime, cardNum,
     * valCode and additionalData, which have none, also start out null.
     */
    @Schema
    @ApiModelProperty("Магазин")
    private String shopCode = null;
    @Schema
    @ApiModelProperty("Касса")
    private String cashCode = null;
    /**
     * Jackson applies this field annotation to the whole mtime property, so reading and writing
     * through getMtime/setMtime use three-digit milliseconds and an offset in the Z form, a sign
     * and four digits such as +0300.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Дата/время")
    private OffsetDateTime mtime;
    @Schema
    @ApiModelProperty("Чек")
    private Integer checkNum = null;
    @Schema
    @ApiModelProperty("№ по оплатам в чеке")
    private Integer rowNumber = null;
    /**
     * Kept as BigDecimal so amounts are exact; its equals and hashCode depend on scale, which
     * matters for the comparison in equals below.
     */
    @Schema
    @Valid
    @ApiModelProperty("Сумма оплаты")
    private BigDecimal sumb = null;
    @Schema
    @ApiModelProperty("№ банковской карты")
    private String cardNum;
    @Schema
    @ApiModelProperty("Код оплаты")
    private Integer valCode;
    @Schema
    @ApiModelProperty("Данные банковской транзакции")
    private String additionalData;

    /**
     * Immutable and empty: Guava's ImmutableSet.of() with no arguments yields a set whose add
     * throws UnsupportedOperationException, so no field names can be registered here at run time.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(

    );

    /**
     * Chaining setter that assigns the same field as setShopCode and returns this, so several
     * fields fit in one expression, e.g. new Payments().shopCode(s).cashCode(c).checkNum(n); every
     * fluent method below follows the same rule.
     */
    public Payments shopCode(String shopCode) {
        this.shopCode = shopCode;
        return this;
    }

    public Payments cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    public Payments mtime(OffsetDateTime mtime) {
        this.mtime = mtime;
        return this;
    }

    public Payments checkNum(Integer checkNum) {
        this.checkNum = checkNum;
        return this;
    }

    public Payments rowNumber(Integer rowNumber) {
        this.rowNumber = rowNumber;
        return this;
    }

    public Payments sumb(BigDecimal sumb) {
        this.sumb = sumb;
        return this;
    }

    public Payments cardNum(String cardNum) {
        this.cardNum = cardNum;
        return this;
    }

    public Payments valCode(Integer valCode) {
        this.valCode = valCode;
        return this;
    }

    public Payments additionalData(String additionalData) {
        this.additionalData = additionalData;
        return this;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getCashCode() {
        return cashCode;
    }

    public OffsetDateTime getMtime() {
        return mtime;
    }

    public Integer getCheckNum() {
        return checkNum;
    }

    public Integer getRowNumber() {
        return rowNumber;
    }

    public BigDecimal getSumb() {
        return sumb;
    }

    public String getCardNum() {
        return cardNum;
    }

    public Integer getValCode() {
        return valCode;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    /**
     * Jackson's default bean detection uses these set-prefixed methods on input; the chaining
     * methods above lack the prefix and are not picked up as setters.
     */
    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setCashCode(String cashCode) {
        this.cashCode = cashCode;
    }

    public void setMtime(OffsetDateTime mtime) {
        this.mtime = mtime;
    }

    public void setCheckNum(Integer checkNum) {
        this.checkNum = checkNum;
    }

    public void setRowNumber(Integer rowNumber) {
        this.rowNumber = rowNumber;
    }

    public void setSumb(BigDecimal sumb) {
        this.sumb = sumb;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setValCode(Integer valCode) {
        this.valCode = valCode;
    }

    public void setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
    }

    /**
     * Prints every field in declaration order through the getters; a null field appears as the
     * text null, and mtime uses OffsetDateTime.toString rather than the JSON pattern.
     */
    public String toString() {
        return "Payments(shopCode=" + this.getShopCode() + ", cashCode=" + this.getCashCode() + ", mtime=" + this.getMtime() + ", checkNum=" + this.getCheckNum() + ", rowNumber=" + this.getRowNumber() + ", sumb=" + this.getSumb() + ", cardNum=" + this.getCardNum() + ", valCode=" + this.getValCode() + ", additionalData=" + this.getAdditionalData() + ")";
    }

    /**
     * Compares all nine fields in declaration order and returns false at the first mismatch; two
     * nulls count as equal, and a null against a value does not.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof Payments)) {
            return false;
        } else {
            Payments other = (Payments) o;
            // Asks the other object whether it accepts this one, so a subclass that overrides
            // canEqual can refuse equality with a plain Payments and keep equals symmetric.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$shopCode = this.getShopCode();
                Object other$shopCode = other.getShopCode();
                if (this$shopCode == null) {
                    if (other$shopCode != null) {
                        return false;
                    }
                } else if (!this$shopCode.equals(other$shopCode)) {
                    return false;
                }

                Object this$cashCode = this.getCashCode();
                Object other$cashCode = other.getCashCode();
                if (this$cashCode == null) {
                    if (other$cashCode != null) {
                        return false;
                    }
                } else if (!this$cashCode.equals(other$cashCode)) {
                    return false;
                }

                // OffsetDateTime.equals compares both the local date-time and the offset, so the
                // same instant written with +0000 and with +0300 makes two payments unequal.
                Object this$mtime = this.getMtime();
                Object other$mtime = other.getMtime();
                if (this$mtime == null) {
                    if (other$mtime != null) {
                        return false;
                    }
                } else if (!this$mtime.equals(other$mtime)) {
                    return false;
                }

                Object this$checkNum = this.getCheckNum();
                Object other$checkNum = other.getCheckNum();
                if (this$checkNum == null) {
                    if (other$checkNum != null) {
                        return false;
                    }
                } else if (!this$checkNum.equals(other$checkNum)) {
                    return false;
                }

                // A labeled block doing the same null-safe test as the other fields: breaking out
                // means the values match, and falling through to the return means they differ.
                rowNumberCheck:
                {
                    Object this$rowNumber = this.getRowNumber();
                    Object other$rowNumber = other.getRowNumber();
                    if (this$rowNumber == null) {
                        if (other$rowNumber == null) {
                            break rowNumberCheck;
                        }
                    } else if (this$rowNumber.equals(other$rowNumber)) {
                        break rowNumberCheck;
                    }

                    return false;
                }

                // BigDecimal.equals also compares scale, so sums of 10.0 and 10.00 make two
                // payments unequal even though compareTo treats them as the same.
                Object this$sumb = this.getSumb();
                Object other$sumb = other.getSumb();
                if (this$sumb == null) {
                    if (other$sumb != null) {
                        return false;
                    }
                } else if (!this$sumb.equals(other$sumb)) {
                    return false;
                }

                Object this$cardNum = this.getCardNum();
                Object other$cardNum = other.getCardNum();
                if (this$cardNum == null) {
                    if (other$cardNum != null) {
                        return false;
                    }
                } else if (!this$cardNum.equals(other$cardNum)) {
                    return false;
                }

                // Same labeled-block form as rowNumber: both null or equal values break out, and
                // anything else reaches return false.
                valCodeCheck:
                {
                    Object this$valCode = this.getValCode();
                    Object other$valCode = other.getValCode();
                    if (this$valCode == null) {
                        if (other$valCode == null) {
                            break valCodeCheck;
                        }
                    } else if (this$valCode.equals(other$valCode)) {
                        break valCodeCheck;
                    }

                    return false;
                }

                Object this$additionalData = this.getAdditionalData();
                Object other$additionalData = other.getAdditionalData();
                if (this$additionalData == null) {
                    if (other$additionalData != null) {
                        return false;
                    }
                } else if (!this$additionalData.equals(other$additionalData)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * Returns true for Payments and its subclasses; equals calls it on the other operand, not on
     * this.
     */
    protected boolean canEqual(Object other) {
        return other instanceof Payments;
    }

    /**
     * Folds the same nine fields that equals compares, in the same order, so equal objects get
     * equal hashes; int overflow simply wraps around.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $shopCode = this.getShopCode();
        // A null field adds 43 instead of a hash. With every field null, the value goes from 1 to
        // 1*59+43 = 102 after shopCode, then 102*59+43 = 6061 after cashCode, and so on.
        result = result * PRIME + ($shopCode == null ? 43 : $shopCode.hashCode());
        Object $cashCode = this.getCashCode();
        result = result * PRIME + ($cashCode == null ? 43 : $cashCode.hashCode());
        Object $mtime = this.getMtime();
        result = result * PRIME + ($mtime == null ? 43 : $mtime.hashCode());
        Object $checkNum = this.getCheckNum();
        result = result * PRIME + ($checkNum == null ? 43 : $checkNum.hashCode());
        Object $rowNumber = this.getRowNumber();
        result = result * PRIME + ($rowNumber == null ? 43 : $rowNumber.hashCode());
        Object $sumb = this.getSumb();
        // BigDecimal.hashCode, like its equals, differs for 10.0 and 10.00, which keeps hashCode
        // consistent with equals.
        result = result * PRIME + ($sumb == null ? 43 : $sumb.hashCode());
        Object $cardNum = this.getCardNum();
        result = result * PRIME + ($cardNum == null ? 43 : $cardNum.hashCode());
        Object $valCode = this.getValCode();
        result = result * PRIME + ($valCode == null ? 43 : $valCode.hashCode());
        Object $additionalData = this.getAdditionalData();
        result = result * PRIME + ($additionalData == null ? 43 : $additionalData.hashCode());
        return result;
    }
}
