/*
 * Shop node in the object tree. It extends TreeObject, and its constructor sets the tree object
 * type to SHOP, so each new Shop starts with that type. On top of the tree fields it carries
 * exchange types, locality, address, excise data, opening and closing times, coordinates, labels,
 * phones and fields for shop type, schedule and metro stations. Lombok's equals and hashCode
 * include the inherited fields.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Магазин
 */
@Schema(description = "Магазин")
@Data
@EqualsAndHashCode(callSuper = true)
public class Shop extends TreeObject {
    @Schema
    @Valid
    @ApiModelProperty(value = "Типы обмена справочниками")
    private List<ExchangeType> dictExchangeTypes = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Населенный пункт")
    private Locality locality = null;

    /**
     * The address may be null; when present it must be at most 255 characters with no leading or
     * trailing space.
     */
    @Schema
    @Pattern(regexp = "^(?! ).*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.trim}")
    @Size(max = 255)
    @ApiModelProperty(value = "Адрес")
    private String address = null;

    @Schema
    @ApiModelProperty(value = "Дополнительные параметры")
    private String extendedOptions = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Продавец")
    private Vendor vendor = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Организация для акцизного учета")
    private Organization organizationExcise = null;

    @Schema
    @ApiModelProperty(value = "КПП для акцизного учета")
    private String kppExcise = null;

    @Schema
    @ApiModelProperty(value = "FSRAR ID для акцизного учета")
    private String fsrarIdExcise = null;

    /**
     * Milliseconds from midnight.
     */
    @Schema
    @ApiModelProperty(value = "Время открытия")
    private Long openingTime = null;

    /**
     * Nothing here ties closingTime to openingTime, so a closing time earlier than the opening
     * time is not rejected.
     */
    @Schema
    @ApiModelProperty(value = "Время закрытия")
    private Long closingTime = null;

    @Schema
    @ApiModelProperty(value = "Широта")
    private Double latitude = null;

    @Schema
    @ApiModelProperty(value = "Долгота")
    private Double longitude = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Метки магазина")
    private List<ShopLabel> shopLabels = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Структурные метки")
    private List<StructuralTag> structuralTags = null;

    /**
     * Keys are phone types and values are numbers, so each type holds one number; putting a second
     * number of the same type replaces the first.
     */
    @Schema
    @ApiModelProperty(value = "Телефоны: тип -> номер")
    private Map<String, String> phones = null;

    /**
     * Reuses StructuralTag to hold the shop type.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Тип магазина (CardsMobile)")
    private StructuralTag type = null;

    @Schema
    @ApiModelProperty(value = "Режим работы (CardsMobile)")
    private String schedule = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Станции метро (CardsMobile)")
    private List<StructuralTag> metroStations = null;

    /**
     * Only "code" is listed as unique for shops.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("code");

    /**
     * Goes through the parent setter rather than assigning a field directly, so whatever
     * TreeObject.setTreeObjectType does also runs.
     */
    public Shop() {
        // Every instance is typed SHOP from construction on.
        super.setTreeObjectType(TreeObjectType.SHOP);
    }
}
