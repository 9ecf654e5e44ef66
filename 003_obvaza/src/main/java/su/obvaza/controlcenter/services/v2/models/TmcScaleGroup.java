/*
 * Describes a scale goods group identified by its string code, with a required name and
 * description. Its optional list of TmcScale items is checked item by item through @Valid whenever
 * the group is validated. Lombok @Data supplies accessors, equals and hashCode, and the fluent
 * setters return the same instance for chaining.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data
public class TmcScaleGroup implements ObjectWithId {

    /**
     * Код весовой группы товаров
     */
    @NotNull
    @Size(max = 100)
    @Schema(required = true)
    @ApiModelProperty(value = "Код весовой группы товаров")
    private String tmcScaleGroupCode = null;

    /**
     * Название весовой группы товаров
     */
    @NotNull
    @Size(max = 255)
    @Schema(required = true)
    @ApiModelProperty(value = "Название весовой группы товаров")
    private String name = null;

    /**
     * Описание весовой группы товаров
     */
    @NotNull
    @Size(max = 1000)
    @Schema(required = true)
    @ApiModelProperty(value = "Описание весовой группы товаров")
    private String description = null;

    /**
     * Список товаров на весы
     */
    @Valid
    @Schema
    @ApiModelProperty(value = "Список товаров на весы")
    private List<TmcScale> tmcScale = null;

    /**
     * Names tmcScaleGroupCode as the one field whose value is marked unique. The same field is
     * what getIdentifier returns.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("tmcScaleGroupCode");

    public TmcScaleGroup tmcScaleGroupCode(String tmcScaleGroupCode) {
        this.tmcScaleGroupCode = tmcScaleGroupCode;
        return this;
    }

    @Override
    public Object getIdentifier() {
        // Returns null when the code is absent, otherwise the code string itself. Group identity
        // is therefore a plain string, unlike the map key used by TmcScale.
        if(tmcScaleGroupCode == null) {
            return null;
        }

        return tmcScaleGroupCode;
    }

    public TmcScaleGroup name(String name) {
        this.name = name;
        return this;
    }

    public TmcScaleGroup description(String description) {
        this.description = description;
        return this;
    }
}
