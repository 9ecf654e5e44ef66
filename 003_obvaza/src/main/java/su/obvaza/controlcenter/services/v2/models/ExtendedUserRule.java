/*
 * An access rule for a page, holding its action and the rules of its child pages, so rules form a
 * tree of the same type.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;

import lombok.Data;

/**
 * Расширенное правило доступа к странице: страница, действие и правила дочерних страниц
 */
@Data
public class ExtendedUserRule {
    @Schema
    @ApiModelProperty(value = "Страница")
    private ViewUrls url = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Действие")
    private ExtendedAction action = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Правила дочерних страниц")
    private List<ExtendedUserRule> childRules = null;

    /**
     * Creates the child list on first use, so a rule built without children keeps childRules null
     * until an item is added. Duplicate and null items are appended as given.
     */
    public ExtendedUserRule addChildRulesItem(ExtendedUserRule childRulesItem) {
        if (this.childRules == null) {
            this.childRules = Lists.newArrayList();
        }
        this.childRules.add(childRulesItem);
        return this;
    }
}
