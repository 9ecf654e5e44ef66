/*
 * Holds a product kit as two required text fields, a barcode of up to 200 characters and a name of
 * up to 255, checked only when a Bean Validation validator runs. The barcode is the identifier and
 * the one field in listUniqueFields; equals and hashCode compare both fields.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Комплект товаров
 */
public class TmcKit implements ObjectWithId
{
	
	/** Штрих-код комплекта товаров */
	@Schema(required = true)
	@NotNull
	@Size(max = 200)
	@ApiModelProperty("Штрих-код комплекта товаров")
	private String barcode = null;

	/** Наименование комплекта товаров */
	@Schema(required = true)
	@NotNull
	@Size(max = 255)
	@ApiModelProperty("Наименование комплекта товаров")
	private String name = null;


	/**
	 * Assigns without checking; a null or overlong barcode is rejected only at validation.
	 */
	public TmcKit barcode(String barcode)
	{
		this.barcode = barcode;

		return this;
	}

	public final static Set<String> listUniqueFields = ImmutableSet.of("barcode");

	@Override
	public Object getIdentifier()
	{
		// Returns null while the barcode is unset, so a new TmcKit has no identifier.
		if(barcode == null)
			return null;

		return barcode;
	}
	
	public TmcKit name(String name)
	{
		this.name = name;

		return this;
	}

	public String getBarcode()
	{
		return barcode;
	}

	public String getName()
	{
		return name;
	}

	public void setBarcode(final String barcode)
	{
		this.barcode = barcode;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return "TmcKit(barcode=" + this.getBarcode() + ", name=" + this.getName() + ")";
	}

	/**
	 * Kits with equal barcodes but different names are unequal.
	 */
	public boolean equals(final Object o)
	{
		if(o == this) return true;

		if(!(o instanceof TmcKit)) return false;

		final TmcKit other = (TmcKit) o;

		if(!other.canEqual((Object) this)) return false;

		final Object this$barcode = this.getBarcode();
		final Object other$barcode = other.getBarcode();

		if(this$barcode == null ? other$barcode != null : !this$barcode.equals(other$barcode)) return false;

		final Object this$name = this.getName();
		final Object other$name = other.getName();

		if(this$name == null ? other$name != null : !this$name.equals(other$name)) return false;

		return true;
	}

	protected boolean canEqual(final Object other)
	{
		return other instanceof TmcKit;
	}

	/**
	 * Both fields null give (1 * 59 + 43) * 59 + 43 = 6061; with a barcode set and name null the
	 * result is (59 + barcode.hashCode()) * 59 + 43.
	 */
	public int hashCode()
	{
		final int PRIME = 59;
		int result = 1;
		final Object $barcode = this.getBarcode();

		result = result * PRIME + ($barcode == null ? 43 : $barcode.hashCode());

		final Object $name = this.getName();

		result = result * PRIME + ($name == null ? 43 : $name.hashCode());

		return result;
	}
}
