/*
 * Describes one shop's entry in BiDiagramData: identifier, name, shop code, gain and document
 * count. Bound from JSON with unknown properties ignored, it gets accessors and equality from
 * Lombok, and each fluent setter assigns one field and returns this so calls chain.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

/**
 * BiShopData
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class BiShopData {
    @Schema
    @ApiModelProperty("id магазина")

    private String id = null;

    @Schema
    @ApiModelProperty("название магазина")

    private String name = null;

    @Schema
    @ApiModelProperty("сумма выручки для магазина")
    @Valid
    private BigDecimal sumGain = null;

    @Schema
    @ApiModelProperty("количество чеков для магазина")

    private Integer countDocument = null;

    @Schema
    @ApiModelProperty("код магазина")

    private String shopcode = null;

    public BiShopData id(String id) {
        this.id = id;
        return this;
    }

    public BiShopData name(String name) {
        this.name = name;
        return this;
    }

    public BiShopData sumGain(BigDecimal sumGain) {
        this.sumGain = sumGain;
        return this;
    }

    public BiShopData countDocument(Integer countDocument) {
        this.countDocument = countDocument;
        return this;
    }

    /**
     * shopcode is separate from id; nothing here links or checks the two.
     */
    public BiShopData shopcode(String shopcode) {
        this.shopcode = shopcode;
        return this;
    }

	/**
	 * список полей, допустимых для расчета уникальных значений
	 */
	public static final Set<String> listUniqueFields = ImmutableSet.of(
		);

}
