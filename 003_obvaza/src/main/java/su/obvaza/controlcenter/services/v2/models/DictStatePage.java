/*
 * Bundles a list of DictState records with four nullable integer indexes that share one
 * description, internal pagination. It forms one page of a response in which the indexes travel
 * next to the records. Values are set through chainable fluent methods or conventional setters,
 * and the list can be grown one item at a time. Because DictGenerate extends DictState, the list
 * may mix both types. Equality compares the four indexes and the list by value.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

public class DictStatePage {
    /**
     * The four index fields are plain nullable Integers. Nothing here checks their range or keeps
     * them consistent with each other or with the size of dictStates.
     */
    @Schema
    @ApiModelProperty(value = "Индекс для внутренней пагинации")
    private Integer indexBackOffice = null;

    @Schema
    @ApiModelProperty(value = "Индекс для внутренней пагинации")
    private Integer indexCSLoad = null;

    @Schema
    @ApiModelProperty(value = "Индекс для внутренней пагинации")
    private Integer indexGenerate = null;

    @Schema
    @ApiModelProperty(value = "Индекс для внутренней пагинации")
    private Integer indexCashLoad = null;

    @Schema
    @ApiModelProperty(value = "Статусы справочников")
    @Valid
    private List<DictState> dictStates = null;


    public final static Set<String> listUniqueFields = ImmutableSet.of();

    public DictStatePage indexBackOffice(Integer indexBackOffice){
        this.indexBackOffice = indexBackOffice;
        return this;
    }

    public DictStatePage indexCSLoad(Integer indexCSLoad){
        this.indexCSLoad = indexCSLoad;
        return this;
    }

    public DictStatePage indexGenerate(Integer indexGenerate){
        this.indexGenerate = indexGenerate;
        return this;
    }

    public DictStatePage indexCashLoad(Integer indexCashLoad){
        this.indexCashLoad = indexCashLoad;
        return this;
    }

    public DictStatePage dictStates(List<DictState> dictStates){
        this.dictStates = dictStates;
        return this;
    }

    /**
     * Creates a mutable ArrayList on the first call. Items are appended in call order, which
     * matters because list equality is order-sensitive.
     */
    public DictStatePage addDictStatesItem(DictState dictStatesItem) {
        if (this.dictStates == null) {
            this.dictStates = Lists.newArrayList();
        }
        this.dictStates.add(dictStatesItem);
        return this;
    }

    public Integer getIndexBackOffice() {
        return indexBackOffice;
    }

    public Integer getIndexCSLoad() {
        return indexCSLoad;
    }

    public Integer getIndexGenerate() {
        return indexGenerate;
    }

    public Integer getIndexCashLoad() {
        return indexCashLoad;
    }

    public List<DictState> getDictStates() {
        return dictStates;
    }

    public void setIndexBackOffice(final Integer indexBackOffice) {
        this.indexBackOffice = indexBackOffice;
    }

    public void setIndexCSLoad(final Integer indexCSLoad) {
        this.indexCSLoad = indexCSLoad;
    }

    public void setIndexGenerate(final Integer indexGenerate) {
        this.indexGenerate = indexGenerate;
    }

    public void setIndexCashLoad(final Integer indexCashLoad) {
        this.indexCashLoad = indexCashLoad;
    }

    public void setDictStates(final List<DictState> dictStates) {
        this.dictStates = dictStates;
    }

    @Override
    public String toString() {
        return "DictStatePage(indexBackOffice=" + this.getIndexBackOffice() + ", indexCSLoad=" + this.getIndexCSLoad() + ", indexGenerate=" + this.getIndexGenerate() + ", indexCashLoad=" + this.getIndexCashLoad() + ", dictStates=" + this.getDictStates() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DictStatePage)) return false;
        final DictStatePage other = (DictStatePage) o;
        // Keeps equality symmetric should a subclass of DictStatePage narrow canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$indexBackOffice = this.getIndexBackOffice();
        final Object other$indexBackOffice = other.getIndexBackOffice();
        if (this$indexBackOffice == null ? other$indexBackOffice != null : !this$indexBackOffice.equals(other$indexBackOffice))
            return false;
        final Object this$indexCSLoad = this.getIndexCSLoad();
        final Object other$indexCSLoad = other.getIndexCSLoad();
        if (this$indexCSLoad == null ? other$indexCSLoad != null : !this$indexCSLoad.equals(other$indexCSLoad))
            return false;
        final Object this$indexGenerate = this.getIndexGenerate();
        final Object other$indexGenerate = other.getIndexGenerate();
        if (this$indexGenerate == null ? other$indexGenerate != null : !this$indexGenerate.equals(other$indexGenerate))
            return false;
        final Object this$indexCashLoad = this.getIndexCashLoad();
        final Object other$indexCashLoad = other.getIndexCashLoad();
        if (this$indexCashLoad == null ? other$indexCashLoad != null : !this$indexCashLoad.equals(other$indexCashLoad))
            return false;
        final Object this$dictStates = this.getDictStates();
        final Object other$dictStates = other.getDictStates();
        // Compares the lists element by element with each record's own equals. A DictGenerate and
        // a DictState with identical shared fields are therefore unequal, and the pages containing
        // them differ.
        if (this$dictStates == null ? other$dictStates != null : !this$dictStates.equals(other$dictStates))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof DictStatePage;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Starts at 1 and folds in each field as result * 59 plus its hash, or plus 43 for null.
        // With every field null the steps are 102, 6061, 357642, 21100921 and finally 1244954382.
        int result = 1;
        final Object $indexBackOffice = this.getIndexBackOffice();
        result = result * PRIME + ($indexBackOffice == null ? 43 : $indexBackOffice.hashCode());
        final Object $indexCSLoad = this.getIndexCSLoad();
        result = result * PRIME + ($indexCSLoad == null ? 43 : $indexCSLoad.hashCode());
        final Object $indexGenerate = this.getIndexGenerate();
        result = result * PRIME + ($indexGenerate == null ? 43 : $indexGenerate.hashCode());
        final Object $indexCashLoad = this.getIndexCashLoad();
        result = result * PRIME + ($indexCashLoad == null ? 43 : $indexCashLoad.hashCode());
        final Object $dictStates = this.getDictStates();
        result = result * PRIME + ($dictStates == null ? 43 : $dictStates.hashCode());
        return result;
    }
}
