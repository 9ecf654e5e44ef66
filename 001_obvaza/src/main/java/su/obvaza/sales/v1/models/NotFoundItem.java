/*
 * Holds one row of the report on items not found: a bcode with shop and cash codes, an error count
 * and the time of the latest error. Lombok's @Data adds getters, void setters, equals, hashCode
 * and toString. The chained setters below assign the same fields and return this, and Jackson
 * skips unknown JSON properties when reading a row.
 */
package su.obvaza.sales.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

@Schema(description = "Отчет по ненайденным товарам")

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class NotFoundItem  {

    @Schema
    @ApiModelProperty(value = "Штрих-код")
    private String bcode = null;


    @Schema
    @ApiModelProperty(value = "Код магазина")
    private String shopCode = null;


    @Schema
    @ApiModelProperty(value = "Код кассы")
    private String cashCode = null;


    /**
     * Integer rather than int, so null marks a count that was never set, distinct from a count of
     * zero.
     */
    @Schema
    @ApiModelProperty(value = "Количество ошибок")
    private Integer numberOfError = null;


    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата и время последней ошибки")
    private OffsetDateTime dtime = null;

    /**
     * Empty and immutable, so calling add on it throws UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    // Fluent setters returning this for chaining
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
