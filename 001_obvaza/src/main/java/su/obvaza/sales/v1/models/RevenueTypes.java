/*
 * Holds one row of a revenue report: a timestamp, shop and cash-register codes, a payment-type
 * name, per-key amounts and a total. Lombok generates the accessors, and the chainable setters
 * below return this so a row can be built in one expression. Jackson reads and writes it as JSON
 * and skips unknown properties instead of failing.
 */
package su.obvaza.sales.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

@Schema(description = "Отчет по видам выручки")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class RevenueTypes {

    /**
     * Jackson reads and writes this with the pattern shown, so the offset has no colon (for
     * example +0300) and milliseconds are always three digits.
     */
    @Schema()
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата")
    private OffsetDateTime mdate;

    @Schema()
    @ApiModelProperty(value = "Магазин")
    private String shopCode;

    @Schema()
    @ApiModelProperty(value = "№ кассы")
    private String cashCode;

    @Schema()
    @ApiModelProperty(value = "тип оплаты")
    private String valName;


    /**
     * Starts as null rather than empty, so a row with no amounts serializes the map as null unless
     * an item has been put.
     */
    @Schema()
    @Valid
    @ApiModelProperty(value = "Суммы по типам оплат")
    private Map<String, BigDecimal> revenueByValName = null;

    @Schema()
    @Valid
    @ApiModelProperty(value = "Итого")
    private BigDecimal total = null;

    /**
     * An empty immutable Guava set, so any attempt to add to it throws
     * UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    public RevenueTypes mdate(OffsetDateTime mdate){
        this.mdate = mdate;
        return this;
    }

    public RevenueTypes shopCode(String shopCode){
        this.shopCode = shopCode;
        return this;
    }

    public RevenueTypes cashCode(String cashCode){
        this.cashCode = cashCode;
        return this;
    }

    public RevenueTypes valName(String valName){
        this.valName = valName;
        return this;
    }

    public RevenueTypes revenueByValName(Map<String, BigDecimal> revenueByValName){
        this.revenueByValName = revenueByValName;
        return this;
    }

    /**
     * Creates a HashMap only on first use, then puts into whatever map the field holds, including
     * one passed to revenueByValName, which is stored as given and not copied. A repeated key
     * replaces the earlier amount.
     */
    public RevenueTypes putRevenueByValNameItem(String key, BigDecimal revenueByValNameItem){
        if(revenueByValName==null) {
            revenueByValName = Maps.newHashMap();
        }
        revenueByValName.put(key,revenueByValNameItem);
        return this;
    }

    public RevenueTypes total(BigDecimal total){
        this.total = total;
        return this;
    }
}
