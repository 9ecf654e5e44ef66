/*
 * Holds a generation entry that adds three nullable properties to the nine inherited from
 * DictState: a string, a Boolean flag and a list of string codes. Callers fill it through fluent
 * methods that return this, or through plain setters, and read it through getters. Jackson and
 * Swagger see it as a schema model through the annotations. Equality and hashing first delegate to
 * DictState and then compare the three extra fields, so both levels must agree for two instances
 * to be equal.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

/**
 * Instances are equal only to other DictGenerate instances, never to a plain DictState, even when
 * all the shared fields match.
 */
public class DictGenerate extends DictState {
    @Schema
    @ApiModelProperty(value = "Задача на выгрузку")
    private String unloadElement = null;

    @Schema
    @ApiModelProperty(value = "Полная / не полная генерация")
    private Boolean full = null;

    @Schema
    @ApiModelProperty(value = "Коды касс")
    private List<String> cashCodes = null;

    /**
     * Static, so this field hides DictState.listUniqueFields rather than overriding it, and the
     * one read depends on the static type used. Both sets are empty and immutable.
     */
    public final static Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * The fluent methods here return DictGenerate, but the inherited ones return DictState. A
     * chain must call these first, for example new DictGenerate().full(true).id("x"); putting
     * id(...) first leaves a DictState on which full(...) does not compile.
     */
    public DictGenerate unloadElement(String unloadElement){
        this.unloadElement = unloadElement;
        return this;
    }

    public DictGenerate full(Boolean full){
        this.full = full;
        return this;
    }

    public DictGenerate cashCodes(List<String> cashCodes){
        this.cashCodes = cashCodes;
        return this;
    }

    /**
     * Creates a mutable ArrayList only when the list is still null. If a caller supplied an
     * unmodifiable list through cashCodes(...) or setCashCodes, the add here throws
     * UnsupportedOperationException.
     */
    public DictGenerate addCashCodesItem(String cashCodesItem) {
        if (this.cashCodes == null) {
            this.cashCodes = Lists.newArrayList();
        }
        this.cashCodes.add(cashCodesItem);
        return this;
    }

    public String getUnloadElement() {
        return unloadElement;
    }

    public Boolean getFull() {
        return full;
    }

    public List<String> getCashCodes() {
        return cashCodes;
    }

    public void setUnloadElement(final String unloadElement) {
        this.unloadElement = unloadElement;
    }

    public void setFull(final Boolean full) {
        this.full = full;
    }

    public void setCashCodes(final List<String> cashCodes) {
        this.cashCodes = cashCodes;
    }

    @Override
    public String toString() {
        // Prints only the three fields declared here. Inherited values such as id or status don't
        // appear unless super.toString() is called separately.
        return "DictGenerate(unloadElement=" + this.getUnloadElement() + ", full=" + this.getFull() + ", cashCodes=" + this.getCashCodes() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DictGenerate)) return false;
        final DictGenerate other = (DictGenerate) o;
        // Lets a subclass of DictGenerate that overrides canEqual refuse equality, which keeps
        // a.equals(b) and b.equals(a) consistent.
        if (!other.canEqual(this)) return false;
        // Compares the nine inherited fields through DictState.equals. There, other.canEqual(this)
        // runs on a DictGenerate and succeeds, so only the field values decide.
        if (!super.equals(o)) return false;
        final Object this$unloadElement = this.getUnloadElement();
        final Object other$unloadElement = other.getUnloadElement();
        if (this$unloadElement == null ? other$unloadElement != null : !this$unloadElement.equals(other$unloadElement))
            return false;
        final Object this$full = this.getFull();
        final Object other$full = other.getFull();
        if (this$full == null ? other$full != null : !this$full.equals(other$full)) return false;
        final Object this$cashCodes = this.getCashCodes();
        final Object other$cashCodes = other.getCashCodes();
        if (this$cashCodes == null ? other$cashCodes != null : !this$cashCodes.equals(other$cashCodes)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof DictGenerate;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Seeds the result with the parent hash, so the inherited fields shape the final value
        // just as they take part in equals.
        int result = super.hashCode();
        final Object $unloadElement = this.getUnloadElement();
        result = result * PRIME + ($unloadElement == null ? 43 : $unloadElement.hashCode());
        final Object $full = this.getFull();
        result = result * PRIME + ($full == null ? 43 : $full.hashCode());
        final Object $cashCodes = this.getCashCodes();
        result = result * PRIME + ($cashCodes == null ? 43 : $cashCodes.hashCode());
        return result;
    }
}
