/*
 * Filter that compares a collection's size with a given number. The constructor sets objectType to
 * COLLECTION_SIZE, and size together with compareOperation carries the comparison; both are
 * nullable.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Set;

/**
 * Фильтр по размеру коллекции, поле objectType обязательно должно принимать значение 'COLLECTION_SIZE'
 */

@Schema(description = "Фильтр по размеру коллекции, поле objectType обязательно должно принимать значение 'COLLECTION_SIZE'")
@Data
@EqualsAndHashCode(callSuper=true)
public class CollectionSizeFilter extends BaseFilter   {
    @Schema
    @ApiModelProperty(value = "Размер коллекции")
    private Long size = null;

    @Schema
    @ApiModelProperty(value = "Операция сравнения с размером коллекции")
    private CompareOperationEnum compareOperation = null;

    /**
     * Empty immutable set: no field of this filter is treated as unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(

    );

    /**
     * Fixes objectType at construction, so a new filter needs no separate call to set its type.
     */
    public CollectionSizeFilter() {
        super();
        setObjectType(FilterObjectType.COLLECTION_SIZE);
    }

    /**
     * Only GT is declared. fromValue therefore returns null for any other text, such as GTE or gt,
     * because matching is exact.
     */
    public enum CompareOperationEnum {
        GT("GT");

        private String value;

        CompareOperationEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        public static CompareOperationEnum fromValue(String text) {
            for (CompareOperationEnum b : CompareOperationEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }
    }

}
