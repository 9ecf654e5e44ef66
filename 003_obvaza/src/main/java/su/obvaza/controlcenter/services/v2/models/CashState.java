/*
 * State of a cash register, keyed by id and exposed through getIdentifier as an ObjectWithId. It
 * extends BaseWorkshiftModel and, because of callSuper = true, equality and hash also include the
 * superclass state. Besides the ids, it holds errors as a list of string maps, the time of the
 * last close and a list of Workshift. The add*Item methods create their list lazily, so the list
 * fields stay null until the first add or an explicit set.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Состояние кассы
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CashState extends BaseWorkshiftModel implements ObjectWithId {
    /**
     * Built with no elements, so this set is empty and immutable; adding to it throws
     * UnsupportedOperationException.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static final Set<String> listUniqueFields = ImmutableSet.<String>builder()
            .build();

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Идентификатор состояния кассы")
    private String id = null;

    @Schema
    @ApiModelProperty(value = "Идентификатор кассы")
    private String cashId = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "ошибки, возникщие во время закрытия кассы")
    private List<Map<String, String>> errors = null;

    /**
     * Jackson formats this value with millisecond precision and a numeric offset without a colon,
     * such as +0300, since Z in this pattern prints the offset as +HHMM.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата и время закрытия последней смены на кассе")
    private OffsetDateTime closedDate = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Состояния смен")
    private List<Workshift> workshiftStates = null;

    @SuppressWarnings({"UnusedDeclaration", "ReturnOfNull"})
    @Override
    public Object getIdentifier() {
        // Returns the id as an Object, or null when no id is set.
        if (id == null) return null;

        return id;
    }

    public CashState id(String id) {
        this.id = id;
        return this;
    }

    public CashState cashId(String cashId) {
        this.cashId = cashId;
        return this;
    }

    public CashState errors(List<Map<String, String>> errors) {
        this.errors = errors;
        return this;
    }

    /**
     * On the first call, while errors is null, this creates a mutable ArrayList. A list passed
     * earlier through errors(...) is appended to in place, so an unmodifiable list there would
     * make add throw.
     */
    public CashState addErrorsItem(Map<String, String> errorsItem) {
        if (errors == null) {
            errors = Lists.newArrayList();
        }
        errors.add(errorsItem);
        return this;
    }

    public CashState closedDate(OffsetDateTime closedDate) {
        this.closedDate = closedDate;
        return this;
    }

    public CashState workshiftStates(List<Workshift> workshiftStates) {
        this.workshiftStates = workshiftStates;
        return this;
    }

    /**
     * Uses the same lazy creation as addErrorsItem: e.g. two calls on a fresh instance leave
     * workshiftStates holding two elements in call order.
     */
    public CashState addWorkshiftStatesItem(Workshift workshiftStatesItem) {
        if (workshiftStates == null) {
            workshiftStates = Lists.newArrayList();
        }
        workshiftStates.add(workshiftStatesItem);
        return this;
    }
}
