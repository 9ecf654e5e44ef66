/*
 * Lombok @Data model of a scheduler job: a job type, a required CRON expression, the tags of the
 * objects the job runs for, unload elements and a full-unload flag, all null until set.
 * getIdentifier returns the string id through ObjectWithId.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Расписание задания планировщика
 */
@Schema(description = "Расписание задания планировщика")
@Data
public class Schedule implements ObjectWithId {
    @Schema
    @ApiModelProperty(value = "Идентификатор расписания")
    private String id = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Тип задания")
    private ScheduleType type = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "CRON выражение")
    private String expression = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Метки объектов, для которых выполняется задание")
    private List<Tag> tags = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Элементы выгрузки")
    private List<UnloadElement> elements = null;

    /**
     * Because the field is a boxed Boolean, Lombok names the accessors getIsFullUnload and
     * setIsFullUnload.
     */
    @Schema
    @ApiModelProperty(value = "Признак полной выгрузки справочников")
    private Boolean isFullUnload = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Returns null until id is set.
     */
    @Override
    public Object getIdentifier() {
        return id;
    }
}
