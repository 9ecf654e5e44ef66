/*
 * Carries one cash operation day as an API model, holding its cash book, opening and current sums,
 * start and end times, closing user and page number. Lombok @Data supplies getters, setters,
 * equals, hashCode and toString over every field. The chainable methods let a caller build an
 * instance in one expression. Bean Validation annotations mark which fields must be present or are
 * length-limited.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;
import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Операционный день кассы
 */
@Data
public class OperationDay implements ObjectWithId {

    /**
     * Each chainable method like this one assigns its field and returns the same instance, so new
     * OperationDay().id(5).cashBookId(2) builds the object step by step with no checks here.
     */
    public OperationDay id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * Satisfies ObjectWithId by returning the boxed id itself, or null while no id has been
     * assigned.
     */
    @Override
    public Object getIdentifier() {
        if (id == null) {
            return null;
        }
        return id;
    }

    /**
     * Идентификатор операционного дня
     **/
    @Schema
    @ApiModelProperty("Идентификатор операционного дня")
    private Integer id = null;

    public OperationDay cashBookId(Integer cashBookId) {
        this.cashBookId = cashBookId;
        return this;
    }

    /**
     * Идентификатор кассовой книги
     **/
    @Schema(required = true)
    @ApiModelProperty("Идентификатор кассовой книги")
    @NotNull
    private Integer cashBookId = null;

    /**
     * Jackson writes and reads these dates with three-digit milliseconds and an offset without a
     * colon, such as +0300; unlike dateStart, this date is optional.
     */
    public OperationDay date(OffsetDateTime date) {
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

    /**
     * Validation fails if sumStart is missing, while sumCurrent below may stay null.
     */
    public OperationDay sumStart(BigDecimal sumStart) {
        this.sumStart = sumStart;
        return this;
    }

    /**
     * Начальная сумма ОД
     **/
    @Schema(required = true)
    @ApiModelProperty("")
    @NotNull
    @Valid
    private BigDecimal sumStart = null;

    public OperationDay sumCurrent(BigDecimal sumCurrent) {
        this.sumCurrent = sumCurrent;
        return this;
    }

    /**
     * Текущая сумма ОД
     **/
    @Schema
    @ApiModelProperty("")
    @Valid
    private BigDecimal sumCurrent = null;

    /**
     * csUserEnd is capped at 100 characters and comment at 255; null values pass both limits.
     */
    public OperationDay csUserEnd(String csUserEnd) {
        this.csUserEnd = csUserEnd;
        return this;
    }

    /**
     * Ответственный за закрытие операционного дня пользователь
     **/
    @Schema
    @ApiModelProperty("Ответственный за закрытие операционного дня пользователь")
    @Size(max = 100)
    private String csUserEnd = null;

    public OperationDay pageNum(Integer pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    /**
     * Номер страницы кассовой книги
     **/
    @Schema
    @ApiModelProperty("Номер страницы кассовой книги")
    private Integer pageNum = null;

    public OperationDay comment(String comment) {
        this.comment = comment;
        return this;
    }

    /**
     * Комментарий
     **/
    @Schema
    @ApiModelProperty("Комментарий")
    @Size(max = 255)
    private String comment = null;

    /**
     * dateStart is required and dateEnd optional, and both use the same JSON date format.
     */
    public OperationDay dateStart(OffsetDateTime dateStart) {
        this.dateStart = dateStart;
        return this;
    }

    /**
     * Дата операционного дня
     **/
    @Schema(required = true)
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @NotNull
    @Valid
    @ApiModelProperty("Дата операционного дня")
    private OffsetDateTime dateStart = null;

    public OperationDay dateEnd(OffsetDateTime dateEnd) {
        this.dateEnd = dateEnd;
        return this;
    }

    /**
     * Дата окончания операционного дня
     **/
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Дата окончания операционного дня")
    private OffsetDateTime dateEnd = null;

    /**
     * Names the fields treated as unique for this model, here only id.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
        "id"
    );
}
