/*
 * Vendor record of the v2 API: one mutable bean whose fields carry Bean Validation and Swagger
 * schema annotations, with Lombok generating getters, setters, equals, hashCode and toString.
 * Fluent methods set one field and return the same instance so calls chain, and getIdentifier
 * exposes id through ObjectWithId.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@lombok.EqualsAndHashCode
@lombok.ToString
@lombok.Setter
@lombok.Getter
public class Vendor implements ObjectWithId {
    @Schema
    @ApiModelProperty(value = "")
    private String id = null;

    @Schema(required = true)
    @NotNull
    @Pattern(regexp = "^(?! ).*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.trim}")
    @Size(max = 255)
    @ApiModelProperty(value = "")
    private String vendorName = null;

    @Schema
    @Pattern(regexp = "^(?! ).*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.trim}")
    @Size(max = 255)
    @ApiModelProperty(value = "")
    private String vendorLegalAddress = null;

    @Schema(required = true)
    @NotNull
    @Pattern(
        regexp = "^(?! )\\d{10}|\\d{12}(?<! )$",
        message = "{javax.validation.constraints.Pattern.message.controlcenter.inn}"
    )
    @Size(max = 12)
    @ApiModelProperty(value = "")
    private String vendorInn = null;

    @Schema
    @Pattern(
        regexp = "^(?! )\\d{4}[\\dA-Z]{2}\\d{3}(?<! )$",
        message = "{javax.validation.constraints.Pattern.message.controlcenter.kpp}"
    )
    @Size(max = 9)
    @ApiModelProperty(value = "")
    private String vendorKpp = null;

    @Schema
    @Pattern(regexp = "^(?! ).*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.trim}")
    @Size(max = 255)
    @ApiModelProperty(value = "")
    private String shipperName = null;

    @Schema
    @Pattern(regexp = "^(?! ).*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.trim}")
    @Size(max = 255)
    @ApiModelProperty(value = "")
    private String shipperAddress = null;

    @Schema
    @ApiModelProperty(value = "")
    private String clusterId = null;

    @Schema
    @Pattern(
        regexp = "^(?! )\\d{8}|\\d{10}(?<! )$",
        message = "{javax.validation.constraints.Pattern.message.controlcenter.okpo}"
    )
    @Size(max = 10)
    @ApiModelProperty(value = "")
    private String okpo = null;

    /**
     * Returns id unchanged, so it is null until an id has been set.
     */
    @Override
    public Object getIdentifier() {
        return (this.id == null) ? null : this.id;
    }

    /**
     * Each fluent method below assigns one field and returns this, so a Vendor can be built as new
     * Vendor().vendorName(..).vendorInn(..); none of them runs validation.
     */
    public Vendor vendorName(String vendorName) {
        this.vendorName = vendorName;
        return this;
    }

    public Vendor vendorLegalAddress(String vendorLegalAddress) {
        this.vendorLegalAddress = vendorLegalAddress;
        return this;
    }

    public Vendor vendorInn(String vendorInn) {
        this.vendorInn = vendorInn;
        return this;
    }

    public Vendor vendorKpp(String vendorKpp) {
        this.vendorKpp = vendorKpp;
        return this;
    }

    public Vendor shipperName(String shipperName) {
        this.shipperName = shipperName;
        return this;
    }

    public Vendor shipperAddress(String shipperAddress) {
        this.shipperAddress = shipperAddress;
        return this;
    }

    public Vendor clusterId(String clusterId) {
        this.clusterId = clusterId;
        return this;
    }

    public Vendor okpo(String okpo) {
        this.okpo = okpo;
        return this;
    }


    /**
     * Being static, it is ignored by Lombok's equals, hashCode and toString; the empty set
     * declares no Vendor field as unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
