/*
 * Describes one time-based restriction as a mutable bean: an integer id, an alcohol percentage
 * held as text, a start and end date, a start and end day number, a start and end time of day as
 * text, and a list of CatalogRestrict entries. Values come in through chaining methods that return
 * this or through void setters, and go out through getters; each of these only assigns or reads a
 * field. The validation annotations on the fields take effect only when a Bean Validation
 * validator checks the object. getIdentifier exposes the id alone, while equals and hashCode use
 * all nine fields.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Временные ограничения
 */
public class TimeRestrict implements ObjectWithId
{
	/** идентификатор ограничения */
	@Schema(required = true)
	@NotNull
	@ApiModelProperty(value = "")
	private Integer timeRestrictId = null;

	/** процент алкоголя */
	@Schema
	@Pattern(regexp = "^(\\d{1,3}(\\.\\d{2})?)$",
			 message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_3_2}")
	@Size(max = 6)
	@ApiModelProperty(value = "Процент алкоголя")
	private String alcoholPercent = null;

	/** Дата начала действия ограничения */
	@Schema
	@JsonFormat(pattern = "yyyy-MM-dd")
	@Valid
	@ApiModelProperty(value = "Дата начала действия ограничения")
	private LocalDate dateBeg = null;

	/** Дата окончания действия ограничения */
	@Schema
	@JsonFormat(pattern = "yyyy-MM-dd")
	@Valid
	@ApiModelProperty(value = "Дата окончания действия ограничения")
	private LocalDate dateEnd = null;

	/** День начала действия ограничения */
	@Schema
	@ApiModelProperty(value = "День начала действия ограничения")
	private Integer daysBeg = null;

	/** День окончания действия ограничения */
	@Schema
	@ApiModelProperty(value = "День окончания действия ограничения")
	private Integer daysEnd = null;

	/** Время начала действия ограничения */
	@Schema
	@Pattern(regexp = "^(\\d{2}:\\d{2}:\\d{2})$",
			 message = "{javax.validation.constraints.Pattern.message.controlcenter.fullTime}")
	@ApiModelProperty(value = "Время начала действия ограничения")
	private String timeBeg = null;

	/** Время окончания действия ограничения */
	@Schema
	@Pattern(regexp = "^(\\d{2}:\\d{2}:\\d{2})$",
			 message = "{javax.validation.constraints.Pattern.message.controlcenter.fullTime}")
	@ApiModelProperty(value = "Время окончания действия ограничения")
	private String timeEnd = null;

	/** Список ограничений для конкретных каталогов и отделов */
	@Schema
	@Valid
	@ApiModelProperty(value = "Список ограничений для конкретных каталогов и отделов")
	private List<CatalogRestrict> catalogRestricts = null;


	/**
	 * Chaining setter: assigns and returns this, so calls can be strung together, as in new
	 * TimeRestrict().timeRestrictId(5).alcoholPercent("12.50"); no check runs here, so a null id
	 * is accepted until validation.
	 */
	public TimeRestrict timeRestrictId(Integer timeRestrictId)
	{
		this.timeRestrictId = timeRestrictId;

		return this;
	}

	/**
	 * Public constant naming the single field listed as unique for this model; the Guava set is
	 * immutable, so adding to it throws.
	 */
	public final static Set<String> listUniqueFields = ImmutableSet.of("timeRestrictId");

	/**
	 * Returns the boxed id as the object's identifier, or null while the id is unset, so a
	 * TimeRestrict built without timeRestrictId has no identifier.
	 */
	@Override
	public Object getIdentifier()
	{
		if(timeRestrictId == null)
			return null;

		return timeRestrictId;
	}
	
	/**
	 * The stored text is checked only by validation: the pattern allows one to three digits with
	 * an optional dot and exactly two decimals, so "40", "7.05" and "100.00" pass while "12.5" and
	 * "1000" fail, and the size limit of 6 fits the longest form "100.00".
	 */
	public TimeRestrict alcoholPercent(String alcoholPercent)
	{
		this.alcoholPercent = alcoholPercent;

		return this;
	}

	/**
	 * Jackson writes and reads the date fields as a four-digit year, two-digit month and two-digit
	 * day joined by hyphens; nothing here checks that dateBeg comes before dateEnd.
	 */
	public TimeRestrict dateBeg(LocalDate dateBeg)
	{
		this.dateBeg = dateBeg;

		return this;
	}

	public TimeRestrict dateEnd(LocalDate dateEnd)
	{
		this.dateEnd = dateEnd;

		return this;
	}

	/**
	 * daysBeg and daysEnd carry no constraint annotations, so any Integer, null included, passes
	 * validation.
	 */
	public TimeRestrict daysBeg(Integer daysBeg)
	{
		this.daysBeg = daysBeg;

		return this;
	}

	public TimeRestrict daysEnd(Integer daysEnd)
	{
		this.daysEnd = daysEnd;

		return this;
	}

	/**
	 * Validation requires two digits, colon, two digits, colon, two digits, as in "08:30:00"; the
	 * pattern checks shape only, so "99:99:99" matches while "8:30:00" and "08:30" do not.
	 */
	public TimeRestrict timeBeg(String timeBeg)
	{
		this.timeBeg = timeBeg;

		return this;
	}

	public TimeRestrict timeEnd(String timeEnd)
	{
		this.timeEnd = timeEnd;

		return this;
	}

	public TimeRestrict catalogRestricts(List<CatalogRestrict> catalogRestricts)
	{
		this.catalogRestricts = catalogRestricts;

		return this;
	}

	/**
	 * Creates a mutable ArrayList on first use when the list is null, then appends; a list
	 * supplied earlier through catalogRestricts or setCatalogRestricts is appended to directly, so
	 * an unmodifiable list there makes add throw UnsupportedOperationException.
	 */
	public TimeRestrict addCatalogRestrictsItem(CatalogRestrict catalogRestrictsItem)
	{
		if (this.catalogRestricts == null)
			this.catalogRestricts = Lists.newArrayList();

		this.catalogRestricts.add(catalogRestrictsItem);

		return this;
	}

	public Integer getTimeRestrictId()
	{
		return timeRestrictId;
	}

	public String getAlcoholPercent()
	{
		return alcoholPercent;
	}

	public LocalDate getDateBeg()
	{
		return dateBeg;
	}

	public LocalDate getDateEnd()
	{
		return dateEnd;
	}

	public Integer getDaysBeg()
	{
		return daysBeg;
	}

	public Integer getDaysEnd()
	{
		return daysEnd;
	}

	public String getTimeBeg()
	{
		return timeBeg;
	}

	public String getTimeEnd()
	{
		return timeEnd;
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this object's equals and
	 * hashCode results.
	 */
	public List<CatalogRestrict> getCatalogRestricts()
	{
		return catalogRestricts;
	}

	/**
	 * Plain void setters mirror the chaining methods for JavaBean-style binding; they assign
	 * without checking.
	 */
	public void setTimeRestrictId(final Integer timeRestrictId)
	{
		this.timeRestrictId = timeRestrictId;
	}

	public void setAlcoholPercent(final String alcoholPercent)
	{
		this.alcoholPercent = alcoholPercent;
	}

	public void setDateBeg(final LocalDate dateBeg)
	{
		this.dateBeg = dateBeg;
	}

	public void setDateEnd(final LocalDate dateEnd)
	{
		this.dateEnd = dateEnd;
	}

	public void setDaysBeg(final Integer daysBeg)
	{
		this.daysBeg = daysBeg;
	}

	public void setDaysEnd(final Integer daysEnd)
	{
		this.daysEnd = daysEnd;
	}

	public void setTimeBeg(final String timeBeg)
	{
		this.timeBeg = timeBeg;
	}

	public void setTimeEnd(final String timeEnd)
	{
		this.timeEnd = timeEnd;
	}

	/**
	 * Keeps the caller's list by reference, without copying.
	 */
	public void setCatalogRestricts(final List<CatalogRestrict> catalogRestricts)
	{
		this.catalogRestricts = catalogRestricts;
	}

	/**
	 * Prints all fields in declaration order; the nested list prints through its own toString and
	 * a null field prints as "null".
	 */
	public String toString()
	{
		return "TimeRestrict(timeRestrictId=" + this.getTimeRestrictId() + ", alcoholPercent=" +
			   this.getAlcoholPercent() + ", dateBeg=" + this.getDateBeg() + ", dateEnd=" + this.getDateEnd() +
			   ", daysBeg=" + this.getDaysBeg() + ", daysEnd=" + this.getDaysEnd() + ", timeBeg=" +
			   this.getTimeBeg() + ", timeEnd=" + this.getTimeEnd() + ", catalogRestricts=" +
			   this.getCatalogRestricts() + ")";
	}

	/**
	 * Compares every field with null-safe equality in declaration order and stops at the first
	 * difference, so equality depends on all values, not only on timeRestrictId.
	 */
	public boolean equals(final Object o)
	{
		if(o == this) return true;

		if(!(o instanceof TimeRestrict)) return false;

		final TimeRestrict other = (TimeRestrict) o;

		// Asks the other object whether it accepts this one, so a subclass that narrows canEqual
		// is not equal to a plain TimeRestrict in either direction.
		if(!other.canEqual((Object) this)) return false;

		final Object this$timeRestrictId = this.getTimeRestrictId();
		final Object other$timeRestrictId = other.getTimeRestrictId();

		if(this$timeRestrictId == null ? other$timeRestrictId != null : !this$timeRestrictId.equals(other$timeRestrictId))
			return false;

		final Object this$alcoholPercent = this.getAlcoholPercent();
		final Object other$alcoholPercent = other.getAlcoholPercent();

		if(this$alcoholPercent == null ? other$alcoholPercent != null
									   : !this$alcoholPercent.equals(other$alcoholPercent)) return false;

		final Object this$dateBeg = this.getDateBeg();
		final Object other$dateBeg = other.getDateBeg();

		if(this$dateBeg == null ? other$dateBeg != null : !this$dateBeg.equals(other$dateBeg)) return false;

		final Object this$dateEnd = this.getDateEnd();
		final Object other$dateEnd = other.getDateEnd();

		if(this$dateEnd == null ? other$dateEnd != null : !this$dateEnd.equals(other$dateEnd)) return false;

		final Object this$daysBeg = this.getDaysBeg();
		final Object other$daysBeg = other.getDaysBeg();

		if(this$daysBeg == null ? other$daysBeg != null : !this$daysBeg.equals(other$daysBeg)) return false;

		final Object this$daysEnd = this.getDaysEnd();
		final Object other$daysEnd = other.getDaysEnd();

		if(this$daysEnd == null ? other$daysEnd != null : !this$daysEnd.equals(other$daysEnd)) return false;

		final Object this$timeBeg = this.getTimeBeg();
		final Object other$timeBeg = other.getTimeBeg();

		if(this$timeBeg == null ? other$timeBeg != null : !this$timeBeg.equals(other$timeBeg)) return false;

		final Object this$timeEnd = this.getTimeEnd();
		final Object other$timeEnd = other.getTimeEnd();

		if(this$timeEnd == null ? other$timeEnd != null : !this$timeEnd.equals(other$timeEnd)) return false;

		// List equality goes element by element in order, so the same CatalogRestrict entries in a
		// different order make the objects unequal.
		final Object this$catalogRestricts = this.getCatalogRestricts();
		final Object other$catalogRestricts = other.getCatalogRestricts();

		if(this$catalogRestricts == null ? other$catalogRestricts != null
										 : !this$catalogRestricts.equals(other$catalogRestricts)) return false;

		return true;
	}

	protected boolean canEqual(final Object other)
	{
		return other instanceof TimeRestrict;
	}

	/**
	 * Folds each field's hash into result as result * 59 + hash, using 43 for null; the int
	 * multiply wraps on overflow, and field order matters, so swapping the timeBeg and timeEnd
	 * values can change the hash.
	 */
	public int hashCode()
	{
		final int PRIME = 59;
		int result = 1;
		final Object $timeRestrictId = this.getTimeRestrictId();

		// With a null id the first step gives 1 * 59 + 43 = 102; with id 5 it gives 1 * 59 + 5 =
		// 64, since an Integer hashes to its own value.
		result = result * PRIME + ($timeRestrictId == null ? 43 : $timeRestrictId.hashCode());

		final Object $alcoholPercent = this.getAlcoholPercent();

		result = result * PRIME + ($alcoholPercent == null ? 43 : $alcoholPercent.hashCode());

		final Object $dateBeg = this.getDateBeg();

		result = result * PRIME + ($dateBeg == null ? 43 : $dateBeg.hashCode());

		final Object $dateEnd = this.getDateEnd();

		result = result * PRIME + ($dateEnd == null ? 43 : $dateEnd.hashCode());

		final Object $daysBeg = this.getDaysBeg();

		result = result * PRIME + ($daysBeg == null ? 43 : $daysBeg.hashCode());

		final Object $daysEnd = this.getDaysEnd();

		result = result * PRIME + ($daysEnd == null ? 43 : $daysEnd.hashCode());

		final Object $timeBeg = this.getTimeBeg();

		result = result * PRIME + ($timeBeg == null ? 43 : $timeBeg.hashCode());

		final Object $timeEnd = this.getTimeEnd();

		result = result * PRIME + ($timeEnd == null ? 43 : $timeEnd.hashCode());

		final Object $catalogRestricts = this.getCatalogRestricts();

		result = result * PRIME + ($catalogRestricts == null ? 43 : $catalogRestricts.hashCode());

		return result;
	}
}
