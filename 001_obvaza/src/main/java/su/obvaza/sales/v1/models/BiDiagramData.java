/*
 * Carries per-shop diagram data: receipt count, total revenue, average receipt amount and a list
 * of per-shop entries. Lombok generates accessors, equals, hashCode and toString over these four
 * fields. The totals are set directly by the caller; nothing here computes them from the shop
 * list, so keeping them consistent is the caller's job. The list can be replaced whole or grown
 * one item at a time.
 */
package su.obvaza.sales.v1.models;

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
import lombok.NoArgsConstructor;

import su.obvaza.clickhouse.v1.models.BiShopData;

/**
 * Данные для диаграммы по магазинам
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@Data
public class BiDiagramData {

    /**
     * Кол-во чеков
     */
    @Schema
    @ApiModelProperty(value = "количество чеков для магазинов")
    private Integer countDocument = null;

    /**
     * Сумма выручки
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Общая сумма выручки для магазинов")
    private BigDecimal sumGain = null;

    /**
     * Средняя сумма чека
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Средняя сумма чека")
    private BigDecimal averageDocumentSum = null;

    /**
     * Набор данных по магазинам
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Набор данных по магазинам")
    private List<BiShopData> shopData = null;

    public BiDiagramData countDocument(Integer countDocument) {
        this.countDocument = countDocument;
        return this;
    }

    public BiDiagramData sumGain(BigDecimal sumGain) {
        this.sumGain = sumGain;
        return this;
    }

    /**
     * The average is stored as given and is not derived from sumGain and countDocument, so a
     * caller changing either must update it too.
     */
    public BiDiagramData averageDocumentSum(BigDecimal averageDocumentSum) {
        this.averageDocumentSum = averageDocumentSum;
        return this;
    }

    public BiDiagramData shopData(List<BiShopData> shopData) {
        this.shopData = shopData;
        return this;
    }

    /**
     * Creates a mutable ArrayList on first use when the list is null, then appends. If a list was
     * set earlier through shopData, items go into that same caller-supplied list, not a copy. Null
     * items are appended as they are.
     */
    public BiDiagramData addShopDataItem(BiShopData shopDataItem) {
        if (shopData == null) {
            shopData = Lists.newArrayList();
        }
        shopData.add(shopDataItem);
        return this;
    }

    /**
     * Empty static set; as a static field it takes no part in equality, toString or JSON.
     */
    public final static Set<String> listUniqueFields = ImmutableSet.of();
}
