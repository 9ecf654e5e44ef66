/*
 * Holds a keyboard template: a required name, an optional list of keys and a standard-template
 * flag, with Lombok generating accessors, equals, hashCode and toString. The fluent setters return
 * this so calls can be chained, and addKeysItem creates the key list on first use. Bean Validation
 * checks the name and, through @Valid, each nested key.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Шаблон клавиатуры
 */

@Data
public class KeyboardModel implements ObjectWithId {
    @Schema
    @ApiModelProperty(value = "")
    private String id = null;

    @Schema(required = true)
    @NotNull
    @Size(min = 1, max = 100)
    @ApiModelProperty(value = "название шаблона клавиатуры")
    private String name = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "клавиши шаблона клавиатуры")
    private List<KeyboardModelKey> keys = null;

    @Schema
    @ApiModelProperty(value = "Флаг стандартных шаблонов")
    private Boolean isStandartModel = null;

    /**
     * Returns the string id unchanged, so null means no id has been assigned.
     */
    @Override
    public Object getIdentifier() {
        if (this.id == null) {
            return null;
        } else {
            return this.id;
        }
    }

    /**
     * Empty: this model names no field in its set of unique fields.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    public KeyboardModel name(String name) {
        this.name = name;
        return this;
    }

    public KeyboardModel keys(List<KeyboardModelKey> keys) {
        this.keys = keys;
        return this;
    }

    /**
     * Creates the list lazily when it is null; otherwise appends to whatever list keys() stored,
     * which must then be modifiable.
     */
    public KeyboardModel addKeysItem(KeyboardModelKey keysItem) {
        if (this.keys == null) {
            this.keys = Lists.newArrayList();
        }
        this.keys.add(keysItem);
        return this;
    }

    public KeyboardModel isStandartModel(Boolean isStandartModel) {
        this.isStandartModel = isStandartModel;
        return this;
    }
}
