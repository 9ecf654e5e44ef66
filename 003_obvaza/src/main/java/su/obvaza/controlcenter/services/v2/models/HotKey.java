/*
 * Models a hot key with a numeric code, a required name of at most 100 characters, a required flag
 * for assigning the key by barcode, and an optional list of HotKeyInvent links. The @NotNull,
 * @Size and @Valid constraints take effect only when a Bean Validation validator is run on the
 * object, and @Valid makes validation cascade into each list element. The code also serves as the
 * identifier exposed through ObjectWithId and is the only entry in listUniqueFields. Lombok
 * equality covers every field, the list included.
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

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Горячая клавиша
 *
 */
@ToString
@EqualsAndHashCode
@NoArgsConstructor
public class HotKey implements ObjectWithId {

    @Getter
    @Setter
    @Schema
    @ApiModelProperty(value = "Код")
    private Integer hotKeyCode = null;

    @Getter
    @Setter
    @Schema(required = true)
    @NotNull
    @Size(max = 100)
    @ApiModelProperty(value = "Название")
    private String hotKeyName = null;

    @Getter
    @Setter
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Назначить горячую клавишу по штрих-коду")
    private Boolean byBarCode = null;

    @Getter
    @Setter
    @Schema
    @Valid
    @ApiModelProperty(value = "Список связей (назначений)")
    private List<HotKeyInvent> hotKeyInvent = null;

    public HotKey hotKeyCode(Integer hotKeyCode) {
        this.hotKeyCode = hotKeyCode;
        return this;
    }

    @Override
    public Object getIdentifier() {
        // Both branches yield hotKeyCode itself, so a key that has no code yet reports a null
        // identifier.
        return hotKeyCode == null
                ? null
                : hotKeyCode;
    }

    public HotKey hotKeyName(String hotKeyName) {
        this.hotKeyName = hotKeyName;
        return this;
    }

    public HotKey byBarCode(Boolean byBarCode) {
        this.byBarCode = byBarCode;
        return this;
    }

    public HotKey hotKeyInvent(List<HotKeyInvent> hotKeyInvent) {
        this.hotKeyInvent = hotKeyInvent;
        return this;
    }

    /**
     * The list is created on the first add because the field starts as null. A list supplied
     * through hotKeyInvent(...) is appended to directly, so it must be modifiable or add throws
     * UnsupportedOperationException.
     */
    public HotKey addHotKeyInventItem(HotKeyInvent hotKeyInventItem) {
        if (this.hotKeyInvent == null) {
            this.hotKeyInvent = Lists.newArrayList();
        }

        this.hotKeyInvent.add(hotKeyInventItem);
        return this;
    }

    /**
     * Declares hotKeyCode as the one unique field, the same value getIdentifier returns.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("hotKeyCode");

}
