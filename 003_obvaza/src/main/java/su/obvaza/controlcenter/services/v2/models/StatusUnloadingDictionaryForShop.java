/*
 * Lombok @Data report of a shop's dictionary unload: when the dictionaries were last synced, the
 * task name and the generation status, each null until filled.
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

/**
 * Состояние выгрузки справочников магазина
 */
@Schema(description = "Состояние выгрузки справочников магазина")
@Data
public class StatusUnloadingDictionaryForShop {
    /**
     * Jackson reads and writes this in the given pattern, with milliseconds and the offset as four
     * digits with no colon.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата последней синхронизации справочников")
    private OffsetDateTime lastSyncDictionary = null;

    @Schema
    @ApiModelProperty(value = "Имя задачи")
    private String taskName = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Статус генерации")
    private GenerationStatus status = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
