/*
 * Holds one set of values for a cut: an integer id, two price figures kept as decimal strings, a
 * remaining quantity with the time it was computed, a display name and a section code. Bean
 * Validation annotations limit the string formats and lengths. Lombok's @Data supplies accessors,
 * equals, hashCode and toString. Each fluent method sets one field and returns this for chaining.
 * Both getIdentifier and listUniqueFields point at id.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data
public class AspectValueSet implements ObjectWithId {

    /**
     * Код набора значений разреза.
     */
    @Schema(required = true)
    @ApiModelProperty("код набора значений разреза")
    @NotNull
    private Integer id = null;

    /**
     * Цена товара.
     */
    @ApiModelProperty("цена товара")
    @Schema
    @Pattern(regexp = "^(\\d{1,17}(\\.\\d{2})?)$")
    private String price = null;

    /**
     * Код схемы разреза.
     */
    @Schema
    @ApiModelProperty("код схемы разреза")
    private Integer aspectSchemeCode = null;

    /**
     * Цена товара для расфасовки.
     */
    @ApiModelProperty("цена товара для расфасовки")
    @Schema
    @Pattern(regexp = "^(\\d{1,13}(\\.\\d{2})?)$")
    private String packingPrice = null;

    /**
     * Остаток товара.
     */
    @ApiModelProperty("остаток товара")
    @Schema
    @Pattern(regexp = "^(\\d{1,10}(\\.\\d{3})?)$")
    private String remain = null;

    /**
     * Дата и время расчета остатка.
     */
    @Schema
    @ApiModelProperty("дата и время расчета остатка")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    private OffsetDateTime remainDate = null;

    /**
     * Наименование значения разреза.
     */
    @Schema
    @ApiModelProperty("наименование значения разреза")
    @Size(max = 255)
    private String name = null;

    /**
     * Код разреза характеристики товара.
     */
    @Schema
    @ApiModelProperty("код разреза характеристики товара")
    @Size(max = 10)
    private String productSectionCode = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of("id");

    public AspectValueSet id(Integer id) {
        this.id = id;
        return this;
    }

    @Override
    public Object getIdentifier() {
        // Returns id as an Object, or null while no id has been set.
        return (id == null) ? null : id;
    }

    public AspectValueSet price(String price) {
        this.price = price;
        return this;
    }

    public AspectValueSet aspectSchemeCode(Integer aspectSchemeCode) {
        this.aspectSchemeCode = aspectSchemeCode;
        return this;
    }

    public AspectValueSet packingPrice(String packingPrice) {
        this.packingPrice = packingPrice;
        return this;
    }

    public AspectValueSet remain(String remain) {
        this.remain = remain;
        return this;
    }

    public AspectValueSet remainDate(OffsetDateTime remainDate) {
        this.remainDate = remainDate;
        return this;
    }

    public AspectValueSet name(String name) {
        this.name = name;
        return this;
    }

    public AspectValueSet productSectionCode(String productSectionCode) {
        this.productSectionCode = productSectionCode;
        return this;
    }
}
