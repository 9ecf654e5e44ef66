/*
 * Describes a keyboard template as a Lombok bean with chained setters that return the same
 * instance, so a model can be built in one expression. Validation annotations limit the name and
 * pass into each key, and getIdentifier gives the string id through ObjectWithId.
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

@Data
public class KeyboardModel implements ObjectWithId {

    @Schema
    @ApiModelProperty("")
    private String id = null;

    @Schema(required=true)
    @NotNull
    @Size(min=1, max=100)
    @ApiModelProperty("название шаблона клавиатуры")
    private String name = null;

    @Schema
    @Valid
    @ApiModelProperty("клавиши шаблона клавиатуры")
    private List<KeyboardModelKey> keys = null;

    @Schema
    @ApiModelProperty("Флаг стандартных шаблонов")
    private Boolean isStandartModel = null;


    @Override
    public Object getIdentifier() {

        if(id == null) {
            return null;
        }

        return id;
    }

    public KeyboardModel name(String name) {
        this.name = name;

        return this;
    }


    public KeyboardModel keys(List<KeyboardModelKey> keys) {
        this.keys = keys;

        return this;
    }

    public KeyboardModel addKeysItem(KeyboardModelKey keysItem) {
        // Creates the list on the first add, so addKeysItem works on a fresh model; after
        // keys(...) the items go into the caller's own list object.
        if(keys == null) {
            keys = Lists.newArrayList();
        }

        keys.add(keysItem);

        return this;
    }


    public KeyboardModel isStandartModel(Boolean isStandartModel) {
        this.isStandartModel = isStandartModel;
        return this;
    }


    public static final Set<String> listUniqueFields = ImmutableSet.of();

}
