/*
 * Holds summary figures for a diagram: a document count, a total gain, an average document sum and
 * a per-shop breakdown as BiShopData entries. Fields start null and are filled through Lombok
 * setters or the fluent methods, each returning this so calls chain; addShopDataItem builds the
 * list lazily.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

/**
 * BiDiagramData
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class BiDiagramData {
    @Schema
    @ApiModelProperty("количество чеков для магазинов")

    private Integer countDocument = null;

    @Schema
    @ApiModelProperty("Общая сумма выручки для магазинов")
    @Valid
    private BigDecimal sumGain = null;

    /**
     * Held as given; nothing in this class derives it from sumGain and countDocument.
     */
    @Schema
    @ApiModelProperty("Средняя сумма чека")
    @Valid
    private BigDecimal averageDocumentSum = null;

    @Schema
    @ApiModelProperty("Набор данных по магазинам")
    @Valid
    private List<BiShopData> shopData = null;

    public BiDiagramData countDocument(Integer countDocument) {
        this.countDocument = countDocument;
        return this;
    }

    public BiDiagramData sumGain(BigDecimal sumGain) {
        this.sumGain = sumGain;
        return this;
    }

    public BiDiagramData averageDocumentSum(BigDecimal averageDocumentSum) {
        this.averageDocumentSum = averageDocumentSum;
        return this;
    }

    /**
     * Keeps the caller's list reference, so later addShopDataItem calls append to that same list
     * object.
     */
    public BiDiagramData shopData(List<BiShopData> shopData) {
        this.shopData = shopData;
        return this;
    }

    /**
     * Creates a mutable list on first use, so items can be added before shopData was ever set; a
     * null item is stored as is.
     */
    public BiDiagramData addShopDataItem(BiShopData shopDataItem) {
        if (this.shopData == null) {
            this.shopData = Lists.newArrayList();
        }
        this.shopData.add(shopDataItem);
        return this;
    }

	/**
	 * список полей, допустимых для расчета уникальных значений
	 */
	public static final Set<String> listUniqueFields = ImmutableSet.of(
		);

}
