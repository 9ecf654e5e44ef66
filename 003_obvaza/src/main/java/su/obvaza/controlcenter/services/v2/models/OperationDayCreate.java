/*
 * Holds the input for creating an operation day, made up of a date, a target cash book and a
 * comment, with chainable setters alongside Lombok's accessors.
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

@Data
public class OperationDayCreate {

    public OperationDayCreate date(OffsetDateTime date) {
        this.date = date;
        return this;
    }

    /**
     * Дата операционного дня
     **/
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Дата операционного дня")
    private OffsetDateTime date = null;

    public OperationDayCreate cashBookId(Integer cashBookId) {
        this.cashBookId = cashBookId;
        return this;
    }

    /**
     * Идентификатор целевой кассовой книги
     **/
    @Schema
    @ApiModelProperty("Идентификатор целевой кассовой книги")
    private Integer cashBookId = null;

    public OperationDayCreate comment(String comment) {
        this.comment = comment;
        return this;
    }

    /**
     * Комментарий
     **/
    @Schema
    @ApiModelProperty("Комментарий")
    private String comment = null;

    /**
     * Lists no field names as unique for this input model.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
