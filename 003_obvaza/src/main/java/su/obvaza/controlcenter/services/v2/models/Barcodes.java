package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Штрих-код товара
 */
@Data
public class Barcodes implements ObjectWithId {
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

    @Schema
    @ApiModelProperty(value = "Цена")
    private BigDecimal price = null;

    @Schema
    @ApiModelProperty(value = "Количество")
    private BigDecimal cquant = null;

    @Schema
    @ApiModelProperty(value = "Код единицы измерения")
    private Integer measure = null;

    @Schema
    @ApiModelProperty(value = "Код значения схемы разреза")
    private Integer aspectValueSetCode = null;

    @Schema
    @ApiModelProperty(value = "Количество по умолчанию")
    private BigDecimal quantDefault = null;

    @Schema
    @ApiModelProperty(value = "Код единицы измерения для расфасовки")
    private Integer packingMeasure = null;

    @Schema
    @ApiModelProperty(value = "Цена для расфасовки")
    private BigDecimal packingPrice = null;

    @Schema
    @ApiModelProperty(value = "Минимальная цена")
    private BigDecimal minPrice = null;

    @Schema
    @ApiModelProperty(value = "Минимальная розничная цена")
    private BigDecimal minRetailPrice = null;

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

    public static final Set<String> listUniqueFields = ImmutableSet.of("id");
}
