/*
 * Back-office dictionary state that adds a format string to DictState.
 */
package su.obvaza.controlcenter.services.v2.models;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
public class DictBackOffice extends DictState {
    @Schema
    @ApiModelProperty(value = "Формат справочника")
    private String format = null;
}
