/*
 * Carries one event-log entry as plain string fields plus a timestamp, with Lombok accessors and
 * chainable setters that each assign one field and return this. It does not implement
 * ObjectWithId, so objectId is an ordinary field with no getIdentifier contract.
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
 * запись в журнале событий
 */

@Data
public class LogRecord {
    @Schema
    @ApiModelProperty(value = "")
    private String objectId = null;

    /**
     * Jackson formats this with milliseconds and an offset written in the Z form, which gives
     * offsets like +0300 without a colon.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "")
    private OffsetDateTime date = null;

    @Schema
    @ApiModelProperty(value = "")
    private String level = null;

    @Schema
    @ApiModelProperty(value = "")
    private String callerClass = null;

    @Schema
    @ApiModelProperty(value = "")
    private String callerMethod = null;

    @Schema
    @ApiModelProperty(value = "")
    private String formattedMessage = null;

    @Schema
    @ApiModelProperty(value = "")
    private String type = null;

    @Schema
    @ApiModelProperty(value = "")
    private String code = null;

    /**
     * Empty, so no field of a log record is named as unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    public LogRecord objectId(String objectId) {
        this.objectId = objectId;
        return this;
    }

    /**
     * Keeps the given OffsetDateTime as is; its offset is what the Z part of the JSON pattern
     * prints.
     */
    public LogRecord date(OffsetDateTime date) {
        this.date = date;
        return this;
    }

    public LogRecord level(String level) {
        this.level = level;
        return this;
    }

    public LogRecord callerClass(String callerClass) {
        this.callerClass = callerClass;
        return this;
    }

    public LogRecord callerMethod(String callerMethod) {
        this.callerMethod = callerMethod;
        return this;
    }

    public LogRecord formattedMessage(String formattedMessage) {
        this.formattedMessage = formattedMessage;
        return this;
    }

    public LogRecord type(String type) {
        this.type = type;
        return this;
    }

    public LogRecord code(String code) {
        this.code = code;
        return this;
    }
}
