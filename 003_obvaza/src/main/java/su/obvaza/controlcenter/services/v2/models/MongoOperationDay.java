/*
 * Holds the per-store day totals for JSON exchange and Bean Validation: deposit, extraction and
 * payment sums, document and receipt counts, tax sums for sales and refunds keyed by string, and a
 * list of cash register states. It extends BaseWorkshiftModel, so equality also depends on
 * whatever the superclass compares, while toString prints only the fields declared here. Values
 * come in through fluent methods that return the same instance, through setters, or through put
 * and add helpers that create the maps and the list on first use. The id field is the ObjectWithId
 * identifier.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * ToString has no callSuper, so fields held in BaseWorkshiftModel are not printed.
 * EqualsAndHashCode with callSuper = true also consults the superclass equals, so two days whose
 * own fields match still differ if the inherited part differs.
 */
@lombok.ToString
@lombok.EqualsAndHashCode(callSuper = true)
@lombok.Getter
@lombok.Setter
public class MongoOperationDay extends BaseWorkshiftModel implements ObjectWithId {

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Идентификатор операционного дня")
    private String id = null;

    @Schema
    @ApiModelProperty(value = "Идентификатор магазина")
    private String storeId = null;

    @Schema
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата и время закрытия операционного дня")
    private OffsetDateTime closedDate = null;

    /**
     * Lombok equals compares BigDecimal with equals, which is scale-sensitive: a sumDeposit of 1.0
     * against 1.00 makes two otherwise identical days unequal. The same holds for the other sums
     * and the tax map values.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private BigDecimal sumDeposit = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private BigDecimal sumExtract = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private BigDecimal paymentSum = null;

    /**
     * The counts are boxed Integer, so null means not set and counts as different from 0 in
     * equality.
     */
    @Schema
    @ApiModelProperty(value = "Сторнированных документов")
    private Integer countStorno = null;

    @Schema
    @ApiModelProperty(value = "Число внесений")
    private Integer countDeposit = null;

    @Schema
    @ApiModelProperty(value = "Число выемок")
    private Integer countExtract = null;

    @Schema
    @ApiModelProperty(value = "Чеков бумажных напечатано")
    private Integer countPrint = null;

    @Schema
    @ApiModelProperty(value = "Чеков отправлено электронно")
    private Integer countNotPrint = null;

    /**
     * Keys are arbitrary strings with nothing here restricting their form; each value is the tax
     * sum for sales under that key.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма налогов продажи")
    private Map<String, BigDecimal> vatsSale = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма налогов возвратов")
    private Map<String, BigDecimal> vatsRefund = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Состояния касс")
    private List<CashState> cashStates = null;

    /**
     * Empty immutable set: no field of this model is listed as unique, unlike Mol, which lists
     * code and login.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    public MongoOperationDay id(String id) {
        this.id = id;
        return this;
    }

    @Override
    public Object getIdentifier() {
        // Both branches yield id, so a day without an id reports a null identifier.
        return id == null ? null :
                id;
    }

    public MongoOperationDay storeId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public MongoOperationDay closedDate(OffsetDateTime closedDate) {
        this.closedDate = closedDate;
        return this;
    }

    public MongoOperationDay sumDeposit(BigDecimal sumDeposit) {
        this.sumDeposit = sumDeposit;
        return this;
    }

    public MongoOperationDay sumExtract(BigDecimal sumExtract) {
        this.sumExtract = sumExtract;
        return this;
    }

    public MongoOperationDay paymentSum(BigDecimal paymentSum) {
        this.paymentSum = paymentSum;
        return this;
    }

    public MongoOperationDay countStorno(Integer countStorno) {
        this.countStorno = countStorno;
        return this;
    }

    public MongoOperationDay countDeposit(Integer countDeposit) {
        this.countDeposit = countDeposit;
        return this;
    }

    public MongoOperationDay countExtract(Integer countExtract) {
        this.countExtract = countExtract;
        return this;
    }

    public MongoOperationDay countPrint(Integer countPrint) {
        this.countPrint = countPrint;
        return this;
    }

    public MongoOperationDay countNotPrint(Integer countNotPrint) {
        this.countNotPrint = countNotPrint;
        return this;
    }

    public MongoOperationDay vatsSale(Map<String, BigDecimal> vatsSale) {
        this.vatsSale = vatsSale;
        return this;
    }

    /**
     * Creates a HashMap on the first put. A second put with the same key replaces the sum rather
     * than adding to it: putting 10 then 5 under one key leaves 5. A map set earlier through
     * vatsSale or setVatsSale is written into directly, so the caller sees the change.
     */
    public MongoOperationDay putVatsSaleItem(String key, BigDecimal vatsSaleItem) {
        if (vatsSale == null) {
            this.vatsSale = Maps.newHashMap();
        }

        this.vatsSale.put(key, vatsSaleItem);
        return this;
    }

    public MongoOperationDay vatsRefund(Map<String, BigDecimal> vatsRefund) {
        this.vatsRefund = vatsRefund;
        return this;
    }

    /**
     * Same lazy creation and replace-on-duplicate-key behaviour as putVatsSaleItem, applied to the
     * refund map, which is kept separate from the sale map.
     */
    public MongoOperationDay putVatsRefundItem(String key, BigDecimal vatsRefundItem) {
        if (vatsRefund == null) {
            this.vatsRefund = Maps.newHashMap();
        }

        this.vatsRefund.put(key, vatsRefundItem);
        return this;
    }

    public MongoOperationDay cashStates(List<CashState> cashStates) {
        this.cashStates = cashStates;
        return this;
    }

    /**
     * Creates the list on the first add and then appends; duplicates are allowed, so adding the
     * same CashState twice stores it twice.
     */
    public MongoOperationDay addCashStatesItem(CashState cashStatesItem) {
        if (cashStates == null) {
            this.cashStates = Lists.newArrayList();
        }

        this.cashStates.add(cashStatesItem);
        return this;
    }

    /**
     * Идентификатор операционного дня
     */
    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    /**
     * Идентификатор магазина
     */
    public String getStoreId ()
    {
        return storeId;
    }

    public void setStoreId (String storeId)
    {
        this.storeId = storeId;
    }

    /**
     * Дата и время закрытия операционного дня
     */
    public OffsetDateTime getClosedDate ()
    {
        return closedDate;
    }

    public void setClosedDate (OffsetDateTime closedDate)
    {
        this.closedDate = closedDate;
    }

    public BigDecimal getSumDeposit ()
    {
        return sumDeposit;
    }

    public void setSumDeposit (BigDecimal sumDeposit)
    {
        this.sumDeposit = sumDeposit;
    }

    public BigDecimal getSumExtract ()
    {
        return sumExtract;
    }

    public void setSumExtract (BigDecimal sumExtract)
    {
        this.sumExtract = sumExtract;
    }

    public BigDecimal getPaymentSum ()
    {
        return paymentSum;
    }

    public void setPaymentSum (BigDecimal paymentSum)
    {
        this.paymentSum = paymentSum;
    }

    /**
     * Сторнированных документов
     */
    public Integer getCountStorno ()
    {
        return countStorno;
    }

    public void setCountStorno (Integer countStorno)
    {
        this.countStorno = countStorno;
    }

    /**
     * Число внесений
     */
    public Integer getCountDeposit ()
    {
        return countDeposit;
    }

    public void setCountDeposit (Integer countDeposit)
    {
        this.countDeposit = countDeposit;
    }

    /**
     * Число выемок
     */
    public Integer getCountExtract ()
    {
        return countExtract;
    }

    public void setCountExtract (Integer countExtract)
    {
        this.countExtract = countExtract;
    }

    /**
     * Чеков бумажных напечатано
     */
    public Integer getCountPrint ()
    {
        return countPrint;
    }

    public void setCountPrint (Integer countPrint)
    {
        this.countPrint = countPrint;
    }

    /**
     * Чеков отправлено электронно
     */
    public Integer getCountNotPrint ()
    {
        return countNotPrint;
    }

    public void setCountNotPrint (Integer countNotPrint)
    {
        this.countNotPrint = countNotPrint;
    }

    /**
     * Returns the map itself rather than a copy, so changes made by the caller alter this day and
     * its equality.
     */
    public Map<String, BigDecimal> getVatsSale () {
        return vatsSale;
    }

    public void setVatsSale (final Map<String, BigDecimal> vatsSale) {
        this.vatsSale = vatsSale;
    }

    public Map<String, BigDecimal> getVatsRefund () {
        return vatsRefund;
    }

    public void setVatsRefund (final Map<String, BigDecimal> vatsRefund) {
        this.vatsRefund = vatsRefund;
    }

    /**
     * Состояния касс
     */
    public List<CashState> getCashStates ()
    {
        return cashStates;
    }

    public void setCashStates (List<CashState> cashStates)
    {
        this.cashStates = cashStates;
    }

}
