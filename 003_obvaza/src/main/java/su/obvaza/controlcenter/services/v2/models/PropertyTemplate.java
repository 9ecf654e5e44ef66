/*
 * Data model holding one optional property template type, null by default. Lombok supplies its
 * accessors, equals, hashCode and toString, and the fluent setter returns this so that calls can
 * be chained.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/** Шаблон свойств */
@EqualsAndHashCode
@ToString
public class PropertyTemplate {

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    @Getter
    @Setter
    private PropertyTemplateType propertyTemplateType = null;

    /**
     * Empty immutable set, so this model lists no fields as unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * @param propertyTemplateType Вид свойств
     */
    public PropertyTemplate propertyTemplateType(PropertyTemplateType propertyTemplateType) {
        this.propertyTemplateType = propertyTemplateType;
        return this;
    }
}
