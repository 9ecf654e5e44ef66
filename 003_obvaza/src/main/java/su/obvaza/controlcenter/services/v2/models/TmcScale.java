/*
 * Holds one weighed goods item for a scale, keyed by a composite map, with each field documented
 * for the API schema and bounded by bean-validation constraints. Lombok @Data generates getters,
 * setters, equals, hashCode and toString from every instance field. The fluent setters change this
 * same instance and return it, so a caller can chain them. getIdentifier exposes the composite key
 * through ObjectWithId.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Весовой товар
 */
@Data
public class TmcScale implements ObjectWithId {

    /**
     * Составной ключ
     */
    @NotNull
    @Valid
    @Schema(required = true)
    @ApiModelProperty(value = "Составной ключ из полей tmcscalecode и tmccode")
    private SimpleMap pk = null;

    /**
     * Код весовой группы товаров
     */
    @Size(max = 100)
    @Schema
    @ApiModelProperty(value = "Код весовой группы товаров")
    private String tmcScaleGroupCode = null;

    /**
     * Номер ячейки памяти на весах
     */
    @NotNull
    @Schema(required = true)
    @ApiModelProperty(value = "Номер ячейки памяти на весах")
    private Integer plu = null;

    /**
     * Состав весового товара
     */
    @Size(max = 1000)
    @Schema
    @ApiModelProperty(value = "Состав весового товара")
    private String ingredients = null;

    /**
     * Производитель весового товара (не используется)
     */
    @Size(max = 255)
    @Schema
    @ApiModelProperty(value = "Производитель весового товара (не используется)")
    private String manufacturer = null;

    /**
     * Префикс штрих-кода
     */
    @Schema
    @ApiModelProperty(value = "Префикс штрих-кода")
    private Integer prefix = null;

    /**
     * Дата производства, в сутках, вычитается из даты упаковки
     */
    @Schema
    @ApiModelProperty(value = "Дата производства, в сутках, вычитается из даты упаковки")
    private Integer producedDate = null;

    /**
     * Срок годности, в сутках, прибавляется к дате упаковки
     */
    @Schema
    @ApiModelProperty(value = "Срок годности, в сутках, прибавляется к дате упаковки")
    private Integer sellByDate = null;

    /**
     * Срок годности, в часах, прибавляется к дате упаковки
     */
    @Schema
    @ApiModelProperty(value = "Срок годности, в часах, прибавляется к дате упаковки")
    private Integer sellByTime = null;

    /**
     * Изображение весового товара (base64)
     */
    @Schema
    @ApiModelProperty(value = "Изображение весового товара (base64)")
    private String tmcScaleImage = null;

    /**
     * Расширение файла изображения
     */
    @Schema
    @ApiModelProperty(value = "Расширение файла изображения")
    private String tmcScaleImageExtension = null;

    /**
     * Immutable and empty, so this type declares no single field as unique, unlike TmcScaleGroup,
     * which lists its code. Guava's ImmutableSet throws UnsupportedOperationException on any
     * attempt to add to it.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    public TmcScale pk(SimpleMap pk) {
        this.pk = pk;
        return this;
    }

    @Override
    public Object getIdentifier() {
        // Yields null when no key is set, which the @NotNull constraint on pk would reject once
        // validated. Otherwise the map object itself is the identifier.
        if(pk == null) {
            return null;
        }

        return pk;
    }

    public TmcScale tmcScaleGroupCode(String tmcScaleGroupCode) {
        this.tmcScaleGroupCode = tmcScaleGroupCode;
        return this;
    }

    public TmcScale plu(Integer plu) {
        this.plu = plu;
        return this;
    }

    public TmcScale ingredients(String ingredients) {
        this.ingredients = ingredients;
        return this;
    }

    public TmcScale manufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
        return this;
    }

    public TmcScale prefix(Integer prefix) {
        this.prefix = prefix;
        return this;
    }

    /**
     * No range constraint is declared on this day count, nor on sellByDate or sellByTime, so zero
     * or negative values pass validation.
     */
    public TmcScale producedDate(Integer producedDate) {
        this.producedDate = producedDate;
        return this;
    }

    public TmcScale sellByDate(Integer sellByDate) {
        this.sellByDate = sellByDate;
        return this;
    }

    public TmcScale sellByTime(Integer sellByTime) {
        this.sellByTime = sellByTime;
        return this;
    }
}
