/*
 * Models a cut scheme with a required integer code, a required name of at most 255 characters and
 * an optional list of value sets. Lombok's @Data supplies getters, setters, equals, hashCode and
 * toString. Each fluent method sets one field and returns this, so calls can be chained.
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
public class AspectScheme implements ObjectWithId {

    /**
     * Код схемы разреза.
     */
    @Schema(required = true)
    @ApiModelProperty("код схемы разреза")
    @NotNull
    private Integer aspectSchemeCode = null;


    /**
     * Наименование схемы разреза.
     */
    @Schema(required = true)
    @ApiModelProperty("название схемы разреза")
    @NotNull
    @Size(max = 255)
    private String aspectSchemeName = null;


    /**
     * Значения разреза.
     */
    @Schema
    @ApiModelProperty("значения разреза")
    @Valid
    private List<AspectValueSet> aspectValueSet = null;

    /**
     * Marks aspectSchemeCode as the field expected to be unique. This is the same value that
     * getIdentifier returns.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("aspectSchemeCode");

    public AspectScheme aspectSchemeCode(Integer aspectSchemeCode) {
        this.aspectSchemeCode = aspectSchemeCode;
        return this;
    }

    @Override
    public Object getIdentifier() {
        // Returns the code as an Object, or null while no code has been set.
        return (aspectSchemeCode == null) ? null : aspectSchemeCode;
    }

    public AspectScheme aspectSchemeName(String aspectSchemeName) {
        this.aspectSchemeName = aspectSchemeName;
        return this;
    }

    public AspectScheme aspectValueSet(List<AspectValueSet> aspectValueSet) {
        this.aspectValueSet = aspectValueSet;
        return this;
    }

    public AspectScheme addAspectValueSetItem(AspectValueSet aspectValueSetItem) {
        // The list is created on the first add, so a scheme built without aspectValueSet(...) can
        // still take items. A list passed in earlier is added to directly, so the caller's own
        // list grows as well.
        if (this.aspectValueSet == null) {
            this.aspectValueSet = Lists.newArrayList();
        }
        this.aspectValueSet.add(aspectValueSetItem);
        return this;
    }
}
