/*
 * Records the status of unloading a dictionary to shops: last loading and sync times, the current
 * exchange status and a final status. Fluent methods assign fields on the same instance and return
 * it. Lombok's @Data supplies getters, setters, equals and hashCode over all four fields.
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
public class StatusUnloadingDictionaryForShopsChildObject {

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("")
    private OffsetDateTime lastLoadingDate = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("")
    private OffsetDateTime lastSyncDate = null;

    @Schema
    @Valid
    @ApiModelProperty("")
    private ExchangeStatus status = null;

    /**
     * This field has no fluent method, so it is set through the generated setFinalStatus.
     */
    @Schema
    @Valid
    @ApiModelProperty("")
    private FinalExchangeStatus finalStatus = null;

    /**
     * Empty, so this object names no fields as unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    public StatusUnloadingDictionaryForShopsChildObject lastLoadingDate(OffsetDateTime lastLoadingDate) {
        this.lastLoadingDate = lastLoadingDate;
        return this;
    }

    public StatusUnloadingDictionaryForShopsChildObject lastSyncDate(OffsetDateTime lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
        return this;
    }

    public StatusUnloadingDictionaryForShopsChildObject status(ExchangeStatus status) {
        this.status = status;
        return this;
    }
}
