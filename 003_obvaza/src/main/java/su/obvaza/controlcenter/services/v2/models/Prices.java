/*
 * Holds one price record, identified by a composite key map, with its revaluation date, an
 * optional end date and three amounts kept as decimal strings. Lombok @Data generates accessors,
 * equals, hashCode and toString, while each fluent method assigns one field and returns the same
 * instance so calls chain. The constraint annotations only take effect when a Bean Validation run
 * checks the object; getIdentifier hands the key map to code that works through ObjectWithId.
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

/**
 * Цена
 */
@Data
public class Prices implements ObjectWithId {

    /**
     * Составной ключ из полей barcode (Штрих-код), documentid (Идентификатор документа), doctype (Тип документа)
     */
    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty("Составной ключ из полей barcode (Штрих-код), documentid (Идентификатор документа), doctype (Тип документа)")
    private SimpleMap pk = null;

    /**
     * Дата переоценки
     */
    @Schema(required = true)
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @NotNull
    @Valid
    @ApiModelProperty("Дата переоценки")
    private OffsetDateTime effectivedate = null;

    /**
     * Дата окончания
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Дата окончания")
    private OffsetDateTime effectivedateend = null;

    /**
     * Цена
     */
    @Schema(required = true)
    @NotNull
    @Pattern(regexp = "^(\\d{1,11}(\\.\\d{2})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_11_2}")
    @Size(max = 14)
    @ApiModelProperty("Цена")
    private String price = null;

    /**
     * Минимальная цена
     */
    @Schema(required = true)
    @NotNull
    @Pattern(regexp = "^(\\d{1,11}(\\.\\d{2})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_11_2}")
    @Size(max = 14)
    @ApiModelProperty("Минимальная цена")
    private String minprice = null;

    /**
     * Минимальная розничная цена
     */
    @Schema
    @Pattern(regexp = "^(\\d{1,11}(\\.\\d{2})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_11_2}")
    @Size(max = 14)
    @ApiModelProperty("Минимальная розничная цена")
    private String minretailprice = null;

    public Prices pk(SimpleMap pk) {
        this.pk = pk;
        return this ;
    }

    /**
     * Returns the key map itself as the identifier, or null while no key has been set.
     */
    @Override
    public Object getIdentifier() {
        if (pk == null)
            return null;
        return pk;
    }

    /**
     * Per the JsonFormat pattern, Jackson writes this value with milliseconds and a numeric offset
     * such as +0300.
     */
    public Prices effectivedate(OffsetDateTime effectivedate) {
        this.effectivedate = effectivedate;
        return this ;
    }

    public Prices effectivedateend(OffsetDateTime effectivedateend) {
        this.effectivedateend = effectivedateend;
        return this ;
    }

    /**
     * No check happens here. Validation later accepts 1 to 11 integer digits with an optional dot
     * and exactly two decimals, so "12" and "12.50" pass and "12.5" fails. The longest match is 14
     * characters, which matches the Size limit.
     */
    public Prices price(String price) {
        this.price = price;
        return this ;
    }

    public Prices minprice(String minprice) {
        this.minprice = minprice;
        return this ;
    }

    /**
     * Optional, unlike price and minprice; when non-null it must meet the same two-decimal format.
     */
    public Prices minretailprice(String minretailprice) {
        this.minretailprice = minretailprice;
        return this ;
    }

    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
