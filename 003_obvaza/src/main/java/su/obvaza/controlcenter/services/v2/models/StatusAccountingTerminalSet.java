/*
 * Names an object by objectId and maps string keys to its terminal entries; @Valid cascades
 * validation into each map value.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Map;
import java.util.Set;

import javax.validation.Valid;

@lombok.Data
public class StatusAccountingTerminalSet {

    @Schema
    @ApiModelProperty(value = "идентификатор объекта, для которого нужно получить информацию о заведении на серверах счетов")
    private String objectId;
    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private Map<String, StatusAccountingTerminalSetTerminals> terminals;
    /**
     * Empty immutable set shared by all instances.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
