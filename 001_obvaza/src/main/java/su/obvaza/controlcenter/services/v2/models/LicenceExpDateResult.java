/*
 * Carries the answer to a licence expiry query: a required result code, four optional timestamps
 * and an optional error message. Jackson writes every date field with the same pattern. Chained
 * setters return this, so the result can be filled in one expression alongside the Lombok
 * accessors.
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

import lombok.Data;

@Data
public class LicenceExpDateResult {

    @Schema(required=true)
    @NotNull
    @ApiModelProperty("Код ответа")
    private Integer code = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Дата окончания лицензии")
    private OffsetDateTime expirationDate = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Дата до которой разрешено обновление")
    private OffsetDateTime lastBuildDate = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Дата сборки")
    private OffsetDateTime buildDate = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Дата окончания онлайн-лицензии")
    private OffsetDateTime lastOnlineLicencingDate = null;

    @Schema
    @ApiModelProperty("Сообщение об ошибке")
    private String message = null;


    public LicenceExpDateResult code(Integer code) {
        this.code = code;
        return this;
    }


    public LicenceExpDateResult expirationDate(OffsetDateTime expirationDate) {
        this.expirationDate = expirationDate;
        return this;
    }


    public LicenceExpDateResult lastBuildDate(OffsetDateTime lastBuildDate) {
        this.lastBuildDate = lastBuildDate;
        return this;
    }


    public LicenceExpDateResult buildDate(OffsetDateTime buildDate) {
        this.buildDate = buildDate;
        return this;
    }


    public LicenceExpDateResult lastOnlineLicencingDate(OffsetDateTime lastOnlineLicencingDate) {
        this.lastOnlineLicencingDate = lastOnlineLicencingDate;
        return this;
    }


    public LicenceExpDateResult message(String message) {
        this.message = message;
        return this;
    }


    public static final Set<String> listUniqueFields = ImmutableSet.of();

}
