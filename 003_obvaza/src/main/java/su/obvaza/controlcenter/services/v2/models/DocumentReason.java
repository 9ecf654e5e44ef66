/*
 * Holds one document reason as a validated, serializable bean. Bean validation requires a reason
 * type and a name of at most 255 characters. Lombok supplies accessors, equals, hashCode and
 * toString over all four fields, and fluent setters let callers build an instance by chaining. Its
 * id doubles as the object identifier.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.NoArgsConstructor;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data
@NoArgsConstructor
public class DocumentReason implements ObjectWithId {
    @Schema
    @io.swagger.annotations.ApiModelProperty("Идентификатор кассового документа")

    private Integer id = null;
    @Schema(required = true)
    @NotNull

    @Valid

    @ApiModelProperty("")

    private ReasonType cashDocumentType = null;
    @Schema(required = true)
    @NotNull
    @Size(max = 255)

    @ApiModelProperty("Наименование документа-основания")

    private String name = null;
    @Schema
    @ApiModelProperty("Является ли основание системным (недоступно для редактирования)")

    private Boolean isSystemReason = null;

    /**
     * Shared by all instances and unmodifiable; it lists id as the unique field.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("id");

    public DocumentReason id(Integer id) {
        this.id = id;
        return this;
    }

    @Override
    public Object getIdentifier() {
        if (id == null)
            return null;
        return id;
    }

    public DocumentReason cashDocumentType(ReasonType cashDocumentType) {
        this.cashDocumentType = cashDocumentType;
        return this;
    }

    public DocumentReason name(String name) {
        this.name = name;
        return this;
    }

    public DocumentReason isSystemReason(Boolean isSystemReason) {
        this.isSystemReason = isSystemReason;
        return this;
    }
}
