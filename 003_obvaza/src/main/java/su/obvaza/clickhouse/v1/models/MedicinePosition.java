/*
 * Holds one medicine line of a receipt as a mutable bean that Jackson reads from and writes to
 * JSON and that Swagger describes. Each of the ten properties can be set in two ways: through a
 * chaining method that returns the same instance, or through a classic setter. Both write the same
 * field, so the two styles can be mixed freely. Lombok builds equals, hashCode and toString from
 * the instance fields, so the static set at the end takes no part in them.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Позиция лекарств в чеке
 */
@Schema(description = "Позиция лекарств в чеке")
@JsonIgnoreProperties(ignoreUnknown = true)
@EqualsAndHashCode

@ToString
public class MedicinePosition {

    /**
     * Every field starts as null, so a property missing from the JSON stays null rather than
     * getting a default; JSON properties with no matching field are skipped because the class sets
     * ignoreUnknown.
     */
    @Schema
    @ApiModelProperty(value = "Код товарной позиции")
    private Integer goodsitemId = null;

    @Schema
    @ApiModelProperty(value = "Код сторнированной позиции")
    private Integer stornogoodsitemId = null;

    @Schema
    @ApiModelProperty(value = "Код лекарства")
    private Integer code = null;

    @Schema
    @ApiModelProperty(value = "Партия")
    private String party = null;

    @Schema
    @ApiModelProperty(value = "Серия")
    private String series = null;

    /**
     * Jackson parses and prints this value with the pattern, which expects exactly three fraction
     * digits of seconds and an offset in the Z form without a colon, such as +0300; text with a
     * colon in the offset or without milliseconds does not match it.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Срок годности")
    private OffsetDateTime shelfLife = null;

    @Schema
    @ApiModelProperty(value = "Производитель")
    private String producer = null;

    @Schema
    @ApiModelProperty(value = "Международные непатентованные названия")
    private String inn = null;

    @Schema
    @ApiModelProperty(value = "Страна")
    private String country = null;

    @Schema
    @ApiModelProperty(value = "Опции лекарства")
    private Integer options = null;

    /**
     * Chaining setter that assigns and returns this, so a call like new
     * MedicinePosition().code(1).series(s) builds an instance in one expression.
     */
    public MedicinePosition goodsitemId(Integer goodsitemId) {
        this.goodsitemId = goodsitemId;
        return this;
    }

    public MedicinePosition stornogoodsitemId(Integer stornogoodsitemId) {
        this.stornogoodsitemId = stornogoodsitemId;
        return this;
    }

    public MedicinePosition code(Integer code) {
        this.code = code;
        return this;
    }

    public MedicinePosition party(String party) {
        this.party = party;
        return this;
    }

    public MedicinePosition series(String series) {
        this.series = series;
        return this;
    }

    public MedicinePosition shelfLife(OffsetDateTime shelfLife) {
        this.shelfLife = shelfLife;
        return this;
    }

    public MedicinePosition producer(String producer) {
        this.producer = producer;
        return this;
    }

    public MedicinePosition inn(String inn) {
        this.inn = inn;
        return this;
    }

    public MedicinePosition country(String country) {
        this.country = country;
        return this;
    }

    public MedicinePosition options(Integer options) {
        this.options = options;
        return this;
    }


    /**
     * Getters hand back the stored value unchanged, including null when the property was never
     * set.
     */
    public Integer getGoodsitemId() {
        return goodsitemId;
    }

    public Integer getStornogoodsitemId() {
        return stornogoodsitemId;
    }

    public Integer getCode() {
        return code;
    }

    public String getParty() {
        return party;
    }

    public String getSeries() {
        return series;
    }

    public OffsetDateTime getShelfLife() {
        return shelfLife;
    }

    public String getProducer() {
        return producer;
    }

    public String getInn() {
        return inn;
    }

    public String getCountry() {
        return country;
    }

    public Integer getOptions() {
        return options;
    }

    /**
     * Plain setters accept any value, null included, without checks; they are the bean-style
     * counterpart of the chaining methods above and write the same fields.
     */
    public void setGoodsitemId(final Integer goodsitemId) {
        this.goodsitemId = goodsitemId;
    }

    public void setStornogoodsitemId(final Integer stornogoodsitemId) {
        this.stornogoodsitemId = stornogoodsitemId;
    }

    public void setCode(final Integer code) {
        this.code = code;
    }

    public void setParty(final String party) {
        this.party = party;
    }

    public void setSeries(final String series) {
        this.series = series;
    }

    public void setShelfLife(final OffsetDateTime shelfLife) {
        this.shelfLife = shelfLife;
    }

    public void setProducer(final String producer) {
        this.producer = producer;
    }

    public void setInn(final String inn) {
        this.inn = inn;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public void setOptions(final Integer options) {
        this.options = options;
    }

    /**
     * Shared, immutable and empty: adding to it throws UnsupportedOperationException, and because
     * it is static it plays no part in the Lombok-generated equals and hashCode.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
    );
}
