/*
 * Request model for a string filter: a list of search strings plus nullable exclude and useRegex
 * flags, with Lombok generating accessors, equals and hashCode that also cover the BaseFilter
 * fields. The no-argument constructor fixes the object type to STRING, and the fluent setters
 * return the same instance so calls chain, e.g. new
 * StringFilter().addValuesItem("a").exclude(true).
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;
import java.util.Set;

/**
 * Фильтр для строк, поле objectType обязательно должно принимать значение 'STRING'
 */

@Schema(description = "Фильтр для строк, поле objectType обязательно должно принимать значение 'STRING'")
@Data
@EqualsAndHashCode(callSuper=true)
public class StringFilter extends BaseFilter   {
    /**
     * Искомая в фильтре подстрока. Можно указывать несколько строк. Ищется всегда с использованием регулярных выражений по подстроке.
     */
    @Schema
    @ApiModelProperty(value = "Искомая в фильтре подстрока. Можно указывать несколько строк. Ищется всегда с использованием регулярных выражений по подстроке.")
    private List<String> values = null;

    @Schema
    @ApiModelProperty(value = "")
    private Boolean exclude = null;

    @Schema
    @ApiModelProperty(value = "")
    private Boolean useRegex = null;

    /**
     * Empty set, so this model declares no unique fields; ImmutableSet makes it unmodifiable.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(

    );

    public StringFilter() {
        super();
        // Called after super() so every filter built this way already carries the STRING object
        // type.
        setObjectType(FilterObjectType.STRING);
    }

    public StringFilter values(List<String> values) {
        // Keeps the caller's list itself and replaces any earlier values; later addValuesItem
        // calls append to that same list.
        this.values = values;
        return this;
    }

    public StringFilter addValuesItem(String valuesItem) {
        // values starts as null, so the first add creates the list; adding null stores a null
        // element.
        if (values == null) {
            values = Lists.newArrayList();
        }
        values.add(valuesItem);
        return this;
    }

    public StringFilter exclude(Boolean exclude) {
        this.exclude = exclude;
        return this;
    }

    public StringFilter useRegex(Boolean useRegex) {
        this.useRegex = useRegex;
        return this;
    }

}
