/*
 * Request body for initializing a cash register. It carries a shop code, a cash register code, an
 * optional cluster id and a hardware id. Lombok @Data generates the accessors, equals and
 * hashCode, and each fluent method returns this so that calls can chain.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * Объект запроса на инициализацию кассы
 */
@Data
public class CashInitializationRequest {
    /**
     * Built with no elements, so this set is empty and immutable; adding to it throws
     * UnsupportedOperationException.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static final Set<String> listUniqueFields = ImmutableSet.<String>builder()
            .build();

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Код магазина")
    private String shopCode = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Код кассы")
    private String cashCode = null;

    @Schema
    @ApiModelProperty(value = "Идентификатор кластера")
    private String clusterId = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Уникальный идентификатор, собранный на основе оборудования, установленного на кассе")
    private String hardwareId = null;

    /**
     * Fluent setter that assigns the field and returns this instance, so a request can be built in
     * one expression, e.g. new CashInitializationRequest().shopCode(a).cashCode(b).hardwareId(c).
     */
    public CashInitializationRequest shopCode(String shopCode) {
        this.shopCode = shopCode;
        return this;
    }

    public CashInitializationRequest cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    public CashInitializationRequest clusterId(String clusterId) {
        this.clusterId = clusterId;
        return this;
    }

    public CashInitializationRequest hardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
        return this;
    }
}
