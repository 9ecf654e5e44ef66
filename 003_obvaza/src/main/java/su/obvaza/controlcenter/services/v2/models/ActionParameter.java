/*
 * Holds one named parameter: an optional integer id returned as its identifier, and a
 * parameterOrder that must not be negative. It also has a parameterName of at most 255 chars, a
 * parameterValue string with no length limit, and a cmActionCode integer. No field is marked
 * required, so an object with every field null passes validation. Fields are set by chainable
 * methods or by plain setters that assign the same fields. equals and hashCode use all five
 * fields.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.Min;
import javax.validation.constraints.Size;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

public class ActionParameter implements ObjectWithId {
    /**
     * Optional; getIdentifier returns it, so a parameter created without id(...) has a null
     * identifier.
     */
    @Schema
    @ApiModelProperty("")
    private Integer id = null;
    @Schema
    @Min(0L)
    @ApiModelProperty("")
    private Integer parameterOrder = null;
    /**
     * A 256-char name fails validation, while 255 chars, the empty string and null pass.
     */
    @Schema
    @Size(
            max = 255
    )
    @ApiModelProperty("")
    private String parameterName = null;
    @Schema
    @ApiModelProperty("")
    private String parameterValue = null;
    @Schema
    @ApiModelProperty("")
    private Integer cmActionCode = null;
    /**
     * Empty immutable set, static, so every instance shares it.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    public ActionParameter id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * Returns id as Object, or null when it was never set.
     */
    public Object getIdentifier() {
        return this.id == null ? null : this.id;
    }

    public ActionParameter parameterOrder(Integer parameterOrder) {
        this.parameterOrder = parameterOrder;
        return this;
    }

    public ActionParameter parameterName(String parameterName) {
        this.parameterName = parameterName;
        return this;
    }

    public ActionParameter parameterValue(String parameterValue) {
        this.parameterValue = parameterValue;
        return this;
    }

    public ActionParameter cmActionCode(Integer cmActionCode) {
        this.cmActionCode = cmActionCode;
        return this;
    }

    public Integer getId() {
        return this.id;
    }

    public Integer getParameterOrder() {
        return this.parameterOrder;
    }

    public String getParameterName() {
        return this.parameterName;
    }

    public String getParameterValue() {
        return this.parameterValue;
    }

    public Integer getCmActionCode() {
        return this.cmActionCode;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public void setParameterOrder(final Integer parameterOrder) {
        this.parameterOrder = parameterOrder;
    }

    public void setParameterName(final String parameterName) {
        this.parameterName = parameterName;
    }

    public void setParameterValue(final String parameterValue) {
        this.parameterValue = parameterValue;
    }

    public void setCmActionCode(final Integer cmActionCode) {
        this.cmActionCode = cmActionCode;
    }

    /**
     * Prints all five fields, with parameterValue in full and no truncation.
     */
    public String toString() {
        return "ActionParameter(id=" + this.getId() + ", parameterOrder=" + this.getParameterOrder() + ", parameterName=" + this.getParameterName() + ", parameterValue=" + this.getParameterValue() + ", cmActionCode=" + this.getCmActionCode() + ")";
    }

    /**
     * Five null-safe comparisons in declaration order. Two parameters with the same id but
     * different parameterValue are not equal, because id alone does not decide equality.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ActionParameter)) {
            return false;
        } else {
            ActionParameter other = (ActionParameter) o;
            // Lets a subclass that overrides canEqual refuse equality in both directions, not just
            // one.
            if (!other.canEqual(this)) {
                return false;
            } else {
                idCheck:
                {
                    Object this$id = this.getId();
                    Object other$id = other.getId();
                    if (this$id == null) {
                        if (other$id == null) {
                            break idCheck;
                        }
                    } else if (this$id.equals(other$id)) {
                        break idCheck;
                    }

                    return false;
                }

                Object this$parameterOrder = this.getParameterOrder();
                Object other$parameterOrder = other.getParameterOrder();
                if (this$parameterOrder == null) {
                    if (other$parameterOrder != null) {
                        return false;
                    }
                } else if (!this$parameterOrder.equals(other$parameterOrder)) {
                    return false;
                }

                parameterNameCheck:
                {
                    Object this$parameterName = this.getParameterName();
                    Object other$parameterName = other.getParameterName();
                    if (this$parameterName == null) {
                        if (other$parameterName == null) {
                            break parameterNameCheck;
                        }
                    } else if (this$parameterName.equals(other$parameterName)) {
                        break parameterNameCheck;
                    }

                    return false;
                }

                Object this$parameterValue = this.getParameterValue();
                Object other$parameterValue = other.getParameterValue();
                if (this$parameterValue == null) {
                    if (other$parameterValue != null) {
                        return false;
                    }
                } else if (!this$parameterValue.equals(other$parameterValue)) {
                    return false;
                }

                Object this$cmActionCode = this.getCmActionCode();
                Object other$cmActionCode = other.getCmActionCode();
                if (this$cmActionCode == null) {
                    if (other$cmActionCode != null) {
                        return false;
                    }
                } else if (!this$cmActionCode.equals(other$cmActionCode)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ActionParameter;
    }

    /**
     * Folds fields in the same order as equals. Example with id 3 and the rest null: 1*59+3 = 62,
     * then 62*59+43 = 3701, then 3701*59+43 = 218402, and so on for the last two fields.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $parameterOrder = this.getParameterOrder();
        result = result * PRIME + ($parameterOrder == null ? 43 : $parameterOrder.hashCode());
        Object $parameterName = this.getParameterName();
        result = result * PRIME + ($parameterName == null ? 43 : $parameterName.hashCode());
        Object $parameterValue = this.getParameterValue();
        result = result * PRIME + ($parameterValue == null ? 43 : $parameterValue.hashCode());
        Object $cmActionCode = this.getCmActionCode();
        result = result * PRIME + ($cmActionCode == null ? 43 : $cmActionCode.hashCode());
        return result;
    }
}
