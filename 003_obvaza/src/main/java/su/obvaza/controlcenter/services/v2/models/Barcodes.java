/*
 * A product barcode record. The barcode string is the identifier and is tied to a product code,
 * with price and quantity settings, packing data, classification codes, extra prices, per-barcode
 * remains and abnormal quantity limits. Amount fields are strings checked by regular expression,
 * and the nested lists and object are validated in cascade.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Штрих-код товара. Amounts are kept as strings, as in Tmc and Tprice, so that the edit forms bind
 * them to text fields and their format is checked by pattern.
 */
@Data
public class Barcodes implements ObjectWithId {
    /**
     * The barcode serves as the identifier returned by getIdentifier and is the only name in
     * listUniqueFields; it is required and up to 255 characters long.
     */
    @Schema(required = true)
    @NotNull
    @Size(max = 255)
    @ApiModelProperty(value = "Штрих-код")
    private String id = null;

    @Schema(required = true)
    @NotNull
    @Size(max = 100)
    @ApiModelProperty(value = "Код товара")
    private String code = null;

    @Schema
    @Size(max = 100)
    @ApiModelProperty(value = "Название")
    private String name = null;

    /**
     * Accepts 1 to 11 digits with an optional dot and exactly two decimals: 12 and 12.50 pass,
     * while 12.5 and -1 fail. At most 11+1+2 = 14 characters match, so the size limit of 14
     * agrees, and a null price passes both checks.
     */
    @Schema
    @Pattern(regexp = "^(\\d{1,11}(\\.\\d{2})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_11_2}")
    @Size(max = 14)
    @ApiModelProperty(value = "Цена")
    private String price = null;

    /**
     * Quantities allow 1 to 10 digits and exactly three decimals: 2 and 2.500 pass, while 2.5
     * fails; 10+1+3 = 14 again equals the size limit.
     */
    @Schema
    @Pattern(regexp = "^(\\d{1,10}(\\.\\d{3})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_10_3}")
    @Size(max = 14)
    @ApiModelProperty(value = "Количество")
    private String cquant = null;

    @Schema
    @ApiModelProperty(value = "Код единицы измерения")
    private Integer measure = null;

    @Schema
    @ApiModelProperty(value = "Код значения схемы разреза")
    private Integer aspectValueSetCode = null;

    @Schema
    @Pattern(regexp = "^(\\d{1,10}(\\.\\d{3})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_10_3}")
    @Size(max = 14)
    @ApiModelProperty(value = "Количество по умолчанию")
    private String quantDefault = null;

    @Schema
    @ApiModelProperty(value = "Код единицы измерения для расфасовки")
    private Integer packingMeasure = null;

    /**
     * Packing and minimum prices use the same two-decimal pattern and message key as price, so one
     * rule governs every monetary string here.
     */
    @Schema
    @Pattern(regexp = "^(\\d{1,11}(\\.\\d{2})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_11_2}")
    @Size(max = 14)
    @ApiModelProperty(value = "Цена для расфасовки")
    private String packingPrice = null;

    @Schema
    @Pattern(regexp = "^(\\d{1,11}(\\.\\d{2})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_11_2}")
    @Size(max = 14)
    @ApiModelProperty(value = "Минимальная цена")
    private String minPrice = null;

    @Schema
    @Pattern(regexp = "^(\\d{1,11}(\\.\\d{2})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_11_2}")
    @Size(max = 14)
    @ApiModelProperty(value = "Минимальная розничная цена")
    private String minRetailPrice = null;

    @Schema
    @ApiModelProperty(value = "Национальный классификатор товара")
    private String ntin = null;

    @Schema
    @ApiModelProperty(value = "Номер таможенной декларации")
    private String customsDeclarationNumber = null;

    @Schema
    @ApiModelProperty(value = "Тип товара")
    private Integer tmcType = null;

    @Schema
    @ApiModelProperty(value = "Код упаковки")
    private String packagecode = null;

    @Schema
    @ApiModelProperty(value = "Код ТРУ")
    private String trucode = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Дополнительные цены")
    private List<Tprice> tprices = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Остатки по штрих-коду")
    private List<RemainBarcode> remainBarcode = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Ограничения аномального количества")
    private AbnormalQuantity abnormalQuantity = null;

    @Override
    public Object getIdentifier() {
        return id;
    }

    /**
     * Immutable, so callers cannot change this shared static set.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("id");
}
