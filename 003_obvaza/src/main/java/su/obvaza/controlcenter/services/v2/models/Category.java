/*
 * A TreeObject subtype whose constructor marks it as TreeObjectType.CATEGORY. It adds an optional
 * list of ExchangeType entries that are validated in cascade through @Valid. Equality takes in the
 * superclass fields as well as the list.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class Category extends TreeObject {
    @io.swagger.v3.oas.annotations.media.Schema
    @javax.validation.Valid
    @ApiModelProperty(value = "")
    private List<ExchangeType> dictExchangeTypes = null;

    /**
     * Only code is listed as unique for categories.
     */
    public final static Set<String> listUniqueFields = ImmutableSet.<String>builder().add("code").build();

    /**
     * Stamps the tree-object type at construction, so each new Category reports CATEGORY without
     * the caller setting it.
     */
    public Category() {
        super.setTreeObjectType(TreeObjectType.CATEGORY);
    }

    public Category dictExchangeTypes(List<ExchangeType> dictExchangeTypes) {
        this.dictExchangeTypes = dictExchangeTypes;
        return this;
    }

    /**
     * Creates the list on the first add, so a Category built without exchange types keeps null
     * rather than an empty list. Items are appended to whatever list was last assigned.
     */
    public Category addDictExchangeTypesItem(ExchangeType dictExchangeTypesItem) {
        if (dictExchangeTypes == null) {
            dictExchangeTypes = Lists.newArrayList();
        }
        dictExchangeTypes.add(dictExchangeTypesItem);
        return this;
    }

    /**
     * Get dictExchangeTypes
     * @return dictExchangeTypes
     **/
    public List<ExchangeType> getDictExchangeTypes() {
        return dictExchangeTypes;
    }

    public void setDictExchangeTypes(List<ExchangeType> dictExchangeTypes) {
        this.dictExchangeTypes = dictExchangeTypes;
    }

}
