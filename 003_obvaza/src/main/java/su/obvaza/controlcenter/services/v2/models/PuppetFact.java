/*
 * Plain data holder for one fact value collected from a node, with Lombok-generated accessors,
 * equals, hashCode and toString over every field. Bean Validation limits three name fields and
 * cascades into the type and the timestamp, while Jackson fixes the timestamp's text format.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.Pattern;

import lombok.Data;

@Schema(description = "Собранные с конечных узлов значения фактов. "
                      + "Значения фактов могут быть использованы в классах также, "
                      + "как глобальные параметры или обычные параметры класса.")
@Data
public class PuppetFact {

    @Schema
    @ApiModelProperty(value = "идентификатор узла, с которого собираются данные")
    private String nodeId = null;

    @Schema
    @Pattern(regexp = "^(?! ).*(?<! )$",
        message = "{javax.validation.constraints.Pattern.message.controlcenter.trim}"
    )
    @ApiModelProperty(value = "полное наименование собираемого факта (вместе с макросом)")
    private String factName = null;

    @Schema
    @Pattern(regexp = "^(?! ).*(?<! )$",
        message = "{javax.validation.constraints.Pattern.message.controlcenter.trim}"
    )
    @ApiModelProperty(value = "наименование факта, как оно задано в PuppetFactConfig")
    private String simpleFactName = null;

    @Schema
    @Pattern(regexp = "^(?! ).*(?<! )$",
        message = "{javax.validation.constraints.Pattern.message.controlcenter.trim}"
    )
    @ApiModelProperty(value = "название факта на русском языке")
    private String nameRu = null;

    @Schema
    @ApiModelProperty(value = "название узла")
    private String nodeName = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Тип значения, которое должно вернуться в результате применения "
                              + "факта на узле")
    private PuppetFactType type = null;

    @Schema
    @ApiModelProperty(value = "строковое представление значения")
    private String factValue = null;

    @Schema
    @ApiModelProperty(value = "идентификатор PuppetFactConfig, на основе которого собирался факт")
    private String factConfigId = null;

    @Schema
    @ApiModelProperty(value = "идентификатор окружения Environment, на основе которого собирался факт")
    private String environmentId = null;

    @Schema
    @ApiModelProperty(value = "Признак того стандартный ли это факт (системный) или написан "
                              + "собственноручно")
    private Boolean system = null;

    /**
     * Serialized with three-digit milliseconds and an offset written without a colon, such as
     * +0300.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "последнее время получения факта")
    private OffsetDateTime updateTime = null;

    /**
     * Empty, so no field of this class is listed as unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

}
