/*
 * The reason for a cash order, the common part of receipt and expense order reasons, with an
 * optional id and a required name. getIdentifier returns id, while listUniqueFields names name as
 * the unique field, so the ObjectWithId identity and the field declared unique are separate
 * fields.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.NotNull;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Основание кассового ордера (общая часть оснований ПКО и РКО)
 */
@Schema(description = "Основание кассового ордера")
@Data
public class DocumentReasonType implements ObjectWithId {
    @Schema
    @ApiModelProperty(value = "Идентификатор основания")
    private String id = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Наименование основания")
    private String name = null;

    @Override
    public Object getIdentifier() {
        return id;
    }

    public static final Set<String> listUniqueFields = ImmutableSet.of("name");
}
