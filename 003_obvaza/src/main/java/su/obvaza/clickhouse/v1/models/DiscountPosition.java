/*
 * Holds one discount applied to a receipt line as a mutable data record that Jackson fills from
 * JSON and Swagger describes in the API schema. Lombok's @Data supplies getters, void setters,
 * equals, hashCode and toString over every instance field, while the hand-written methods below
 * set the same fields and return this so calls can be chained. Every field starts as null, so a
 * value left out of the input stays null rather than taking a default, and unknown JSON properties
 * are skipped instead of failing the read.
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

import lombok.Data;

/**
 * Позиция дисконтой акции в чеке
 */
@Schema(description="Позиция дисконтой акции в чеке"
)
@JsonIgnoreProperties(ignoreUnknown=true)
@Data
public class DiscountPosition {
    /**
     * Номер товарной позиции
     */
    @Schema
    @ApiModelProperty(value="Номер товарной позиции"
    )
    private Integer positionNum = null;

    /**
     * Код кассира
     */
    @Schema
    @ApiModelProperty(value="Код кассира"
    )
    private String scode = null;

    /**
     * Время применения скидки
     */
    @Schema
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @ApiModelProperty(value="Время применения скидки"
    )
    @Valid
    private OffsetDateTime dtime = null;

    /**
     * Признак скидки на позицию
     */
    @Schema
    @ApiModelProperty(value="Признак скидки на позицию"
    )
    private String isPositionDiscount = null;

    /**
     * Номер скидки (в порядке применения)
     */
    @Schema
    @ApiModelProperty(value="Номер скидки (в порядке применения)"
    )
    private Integer discNumber = null;

    /**
     * Режим скидки
     */
    @Schema
    @ApiModelProperty(value="Режим скидки"
    )
    private String discMode = null;

    /**
     * Тип скидки
     */
    @Schema
    @ApiModelProperty(value="Тип скидки"
    )
    private String discType = null;

    /**
     * Размер скидки
     */
    @Schema
    @ApiModelProperty(value="Размер скидки"
    )
    @Valid
    private BigDecimal discSize = null;

    /**
     * Сумма скидки
     */
    @Schema
    @ApiModelProperty(value="Сумма скидки"
    )
    @Valid
    private BigDecimal discSum = null;

    /**
     * Название (описание) скидки
     */
    @Schema
    @ApiModelProperty(value="Название (описание) скидки"
    )
    private String discName = null;

    /**
     * Код скидки в группе
     */
    @Schema
    @ApiModelProperty(value="Код скидки в группе"
    )
    private Integer discCode = null;

    /**
     * Код группы (схемы) скидок
     */
    @Schema
    @ApiModelProperty(value="Код группы (схемы) скидок"
    )
    private Integer discScheme = null;

    /**
     * Сумма от которой рассчитана скидка
     */
    @Schema
    @ApiModelProperty(value="Сумма от которой рассчитана скидка"
    )
    @Valid
    private BigDecimal checkSum = null;

    /**
     * Номер карты по которой начислена скидка
     */
    @Schema
    @ApiModelProperty(value="Номер карты по которой начислена скидка"
    )
    private String cardNumber = null;

    /**
     * Название карты (для скидок по карте)
     */
    @Schema
    @ApiModelProperty(value="Название карты (для скидок по карте)"
    )
    private String cardName = null;

    /**
     * Тип карты по которой начислена скидка
     */
    @Schema
    @ApiModelProperty(value="Тип карты по которой начислена скидка"
    )
    private Integer cardType = null;

    /**
     * Код кассы
     */
    @Schema
    @ApiModelProperty(value="Код кассы"
    )
    private String cashCode = null;

    /**
     * Номер дисконтной системы к которой принадлежит скидка
     */
    @Schema
    @ApiModelProperty(value="Номер дисконтной системы к которой принадлежит скидка"
    )
    private String discSystem = null;

    /**
     * Идентификатор дополнительной цены
     */
    @Schema
    @ApiModelProperty(value="Идентификатор дополнительной цены"
    )
    private Integer additionalpriceid = null;

    /**
     * Название дополнительной цены
     */
    @Schema
    @ApiModelProperty(value="Название дополнительной цены"
    )
    private String name = null;

    /**
     * Дата переоценки
     */
    @Schema
    @ApiModelProperty(value="Дата переоценки"
    )
    private String effectivedate = null;

    /**
     * Идентификатор транзакции
     */
    @Schema
    @ApiModelProperty(value="Идентификатор транзакции"
    )
    private String sessionid = null;

    /**
     * Static, so Lombok leaves it out of the getters, equals, hashCode and toString it generates.
     * The set is an empty Guava ImmutableSet, so any add or remove throws
     * UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Each chained setter assigns its argument without checks, null included, and returns the same
     * object. For example, new DiscountPosition().positionNum(1).discNumber(2) leaves both fields
     * set on one instance, whereas Lombok's setPositionNum returns void and cannot be chained.
     */
    public DiscountPosition positionNum(Integer positionNum) {
        this.positionNum = positionNum;
        return this;
    }

    public DiscountPosition scode(String scode) {
        this.scode = scode;
        return this;
    }

    /**
     * No parsing or format check happens here. The pattern on the field applies only when Jackson
     * reads or writes JSON, where the offset appears as four digits without a colon, such as
     * +0300.
     */
    public DiscountPosition dtime(OffsetDateTime dtime) {
        this.dtime = dtime;
        return this;
    }

    /**
     * The flag is kept as free text, so no value is checked here or converted to a boolean.
     */
    public DiscountPosition isPositionDiscount(String isPositionDiscount) {
        this.isPositionDiscount = isPositionDiscount;
        return this;
    }

    public DiscountPosition discNumber(Integer discNumber) {
        this.discNumber = discNumber;
        return this;
    }

    public DiscountPosition discMode(String discMode) {
        this.discMode = discMode;
        return this;
    }

    public DiscountPosition discType(String discType) {
        this.discType = discType;
        return this;
    }

    /**
     * discSize and discSum are stored independently, and nothing in this class derives one from
     * the other or from checkSum.
     */
    public DiscountPosition discSize(BigDecimal discSize) {
        this.discSize = discSize;
        return this;
    }

    public DiscountPosition discSum(BigDecimal discSum) {
        this.discSum = discSum;
        return this;
    }

    public DiscountPosition discName(String discName) {
        this.discName = discName;
        return this;
    }

    public DiscountPosition discCode(Integer discCode) {
        this.discCode = discCode;
        return this;
    }

    public DiscountPosition discScheme(Integer discScheme) {
        this.discScheme = discScheme;
        return this;
    }

    public DiscountPosition checkSum(BigDecimal checkSum) {
        this.checkSum = checkSum;
        return this;
    }

    public DiscountPosition cardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public DiscountPosition cardName(String cardName) {
        this.cardName = cardName;
        return this;
    }

    public DiscountPosition cardType(Integer cardType) {
        this.cardType = cardType;
        return this;
    }

    public DiscountPosition cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    public DiscountPosition discSystem(String discSystem) {
        this.discSystem = discSystem;
        return this;
    }

    /**
     * additionalpriceid, name and effectivedate are separate from the discount fields.
     * effectivedate is a plain string with no date pattern, so unlike dtime it is passed through
     * exactly as received.
     */
    public DiscountPosition additionalpriceid(Integer additionalpriceid) {
        this.additionalpriceid = additionalpriceid;
        return this;
    }

    public DiscountPosition name(String name) {
        this.name = name;
        return this;
    }

    public DiscountPosition effectivedate(String effectivedate) {
        this.effectivedate = effectivedate;
        return this;
    }

    /**
     * sessionid is kept as text. Like every chained setter here, it only assigns, so a change to a
     * field's type must be made in both the field and its matching method.
     */
    public DiscountPosition sessionid(String sessionid) {
        this.sessionid = sessionid;
        return this;
    }

}
