/*
 * Describes loading one dictionary type onto a single cash register, extending DictState with the
 * dictionary type, cash code, display codes for shop and register, and a generation id, all
 * optional strings. Unlike DictCSLoad, it uses separate Lombok annotations instead of @Data. Its
 * equals and hashCode include DictState through callSuper, while the generated toString lists only
 * this class's own fields. Each fluent method assigns one field and returns this for chaining.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
public class DictCashLoad extends DictState {
    /**
     * Тип справочника
     */
    @Schema
    @ApiModelProperty(value = "Тип справочника")
    private String dictType = null;

    /**
     * Код кассы
     */
    @Schema
    @ApiModelProperty(value = "Код кассы")
    private String cashCode = null;

    /**
     * Отображаемый код магазина
     */
    @Schema
    @ApiModelProperty(value = "Отображаемый код магазина")
    private String displayShopCode = null;

    /**
     * Отображаемый код кассы
     */
    @Schema
    @ApiModelProperty(value = "Отображаемый код кассы")
    private String displayCashCode = null;

    /**
     * Id генерации
     */
    @Schema
    @ApiModelProperty(value = "Id генерации")
    private String generateId = null;

    public DictCashLoad dictType(String dictType) {
        this.dictType = dictType;
        return this;
    }

    public DictCashLoad cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    public DictCashLoad displayShopCode(String displayShopCode) {
        this.displayShopCode = displayShopCode;
        return this;
    }

    public DictCashLoad displayCashCode(String displayCashCode) {
        this.displayCashCode = displayCashCode;
        return this;
    }

    public DictCashLoad generateId(String generateId) {
        this.generateId = generateId;
        return this;
    }

    /**
     * This set is empty, so no field of this model is marked unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
