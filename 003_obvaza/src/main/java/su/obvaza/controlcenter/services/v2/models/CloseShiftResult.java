/*
 * Carries the outcome of closing a shift: when the last close happened, the name of the current
 * context, and a list of error entries, each held as a string-to-string map. Lombok @Data supplies
 * getters, setters, equals and hashCode over these fields. The chained methods let a result be
 * built in one expression.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Data;

@Data
public class CloseShiftResult {
    /**
     * Kept as plain text. No date parsing or format check is done here.
     */
    @io.swagger.v3.oas.annotations.media.Schema
    @ApiModelProperty(value = "дата и время последнего закрытия смены")
    private String closedatetime = null;

    @io.swagger.v3.oas.annotations.media.Schema
    @ApiModelProperty(value = "поле с именем текущего контекста")
    private String context = null;


    @io.swagger.v3.oas.annotations.media.Schema
    @javax.validation.Valid
    @ApiModelProperty(value = "ошибки, возникщие во время закрытия кассы")
    private List<Map<String, String>> errors = null;

    public final static Set<String> listUniqueFields = ImmutableSet.<String>builder().build();

    public CloseShiftResult closedatetime(String closedatetime) {
        this.closedatetime = closedatetime;
        return this;
    }

    public CloseShiftResult context(String context) {
        this.context = context;
        return this;
    }

    public CloseShiftResult errors(List<Map<String, String>> errors) {
        this.errors = errors;
        return this;
    }

    /**
     * Starts the error list on first use, so a result with no errors keeps errors as null rather
     * than empty. Each call appends one map, and duplicates are kept.
     */
    public CloseShiftResult addErrorsItem(Map<String, String> errorsItem) {
        if (errors == null) {
            errors = Lists.newArrayList();
        }
        errors.add(errorsItem);
        return this;
    }
}
