/*
 * Carries one puppet class together with its parameter list as a single object. Lombok generates
 * accessors, equality and toString from the three fields. The fluent methods below set them and
 * return the same instance for chaining.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Schema(description = "Представление паппет класса в связке с его паппет параметрами")
@Data
public class PuppetClassInfo implements ObjectWithId {
    @Schema
    @ApiModelProperty(value = "Фиктивный идентификатор. Добавлен, чтобы не было проблем при работе с данным объектом в вебе и чтобы в mustache не писать для этого класса особое поведение, а написать его в реализации")
    private String id = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private PuppetClass puppetClass = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Массив параметров паппет класса")
    private List<PuppetParam> puppetParams = null;

    /**
     * Dotted paths reach into the nested puppetClass, naming its code and name rather than fields
     * of this object; the set is immutable.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "puppetClass.code",
            "puppetClass.name"
    );

    @Override
    public Object getIdentifier() {
        // Returns the id field as is, so the identifier stays null until setId is called.
        if (id == null) return null;
        return id;
    }

    public PuppetClassInfo puppetClass(PuppetClass puppetClass) {
        this.puppetClass = puppetClass;
        return this;
    }

    public PuppetClassInfo puppetParams(List<PuppetParam> puppetParams) {
        this.puppetParams = puppetParams;
        return this;
    }

    public PuppetClassInfo addPuppetParamsItem(PuppetParam puppetParamsItem) {
        // Creates the list on first append so a fresh object can be filled item by item; a list
        // given to puppetParams is appended to directly, not copied.
        if (puppetParams == null) {
            puppetParams = Lists.newArrayList();
        }
        puppetParams.add(puppetParamsItem);
        return this;
    }
}
