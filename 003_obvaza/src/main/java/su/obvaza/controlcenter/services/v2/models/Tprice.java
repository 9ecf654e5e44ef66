/*
 * Holds one price record whose identity is the composite key pk, with optional price strings, a
 * name and a document id. Bean Validation annotations constrain each field, Lombok @Data supplies
 * getters, setters, equals and hashCode, and each fluent method sets one field and returns the
 * same instance so calls can be chained.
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

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Информация о цене.
 */
@Data
 public class Tprice implements ObjectWithId {

    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty(value = "Составной ключ из полей index (индекс), barcode (код товара), effectiveDate (дата вступления в силу)")
    private SimpleMap pk = null;

    /**
     * Accepts 1 to 11 integer digits with an optional dot and exactly two decimals, so "12" and
     * "12.50" pass while "12.5" fails; the longest match is 11 + 1 + 2 = 14 characters, equal to
     * the size limit, and a null value passes both checks.
     */
    @Schema()    
    @Pattern(regexp = "^(\\d{1,11}(\\.\\d{2})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_11_2}")
    @Size(max = 14)
    @ApiModelProperty(value = "Дополнительная цена")
    private String price = null;

    @Schema()    
    @Size(max = 40)
    @ApiModelProperty(value = "Название цены")
    private String name = null;

    @Schema()    
    @Size(max = 100)
    @ApiModelProperty(value = "Идентификатор документа")
    private String documentId = null;

    @Schema()    
    @Pattern(regexp = "^(\\d{1,11}(\\.\\d{2})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_11_2}")
    @Size(max = 14)
    @ApiModelProperty(value = "Цена для расфасовки")
    private String packingPrice = null;

    public Tprice pk(SimpleMap pk) {
        this.pk = pk;
        return this;
    }

    /**
     * Names pk as the field that identifies a record uniquely.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("pk");

    /**
     * Returns pk itself, or null while no key is set.
     */
    @Override
    public Object getIdentifier() {
        if (pk == null) {
            return null;
        }
        return pk;
    }

    public Tprice price(String price) {
        this.price = price;
        return this;
    }

    public Tprice name(String name) {
        this.name = name;
        return this;
    }

    public Tprice documentId(String documentId) {
        this.documentId = documentId;
        return this;

    }

    public Tprice packingPrice(String packingPrice) {
        this.packingPrice = packingPrice;
        return this;
    }

}
