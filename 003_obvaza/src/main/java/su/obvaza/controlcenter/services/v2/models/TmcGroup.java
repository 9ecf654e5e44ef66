/*
 * Holds a product group as three text fields: a required group code, an optional parent group code
 * and an optional name, each with a length limit. Chaining methods and void setters only assign,
 * getters only read, and the annotations act only when a Bean Validation validator checks the
 * object. The group code serves as the identifier and as the one field named in listUniqueFields,
 * while equals and hashCode compare all three fields.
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
 * Группа товаров
 */
public class TmcGroup implements ObjectWithId
{
	/** Код группы */
	@Schema(required = true)
	@NotNull
	@Size(max = 100)
	@ApiModelProperty(value = "Код группы")
	private String groupcode = null;

	/** Код родительской группы */
	@Schema
	@Size(max = 100)
	@ApiModelProperty(value = "Код родительской группы")
	private String parentGroupCode = null;

	/** Название группы */
	@Schema
	@Size(max = 200)
	@ApiModelProperty(value = "Название группы")
	private String groupName = null;


	public TmcGroup groupcode(String groupcode)
	{
		this.groupcode = groupcode;

		return this;
	}

	public final static Set<String> listUniqueFields = ImmutableSet.of("groupcode");

	@Override
	public Object getIdentifier()
	{
		// Returns null while groupcode is unset, otherwise the code string itself.
		if(groupcode == null)
			return null;

		return groupcode;
	}
	
	/**
	 * The parent code has the same 100-character limit as groupcode; the class does not check that
	 * it names an existing group.
	 */
	public TmcGroup parentGroupCode(String parentGroupCode)
	{
		this.parentGroupCode = parentGroupCode;

		return this;
	}

	/**
	 * Group names may be up to 200 characters under validation.
	 */
	public TmcGroup groupName(String groupName)
	{
		this.groupName = groupName;

		return this;
	}

	public String getGroupcode()
	{
		return groupcode;
	}

	public String getParentGroupCode()
	{
		return parentGroupCode;
	}

	public String getGroupName()
	{
		return groupName;
	}

	public void setGroupcode(final String groupcode)
	{
		this.groupcode = groupcode;
	}

	public void setParentGroupCode(final String parentGroupCode)
	{
		this.parentGroupCode = parentGroupCode;
	}

	public void setGroupName(final String groupName)
	{
		this.groupName = groupName;
	}

	public String toString()
	{
		return "TmcGroup(groupcode=" + this.getGroupcode() + ", parentGroupCode=" + this.getParentGroupCode() +
			   ", groupName=" + this.getGroupName() + ")";
	}

	/**
	 * Two groups with the same groupcode but a different name or parent are unequal, since every
	 * field is compared.
	 */
	public boolean equals(final Object o)
	{
		if(o == this) return true;

		if(!(o instanceof TmcGroup)) return false;

		final TmcGroup other = (TmcGroup) o;

		if(!other.canEqual((Object) this)) return false;

		final Object this$groupcode = this.getGroupcode();
		final Object other$groupcode = other.getGroupcode();

		if(this$groupcode == null ? other$groupcode != null : !this$groupcode.equals(other$groupcode)) return false;

		final Object this$parentGroupCode = this.getParentGroupCode();
		final Object other$parentGroupCode = other.getParentGroupCode();

		if(this$parentGroupCode == null ? other$parentGroupCode != null
										: !this$parentGroupCode.equals(other$parentGroupCode)) return false;

		final Object this$groupName = this.getGroupName();
		final Object other$groupName = other.getGroupName();

		if(this$groupName == null ? other$groupName != null : !this$groupName.equals(other$groupName)) return false;

		return true;
	}

	protected boolean canEqual(final Object other)
	{
		return other instanceof TmcGroup;
	}

	/**
	 * All three fields null give ((1 * 59 + 43) * 59 + 43) * 59 + 43 = 357642.
	 */
	public int hashCode()
	{
		final int PRIME = 59;
		int result = 1;
		final Object $groupcode = this.getGroupcode();

		result = result * PRIME + ($groupcode == null ? 43 : $groupcode.hashCode());

		final Object $parentGroupCode = this.getParentGroupCode();

		result = result * PRIME + ($parentGroupCode == null ? 43 : $parentGroupCode.hashCode());

		final Object $groupName = this.getGroupName();

		result = result * PRIME + ($groupName == null ? 43 : $groupName.hashCode());

		return result;
	}
}
