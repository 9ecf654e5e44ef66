/*
 * Holds one SMS to send: the phone number, the message text and a map of extra parameters. Lombok
 * generates the accessors, equals, hashCode and toString, and the fluent setters return the same
 * instance so calls can be chained.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Map;
import java.util.Set;

/**
 * Сущность для работы с СМС
 */

@Schema(description = "Сущность для работы с СМС")
@lombok.Data
public class SmsEntity {

    @Schema
    @ApiModelProperty(value = "Номер телефона, на который необходимо отправить СМС")
    private String phoneNumber;
    @Schema
    @ApiModelProperty(value = "Текст сообщения")
    private String text;
    @Schema
    @ApiModelProperty(value = "Дополнительные параметры (clusterId и т.д.)")
    private Map<String, Object> additionalParams;

    /**
     * Immutable and empty, shared by every instance.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    public SmsEntity phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public SmsEntity text(String text) {
        this.text = text;
        return this;
    }

    public SmsEntity additionalParams(Map<String, Object> additionalParams) {
        this.additionalParams = additionalParams;
        return this;
    }

    /**
     * Creates a HashMap on first use when the map is null. If a map was set through
     * additionalParams, entries are written into that same map, so an unmodifiable map makes put
     * throw.
     */
    public SmsEntity putAdditionalParamsItem(String key, Object additionalParamsItem) {
        if (this.additionalParams == null) {
            this.additionalParams = Maps.newHashMap();
        }
        this.additionalParams.put(key, additionalParamsItem);
        return this;
    }
}
