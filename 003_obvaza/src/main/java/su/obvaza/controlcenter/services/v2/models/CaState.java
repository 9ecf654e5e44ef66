/*
 * Holds the expiry moments of four puppet certification-authority items: the root certificate, the
 * revocation list, the puppet server certificate and the PuppetDB certificate. Each is a nullable
 * OffsetDateTime that Jackson writes and reads with millisecond precision and a numeric offset.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;

import javax.validation.Valid;

import lombok.Data;

/**
 * Сроки действия сертификатов центра сертификации puppet
 */
@Data
public class CaState {
    /**
     * The single Z in the pattern gives the offset as four digits without a colon, such as +0300.
     * The other three fields repeat the same pattern.
     */
    @Schema
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Окончание срока действия корневого сертификата")
    private OffsetDateTime rootCert = null;

    @Schema
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Окончание срока действия списка отозванных сертификатов")
    private OffsetDateTime rootCRL = null;

    @Schema
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Окончание срока действия сертификата puppet-сервера")
    private OffsetDateTime puppet = null;

    @Schema
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Окончание срока действия сертификата PuppetDB")
    private OffsetDateTime puppetDb = null;
}
