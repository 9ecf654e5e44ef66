/*
 * Describes a cluster by a required string id and name, an optional external HTTP host and port,
 * an optional list of UnloadElement entries, and an optional puppet server address and port. Bean
 * Validation annotations state the rules that apply once a validator runs: no leading or trailing
 * spaces in names and hosts, ports from 1 to 65535, and dotted IPv4 form for the puppet server
 * address. The id is both the identifier and the only field listed as unique.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.Pattern;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data
public class Cluster implements ObjectWithId {
    /**
     * Message keys in braces are resolved from a validation message bundle rather than shown
     * literally.
     */
    static final String MESSAGE_NEEDREGEXP = "{javax.validation.constraints.Pattern.message.controlcenter.trim}";
    static final String MESSAGE_NEEDIPREGEXP = "{javax.validation.constraints.Pattern.message.controlcenter.ip}";
    /**
     * Rejects values that begin or end with a space: "node1" passes, " node1" fails. Only the
     * plain space is checked, so a leading tab passes. An empty string also matches, because .*
     * may match nothing and neither lookaround finds a space.
     */
    static final String NEEDREGEXP = "^(?! ).*(?<! )$";
    static final String NEEDIPREGEXP = "^((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$";

    @io.swagger.v3.oas.annotations.media.Schema(required = true)
    @javax.validation.constraints.NotNull
    @ApiModelProperty(value = "")
    private String id = null;

    @io.swagger.v3.oas.annotations.media.Schema(required = true)
    @javax.validation.constraints.NotNull
    @Pattern(regexp = NEEDREGEXP, message = MESSAGE_NEEDREGEXP)
    @ApiModelProperty(value = "")
    private String name = null;

    @io.swagger.v3.oas.annotations.media.Schema
    @Pattern(regexp = NEEDREGEXP, message = MESSAGE_NEEDREGEXP)
    @ApiModelProperty(value = "")
    private String externalHostHttp = null;

    @io.swagger.v3.oas.annotations.media.Schema
    @Min(1)
    @Max(65535)
    @ApiModelProperty(value = "")
    private Integer externalPortHttp = null;

    @io.swagger.v3.oas.annotations.media.Schema
    @javax.validation.Valid
    @ApiModelProperty(value = "")
    private List<UnloadElement> unloadElements = null;

    @io.swagger.v3.oas.annotations.media.Schema
    @Pattern(regexp = NEEDIPREGEXP, message = MESSAGE_NEEDIPREGEXP)
    @ApiModelProperty(value = "")
    private String puppetServerIp = null;

    @io.swagger.v3.oas.annotations.media.Schema
    @Min(1)
    @Max(65535)
    @ApiModelProperty(value = "")
    private Integer puppetServerPort = null;

    public final static Set<String> listUniqueFields = ImmutableSet.<String>builder().add("id").build();

    /**
     * Returns the string id, or null when it is unset.
     */
    public Object getIdentifier() {
        if (id == null) {
            return null;
        }
        return id;
    }

    public Cluster id(String id) {
        this.id = id;
        return this;
    }

    public Cluster name(String name) {
        this.name = name;
        return this;
    }

    public Cluster externalHostHttp(String externalHostHttp) {
        this.externalHostHttp = externalHostHttp;
        return this;
    }

    public Cluster externalPortHttp(Integer externalPortHttp) {
        this.externalPortHttp = externalPortHttp;
        return this;
    }

    public Cluster unloadElements(List<UnloadElement> unloadElements) {
        this.unloadElements = unloadElements;
        return this;
    }

    /**
     * Creates the list on the first add, so a cluster without unload elements keeps null. Each
     * call appends one element to the list currently held.
     */
    public Cluster addUnloadElementsItem(UnloadElement unloadElementsItem) {
        if (unloadElements == null) {
            unloadElements = Lists.newArrayList();
        }
        unloadElements.add(unloadElementsItem);
        return this;
    }

    public Cluster puppetServerIp(String puppetServerIp) {
        this.puppetServerIp = puppetServerIp;
        return this;
    }

    public Cluster puppetServerPort(Integer puppetServerPort) {
        this.puppetServerPort = puppetServerPort;
        return this;
    }
}
