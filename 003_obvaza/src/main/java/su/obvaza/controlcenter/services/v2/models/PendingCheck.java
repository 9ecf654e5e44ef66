/*
 * Describes one deferred document operation: a numeric id, the document it refers to, a status
 * object, shop and register codes, opening and closing timestamps, a boolean flag, an amount and a
 * user name. It satisfies ObjectWithId by exposing the id through getIdentifier, and
 * listUniqueFields names id as its only entry. Fields are written through chaining methods or bean
 * setters that share the same storage. The Size and Valid limits apply only when a Bean Validation
 * validator runs over the object. Equality and hashing cover all ten fields.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.Size;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

public class PendingCheck implements ObjectWithId {
  @Schema
  @ApiModelProperty(value = "Идентификатор операции")
  private Integer id = null;

  @Schema
  @ApiModelProperty(value = "Идентификатор отложенного документа")
  private String documentid = null;

  @Schema
    @Valid
  @ApiModelProperty(value = "")
  private PendingCheckStatus state = null;

  @Schema
  @Size(max = 50)
  @ApiModelProperty(value = "Код магазина")
  private String shopcode = null;

  @Schema
  @Size(max = 50)
  @ApiModelProperty(value = "Код кассы")
  private String cashcode = null;


  /**
   * The JsonFormat pattern writes three fraction digits and an offset through Z, which has the
   * form +0300 with no colon. The field itself keeps full OffsetDateTime precision.
   */
  @Schema
  @JsonFormat(pattern= "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
  @ApiModelProperty(value = "Дата и время открытия чека")
  private OffsetDateTime openDate = null;

  /**
   * Uses the same pattern as openDate. Nothing in this class requires closeDate to be later than
   * openDate, or even set when openDate is set.
   */
  @Schema
  @JsonFormat(pattern= "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
  @ApiModelProperty(value = "Дата и время открытия чека")
  private OffsetDateTime closeDate = null;

  @Schema
  @ApiModelProperty(value = "Чек полностью отменен")
  private Boolean lastState = null;

  /**
   * equals and hashCode rely on BigDecimal.equals and hashCode, which also take the scale into
   * account. Sums of 10.0 and 10.00 therefore make two otherwise identical checks unequal.
   */
  @Schema
    @Valid
  @ApiModelProperty(value = "Сумма документа")
  private BigDecimal sum = null;

  @Schema
  @Size(max = 100)
  @ApiModelProperty(value = "")
  private String username = null;

  /**
   * Chaining setters, like the bean setters below, store the argument as given, including null,
   * and return this same instance.
   */
  public PendingCheck id(Integer id) {
    this.id = id;
    return this;
  }

  /**
   * Returns the Integer id as an Object, or null while no id has been set. It reads the field
   * directly rather than calling getId, so a subclass overriding getId does not change this
   * result.
   */
  @Override
  public Object getIdentifier() {
      if(id == null)return null;
      return (Object)id;
  }

    public PendingCheck documentid(String documentid) {
    this.documentid = documentid;
    return this;
  }

  public PendingCheck state(PendingCheckStatus state) {
    this.state = state;
    return this;
  }

  public PendingCheck shopcode(String shopcode) {
    this.shopcode = shopcode;
    return this;
  }

  public PendingCheck cashcode(String cashcode) {
    this.cashcode = cashcode;
    return this;
  }

  public PendingCheck openDate(OffsetDateTime openDate) {
    this.openDate = openDate;
    return this;
  }

  public PendingCheck closeDate(OffsetDateTime closeDate) {
    this.closeDate = closeDate;
    return this;
  }

  public PendingCheck lastState(Boolean lastState) {
    this.lastState = lastState;
    return this;
  }

  public PendingCheck sum(BigDecimal sum) {
    this.sum = sum;
    return this;
  }

  public PendingCheck username(String username) {
    this.username = username;
    return this;
  }

    public Integer getId() {
        return id;
    }

    public String getDocumentid() {
        return documentid;
    }

    public PendingCheckStatus getState() {
        return state;
    }

    public String getShopcode() {
        return shopcode;
    }

    public String getCashcode() {
        return cashcode;
    }

    public OffsetDateTime getOpenDate() {
        return openDate;
    }

    public OffsetDateTime getCloseDate() {
        return closeDate;
    }

    public Boolean getLastState() {
        return lastState;
    }

    public BigDecimal getSum() {
        return sum;
    }

    public String getUsername() {
        return username;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public void setDocumentid(final String documentid) {
        this.documentid = documentid;
    }

    public void setState(final PendingCheckStatus state) {
        this.state = state;
    }

    public void setShopcode(final String shopcode) {
        this.shopcode = shopcode;
    }

    public void setCashcode(final String cashcode) {
        this.cashcode = cashcode;
    }

    public void setOpenDate(final OffsetDateTime openDate) {
        this.openDate = openDate;
    }

    public void setCloseDate(final OffsetDateTime closeDate) {
        this.closeDate = closeDate;
    }

    public void setLastState(final Boolean lastState) {
        this.lastState = lastState;
    }

    public void setSum(final BigDecimal sum) {
        this.sum = sum;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    /**
     * Prints each field through its getter. The state appears through PendingCheckStatus's own
     * toString, and the timestamps appear through OffsetDateTime's ISO-8601 toString rather than
     * the JsonFormat pattern.
     */
    public String toString() {
        return "PendingCheck(id=" + this.getId() + ", documentid=" + this.getDocumentid() + ", state=" + this.getState() + ", shopcode=" + this.getShopcode() + ", cashcode=" + this.getCashcode() + ", openDate=" + this.getOpenDate() + ", closeDate=" + this.getCloseDate() + ", lastState=" + this.getLastState() + ", sum=" + this.getSum() + ", username=" + this.getUsername() + ")";
    }

    /**
     * Returns true for the same reference and false for non-PendingCheck arguments, and defers to
     * the argument's canEqual so the relation stays symmetric with subclasses. It then compares
     * fields in declaration order, and two nulls count as equal. OffsetDateTime.equals compares
     * local time and offset, so one instant written as 12:00+03:00 and as 09:00Z does not match.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PendingCheck)) return false;
        final PendingCheck other = (PendingCheck) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$documentid = this.getDocumentid();
        final Object other$documentid = other.getDocumentid();
        if (this$documentid == null ? other$documentid != null : !this$documentid.equals(other$documentid))
            return false;
        final Object this$state = this.getState();
        final Object other$state = other.getState();
        if (this$state == null ? other$state != null : !this$state.equals(other$state)) return false;
        final Object this$shopcode = this.getShopcode();
        final Object other$shopcode = other.getShopcode();
        if (this$shopcode == null ? other$shopcode != null : !this$shopcode.equals(other$shopcode)) return false;
        final Object this$cashcode = this.getCashcode();
        final Object other$cashcode = other.getCashcode();
        if (this$cashcode == null ? other$cashcode != null : !this$cashcode.equals(other$cashcode)) return false;
        final Object this$openDate = this.getOpenDate();
        final Object other$openDate = other.getOpenDate();
        if (this$openDate == null ? other$openDate != null : !this$openDate.equals(other$openDate)) return false;
        final Object this$closeDate = this.getCloseDate();
        final Object other$closeDate = other.getCloseDate();
        if (this$closeDate == null ? other$closeDate != null : !this$closeDate.equals(other$closeDate)) return false;
        final Object this$lastState = this.getLastState();
        final Object other$lastState = other.getLastState();
        if (this$lastState == null ? other$lastState != null : !this$lastState.equals(other$lastState)) return false;
        final Object this$sum = this.getSum();
        final Object other$sum = other.getSum();
        if (this$sum == null ? other$sum != null : !this$sum.equals(other$sum)) return false;
        final Object this$username = this.getUsername();
        final Object other$username = other.getUsername();
        if (this$username == null ? other$username != null : !this$username.equals(other$username)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PendingCheck;
    }

    /**
     * Uses the same fields as equals: multiply by 59, then add the field's hash, or 43 for null.
     * With id and documentid both null, the value goes 1, then 102, then 6061. Because id is an
     * input, assigning an id after putting the object into a hash-based collection leaves it filed
     * under the old hash.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $documentid = this.getDocumentid();
        result = result * PRIME + ($documentid == null ? 43 : $documentid.hashCode());
        final Object $state = this.getState();
        result = result * PRIME + ($state == null ? 43 : $state.hashCode());
        final Object $shopcode = this.getShopcode();
        result = result * PRIME + ($shopcode == null ? 43 : $shopcode.hashCode());
        final Object $cashcode = this.getCashcode();
        result = result * PRIME + ($cashcode == null ? 43 : $cashcode.hashCode());
        final Object $openDate = this.getOpenDate();
        result = result * PRIME + ($openDate == null ? 43 : $openDate.hashCode());
        final Object $closeDate = this.getCloseDate();
        result = result * PRIME + ($closeDate == null ? 43 : $closeDate.hashCode());
        final Object $lastState = this.getLastState();
        result = result * PRIME + ($lastState == null ? 43 : $lastState.hashCode());
        final Object $sum = this.getSum();
        result = result * PRIME + ($sum == null ? 43 : $sum.hashCode());
        final Object $username = this.getUsername();
        result = result * PRIME + ($username == null ? 43 : $username.hashCode());
        return result;
    }

    /**
     * An immutable set naming id as the single unique field, the same value getIdentifier exposes.
     */
    public static final Set<String> listUniqueFields =
            ImmutableSet.of(
                    "id"
            );
}
