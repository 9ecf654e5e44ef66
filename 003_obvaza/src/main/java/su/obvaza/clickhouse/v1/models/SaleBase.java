/*
 * Holds one set of sale totals as a JSON and validation model, with money as BigDecimal, counts as
 * Integer and every field starting null. Jackson fills the fields through Lombok-generated void
 * setters and skips unknown JSON keys. Code can instead fill them through the chained methods that
 * return this, and the getters read the values back. The NotNull rules apply only when a Bean
 * Validation validator runs on the object; nothing here checks them when a value is set.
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

/**
 * Raw sale data
 */
@lombok.EqualsAndHashCode
@lombok.ToString
@lombok.Setter
@JsonIgnoreProperties(ignoreUnknown = true)
public class SaleBase {

	/**
	 * Ten BigDecimal money fields follow. Each is required in the schema and marked NotNull, so a
	 * validated object needs all ten set, and BigDecimal keeps the decimal amounts exact.
	 */
	@Schema(required = true)
	@ApiModelProperty(value = "cумма продаж")
	@NotNull
	@Valid
	private BigDecimal sumSale = null;

	@Schema(required = true)
	@ApiModelProperty(value = "cумма выручки (общая)")
	@NotNull
	@Valid
	private BigDecimal sumGain = null;

	@Schema(required = true)
	@ApiModelProperty(value = "cумма выручки (нал)")
	@NotNull
	@Valid
	private BigDecimal sumGainCash = null;

	@Schema(required = true)
	@ApiModelProperty(value = "cумма выручки (безнал)")
	@NotNull
	@Valid
	private BigDecimal sumGainNonCash = null;

	@Schema(required = true)
	@ApiModelProperty(value = "cумма возвратов (общая)")
	@NotNull
	@Valid
	private BigDecimal sumRefund = null;

	@Schema(required = true)
	@ApiModelProperty(value = "cумма возвратов (общая)")
	@NotNull
	@Valid
	private BigDecimal sumRefundCash = null;

	@Schema(required = true)
	@ApiModelProperty(value = "cумма возвратов (безнал)")
	@NotNull
	@Valid
	private BigDecimal sumRefundNonCash = null;

	@Schema(required = true)
	@ApiModelProperty(value = "cумма в денежном ящике")
	@NotNull
	@Valid
	private BigDecimal sumDrawer = null;

	@Schema(required = true)
	@ApiModelProperty(value = "сумма прожаж (нал)")
	@NotNull
	@Valid
	private BigDecimal sumSaleCash = null;

	@Schema(required = true)
	@ApiModelProperty(value = "сумма прожаж (безнал)")
	@NotNull
	@Valid
	private BigDecimal sumSaleNonCash = null;

	/**
	 * Optional, so it may stay null. Jackson reads and writes it with milliseconds and, through
	 * the pattern's Z, an offset without a colon, such as +0300.
	 */
	@Schema
	@ApiModelProperty(value = "дата открытия")
	@Valid
	@JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
	private OffsetDateTime timeBeg = null;

	/**
	 * Required and typed Integer rather than int, so a missing value stays null and fails NotNull
	 * instead of silently becoming 0.
	 */
	@Schema(required = true)
	@ApiModelProperty(value = "число чеков")
	@NotNull
	private Integer qty = null;

	/**
	 * Optional count with no constraint; null means the value was not supplied.
	 */
	@Schema
	@ApiModelProperty(value = "Количество документов, не ушедших в ОФД")
	private Integer fiscal = null;

	/**
	 * Each chained method assigns one field and returns the same object so calls can be strung
	 * together; it does not check the value.
	 */
	public SaleBase sumSale(BigDecimal sumSale) {
		this.sumSale = sumSale;
		return this;
	}

	public SaleBase sumGain(BigDecimal sumGain) {
		this.sumGain = sumGain;
		return this;
	}

	public SaleBase sumGainCash(BigDecimal sumGainCash) {
		this.sumGainCash = sumGainCash;
		return this;
	}

	public SaleBase sumGainNonCash(BigDecimal sumGainNonCash) {
		this.sumGainNonCash = sumGainNonCash;
		return this;
	}

	public SaleBase sumRefund(BigDecimal sumRefund) {
		this.sumRefund = sumRefund;
		return this;
	}

	public SaleBase sumRefundCash(BigDecimal sumRefundCash) {
		this.sumRefundCash = sumRefundCash;
		return this;
	}

	public SaleBase sumRefundNonCash(BigDecimal sumRefundNonCash) {
		this.sumRefundNonCash = sumRefundNonCash;
		return this;
	}

	public SaleBase sumDrawer(BigDecimal sumDrawer) {
		this.sumDrawer = sumDrawer;
		return this;
	}

	public SaleBase sumSaleCash(BigDecimal sumSaleCash) {
		this.sumSaleCash = sumSaleCash;
		return this;
	}

	public SaleBase sumSaleNonCash(BigDecimal sumSaleNonCash) {
		this.sumSaleNonCash = sumSaleNonCash;
		return this;
	}

	public SaleBase timeBeg(OffsetDateTime timeBeg) {
		this.timeBeg = timeBeg;
		return this;
	}

	public SaleBase qty(Integer qty) {
		this.qty = qty;
		return this;
	}

	public SaleBase fiscal(Integer fiscal) {
		this.fiscal = fiscal;
		return this;
	}

	/**
	 * Getters return the stored references as they are, null included.
	 */
	public BigDecimal getSumSale() {
		return sumSale;
	}

	public BigDecimal getSumGain() {
		return sumGain;
	}

	public BigDecimal getSumGainCash() {
		return sumGainCash;
	}

	public BigDecimal getSumGainNonCash() {
		return sumGainNonCash;
	}

	public BigDecimal getSumRefund() {
		return sumRefund;
	}

	public BigDecimal getSumRefundCash() {
		return sumRefundCash;
	}

	public BigDecimal getSumRefundNonCash() {
		return sumRefundNonCash;
	}

	public BigDecimal getSumDrawer() {
		return sumDrawer;
	}

	public BigDecimal getSumSaleCash() {
		return sumSaleCash;
	}

	public BigDecimal getSumSaleNonCash() {
		return sumSaleNonCash;
	}

	public OffsetDateTime getTimeBeg() {
		return timeBeg;
	}

	public Integer getQty() {
		return qty;
	}

	public Integer getFiscal() {
		return fiscal;
	}

	/**
	 * Being static, it is left out of equals, hashCode and toString; the set is empty and
	 * immutable, so adding to it throws UnsupportedOperationException.
	 */
	public static final Set<String> listUniqueFields = ImmutableSet.of();
}
