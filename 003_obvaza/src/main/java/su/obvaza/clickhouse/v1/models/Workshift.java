/*
 * Describes a closed work shift: its end time, the numbers of its first and last receipts, and
 * three money totals for sales, takings and the cash drawer. It extends ImmutableModel, and equals
 * and hashCode include the superclass fields. Values are set through Lombok setters or through the
 * chaining methods below, each of which returns this.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true) @Getter @Setter @ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class Workshift extends ImmutableModel {
    @Schema(required = true) @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ") @NotNull @Valid @ApiModelProperty(value = "время окончания работы смены")
    private OffsetDateTime timeEnd = null;
    /**
     * Receipt numbers are kept as text, so leading zeros survive.
     */
    @Schema(required = true) @NotNull @ApiModelProperty(value = "номер первого чека в смене")
    private String checknum1 = null;
    @Schema(required = true) @NotNull @ApiModelProperty(value = "номер последнего чека в смене")
    private String checknum2 = null;
    @Schema(required = true) @NotNull @Valid @ApiModelProperty(value = "сумма продажи")
    private BigDecimal sumSale = null;
    @Schema(required = true) @NotNull @Valid @ApiModelProperty(value = "сумма выручки")
    private BigDecimal sumGain = null;
    @Schema(required = true) @NotNull @Valid @ApiModelProperty(value = "сумма в денежном ящике")
    private BigDecimal sumDrawer = null;

    /**
     * Empty and immutable: no field of this model is declared unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    public Workshift timeEnd(OffsetDateTime timeEnd) {
        this.timeEnd = timeEnd;
        return this;
    }

    public Workshift checknum1(String checknum1) {
        this.checknum1 = checknum1;
        return this;
    }

    public Workshift checknum2(String checknum2) {
        this.checknum2 = checknum2;
        return this;
    }

    public Workshift sumSale(BigDecimal sumSale) {
        this.sumSale = sumSale;
        return this;
    }

    public Workshift sumGain(BigDecimal sumGain) {
        this.sumGain = sumGain;
        return this;
    }

    public Workshift sumDrawer(BigDecimal sumDrawer) {
        this.sumDrawer = sumDrawer;
        return this;
    }
}
