/*
 * Models the link between a hot key and a product: a required product code or barcode of at most
 * 100 characters, the hot key's code, and a separate integer id used as the ObjectWithId
 * identifier. Unlike HotKey, equals and hashCode consider only inventCode. Two links for the same
 * product therefore compare equal even when their id or hotKeyCode differ, which affects sets and
 * list lookups.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Связь горячей кнопки с товаром
 *
 */
@ToString
@EqualsAndHashCode(of = "inventCode")
@NoArgsConstructor
public class HotKeyInvent implements ObjectWithId {

    @Getter
    @Setter
    @Schema
    @ApiModelProperty(value = "")
    private Integer id = null;

    @Getter
    @Setter
    @Schema(required = true)
    @NotNull
    @Size(max = 100)
    @ApiModelProperty(value = "Код товара или штрих-код")
    private String inventCode = null;

    /**
     * Has the same type as HotKey.hotKeyCode and ties this link to its hot key by that code.
     */
    @Getter
    @Setter
    @Schema
    @ApiModelProperty(value = "Код горячей клавиши")
    private Integer hotKeyCode = null;

    public HotKeyInvent id(Integer id) {
        this.id = id;
        return this;
    }

    @Override
    public Object getIdentifier() {
        // Returns id unchanged, which is null until an id is assigned.
        return id == null
                ? null
                : id;
    }

    public HotKeyInvent inventCode(String inventCode) {
        this.inventCode = inventCode;
        return this;
    }

    public HotKeyInvent hotKeyCode(Integer hotKeyCode) {
        this.hotKeyCode = hotKeyCode;
        return this;
    }

    /**
     * Empty: no field is declared unique, even though equality rests on inventCode alone.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

}
