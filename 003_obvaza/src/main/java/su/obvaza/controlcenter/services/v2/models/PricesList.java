/*
 * Collects, for a single barcode, the prices used on a price tag: base, minimum and minimum retail
 * prices from both the goods catalog and the barcode catalog, a discount price, and lists of
 * additional prices and revaluations. Every field is nullable and none is marked required, so
 * callers must handle absent values. Fluent setters assign a field and return the same instance,
 * and the add methods create a list on first use so a builder can fill the lists one entry at a
 * time. @Valid on the lists makes validation descend into their elements.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

@Data
public class PricesList {

    /**
     * Amounts here are BigDecimal, unlike the string amounts in Prices, so no digit pattern or
     * length limit is enforced on them.
     */
    @Schema
    @Valid
    @ApiModelProperty("")
    private BigDecimal priceFromTmc = null;

    @Schema
    @Valid
    @ApiModelProperty("")
    private BigDecimal priceFromBarcode = null;

    @Schema
    @Valid
    @ApiModelProperty("")
    private BigDecimal discountPrice = null;

    /**
     * массив возможных допцен для указанного штрихкода
     */
    @Schema
    @Valid
    @ApiModelProperty("массив возможных допцен для указанного штрихкода")
    private List<AdditionalPricesForPriceTag> tprices = null;

    /**
     * массив возможных переоценок для указанного штрихкода
     */
    @Schema
    @Valid
    @ApiModelProperty("массив возможных переоценок для указанного штрихкода")
    private List<PriceForPriceTag> prices = null;

    /**
     * Минимальная цена из справочника товаров
     */
    @Schema
    @Valid
    @ApiModelProperty("Минимальная цена из справочника товаров")
    private BigDecimal minPriceFromTmc = null;

    /**
     * Минимальная цена из справочника штрих-кодов
     */
    @Schema
    @Valid
    @ApiModelProperty("Минимальная цена из справочника штрих-кодов")
    private BigDecimal minPriceFromBarcode = null;

    /**
     * Минимальная розничная цена из справочника товаров
     */
    @Schema
    @Valid
    @ApiModelProperty("Минимальная розничная цена из справочника товаров")
    private BigDecimal minRetailPriceFromTmc = null;

    /**
     * Минимальная розничная цена из справочника штрих-кодов
     */
    @Schema
    @Valid
    @ApiModelProperty("Минимальная розничная цена из справочника штрих-кодов")
    private BigDecimal minRetailPriceFromBarcode = null;

    public PricesList priceFromTmc(BigDecimal priceFromTmc) {
        this.priceFromTmc = priceFromTmc;
        return this ;
    }

    public PricesList priceFromBarcode(BigDecimal priceFromBarcode) {
        this.priceFromBarcode = priceFromBarcode;
        return this ;
    }

    public PricesList discountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
        return this ;
    }

    /**
     * Keeps the given list reference, so later addTpricesItem calls append to the caller's list;
     * passing null resets it to the lazy state.
     */
    public PricesList tprices(List<AdditionalPricesForPriceTag> tprices) {
        this.tprices = tprices;
        return this ;
    }

    /**
     * On a fresh object the first call creates an ArrayList and the second appends to it, giving
     * two entries; null items are stored as given.
     */
    public PricesList addTpricesItem(AdditionalPricesForPriceTag tpricesItem) {
        if (this.tprices == null) {
            this.tprices = Lists.newArrayList();
        }

        this.tprices.add(tpricesItem);

        return this ;
    }

    public PricesList prices(List<PriceForPriceTag> prices) {
        this.prices = prices;
        return this ;
    }

    /**
     * Same lazy creation as addTpricesItem, applied to the revaluation list.
     */
    public PricesList addPricesItem(PriceForPriceTag pricesItem) {
        if (this.prices == null) {
            this.prices = Lists.newArrayList();
        }

        this.prices.add(pricesItem);

        return this ;
    }

    public PricesList minPriceFromTmc(BigDecimal minPriceFromTmc) {
        this.minPriceFromTmc = minPriceFromTmc;
        return this ;
    }

    public PricesList minPriceFromBarcode(BigDecimal minPriceFromBarcode) {
        this.minPriceFromBarcode = minPriceFromBarcode;
        return this ;
    }

    public PricesList minRetailPriceFromTmc(BigDecimal minRetailPriceFromTmc) {
        this.minRetailPriceFromTmc = minRetailPriceFromTmc;
        return this ;
    }

    public PricesList minRetailPriceFromBarcode(BigDecimal minRetailPriceFromBarcode) {
        this.minRetailPriceFromBarcode = minRetailPriceFromBarcode;
        return this ;
    }

    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
