package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Schema(description = "Фильтр для строк, поле objectType обязательно должно принимать значение 'STRING'")

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@ToString
@EqualsAndHashCode(callSuper = true)
public class StringFilter extends BaseFilter {

    /**
     * Empty: this filter declares no unique fields.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Искомая в фильтре подстрока. Можно указывать несколько строк. Ищется
     * всегда с использованием регулярных выражений по подстроке.
     */
    @Schema
    @ApiModelProperty(value = "Искомая в фильтре подстрока. Можно указывать несколько строк. Ищется всегда с использованием регулярных выражений по подстроке.")
    private List<String> values = null;

    @Schema
    @ApiModelProperty(value = "")
    private Boolean exclude = null;

    public StringFilter() {
        // Every instance starts with objectType STRING, the value the schema requires, so callers
        // need not set it.
        setObjectType(FilterObjectType.STRING);
    }

    /**
     * Искомая в фильтре подстрока. Можно указывать несколько строк. Ищется
     * всегда с использованием регулярных выражений по подстроке.
     *
     * @param values
     * @return StringFilter
     */
    public StringFilter values(List<String> values) {
        // The given list is kept by reference, so later addValuesItem calls append to the caller's
        // list.
        this.values = values;
        return this;
    }

    /**
     * Add value for values
     *
     * @param valuesItem
     * @return StringFilter
     */
    public StringFilter addValuesItem(String valuesItem) {
        // The list stays null until the first item is added, and only then is a mutable list
        // created.
        if (this.values == null) {
            this.values = Lists.newArrayList();
        }
        this.values.add(valuesItem);
        return this;
    }

    public StringFilter exclude(Boolean exclude) {
        this.exclude = exclude;
        return this;
    }

}
