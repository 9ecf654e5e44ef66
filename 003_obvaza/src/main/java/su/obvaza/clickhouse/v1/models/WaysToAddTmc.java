/*
 * Carries per-store counts of how products were added: by name search in the picklist, by direct
 * picklist choice, by a hand-typed barcode, or after recognition. It extends BaseWithStoreTitle,
 * so equals and hashCode compare the superclass fields as well as the five declared here. Fluent
 * methods set one field and return this for chaining, and Lombok adds plain getters and setters.
 * Unknown JSON keys are ignored on reading.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true) @ToString @Getter @Setter
@Schema(description = "Статистика способов добавления товаров")
@JsonIgnoreProperties(ignoreUnknown = true)
public class WaysToAddTmc extends BaseWithStoreTitle {
    @Schema @ApiModelProperty(value = "id магазина")
    private String storeId = null;
    /**
     * The four counters are boxed Integers that start as null, so a missing count stays null
     * rather than becoming zero; code that sums them has to handle null.
     */
    @Schema @ApiModelProperty(value = "Поиск по наименованию в пиклисте")
    private Integer searchByNameInThePicklist = null;
    @Schema @ApiModelProperty(value = "Прямой выбор из пиклиста")
    private Integer directChoiceFromPicklist = null;
    @Schema @ApiModelProperty(value = "Введен штрихкод вручную")
    private Integer manuallyWrittenBarcode = null;
    @Schema @ApiModelProperty(value = "Выбран в результате распознавания")
    private Integer selectedAsResultOfRecognition = null;

    /**
     * Empty and immutable: no field of this model is declared unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    public WaysToAddTmc storeId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public WaysToAddTmc searchByNameInThePicklist(Integer searchByNameInThePicklist) {
        this.searchByNameInThePicklist = searchByNameInThePicklist;
        return this;
    }

    public WaysToAddTmc directChoiceFromPicklist(Integer directChoiceFromPicklist) {
        this.directChoiceFromPicklist = directChoiceFromPicklist;
        return this;
    }

    public WaysToAddTmc manuallyWrittenBarcode(Integer manuallyWrittenBarcode) {
        this.manuallyWrittenBarcode = manuallyWrittenBarcode;
        return this;
    }

    public WaysToAddTmc selectedAsResultOfRecognition(Integer selectedAsResultOfRecognition) {
        this.selectedAsResultOfRecognition = selectedAsResultOfRecognition;
        return this;
    }
}
