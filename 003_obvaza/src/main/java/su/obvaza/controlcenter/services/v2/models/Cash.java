/*
 * Holds one cash register entry in the endpoint tree as a serializable model, extending
 * ConfigurableEndpoint and marking itself with the CASH tree object type when built. Jackson
 * annotations fix the wire format of its timestamps, Bean Validation annotations give the input
 * rules, and Swagger annotations describe the fields for the API schema. Callers fill it either
 * through chainable methods that return the same instance or through plain setters. Equality and
 * hashing start from the superclass result and then take in every field declared here, the two
 * passwords included, while the text form leaves the passwords out.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

public class Cash extends ConfigurableEndpoint {
    @Schema
    @javax.validation.constraints.Pattern(regexp = "^(?! ).*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.trim}")
    @Size(max = 32)
    @ApiModelProperty(value = "")
    private String ip = null;

    /**
     * Unlike ip, this field has no format or length constraint, and there is no chainable setter
     * for it, only setTerminalId.
     */
    @Schema
    @ApiModelProperty(value = "")
    private String terminalId = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private List<ExchangeType> saleExchangeTypes = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private ExchangeStatus saleLastLoadStatus = null;

    /**
     * This pattern writes milliseconds and an offset as a sign and four digits with no colon, such
     * as "+0300". The same pattern is used for the two date fields below, so input must follow it
     * to be read.
     */
    @Schema
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "")
    private OffsetDateTime saleLastLoadDate = null;

    @Schema
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "")
    private OffsetDateTime lastDocumentDate = null;

    @Schema
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "")
    private OffsetDateTime lastShiftEndDate = null;

    @Schema
    @ApiModelProperty(value = "Уникальный идентификатор, собранный на основе оборудования, установленного на кассе")
    private String hardwareId = null;

    /**
     * The two passwords are kept out of toString but take part in equals and hashCode. Two entries
     * that differ only in a password are therefore unequal and usually hash differently.
     */
    @Schema
    @ApiModelProperty(value = "")
    private String passwordVNC = null;

    @Schema
    @ApiModelProperty(value = "")
    private String passwordSSH = null;

    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty(value = "")
    private CashType type = null;

    /**
     * Every construction path sets the inherited tree object type, so the marker does not depend
     * on the caller or on deserialized input.
     */
    public Cash() {
        setTreeObjectType(TreeObjectType.CASH);
    }

    /**
     * Returns this so calls can be chained, for example new Cash().ip(address).type(kind). Only
     * ip, saleExchangeTypes, passwordVNC, passwordSSH and type have such chainable forms.
     */
    public Cash ip(String ip) {
        this.ip = ip;
        return this;
    }


    /**
     * Keeps the caller's list object itself, not a copy. Later changes to that list show up in
     * this entry, in equals and in hashCode.
     */
    public Cash saleExchangeTypes(List<ExchangeType> saleExchangeTypes) {
        this.saleExchangeTypes = saleExchangeTypes;
        return this;
    }

    /**
     * Creates a mutable list on first use, so adding works even after the field was left null. If
     * the stored list came from a caller and does not support add, the add call throws
     * UnsupportedOperationException. Null items are appended like any other.
     */
    public Cash addSaleExchangeTypesItem(ExchangeType saleExchangeTypesItem) {
        if (this.saleExchangeTypes == null) {
            this.saleExchangeTypes = Lists.newArrayList();
        }
        this.saleExchangeTypes.add(saleExchangeTypesItem);
        return this;
    }

    public Cash passwordVNC(String passwordVNC) {
        this.passwordVNC = passwordVNC;
        return this;
    }

    public Cash passwordSSH(String passwordSSH) {
        this.passwordSSH = passwordSSH;
        return this;
    }

    public Cash type(CashType type) {
        this.type = type;
        return this;
    }

    public String getIp() {
        return ip;
    }

    public String getTerminalId() {
        return terminalId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes through it alter this entry
     * directly.
     */
    public List<ExchangeType> getSaleExchangeTypes() {
        return saleExchangeTypes;
    }

    public ExchangeStatus getSaleLastLoadStatus() {
        return saleLastLoadStatus;
    }

    public OffsetDateTime getSaleLastLoadDate() {
        return saleLastLoadDate;
    }

    public OffsetDateTime getLastDocumentDate() {
        return lastDocumentDate;
    }

    public OffsetDateTime getLastShiftEndDate() {
        return lastShiftEndDate;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public String getPasswordVNC() {
        return passwordVNC;
    }

    public String getPasswordSSH() {
        return passwordSSH;
    }

    public CashType getType() {
        return type;
    }

    public void setIp(final String ip) {
        this.ip = ip;
    }

    public void setTerminalId(final String terminalId) {
        this.terminalId = terminalId;
    }

    public void setSaleExchangeTypes(final List<ExchangeType> saleExchangeTypes) {
        this.saleExchangeTypes = saleExchangeTypes;
    }

    public void setSaleLastLoadStatus(final ExchangeStatus saleLastLoadStatus) {
        this.saleLastLoadStatus = saleLastLoadStatus;
    }

    public void setSaleLastLoadDate(final OffsetDateTime saleLastLoadDate) {
        this.saleLastLoadDate = saleLastLoadDate;
    }

    public void setLastDocumentDate(final OffsetDateTime lastDocumentDate) {
        this.lastDocumentDate = lastDocumentDate;
    }

    public void setLastShiftEndDate(final OffsetDateTime lastShiftEndDate) {
        this.lastShiftEndDate = lastShiftEndDate;
    }

    public void setHardwareId(final String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public void setPasswordVNC(final String passwordVNC) {
        this.passwordVNC = passwordVNC;
    }

    public void setPasswordSSH(final String passwordSSH) {
        this.passwordSSH = passwordSSH;
    }

    public void setType(final CashType type) {
        this.type = type;
    }

    /**
     * Prints only the fields declared in this class, but not the passwords; inherited fields do not
     * appear.
     */
    @Override
    public String toString() {
        return "Cash(ip=" + getIp() + ", terminalId=" + getTerminalId() + ", saleExchangeTypes="
                + getSaleExchangeTypes() + ", saleLastLoadStatus=" + getSaleLastLoadStatus()
                + ", saleLastLoadDate=" + getSaleLastLoadDate() + ", lastDocumentDate=" + getLastDocumentDate()
                + ", lastShiftEndDate=" + getLastShiftEndDate() + ", hardwareId=" + getHardwareId()
                + ", type=" + getType() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        // Checks run cheapest first: identity, then type, then the symmetry check, then inherited
        // state, then each field here.
        if (o == this) return true;
        if (!(o instanceof Cash)) return false;
        final Cash other = (Cash) o;
        // Asking the other object whether it accepts this one keeps equals symmetric. If a
        // subclass overrides canEqual to accept only its own type, a Cash compared with that
        // subclass is unequal in both directions.
        if (!other.canEqual((Object) this)) return false;
        // Inherited state must match before any field here is compared, so two entries with
        // identical cash fields still differ when the superclass says they do.
        if (!super.equals(o)) return false;
        final Object this$ip = this.getIp();
        final Object other$ip = other.getIp();
        // Each comparison is null-safe: two nulls count as equal, while one null and one value
        // count as different.
        if (this$ip == null ? other$ip != null : !this$ip.equals(other$ip)) return false;
        final Object this$terminalId = this.getTerminalId();
        final Object other$terminalId = other.getTerminalId();
        if (this$terminalId == null ? other$terminalId != null : !this$terminalId.equals(other$terminalId))
            return false;
        final Object this$saleExchangeTypes = this.getSaleExchangeTypes();
        final Object other$saleExchangeTypes = other.getSaleExchangeTypes();
        if (this$saleExchangeTypes == null ? other$saleExchangeTypes != null : !this$saleExchangeTypes.equals(other$saleExchangeTypes))
            return false;
        final Object this$saleLastLoadStatus = this.getSaleLastLoadStatus();
        final Object other$saleLastLoadStatus = other.getSaleLastLoadStatus();
        if (this$saleLastLoadStatus == null ? other$saleLastLoadStatus != null : !this$saleLastLoadStatus.equals(other$saleLastLoadStatus))
            return false;
        final Object this$saleLastLoadDate = this.getSaleLastLoadDate();
        final Object other$saleLastLoadDate = other.getSaleLastLoadDate();
        if (this$saleLastLoadDate == null ? other$saleLastLoadDate != null : !this$saleLastLoadDate.equals(other$saleLastLoadDate))
            return false;
        final Object this$lastDocumentDate = this.getLastDocumentDate();
        final Object other$lastDocumentDate = other.getLastDocumentDate();
        if (this$lastDocumentDate == null ? other$lastDocumentDate != null : !this$lastDocumentDate.equals(other$lastDocumentDate))
            return false;
        final Object this$lastShiftEndDate = this.getLastShiftEndDate();
        final Object other$lastShiftEndDate = other.getLastShiftEndDate();
        if (this$lastShiftEndDate == null ? other$lastShiftEndDate != null : !this$lastShiftEndDate.equals(other$lastShiftEndDate))
            return false;
        final Object this$hardwareId = this.getHardwareId();
        final Object other$hardwareId = other.getHardwareId();
        if (this$hardwareId == null ? other$hardwareId != null : !this$hardwareId.equals(other$hardwareId))
            return false;
        final Object this$passwordVNC = this.getPasswordVNC();
        final Object other$passwordVNC = other.getPasswordVNC();
        if (this$passwordVNC == null ? other$passwordVNC != null : !this$passwordVNC.equals(other$passwordVNC))
            return false;
        final Object this$passwordSSH = this.getPasswordSSH();
        final Object other$passwordSSH = other.getPasswordSSH();
        if (this$passwordSSH == null ? other$passwordSSH != null : !this$passwordSSH.equals(other$passwordSSH))
            return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        return true;
    }

    /**
     * Overridden so that subclasses can narrow which objects they agree to be equal to. equals
     * relies on it from both sides.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof Cash;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Seeding with the superclass hash keeps hashCode consistent with equals, which also
        // starts from super.equals.
        int result = super.hashCode();
        final Object $ip = this.getIp();
        // Each step multiplies by 59 and adds the field hash, or 43 for null. Starting from a
        // superclass hash of 0 with ip and terminalId null, this gives 0*59+43 = 43, then 43*59+43
        // = 2580. Overflow wraps silently in int arithmetic.
        result = result * PRIME + ($ip == null ? 43 : $ip.hashCode());
        final Object $terminalId = this.getTerminalId();
        result = result * PRIME + ($terminalId == null ? 43 : $terminalId.hashCode());
        final Object $saleExchangeTypes = this.getSaleExchangeTypes();
        result = result * PRIME + ($saleExchangeTypes == null ? 43 : $saleExchangeTypes.hashCode());
        final Object $saleLastLoadStatus = this.getSaleLastLoadStatus();
        result = result * PRIME + ($saleLastLoadStatus == null ? 43 : $saleLastLoadStatus.hashCode());
        final Object $saleLastLoadDate = this.getSaleLastLoadDate();
        result = result * PRIME + ($saleLastLoadDate == null ? 43 : $saleLastLoadDate.hashCode());
        final Object $lastDocumentDate = this.getLastDocumentDate();
        result = result * PRIME + ($lastDocumentDate == null ? 43 : $lastDocumentDate.hashCode());
        final Object $lastShiftEndDate = this.getLastShiftEndDate();
        result = result * PRIME + ($lastShiftEndDate == null ? 43 : $lastShiftEndDate.hashCode());
        final Object $hardwareId = this.getHardwareId();
        result = result * PRIME + ($hardwareId == null ? 43 : $hardwareId.hashCode());
        final Object $passwordVNC = this.getPasswordVNC();
        result = result * PRIME + ($passwordVNC == null ? 43 : $passwordVNC.hashCode());
        final Object $passwordSSH = this.getPasswordSSH();
        result = result * PRIME + ($passwordSSH == null ? 43 : $passwordSSH.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        return result;
    }

    /**
     * Guava's ImmutableSet rejects changes with UnsupportedOperationException, and being static,
     * the set is shared by every instance. No field named "code" is declared in this class.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("code");
}
