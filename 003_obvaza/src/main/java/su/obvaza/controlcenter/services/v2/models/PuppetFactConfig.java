/*
 * Configuration of a fact to collect, inheriting shared fields from PuppetObject; equals and
 * hashCode also compare those inherited fields. Bean Validation constrains its name fields, and
 * the chained setters let callers fill an instance in one expression alongside the Lombok setters.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Schema(description = "Конфигурация puppet-факта. Задает инструкцию, которая собирает "
                      + "информацию о каждом узле перед применением конфигурации. Эта информация "
                      + "сохраняется на сервере.")
@Data
@EqualsAndHashCode(callSuper = true)
public class PuppetFactConfig extends PuppetObject {

    /**
     * Required. The first character must be a lowercase letter, digit, underscore or hyphen, and
     * later characters may also be angle brackets; with the size cap the length is 2 to 32. For
     * example, "os_<x>" passes, "<x>" fails on its first character and "a" fails as too short.
     */
    @NotNull
    @Schema(required = true)
    @Pattern(regexp = "^[a-z0-9_-][a-z0-9_<>-]+$",
        message = "{javax.validation.constraints.Pattern.message.controlcenter.factname}"
    )
    @Size(max = 32)
    @ApiModelProperty(value = "")
    private String nameFact = null;

    @Schema
    @Pattern(regexp = "^(?! ).*(?<! )$",
        message = "{javax.validation.constraints.Pattern.message.controlcenter.trim}"
    )
    @ApiModelProperty(value = "Название паппет факта на русском языке")
    private String nameRu = null;

    @Schema
    @ApiModelProperty(value = "Тело паппет факта, в котором описывается какая информация "
                              + "должна собраться с конечного узла.")
    private String body = null;

    @Schema
    @ApiModelProperty(value = "Признак того стандартный ли это факт (системный) или написан "
                              + "собственноручно")
    private Boolean system = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private PuppetFactType type = null;

    @Schema
    @ApiModelProperty(value = "Признак сохранять ли историю для данного факта")
    private Boolean saveHistory = null;

    /**
     * Names nameFact as this class's unique field, unlike PuppetFact, whose set is empty.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("nameFact");

    /**
     * Each of these setters assigns one field and returns this, so calls can be chained; none
     * validates its argument.
     */
    public PuppetFactConfig nameFact(
        final String nameFact
    ) {
        this.nameFact = nameFact;
        return this;
    }

    public PuppetFactConfig nameRu(
        final String nameRu
    ) {
        this.nameRu = nameRu;
        return this;
    }

    public PuppetFactConfig body(
        final String body
    ) {
        this.body = body;
        return this;
    }

    public PuppetFactConfig system(
        final Boolean system
    ) {
        this.system = system;
        return this;
    }

    public PuppetFactConfig type(
        final PuppetFactType type
    ) {
        this.type = type;
        return this;
    }

    public PuppetFactConfig saveHistory(
        final Boolean saveHistory
    ) {
        this.saveHistory = saveHistory;
        return this;
    }

}
