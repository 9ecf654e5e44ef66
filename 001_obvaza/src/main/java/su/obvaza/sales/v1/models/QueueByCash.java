/*
 * Holds five nullable fields, cashCode, shopCode, clusterId, averageAmount and dateTime, as a
 * mutable bean with getters, plain setters and chaining setters that return this. Jackson binds
 * JSON through the get/set pairs, skips unknown properties, and reads and writes dateTime with a
 * fixed pattern of milliseconds plus offset. equals, canEqual and hashCode give value semantics
 * over all five fields, in declaration order.
 */
package su.obvaza.sales.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

/**
 * ignoreUnknown lets a payload carry properties this class lacks without failing deserialization.
 */
@Schema(description = "Очереди по кассам")
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueueByCash  {

    /**
     * The explicit null initializers equal Java's default, so clusterId and dateTime, which have
     * none, start out null just the same.
     */
    @Schema
    @ApiModelProperty("Код кассы")
    private String cashCode = null;
    @Schema
    @ApiModelProperty("Код магазина")
    private String shopCode = null;
    @Schema
    @ApiModelProperty("Идентфиикационный код кластера")
    private String clusterId;
    @Schema
    @ApiModelProperty("Среднее количество за интервал времени")
    private Integer averageAmount = null;
    /**
     * Jackson merges this field annotation into the dateTime property, so getDateTime and
     * setDateTime use three-digit milliseconds and an offset such as +0300 in JSON.
     */
    @Schema
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Отчетные дата и время")
    private OffsetDateTime dateTime;

    /**
     * Guava's no-argument ImmutableSet.of() gives an empty set whose add throws
     * UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(

    );

    /**
     * Код кассы
     * @return cashCode
    */
    public String getCashCode() {
        return cashCode;
    }

    public void setCashCode(String cashCode) {
        this.cashCode = cashCode;
    }

    /**
     * Writes the same field as setCashCode but returns this for chaining; shopCode, clusterId,
     * averageAmount and dateTime have matching pairs below.
     */
    public QueueByCash cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    /**
     * Код магазина
     * @return shopCode
    */
    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public QueueByCash shopCode(String shopCode) {
        this.shopCode = shopCode;
        return this;
    }

    /**
     * Идентфикационный код кластера
     * @return clusterId
     */
    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public QueueByCash clusterId(String clusterId) {
        this.clusterId = clusterId;
        return this;
    }

    /**
     * Среднее количество за интервал времени
     * @return averageAmount
    */
    public Integer getAverageAmount() {
        return averageAmount;
    }

    public void setAverageAmount(Integer averageAmount) {
        this.averageAmount = averageAmount;
    }

    public QueueByCash averageAmount(Integer averageAmount) {
        this.averageAmount = averageAmount;
        return this;
    }

    /**
     * Отчетные дата и время
     * @return dateTime
    */
    public OffsetDateTime getDateTime() {
        return dateTime;
    }

    /**
     * Jackson ties this method to the dateTime property by its name, not by its parameter name, so
     * the pattern above applies here too.
     */
    public void setDateTime(OffsetDateTime timestamp) {
        this.dateTime = timestamp;
    }

    public QueueByCash dateTime(OffsetDateTime dateTime) {
        this.dateTime = dateTime;
        return this;
    }

    /**
     * Lists all five fields through the getters, printing null for unset ones; dateTime appears in
     * OffsetDateTime.toString form, not the JSON pattern.
     */
    @Override
    public String toString() {
        return "QueueByCash(cashCode=" + this.getCashCode() + ", shopCode=" + this.getShopCode() + ", clusterId=" + this.getClusterId() + ", averageAmount=" + this.getAverageAmount() + ", dateTime=" + this.getDateTime() + ")";
    }

    /**
     * Checks identity, then type, then canEqual on the other object, then each field null-safely,
     * returning false at the first difference.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof QueueByCash)) {
            return false;
        } else {
            QueueByCash other = (QueueByCash)o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$cashCode = this.getCashCode();
                Object other$cashCode = other.getCashCode();
                if (this$cashCode == null) {
                    if (other$cashCode != null) {
                        return false;
                    }
                } else if (!this$cashCode.equals(other$cashCode)) {
                    return false;
                }

                // Labeled block: a match on shopCode, both null or equal, breaks out; any other
                // case falls to return false.
                shopCodeCheck:
                {
                    Object this$shopCode = this.getShopCode();
                    Object other$shopCode = other.getShopCode();
                    if (this$shopCode == null) {
                        if (other$shopCode == null) {
                            break shopCodeCheck;
                        }
                    } else if (this$shopCode.equals(other$shopCode)) {
                        break shopCodeCheck;
                    }

                    return false;
                }

                Object this$clusterId = this.getClusterId();
                Object other$clusterId = other.getClusterId();
                if (this$clusterId == null) {
                    if (other$clusterId != null) {
                        return false;
                    }
                } else if (!this$clusterId.equals(other$clusterId)) {
                    return false;
                }

                Object this$averageAmount = this.getAverageAmount();
                Object other$averageAmount = other.getAverageAmount();
                if (this$averageAmount == null) {
                    if (other$averageAmount != null) {
                        return false;
                    }
                } else if (!this$averageAmount.equals(other$averageAmount)) {
                    return false;
                }

                // OffsetDateTime.equals compares the offset as well, so the same instant at +0000
                // and at +0300 counts as different.
                Object this$dateTime = this.getDateTime();
                Object other$dateTime = other.getDateTime();
                if (this$dateTime == null) {
                    if (other$dateTime != null) {
                        return false;
                    }
                } else if (!this$dateTime.equals(other$dateTime)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * Lets a subclass narrow equality by overriding it; equals calls it on the other operand.
     */
    protected boolean canEqual(Object other) {
        return other instanceof QueueByCash;
    }

    /**
     * Covers the same fields as equals in the same order. A null adds 43: with all fields null, 1
     * becomes 102 after cashCode and 6061 after shopCode.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $cashCode = this.getCashCode();
        result = result * PRIME + ($cashCode == null ? 43 : $cashCode.hashCode());
        Object $shopCode = this.getShopCode();
        result = result * PRIME + ($shopCode == null ? 43 : $shopCode.hashCode());
        Object $clusterId = this.getClusterId();
        result = result * PRIME + ($clusterId == null ? 43 : $clusterId.hashCode());
        Object $averageAmount = this.getAverageAmount();
        result = result * PRIME + ($averageAmount == null ? 43 : $averageAmount.hashCode());
        Object $dateTime = this.getDateTime();
        result = result * PRIME + ($dateTime == null ? 43 : $dateTime.hashCode());
        return result;
    }
}
