/*
 * Carries one product's stock in one shop, together with the shop's name, address and opening and
 * closing times. It is a result shape rather than an identified record: it does not implement
 * ObjectWithId and carries no validation constraints. Lombok generates accessors, equals, hashCode
 * and toString, and each field also has a chained setter that returns this.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;

/**
 * <h2>Остаток товара в магазине с реквизитами магазина</h2>
 */
@Data
public class RemaintmcResult {
    @Schema
    @ApiModelProperty("Штрихкод")
    private String barcode = null;

    @Schema
    @ApiModelProperty("Код магазина")
    private String shopCode = null;

    /**
     * Held as a Double, unlike the validated text cquant in Remaintmc, so the texts 12.500 and
     * 12.5 are the same number here.
     */
    @Schema
    @ApiModelProperty("Количество, допускаем работу с весовым товаром")
    private Double cquant = null;

    @Schema
    @ApiModelProperty("Наименование магазина")
    private String titleShop = null;

    @Schema
    @ApiModelProperty("Адрес магазина")
    private String addressShop = null;

    @Schema
    @ApiModelProperty("Наименование товара")
    private String nameTmc = null;

    /**
     * Both times are plain Long values with no format annotation, so the type itself sets no unit.
     */
    @Schema
    @ApiModelProperty("Время открытия магазина в формате Long")
    private Long openingTime = null;

    @Schema
    @ApiModelProperty("Время закрытия магазина в формате Long")
    private Long closingTime = null;

    /**
     * Empty, so no field of this result is listed as unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    public RemaintmcResult barcode(String barcode) {
        this.barcode = barcode;
        return this;
    }

    public RemaintmcResult shopCode(String shopCode) {
        this.shopCode = shopCode;
        return this;
    }

    public RemaintmcResult cquant(Double cquant) {
        this.cquant = cquant;
        return this;
    }

    public RemaintmcResult titleShop(String titleShop) {
        this.titleShop = titleShop;
        return this;
    }

    public RemaintmcResult addressShop(String addressShop) {
        this.addressShop = addressShop;
        return this;
    }

    public RemaintmcResult nameTmc(String nameTmc) {
        this.nameTmc = nameTmc;
        return this;
    }

    public RemaintmcResult openingTime(Long openingTime) {
        this.openingTime = openingTime;
        return this;
    }

    public RemaintmcResult closingTime(Long closingTime) {
        this.closingTime = closingTime;
        return this;
    }
}
