/*
 * Describes an endpoint as a tree node with exchange flags, tags, categories and the state of its
 * last dictionary upload. Equality and hashing include the inherited node fields as well as these.
 * Fluent setters replace whole values, while the add-item methods append one element, creating a
 * list first when none is held.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class Endpoint extends TreeObject {
    /**
     * Exchange starts enabled for a new instance, unlike the other fields here, which start null.
     */
    @Schema
    @io.swagger.annotations.ApiModelProperty("")

    private Boolean exchangeOn = true;
    @Schema
    @io.swagger.annotations.ApiModelProperty("")

    private Boolean seasonOn = null;
    @Schema

    @Valid

    @io.swagger.annotations.ApiModelProperty("")

    private List<Tag> tags = null;
    @Schema

    @Valid

    @io.swagger.annotations.ApiModelProperty("")

    private ExchangeStatus dictLastUploadStatus = null;
    @Schema

    @Valid

    @io.swagger.annotations.ApiModelProperty("")

    private FinalExchangeStatus dictLastUploadFinalStatus = null;
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")

    @Valid

    @io.swagger.annotations.ApiModelProperty("")

    private OffsetDateTime dictLastUploadDate = null;
    @Schema
    @io.swagger.annotations.ApiModelProperty("")

    private Integer countMessagesInQueue = null;
    @Schema

    @Valid

    @io.swagger.annotations.ApiModelProperty("")

    private List<Category> categories = null;

    /**
     * Empty and unmodifiable: no field of this class is listed as unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    public Endpoint exchangeOn(Boolean exchangeOn) {
        this.exchangeOn = exchangeOn;
        return this;
    }

    public Endpoint seasonOn(Boolean seasonOn) {
        this.seasonOn = seasonOn;
        return this;
    }

    /**
     * Stores the given list itself, so later addTagsItem calls append into the caller's list.
     */
    public Endpoint tags(List<Tag> tags) {
        this.tags = tags;
        return this;
    }

    /**
     * A null list is replaced by a new mutable ArrayList before the add, so the first call on a
     * fresh instance leaves a one-element list.
     */
    public Endpoint addTagsItem(Tag tagsItem) {
        if (this.tags == null) {
            this.tags = Lists.newArrayList();
        }
        this.tags.add(tagsItem);
        return this;
    }

    public Endpoint categories(List<Category> categories) {
        this.categories = categories;
        return this;
    }

    public Endpoint addCategoriesItem(Category categoriesItem) {
        if (this.categories == null) {
            this.categories = Lists.newArrayList();
        }
        this.categories.add(categoriesItem);
        return this;
    }

}
