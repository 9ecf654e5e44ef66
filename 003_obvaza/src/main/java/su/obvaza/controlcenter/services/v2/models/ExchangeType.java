/*
 * An exchange setting with an optional id, a required name, an optional description, a required
 * exchange format, a required target object type and free-form converter parameters. getIdentifier
 * returns id, and listUniqueFields names id as unique.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Map;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Настройка обмена: формат, тип объекта и параметры конвертера
 */
@Data
public class ExchangeType implements ObjectWithId {
    @Schema
    @ApiModelProperty(value = "Идентификатор настройки обмена")
    private String id = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Наименование")
    private String name = null;

    @Schema
    @ApiModelProperty(value = "Описание")
    private String description = null;

    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty(value = "Формат обмена")
    private ExchangeTypeId exchangeTypeId = null;

    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty(value = "Тип объекта обмена")
    private TargetType targetType = null;

    /**
     * An untyped map keyed by parameter name; its values may be any JSON value, so the code that
     * reads them has to check their types.
     */
    @Schema
    @ApiModelProperty(value = "Параметры конвертера")
    private Map<String, Object> params = null;

    @Override
    public Object getIdentifier() {
        return id;
    }

    public static final Set<String> listUniqueFields = ImmutableSet.of("id");
}
