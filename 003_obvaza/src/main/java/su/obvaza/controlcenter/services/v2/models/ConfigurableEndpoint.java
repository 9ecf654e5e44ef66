/*
 * Extends Endpoint with configuration state: one linked ConfigTagsGroup, an environment id, two
 * puppet report status objects and a report timestamp. Only configTagsGroup and environmentId have
 * fluent builders, so the three report fields are set through setters alone. equals and hashCode
 * check the superclass first and then the five local fields, calling into ConfigTagsGroup's own
 * equals and hashCode. As a result, the nested group's contents decide whether two endpoints are
 * equal.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

public class ConfigurableEndpoint extends Endpoint {

    @Schema @Valid @ApiModelProperty("")
    private ConfigTagsGroup configTagsGroup = null;

    @Schema @ApiModelProperty("")
    private String environmentId = null;

    @Schema @Valid @ApiModelProperty("")
    private PuppetReportStatus puppetReportStatus = null;

    @Schema @Valid @ApiModelProperty("")
    private PuppetReportActualStatus puppetReportActualStatus = null;

    /**
     * Jackson reads and writes this value with the given pattern. The .SSS part carries
     * milliseconds, and the trailing Z letter produces a numeric offset without a colon, such as
     * +0300.
     */
    @Schema @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ") @Valid @ApiModelProperty("")
    private OffsetDateTime puppetReportLastDateGoodChanged = null;

    /**
     * An empty immutable set, unlike the code/name set in ConfigTagsGroup.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    //<editor-fold defaultstate="collapsed" desc="builders">
    public ConfigurableEndpoint configTagsGroup(ConfigTagsGroup configTagsGroup) {
        // Assigns the reference without copying, so the endpoint and the caller share one group
        // instance.
        this.configTagsGroup = configTagsGroup;
        return this;
    }

    public ConfigurableEndpoint environmentId(String environmentId) {
        this.environmentId = environmentId;
        return this;
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="getters/setters">
    public ConfigTagsGroup getConfigTagsGroup() {
        return configTagsGroup;
    }


    public String getEnvironmentId() {
        return environmentId;
    }


    public PuppetReportStatus getPuppetReportStatus() {
        return puppetReportStatus;
    }


    public PuppetReportActualStatus getPuppetReportActualStatus() {
        return puppetReportActualStatus;
    }


    public OffsetDateTime getPuppetReportLastDateGoodChanged() {
        return puppetReportLastDateGoodChanged;
    }

    public void setConfigTagsGroup(final ConfigTagsGroup configTagsGroup) {
        this.configTagsGroup = configTagsGroup;
    }

    public void setEnvironmentId(final String environmentId) {
        this.environmentId = environmentId;
    }

    public void setPuppetReportStatus(final PuppetReportStatus puppetReportStatus) {
        this.puppetReportStatus = puppetReportStatus;
    }

    public void setPuppetReportActualStatus(final PuppetReportActualStatus puppetReportActualStatus) {
        this.puppetReportActualStatus = puppetReportActualStatus;
    }

    public void setPuppetReportLastDateGoodChanged(final OffsetDateTime puppetReportLastDateGoodChanged) {
        this.puppetReportLastDateGoodChanged = puppetReportLastDateGoodChanged;
    }
    //</editor-fold>

    @Override
    public String toString() {
        // The nested group is printed through its own toString, but nothing from Endpoint is
        // printed.
        return "ConfigurableEndpoint(" +
                "configTagsGroup=" + getConfigTagsGroup() + ", " +
                "environmentId=" + getEnvironmentId() + ", " +
                "puppetReportStatus=" + getPuppetReportStatus() + ", " +
                "puppetReportActualStatus=" + getPuppetReportActualStatus() + ", " +
                "puppetReportLastDateGoodChanged=" + getPuppetReportLastDateGoodChanged() + ')';
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ConfigurableEndpoint)) return false;
        final ConfigurableEndpoint other = (ConfigurableEndpoint)o;
        // The other object's canEqual is asked first, so a subclass that narrows canEqual cannot
        // be equal to a plain ConfigurableEndpoint in either direction.
        if (!other.canEqual(this)) return false;
        // A mismatch in inherited Endpoint state ends the comparison before any local field is
        // read.
        if (!super.equals(o)) return false;
        final Object this$configTagsGroup = this.getConfigTagsGroup();
        final Object other$configTagsGroup = other.getConfigTagsGroup();
        // Delegates to ConfigTagsGroup.equals, so two distinct group instances with equal contents
        // still count as equal. Tag ids in a different order count as different.
        if (this$configTagsGroup == null ? other$configTagsGroup != null : !this$configTagsGroup.equals(other$configTagsGroup)) return false;
        final Object this$environmentId = this.getEnvironmentId();
        final Object other$environmentId = other.getEnvironmentId();
        if (this$environmentId == null ? other$environmentId != null : !this$environmentId.equals(other$environmentId)) return false;
        final Object this$puppetReportStatus = this.getPuppetReportStatus();
        final Object other$puppetReportStatus = other.getPuppetReportStatus();
        if (this$puppetReportStatus == null ? other$puppetReportStatus != null : !this$puppetReportStatus.equals(other$puppetReportStatus)) return false;
        final Object this$puppetReportActualStatus = this.getPuppetReportActualStatus();
        final Object other$puppetReportActualStatus = other.getPuppetReportActualStatus();
        if (this$puppetReportActualStatus == null ? other$puppetReportActualStatus != null : !this$puppetReportActualStatus.equals(other$puppetReportActualStatus)) return false;
        final Object this$puppetReportLastDateGoodChanged = this.getPuppetReportLastDateGoodChanged();
        final Object other$puppetReportLastDateGoodChanged = other.getPuppetReportLastDateGoodChanged();
        // OffsetDateTime.equals compares local time and offset, not the instant. Timestamps of
        // 12:00+03:00 and 09:00Z name the same moment but make two endpoints unequal.
        if (this$puppetReportLastDateGoodChanged == null ? other$puppetReportLastDateGoodChanged != null : !this$puppetReportLastDateGoodChanged.equals(other$puppetReportLastDateGoodChanged)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof ConfigurableEndpoint;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // The scheme is the same as in ConfigTagsGroup, with five fields. With superclass hash s
        // and every local field null, the result is s*714924299 + 530030083, wrapping on int
        // overflow.
        int result = super.hashCode();
        final Object $configTagsGroup = this.getConfigTagsGroup();
        result = result * PRIME + ($configTagsGroup == null ? 43 : $configTagsGroup.hashCode());
        final Object $environmentId = this.getEnvironmentId();
        result = result * PRIME + ($environmentId == null ? 43 : $environmentId.hashCode());
        final Object $puppetReportStatus = this.getPuppetReportStatus();
        result = result * PRIME + ($puppetReportStatus == null ? 43 : $puppetReportStatus.hashCode());
        final Object $puppetReportActualStatus = this.getPuppetReportActualStatus();
        result = result * PRIME + ($puppetReportActualStatus == null ? 43 : $puppetReportActualStatus.hashCode());
        final Object $puppetReportLastDateGoodChanged = this.getPuppetReportLastDateGoodChanged();
        result = result * PRIME + ($puppetReportLastDateGoodChanged == null ? 43 : $puppetReportLastDateGoodChanged.hashCode());
        return result;
    }
}
