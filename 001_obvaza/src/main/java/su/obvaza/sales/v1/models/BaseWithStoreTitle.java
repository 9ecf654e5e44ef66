/*
 * Holds a single optional shop name with Lombok-generated accessors and equality, plus a fluent
 * setter. Unknown JSON properties are ignored when deserializing.
 */
package su.obvaza.sales.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Базовый класс с названием магазина
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@Data
public class BaseWithStoreTitle {

    /**
     * Название магазина
     */
    @Schema
    @ApiModelProperty(value = "Название магазина")
    private String storeTitle = null;

    public final static Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Stores the name as given, null included, and returns this for chaining.
     */
    public BaseWithStoreTitle storeTitle(String storeTitle) {
        this.storeTitle = storeTitle;
        return this;
    }

}
