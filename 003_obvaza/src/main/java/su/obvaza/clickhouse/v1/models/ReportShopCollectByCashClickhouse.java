/*
 * A report row holding one shift's cash figures for a register and shop: shift start and end
 * times, cashier, and amounts for deposits, collection, refunds and sales by payment kind. Lombok
 * builds the getters, setters, equals, hashCode, toString and the no-argument constructor, while
 * the hand-written methods below offer chained setting of the same fields. Jackson ignores unknown
 * JSON properties, so a row carrying extra columns still deserializes. Every field starts as null,
 * so a figure never set stays null rather than zero.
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

@lombok.Data
@JsonIgnoreProperties(ignoreUnknown = true)
@lombok.Setter
@lombok.NoArgsConstructor
@lombok.ToString
public class ReportShopCollectByCashClickhouse {

    @Schema
    @ApiModelProperty(value = "касса")
    private String cashCode = null;
    @Schema
    @ApiModelProperty(value = "касса")
    private String shopCode = null;
    @Schema
    @ApiModelProperty(value = "Смена")
    private String workshiftid = null;
    /**
     * The Z in this pattern reads and writes the offset without a colon, such as +0300, and the
     * .SSS part expects exactly three millisecond digits.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата начала смены")
    private OffsetDateTime timeBeg = null;
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата конца смены")
    private OffsetDateTime timeEnd = null;
    @Schema
    @ApiModelProperty(value = "кассир")
    private String userName = null;
    /**
     * The money amounts below are BigDecimal, so the scale sent in the data is kept. A missing
     * value stays null, and anyone summing these fields has to handle null before adding.
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Внесения")
    private BigDecimal cash = null;
    @Schema
    @Valid
    @ApiModelProperty(value = "Инкассация")
    private BigDecimal collection = null;
    @Schema
    @Valid
    @ApiModelProperty(value = "Возврат наличными")
    private BigDecimal refundCash = null;
    @Schema
    @Valid
    @ApiModelProperty(value = "Возврат безналичными")
    private BigDecimal refundNonCash = null;
    @Schema
    @Valid
    @ApiModelProperty(value = "Суммы продажи по сертификату")
    private BigDecimal saleByCertificate = null;
    @Schema
    @Valid
    @ApiModelProperty(value = "Суммы продажи за наличные")
    private BigDecimal saleCash = null;
    @Schema
    @Valid
    @ApiModelProperty(value = "Суммы продажи за безналичные")
    private BigDecimal saleNonCash = null;
    @Schema
    @Valid
    @ApiModelProperty(value = "Учет")
    private BigDecimal cashrecord = null;

    /**
     * This is a Guava ImmutableSet with no elements, so any attempt to add to it throws
     * UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

	/**
	 * Each fluent method sets its field and returns this, so calls chain, as in new
	 * ReportShopCollectByCashClickhouse().shopCode(s).cash(c). It writes the same field as the
	 * matching Lombok setter, which returns void.
	 */
	public ReportShopCollectByCashClickhouse cashCode(String cashCode) {
		this.cashCode = cashCode;
		return this;
	}

	public ReportShopCollectByCashClickhouse shopCode(String shopCode) {
		this.shopCode = shopCode;
		return this;
	}

	public ReportShopCollectByCashClickhouse workshiftid(String workshiftid) {
		this.workshiftid = workshiftid;
		return this;
	}

	public ReportShopCollectByCashClickhouse timeBeg(OffsetDateTime timeBeg) {
		this.timeBeg = timeBeg;
		return this;
	}

	public ReportShopCollectByCashClickhouse timeEnd(OffsetDateTime timeEnd) {
		this.timeEnd = timeEnd;
		return this;
	}

	public ReportShopCollectByCashClickhouse userName(String userName) {
		this.userName = userName;
		return this;
	}

	public ReportShopCollectByCashClickhouse cash(BigDecimal cash) {
		this.cash = cash;
		return this;
	}

	public ReportShopCollectByCashClickhouse collection(BigDecimal collection) {
		this.collection = collection;
		return this;
	}

	public ReportShopCollectByCashClickhouse refundCash(BigDecimal refundCash) {
		this.refundCash = refundCash;
		return this;
	}

	public ReportShopCollectByCashClickhouse refundNonCash(BigDecimal refundNonCash) {
		this.refundNonCash = refundNonCash;
		return this;
	}

	public ReportShopCollectByCashClickhouse saleByCertificate(BigDecimal saleByCertificate) {
		this.saleByCertificate = saleByCertificate;
		return this;
	}

	public ReportShopCollectByCashClickhouse saleCash(BigDecimal saleCash) {
		this.saleCash = saleCash;
		return this;
	}

	public ReportShopCollectByCashClickhouse saleNonCash(BigDecimal saleNonCash) {
		this.saleNonCash = saleNonCash;
		return this;
	}

	/**
	 * This last fluent setter stores null as given, with no check, just like the others.
	 */
	public ReportShopCollectByCashClickhouse cashrecord(BigDecimal cashrecord) {
		this.cashrecord = cashrecord;
		return this;
	}

}
