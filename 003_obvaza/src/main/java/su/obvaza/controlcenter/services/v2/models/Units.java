/*
 * Unit-of-measure model keyed by its integer code. getIdentifier returns the code, code and name
 * are required by Bean Validation, and code is the one field listed as unique.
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
 * Единица измерения
 */
@Schema(description = "Единица измерения")
@Data
public class Units implements ObjectWithId {
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Код единицы измерения")
    private Integer code = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Наименование")
    private String name = null;

    /**
     * Both frunit and flag are optional integers with no range checks here.
     */
    @Schema
    @ApiModelProperty(value = "Единица измерения ФФД")
    private Integer frunit = null;

    @Schema
    @ApiModelProperty(value = "Признак дробного количества")
    private Integer flag = null;

    /**
     * Only code is listed; two units may share a name as far as this set goes.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("code");

    /**
     * Returns null until code is set.
     */
    @Override
    public Object getIdentifier() {
        // Returns the boxed Integer, so the key is numeric, not text.
        return code;
    }
}
