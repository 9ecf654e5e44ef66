/*
 * Holds one shift of an operation day as a mutable data object: identifiers, a status, cashier and
 * shop codes, start and end times, and a set of sales, revenue, refund and cash register totals.
 * Values enter through chained methods that return the same instance or through plain void
 * setters, and getters hand them back unchanged. Bean Validation, Swagger and OpenAPI annotations
 * on the fields describe constraints and documentation, but no method here enforces them; a
 * validator must run over the object for the @NotNull and @Size rules to take effect. equals,
 * hashCode and toString all read every field through its getter, and getIdentifier exposes id to
 * code typed against ObjectWithId.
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
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

public class OperationDayShift implements ObjectWithId {

    /**
     * Идентификатор смены операционного дня
     **/
    @Schema
    @ApiModelProperty("Идентификатор смены операционного дня")
    private Integer id = null;

    /**
     * Идентификатор операционного дня
     **/
    @Schema
    @ApiModelProperty("Идентификатор операционного дня")
    private Integer operationDayId = null;

    /**
     * Идентификатор смены (недоступно для редактирования)
     **/
    @Schema
    @ApiModelProperty("Идентификатор смены (недоступно для редактирования)")
    private Integer workshiftId = null;

    /**
     * Номер смены (недоступно для редактирования)
     **/
    @Schema
    @ApiModelProperty("Номер смены (недоступно для редактирования)")
    private Integer shiftNum = null;

    /**
     * Статус проведения смены
     **/
    @Schema(required = true)
    @NotNull
    @ApiModelProperty("Статус проведения смены")
    private Integer status = null;

    /**
     * Пользователь, который подтвердил смену (недоступно для редактирования)
     **/
    @Schema
    @Size(max = 100)
    @ApiModelProperty("Пользователь, который подтвердил смену (недоступно для редактирования)")
    private String csUser = null;

    /**
     * Комментарий
     **/
    @Schema
    @Size(max = 255)
    @ApiModelProperty("Комментарий")
    private String comment = null;

    /**
     * Код кассы (недоступно для редактирования)
     **/
    @Schema
    @Size(max = 50)
    @ApiModelProperty("Код кассы (недоступно для редактирования)")
    private String cashcode = null;

    /**
     * Код кассира
     **/
    @Schema
    @Size(max = 30)
    @ApiModelProperty("Код кассира")
    private String scode = null;

    /**
     * Время начала смены (недоступно для редактирования)
     **/
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Время начала смены (недоступно для редактирования)")
    private OffsetDateTime timeBeg = null;

    /**
     * Дата окончания смены (недоступно для редактирования)
     **/
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Дата окончания смены (недоступно для редактирования)")
    private OffsetDateTime timeEnd = null;

    /**
     * Код магазина (недоступно для редактирования)
     **/
    @Schema
    @Size(max = 30)
    @ApiModelProperty("Код магазина (недоступно для редактирования)")
    private String shopcode = null;

    /**
     * Сумма продажи (недоступно для редактирования)
     **/
    @Schema
    @Valid
    @ApiModelProperty("Сумма продажи (недоступно для редактирования)")
    private BigDecimal sumSale = null;

    /**
     * Сумма выручки (недоступно для редактирования)
     **/
    @Schema
    @Valid
    @ApiModelProperty("Сумма выручки (недоступно для редактирования)")
    private BigDecimal sumGain = null;

    /**
     * Сумма в денежном ящике (недоступно для редактирования)
     **/
    @Schema
    @Valid
    @ApiModelProperty("Сумма в денежном ящике (недоступно для редактирования)")
    private BigDecimal sumDrawer = null;

    /**
     * Сумма продажи (наличные) (недоступно для редактирования)
     **/
    @Schema
    @Valid
    @ApiModelProperty("Сумма продажи (наличные) (недоступно для редактирования)")
    private BigDecimal sumSaleCash = null;

    /**
     * Сумма продажи (безналичные) (недоступно для редактирования)
     **/
    @Schema
    @Valid
    @ApiModelProperty("Сумма продажи (безналичные) (недоступно для редактирования)")
    private BigDecimal sumSaleNonCash = null;

    /**
     * Сумма продажи (прочие) (недоступно для редактирования)
     **/
    @Schema
    @Valid
    @ApiModelProperty("Сумма продажи (прочие) (недоступно для редактирования)")
    private BigDecimal sumSaleOther = null;

    /**
     * Сумма выручки (наличные) (недоступно для редактирования)
     **/
    @Schema
    @Valid
    @ApiModelProperty("Сумма выручки (наличные) (недоступно для редактирования)")
    private BigDecimal sumGainCash = null;

    /**
     * Сумма выручки (безналичные) (недоступно для редактирования)
     **/
    @Schema
    @Valid
    @ApiModelProperty("Сумма выручки (безналичные) (недоступно для редактирования)")
    private BigDecimal sumGainNonCash = null;

    /**
     * Сумма возвратов (недоступно для редактирования)
     **/
    @Schema
    @Valid
    @ApiModelProperty("Сумма возвратов (недоступно для редактирования)")
    private BigDecimal sumRefund = null;

    /**
     * Сумма возвратов (наличные) (недоступно для редактирования)
     **/
    @Schema
    @Valid
    @ApiModelProperty("Сумма возвратов (наличные) (недоступно для редактирования)")
    private BigDecimal sumRefundCash = null;

    /**
     * Сумма возвратов (безналичные) (недоступно для редактирования)
     **/
    @Schema
    @Valid
    @ApiModelProperty("Сумма возвратов (безналичные) (недоступно для редактирования)")
    private BigDecimal sumRefundNonCash = null;

    /**
     * Количество чеков продаж (недоступно для редактирования)
     **/
    @Schema
    @ApiModelProperty("Количество чеков продаж (недоступно для редактирования)")
    private Integer countSale = null;

    /**
     * Количество чеков возвратов (недоступно для редактирования)
     **/
    @Schema
    @ApiModelProperty("Количество чеков возвратов (недоступно для редактирования)")
    private Integer countRefund = null;

    /**
     * Сумма продаж (ККМ) (недоступно для редактирования)
     **/
    @Schema
    @Valid
    @ApiModelProperty("Сумма продаж (ККМ) (недоступно для редактирования)")
    private BigDecimal kkmSumSale = null;

    /**
     * Сумма выручки (ККМ) (недоступно для редактирования)
     **/
    @Schema
    @Valid
    @ApiModelProperty("Сумма выручки (ККМ) (недоступно для редактирования)")
    private BigDecimal kkmSumGain = null;

    /**
     * Количество возвратов продаж (ККМ) (недоступно для редактирования)
     */
    @Schema
    @ApiModelProperty("Количество возвратов продаж (ККМ) (недоступно для редактирования)")
    private Integer kkmCountBack = null;

    /**
     * Сумма внесений (ККМ) (недоступно для редактирования)
     */
    @Schema
    @Valid
    @ApiModelProperty("Сумма внесений (ККМ) (недоступно для редактирования)")
    private BigDecimal kkmSumMoneyIn = null;

    /**
     * Сумма выемов (ККМ) (недоступно для редактирования)
     */
    @Schema
    @Valid
    @ApiModelProperty("Сумма выемов (ККМ) (недоступно для редактирования)")
    private BigDecimal kkmSumMoneyOut = null;

    /**
     * Количество внесений (ККМ) (недоступно для редактирования)
     */
    @Schema
    @ApiModelProperty("Количество внесений (ККМ) (недоступно для редактирования)")
    private Integer kkmCountMoneyIn = null;

    /**
     * Количество выемов (ККМ) (недоступно для редактирования)
     */
    @Schema
    @ApiModelProperty("Количество выемов (ККМ) (недоступно для редактирования)")
    private Integer kkmCountMoneyOut = null;

    /**
     * Сумма возвратов продаж (ККМ) (недоступно для редактирования)
     */
    @Schema
    @Valid
    @ApiModelProperty("Сумма возвратов продаж (ККМ) (недоступно для редактирования)")
    private BigDecimal kkmSumBack = null;

    /**
     * Количество чеков продажи (ККМ) (недоступно для редактирования)
     */
    @Schema
    @ApiModelProperty("Количество чеков продажи (ККМ) (недоступно для редактирования)")
    private Integer kkmCountSale = null;

    /**
     * Contains the single field name "id"; being a Guava ImmutableSet shared by every instance
     * through the static field, add or remove calls on it throw UnsupportedOperationException
     * instead of changing what other readers see.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("id");

    /**
     * Fluent form of setId: it stores the value and returns this same instance, not a copy, so
     * calls chain, e.g. new OperationDayShift().id(7).status(1) yields one object holding id 7 and
     * status 1. Null is stored as given, with no check.
     */
    public OperationDayShift id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * Fulfils ObjectWithId by returning id typed as Object: null when id is unset, otherwise the
     * same Integer, e.g. 7 after id(7). It reads the field on each call, so a later id or setId
     * call changes what it returns.
     */
    @Override
    public Object getIdentifier() {
        if (id == null) return null;
        return id;
    }

    /**
     * Stores the operation day link without checking that such a day exists or that the value is
     * positive; returns this for chaining.
     */
    public OperationDayShift operationDayId(Integer operationDayId) {
        this.operationDayId = operationDayId;
        return this;
    }

    /**
     * The schema text marks this value as not editable, yet this method and setWorkshiftId
     * overwrite it freely; any such restriction has to come from the code handling requests.
     */
    public OperationDayShift workshiftId(Integer workshiftId) {
        this.workshiftId = workshiftId;
        return this;
    }

    /**
     * Stores the shift number as given; nothing ties it to workshiftId or checks it for uniqueness
     * within the operation day.
     */
    public OperationDayShift shiftNum(Integer shiftNum) {
        this.shiftNum = shiftNum;
        return this;
    }

    public OperationDayShift status(Integer status) {
        this.status = status;
        return this;
    }

    public OperationDayShift csUser(String csUser) {
        this.csUser = csUser;
        return this;
    }

    /**
     * The 255-character limit on comment applies only under validation; longer text is stored and
     * later printed in full by toString.
     */
    public OperationDayShift comment(String comment) {
        this.comment = comment;
        return this;
    }

    public OperationDayShift cashcode(String cashcode) {
        this.cashcode = cashcode;
        return this;
    }

    public OperationDayShift scode(String scode) {
        this.scode = scode;
        return this;
    }

    public OperationDayShift timeBeg(OffsetDateTime timeBeg) {
        this.timeBeg = timeBeg;
        return this;
    }

    /**
     * Nothing compares this with timeBeg, so an end earlier than the start, or one carrying a
     * different offset, is stored unchanged.
     */
    public OperationDayShift timeEnd(OffsetDateTime timeEnd) {
        this.timeEnd = timeEnd;
        return this;
    }

    /**
     * Stores the shop code; the 30-character limit is left to validation.
     */
    public OperationDayShift shopcode(String shopcode) {
        this.shopcode = shopcode;
        return this;
    }

    /**
     * BigDecimal keeps its scale, so sumSale(new BigDecimal("100.0")) and sumSale(new
     * BigDecimal("100.00")) store values that equals later treats as different.
     */
    public OperationDayShift sumSale(BigDecimal sumSale) {
        this.sumSale = sumSale;
        return this;
    }

    /**
     * No relation to sumGainCash and sumGainNonCash is enforced; the total and its parts are
     * stored independently and may disagree.
     */
    public OperationDayShift sumGain(BigDecimal sumGain) {
        this.sumGain = sumGain;
        return this;
    }

    /**
     * Stores the drawer amount as given; it is not derived from the sale, gain or refund totals.
     */
    public OperationDayShift sumDrawer(BigDecimal sumDrawer) {
        this.sumDrawer = sumDrawer;
        return this;
    }

    /**
     * Like the other split totals, this value is not added into sumSale; setting it leaves sumSale
     * untouched.
     */
    public OperationDayShift sumSaleCash(BigDecimal sumSaleCash) {
        this.sumSaleCash = sumSaleCash;
        return this;
    }

    public OperationDayShift sumSaleNonCash(BigDecimal sumSaleNonCash) {
        this.sumSaleNonCash = sumSaleNonCash;
        return this;
    }

    /**
     * The third part of the sale split alongside cash and non-cash; none of the three is checked
     * against sumSale.
     */
    public OperationDayShift sumSaleOther(BigDecimal sumSaleOther) {
        this.sumSaleOther = sumSaleOther;
        return this;
    }

    public OperationDayShift sumGainCash(BigDecimal sumGainCash) {
        this.sumGainCash = sumGainCash;
        return this;
    }

    public OperationDayShift sumGainNonCash(BigDecimal sumGainNonCash) {
        this.sumGainNonCash = sumGainNonCash;
        return this;
    }

    /**
     * Refund totals are stored as given, whatever their sign; nothing here checks sumRefund
     * against sumRefundCash plus sumRefundNonCash.
     */
    public OperationDayShift sumRefund(BigDecimal sumRefund) {
        this.sumRefund = sumRefund;
        return this;
    }

    public OperationDayShift sumRefundCash(BigDecimal sumRefundCash) {
        this.sumRefundCash = sumRefundCash;
        return this;
    }

    public OperationDayShift sumRefundNonCash(BigDecimal sumRefundNonCash) {
        this.sumRefundNonCash = sumRefundNonCash;
        return this;
    }

    /**
     * Counts are Integer, so null means unset and differs from 0: in hashCode a null count adds 43
     * while a zero count adds Integer.hashCode(0), which is 0, and equals treats the two as a
     * mismatch.
     */
    public OperationDayShift countSale(Integer countSale) {
        this.countSale = countSale;
        return this;
    }

    public OperationDayShift countRefund(Integer countRefund) {
        this.countRefund = countRefund;
        return this;
    }

    /**
     * The kkm-prefixed values are held apart from the sumSale and sumGain group; the class never
     * compares the two groups or copies one into the other.
     */
    public OperationDayShift kkmSumSale(BigDecimal kkmSumSale) {
        this.kkmSumSale = kkmSumSale;
        return this;
    }

    public OperationDayShift kkmSumGain(BigDecimal kkmSumGain) {
        this.kkmSumGain = kkmSumGain;
        return this;
    }

    /**
     * Stores the return count; it is independent of kkmSumBack, so a count of 0 with a non-zero
     * sum is accepted.
     */
    public OperationDayShift kkmCountBack(Integer kkmCountBack) {
        this.kkmCountBack = kkmCountBack;
        return this;
    }

    /**
     * Money-in and money-out amounts and their counts are four separate fields, each set on its
     * own with no cross-check.
     */
    public OperationDayShift kkmSumMoneyIn(BigDecimal kkmSumMoneyIn) {
        this.kkmSumMoneyIn = kkmSumMoneyIn;
        return this;
    }

    public OperationDayShift kkmSumMoneyOut(BigDecimal kkmSumMoneyOut) {
        this.kkmSumMoneyOut = kkmSumMoneyOut;
        return this;
    }

    public OperationDayShift kkmCountMoneyIn(Integer kkmCountMoneyIn) {
        this.kkmCountMoneyIn = kkmCountMoneyIn;
        return this;
    }

    public OperationDayShift kkmCountMoneyOut(Integer kkmCountMoneyOut) {
        this.kkmCountMoneyOut = kkmCountMoneyOut;
        return this;
    }

    public OperationDayShift kkmSumBack(BigDecimal kkmSumBack) {
        this.kkmSumBack = kkmSumBack;
        return this;
    }

    public OperationDayShift kkmCountSale(Integer kkmCountSale) {
        this.kkmCountSale = kkmCountSale;
        return this;
    }

    /**
     * Each getter returns the field itself, not a copy; Integer, String, BigDecimal and
     * OffsetDateTime are immutable, so a caller cannot alter this object through a returned value.
     * equals, hashCode and toString call these getters rather than reading fields, so a subclass
     * overriding a getter changes how instances compare, hash and print.
     */
    public Integer getId() {
        return id;
    }

    public Integer getOperationDayId() {
        return operationDayId;
    }

    public Integer getWorkshiftId() {
        return workshiftId;
    }

    public Integer getShiftNum() {
        return shiftNum;
    }

    public Integer getStatus() {
        return status;
    }

    public String getCsUser() {
        return csUser;
    }

    public String getComment() {
        return comment;
    }

    public String getCashcode() {
        return cashcode;
    }

    public String getScode() {
        return scode;
    }

    /**
     * Returns the start time with the offset it was stored with; no conversion to a common zone is
     * made.
     */
    public OffsetDateTime getTimeBeg() {
        return timeBeg;
    }

    public OffsetDateTime getTimeEnd() {
        return timeEnd;
    }

    public String getShopcode() {
        return shopcode;
    }

    /**
     * Returns the BigDecimal with its stored scale, so 100.0 and 100.00 print and compare
     * differently.
     */
    public BigDecimal getSumSale() {
        return sumSale;
    }

    public BigDecimal getSumGain() {
        return sumGain;
    }

    public BigDecimal getSumDrawer() {
        return sumDrawer;
    }

    public BigDecimal getSumSaleCash() {
        return sumSaleCash;
    }

    public BigDecimal getSumSaleNonCash() {
        return sumSaleNonCash;
    }

    public BigDecimal getSumSaleOther() {
        return sumSaleOther;
    }

    public BigDecimal getSumGainCash() {
        return sumGainCash;
    }

    public BigDecimal getSumGainNonCash() {
        return sumGainNonCash;
    }

    public BigDecimal getSumRefund() {
        return sumRefund;
    }

    public BigDecimal getSumRefundCash() {
        return sumRefundCash;
    }

    public BigDecimal getSumRefundNonCash() {
        return sumRefundNonCash;
    }

    /**
     * Returns null rather than 0 when no count was set; callers doing arithmetic must handle that.
     */
    public Integer getCountSale() {
        return countSale;
    }

    public Integer getCountRefund() {
        return countRefund;
    }

    public BigDecimal getKkmSumSale() {
        return kkmSumSale;
    }

    public BigDecimal getKkmSumGain() {
        return kkmSumGain;
    }

    public Integer getKkmCountBack() {
        return kkmCountBack;
    }

    public BigDecimal getKkmSumMoneyIn() {
        return kkmSumMoneyIn;
    }

    public BigDecimal getKkmSumMoneyOut() {
        return kkmSumMoneyOut;
    }

    public Integer getKkmCountMoneyIn() {
        return kkmCountMoneyIn;
    }

    public Integer getKkmCountMoneyOut() {
        return kkmCountMoneyOut;
    }

    public BigDecimal getKkmSumBack() {
        return kkmSumBack;
    }

    public Integer getKkmCountSale() {
        return kkmCountSale;
    }


    /**
     * Void counterpart of id(Integer): the same assignment without returning this, matching the
     * getX and setX pairs that bean-based tools look for.
     */
    public void setId(final Integer id) {
        this.id = id;
    }

    public void setOperationDayId(final Integer operationDayId) {
        this.operationDayId = operationDayId;
    }

    public void setWorkshiftId(final Integer workshiftId) {
        this.workshiftId = workshiftId;
    }

    public void setShiftNum(final Integer shiftNum) {
        this.shiftNum = shiftNum;
    }

    public void setStatus(final Integer status) {
        this.status = status;
    }

    public void setCsUser(final String csUser) {
        this.csUser = csUser;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }

    public void setCashcode(final String cashcode) {
        this.cashcode = cashcode;
    }

    public void setScode(final String scode) {
        this.scode = scode;
    }

    /**
     * Same assignment as timeBeg(OffsetDateTime); the format pattern applies only when the value
     * is serialized, not when it is stored.
     */
    public void setTimeBeg(final OffsetDateTime timeBeg) {
        this.timeBeg = timeBeg;
    }

    public void setTimeEnd(final OffsetDateTime timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setShopcode(final String shopcode) {
        this.shopcode = shopcode;
    }

    /**
     * Stores the value with its scale unchanged, so the caller decides the precision that equals
     * and hashCode later see.
     */
    public void setSumSale(final BigDecimal sumSale) {
        this.sumSale = sumSale;
    }

    public void setSumGain(final BigDecimal sumGain) {
        this.sumGain = sumGain;
    }

    public void setSumDrawer(final BigDecimal sumDrawer) {
        this.sumDrawer = sumDrawer;
    }

    public void setSumSaleCash(final BigDecimal sumSaleCash) {
        this.sumSaleCash = sumSaleCash;
    }

    public void setSumSaleNonCash(final BigDecimal sumSaleNonCash) {
        this.sumSaleNonCash = sumSaleNonCash;
    }

    public void setSumSaleOther(final BigDecimal sumSaleOther) {
        this.sumSaleOther = sumSaleOther;
    }

    public void setSumGainCash(final BigDecimal sumGainCash) {
        this.sumGainCash = sumGainCash;
    }

    public void setSumGainNonCash(final BigDecimal sumGainNonCash) {
        this.sumGainNonCash = sumGainNonCash;
    }

    public void setSumRefund(final BigDecimal sumRefund) {
        this.sumRefund = sumRefund;
    }

    public void setSumRefundCash(final BigDecimal sumRefundCash) {
        this.sumRefundCash = sumRefundCash;
    }

    public void setSumRefundNonCash(final BigDecimal sumRefundNonCash) {
        this.sumRefundNonCash = sumRefundNonCash;
    }

    /**
     * Null here stays distinct from 0 in equals, hashCode and toString.
     */
    public void setCountSale(final Integer countSale) {
        this.countSale = countSale;
    }

    public void setCountRefund(final Integer countRefund) {
        this.countRefund = countRefund;
    }

    public void setKkmSumSale(final BigDecimal kkmSumSale) {
        this.kkmSumSale = kkmSumSale;
    }

    public void setKkmSumGain(final BigDecimal kkmSumGain) {
        this.kkmSumGain = kkmSumGain;
    }

    public void setKkmCountBack(final Integer kkmCountBack) {
        this.kkmCountBack = kkmCountBack;
    }

    public void setKkmSumMoneyIn(final BigDecimal kkmSumMoneyIn) {
        this.kkmSumMoneyIn = kkmSumMoneyIn;
    }

    public void setKkmSumMoneyOut(final BigDecimal kkmSumMoneyOut) {
        this.kkmSumMoneyOut = kkmSumMoneyOut;
    }

    public void setKkmCountMoneyIn(final Integer kkmCountMoneyIn) {
        this.kkmCountMoneyIn = kkmCountMoneyIn;
    }

    public void setKkmCountMoneyOut(final Integer kkmCountMoneyOut) {
        this.kkmCountMoneyOut = kkmCountMoneyOut;
    }

    public void setKkmSumBack(final BigDecimal kkmSumBack) {
        this.kkmSumBack = kkmSumBack;
    }

    public void setKkmCountSale(final Integer kkmCountSale) {
        this.kkmCountSale = kkmCountSale;
    }

    /**
     * Builds one line listing every field as name=value in declaration order, through the getters;
     * null fields print as null, and BigDecimal uses its own toString, which can switch to
     * exponent notation, e.g. new BigDecimal("1E+3") prints as 1E+3.
     */
    @Override
    public String toString() {
        // The comment and user text appear verbatim, so anything that logs this object writes
        // those values out as well.
        return "OperationDayShift(id=" + this.getId() + ", operationDayId=" + this.getOperationDayId() + ", workshiftId=" + this.getWorkshiftId() + ", shiftNum=" + this.getShiftNum() + ", status=" + this.getStatus() + ", csUser=" + this.getCsUser() + ", comment=" + this.getComment() + ", cashcode=" + this.getCashcode() + ", scode=" + this.getScode() + ", timeBeg=" + this.getTimeBeg() + ", timeEnd=" + this.getTimeEnd() + ", shopcode=" + this.getShopcode() + ", sumSale=" + this.getSumSale() + ", sumGain=" + this.getSumGain() + ", sumDrawer=" + this.getSumDrawer() + ", sumSaleCash=" + this.getSumSaleCash() + ", sumSaleNonCash=" + this.getSumSaleNonCash() + ", sumSaleOther=" + this.getSumSaleOther() + ", sumGainCash=" + this.getSumGainCash() + ", sumGainNonCash=" + this.getSumGainNonCash() + ", sumRefund=" + this.getSumRefund() + ", sumRefundCash=" + this.getSumRefundCash() + ", sumRefundNonCash=" + this.getSumRefundNonCash() + ", countSale=" + this.getCountSale() + ", countRefund=" + this.getCountRefund() + ", kkmSumSale=" + this.getKkmSumSale() + ", kkmSumGain=" + this.getKkmSumGain() + ", kkmCountBack=" + this.getKkmCountBack() + ", kkmSumMoneyIn=" + this.getKkmSumMoneyIn() + ", kkmSumMoneyOut=" + this.getKkmSumMoneyOut() + ", kkmCountMoneyIn=" + this.getKkmCountMoneyIn() + ", kkmCountMoneyOut=" + this.getKkmCountMoneyOut() + ", kkmSumBack=" + this.getKkmSumBack() + ", kkmCountSale=" + this.getKkmCountSale() + ")";
    }

    /**
     * Field-by-field equality over every field, read through the getters, using a null-aware test:
     * two nulls match, a null against a value does not. It returns false at the first difference
     * found.
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference short-circuits to true and skips the field walk.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here, as it does for any
        // object of another type.
        if (!(o instanceof OperationDayShift)) return false;
        final OperationDayShift other = (OperationDayShift) o;
        // Asks the other object whether it accepts this one; a subclass overriding canEqual to
        // demand its own type makes a base instance and a subclass instance unequal in both
        // directions, so equals stays symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // If this id is null the ids match only when the other is null too; otherwise
        // Integer.equals compares values, so 7 and 7 match even as distinct Integer objects.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$operationDayId = this.getOperationDayId();
        final Object other$operationDayId = other.getOperationDayId();
        if (this$operationDayId == null ? other$operationDayId != null : !this$operationDayId.equals(other$operationDayId))
            return false;
        final Object this$workshiftId = this.getWorkshiftId();
        final Object other$workshiftId = other.getWorkshiftId();
        if (this$workshiftId == null ? other$workshiftId != null : !this$workshiftId.equals(other$workshiftId))
            return false;
        final Object this$shiftNum = this.getShiftNum();
        final Object other$shiftNum = other.getShiftNum();
        if (this$shiftNum == null ? other$shiftNum != null : !this$shiftNum.equals(other$shiftNum)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        // status is compared like every other field, so two shifts alike except for status are
        // unequal.
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$csUser = this.getCsUser();
        final Object other$csUser = other.getCsUser();
        if (this$csUser == null ? other$csUser != null : !this$csUser.equals(other$csUser)) return false;
        final Object this$comment = this.getComment();
        final Object other$comment = other.getComment();
        if (this$comment == null ? other$comment != null : !this$comment.equals(other$comment)) return false;
        final Object this$cashcode = this.getCashcode();
        final Object other$cashcode = other.getCashcode();
        if (this$cashcode == null ? other$cashcode != null : !this$cashcode.equals(other$cashcode)) return false;
        final Object this$scode = this.getScode();
        final Object other$scode = other.getScode();
        if (this$scode == null ? other$scode != null : !this$scode.equals(other$scode)) return false;
        final Object this$timeBeg = this.getTimeBeg();
        final Object other$timeBeg = other.getTimeBeg();
        // OffsetDateTime.equals compares the local date-time and the offset, not the instant, so
        // 12:00+03:00 and 09:00Z on the same day describe one moment yet fail here and make the
        // shifts unequal.
        if (this$timeBeg == null ? other$timeBeg != null : !this$timeBeg.equals(other$timeBeg)) return false;
        final Object this$timeEnd = this.getTimeEnd();
        final Object other$timeEnd = other.getTimeEnd();
        if (this$timeEnd == null ? other$timeEnd != null : !this$timeEnd.equals(other$timeEnd)) return false;
        final Object this$shopcode = this.getShopcode();
        final Object other$shopcode = other.getShopcode();
        if (this$shopcode == null ? other$shopcode != null : !this$shopcode.equals(other$shopcode)) return false;
        final Object this$sumSale = this.getSumSale();
        final Object other$sumSale = other.getSumSale();
        // BigDecimal.equals compares value and scale, so 100.0 and 100.00 fail here although
        // compareTo would rank them equal; every BigDecimal comparison below follows the same
        // rule.
        if (this$sumSale == null ? other$sumSale != null : !this$sumSale.equals(other$sumSale)) return false;
        final Object this$sumGain = this.getSumGain();
        final Object other$sumGain = other.getSumGain();
        if (this$sumGain == null ? other$sumGain != null : !this$sumGain.equals(other$sumGain)) return false;
        final Object this$sumDrawer = this.getSumDrawer();
        final Object other$sumDrawer = other.getSumDrawer();
        if (this$sumDrawer == null ? other$sumDrawer != null : !this$sumDrawer.equals(other$sumDrawer)) return false;
        final Object this$sumSaleCash = this.getSumSaleCash();
        final Object other$sumSaleCash = other.getSumSaleCash();
        if (this$sumSaleCash == null ? other$sumSaleCash != null : !this$sumSaleCash.equals(other$sumSaleCash))
            return false;
        final Object this$sumSaleNonCash = this.getSumSaleNonCash();
        final Object other$sumSaleNonCash = other.getSumSaleNonCash();
        if (this$sumSaleNonCash == null ? other$sumSaleNonCash != null : !this$sumSaleNonCash.equals(other$sumSaleNonCash))
            return false;
        final Object this$sumSaleOther = this.getSumSaleOther();
        final Object other$sumSaleOther = other.getSumSaleOther();
        if (this$sumSaleOther == null ? other$sumSaleOther != null : !this$sumSaleOther.equals(other$sumSaleOther))
            return false;
        final Object this$sumGainCash = this.getSumGainCash();
        final Object other$sumGainCash = other.getSumGainCash();
        if (this$sumGainCash == null ? other$sumGainCash != null : !this$sumGainCash.equals(other$sumGainCash))
            return false;
        final Object this$sumGainNonCash = this.getSumGainNonCash();
        final Object other$sumGainNonCash = other.getSumGainNonCash();
        if (this$sumGainNonCash == null ? other$sumGainNonCash != null : !this$sumGainNonCash.equals(other$sumGainNonCash))
            return false;
        final Object this$sumRefund = this.getSumRefund();
        final Object other$sumRefund = other.getSumRefund();
        if (this$sumRefund == null ? other$sumRefund != null : !this$sumRefund.equals(other$sumRefund)) return false;
        final Object this$sumRefundCash = this.getSumRefundCash();
        final Object other$sumRefundCash = other.getSumRefundCash();
        if (this$sumRefundCash == null ? other$sumRefundCash != null : !this$sumRefundCash.equals(other$sumRefundCash))
            return false;
        final Object this$sumRefundNonCash = this.getSumRefundNonCash();
        final Object other$sumRefundNonCash = other.getSumRefundNonCash();
        if (this$sumRefundNonCash == null ? other$sumRefundNonCash != null : !this$sumRefundNonCash.equals(other$sumRefundNonCash))
            return false;
        final Object this$countSale = this.getCountSale();
        final Object other$countSale = other.getCountSale();
        // Integer comparison: null against 0 is a mismatch, so an unset count never equals a zero
        // count.
        if (this$countSale == null ? other$countSale != null : !this$countSale.equals(other$countSale)) return false;
        final Object this$countRefund = this.getCountRefund();
        final Object other$countRefund = other.getCountRefund();
        if (this$countRefund == null ? other$countRefund != null : !this$countRefund.equals(other$countRefund))
            return false;
        final Object this$kkmSumSale = this.getKkmSumSale();
        final Object other$kkmSumSale = other.getKkmSumSale();
        if (this$kkmSumSale == null ? other$kkmSumSale != null : !this$kkmSumSale.equals(other$kkmSumSale))
            return false;
        final Object this$kkmSumGain = this.getKkmSumGain();
        final Object other$kkmSumGain = other.getKkmSumGain();
        if (this$kkmSumGain == null ? other$kkmSumGain != null : !this$kkmSumGain.equals(other$kkmSumGain))
            return false;
        final Object this$kkmCountBack = this.getKkmCountBack();
        final Object other$kkmCountBack = other.getKkmCountBack();
        if (this$kkmCountBack == null ? other$kkmCountBack != null : !this$kkmCountBack.equals(other$kkmCountBack))
            return false;
        final Object this$kkmSumMoneyIn = this.getKkmSumMoneyIn();
        final Object other$kkmSumMoneyIn = other.getKkmSumMoneyIn();
        if (this$kkmSumMoneyIn == null ? other$kkmSumMoneyIn != null : !this$kkmSumMoneyIn.equals(other$kkmSumMoneyIn))
            return false;
        final Object this$kkmSumMoneyOut = this.getKkmSumMoneyOut();
        final Object other$kkmSumMoneyOut = other.getKkmSumMoneyOut();
        if (this$kkmSumMoneyOut == null ? other$kkmSumMoneyOut != null : !this$kkmSumMoneyOut.equals(other$kkmSumMoneyOut))
            return false;
        final Object this$kkmCountMoneyIn = this.getKkmCountMoneyIn();
        final Object other$kkmCountMoneyIn = other.getKkmCountMoneyIn();
        if (this$kkmCountMoneyIn == null ? other$kkmCountMoneyIn != null : !this$kkmCountMoneyIn.equals(other$kkmCountMoneyIn))
            return false;
        final Object this$kkmCountMoneyOut = this.getKkmCountMoneyOut();
        final Object other$kkmCountMoneyOut = other.getKkmCountMoneyOut();
        if (this$kkmCountMoneyOut == null ? other$kkmCountMoneyOut != null : !this$kkmCountMoneyOut.equals(other$kkmCountMoneyOut))
            return false;
        final Object this$kkmSumBack = this.getKkmSumBack();
        final Object other$kkmSumBack = other.getKkmSumBack();
        if (this$kkmSumBack == null ? other$kkmSumBack != null : !this$kkmSumBack.equals(other$kkmSumBack))
            return false;
        final Object this$kkmCountSale = this.getKkmCountSale();
        final Object other$kkmCountSale = other.getKkmCountSale();
        if (this$kkmCountSale == null ? other$kkmCountSale != null : !this$kkmCountSale.equals(other$kkmCountSale))
            return false;
        // Reached only when every field matched under the rules above.
        return true;
    }

    /**
     * Hook called by equals; it accepts this class and any subclass unless overridden. A subclass
     * adding fields would override both canEqual and equals so its instances do not compare equal
     * to plain OperationDayShift objects.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof OperationDayShift;
    }

    /**
     * Combines the hash of every field, in the same order and through the same getters as equals,
     * so objects equal under equals get equal hashes; the scale-sensitive BigDecimal.hashCode and
     * offset-sensitive OffsetDateTime.hashCode agree with the equality rules used there.
     */
    @Override
    public int hashCode() {
        // The running result is multiplied by 59 before each field's term is added; 43 is the term
        // added for a null field, so a null still moves the result.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // Starting from 1, a null id gives 1*59+43 = 102; an id of 7 gives 1*59+7 = 66 instead,
        // since Integer.hashCode returns the value itself.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $operationDayId = this.getOperationDayId();
        // With id and operationDayId both null the running value becomes 102*59+43 = 6061; later
        // steps keep multiplying by 59, and int arithmetic wraps on overflow, which changes the
        // number but never throws.
        result = result * PRIME + ($operationDayId == null ? 43 : $operationDayId.hashCode());
        final Object $workshiftId = this.getWorkshiftId();
        result = result * PRIME + ($workshiftId == null ? 43 : $workshiftId.hashCode());
        final Object $shiftNum = this.getShiftNum();
        result = result * PRIME + ($shiftNum == null ? 43 : $shiftNum.hashCode());
        final Object $status = this.getStatus();
        // A null status adds 43 just as any other null field does, so a missing status still
        // yields a definite hash.
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $csUser = this.getCsUser();
        result = result * PRIME + ($csUser == null ? 43 : $csUser.hashCode());
        final Object $comment = this.getComment();
        result = result * PRIME + ($comment == null ? 43 : $comment.hashCode());
        final Object $cashcode = this.getCashcode();
        result = result * PRIME + ($cashcode == null ? 43 : $cashcode.hashCode());
        final Object $scode = this.getScode();
        result = result * PRIME + ($scode == null ? 43 : $scode.hashCode());
        final Object $timeBeg = this.getTimeBeg();
        // OffsetDateTime.hashCode depends on the offset as well as the local time, so the same
        // moment stored with two offsets hashes differently, matching equals.
        result = result * PRIME + ($timeBeg == null ? 43 : $timeBeg.hashCode());
        final Object $timeEnd = this.getTimeEnd();
        result = result * PRIME + ($timeEnd == null ? 43 : $timeEnd.hashCode());
        final Object $shopcode = this.getShopcode();
        result = result * PRIME + ($shopcode == null ? 43 : $shopcode.hashCode());
        final Object $sumSale = this.getSumSale();
        // BigDecimal.hashCode depends on scale, so 100.0 and 100.00 hash differently, in line with
        // equals.
        result = result * PRIME + ($sumSale == null ? 43 : $sumSale.hashCode());
        final Object $sumGain = this.getSumGain();
        result = result * PRIME + ($sumGain == null ? 43 : $sumGain.hashCode());
        final Object $sumDrawer = this.getSumDrawer();
        result = result * PRIME + ($sumDrawer == null ? 43 : $sumDrawer.hashCode());
        final Object $sumSaleCash = this.getSumSaleCash();
        result = result * PRIME + ($sumSaleCash == null ? 43 : $sumSaleCash.hashCode());
        final Object $sumSaleNonCash = this.getSumSaleNonCash();
        result = result * PRIME + ($sumSaleNonCash == null ? 43 : $sumSaleNonCash.hashCode());
        final Object $sumSaleOther = this.getSumSaleOther();
        result = result * PRIME + ($sumSaleOther == null ? 43 : $sumSaleOther.hashCode());
        final Object $sumGainCash = this.getSumGainCash();
        result = result * PRIME + ($sumGainCash == null ? 43 : $sumGainCash.hashCode());
        final Object $sumGainNonCash = this.getSumGainNonCash();
        result = result * PRIME + ($sumGainNonCash == null ? 43 : $sumGainNonCash.hashCode());
        final Object $sumRefund = this.getSumRefund();
        result = result * PRIME + ($sumRefund == null ? 43 : $sumRefund.hashCode());
        final Object $sumRefundCash = this.getSumRefundCash();
        result = result * PRIME + ($sumRefundCash == null ? 43 : $sumRefundCash.hashCode());
        final Object $sumRefundNonCash = this.getSumRefundNonCash();
        result = result * PRIME + ($sumRefundNonCash == null ? 43 : $sumRefundNonCash.hashCode());
        final Object $countSale = this.getCountSale();
        result = result * PRIME + ($countSale == null ? 43 : $countSale.hashCode());
        final Object $countRefund = this.getCountRefund();
        result = result * PRIME + ($countRefund == null ? 43 : $countRefund.hashCode());
        final Object $kkmSumSale = this.getKkmSumSale();
        result = result * PRIME + ($kkmSumSale == null ? 43 : $kkmSumSale.hashCode());
        final Object $kkmSumGain = this.getKkmSumGain();
        result = result * PRIME + ($kkmSumGain == null ? 43 : $kkmSumGain.hashCode());
        final Object $kkmCountBack = this.getKkmCountBack();
        result = result * PRIME + ($kkmCountBack == null ? 43 : $kkmCountBack.hashCode());
        final Object $kkmSumMoneyIn = this.getKkmSumMoneyIn();
        result = result * PRIME + ($kkmSumMoneyIn == null ? 43 : $kkmSumMoneyIn.hashCode());
        final Object $kkmSumMoneyOut = this.getKkmSumMoneyOut();
        result = result * PRIME + ($kkmSumMoneyOut == null ? 43 : $kkmSumMoneyOut.hashCode());
        final Object $kkmCountMoneyIn = this.getKkmCountMoneyIn();
        result = result * PRIME + ($kkmCountMoneyIn == null ? 43 : $kkmCountMoneyIn.hashCode());
        final Object $kkmCountMoneyOut = this.getKkmCountMoneyOut();
        result = result * PRIME + ($kkmCountMoneyOut == null ? 43 : $kkmCountMoneyOut.hashCode());
        final Object $kkmSumBack = this.getKkmSumBack();
        result = result * PRIME + ($kkmSumBack == null ? 43 : $kkmSumBack.hashCode());
        final Object $kkmCountSale = this.getKkmCountSale();
        result = result * PRIME + ($kkmCountSale == null ? 43 : $kkmCountSale.hashCode());
        // Every field is mutable, so changing any of them after the object is placed in a HashSet
        // or used as a HashMap key changes this value, and the entry is then no longer found by
        // lookup.
        return result;
    }
}
