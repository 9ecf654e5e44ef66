/*
 * Describes a Docker engine reachable at an IP address with a range of ports, identified by its
 * string id through ObjectWithId. Lombok's @Data supplies the accessors, and the fluent methods
 * set one field and return this for chaining. Bean Validation requires that ip and both port
 * bounds are present.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data


public class DockerEngine implements ObjectWithId
{
    @Schema
    @ApiModelProperty(value = "")
    private String id = null;

    @Schema(required = true, description = "")
    @NotNull
    @ApiModelProperty(value = "")
    private String ip = null;

    /**
     * Bounds are inclusive: 1 and 65535 pass, while 0 or 65536 fail validation. Start and end are
     * each checked on their own.
     */
    @Schema(required = true, description = "")
    @NotNull
    
    @Min(1l)
    @Max(65535l)
    @ApiModelProperty(value = "")
    private Integer portRangeStart = null;

    @Schema(required = true, description = "")
    @NotNull
    
    @Min(1l)
    @Max(65535l)
    @ApiModelProperty(value = "")
    private Integer portRangeEnd = null;

   /**
    * Lists ip as the only field marked unique for this model.
    */
   public static final Set<String> listUniqueFields = ImmutableSet.<String>of("ip");

   public DockerEngine id(String id) {
        this.id = id;
        return this;
    }

    @Override
    public Object getIdentifier() {
        if(this.id == null) {
            return null;
        }
        return this.id;
    }

   public DockerEngine ip(String ip) {
        this.ip = ip;
        return this;
    }


   public DockerEngine portRangeStart(Integer portRangeStart) {
        this.portRangeStart = portRangeStart;
        return this;
    }


   public DockerEngine portRangeEnd(Integer portRangeEnd) {
        this.portRangeEnd = portRangeEnd;
        return this;
    }

}
