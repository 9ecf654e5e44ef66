/*
 * Holds a catalog entry keyed by a SimpleMap pk, with an optional price as text and an optional
 * image as base64 text. Chaining methods and void setters only assign fields, getters only read
 * them, and the validation annotations act only when a validator checks the object. getIdentifier
 * returns the pk, while equals and hashCode compare all three fields.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Товар в каталоге
 */
public class TmcCatalog implements ObjectWithId
{
	/** Составной ключ из кода товара и кода каталога */
	@Schema(required = true)
	@NotNull
	@Valid
	@ApiModelProperty("Составной ключ из полей кода товара (tmccode) и код кталога (catalogid)")
	private SimpleMap pk = null;

	/** Цена для расфасовки */
	@Schema
	@Pattern(regexp = "^(\\d{1,13}([.]\\d{2})?)$",
			 message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_13_2}")
	@Size(max = 16)
	@ApiModelProperty(value = "Цена для расфасовки")
	private String tmcPrice = null;

	/** Изображение товара в формате base64 */
	@Schema
	@Size(max = 65535)
	@ApiModelProperty(value = "Изображение товара в формате base64")
	private String image = null;


	public TmcCatalog pk(SimpleMap pk)
	{
		this.pk = pk;

		return this;
	}

	/**
	 * Empty immutable set: no single field is named as unique here, while getIdentifier returns
	 * the composite pk.
	 */
	public final static Set<String> listUniqueFields = ImmutableSet.of();

	@Override
	public Object getIdentifier()
	{
		if(pk == null)
			return null;

		return pk;
	}
	
	/**
	 * Validation accepts one to thirteen digits with an optional dot and exactly two decimals,
	 * e.g. "199" or "199.90"; the size limit of 16 equals the longest form, 13 digits plus the dot
	 * and two decimals.
	 */
	public TmcCatalog tmcPrice(String tmcPrice)
	{
		this.tmcPrice = tmcPrice;

		return this;
	}

	/**
	 * The image text is limited to 65535 characters by validation; nothing here decodes or checks
	 * the base64.
	 */
	public TmcCatalog image(String image)
	{
		this.image = image;

		return this;
	}

	public SimpleMap getPk()
	{
		return pk;
	}

	public String getTmcPrice()
	{
		return tmcPrice;
	}

	public String getImage()
	{
		return image;
	}

	public void setPk(final SimpleMap pk)
	{
		this.pk = pk;
	}

	public void setTmcPrice(final String tmcPrice)
	{
		this.tmcPrice = tmcPrice;
	}

	public void setImage(final String image)
	{
		this.image = image;
	}

	/**
	 * The image is printed in full, so the output can run to tens of thousands of characters.
	 */
	public String toString()
	{
		return "TmcCatalog(pk=" + this.getPk() + ", tmcPrice=" + this.getTmcPrice() + ", image=" + this.getImage() +
			   ")";
	}

	public boolean equals(final Object o)
	{
		if(o == this) return true;

		if(!(o instanceof TmcCatalog)) return false;

		final TmcCatalog other = (TmcCatalog) o;

		if(!other.canEqual((Object) this)) return false;

		final Object this$id = this.getPk();
		final Object other$id = other.getPk();

		if(this$id == null ? other$id != null : !this$id.equals(other$id)) return false;

		final Object this$tmcPrice = this.getTmcPrice();
		final Object other$tmcPrice = other.getTmcPrice();

		if(this$tmcPrice == null ? other$tmcPrice != null : !this$tmcPrice.equals(other$tmcPrice)) return false;

		final Object this$image = this.getImage();
		final Object other$image = other.getImage();

		if(this$image == null ? other$image != null : !this$image.equals(other$image)) return false;

		return true;
	}

	protected boolean canEqual(final Object other)
	{
		return other instanceof TmcCatalog;
	}

	/**
	 * With all fields null the hash is ((1 * 59 + 43) * 59 + 43) * 59 + 43 = 357642.
	 */
	public int hashCode()
	{
		final int PRIME = 59;
		int result = 1;
		final Object $id = this.getPk();

		result = result * PRIME + ($id == null ? 43 : $id.hashCode());

		final Object $tmcPrice = this.getTmcPrice();

		result = result * PRIME + ($tmcPrice == null ? 43 : $tmcPrice.hashCode());

		final Object $image = this.getImage();

		result = result * PRIME + ($image == null ? 43 : $image.hashCode());

		return result;
	}
}
