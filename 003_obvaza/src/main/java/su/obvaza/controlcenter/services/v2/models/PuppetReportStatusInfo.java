/*
 * Describes how one end node applied its configuration, as a mutable model that Jackson serializes
 * and the Swagger/OpenAPI annotations document. Lombok @Data supplies getters, setters, equals and
 * hashCode. Each fluent method sets one field and returns this, so an instance can be filled in
 * one chained expression. getIdentifier exposes nodeId as the key for the ObjectWithId contract.
 * listUniqueFields is empty, so no field is declared unique.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Информация о применении конфигурации на конечном узле(кассе, МКС-е)
 */

@lombok.Data
@lombok.EqualsAndHashCode
@Schema(description = "Информация о применении конфигурации на конечном узле(кассе, МКС-е)")
public class PuppetReportStatusInfo implements ObjectWithId {

    /* ИДЕНТИФИКАТОРЫ ЭТОГО ОБЪЕКТА, для уникальности в списке*/
    @Schema
    @ApiModelProperty(value = "Идентификатор узла соответствующего статусу")
    private String nodeId = null;

    /**
     * Fluent counterpart of the Lombok setter: it assigns the field and returns this, so calls
     * like nodeId(...).status(...) can be chained.
     */
    public PuppetReportStatusInfo nodeId(String nodeId) {
        this.nodeId = nodeId;
        return this;
    }

    @Override
    public Object getIdentifier() {
        // Both branches return nodeId, so the identifier is null whenever nodeId was never set.
        if (nodeId == null) return null;
        else return nodeId;
    }

    @Schema
    @Valid
    @ApiModelProperty
    private PuppetNodeType nodeType = null;

    public PuppetReportStatusInfo nodeType(PuppetNodeType nodeType) {
        this.nodeType = nodeType;
        return this;
    }

    @Schema
    @Valid
    @ApiModelProperty
    private PuppetReportStatus status = null;

    public PuppetReportStatusInfo status(PuppetReportStatus status) {
        this.status = status;
        return this;
    }

    /**
     * This field, lastVersion and actualVersion are independent strings, and nothing here keeps
     * them consistent with one another.
     */
    @Schema
    @ApiModelProperty(value = "Идентификатор последней удачно примененной версии конфигурации")
    private String lastGoodVersion = null;

    public PuppetReportStatusInfo lastGoodVersion(String lastGoodVersion) {
        this.lastGoodVersion = lastGoodVersion;
        return this;
    }

    /**
     * The pattern writes milliseconds and a numeric offset without a colon, such as +0300. The
     * date field uses the same pattern.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Время последнего удачного изменения состояния узла")
    private OffsetDateTime lastDateGoodChanged = null;

    public PuppetReportStatusInfo lastDateGoodChanged(OffsetDateTime lastDateGoodChanged) {
        this.lastDateGoodChanged = lastDateGoodChanged;
        return this;
    }

    @Schema
    @ApiModelProperty(value = "Идентификатор последней версии конфигурации, которая пыталась примениться на узле")
    private String lastVersion = null;

    public PuppetReportStatusInfo lastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
        return this;
    }

    @Schema
    @ApiModelProperty(value = "Идентификатор актуальной версии конфигурации, которая должна примениться на узле")
    private String actualVersion = null;

    public PuppetReportStatusInfo actualVersion(String actualVersion) {
        this.actualVersion = actualVersion;
        return this;
    }

    /**
     * Holds when the status was last received, which is distinct from lastDateGoodChanged.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата и время последнего получения статуса от узла")
    private OffsetDateTime date = null;

    public PuppetReportStatusInfo date(OffsetDateTime date) {
        this.date = date;
        return this;
    }


    /**
     * Поля, которые должны быть уникальны в пределе объектов этого класса
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
