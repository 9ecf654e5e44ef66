/*
 * Request for building a cash register configuration archive. It names the register by cashId,
 * gives the Control Center host, nests the chosen components in CashConfigOptions and nests the
 * SSH connection settings in SshPropertyConnect. Each chaining method sets one field and returns
 * this.
 */
package su.obvaza.controlcenter.services.v2.models;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.Data;

/**
 * Запрос на формирование архива конфигурации кассы
 */
@Data
public class CashConfigProperties {
    @Schema
    @ApiModelProperty(value = "Идентификатор кассы")
    private String cashId = null;

    @Schema
    @ApiModelProperty(value = "Адрес Control Center")
    private String cashServerHost = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Собираемые компоненты")
    private CashConfigOptions options = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Параметры SSH-подключения к кассе")
    private SshPropertyConnect sshProperties = null;

    public CashConfigProperties cashId(String cashId) {
        this.cashId = cashId;
        return this;
    }

    public CashConfigProperties cashServerHost(String cashServerHost) {
        this.cashServerHost = cashServerHost;
        return this;
    }

    public CashConfigProperties options(CashConfigOptions options) {
        this.options = options;
        return this;
    }

    public CashConfigProperties sshProperties(SshPropertyConnect sshProperties) {
        this.sshProperties = sshProperties;
        return this;
    }
}
