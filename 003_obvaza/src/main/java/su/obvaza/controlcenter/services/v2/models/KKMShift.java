/*
 * Holds one cash-register shift report: counts and totals of sales, returns, cash deposits and
 * withdrawals, the register and fiscal-drive identifiers, and the backlog of documents not yet
 * sent to the ОФД. Lombok @Data generates getters, void setters, equals, hashCode and toString
 * over all fields. The fluent methods below assign a field and return the same instance, so they
 * can be chained in any order. Swagger annotations describe each field for API documentation, and
 * Jackson applies a custom text format to the one date field.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

/**
 * Смены в ККМ
 */

@Data
public class KKMShift {

    /**
     * количество возвратов
     */
    @ApiModelProperty(
        value = "количество возвратов"
    )
    @Schema
    private String countBack = null;

    /**
     * количество внесений
     */
    @ApiModelProperty(
        value = "количество внесений"
    )
    @Schema
    private String countMoneyIn = null;

    /**
     * количество выемов
     */
    @ApiModelProperty(
        value = "количество выемов"
    )
    @Schema
    private String countMoneyOut = null;

    /**
     * количество продаж
     */
    @ApiModelProperty(
        value = "количество продаж"
    )
    @Schema
    private String countSale = null;

    /**
     * номер ФН
     */
    @ApiModelProperty(
        value = "номер ФН"
    )
    @Schema
    private String fnnumber = null;

    /**
     * порядковый номер ККМ
     */
    @ApiModelProperty(
        value = "порядковый номер ККМ"
    )
    @Schema
    private Integer kkmNum = null;

    /**
     * серийный номер ККМ(на чеках ЗН ККТ)
     */
    @ApiModelProperty(
        value = "серийный номер ККМ(на чеках ЗН ККТ)"
    )
    @Schema
    private String serialNum = null;

    /**
     * номер смены в ККМ
     */
    @ApiModelProperty(
        value = "номер смены в ККМ"
    )
    @Schema
    private Integer shiftnumkkm = null;

    /**
     * сумма возвратов
     */
    @ApiModelProperty(
        value = "сумма возвратов"
    )
    @Schema
    private String sumBack = null;

    /**
     * сумма внесений
     */
    @ApiModelProperty(
        value = "сумма внесений"
    )
    @Schema
    private String sumMoneyIn = null;

    /**
     * сумма выемов
     */
    @ApiModelProperty(
        value = "сумма выемов"
    )
    @Schema
    private String sumMoneyOut = null;

    /**
     * сумма продаж
     */
    @ApiModelProperty(
        value = "сумма продаж"
    )
    @Schema
    private String sumSale = null;

    /**
     * количество документов, неотправленных в ОФД
     */
    @ApiModelProperty(
        value = "количество документов, неотправленных в ОФД"
    )
    @Schema
    private Integer unsenddoccount = null;

    /**
     * дата и время первого неотправленного документа в ОФД
     */
    @ApiModelProperty(
        value = "дата и время первого неотправленного документа в ОФД"
    )
    @Valid
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    private OffsetDateTime unsenddocdate = null;

    /**
     * Each fluent method stores its argument as given, null included, and returns this. For
     * example, new KKMShift().kkmNum(1).shiftnumkkm(5) yields one instance with both fields set.
     */
    public KKMShift countBack(String countBack) {
        this.countBack = countBack;
        return this;
    }
    public KKMShift countMoneyIn(String countMoneyIn) {
        this.countMoneyIn = countMoneyIn;
        return this;
    }
    public KKMShift countMoneyOut(String countMoneyOut) {
        this.countMoneyOut = countMoneyOut;
        return this;
    }
    /**
     * Counts and sums are Strings, so nothing here parses, rounds or range-checks them. Text such
     * as "1500.00" or even "abc" is stored and serialized unchanged.
     */
    public KKMShift countSale(String countSale) {
        this.countSale = countSale;
        return this;
    }
    public KKMShift fnnumber(String fnnumber) {
        this.fnnumber = fnnumber;
        return this;
    }
    /**
     * The register and shift numbers are Integer, so null means "not reported" and stays distinct
     * from 0.
     */
    public KKMShift kkmNum(Integer kkmNum) {
        this.kkmNum = kkmNum;
        return this;
    }
    public KKMShift serialNum(String serialNum) {
        this.serialNum = serialNum;
        return this;
    }
    public KKMShift shiftnumkkm(Integer shiftnumkkm) {
        this.shiftnumkkm = shiftnumkkm;
        return this;
    }
    public KKMShift sumBack(String sumBack) {
        this.sumBack = sumBack;
        return this;
    }
    public KKMShift sumMoneyIn(String sumMoneyIn) {
        this.sumMoneyIn = sumMoneyIn;
        return this;
    }
    public KKMShift sumMoneyOut(String sumMoneyOut) {
        this.sumMoneyOut = sumMoneyOut;
        return this;
    }
    public KKMShift sumSale(String sumSale) {
        this.sumSale = sumSale;
        return this;
    }
    /**
     * The backlog count and the first-unsent date are set independently. A count of 0 with a date
     * still set is not rejected.
     */
    public KKMShift unsenddoccount(Integer unsenddoccount) {
        this.unsenddoccount = unsenddoccount;
        return this;
    }
    /**
     * Jackson writes this value with milliseconds and a colon-free zone offset such as +0300.
     * Input in another shape fails to deserialize.
     */
    public KKMShift unsenddocdate(OffsetDateTime unsenddocdate) {
        this.unsenddocdate = unsenddocdate;
        return this;
    }


    /**
     * The set is empty and immutable, and one static instance is shared by every object. Adding to
     * it throws UnsupportedOperationException, and it names no field as unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
