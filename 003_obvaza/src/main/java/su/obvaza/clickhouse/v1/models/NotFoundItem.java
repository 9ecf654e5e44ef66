/*
 * Carries one row of a not-found report (bcode, shop code, cash code, error count and the time of
 * the last error) for JSON mapping through Jackson and for Swagger schema output. Lombok generates
 * the no-argument constructor, getters, void setters, equals, hashCode and toString, and the
 * hand-written methods below add fluent setters that return the same instance so a row can be
 * built in one chained expression.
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

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Unknown JSON properties are skipped when reading instead of failing, so extra fields in the
 * input do not break deserialization.
 */
@Schema(description = "Отчет по ненайденным товарам")
@NoArgsConstructor
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotFoundItem {

    @Schema
    @ApiModelProperty(
            value = "Штрих-код"
    )
    private String bcode = null;

    @Schema
    @ApiModelProperty(
            value = "Код магазина"
    )
    private String shopCode = null;

    @Schema
    @ApiModelProperty(
            value = "Код кассы"
    )
    private String cashCode = null;

    /**
     * Boxed Integer keeps the default null apart from a real count of zero.
     */
    @Schema
    @ApiModelProperty(
            value = "Количество ошибок"
    )
    private Integer numberOfError = null;


    /**
     * Jackson writes and reads this field with the given pattern, where Z renders the offset
     * without a colon (for example +0300) and SSS always gives three millisecond digits.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(
            value = "Дата и время последней ошибки"
    )
    private OffsetDateTime dtime = null;


    /**
     * Static and immutable, so it is shared by every instance and adding to it throws
     * UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.<String>of();

    /**
     * Returns this rather than void, so calls chain, e.g. new
     * NotFoundItem().bcode(a).shopCode(b).numberOfError(1).
     */
    public NotFoundItem bcode(String bcode) {
        this.bcode = bcode;
        return this;
    }

    public NotFoundItem shopCode(String shopCode) {
        this.shopCode = shopCode;
        return this;
    }

    public NotFoundItem cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    public NotFoundItem numberOfError(Integer numberOfError) {
        this.numberOfError = numberOfError;
        return this;
    }

    public NotFoundItem dtime(OffsetDateTime dtime) {
        this.dtime = dtime;
        return this;
    }
}
