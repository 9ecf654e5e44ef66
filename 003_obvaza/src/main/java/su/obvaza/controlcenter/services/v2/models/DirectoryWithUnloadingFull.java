/*
 * Pairs a dictionary name with a Boolean flag saying whether it is unloaded. Lombok's @Data
 * provides the accessors, and the two fluent methods set a field and return this for chaining.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;

/**
 * Справочник с признаком выгрузки
 */
@Data

public class DirectoryWithUnloadingFull 
{
    @Schema
    @ApiModelProperty(value = "")
    private String dictionary = null;

    /**
     * A Boolean object, so null means the flag was never set, which is distinct from false.
     */
    @Schema
    @ApiModelProperty(value = "")
    private Boolean unloading = null;

   public static final Set<String> listUniqueFields = ImmutableSet.<String>of();

   public DirectoryWithUnloadingFull dictionary(String dictionary) {
        this.dictionary = dictionary;
        return this;
    }


   public DirectoryWithUnloadingFull unloading(Boolean unloading) {
        this.unloading = unloading;
        return this;
    }

}
