/*
 * Mutable data holder for one message in an object's exchange queue, with Lombok's @Data
 * generating accessors, equals, hashCode and toString. Every field starts null, and getIdentifier
 * hands the string id to code that works through ObjectWithId.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Сообщение в очереди обмена объекта
 */
@Schema(description = "Сообщение в очереди обмена объекта")
@Data
public class QueueMessage implements ObjectWithId {
    @Schema
    @ApiModelProperty(value = "Идентификатор сообщения")
    private String id = null;

    @Schema
    @ApiModelProperty(value = "Тип сообщения")
    private String type = null;

    @Schema
    @ApiModelProperty(value = "Информация о сообщении")
    private String info = null;

    /**
     * Jackson reads and writes this as text in the given pattern, with milliseconds and the offset
     * as four digits with no colon.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата отправки")
    private OffsetDateTime sendDate = null;

    @Schema
    @ApiModelProperty(value = "Размер тела сообщения")
    private Long size = null;

    @Schema
    @ApiModelProperty(value = "Тело сообщения")
    private byte[] body = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Свойства сообщения")
    private Map<String, Object> messageProperties = null;

    /**
     * Empty, so no field of a queue message is declared unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Returns null until id is set.
     */
    @Override
    public Object getIdentifier() {
        return id;
    }
}
