/*
 * Describes the mode of a cash server. It holds three nested objects (cluster mode, hierarchy mode
 * and middle server state) plus identifiers, a name, a state description and hostnames as strings.
 * Lombok generates a no-arg constructor, the accessors and equals and hashCode, and every field
 * starts as null. Fields are filled either through the Lombok setters or through the chaining
 * methods, each of which returns this. No field has @NotNull, so an instance with every field null
 * passes validation.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CashServerMode {
    /**
     * Built with no elements, so this set is empty and immutable; adding to it throws
     * UnsupportedOperationException.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static final Set<String> listUniqueFields = ImmutableSet.<String>builder()
            .build();

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private ClusterMode clusterMode = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private HierarchyMode hierarchyMode = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private MiddleServerState middleServerState = null;

    /**
     * None of the string fields carries a constraint, so null or empty strings pass validation.
     */
    @Schema
    @ApiModelProperty(value = "")
    private String cashserverName = null;

    @Schema
    @ApiModelProperty(value = "")
    private String cashserverId = null;

    @Schema
    @ApiModelProperty(value = "")
    private String centralCashserverId = null;

    @Schema
    @ApiModelProperty(value = "")
    private String stateDescription = null;

    @Schema
    @ApiModelProperty(value = "")
    private String csNetHostname = null;

    @Schema
    @ApiModelProperty(value = "")
    private String centralServerNetHostname = null;

    /**
     * Each chaining method overwrites exactly one field and returns this. Unlike the void Lombok
     * setters, this lets a full mode be built in one expression, e.g. new
     * CashServerMode().cashserverId(x).csNetHostname(h).
     */
    public CashServerMode clusterMode(ClusterMode clusterMode) {
        this.clusterMode = clusterMode;
        return this;
    }

    public CashServerMode hierarchyMode(HierarchyMode hierarchyMode) {
        this.hierarchyMode = hierarchyMode;
        return this;
    }

    public CashServerMode middleServerState(MiddleServerState middleServerState) {
        this.middleServerState = middleServerState;
        return this;
    }

    public CashServerMode cashserverName(String cashserverName) {
        this.cashserverName = cashserverName;
        return this;
    }

    public CashServerMode cashserverId(String cashserverId) {
        this.cashserverId = cashserverId;
        return this;
    }

    public CashServerMode centralCashserverId(String centralCashserverId) {
        this.centralCashserverId = centralCashserverId;
        return this;
    }

    public CashServerMode stateDescription(String stateDescription) {
        this.stateDescription = stateDescription;
        return this;
    }

    public CashServerMode csNetHostname(String csNetHostname) {
        this.csNetHostname = csNetHostname;
        return this;
    }

    public CashServerMode centralServerNetHostname(String centralServerNetHostname) {
        this.centralServerNetHostname = centralServerNetHostname;
        return this;
    }
}
