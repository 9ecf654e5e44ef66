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

/**
 * Конфигурационная метка описывает как необходимо сконфигурировать узел(кассу, МКС) в рамках одного паппет класса. Одна метка соответствует одному классу. Метка настраивает поведение класса (задает настройки класса)
 */
@lombok.Data
@lombok.EqualsAndHashCode(callSuper = true)
@Schema(description = "Конфигурационная метка описывает как необходимо сконфигурировать узел(кассу, МКС) в рамках одного паппет класса. Одна метка соответствует одному классу. Метка настраивает поведение класса (задает настройки класса)")
public class ConfigTag extends PuppetObject {

    /**
     * Идентификатор паппет класса, который настраивает данная метка
     */
    @Schema(required = true)
    @NotNull
    @ApiModelProperty("Идентификатор паппет класса, который настраивает данная метка")
    private String puppetClassId = null;

    /**
     * Переопределенные значения параметров паппет классов. Мап: key - идентификатор паппет параметра, value - переопределенное значение паппет параметра
     */
    @Schema
    @ApiModelProperty("Переопределенные значения параметров паппет классов. Мап: key - идентификатор паппет параметра, value - переопределенное значение паппет параметра")
    private Map<String, Object> params = null;

    /**
     * Признак того, что у метки есть новая версия паппет класса
     */
    @Schema
    @ApiModelProperty("Признак того, что у метки есть новая версия паппет класса")
    private Boolean isNewPuppetClassAvailable = null;

    /**
     * Наименования конфигураций, в которые входит данная метка
     */
    @Schema
    @ApiModelProperty("Наименования конфигураций, в которые входит данная метка")
    private List<String> configGroups = null;

    /**
     * Tags are unique by code and name. Neither field is declared in this class, and puppetClassId
     * is not part of the set.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
        "code",
        "name"
    );

    public ConfigTag puppetClassId(String puppetClassId) {
        this.puppetClassId = puppetClassId;
        return this;
    }

    /**
     * The map is stored as given. putParamsItem writes into it, so a map passed here must be
     * mutable.
     */
    public ConfigTag params(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    public ConfigTag putParamsItem(String key, Object paramsItem) {
        // The map is created on the first put, so params stays null until an override is added.
        // Keys are puppet parameter ids, and putting an existing id replaces its earlier override.
        if (this.params == null) {
            this.params = Maps.newHashMap();
        }
        this.params.put(key, paramsItem);
        return this;
    }

    public ConfigTag isNewPuppetClassAvailable(Boolean isNewPuppetClassAvailable) {
        this.isNewPuppetClassAvailable = isNewPuppetClassAvailable;
        return this;
    }

    public ConfigTag configGroups(List<String> configGroups) {
        this.configGroups = configGroups;
        return this;
    }

    public ConfigTag addConfigGroupsItem(String configGroupsItem) {
        // The list is created on the first add and stays null until then. Names are appended with
        // no duplicate check, so one configuration can be listed twice.
        if (this.configGroups == null) {
            this.configGroups = Lists.newArrayList();
        }
        this.configGroups.add(configGroupsItem);
        return this;
    }

}
