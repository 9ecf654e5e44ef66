/*
 * Carries the status of sales loading: two timestamps and an exchange status, built with chained
 * fluent setters on top of the accessors that Lombok's @Data generates.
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

@Data
public class StatusLoadingSales {

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("")
    private OffsetDateTime lastLoadingSale = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("")
    private OffsetDateTime lastSales = null;

    @Schema
    @Valid
    @ApiModelProperty("")
    private ExchangeStatus status = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Sets the field and returns this, so calls chain as new
     * StatusLoadingSales().lastSales(t).status(s).
     */
    public StatusLoadingSales lastLoadingSale(OffsetDateTime lastLoadingSale) {
        this.lastLoadingSale = lastLoadingSale;
        return this;
    }

    public StatusLoadingSales lastSales(OffsetDateTime lastSales) {
        this.lastSales = lastSales;
        return this;
    }

    public StatusLoadingSales status(ExchangeStatus status) {
        this.status = status;
        return this;
    }
}
