/*
 * Binds a keyboard key to an action code and a user-visible name, identified by the composite key
 * pk. It implements ObjectWithId by returning pk as its identifier. Lombok @Data bases equals and
 * hashCode on all three fields.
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

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data
public class KbKey implements ObjectWithId {

    /**
     * Составной ключ из полей контекст(context) и код клавиши(keycode)
     */
    @ApiModelProperty(
        value = "Составной ключ из полей контекст(context) и код клавиши(keycode)"
    )
    @NotNull
    @Schema(required = true)
    @Valid
    private SimpleMap pk = null;

    public KbKey pk(SimpleMap pk) {
        this.pk = pk;
        return this;
    } 
    /**
     * Returns the composite pk object itself, not a derived value, or null until it is set.
     */
    @Override
    public Object getIdentifier() {
        if (pk == null) { return null; }
        return pk;
    }

    /**
     * Код действия, установленного на клавишу
     */
    @ApiModelProperty(
        value = "Код действия, установленного на клавишу"
    )
    @Schema
    private Integer cmActionCode = null;

    /**
     * пользовательское название клавиши или сочетания клавиш
     */
    @ApiModelProperty(
        value = "пользовательское название клавиши или сочетания клавиш"
    )
    @Size(max = 10)
    @Schema
    private String keyValue = null;


    public KbKey cmActionCode(Integer cmActionCode) {
        this.cmActionCode = cmActionCode;
        return this;
    }
    public KbKey keyValue(String keyValue) {
        this.keyValue = keyValue;
        return this;
    }

    /**
     * An empty, immutable, shared set: no field is listed as unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
