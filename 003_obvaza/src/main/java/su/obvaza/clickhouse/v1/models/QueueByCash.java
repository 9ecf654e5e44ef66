/*
 * Carries one queue-per-cash row (cash code, shop code, cluster id, an average amount and a report
 * time) for Jackson JSON mapping and Swagger schema output. Lombok supplies the no-argument
 * constructor, accessors, equals, hashCode and toString, while the methods below set one field
 * each and return the same object, so a row can be filled by chained calls without a constructor
 * that takes every field.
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
 * ignoreUnknown lets input carry properties this class lacks without a deserialization error.
 */
@Schema(description = "Очереди по кассам")
@NoArgsConstructor
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueueByCash {

    @Schema
    @ApiModelProperty(
            value = "Код кассы"
    )
    private String cashCode = null;

    @Schema
    @ApiModelProperty(
            value = "Код магазина"
    )
    private String shopCode = null;

    @Schema
    @ApiModelProperty(
            value = "Идентфиикационный код кластера"
    )
    private String clusterId = null;

    /**
     * Integer holds only whole numbers, so an average must already be a whole value when set, and
     * null means it was never set.
     */
    @Schema
    @ApiModelProperty(
            value = "Среднее количество за интервал времени"
    )
    private Integer averageAmount = null;

    /**
     * Dates are formatted by the pattern, with the offset written as Z style digits such as +0300
     * and milliseconds padded to three digits.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid


    @ApiModelProperty(
            value = "Отчетные дата и время"
    )
    private OffsetDateTime dateTime = null;

    /**
     * Empty, static and immutable, so it is shared by every instance and any attempt to add to it
     * throws UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.<String>of();

    /**
     * Fluent counterpart of the Lombok setter, returning this so calls like
     * cashCode(a).shopCode(b) chain.
     */
    public QueueByCash cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    public QueueByCash shopCode(String shopCode) {
        this.shopCode = shopCode;
        return this;
    }

    public QueueByCash clusterId(String clusterId) {
        this.clusterId = clusterId;
        return this;
    }

    public QueueByCash averageAmount(Integer averageAmount) {
        this.averageAmount = averageAmount;
        return this;
    }

    /**
     * Passing null puts the field back to its unset default.
     */
    public QueueByCash dateTime(OffsetDateTime dateTime) {
        this.dateTime = dateTime;
        return this;
    }
}
