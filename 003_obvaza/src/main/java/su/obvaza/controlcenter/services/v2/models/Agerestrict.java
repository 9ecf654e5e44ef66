/*
 * Pairs an alcoholpercent value, kept as a decimal string, with an integer age; both are required.
 * The string also serves as the identifier and is the one name in listUniqueFields. Equality,
 * hashing and identifiers all use the raw string, so "15" and "15.00" are different keys and
 * unequal objects.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

public class Agerestrict implements ObjectWithId {
    @Schema(required = true)
    @NotNull
    @Pattern(
            regexp = "^(\\d{1,3}(\\.\\d{2})?)$",
            message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_3_2}"
    )
    @ApiModelProperty("Процент алкоголя")
    private String alcoholpercent = null;
    /**
     * Required, with no range declared, so 0 or negative ages pass validation.
     */
    @Schema(required = true)
    @NotNull
    @ApiModelProperty("Возраст покупателя")
    private Integer age = null;
    public static final Set<String> listUniqueFields = ImmutableSet.of("alcoholpercent");

    public Agerestrict alcoholpercent(String alcoholpercent) {
        this.alcoholpercent = alcoholpercent;
        return this;
    }

    /**
     * Returns the string as stored, with no numeric normalisation, so "5" and "5.00" give
     * different identifiers.
     */
    public Object getIdentifier() {
        return this.alcoholpercent == null ? null : this.alcoholpercent;
    }

    public Agerestrict age(Integer age) {
        this.age = age;
        return this;
    }

    public String getAlcoholpercent() {
        return this.alcoholpercent;
    }

    public Integer getAge() {
        return this.age;
    }

    public void setAlcoholpercent(final String alcoholpercent) {
        this.alcoholpercent = alcoholpercent;
    }

    public void setAge(final Integer age) {
        this.age = age;
    }

    public String toString() {
        return "Agerestrict(alcoholpercent=" + this.getAlcoholpercent() + ", age=" + this.getAge() + ")";
    }

    /**
     * Compares alcoholpercent first, then age, both null-safe; two nulls count as equal.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof Agerestrict)) {
            return false;
        } else {
            Agerestrict other = (Agerestrict) o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                alcoholpercentCheck:
                {
                    Object this$alcoholpercent = this.getAlcoholpercent();
                    Object other$alcoholpercent = other.getAlcoholpercent();
                    if (this$alcoholpercent == null) {
                        if (other$alcoholpercent == null) {
                            break alcoholpercentCheck;
                        }
                    } else if (this$alcoholpercent.equals(other$alcoholpercent)) {
                        break alcoholpercentCheck;
                    }

                    return false;
                }

                Object this$age = this.getAge();
                Object other$age = other.getAge();
                if (this$age == null) {
                    if (other$age != null) {
                        return false;
                    }
                } else if (!this$age.equals(other$age)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(final Object other) {
        return other instanceof Agerestrict;
    }

    /**
     * Example with alcoholpercent "15" and age 18. The string hash is 49*31+53 = 1572, so the
     * result is 1*59+1572 = 1631, then 1631*59+18 = 96247.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $alcoholpercent = this.getAlcoholpercent();
        result = result * PRIME + ($alcoholpercent == null ? 43 : $alcoholpercent.hashCode());
        Object $age = this.getAge();
        result = result * PRIME + ($age == null ? 43 : $age.hashCode());
        return result;
    }
}
