/*
 * Holds one record of a product whose barcode was typed in by hand: the barcode, product name,
 * shop and till codes, a count and the time of the last entry. Lombok generates getters, setters,
 * equals, hashCode and toString from the six fields. Each fluent method below sets one field and
 * returns the same instance, so calls can be chained. Unknown JSON properties are skipped when
 * reading.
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
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode @ToString @Getter @Setter
@Schema(description = "Товары с ручным вводом ШК")
@JsonIgnoreProperties(ignoreUnknown = true)
public class UnreadableBarcode {
    @Schema @ApiModelProperty(value = "Штрихкод")
    private String barcode = null;
    @Schema @ApiModelProperty(value = "Наименование товара")
    private String name = null;
    @Schema @ApiModelProperty(value = "Код магазина")
    private String shopCode = null;
    @Schema @ApiModelProperty(value = "Код кассы")
    private String cashCode = null;
    /**
     * Boxed, so null and zero stay distinct, and equals treats them as different values.
     */
    @Schema @ApiModelProperty(value = "Количество")
    private Integer numberOfError = null;
    /**
     * Written and parsed with a numeric offset such as +0300 after the milliseconds, with no colon
     * or zone name.
     */
    @Schema @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ") @Valid @ApiModelProperty(value = "Дата и время последнего ввода")
    private OffsetDateTime dtime = null;


    /**
     * Empty and immutable, so no field is marked unique; adding to it throws
     * UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    public UnreadableBarcode barcode(String barcode) {
        this.barcode = barcode;
        return this;
    }

    public UnreadableBarcode name(String name) {
        this.name = name;
        return this;
    }

    public UnreadableBarcode shopCode(String shopCode) {
        this.shopCode = shopCode;
        return this;
    }

    public UnreadableBarcode cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    public UnreadableBarcode numberOfError(Integer numberOfError) {
        this.numberOfError = numberOfError;
        return this;
    }

    public UnreadableBarcode dtime(OffsetDateTime dtime) {
        this.dtime = dtime;
        return this;
    }
}
