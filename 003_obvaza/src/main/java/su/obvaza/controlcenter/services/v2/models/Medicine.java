/*
 * Holds one medicine record as a bean. Its fields carry Bean Validation constraints, Jackson date
 * formats and Swagger descriptions, so one class describes, parses and checks the data. Lombok's
 * @Data generates getters, setters, equals, hashCode and toString over the instance fields. The
 * hand-written methods named after each field let values be chained, as in new
 * Medicine().code(1).barcode(b).price(p). The record is identified through ObjectWithId by its
 * integer code, which listUniqueFields also names.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Лекарственное средство
 */
@Data
public class Medicine implements ObjectWithId {

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "")
    private Integer code  = null;

    @Schema

    @Size(max=255)    @ApiModelProperty(value = "Партия")
    private String party  = null;

    @Schema(required = true)
    @NotNull
    @Size(max=255)
    @ApiModelProperty(value = "Штрих-код")
    private String barcode  = null;

    @Schema

    @Size(max=255)
    @ApiModelProperty(value = "Серия")
    private String series  = null;

    @Schema
    @JsonFormat(pattern="yyyy-MM-dd")
    @Valid
  @ApiModelProperty(value = "Срок годности")
    private LocalDate shelflife  = null;

    @Schema

    @Size(max=255)    @ApiModelProperty(value = "Производитель")
    private String producer  = null;

    @Schema(required = true)
    @NotNull
    @Pattern(regexp="^(\\d{1,11}(\\.\\d{2})?)$",
            message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_11_2}")
    @Size(max=14)    @ApiModelProperty(value = "Цена")
    private String price  = null;

    /**
     * Same format as price, but optional; null skips both the pattern and the size check.
     */
    @Schema

    @Pattern(regexp="^(\\d{1,11}(\\.\\d{2})?)$",
            message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_11_2}")
    @Size(max=14)    @ApiModelProperty(value = "Цена упаковки")
    private String packingPrice  = null;

    @Schema
        @ApiModelProperty(value = "международные непатентованные названия, через запятую")
    private String inn  = null;

    @Schema
        @ApiModelProperty(value = "остаток в учетных единицах")
    private Integer remainQuant  = null;

    /**
     * Timestamp with milliseconds and a numeric zone offset written without a colon, such as
     * +0300, as the Z letter in the pattern produces.
     */
    @Schema
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        @Valid
  @ApiModelProperty(value = "дата и время актуализации остатка")
    private OffsetDateTime remainDatetime  = null;

    @Schema
        @ApiModelProperty(value = "Код страны из таблицы dictionaries.country")
    private Integer countryCode  = null;

    @Schema
        @ApiModelProperty(value = "Опции товара")
    private Integer options  = null;

    @Schema
        @ApiModelProperty(value = "Количество в учетных единицах")
    private Integer cquant  = null;

    @Schema
    @JsonFormat(pattern="yyyy-MM-dd")
    @Valid
  @ApiModelProperty(value = "Дата поставки")
    private LocalDate supplydate  = null;

    @Schema
        @ApiModelProperty(value = "Рейтинг товара")
    private Integer rating  = null;

    @Schema
        @ApiModelProperty(value = "Бонус при продаже")
    private Integer bonusonsale  = null;

    @Schema
    @Size(max=255)    @ApiModelProperty(value = "Ряд")
    private String row  = null;

    @Schema
    @Size(max=255)    @ApiModelProperty(value = "Полка")
    private String shelf  = null;

    @Schema
    @Size(max=255)    @ApiModelProperty(value = "Код справочника лекарственных средств")
    private String dictcode  = null;

    @Schema
    @Size(max=255)    @ApiModelProperty(value = "Наименование справочника лекарственных средств")
    private String dictname  = null;
    
    /**
     * Static, so Lombok leaves it out of the bean's properties and equality; the immutable set
     * holds just the name code and cannot be changed.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "code");

    public Medicine code(Integer code) {
        this.code = code;
        return this;
    }

    /**
     * Returns code boxed as Object, or null when code is unset.
     */
    @Override
    public Object getIdentifier () {
        if(code == null) return null;
        return code;
    }

    public Medicine party(String party) {
        this.party = party;
        return this;
    }

    public Medicine barcode(String barcode) {
        this.barcode = barcode;
        return this;
    }

    public Medicine series(String series) {
        this.series = series;
        return this;
    }

    public Medicine shelflife(LocalDate shelflife) {
        this.shelflife = shelflife;
        return this;
    }

    public Medicine producer(String producer) {
        this.producer = producer;
        return this;
    }

    public Medicine price(String price) {
        this.price = price;
        return this;
    }

    public Medicine packingPrice(String packingPrice) {
        this.packingPrice = packingPrice;
        return this;
    }

    public Medicine inn(String inn) {
        this.inn = inn;
        return this;
    }

    public Medicine remainQuant(Integer remainQuant) {
        this.remainQuant = remainQuant;
        return this;
    }

    public Medicine remainDatetime(OffsetDateTime remainDatetime) {
        this.remainDatetime = remainDatetime;
        return this;
    }

    public Medicine countryCode(Integer countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public Medicine options(Integer options) {
        this.options = options;
        return this;
    }

    public Medicine cquant(Integer cquant) {
        this.cquant = cquant;
        return this;
    }

    public Medicine supplydate(LocalDate supplydate) {
        this.supplydate = supplydate;
        return this;
    }

    public Medicine rating(Integer rating) {
        this.rating = rating;
        return this;
    }

    public Medicine bonusonsale(Integer bonusonsale) {
        this.bonusonsale = bonusonsale;
        return this;
    }

    public Medicine row(String row) {
        this.row = row;
        return this;
    }

    public Medicine shelf(String shelf) {
        this.shelf = shelf;
        return this;
    }

    public Medicine dictcode(String dictcode) {
        this.dictcode = dictcode;
        return this;
    }

    public Medicine dictname(String dictname) {
        this.dictname = dictname;
        return this;
    }
}
