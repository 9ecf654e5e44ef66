/*
 * Models a date filter for queries: optional lower and upper OffsetDateTime bounds plus two
 * Boolean flags, exclude and excludeEmpty. The only constructor sets the inherited object type to
 * DATE, matching the schema note that this filter must carry that type. Fields are then filled
 * through chained builders or setters. equals and hashCode check the BaseFilter state first and
 * then the four local fields null-safely.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

@Schema(description = "Фильтр для дат, поле objectType обязательно должно принимать значение 'DATE'")
public class DateFilter extends BaseFilter {

    /**
     * Either bound may be left null, and the values are stored as given, with no comparison
     * between from and to in this class. The pattern writes milliseconds and an offset without a
     * colon, such as +0300.
     */
    @Schema @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ") @Valid @ApiModelProperty("")
    private OffsetDateTime from = null;

    @Schema @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ") @Valid @ApiModelProperty("")
    private OffsetDateTime to = null;

    @Schema @ApiModelProperty("")
    private Boolean exclude = null;

    @Schema @ApiModelProperty("")
    private Boolean excludeEmpty = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Setting the type here means every instance, whether built with new DateFilter() or by a
     * deserializer calling this no-argument constructor, starts as DATE before any field is
     * filled.
     */
    public DateFilter() {
        setObjectType(FilterObjectType.DATE);
    }

    //<editor-fold defaultstate="collapsed" desc="builders">
    public DateFilter from(OffsetDateTime from) {
        this.from = from;
        return this;
    }

    public DateFilter to(OffsetDateTime to) {
        this.to = to;
        return this;
    }

    public DateFilter exclude(Boolean exclude) {
        this.exclude = exclude;
        return this;
    }

    public DateFilter excludeEmpty(Boolean excludeEmpty) {
        this.excludeEmpty = excludeEmpty;
        return this;
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="getters/setters">
    public OffsetDateTime getFrom() {
        return from;
    }


    public OffsetDateTime getTo() {
        return to;
    }


    public Boolean getExclude() {
        return exclude;
    }


    public Boolean getExcludeEmpty() {
        return excludeEmpty;
    }

    public void setFrom(final OffsetDateTime from) {
        this.from = from;
    }

    public void setTo(final OffsetDateTime to) {
        this.to = to;
    }

    public void setExclude(final Boolean exclude) {
        this.exclude = exclude;
    }

    public void setExcludeEmpty(final Boolean excludeEmpty) {
        this.excludeEmpty = excludeEmpty;
    }
    //</editor-fold>

    @Override
    public String toString() {
        return "DateFilter(" +
                "from=" + getFrom() + ", " +
                "to=" + getTo() + ", " +
                "exclude=" + getExclude() + ", " +
                "excludeEmpty=" + getExcludeEmpty() + ')';
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DateFilter)) return false;
        final DateFilter other = (DateFilter)o;
        // The canEqual check on the other object keeps equality symmetric when subclasses narrow
        // it.
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        final Object this$from = this.getFrom();
        final Object other$from = other.getFrom();
        // OffsetDateTime.equals compares local time and offset. Bounds of 12:00+03:00 and 09:00Z
        // cover the same instant yet make two filters unequal, and their hashes differ too.
        if (this$from == null ? other$from != null : !this$from.equals(other$from)) return false;
        final Object this$to = this.getTo();
        final Object other$to = other.getTo();
        if (this$to == null ? other$to != null : !this$to.equals(other$to)) return false;
        final Object this$exclude = this.getExclude();
        final Object other$exclude = other.getExclude();
        // Boolean.equals treats null and FALSE as different, so an unset flag and an explicit
        // false give unequal filters.
        if (this$exclude == null ? other$exclude != null : !this$exclude.equals(other$exclude)) return false;
        final Object this$excludeEmpty = this.getExcludeEmpty();
        final Object other$excludeEmpty = other.getExcludeEmpty();
        if (this$excludeEmpty == null ? other$excludeEmpty != null : !this$excludeEmpty.equals(other$excludeEmpty)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof DateFilter;
    }

    @Override
    public int hashCode() {
        // Uses the same 59/43 folding as the other models. With superclass hash s and all four
        // fields null, the result is s*12117361 + 8983560.
        final int PRIME = 59;
        int result = super.hashCode();
        final Object $from = this.getFrom();
        result = result * PRIME + ($from == null ? 43 : $from.hashCode());
        final Object $to = this.getTo();
        result = result * PRIME + ($to == null ? 43 : $to.hashCode());
        final Object $exclude = this.getExclude();
        result = result * PRIME + ($exclude == null ? 43 : $exclude.hashCode());
        final Object $excludeEmpty = this.getExcludeEmpty();
        result = result * PRIME + ($excludeEmpty == null ? 43 : $excludeEmpty.hashCode());
        return result;
    }
}
