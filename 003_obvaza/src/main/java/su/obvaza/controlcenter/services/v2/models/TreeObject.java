/*
 * Tree node model (shop, category, cash desk and so on) that extends ServerObject with a code, a
 * parent link, a cash server link, a state and a type. Lombok supplies plain accessors for all of
 * them, and the fluent setters return this so calls chain.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Объект дерева (магазин, категория, касса, весы, МКС ...)
 */
@Schema(description = "Объект дерева (магазин, категория, касса, весы, МКС ...)")
@Data
@EqualsAndHashCode(callSuper = true)
public class TreeObject extends ServerObject {
    /**
     * Rejects a leading or trailing space and more than 64 characters: " A1" fails, "A 1" passes;
     * a null code passes both checks under Bean Validation.
     */
    @Schema
    @Pattern(regexp = "^(?! ).*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.trim}")
    @Size(max = 64)
    @ApiModelProperty(value = "Код объекта")
    private String code = null;

    /**
     * Holds the parent's identifier as text, not a TreeObject reference.
     */
    @Schema
    @ApiModelProperty(value = "Идентификатор родительского объекта")
    private String parentId = null;

    @Schema
    @ApiModelProperty(value = "Идентификатор кассового сервера, к которому относится объект")
    private String cashserverId = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private TreeObjectState state = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private TreeObjectType treeObjectType = null;

    /** Список уникальных полей сущности */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Assigns and returns this, so calls chain, e.g. new
     * TreeObject().code("01").parentId(p).treeObjectType(TreeObjectType.SHOP).
     */
    public TreeObject code(String code) {
        this.code = code;
        return this;
    }

    public TreeObject parentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public TreeObject treeObjectType(TreeObjectType treeObjectType) {
        this.treeObjectType = treeObjectType;
        return this;
    }
}
