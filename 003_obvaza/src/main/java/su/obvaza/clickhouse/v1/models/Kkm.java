/*
 * Carries one flat record of nullable values between JSON and Java code: integer counters,
 * BigDecimal money totals, text identifiers and one OffsetDateTime. It does no calculation of its
 * own. Values go in through the chainable methods, which return the same instance, or through the
 * void setX setters. They come out through the getX getters, whose names also decide the JSON
 * property names. toString, equals and hashCode each read every field through its getter in
 * declaration order, so a field change must reach the accessors and all three methods together.
 * Instances are mutable and unsynchronized.
 */
package su.obvaza.clickhouse.v1.models;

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
 * Jackson is told to skip JSON properties that match nothing here instead of throwing. Payloads
 * with extra keys still map, but a misspelled key is dropped silently and leaves its field null.
 */
@Schema(description = "Показатели ККМ")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Kkm {

    /**
     * Boxed Integer, so an absent value stays null rather than 0. Unboxing it into an int while it
     * is null throws NullPointerException. Jackson reads and writes it as the kkmNum property
     * through getKkmNum and setKkmNum.
     */
    @Schema
    @ApiModelProperty(value = "Порядковый номер ККМ")
    private Integer kkmNum = null;

    /**
     * Kept alongside producerName with no check that the two agree. Either one may be set without
     * the other.
     */
    @Schema
    @ApiModelProperty(value = "Код производителя ККМ")
    private Integer producerCode = null;

    /**
     * Free text stored without trimming or length checks, so an empty string and null stay
     * distinct and compare unequal in equals.
     */
    @Schema
    @ApiModelProperty(value = "Наименование производителя ККМ")
    private String producerName = null;

    /**
     * Independent of modelName, just as producerCode is of producerName. Nothing keeps the number
     * and the name consistent.
     */
    @Schema
    @ApiModelProperty(value = "Номер модели ККМ")
    private Integer modelNum = null;

    /**
     * Stored exactly as given. equals compares it case-sensitively through String.equals, so a
     * difference in letter case makes two records unequal.
     */
    @Schema
    @ApiModelProperty(value = "Наименование модели ККМ")
    private String modelName = null;

    /**
     * Held as a String rather than a number, so leading zeros and non-digit characters pass
     * through JSON unchanged.
     */
    @Schema
    @ApiModelProperty(value = "Серийный номер ККМ")
    private String serialNum = null;

    /**
     * BigDecimal keeps the exact digits and scale it was given. A value of 10.50 keeps scale 2,
     * and that scale later matters in equals and hashCode.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Необнуляемая сумма на начало смены")
    private BigDecimal sumProtectedBeg = null;

    /**
     * Paired by name with sumProtectedBeg, but the class neither requires both to be set nor
     * compares them.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Необнуляемая сумма на конец смены")
    private BigDecimal sumProtectedEnd = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Наличность в кассе на начало смены")
    private BigDecimal sumCashBeg = null;

    /**
     * No field in this class is computed from the others. This one is stored as supplied even if
     * it disagrees with sumCashBeg and the money-in and money-out totals.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Наличность в кассе на конец смены")
    private BigDecimal sumCashEnd = null;

    /**
     * Its API description names it as sales minus returns, but the class never computes it. With
     * sumSale 500.00 and sumBack 20.00, a stored sumGain of 0 is kept as is.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма выручки (продажи – возврат)")
    private BigDecimal sumGain = null;

    /**
     * Kept independently of sumSale. A count of 0 alongside a nonzero sum is not flagged anywhere
     * in this class.
     */
    @Schema
    @ApiModelProperty(value = "Количество продаж")
    private Integer countSale = null;

    /**
     * Kept apart from the six per-payment slots and the sixteen per-department slots. No code here
     * checks that those slots add up to this total.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж")
    private BigDecimal sumSale = null;

    /**
     * A second sales total stored beside sumSale with no comparison between the two. Any mismatch
     * must be found by the code that reads both.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж из ЭКЛЗ")
    private BigDecimal sumSaleEklz = null;

    /**
     * First of six payment slots, numbered 1 to 6 rather than held in a list. Each slot is its own
     * JSON property, and a slot never supplied stays null.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж по видам оплаты 1")
    private BigDecimal sumSaleByPayment1 = null;

    /**
     * Slot 2 pairs with paymentName2 only by number. The class does not enforce that link.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж по видам оплаты 2")
    private BigDecimal sumSaleByPayment2 = null;

    /**
     * Slot 3. Setting it does not touch sumSale, so whoever fills the record must keep the totals
     * consistent.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж по видам оплаты 3")
    private BigDecimal sumSaleByPayment3 = null;

    /**
     * Slot 4. A payload that omits it leaves null here, which equals and toString treat
     * differently from an explicit 0.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж по видам оплаты 4")
    private BigDecimal sumSaleByPayment4 = null;

    /**
     * Slot 5. toString prints it through BigDecimal.toString, which can switch to exponent form: a
     * value built from "1E+3" prints as 1E+3, not 1000.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж по видам оплаты 5")
    private BigDecimal sumSaleByPayment5 = null;

    /**
     * Slot 6 is the last one. A seventh payment type would need a new field, a chainable method, a
     * getter, a setter and entries in toString, equals and hashCode.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж по видам оплаты 6")
    private BigDecimal sumSaleByPayment6 = null;

    /**
     * Held apart from countSale. Null here means the value was not supplied, while 0 is a real
     * count.
     */
    @Schema
    @ApiModelProperty(value = "Количество возвратов продаж")
    private Integer countBack = null;

    /**
     * Kept as its own figure. The six sumBackByPayment slots and the sixteen sumbackdept slots are
     * never summed into it.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов продаж")
    private BigDecimal sumBack = null;

    /**
     * Return counterpart of sumSaleEklz, stored with no check against sumBack.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов продаж из ЭКЛЗ")
    private BigDecimal sumBackEklz = null;

    /**
     * Return slots 1 to 6 mirror the sale slots by number. Each is an independent nullable
     * BigDecimal.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов продаж по видам оплаты 1")
    private BigDecimal sumBackByPayment1 = null;

    /**
     * Slot 2 of the return amounts. There is no sign check, so a negative value is stored as
     * given.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов продаж по видам оплаты 2")
    private BigDecimal sumBackByPayment2 = null;

    /**
     * Slot 3. equals compares it with BigDecimal.equals, so 5.0 here against 5.00 makes two
     * otherwise identical records unequal.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов продаж по видам оплаты 3")
    private BigDecimal sumBackByPayment3 = null;

    /**
     * Slot 4. It enters hashCode at a fixed position, so reordering the fields changes every
     * computed hash.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов продаж по видам оплаты 4")
    private BigDecimal sumBackByPayment4 = null;

    /**
     * Slot 5. Jackson maps it to the sumBackByPayment5 property through its getter and setter
     * pair.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов продаж по видам оплаты 5")
    private BigDecimal sumBackByPayment5 = null;

    /**
     * Slot 6, the last return slot. Adding more slots follows the same rule as for
     * sumSaleByPayment6.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов продаж по видам оплаты 6")
    private BigDecimal sumBackByPayment6 = null;

    /**
     * Label for payment slot 1. Nothing requires it to be set when sumSaleByPayment1 or
     * sumBackByPayment1 is set, or the reverse.
     */
    @Schema
    @ApiModelProperty(value = "Наименования видов оплаты 1")
    private String paymentName1 = null;

    /**
     * Label for slot 2. The six names are plain independent fields, so duplicates among them are
     * allowed.
     */
    @Schema
    @ApiModelProperty(value = "Наименования видов оплаты 2")
    private String paymentName2 = null;

    /**
     * Label for slot 3, stored and compared exactly as given.
     */
    @Schema
    @ApiModelProperty(value = "Наименования видов оплаты 3")
    private String paymentName3 = null;

    /**
     * Label for slot 4. An empty string here is a value and does not equal null.
     */
    @Schema
    @ApiModelProperty(value = "Наименования видов оплаты 4")
    private String paymentName4 = null;

    @Schema
    @ApiModelProperty(value = "Наименования видов оплаты 5")
    private String paymentName5 = null;

    @Schema
    @ApiModelProperty(value = "Наименования видов оплаты 6")
    private String paymentName6 = null;

    /**
     * Stored separately from countMoneyIn. The class does not require a nonzero count when the
     * amount is nonzero.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма внесений")
    private BigDecimal sumMoneyIn = null;

    /**
     * Boxed like the other counters, so callers must handle null before unboxing it.
     */
    @Schema
    @ApiModelProperty(value = "Количество внесений")
    private Integer countMoneyIn = null;

    /**
     * Stored as given, sign included. The class does not treat it as a deduction from any other
     * field.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма выемов")
    private BigDecimal sumMoneyOut = null;

    @Schema
    @ApiModelProperty(value = "Количество выемов")
    private Integer countMoneyOut = null;

    /**
     * A flag held as Integer rather than Boolean. Any int value is accepted, not just 0 or 1, and
     * null means not supplied.
     */
    @Schema
    @ApiModelProperty(value = "Признак аварийного завершения смены")
    private Integer crashed = null;

    /**
     * First of sixteen fixed department sale slots. Each is its own all-lower-case JSON property,
     * sumsaledept1 to sumsaledept16, because the getter names spell them that way.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж по отделам 1")
    private BigDecimal sumsaledept1 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж по отделам 2")
    private BigDecimal sumsaledept2 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж по отделам 3")
    private BigDecimal sumsaledept3 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж по отделам 4")
    private BigDecimal sumsaledept4 = null;

    /**
     * Slot 5. Like every department slot it accepts null, zero or negative values without
     * complaint.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж по отделам 5")
    private BigDecimal sumsaledept5 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж по отделам 6")
    private BigDecimal sumsaledept6 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж по отделам 7")
    private BigDecimal sumsaledept7 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж по отделам 8")
    private BigDecimal sumsaledept8 = null;

    /**
     * Slot 9. Unlike the payment slots, the department slots have no matching name fields, so only
     * the number identifies each one.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж по отделам 9")
    private BigDecimal sumsaledept9 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж по отделам 10")
    private BigDecimal sumsaledept10 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж по отделам 11")
    private BigDecimal sumsaledept11 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж по отделам 12")
    private BigDecimal sumsaledept12 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж по отделам 13")
    private BigDecimal sumsaledept13 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж по отделам 14")
    private BigDecimal sumsaledept14 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж по отделам 15")
    private BigDecimal sumsaledept15 = null;

    /**
     * Slot 16 is the last department sale slot. More slots need the same set of edits as a new
     * payment slot: field, chainable method, getter, setter, toString, equals and hashCode.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма продаж по отделам 16")
    private BigDecimal sumsaledept16 = null;

    /**
     * First of sixteen department return slots, numbered to match the sale slots. Nothing pairs or
     * nets them against the sumsaledept fields.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов по отделам 1")
    private BigDecimal sumbackdept1 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов по отделам 2")
    private BigDecimal sumbackdept2 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов по отделам 3")
    private BigDecimal sumbackdept3 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов по отделам 4")
    private BigDecimal sumbackdept4 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов по отделам 5")
    private BigDecimal sumbackdept5 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов по отделам 6")
    private BigDecimal sumbackdept6 = null;

    /**
     * Slot 7. Stored even when the matching sale slot is null.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов по отделам 7")
    private BigDecimal sumbackdept7 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов по отделам 8")
    private BigDecimal sumbackdept8 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов по отделам 9")
    private BigDecimal sumbackdept9 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов по отделам 10")
    private BigDecimal sumbackdept10 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов по отделам 11")
    private BigDecimal sumbackdept11 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов по отделам 12")
    private BigDecimal sumbackdept12 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов по отделам 13")
    private BigDecimal sumbackdept13 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов по отделам 14")
    private BigDecimal sumbackdept14 = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов по отделам 15")
    private BigDecimal sumbackdept15 = null;

    /**
     * Last department return slot. Null and zero stay distinct in equals, so a record with 0 here
     * differs from one that omitted it.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма возвратов по отделам 16")
    private BigDecimal sumbackdept16 = null;

    /**
     * Held as Integer with no range check, so zero or negative numbers are stored as given.
     */
    @Schema
    @ApiModelProperty(value = "Номер смены ФР")
    private Integer shiftnumkkm = null;

    /**
     * Kept independently of unsenddocdate. A count of 0 with a date set, or a positive count with
     * no date, is accepted.
     */
    @Schema
    @ApiModelProperty(value = "Количество неотправленных в ОФД документов")
    private Integer unsenddoccount = null;

    /**
     * The pattern sets the JSON text form: date, 'T', a time with exactly three fraction digits,
     * then an offset that Z writes as a sign plus four digits with no colon, such as +0300. On
     * reading, text with a colon in the offset or a different number of fraction digits does not
     * match this pattern.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата и время первого неотправленного документа")
    private OffsetDateTime unsenddocdate = null;

    /**
     * Kept as a String, so leading zeros are preserved. Its JSON property is the all-lower-case
     * fnnumber, taken from getFnnumber.
     */
    @Schema
    @ApiModelProperty(value = "Номер фискального накопителя")
    private String fnnumber = null;

    /**
     * Stored as given. Like fnnumber it is compared with String.equals, so surrounding spaces make
     * two records unequal.
     */
    @Schema
    @ApiModelProperty(value = "Регистрационный номер ККМ")
    private String registrationnumber = null;

    /**
     * Each chainable method assigns its field and returns this, not a copy, so calls can be strung
     * together to fill one instance. A null argument clears the field. Jackson does not treat
     * these as setters by default because their names lack the set prefix.
     */
    public Kkm kkmNum(Integer kkmNum) {
        this.kkmNum = kkmNum;
        return this;
    }

    public Kkm producerCode(Integer producerCode) {
        this.producerCode = producerCode;
        return this;
    }

    public Kkm producerName(String producerName) {
        this.producerName = producerName;
        return this;
    }

    public Kkm modelNum(Integer modelNum) {
        this.modelNum = modelNum;
        return this;
    }

    public Kkm modelName(String modelName) {
        this.modelName = modelName;
        return this;
    }

    public Kkm serialNum(String serialNum) {
        this.serialNum = serialNum;
        return this;
    }

    /**
     * Stores the reference it is given. BigDecimal is immutable, so the caller cannot change the
     * stored amount afterwards through that reference.
     */
    public Kkm sumProtectedBeg(BigDecimal sumProtectedBeg) {
        this.sumProtectedBeg = sumProtectedBeg;
        return this;
    }

    public Kkm sumProtectedEnd(BigDecimal sumProtectedEnd) {
        this.sumProtectedEnd = sumProtectedEnd;
        return this;
    }

    public Kkm sumCashBeg(BigDecimal sumCashBeg) {
        this.sumCashBeg = sumCashBeg;
        return this;
    }

    public Kkm sumCashEnd(BigDecimal sumCashEnd) {
        this.sumCashEnd = sumCashEnd;
        return this;
    }

    /**
     * Assigns sumGain only and never reads the sale or return totals. Calling sumSale and sumBack
     * before or after this gives the same result.
     */
    public Kkm sumGain(BigDecimal sumGain) {
        this.sumGain = sumGain;
        return this;
    }

    public Kkm countSale(Integer countSale) {
        this.countSale = countSale;
        return this;
    }

    public Kkm sumSale(BigDecimal sumSale) {
        this.sumSale = sumSale;
        return this;
    }

    public Kkm sumSaleEklz(BigDecimal sumSaleEklz) {
        this.sumSaleEklz = sumSaleEklz;
        return this;
    }

    /**
     * Each call touches only its own slot, so chain order does not matter. A second call to the
     * same method simply overwrites the first.
     */
    public Kkm sumSaleByPayment1(BigDecimal sumSaleByPayment1) {
        this.sumSaleByPayment1 = sumSaleByPayment1;
        return this;
    }

    public Kkm sumSaleByPayment2(BigDecimal sumSaleByPayment2) {
        this.sumSaleByPayment2 = sumSaleByPayment2;
        return this;
    }

    public Kkm sumSaleByPayment3(BigDecimal sumSaleByPayment3) {
        this.sumSaleByPayment3 = sumSaleByPayment3;
        return this;
    }

    public Kkm sumSaleByPayment4(BigDecimal sumSaleByPayment4) {
        this.sumSaleByPayment4 = sumSaleByPayment4;
        return this;
    }

    public Kkm sumSaleByPayment5(BigDecimal sumSaleByPayment5) {
        this.sumSaleByPayment5 = sumSaleByPayment5;
        return this;
    }

    public Kkm sumSaleByPayment6(BigDecimal sumSaleByPayment6) {
        this.sumSaleByPayment6 = sumSaleByPayment6;
        return this;
    }

    public Kkm countBack(Integer countBack) {
        this.countBack = countBack;
        return this;
    }

    public Kkm sumBack(BigDecimal sumBack) {
        this.sumBack = sumBack;
        return this;
    }

    public Kkm sumBackEklz(BigDecimal sumBackEklz) {
        this.sumBackEklz = sumBackEklz;
        return this;
    }

    public Kkm sumBackByPayment1(BigDecimal sumBackByPayment1) {
        this.sumBackByPayment1 = sumBackByPayment1;
        return this;
    }

    public Kkm sumBackByPayment2(BigDecimal sumBackByPayment2) {
        this.sumBackByPayment2 = sumBackByPayment2;
        return this;
    }

    public Kkm sumBackByPayment3(BigDecimal sumBackByPayment3) {
        this.sumBackByPayment3 = sumBackByPayment3;
        return this;
    }

    public Kkm sumBackByPayment4(BigDecimal sumBackByPayment4) {
        this.sumBackByPayment4 = sumBackByPayment4;
        return this;
    }

    public Kkm sumBackByPayment5(BigDecimal sumBackByPayment5) {
        this.sumBackByPayment5 = sumBackByPayment5;
        return this;
    }

    public Kkm sumBackByPayment6(BigDecimal sumBackByPayment6) {
        this.sumBackByPayment6 = sumBackByPayment6;
        return this;
    }

    /**
     * Sets only the name. Pairing it with payment slot 1 is left to the caller.
     */
    public Kkm paymentName1(String paymentName1) {
        this.paymentName1 = paymentName1;
        return this;
    }

    public Kkm paymentName2(String paymentName2) {
        this.paymentName2 = paymentName2;
        return this;
    }

    public Kkm paymentName3(String paymentName3) {
        this.paymentName3 = paymentName3;
        return this;
    }

    public Kkm paymentName4(String paymentName4) {
        this.paymentName4 = paymentName4;
        return this;
    }

    public Kkm paymentName5(String paymentName5) {
        this.paymentName5 = paymentName5;
        return this;
    }

    public Kkm paymentName6(String paymentName6) {
        this.paymentName6 = paymentName6;
        return this;
    }

    public Kkm sumMoneyIn(BigDecimal sumMoneyIn) {
        this.sumMoneyIn = sumMoneyIn;
        return this;
    }

    public Kkm countMoneyIn(Integer countMoneyIn) {
        this.countMoneyIn = countMoneyIn;
        return this;
    }

    public Kkm sumMoneyOut(BigDecimal sumMoneyOut) {
        this.sumMoneyOut = sumMoneyOut;
        return this;
    }

    public Kkm countMoneyOut(Integer countMoneyOut) {
        this.countMoneyOut = countMoneyOut;
        return this;
    }

    /**
     * Any int is accepted, and no conversion to a boolean happens here.
     */
    public Kkm crashed(Integer crashed) {
        this.crashed = crashed;
        return this;
    }

    /**
     * Department methods follow the same chainable pattern. For example, new
     * Kkm().sumsaledept1(a).sumsaledept2(b) fills two slots and leaves the other fourteen null.
     */
    public Kkm sumsaledept1(BigDecimal sumsaledept1) {
        this.sumsaledept1 = sumsaledept1;
        return this;
    }

    public Kkm sumsaledept2(BigDecimal sumsaledept2) {
        this.sumsaledept2 = sumsaledept2;
        return this;
    }

    public Kkm sumsaledept3(BigDecimal sumsaledept3) {
        this.sumsaledept3 = sumsaledept3;
        return this;
    }

    public Kkm sumsaledept4(BigDecimal sumsaledept4) {
        this.sumsaledept4 = sumsaledept4;
        return this;
    }

    public Kkm sumsaledept5(BigDecimal sumsaledept5) {
        this.sumsaledept5 = sumsaledept5;
        return this;
    }

    public Kkm sumsaledept6(BigDecimal sumsaledept6) {
        this.sumsaledept6 = sumsaledept6;
        return this;
    }

    public Kkm sumsaledept7(BigDecimal sumsaledept7) {
        this.sumsaledept7 = sumsaledept7;
        return this;
    }

    public Kkm sumsaledept8(BigDecimal sumsaledept8) {
        this.sumsaledept8 = sumsaledept8;
        return this;
    }

    public Kkm sumsaledept9(BigDecimal sumsaledept9) {
        this.sumsaledept9 = sumsaledept9;
        return this;
    }

    public Kkm sumsaledept10(BigDecimal sumsaledept10) {
        this.sumsaledept10 = sumsaledept10;
        return this;
    }

    public Kkm sumsaledept11(BigDecimal sumsaledept11) {
        this.sumsaledept11 = sumsaledept11;
        return this;
    }

    public Kkm sumsaledept12(BigDecimal sumsaledept12) {
        this.sumsaledept12 = sumsaledept12;
        return this;
    }

    public Kkm sumsaledept13(BigDecimal sumsaledept13) {
        this.sumsaledept13 = sumsaledept13;
        return this;
    }

    public Kkm sumsaledept14(BigDecimal sumsaledept14) {
        this.sumsaledept14 = sumsaledept14;
        return this;
    }

    public Kkm sumsaledept15(BigDecimal sumsaledept15) {
        this.sumsaledept15 = sumsaledept15;
        return this;
    }

    public Kkm sumsaledept16(BigDecimal sumsaledept16) {
        this.sumsaledept16 = sumsaledept16;
        return this;
    }

    /**
     * Return-slot methods mirror the sale-slot ones and never read or change any sale slot.
     */
    public Kkm sumbackdept1(BigDecimal sumbackdept1) {
        this.sumbackdept1 = sumbackdept1;
        return this;
    }

    public Kkm sumbackdept2(BigDecimal sumbackdept2) {
        this.sumbackdept2 = sumbackdept2;
        return this;
    }

    public Kkm sumbackdept3(BigDecimal sumbackdept3) {
        this.sumbackdept3 = sumbackdept3;
        return this;
    }

    public Kkm sumbackdept4(BigDecimal sumbackdept4) {
        this.sumbackdept4 = sumbackdept4;
        return this;
    }

    public Kkm sumbackdept5(BigDecimal sumbackdept5) {
        this.sumbackdept5 = sumbackdept5;
        return this;
    }

    public Kkm sumbackdept6(BigDecimal sumbackdept6) {
        this.sumbackdept6 = sumbackdept6;
        return this;
    }

    public Kkm sumbackdept7(BigDecimal sumbackdept7) {
        this.sumbackdept7 = sumbackdept7;
        return this;
    }

    public Kkm sumbackdept8(BigDecimal sumbackdept8) {
        this.sumbackdept8 = sumbackdept8;
        return this;
    }

    public Kkm sumbackdept9(BigDecimal sumbackdept9) {
        this.sumbackdept9 = sumbackdept9;
        return this;
    }

    public Kkm sumbackdept10(BigDecimal sumbackdept10) {
        this.sumbackdept10 = sumbackdept10;
        return this;
    }

    public Kkm sumbackdept11(BigDecimal sumbackdept11) {
        this.sumbackdept11 = sumbackdept11;
        return this;
    }

    public Kkm sumbackdept12(BigDecimal sumbackdept12) {
        this.sumbackdept12 = sumbackdept12;
        return this;
    }

    public Kkm sumbackdept13(BigDecimal sumbackdept13) {
        this.sumbackdept13 = sumbackdept13;
        return this;
    }

    public Kkm sumbackdept14(BigDecimal sumbackdept14) {
        this.sumbackdept14 = sumbackdept14;
        return this;
    }

    public Kkm sumbackdept15(BigDecimal sumbackdept15) {
        this.sumbackdept15 = sumbackdept15;
        return this;
    }

    public Kkm sumbackdept16(BigDecimal sumbackdept16) {
        this.sumbackdept16 = sumbackdept16;
        return this;
    }

    public Kkm shiftnumkkm(Integer shiftnumkkm) {
        this.shiftnumkkm = shiftnumkkm;
        return this;
    }

    public Kkm unsenddoccount(Integer unsenddoccount) {
        this.unsenddoccount = unsenddoccount;
        return this;
    }

    /**
     * Takes the OffsetDateTime as is. The field's JSON pattern plays no part here, since it
     * applies only when Jackson reads or writes the property.
     */
    public Kkm unsenddocdate(OffsetDateTime unsenddocdate) {
        this.unsenddocdate = unsenddocdate;
        return this;
    }

    public Kkm fnnumber(String fnnumber) {
        this.fnnumber = fnnumber;
        return this;
    }

    /**
     * Last chainable method. Because it returns this, it may end a chain or be followed by any
     * other call.
     */
    public Kkm registrationnumber(String registrationnumber) {
        this.registrationnumber = registrationnumber;
        return this;
    }

    /**
     * Getters return the stored value directly, possibly null. Their names also set the JSON
     * property names, and toString, equals and hashCode read fields through them.
     */
    public Integer getKkmNum() {
        return kkmNum;
    }

    public Integer getProducerCode() {
        return producerCode;
    }

    public String getProducerName() {
        return producerName;
    }

    public Integer getModelNum() {
        return modelNum;
    }

    public String getModelName() {
        return modelName;
    }

    public String getSerialNum() {
        return serialNum;
    }

    /**
     * Returns the BigDecimal with whatever scale it was stored with. To compare amounts by value,
     * use compareTo: 10.0 and 10.00 compare as 0 there but are not equal under equals.
     */
    public BigDecimal getSumProtectedBeg() {
        return sumProtectedBeg;
    }

    public BigDecimal getSumProtectedEnd() {
        return sumProtectedEnd;
    }

    public BigDecimal getSumCashBeg() {
        return sumCashBeg;
    }

    public BigDecimal getSumCashEnd() {
        return sumCashEnd;
    }

    /**
     * Returns the stored figure, not a value computed from sumSale and sumBack.
     */
    public BigDecimal getSumGain() {
        return sumGain;
    }

    public Integer getCountSale() {
        return countSale;
    }

    public BigDecimal getSumSale() {
        return sumSale;
    }

    public BigDecimal getSumSaleEklz() {
        return sumSaleEklz;
    }

    /**
     * May return null when the slot was never set, so arithmetic on the result needs a null guard
     * first.
     */
    public BigDecimal getSumSaleByPayment1() {
        return sumSaleByPayment1;
    }

    public BigDecimal getSumSaleByPayment2() {
        return sumSaleByPayment2;
    }

    public BigDecimal getSumSaleByPayment3() {
        return sumSaleByPayment3;
    }

    public BigDecimal getSumSaleByPayment4() {
        return sumSaleByPayment4;
    }

    public BigDecimal getSumSaleByPayment5() {
        return sumSaleByPayment5;
    }

    public BigDecimal getSumSaleByPayment6() {
        return sumSaleByPayment6;
    }

    public Integer getCountBack() {
        return countBack;
    }

    public BigDecimal getSumBack() {
        return sumBack;
    }

    public BigDecimal getSumBackEklz() {
        return sumBackEklz;
    }

    public BigDecimal getSumBackByPayment1() {
        return sumBackByPayment1;
    }

    public BigDecimal getSumBackByPayment2() {
        return sumBackByPayment2;
    }

    public BigDecimal getSumBackByPayment3() {
        return sumBackByPayment3;
    }

    public BigDecimal getSumBackByPayment4() {
        return sumBackByPayment4;
    }

    public BigDecimal getSumBackByPayment5() {
        return sumBackByPayment5;
    }

    public BigDecimal getSumBackByPayment6() {
        return sumBackByPayment6;
    }

    /**
     * Returns the label exactly as stored, or null if slot 1 was never named.
     */
    public String getPaymentName1() {
        return paymentName1;
    }

    public String getPaymentName2() {
        return paymentName2;
    }

    public String getPaymentName3() {
        return paymentName3;
    }

    public String getPaymentName4() {
        return paymentName4;
    }

    public String getPaymentName5() {
        return paymentName5;
    }

    public String getPaymentName6() {
        return paymentName6;
    }

    public BigDecimal getSumMoneyIn() {
        return sumMoneyIn;
    }

    public Integer getCountMoneyIn() {
        return countMoneyIn;
    }

    public BigDecimal getSumMoneyOut() {
        return sumMoneyOut;
    }

    public Integer getCountMoneyOut() {
        return countMoneyOut;
    }

    /**
     * Returns null, not 0, when the flag was never set. A check such as getCrashed() == 1 then
     * throws NullPointerException while unboxing.
     */
    public Integer getCrashed() {
        return crashed;
    }

    /**
     * Department getters use a lower-case name after get. Jackson therefore uses property names
     * like sumsaledept1 rather than sumSaleDept1.
     */
    public BigDecimal getSumsaledept1() {
        return sumsaledept1;
    }

    public BigDecimal getSumsaledept2() {
        return sumsaledept2;
    }

    public BigDecimal getSumsaledept3() {
        return sumsaledept3;
    }

    public BigDecimal getSumsaledept4() {
        return sumsaledept4;
    }

    public BigDecimal getSumsaledept5() {
        return sumsaledept5;
    }

    public BigDecimal getSumsaledept6() {
        return sumsaledept6;
    }

    public BigDecimal getSumsaledept7() {
        return sumsaledept7;
    }

    public BigDecimal getSumsaledept8() {
        return sumsaledept8;
    }

    public BigDecimal getSumsaledept9() {
        return sumsaledept9;
    }

    public BigDecimal getSumsaledept10() {
        return sumsaledept10;
    }

    public BigDecimal getSumsaledept11() {
        return sumsaledept11;
    }

    public BigDecimal getSumsaledept12() {
        return sumsaledept12;
    }

    public BigDecimal getSumsaledept13() {
        return sumsaledept13;
    }

    public BigDecimal getSumsaledept14() {
        return sumsaledept14;
    }

    public BigDecimal getSumsaledept15() {
        return sumsaledept15;
    }

    public BigDecimal getSumsaledept16() {
        return sumsaledept16;
    }

    /**
     * Paired with getSumsaledept1 only by its number. The two values are read and stored
     * independently.
     */
    public BigDecimal getSumbackdept1() {
        return sumbackdept1;
    }

    public BigDecimal getSumbackdept2() {
        return sumbackdept2;
    }

    public BigDecimal getSumbackdept3() {
        return sumbackdept3;
    }

    public BigDecimal getSumbackdept4() {
        return sumbackdept4;
    }

    public BigDecimal getSumbackdept5() {
        return sumbackdept5;
    }

    public BigDecimal getSumbackdept6() {
        return sumbackdept6;
    }

    public BigDecimal getSumbackdept7() {
        return sumbackdept7;
    }

    public BigDecimal getSumbackdept8() {
        return sumbackdept8;
    }

    public BigDecimal getSumbackdept9() {
        return sumbackdept9;
    }

    public BigDecimal getSumbackdept10() {
        return sumbackdept10;
    }

    public BigDecimal getSumbackdept11() {
        return sumbackdept11;
    }

    public BigDecimal getSumbackdept12() {
        return sumbackdept12;
    }

    public BigDecimal getSumbackdept13() {
        return sumbackdept13;
    }

    public BigDecimal getSumbackdept14() {
        return sumbackdept14;
    }

    public BigDecimal getSumbackdept15() {
        return sumbackdept15;
    }

    public BigDecimal getSumbackdept16() {
        return sumbackdept16;
    }

    public Integer getShiftnumkkm() {
        return shiftnumkkm;
    }

    /**
     * Returns the count as stored. It is not derived from getUnsenddocdate.
     */
    public Integer getUnsenddoccount() {
        return unsenddoccount;
    }

    /**
     * Returns the timestamp with the offset it was stored with. Jackson writes it through the
     * field's pattern, while toString uses OffsetDateTime's ISO form with a colon in the offset,
     * so the two texts differ.
     */
    public OffsetDateTime getUnsenddocdate() {
        return unsenddocdate;
    }

    public String getFnnumber() {
        return fnnumber;
    }

    public String getRegistrationnumber() {
        return registrationnumber;
    }

    /**
     * The void setters make the same assignment as the chainable methods but return nothing. These
     * bean-style setters are the ones Jackson calls when reading JSON into a new instance, once
     * per property present.
     */
    public void setKkmNum(final Integer kkmNum) {
        this.kkmNum = kkmNum;
    }

    public void setProducerCode(final Integer producerCode) {
        this.producerCode = producerCode;
    }

    public void setProducerName(final String producerName) {
        this.producerName = producerName;
    }

    public void setModelNum(final Integer modelNum) {
        this.modelNum = modelNum;
    }

    public void setModelName(final String modelName) {
        this.modelName = modelName;
    }

    public void setSerialNum(final String serialNum) {
        this.serialNum = serialNum;
    }

    /**
     * Accepts null, which clears the field. No rounding or scale change is applied, so the
     * caller's scale is what equals and hashCode later see.
     */
    public void setSumProtectedBeg(final BigDecimal sumProtectedBeg) {
        this.sumProtectedBeg = sumProtectedBeg;
    }

    public void setSumProtectedEnd(final BigDecimal sumProtectedEnd) {
        this.sumProtectedEnd = sumProtectedEnd;
    }

    public void setSumCashBeg(final BigDecimal sumCashBeg) {
        this.sumCashBeg = sumCashBeg;
    }

    public void setSumCashEnd(final BigDecimal sumCashEnd) {
        this.sumCashEnd = sumCashEnd;
    }

    /**
     * Overwrites sumGain only. Setting sumSale or sumBack later leaves this value unchanged.
     */
    public void setSumGain(final BigDecimal sumGain) {
        this.sumGain = sumGain;
    }

    public void setCountSale(final Integer countSale) {
        this.countSale = countSale;
    }

    public void setSumSale(final BigDecimal sumSale) {
        this.sumSale = sumSale;
    }

    public void setSumSaleEklz(final BigDecimal sumSaleEklz) {
        this.sumSaleEklz = sumSaleEklz;
    }

    public void setSumSaleByPayment1(final BigDecimal sumSaleByPayment1) {
        this.sumSaleByPayment1 = sumSaleByPayment1;
    }

    public void setSumSaleByPayment2(final BigDecimal sumSaleByPayment2) {
        this.sumSaleByPayment2 = sumSaleByPayment2;
    }

    public void setSumSaleByPayment3(final BigDecimal sumSaleByPayment3) {
        this.sumSaleByPayment3 = sumSaleByPayment3;
    }

    public void setSumSaleByPayment4(final BigDecimal sumSaleByPayment4) {
        this.sumSaleByPayment4 = sumSaleByPayment4;
    }

    public void setSumSaleByPayment5(final BigDecimal sumSaleByPayment5) {
        this.sumSaleByPayment5 = sumSaleByPayment5;
    }

    public void setSumSaleByPayment6(final BigDecimal sumSaleByPayment6) {
        this.sumSaleByPayment6 = sumSaleByPayment6;
    }

    public void setCountBack(final Integer countBack) {
        this.countBack = countBack;
    }

    public void setSumBack(final BigDecimal sumBack) {
        this.sumBack = sumBack;
    }

    public void setSumBackEklz(final BigDecimal sumBackEklz) {
        this.sumBackEklz = sumBackEklz;
    }

    public void setSumBackByPayment1(final BigDecimal sumBackByPayment1) {
        this.sumBackByPayment1 = sumBackByPayment1;
    }

    public void setSumBackByPayment2(final BigDecimal sumBackByPayment2) {
        this.sumBackByPayment2 = sumBackByPayment2;
    }

    public void setSumBackByPayment3(final BigDecimal sumBackByPayment3) {
        this.sumBackByPayment3 = sumBackByPayment3;
    }

    public void setSumBackByPayment4(final BigDecimal sumBackByPayment4) {
        this.sumBackByPayment4 = sumBackByPayment4;
    }

    public void setSumBackByPayment5(final BigDecimal sumBackByPayment5) {
        this.sumBackByPayment5 = sumBackByPayment5;
    }

    public void setSumBackByPayment6(final BigDecimal sumBackByPayment6) {
        this.sumBackByPayment6 = sumBackByPayment6;
    }

    /**
     * Any string is accepted, including an empty one or one already used by another payment name.
     */
    public void setPaymentName1(final String paymentName1) {
        this.paymentName1 = paymentName1;
    }

    public void setPaymentName2(final String paymentName2) {
        this.paymentName2 = paymentName2;
    }

    public void setPaymentName3(final String paymentName3) {
        this.paymentName3 = paymentName3;
    }

    public void setPaymentName4(final String paymentName4) {
        this.paymentName4 = paymentName4;
    }

    public void setPaymentName5(final String paymentName5) {
        this.paymentName5 = paymentName5;
    }

    public void setPaymentName6(final String paymentName6) {
        this.paymentName6 = paymentName6;
    }

    public void setSumMoneyIn(final BigDecimal sumMoneyIn) {
        this.sumMoneyIn = sumMoneyIn;
    }

    public void setCountMoneyIn(final Integer countMoneyIn) {
        this.countMoneyIn = countMoneyIn;
    }

    public void setSumMoneyOut(final BigDecimal sumMoneyOut) {
        this.sumMoneyOut = sumMoneyOut;
    }

    public void setCountMoneyOut(final Integer countMoneyOut) {
        this.countMoneyOut = countMoneyOut;
    }

    /**
     * Stores any Integer, null included, without translating it.
     */
    public void setCrashed(final Integer crashed) {
        this.crashed = crashed;
    }

    /**
     * Department setters change the shared instance immediately. With no synchronization, threads
     * that write and read the same Kkm need coordination outside this class.
     */
    public void setSumsaledept1(final BigDecimal sumsaledept1) {
        this.sumsaledept1 = sumsaledept1;
    }

    public void setSumsaledept2(final BigDecimal sumsaledept2) {
        this.sumsaledept2 = sumsaledept2;
    }

    public void setSumsaledept3(final BigDecimal sumsaledept3) {
        this.sumsaledept3 = sumsaledept3;
    }

    public void setSumsaledept4(final BigDecimal sumsaledept4) {
        this.sumsaledept4 = sumsaledept4;
    }

    public void setSumsaledept5(final BigDecimal sumsaledept5) {
        this.sumsaledept5 = sumsaledept5;
    }

    public void setSumsaledept6(final BigDecimal sumsaledept6) {
        this.sumsaledept6 = sumsaledept6;
    }

    public void setSumsaledept7(final BigDecimal sumsaledept7) {
        this.sumsaledept7 = sumsaledept7;
    }

    public void setSumsaledept8(final BigDecimal sumsaledept8) {
        this.sumsaledept8 = sumsaledept8;
    }

    public void setSumsaledept9(final BigDecimal sumsaledept9) {
        this.sumsaledept9 = sumsaledept9;
    }

    public void setSumsaledept10(final BigDecimal sumsaledept10) {
        this.sumsaledept10 = sumsaledept10;
    }

    public void setSumsaledept11(final BigDecimal sumsaledept11) {
        this.sumsaledept11 = sumsaledept11;
    }

    public void setSumsaledept12(final BigDecimal sumsaledept12) {
        this.sumsaledept12 = sumsaledept12;
    }

    public void setSumsaledept13(final BigDecimal sumsaledept13) {
        this.sumsaledept13 = sumsaledept13;
    }

    public void setSumsaledept14(final BigDecimal sumsaledept14) {
        this.sumsaledept14 = sumsaledept14;
    }

    public void setSumsaledept15(final BigDecimal sumsaledept15) {
        this.sumsaledept15 = sumsaledept15;
    }

    public void setSumsaledept16(final BigDecimal sumsaledept16) {
        this.sumsaledept16 = sumsaledept16;
    }

    /**
     * Stored even if sumsaledept1 is null. The class keeps no pairing between the sale and return
     * slots.
     */
    public void setSumbackdept1(final BigDecimal sumbackdept1) {
        this.sumbackdept1 = sumbackdept1;
    }

    public void setSumbackdept2(final BigDecimal sumbackdept2) {
        this.sumbackdept2 = sumbackdept2;
    }

    public void setSumbackdept3(final BigDecimal sumbackdept3) {
        this.sumbackdept3 = sumbackdept3;
    }

    public void setSumbackdept4(final BigDecimal sumbackdept4) {
        this.sumbackdept4 = sumbackdept4;
    }

    public void setSumbackdept5(final BigDecimal sumbackdept5) {
        this.sumbackdept5 = sumbackdept5;
    }

    public void setSumbackdept6(final BigDecimal sumbackdept6) {
        this.sumbackdept6 = sumbackdept6;
    }

    public void setSumbackdept7(final BigDecimal sumbackdept7) {
        this.sumbackdept7 = sumbackdept7;
    }

    public void setSumbackdept8(final BigDecimal sumbackdept8) {
        this.sumbackdept8 = sumbackdept8;
    }

    public void setSumbackdept9(final BigDecimal sumbackdept9) {
        this.sumbackdept9 = sumbackdept9;
    }

    public void setSumbackdept10(final BigDecimal sumbackdept10) {
        this.sumbackdept10 = sumbackdept10;
    }

    public void setSumbackdept11(final BigDecimal sumbackdept11) {
        this.sumbackdept11 = sumbackdept11;
    }

    public void setSumbackdept12(final BigDecimal sumbackdept12) {
        this.sumbackdept12 = sumbackdept12;
    }

    public void setSumbackdept13(final BigDecimal sumbackdept13) {
        this.sumbackdept13 = sumbackdept13;
    }

    public void setSumbackdept14(final BigDecimal sumbackdept14) {
        this.sumbackdept14 = sumbackdept14;
    }

    public void setSumbackdept15(final BigDecimal sumbackdept15) {
        this.sumbackdept15 = sumbackdept15;
    }

    public void setSumbackdept16(final BigDecimal sumbackdept16) {
        this.sumbackdept16 = sumbackdept16;
    }

    public void setShiftnumkkm(final Integer shiftnumkkm) {
        this.shiftnumkkm = shiftnumkkm;
    }

    public void setUnsenddoccount(final Integer unsenddoccount) {
        this.unsenddoccount = unsenddoccount;
    }

    /**
     * Replaces the stored timestamp and keeps its offset. Two values naming the same instant in
     * different offsets make equals return false.
     */
    public void setUnsenddocdate(final OffsetDateTime unsenddocdate) {
        this.unsenddocdate = unsenddocdate;
    }

    public void setFnnumber(final String fnnumber) {
        this.fnnumber = fnnumber;
    }

    /**
     * Last setter. registrationnumber is also the last property in the toString, equals and
     * hashCode order.
     */
    public void setRegistrationnumber(final String registrationnumber) {
        this.registrationnumber = registrationnumber;
    }

    /**
     * Builds a single-line text for logs and debugging. It is not the JSON form and is not parsed
     * back anywhere in this class.
     */
    @Override
    public String toString() {
        // Concatenates every field through its getter in declaration order. Null fields print as
        // null, amounts use BigDecimal.toString, which may give exponent form such as 1E+3, and
        // the timestamp uses ISO form. A new field is not printed until it is added to this
        // string.
        return "Kkm(kkmNum=" + getKkmNum() + ", producerCode=" + getProducerCode() + ", producerName=" + getProducerName() + ", modelNum=" + getModelNum() + ", modelName=" + getModelName() + ", serialNum=" + getSerialNum() + ", sumProtectedBeg=" + getSumProtectedBeg() + ", sumProtectedEnd=" + getSumProtectedEnd() + ", sumCashBeg=" + getSumCashBeg() + ", sumCashEnd=" + getSumCashEnd() + ", sumGain=" + getSumGain() + ", countSale=" + getCountSale() + ", sumSale=" + getSumSale() + ", sumSaleEklz=" + getSumSaleEklz() + ", sumSaleByPayment1=" + getSumSaleByPayment1() + ", sumSaleByPayment2=" + getSumSaleByPayment2() + ", sumSaleByPayment3=" + getSumSaleByPayment3() + ", sumSaleByPayment4=" + getSumSaleByPayment4() + ", sumSaleByPayment5=" + getSumSaleByPayment5() + ", sumSaleByPayment6=" + getSumSaleByPayment6() + ", countBack=" + getCountBack() + ", sumBack=" + getSumBack() + ", sumBackEklz=" + getSumBackEklz() + ", sumBackByPayment1=" + getSumBackByPayment1() + ", sumBackByPayment2=" + getSumBackByPayment2() + ", sumBackByPayment3=" + getSumBackByPayment3() + ", sumBackByPayment4=" + getSumBackByPayment4() + ", sumBackByPayment5=" + getSumBackByPayment5() + ", sumBackByPayment6=" + getSumBackByPayment6() + ", paymentName1=" + getPaymentName1() + ", paymentName2=" + getPaymentName2() + ", paymentName3=" + getPaymentName3() + ", paymentName4=" + getPaymentName4() + ", paymentName5=" + getPaymentName5() + ", paymentName6=" + getPaymentName6() + ", sumMoneyIn=" + getSumMoneyIn() + ", countMoneyIn=" + getCountMoneyIn() + ", sumMoneyOut=" + getSumMoneyOut() + ", countMoneyOut=" + getCountMoneyOut() + ", crashed=" + getCrashed() + ", sumsaledept1=" + getSumsaledept1() + ", sumsaledept2=" + getSumsaledept2() + ", sumsaledept3=" + getSumsaledept3() + ", sumsaledept4=" + getSumsaledept4() + ", sumsaledept5=" + getSumsaledept5() + ", sumsaledept6=" + getSumsaledept6() + ", sumsaledept7=" + getSumsaledept7() + ", sumsaledept8=" + getSumsaledept8() + ", sumsaledept9=" + getSumsaledept9() + ", sumsaledept10=" + getSumsaledept10() + ", sumsaledept11=" + getSumsaledept11() + ", sumsaledept12=" + getSumsaledept12() + ", sumsaledept13=" + getSumsaledept13() + ", sumsaledept14=" + getSumsaledept14() + ", sumsaledept15=" + getSumsaledept15() + ", sumsaledept16=" + getSumsaledept16() + ", sumbackdept1=" + getSumbackdept1() + ", sumbackdept2=" + getSumbackdept2() + ", sumbackdept3=" + getSumbackdept3() + ", sumbackdept4=" + getSumbackdept4() + ", sumbackdept5=" + getSumbackdept5() + ", sumbackdept6=" + getSumbackdept6() + ", sumbackdept7=" + getSumbackdept7() + ", sumbackdept8=" + getSumbackdept8() + ", sumbackdept9=" + getSumbackdept9() + ", sumbackdept10=" + getSumbackdept10() + ", sumbackdept11=" + getSumbackdept11() + ", sumbackdept12=" + getSumbackdept12() + ", sumbackdept13=" + getSumbackdept13() + ", sumbackdept14=" + getSumbackdept14() + ", sumbackdept15=" + getSumbackdept15() + ", sumbackdept16=" + getSumbackdept16() + ", shiftnumkkm=" + getShiftnumkkm() + ", unsenddoccount=" + getUnsenddoccount() + ", unsenddocdate=" + getUnsenddocdate() + ", fnnumber=" + getFnnumber() + ", registrationnumber=" + getRegistrationnumber() + ")";
    }

    /**
     * Value equality over every field. It uses the same fields and null rules as hashCode, so
     * equal records get equal hashes.
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference returns true at once without reading any field.
        if (o == this) return true;
        // Rejects any object that is not a Kkm or subclass. instanceof is false for null, so null
        // needs no separate check.
        if (!(o instanceof Kkm)) return false;
        final Kkm other = (Kkm) o;
        // Asks the other object whether it accepts this one. If a subclass overrides canEqual to
        // require its own type, both a.equals(b) and b.equals(a) return false, which keeps
        // equality symmetric.
        if (!other.canEqual(this)) return false;
        // From here each field is read through its getter and compared null-safely, returning
        // false at the first mismatch. Two nulls count as equal; null against a value does not.
        final Object this$kkmNum = this.getKkmNum();
        final Object other$kkmNum = other.getKkmNum();
        // Trace: this has kkmNum null and the other has 7. The first branch tests other != null,
        // which is true, so equals returns false.
        if (this$kkmNum == null ? other$kkmNum != null : !this$kkmNum.equals(other$kkmNum)) return false;
        final Object this$producerCode = this.getProducerCode();
        final Object other$producerCode = other.getProducerCode();
        if (this$producerCode == null ? other$producerCode != null : !this$producerCode.equals(other$producerCode))
            return false;
        final Object this$producerName = this.getProducerName();
        final Object other$producerName = other.getProducerName();
        if (this$producerName == null ? other$producerName != null : !this$producerName.equals(other$producerName))
            return false;
        final Object this$modelNum = this.getModelNum();
        final Object other$modelNum = other.getModelNum();
        if (this$modelNum == null ? other$modelNum != null : !this$modelNum.equals(other$modelNum)) return false;
        final Object this$modelName = this.getModelName();
        final Object other$modelName = other.getModelName();
        if (this$modelName == null ? other$modelName != null : !this$modelName.equals(other$modelName)) return false;
        final Object this$serialNum = this.getSerialNum();
        final Object other$serialNum = other.getSerialNum();
        if (this$serialNum == null ? other$serialNum != null : !this$serialNum.equals(other$serialNum)) return false;
        // BigDecimal.equals also compares scale. So 100.0 here against 100.00 in the other record
        // returns false even though the amounts are numerically the same.
        final Object this$sumProtectedBeg = this.getSumProtectedBeg();
        final Object other$sumProtectedBeg = other.getSumProtectedBeg();
        if (this$sumProtectedBeg == null ? other$sumProtectedBeg != null : !this$sumProtectedBeg.equals(other$sumProtectedBeg))
            return false;
        final Object this$sumProtectedEnd = this.getSumProtectedEnd();
        final Object other$sumProtectedEnd = other.getSumProtectedEnd();
        if (this$sumProtectedEnd == null ? other$sumProtectedEnd != null : !this$sumProtectedEnd.equals(other$sumProtectedEnd))
            return false;
        final Object this$sumCashBeg = this.getSumCashBeg();
        final Object other$sumCashBeg = other.getSumCashBeg();
        if (this$sumCashBeg == null ? other$sumCashBeg != null : !this$sumCashBeg.equals(other$sumCashBeg))
            return false;
        final Object this$sumCashEnd = this.getSumCashEnd();
        final Object other$sumCashEnd = other.getSumCashEnd();
        if (this$sumCashEnd == null ? other$sumCashEnd != null : !this$sumCashEnd.equals(other$sumCashEnd))
            return false;
        final Object this$sumGain = this.getSumGain();
        final Object other$sumGain = other.getSumGain();
        if (this$sumGain == null ? other$sumGain != null : !this$sumGain.equals(other$sumGain)) return false;
        final Object this$countSale = this.getCountSale();
        final Object other$countSale = other.getCountSale();
        if (this$countSale == null ? other$countSale != null : !this$countSale.equals(other$countSale)) return false;
        final Object this$sumSale = this.getSumSale();
        final Object other$sumSale = other.getSumSale();
        if (this$sumSale == null ? other$sumSale != null : !this$sumSale.equals(other$sumSale)) return false;
        final Object this$sumSaleEklz = this.getSumSaleEklz();
        final Object other$sumSaleEklz = other.getSumSaleEklz();
        if (this$sumSaleEklz == null ? other$sumSaleEklz != null : !this$sumSaleEklz.equals(other$sumSaleEklz))
            return false;
        final Object this$sumSaleByPayment1 = this.getSumSaleByPayment1();
        final Object other$sumSaleByPayment1 = other.getSumSaleByPayment1();
        if (this$sumSaleByPayment1 == null ? other$sumSaleByPayment1 != null : !this$sumSaleByPayment1.equals(other$sumSaleByPayment1))
            return false;
        final Object this$sumSaleByPayment2 = this.getSumSaleByPayment2();
        final Object other$sumSaleByPayment2 = other.getSumSaleByPayment2();
        if (this$sumSaleByPayment2 == null ? other$sumSaleByPayment2 != null : !this$sumSaleByPayment2.equals(other$sumSaleByPayment2))
            return false;
        final Object this$sumSaleByPayment3 = this.getSumSaleByPayment3();
        final Object other$sumSaleByPayment3 = other.getSumSaleByPayment3();
        if (this$sumSaleByPayment3 == null ? other$sumSaleByPayment3 != null : !this$sumSaleByPayment3.equals(other$sumSaleByPayment3))
            return false;
        final Object this$sumSaleByPayment4 = this.getSumSaleByPayment4();
        final Object other$sumSaleByPayment4 = other.getSumSaleByPayment4();
        if (this$sumSaleByPayment4 == null ? other$sumSaleByPayment4 != null : !this$sumSaleByPayment4.equals(other$sumSaleByPayment4))
            return false;
        final Object this$sumSaleByPayment5 = this.getSumSaleByPayment5();
        final Object other$sumSaleByPayment5 = other.getSumSaleByPayment5();
        if (this$sumSaleByPayment5 == null ? other$sumSaleByPayment5 != null : !this$sumSaleByPayment5.equals(other$sumSaleByPayment5))
            return false;
        final Object this$sumSaleByPayment6 = this.getSumSaleByPayment6();
        final Object other$sumSaleByPayment6 = other.getSumSaleByPayment6();
        if (this$sumSaleByPayment6 == null ? other$sumSaleByPayment6 != null : !this$sumSaleByPayment6.equals(other$sumSaleByPayment6))
            return false;
        final Object this$countBack = this.getCountBack();
        final Object other$countBack = other.getCountBack();
        if (this$countBack == null ? other$countBack != null : !this$countBack.equals(other$countBack)) return false;
        final Object this$sumBack = this.getSumBack();
        final Object other$sumBack = other.getSumBack();
        if (this$sumBack == null ? other$sumBack != null : !this$sumBack.equals(other$sumBack)) return false;
        final Object this$sumBackEklz = this.getSumBackEklz();
        final Object other$sumBackEklz = other.getSumBackEklz();
        if (this$sumBackEklz == null ? other$sumBackEklz != null : !this$sumBackEklz.equals(other$sumBackEklz))
            return false;
        final Object this$sumBackByPayment1 = this.getSumBackByPayment1();
        final Object other$sumBackByPayment1 = other.getSumBackByPayment1();
        if (this$sumBackByPayment1 == null ? other$sumBackByPayment1 != null : !this$sumBackByPayment1.equals(other$sumBackByPayment1))
            return false;
        final Object this$sumBackByPayment2 = this.getSumBackByPayment2();
        final Object other$sumBackByPayment2 = other.getSumBackByPayment2();
        if (this$sumBackByPayment2 == null ? other$sumBackByPayment2 != null : !this$sumBackByPayment2.equals(other$sumBackByPayment2))
            return false;
        final Object this$sumBackByPayment3 = this.getSumBackByPayment3();
        final Object other$sumBackByPayment3 = other.getSumBackByPayment3();
        if (this$sumBackByPayment3 == null ? other$sumBackByPayment3 != null : !this$sumBackByPayment3.equals(other$sumBackByPayment3))
            return false;
        final Object this$sumBackByPayment4 = this.getSumBackByPayment4();
        final Object other$sumBackByPayment4 = other.getSumBackByPayment4();
        if (this$sumBackByPayment4 == null ? other$sumBackByPayment4 != null : !this$sumBackByPayment4.equals(other$sumBackByPayment4))
            return false;
        final Object this$sumBackByPayment5 = this.getSumBackByPayment5();
        final Object other$sumBackByPayment5 = other.getSumBackByPayment5();
        if (this$sumBackByPayment5 == null ? other$sumBackByPayment5 != null : !this$sumBackByPayment5.equals(other$sumBackByPayment5))
            return false;
        final Object this$sumBackByPayment6 = this.getSumBackByPayment6();
        final Object other$sumBackByPayment6 = other.getSumBackByPayment6();
        if (this$sumBackByPayment6 == null ? other$sumBackByPayment6 != null : !this$sumBackByPayment6.equals(other$sumBackByPayment6))
            return false;
        final Object this$paymentName1 = this.getPaymentName1();
        final Object other$paymentName1 = other.getPaymentName1();
        if (this$paymentName1 == null ? other$paymentName1 != null : !this$paymentName1.equals(other$paymentName1))
            return false;
        final Object this$paymentName2 = this.getPaymentName2();
        final Object other$paymentName2 = other.getPaymentName2();
        if (this$paymentName2 == null ? other$paymentName2 != null : !this$paymentName2.equals(other$paymentName2))
            return false;
        final Object this$paymentName3 = this.getPaymentName3();
        final Object other$paymentName3 = other.getPaymentName3();
        if (this$paymentName3 == null ? other$paymentName3 != null : !this$paymentName3.equals(other$paymentName3))
            return false;
        final Object this$paymentName4 = this.getPaymentName4();
        final Object other$paymentName4 = other.getPaymentName4();
        if (this$paymentName4 == null ? other$paymentName4 != null : !this$paymentName4.equals(other$paymentName4))
            return false;
        final Object this$paymentName5 = this.getPaymentName5();
        final Object other$paymentName5 = other.getPaymentName5();
        if (this$paymentName5 == null ? other$paymentName5 != null : !this$paymentName5.equals(other$paymentName5))
            return false;
        final Object this$paymentName6 = this.getPaymentName6();
        final Object other$paymentName6 = other.getPaymentName6();
        if (this$paymentName6 == null ? other$paymentName6 != null : !this$paymentName6.equals(other$paymentName6))
            return false;
        final Object this$sumMoneyIn = this.getSumMoneyIn();
        final Object other$sumMoneyIn = other.getSumMoneyIn();
        if (this$sumMoneyIn == null ? other$sumMoneyIn != null : !this$sumMoneyIn.equals(other$sumMoneyIn))
            return false;
        final Object this$countMoneyIn = this.getCountMoneyIn();
        final Object other$countMoneyIn = other.getCountMoneyIn();
        if (this$countMoneyIn == null ? other$countMoneyIn != null : !this$countMoneyIn.equals(other$countMoneyIn))
            return false;
        final Object this$sumMoneyOut = this.getSumMoneyOut();
        final Object other$sumMoneyOut = other.getSumMoneyOut();
        if (this$sumMoneyOut == null ? other$sumMoneyOut != null : !this$sumMoneyOut.equals(other$sumMoneyOut))
            return false;
        final Object this$countMoneyOut = this.getCountMoneyOut();
        final Object other$countMoneyOut = other.getCountMoneyOut();
        if (this$countMoneyOut == null ? other$countMoneyOut != null : !this$countMoneyOut.equals(other$countMoneyOut))
            return false;
        // Integer.equals compares values, not references, so two separately boxed 1s still match.
        final Object this$crashed = this.getCrashed();
        final Object other$crashed = other.getCrashed();
        if (this$crashed == null ? other$crashed != null : !this$crashed.equals(other$crashed)) return false;
        final Object this$sumsaledept1 = this.getSumsaledept1();
        final Object other$sumsaledept1 = other.getSumsaledept1();
        if (this$sumsaledept1 == null ? other$sumsaledept1 != null : !this$sumsaledept1.equals(other$sumsaledept1))
            return false;
        final Object this$sumsaledept2 = this.getSumsaledept2();
        final Object other$sumsaledept2 = other.getSumsaledept2();
        if (this$sumsaledept2 == null ? other$sumsaledept2 != null : !this$sumsaledept2.equals(other$sumsaledept2))
            return false;
        final Object this$sumsaledept3 = this.getSumsaledept3();
        final Object other$sumsaledept3 = other.getSumsaledept3();
        if (this$sumsaledept3 == null ? other$sumsaledept3 != null : !this$sumsaledept3.equals(other$sumsaledept3))
            return false;
        final Object this$sumsaledept4 = this.getSumsaledept4();
        final Object other$sumsaledept4 = other.getSumsaledept4();
        if (this$sumsaledept4 == null ? other$sumsaledept4 != null : !this$sumsaledept4.equals(other$sumsaledept4))
            return false;
        final Object this$sumsaledept5 = this.getSumsaledept5();
        final Object other$sumsaledept5 = other.getSumsaledept5();
        if (this$sumsaledept5 == null ? other$sumsaledept5 != null : !this$sumsaledept5.equals(other$sumsaledept5))
            return false;
        final Object this$sumsaledept6 = this.getSumsaledept6();
        final Object other$sumsaledept6 = other.getSumsaledept6();
        if (this$sumsaledept6 == null ? other$sumsaledept6 != null : !this$sumsaledept6.equals(other$sumsaledept6))
            return false;
        final Object this$sumsaledept7 = this.getSumsaledept7();
        final Object other$sumsaledept7 = other.getSumsaledept7();
        if (this$sumsaledept7 == null ? other$sumsaledept7 != null : !this$sumsaledept7.equals(other$sumsaledept7))
            return false;
        final Object this$sumsaledept8 = this.getSumsaledept8();
        final Object other$sumsaledept8 = other.getSumsaledept8();
        if (this$sumsaledept8 == null ? other$sumsaledept8 != null : !this$sumsaledept8.equals(other$sumsaledept8))
            return false;
        final Object this$sumsaledept9 = this.getSumsaledept9();
        final Object other$sumsaledept9 = other.getSumsaledept9();
        if (this$sumsaledept9 == null ? other$sumsaledept9 != null : !this$sumsaledept9.equals(other$sumsaledept9))
            return false;
        final Object this$sumsaledept10 = this.getSumsaledept10();
        final Object other$sumsaledept10 = other.getSumsaledept10();
        if (this$sumsaledept10 == null ? other$sumsaledept10 != null : !this$sumsaledept10.equals(other$sumsaledept10))
            return false;
        final Object this$sumsaledept11 = this.getSumsaledept11();
        final Object other$sumsaledept11 = other.getSumsaledept11();
        if (this$sumsaledept11 == null ? other$sumsaledept11 != null : !this$sumsaledept11.equals(other$sumsaledept11))
            return false;
        final Object this$sumsaledept12 = this.getSumsaledept12();
        final Object other$sumsaledept12 = other.getSumsaledept12();
        if (this$sumsaledept12 == null ? other$sumsaledept12 != null : !this$sumsaledept12.equals(other$sumsaledept12))
            return false;
        final Object this$sumsaledept13 = this.getSumsaledept13();
        final Object other$sumsaledept13 = other.getSumsaledept13();
        if (this$sumsaledept13 == null ? other$sumsaledept13 != null : !this$sumsaledept13.equals(other$sumsaledept13))
            return false;
        final Object this$sumsaledept14 = this.getSumsaledept14();
        final Object other$sumsaledept14 = other.getSumsaledept14();
        if (this$sumsaledept14 == null ? other$sumsaledept14 != null : !this$sumsaledept14.equals(other$sumsaledept14))
            return false;
        final Object this$sumsaledept15 = this.getSumsaledept15();
        final Object other$sumsaledept15 = other.getSumsaledept15();
        if (this$sumsaledept15 == null ? other$sumsaledept15 != null : !this$sumsaledept15.equals(other$sumsaledept15))
            return false;
        final Object this$sumsaledept16 = this.getSumsaledept16();
        final Object other$sumsaledept16 = other.getSumsaledept16();
        if (this$sumsaledept16 == null ? other$sumsaledept16 != null : !this$sumsaledept16.equals(other$sumsaledept16))
            return false;
        final Object this$sumbackdept1 = this.getSumbackdept1();
        final Object other$sumbackdept1 = other.getSumbackdept1();
        if (this$sumbackdept1 == null ? other$sumbackdept1 != null : !this$sumbackdept1.equals(other$sumbackdept1))
            return false;
        final Object this$sumbackdept2 = this.getSumbackdept2();
        final Object other$sumbackdept2 = other.getSumbackdept2();
        if (this$sumbackdept2 == null ? other$sumbackdept2 != null : !this$sumbackdept2.equals(other$sumbackdept2))
            return false;
        final Object this$sumbackdept3 = this.getSumbackdept3();
        final Object other$sumbackdept3 = other.getSumbackdept3();
        if (this$sumbackdept3 == null ? other$sumbackdept3 != null : !this$sumbackdept3.equals(other$sumbackdept3))
            return false;
        final Object this$sumbackdept4 = this.getSumbackdept4();
        final Object other$sumbackdept4 = other.getSumbackdept4();
        if (this$sumbackdept4 == null ? other$sumbackdept4 != null : !this$sumbackdept4.equals(other$sumbackdept4))
            return false;
        final Object this$sumbackdept5 = this.getSumbackdept5();
        final Object other$sumbackdept5 = other.getSumbackdept5();
        if (this$sumbackdept5 == null ? other$sumbackdept5 != null : !this$sumbackdept5.equals(other$sumbackdept5))
            return false;
        final Object this$sumbackdept6 = this.getSumbackdept6();
        final Object other$sumbackdept6 = other.getSumbackdept6();
        if (this$sumbackdept6 == null ? other$sumbackdept6 != null : !this$sumbackdept6.equals(other$sumbackdept6))
            return false;
        final Object this$sumbackdept7 = this.getSumbackdept7();
        final Object other$sumbackdept7 = other.getSumbackdept7();
        if (this$sumbackdept7 == null ? other$sumbackdept7 != null : !this$sumbackdept7.equals(other$sumbackdept7))
            return false;
        final Object this$sumbackdept8 = this.getSumbackdept8();
        final Object other$sumbackdept8 = other.getSumbackdept8();
        if (this$sumbackdept8 == null ? other$sumbackdept8 != null : !this$sumbackdept8.equals(other$sumbackdept8))
            return false;
        final Object this$sumbackdept9 = this.getSumbackdept9();
        final Object other$sumbackdept9 = other.getSumbackdept9();
        if (this$sumbackdept9 == null ? other$sumbackdept9 != null : !this$sumbackdept9.equals(other$sumbackdept9))
            return false;
        final Object this$sumbackdept10 = this.getSumbackdept10();
        final Object other$sumbackdept10 = other.getSumbackdept10();
        if (this$sumbackdept10 == null ? other$sumbackdept10 != null : !this$sumbackdept10.equals(other$sumbackdept10))
            return false;
        final Object this$sumbackdept11 = this.getSumbackdept11();
        final Object other$sumbackdept11 = other.getSumbackdept11();
        if (this$sumbackdept11 == null ? other$sumbackdept11 != null : !this$sumbackdept11.equals(other$sumbackdept11))
            return false;
        final Object this$sumbackdept12 = this.getSumbackdept12();
        final Object other$sumbackdept12 = other.getSumbackdept12();
        if (this$sumbackdept12 == null ? other$sumbackdept12 != null : !this$sumbackdept12.equals(other$sumbackdept12))
            return false;
        final Object this$sumbackdept13 = this.getSumbackdept13();
        final Object other$sumbackdept13 = other.getSumbackdept13();
        if (this$sumbackdept13 == null ? other$sumbackdept13 != null : !this$sumbackdept13.equals(other$sumbackdept13))
            return false;
        final Object this$sumbackdept14 = this.getSumbackdept14();
        final Object other$sumbackdept14 = other.getSumbackdept14();
        if (this$sumbackdept14 == null ? other$sumbackdept14 != null : !this$sumbackdept14.equals(other$sumbackdept14))
            return false;
        final Object this$sumbackdept15 = this.getSumbackdept15();
        final Object other$sumbackdept15 = other.getSumbackdept15();
        if (this$sumbackdept15 == null ? other$sumbackdept15 != null : !this$sumbackdept15.equals(other$sumbackdept15))
            return false;
        final Object this$sumbackdept16 = this.getSumbackdept16();
        final Object other$sumbackdept16 = other.getSumbackdept16();
        if (this$sumbackdept16 == null ? other$sumbackdept16 != null : !this$sumbackdept16.equals(other$sumbackdept16))
            return false;
        final Object this$shiftnumkkm = this.getShiftnumkkm();
        final Object other$shiftnumkkm = other.getShiftnumkkm();
        if (this$shiftnumkkm == null ? other$shiftnumkkm != null : !this$shiftnumkkm.equals(other$shiftnumkkm))
            return false;
        final Object this$unsenddoccount = this.getUnsenddoccount();
        final Object other$unsenddoccount = other.getUnsenddoccount();
        if (this$unsenddoccount == null ? other$unsenddoccount != null : !this$unsenddoccount.equals(other$unsenddoccount))
            return false;
        // OffsetDateTime.equals requires both the same local date-time and the same offset. The
        // same instant written with two different offsets compares unequal.
        final Object this$unsenddocdate = this.getUnsenddocdate();
        final Object other$unsenddocdate = other.getUnsenddocdate();
        if (this$unsenddocdate == null ? other$unsenddocdate != null : !this$unsenddocdate.equals(other$unsenddocdate))
            return false;
        final Object this$fnnumber = this.getFnnumber();
        final Object other$fnnumber = other.getFnnumber();
        if (this$fnnumber == null ? other$fnnumber != null : !this$fnnumber.equals(other$fnnumber)) return false;
        final Object this$registrationnumber = this.getRegistrationnumber();
        final Object other$registrationnumber = other.getRegistrationnumber();
        if (this$registrationnumber == null ? other$registrationnumber != null : !this$registrationnumber.equals(other$registrationnumber))
            return false;
        // Reached only when every field pair matched.
        return true;
    }

    /**
     * Returns true for any Kkm, subclasses included. equals calls it on the other object so a
     * subclass can narrow the check, and it must stay in step with the instanceof test in equals.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Kkm;
    }

    @Override
    public int hashCode() {
        // Combines every field in the same order equals compares them. The running value is
        // multiplied by 59 before each field's hash is added, with 43 used for a null field. int
        // overflow wraps silently, which is acceptable for a hash.
        final int PRIME = 59;
        // Starting from 1, a record whose first two fields are null gives 1*59+43 = 102. The
        // second field then gives 102*59+43 = 6061, before the third field is mixed in.
        int result = 1;
        final Object $kkmNum = this.getKkmNum();
        result = result * PRIME + ($kkmNum == null ? 43 : $kkmNum.hashCode());
        final Object $producerCode = this.getProducerCode();
        result = result * PRIME + ($producerCode == null ? 43 : $producerCode.hashCode());
        final Object $producerName = this.getProducerName();
        result = result * PRIME + ($producerName == null ? 43 : $producerName.hashCode());
        final Object $modelNum = this.getModelNum();
        result = result * PRIME + ($modelNum == null ? 43 : $modelNum.hashCode());
        final Object $modelName = this.getModelName();
        result = result * PRIME + ($modelName == null ? 43 : $modelName.hashCode());
        final Object $serialNum = this.getSerialNum();
        result = result * PRIME + ($serialNum == null ? 43 : $serialNum.hashCode());
        final Object $sumProtectedBeg = this.getSumProtectedBeg();
        // BigDecimal.hashCode is 31 times the unscaled value's hash plus the scale, matching
        // equals. So 100.0 gives 31*1000+1 = 31001, while 100.00 gives 31*10000+2 = 310002.
        result = result * PRIME + ($sumProtectedBeg == null ? 43 : $sumProtectedBeg.hashCode());
        final Object $sumProtectedEnd = this.getSumProtectedEnd();
        result = result * PRIME + ($sumProtectedEnd == null ? 43 : $sumProtectedEnd.hashCode());
        final Object $sumCashBeg = this.getSumCashBeg();
        result = result * PRIME + ($sumCashBeg == null ? 43 : $sumCashBeg.hashCode());
        final Object $sumCashEnd = this.getSumCashEnd();
        result = result * PRIME + ($sumCashEnd == null ? 43 : $sumCashEnd.hashCode());
        final Object $sumGain = this.getSumGain();
        result = result * PRIME + ($sumGain == null ? 43 : $sumGain.hashCode());
        final Object $countSale = this.getCountSale();
        result = result * PRIME + ($countSale == null ? 43 : $countSale.hashCode());
        final Object $sumSale = this.getSumSale();
        result = result * PRIME + ($sumSale == null ? 43 : $sumSale.hashCode());
        final Object $sumSaleEklz = this.getSumSaleEklz();
        result = result * PRIME + ($sumSaleEklz == null ? 43 : $sumSaleEklz.hashCode());
        final Object $sumSaleByPayment1 = this.getSumSaleByPayment1();
        result = result * PRIME + ($sumSaleByPayment1 == null ? 43 : $sumSaleByPayment1.hashCode());
        final Object $sumSaleByPayment2 = this.getSumSaleByPayment2();
        result = result * PRIME + ($sumSaleByPayment2 == null ? 43 : $sumSaleByPayment2.hashCode());
        final Object $sumSaleByPayment3 = this.getSumSaleByPayment3();
        result = result * PRIME + ($sumSaleByPayment3 == null ? 43 : $sumSaleByPayment3.hashCode());
        final Object $sumSaleByPayment4 = this.getSumSaleByPayment4();
        result = result * PRIME + ($sumSaleByPayment4 == null ? 43 : $sumSaleByPayment4.hashCode());
        final Object $sumSaleByPayment5 = this.getSumSaleByPayment5();
        result = result * PRIME + ($sumSaleByPayment5 == null ? 43 : $sumSaleByPayment5.hashCode());
        final Object $sumSaleByPayment6 = this.getSumSaleByPayment6();
        result = result * PRIME + ($sumSaleByPayment6 == null ? 43 : $sumSaleByPayment6.hashCode());
        final Object $countBack = this.getCountBack();
        result = result * PRIME + ($countBack == null ? 43 : $countBack.hashCode());
        final Object $sumBack = this.getSumBack();
        result = result * PRIME + ($sumBack == null ? 43 : $sumBack.hashCode());
        final Object $sumBackEklz = this.getSumBackEklz();
        result = result * PRIME + ($sumBackEklz == null ? 43 : $sumBackEklz.hashCode());
        final Object $sumBackByPayment1 = this.getSumBackByPayment1();
        result = result * PRIME + ($sumBackByPayment1 == null ? 43 : $sumBackByPayment1.hashCode());
        final Object $sumBackByPayment2 = this.getSumBackByPayment2();
        result = result * PRIME + ($sumBackByPayment2 == null ? 43 : $sumBackByPayment2.hashCode());
        final Object $sumBackByPayment3 = this.getSumBackByPayment3();
        result = result * PRIME + ($sumBackByPayment3 == null ? 43 : $sumBackByPayment3.hashCode());
        final Object $sumBackByPayment4 = this.getSumBackByPayment4();
        result = result * PRIME + ($sumBackByPayment4 == null ? 43 : $sumBackByPayment4.hashCode());
        final Object $sumBackByPayment5 = this.getSumBackByPayment5();
        result = result * PRIME + ($sumBackByPayment5 == null ? 43 : $sumBackByPayment5.hashCode());
        final Object $sumBackByPayment6 = this.getSumBackByPayment6();
        result = result * PRIME + ($sumBackByPayment6 == null ? 43 : $sumBackByPayment6.hashCode());
        final Object $paymentName1 = this.getPaymentName1();
        result = result * PRIME + ($paymentName1 == null ? 43 : $paymentName1.hashCode());
        final Object $paymentName2 = this.getPaymentName2();
        result = result * PRIME + ($paymentName2 == null ? 43 : $paymentName2.hashCode());
        final Object $paymentName3 = this.getPaymentName3();
        result = result * PRIME + ($paymentName3 == null ? 43 : $paymentName3.hashCode());
        final Object $paymentName4 = this.getPaymentName4();
        result = result * PRIME + ($paymentName4 == null ? 43 : $paymentName4.hashCode());
        final Object $paymentName5 = this.getPaymentName5();
        result = result * PRIME + ($paymentName5 == null ? 43 : $paymentName5.hashCode());
        final Object $paymentName6 = this.getPaymentName6();
        result = result * PRIME + ($paymentName6 == null ? 43 : $paymentName6.hashCode());
        final Object $sumMoneyIn = this.getSumMoneyIn();
        result = result * PRIME + ($sumMoneyIn == null ? 43 : $sumMoneyIn.hashCode());
        final Object $countMoneyIn = this.getCountMoneyIn();
        result = result * PRIME + ($countMoneyIn == null ? 43 : $countMoneyIn.hashCode());
        final Object $sumMoneyOut = this.getSumMoneyOut();
        result = result * PRIME + ($sumMoneyOut == null ? 43 : $sumMoneyOut.hashCode());
        final Object $countMoneyOut = this.getCountMoneyOut();
        result = result * PRIME + ($countMoneyOut == null ? 43 : $countMoneyOut.hashCode());
        final Object $crashed = this.getCrashed();
        result = result * PRIME + ($crashed == null ? 43 : $crashed.hashCode());
        final Object $sumsaledept1 = this.getSumsaledept1();
        result = result * PRIME + ($sumsaledept1 == null ? 43 : $sumsaledept1.hashCode());
        final Object $sumsaledept2 = this.getSumsaledept2();
        result = result * PRIME + ($sumsaledept2 == null ? 43 : $sumsaledept2.hashCode());
        final Object $sumsaledept3 = this.getSumsaledept3();
        result = result * PRIME + ($sumsaledept3 == null ? 43 : $sumsaledept3.hashCode());
        final Object $sumsaledept4 = this.getSumsaledept4();
        result = result * PRIME + ($sumsaledept4 == null ? 43 : $sumsaledept4.hashCode());
        final Object $sumsaledept5 = this.getSumsaledept5();
        result = result * PRIME + ($sumsaledept5 == null ? 43 : $sumsaledept5.hashCode());
        final Object $sumsaledept6 = this.getSumsaledept6();
        result = result * PRIME + ($sumsaledept6 == null ? 43 : $sumsaledept6.hashCode());
        final Object $sumsaledept7 = this.getSumsaledept7();
        result = result * PRIME + ($sumsaledept7 == null ? 43 : $sumsaledept7.hashCode());
        final Object $sumsaledept8 = this.getSumsaledept8();
        result = result * PRIME + ($sumsaledept8 == null ? 43 : $sumsaledept8.hashCode());
        final Object $sumsaledept9 = this.getSumsaledept9();
        result = result * PRIME + ($sumsaledept9 == null ? 43 : $sumsaledept9.hashCode());
        final Object $sumsaledept10 = this.getSumsaledept10();
        result = result * PRIME + ($sumsaledept10 == null ? 43 : $sumsaledept10.hashCode());
        final Object $sumsaledept11 = this.getSumsaledept11();
        result = result * PRIME + ($sumsaledept11 == null ? 43 : $sumsaledept11.hashCode());
        final Object $sumsaledept12 = this.getSumsaledept12();
        result = result * PRIME + ($sumsaledept12 == null ? 43 : $sumsaledept12.hashCode());
        final Object $sumsaledept13 = this.getSumsaledept13();
        result = result * PRIME + ($sumsaledept13 == null ? 43 : $sumsaledept13.hashCode());
        final Object $sumsaledept14 = this.getSumsaledept14();
        result = result * PRIME + ($sumsaledept14 == null ? 43 : $sumsaledept14.hashCode());
        final Object $sumsaledept15 = this.getSumsaledept15();
        result = result * PRIME + ($sumsaledept15 == null ? 43 : $sumsaledept15.hashCode());
        final Object $sumsaledept16 = this.getSumsaledept16();
        result = result * PRIME + ($sumsaledept16 == null ? 43 : $sumsaledept16.hashCode());
        final Object $sumbackdept1 = this.getSumbackdept1();
        result = result * PRIME + ($sumbackdept1 == null ? 43 : $sumbackdept1.hashCode());
        final Object $sumbackdept2 = this.getSumbackdept2();
        result = result * PRIME + ($sumbackdept2 == null ? 43 : $sumbackdept2.hashCode());
        final Object $sumbackdept3 = this.getSumbackdept3();
        result = result * PRIME + ($sumbackdept3 == null ? 43 : $sumbackdept3.hashCode());
        final Object $sumbackdept4 = this.getSumbackdept4();
        result = result * PRIME + ($sumbackdept4 == null ? 43 : $sumbackdept4.hashCode());
        final Object $sumbackdept5 = this.getSumbackdept5();
        result = result * PRIME + ($sumbackdept5 == null ? 43 : $sumbackdept5.hashCode());
        final Object $sumbackdept6 = this.getSumbackdept6();
        result = result * PRIME + ($sumbackdept6 == null ? 43 : $sumbackdept6.hashCode());
        final Object $sumbackdept7 = this.getSumbackdept7();
        result = result * PRIME + ($sumbackdept7 == null ? 43 : $sumbackdept7.hashCode());
        final Object $sumbackdept8 = this.getSumbackdept8();
        result = result * PRIME + ($sumbackdept8 == null ? 43 : $sumbackdept8.hashCode());
        final Object $sumbackdept9 = this.getSumbackdept9();
        result = result * PRIME + ($sumbackdept9 == null ? 43 : $sumbackdept9.hashCode());
        final Object $sumbackdept10 = this.getSumbackdept10();
        result = result * PRIME + ($sumbackdept10 == null ? 43 : $sumbackdept10.hashCode());
        final Object $sumbackdept11 = this.getSumbackdept11();
        result = result * PRIME + ($sumbackdept11 == null ? 43 : $sumbackdept11.hashCode());
        final Object $sumbackdept12 = this.getSumbackdept12();
        result = result * PRIME + ($sumbackdept12 == null ? 43 : $sumbackdept12.hashCode());
        final Object $sumbackdept13 = this.getSumbackdept13();
        result = result * PRIME + ($sumbackdept13 == null ? 43 : $sumbackdept13.hashCode());
        final Object $sumbackdept14 = this.getSumbackdept14();
        result = result * PRIME + ($sumbackdept14 == null ? 43 : $sumbackdept14.hashCode());
        final Object $sumbackdept15 = this.getSumbackdept15();
        result = result * PRIME + ($sumbackdept15 == null ? 43 : $sumbackdept15.hashCode());
        final Object $sumbackdept16 = this.getSumbackdept16();
        result = result * PRIME + ($sumbackdept16 == null ? 43 : $sumbackdept16.hashCode());
        final Object $shiftnumkkm = this.getShiftnumkkm();
        result = result * PRIME + ($shiftnumkkm == null ? 43 : $shiftnumkkm.hashCode());
        final Object $unsenddoccount = this.getUnsenddoccount();
        result = result * PRIME + ($unsenddoccount == null ? 43 : $unsenddoccount.hashCode());
        final Object $unsenddocdate = this.getUnsenddocdate();
        // OffsetDateTime.hashCode mixes in the offset, consistent with equals treating the same
        // instant in different offsets as different values.
        result = result * PRIME + ($unsenddocdate == null ? 43 : $unsenddocdate.hashCode());
        final Object $fnnumber = this.getFnnumber();
        result = result * PRIME + ($fnnumber == null ? 43 : $fnnumber.hashCode());
        final Object $registrationnumber = this.getRegistrationnumber();
        result = result * PRIME + ($registrationnumber == null ? 43 : $registrationnumber.hashCode());
        // The hash reads mutable fields. Changing any field after the instance is placed in a
        // HashSet or used as a HashMap key makes later lookups miss it.
        return result;
    }

    /**
     * An empty, unmodifiable Guava set; code reading it always gets an empty set, and calling add
     * on it throws UnsupportedOperationException. Being static and final, it is one set shared by
     * all instances.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
