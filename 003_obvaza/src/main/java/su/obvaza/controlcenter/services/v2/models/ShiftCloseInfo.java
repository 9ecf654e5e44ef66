/*
 * Lombok @Data result of closing a shift on a cash register: an error code and its message, both
 * null by default.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;

/**
 * Результат закрытия смены на кассе
 */
@Schema(description = "Результат закрытия смены на кассе")
@Data
public class ShiftCloseInfo {
    /**
     * A boxed Integer, so null means no code was reported, which differs from 0.
     */
    @Schema
    @ApiModelProperty(value = "Код ошибки (0 - без ошибок)")
    private Integer errorCode = null;

    @Schema
    @ApiModelProperty(value = "Текст ошибки")
    private String errorMessage = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
