/*
 * Models a configuration for the REST API and its OpenAPI description: an ordered list of config
 * tag ids, a map of overridden global parameter values keyed by parameter id, a required
 * distribution version and a Boolean flag about a newer puppet class. Every field starts null and
 * is filled either by fluent builder methods that return this for chaining or by plain setters.
 * The two item helpers create their collection on first use. equals and hashCode run the
 * PuppetObject superclass logic first and then compare the four local fields null-safely, and they
 * share the canEqual handshake with subclasses.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.constraints.NotNull;

@Schema(description = "Группа конфигурационных меток (конфигурация) - представляет" +
        " собой совокупность конфигурациоонных меток, которые в итоге должны полностью сконфигурировать" +
        " узел(кассу, МКС). Также тут можно переопределить значения глобальных параметров")
public class ConfigTagsGroup extends PuppetObject {

    /**
     * Values are typed Object, so each key can carry any JSON value Jackson maps (string, number,
     * list, nested object). Null means no map was given, and equals treats that as different from
     * an empty map.
     */
    @Schema()
    @ApiModelProperty(value = "Переопределенные значения глобальных паппет параметров. Мап: " +
            "key - идентификатор глобального паппет параметра, value - переопределенное значение " +
            "глобального паппет параметра")
    private Map<String, Object> globalParams = null;

    @Schema()
    @ApiModelProperty(value = "Массив идентификаторов конфигурационных меток, из которых состоит конфигурация")
    private List<String> configTagIds = null;

    @Schema(required = true)
    @NotNull @ApiModelProperty(value = "Версия дистрибутива кассы, которая должна быть установлена")
    private Long versionDistr = null;

    /**
     * A boxed Boolean has three states, null, true and false, and equals treats null and false as
     * different values.
     */
    @Schema()
    @ApiModelProperty(value = "Признак того, что у метки в конфигурации есть новая версия паппет класса")
    private Boolean isNewPuppetClassAvailable = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of("code", "name");

    //<editor-fold defaultstate="collapsed" desc="builders">
    public ConfigTagsGroup globalParams(Map<String, Object> globalParams) {
        this.globalParams = globalParams;
        return this;
    }

    /**
     * The HashMap is created lazily on the first call, and a repeated key replaces the earlier
     * value. A map passed to globalParams or setGlobalParams is stored by reference, so entries go
     * into the caller's map, and an unmodifiable map there makes this put throw
     * UnsupportedOperationException.
     */
    public ConfigTagsGroup putGlobalParamsItem(String key, Object globalParamsItem) {
        if (this.globalParams == null) {
            this.globalParams = Maps.newHashMap();
        }
        this.globalParams.put(key, globalParamsItem);
        return this;
    }

    public ConfigTagsGroup configTagIds(List<String> configTagIds) {
        this.configTagIds = configTagIds;
        return this;
    }

    /**
     * Uses the same lazy pattern with an ArrayList. Ids are appended in call order, and duplicates
     * stay because a list is used rather than a set.
     */
    public ConfigTagsGroup addConfigTagIdsItem(String configTagIdsItem) {
        if (this.configTagIds == null) {
            this.configTagIds = Lists.newArrayList();
        }
        this.configTagIds.add(configTagIdsItem);
        return this;
    }

    public ConfigTagsGroup versionDistr(Long versionDistr) {
        this.versionDistr = versionDistr;
        return this;
    }

    public ConfigTagsGroup isNewPuppetClassAvailable(Boolean isNewPuppetClassAvailable) {
        this.isNewPuppetClassAvailable = isNewPuppetClassAvailable;
        return this;
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="getters/setters">
    public Map<String, Object> getGlobalParams() {
        return globalParams;
    }


    public List<String> getConfigTagIds() {
        return configTagIds;
    }


    public Long getVersionDistr() {
        return versionDistr;
    }


    public Boolean getIsNewPuppetClassAvailable() {
        return isNewPuppetClassAvailable;
    }

    public void setGlobalParams(final Map<String, Object> globalParams) {
        this.globalParams = globalParams;
    }

    public void setConfigTagIds(final List<String> configTagIds) {
        this.configTagIds = configTagIds;
    }

    public void setVersionDistr(final Long versionDistr) {
        this.versionDistr = versionDistr;
    }

    public void setIsNewPuppetClassAvailable(final Boolean isNewPuppetClassAvailable) {
        this.isNewPuppetClassAvailable = isNewPuppetClassAvailable;
    }
    //</editor-fold>

    @Override
    public String toString() {
        // Only the four fields declared here are printed, so objects that differ only in inherited
        // state print the same text.
        return "ConfigTagsGroup(" +
                "globalParams=" + getGlobalParams() + ", " +
                "configTagIds=" + getConfigTagIds() + ", " +
                "versionDistr=" + getVersionDistr() + ", " +
                "isNewPuppetClassAvailable=" + getIsNewPuppetClassAvailable() + ')';
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ConfigTagsGroup)) return false;
        final ConfigTagsGroup other = (ConfigTagsGroup)o;
        // Calling the other object's canEqual keeps equality symmetric. If a subclass overrides
        // canEqual to accept only its own type, comparing it with a plain ConfigTagsGroup fails in
        // both directions.
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        final Object this$globalParams = this.getGlobalParams();
        final Object other$globalParams = other.getGlobalParams();
        // The comparison is null-safe: two nulls are equal, and null against a value is unequal.
        // Map equality ignores insertion order.
        if (this$globalParams == null ? other$globalParams != null : !this$globalParams.equals(other$globalParams)) return false;
        final Object this$configTagIds = this.getConfigTagIds();
        final Object other$configTagIds = other.getConfigTagIds();
        // List equality depends on order, so the same tag ids in a different order make two groups
        // unequal.
        if (this$configTagIds == null ? other$configTagIds != null : !this$configTagIds.equals(other$configTagIds)) return false;
        final Object this$versionDistr = this.getVersionDistr();
        final Object other$versionDistr = other.getVersionDistr();
        if (this$versionDistr == null ? other$versionDistr != null : !this$versionDistr.equals(other$versionDistr)) return false;
        final Object this$isNewPuppetClassAvailable = this.getIsNewPuppetClassAvailable();
        final Object other$isNewPuppetClassAvailable = other.getIsNewPuppetClassAvailable();
        if (this$isNewPuppetClassAvailable == null ? other$isNewPuppetClassAvailable != null : !this$isNewPuppetClassAvailable.equals(other$isNewPuppetClassAvailable)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof ConfigTagsGroup;
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash and folds each field in with factor 59, using 43 for
        // null. With superclass hash s and all four fields null, the result is s*12117361 +
        // 8983560, and int overflow wraps silently. The fields folded in must match those compared
        // in equals.
        final int PRIME = 59;
        int result = super.hashCode();
        final Object $globalParams = this.getGlobalParams();
        result = result * PRIME + ($globalParams == null ? 43 : $globalParams.hashCode());
        final Object $configTagIds = this.getConfigTagIds();
        result = result * PRIME + ($configTagIds == null ? 43 : $configTagIds.hashCode());
        final Object $versionDistr = this.getVersionDistr();
        result = result * PRIME + ($versionDistr == null ? 43 : $versionDistr.hashCode());
        final Object $isNewPuppetClassAvailable = this.getIsNewPuppetClassAvailable();
        result = result * PRIME + ($isNewPuppetClassAvailable == null ? 43 : $isNewPuppetClassAvailable.hashCode());
        return result;
    }
}
