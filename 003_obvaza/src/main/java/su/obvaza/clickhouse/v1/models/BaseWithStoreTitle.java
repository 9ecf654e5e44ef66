/*
 * Carries one optional store title, bound from JSON with unknown properties ignored; Lombok adds
 * accessors and equality, and storeTitle(...) sets it while returning the same instance for
 * chaining.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;

/**
 * BaseWithStoreTitle
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class BaseWithStoreTitle {
    /**
     * No validation constraint applies, so a null title is accepted.
     */
    @Schema
    @ApiModelProperty("Название магазина")

    private String storeTitle = null;

    public BaseWithStoreTitle storeTitle(String storeTitle) {
        this.storeTitle = storeTitle;
        return this;
    }


	/**
	 * список полей, допустимых для расчета уникальных значений
	 */
	public static final Set<String> listUniqueFields = ImmutableSet.of(
		);

}
