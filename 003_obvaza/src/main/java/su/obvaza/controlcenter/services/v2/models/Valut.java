/*
 * Describes one currency record: its numeric code, name, rounding settings, exchange rates and
 * payment-processing settings, plus a list of Payforbiddance entries. Bean Validation and Swagger
 * annotations on the fields set the required values, lengths and rate format. Each field has a
 * getter, a setter and a fluent method that returns this, so calls can be chained. getIdentifier
 * and listUniqueFields both treat code as the key of the record. The four nested enums turn stored
 * strings back into constants with fromValue, which returns null for any unknown text.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data
public class Valut implements ObjectWithId {

    /**
     * Implements ObjectWithId by using the currency code as the identifier; it is null until code
     * is set.
     */
    @Override
    public Object getIdentifier() {
        // Both branches of the ternary give the same result, so this simply returns code.
        return code == null ? null : code;
    }

    /**
     * Each constant's string value is the same as its name, so the value written out and read back
     * is the constant name, e.g. CASH and "CASH".
     */
    public enum TypeEnum {
        CASH("CASH"),
        ELECTRONIC("ELECTRONIC"),
        PREPAYMENT("PREPAYMENT"),
        CREDIT("CREDIT"),
        OTHER_PAYMENT("OTHER_PAYMENT"),
        PAYMENT_SIXTH("PAYMENT_SIXTH"),
        PAYMENT_SEVENTH("PAYMENT_SEVENTH"),
        PAYMENT_EIGHTH("PAYMENT_EIGHTH"),
        PAYMENT_NINTH("PAYMENT_NINTH");

        private String value;

        TypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Checks every constant in declaration order, comparing the exact text, case included:
         * "PREPAYMENT" gives PREPAYMENT, while "prepayment", an unknown string or null all give
         * null, because equals is false for each of them.
         */
        public static TypeEnum fromValue(String text) {
            for (TypeEnum b : TypeEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }
    }


    /**
     * Rounding precision, from hundredths up to hundreds; only the names are defined here, with no
     * numeric scale attached to them.
     */
    public enum DecpointEnum {
        TO_HUNDREDTHS("TO_HUNDREDTHS"),
        TO_TENTHS("TO_TENTHS"),
        TO_INTEGERS("TO_INTEGERS"),
        UP_TO_DOZENS("UP_TO_DOZENS"),
        UP_TO_HUNDREDS("UP_TO_HUNDREDS");

        private String value;

        DecpointEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Same lookup rules as TypeEnum.fromValue: an exact, case-sensitive match, with null for
         * no match.
         */
        public static DecpointEnum fromValue(String text) {
            for (DecpointEnum b : DecpointEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }
    }


    /**
     * Rounding mode; the constants are labels only and hold no rounding logic of their own.
     */
    public enum RoundEnum {
        TO_UP("TO_UP"),
        MATHEMATICAL("MATHEMATICAL"),
        MATHEMATICAL_WITH_LOSS("MATHEMATICAL_WITH_LOSS"),
        TO_DOWN("TO_DOWN"),
        TO_DOWN_WITH_LOSS("TO_DOWN_WITH_LOSS");

        private String value;

        RoundEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * An exact match returns the constant, e.g. "TO_DOWN" gives TO_DOWN; anything else returns
         * null, not an exception.
         */
        public static RoundEnum fromValue(String text) {
            for (RoundEnum b : RoundEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }
    }


    /**
     * OperationEnum.CASH is a separate type from TypeEnum.CASH, so the two are never equal even
     * though their strings match.
     */
    public enum OperationEnum {
        CASH("CASH"),
        CERTIFICATE("CERTIFICATE"),
        PROCESSING("PROCESSING");

        private String value;

        OperationEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * A null result here means the text did not match any constant; callers must check for
         * null before using it.
         */
        public static OperationEnum fromValue(String text) {
            for (OperationEnum b : OperationEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }
    }

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "код валюты")
    private Integer code = null;

    @Schema
    @Size(max = 4)
    @ApiModelProperty(value = "обозначение (сокращенное наименование)")
    private String chr = null;

    @Schema(required = true)
    @NotNull
    @Size(max = 32)
    @ApiModelProperty(value = "наименование")
    private String name = null;

    @Schema
    @ApiModelProperty(value = "тип валюты")
    private TypeEnum type = null;

    @Schema
    @ApiModelProperty(value = "точность округления")
    private DecpointEnum decpoint = null;

    @Schema
    @ApiModelProperty(value = "режим округления")
    private RoundEnum round = null;

    /**
     * Kept as a raw integer, and no bit or value meaning is checked in this class.
     */
    @Schema
    @ApiModelProperty(value = "параметры валюты")
    private Integer mode = null;

    @Schema
    @ApiModelProperty(value = "открывать денежный ящик")
    private Integer drawer = null;

    /**
     * Kept as an Integer rather than a boolean, so any integer value passes validation.
     */
    @Schema
    @ApiModelProperty(value = "не показывать в меню кассира")
    private Integer ishidden = null;

    @Schema
    @ApiModelProperty(value = "является ли базовой валютой")
    private Integer stat = null;

    /**
     * The rate is kept as a string so its exact digits are preserved. The pattern allows 1 to 9
     * integer digits, optionally followed by a dot and exactly 4 decimals: "12" and "12.5000"
     * pass, while "12.5", "-1" and "1234567890" fail. A null rate skips the check, and the error
     * text comes from the named message key.
     */
    @Schema
    @Pattern(regexp = "^(\\d{1,9}([.]\\d{4})?)$",
            message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_9_4}")
    @ApiModelProperty(value = "курс относительно базовой валюты")
    private String rate = null;

    /**
     * Uses the same 9.4 format and message key as rate.
     */
    @Schema
    @Pattern(regexp = "^(\\d{1,9}([.]\\d{4})?)$",
            message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_9_4}")
    @ApiModelProperty(value = "курс ЦБ относительно базовой валюты")
    private String ratecb = null;

    @Schema
    @ApiModelProperty(value = "тип операции")
    private OperationEnum operation = null;

    /**
     * Kept as an opaque string; nothing in this class checks that it holds valid JSON.
     */
    @Schema
    @ApiModelProperty(value = "дополнительные параметры валюты в формате JSON")
    private String payprocmodule = null;

    @Schema
    @ApiModelProperty(value = "код продавца в платежном терминале")
    private Integer merchantid = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "список отделов, для которых запрещена оплата данной валютой")
    private List<Payforbiddance> payforbiddance = null;

    @Schema
    @ApiModelProperty(value = "путь до рабочей директории процессинга")
    private String payprocdir = null;

    /**
     * An immutable Guava set, so trying to add to it throws UnsupportedOperationException; it
     * names code as the field that must be unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("code");

    /**
     * Fluent setter: it assigns the field and returns this, e.g. new Valut().code(1).name("X").
     */
    public Valut code(Integer code) {
        this.code = code;
        return this;
    }

    /**
     * код валюты
     *
     * @return code
     **/
    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Valut chr(String chr) {
        this.chr = chr;
        return this;
    }

    /**
     * обозначение (сокращенное наименование)
     *
     * @return chr
     **/
    public String getChr() {
        return chr;
    }

    public void setChr(String chr) {
        this.chr = chr;
    }

    public Valut name(String name) {
        this.name = name;
        return this;
    }

    /**
     * наименование
     *
     * @return name
     **/
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Valut type(TypeEnum type) {
        this.type = type;
        return this;
    }

    /**
     * тип валюты
     *
     * @return type
     **/
    public TypeEnum getType() {
        return type;
    }

    public void setType(TypeEnum type) {
        this.type = type;
    }

    public Valut decpoint(DecpointEnum decpoint) {
        this.decpoint = decpoint;
        return this;
    }

    /**
     * точность округления
     *
     * @return decpoint
     **/
    public DecpointEnum getDecpoint() {
        return decpoint;
    }

    public void setDecpoint(DecpointEnum decpoint) {
        this.decpoint = decpoint;
    }

    public Valut round(RoundEnum round) {
        this.round = round;
        return this;
    }

    /**
     * режим округления
     *
     * @return round
     **/
    public RoundEnum getRound() {
        return round;
    }

    public void setRound(RoundEnum round) {
        this.round = round;
    }

    public Valut mode(Integer mode) {
        this.mode = mode;
        return this;
    }

    /**
     * параметры валюты
     *
     * @return mode
     **/
    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Valut drawer(Integer drawer) {
        this.drawer = drawer;
        return this;
    }

    /**
     * открывать денежный ящик
     *
     * @return drawer
     **/
    public Integer getDrawer() {
        return drawer;
    }

    public void setDrawer(Integer drawer) {
        this.drawer = drawer;
    }

    public Valut ishidden(Integer ishidden) {
        this.ishidden = ishidden;
        return this;
    }

    /**
     * не показывать в меню кассира
     *
     * @return ishidden
     **/
    public Integer getIshidden() {
        return ishidden;
    }

    public void setIshidden(Integer ishidden) {
        this.ishidden = ishidden;
    }

    public Valut stat(Integer stat) {
        this.stat = stat;
        return this;
    }

    /**
     * является ли базовой валютой
     *
     * @return stat
     **/
    public Integer getStat() {
        return stat;
    }

    public void setStat(Integer stat) {
        this.stat = stat;
    }

    public Valut rate(String rate) {
        this.rate = rate;
        return this;
    }

    /**
     * курс относительно базовой валюты
     *
     * @return rate
     **/
    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public Valut ratecb(String ratecb) {
        this.ratecb = ratecb;
        return this;
    }

    /**
     * курс ЦБ относительно базовой валюты
     *
     * @return ratecb
     **/
    public String getRatecb() {
        return ratecb;
    }

    public void setRatecb(String ratecb) {
        this.ratecb = ratecb;
    }

    public Valut operation(OperationEnum operation) {
        this.operation = operation;
        return this;
    }

    /**
     * тип операции
     *
     * @return operation
     **/
    public OperationEnum getOperation() {
        return operation;
    }

    public void setOperation(OperationEnum operation) {
        this.operation = operation;
    }

    public Valut payprocmodule(String payprocmodule) {
        this.payprocmodule = payprocmodule;
        return this;
    }

    /**
     * дополнительные параметры валюты в формате JSON
     *
     * @return payprocmodule
     **/
    public String getPayprocmodule() {
        return payprocmodule;
    }

    public void setPayprocmodule(String payprocmodule) {
        this.payprocmodule = payprocmodule;
    }

    public Valut merchantid(Integer merchantid) {
        this.merchantid = merchantid;
        return this;
    }

    /**
     * код продавца в платежном терминале
     *
     * @return merchantid
     **/
    public Integer getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(Integer merchantid) {
        this.merchantid = merchantid;
    }

    /**
     * Stores the caller's list reference directly, so later changes on either side are seen by
     * both.
     */
    public Valut payforbiddance(List<Payforbiddance> payforbiddance) {
        this.payforbiddance = payforbiddance;
        return this;
    }

    /**
     * Creates an ArrayList on the first call so items can be added to a null list. If the list was
     * set from outside, the item goes into that same list, and an unmodifiable list there makes
     * add throw.
     */
    public Valut addPayforbiddanceItem(Payforbiddance payforbiddanceItem) {
        if (this.payforbiddance == null) {
            this.payforbiddance = Lists.newArrayList();
        }
        this.payforbiddance.add(payforbiddanceItem);
        return this;
    }

    /**
     * список отделов, для которых запрещена оплата данной валютой
     *
     * @return payforbiddance
     **/
    public List<Payforbiddance> getPayforbiddance() {
        return payforbiddance;
    }

    /**
     * Like the fluent form, this stores the given reference as it is, and null is allowed.
     */
    public void setPayforbiddance(List<Payforbiddance> payforbiddance) {
        this.payforbiddance = payforbiddance;
    }

    public Valut payprocdir(String payprocdir) {
        this.payprocdir = payprocdir;
        return this;
    }

    /**
     * путь до рабочей директории процессинга
     *
     * @return payprocdir
     **/
    public String getPayprocdir() {
        return payprocdir;
    }

    /**
     * Assigns the processing directory path as given; the class does no path checks.
     */
    public void setPayprocdir(String payprocdir) {
        this.payprocdir = payprocdir;
    }
}
