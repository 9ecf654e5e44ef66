/*
 * Models one dictionary task: its index, priority, clustered store id, cash codes, unload tasks,
 * creation time and owner. Lombok's @Data supplies the accessors and equality. The fluent methods
 * set one field each and return this for chaining. The index also serves as the identifier exposed
 * through ObjectWithId.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data


public class DictionaryTask implements ObjectWithId
{
    @Schema
    @ApiModelProperty(value = "")
    private Integer index = null;

    @Schema
    @ApiModelProperty(value = "")
    private Integer priority = null;

    @Schema
    @ApiModelProperty(value = "")
    private String clusteredStoreId = null;

    @Schema
    @ApiModelProperty(value = "")
    private String cashCodes = null;

    @Schema
    @ApiModelProperty(value = "")
    private String unloadTasks = null;

    /**
     * Jackson writes and reads createDate with milliseconds and a zone offset without a colon, so
     * a three-hour offset appears as +0300.
     */
    @Schema
    
    
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "")
    private OffsetDateTime createDate = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private Owner owner = null;

   /**
    * Empty, so no field is declared unique here.
    */
   public static final Set<String> listUniqueFields = ImmutableSet.<String>of();

   public DictionaryTask index(Integer index) {
        this.index = index;
        return this;
    }

    /**
     * Returns the index boxed as an Integer, or null while no index has been set.
     */
    @Override
    public Object getIdentifier() {
        if(this.index == null) {
            return null;
        }
        return this.index;
    }

   public DictionaryTask priority(Integer priority) {
        this.priority = priority;
        return this;
    }


   public DictionaryTask clusteredStoreId(String clusteredStoreId) {
        this.clusteredStoreId = clusteredStoreId;
        return this;
    }


   public DictionaryTask cashCodes(String cashCodes) {
        this.cashCodes = cashCodes;
        return this;
    }


   public DictionaryTask unloadTasks(String unloadTasks) {
        this.unloadTasks = unloadTasks;
        return this;
    }


   public DictionaryTask createDate(OffsetDateTime createDate) {
        this.createDate = createDate;
        return this;
    }


   public DictionaryTask owner(Owner owner) {
        this.owner = owner;
        return this;
    }

}
