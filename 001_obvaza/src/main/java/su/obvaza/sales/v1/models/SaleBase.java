/*
 * Carries one sales summary: sales, revenue and refund sums, each as a total and split into cash
 * and non-cash, plus the drawer sum, a start time, a receipt count and a count under fiscal.
 * Lombok generates accessors, equals, hashCode and toString, and the chainable setters below
 * return this so a summary can be filled in one expression. Jackson binds it from JSON and ignores
 * unknown properties. Bean Validation checks the NotNull fields only where validation is
 * triggered.
 */
package su.obvaza.sales.v1.models;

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

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class SaleBase {

	/**
	 * Every sum field and qty default to null while carrying NotNull, so a newly built object
	 * fails validation until all ten BigDecimal sums and qty have been set.
	 */
	@Schema(required = true)
	@NotNull
	@Valid
	@ApiModelProperty(value = "cумма продаж")
	private BigDecimal sumSale = null;

	@Schema(required = true)
	@NotNull
	@Valid
	@ApiModelProperty(value = "cумма выручки (общая)")
	private BigDecimal sumGain = null;

	@Schema(required = true)
	@NotNull
	@Valid
	@ApiModelProperty(value = "cумма выручки (нал)")
	private BigDecimal sumGainCash = null;

	@Schema(required = true)
	@NotNull
	@Valid
	@ApiModelProperty(value = "cумма выручки (безнал)")
	private BigDecimal sumGainNonCash = null;

	@Schema(required = true)
	@NotNull
	@Valid
	@ApiModelProperty(value = "cумма возвратов (общая)")
	private BigDecimal sumRefund = null;

	@Schema(required = true)
	@NotNull
	@Valid
	@ApiModelProperty(value = "cумма возвратов (общая)")
	private BigDecimal sumRefundCash = null;

	@Schema(required = true)
	@NotNull
	@Valid
	@ApiModelProperty(value = "cумма возвратов (безнал)")
	private BigDecimal sumRefundNonCash = null;

	@Schema(required = true)
	@NotNull
	@Valid
	@ApiModelProperty(value = "cумма в денежном ящике")
	private BigDecimal sumDrawer = null;

	@Schema(required = true)
	@NotNull
	@Valid
	@ApiModelProperty(value = "сумма прожаж (нал)")
	private BigDecimal sumSaleCash = null;

	@Schema(required = true)
	@NotNull
	@Valid
	@ApiModelProperty(value = "сумма прожаж (безнал)")
	private BigDecimal sumSaleNonCash = null;

	/**
	 * Optional, unlike the sums; Jackson uses the pattern shown, writing the offset without a
	 * colon (for example +0300) and exactly three millisecond digits.
	 */
	@Schema()
	@JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
	@Valid
	@ApiModelProperty(value = "дата открытия")
	private OffsetDateTime timeBeg;

	/**
	 * A boxed Integer, so a missing value stays null and is reported by NotNull validation instead
	 * of quietly becoming zero.
	 */
	@Schema(required = true)
	@NotNull
	@ApiModelProperty(value = "число чеков")
	private Integer qty = null;

	/**
	 * Has no NotNull, so it may stay null and still pass validation.
	 */
	@Schema()
	@ApiModelProperty(value = "Количество документов, не ушедших в ОФД")
	private Integer fiscal = null;

	/**
	 * An empty immutable Guava set; adding to it throws UnsupportedOperationException.
	 */
	public static final Set<String> listUniqueFields = ImmutableSet.of();

	/**
	 * Each setter of this kind stores its argument without checks, so null or negative amounts are
	 * accepted here and only NotNull validation can catch the nulls.
	 */
	public SaleBase sumSale(BigDecimal sumSale){
		this.sumSale = sumSale;
		return this;
	}

	public SaleBase sumGain(BigDecimal sumGain){
		this.sumGain = sumGain;
		return this;
	}

	public SaleBase sumGainCash(BigDecimal sumGainCash){
		this.sumGainCash = sumGainCash;
		return this;
	}

	public SaleBase sumGainNonCash(BigDecimal sumGainNonCash){
		this.sumGainNonCash = sumGainNonCash;
		return this;
	}

	public SaleBase sumRefund(BigDecimal sumRefund){
		this.sumRefund = sumRefund;
		return this;
	}

	public SaleBase sumRefundCash(BigDecimal sumRefundCash){
		this.sumRefundCash = sumRefundCash;
		return this;
	}

	public SaleBase sumRefundNonCash(BigDecimal sumRefundNonCash){
		this.sumRefundNonCash = sumRefundNonCash;
		return this;
	}

	public SaleBase sumDrawer(BigDecimal sumDrawer){
		this.sumDrawer = sumDrawer;
		return this;
	}

	public SaleBase sumSaleCash(BigDecimal sumSaleCash){
		this.sumSaleCash = sumSaleCash;
		return this;
	}

	public SaleBase sumSaleNonCash(BigDecimal sumSaleNonCash){
		this.sumSaleNonCash = sumSaleNonCash;
		return this;
	}

	public SaleBase timeBeg(OffsetDateTime timeBeg){
		this.timeBeg = timeBeg;
		return this;
	}

	public SaleBase qty(Integer qty){
		this.qty = qty;
		return this;
	}

	public SaleBase fiscal(Integer fiscal){
		this.fiscal = fiscal;
		return this;
	}
}
