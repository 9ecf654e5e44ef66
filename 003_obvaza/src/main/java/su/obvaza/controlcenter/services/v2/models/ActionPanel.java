/*
 * Holds one action panel as an API model: an integer code used as its identifier, a context, a
 * page, a grid size capped at 6 rows and 20 columns, and an optional list of ActionPanelItem
 * entries. Values are set either through the chainable methods, which return this, or through the
 * plain setters, which assign the same fields. addActionPanelItemsItem grows the list in place.
 * Bean validation reads the annotations and, through @Valid, also checks every item, so one
 * invalid item makes the whole panel invalid. equals and hashCode use all six fields, including
 * the item list.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.NotNull;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

public class ActionPanel implements ObjectWithId {
    /**
     * Required, and returned by getIdentifier, so it acts as the panel's key. It is also the only
     * name in listUniqueFields.
     */
    @Schema(required = true)
    @NotNull
    @ApiModelProperty("")
    private Integer code = null;
    @Schema(required = true)
    @NotNull
    @ApiModelProperty("")
    private Integer context = null;
    @Schema(required = true)
    @NotNull
    @ApiModelProperty("")
    private Integer page = null;
    @Schema(required = true)
    @NotNull
    @Max(6L)
    @ApiModelProperty("")
    private Integer rowCount = null;
    @Schema(required = true)
    @NotNull
    @Max(20L)
    @ApiModelProperty("")
    private Integer columnCount = null;
    @Schema
    @Valid
    @ApiModelProperty("Список объектов панели")
    private List<ActionPanelItem> actionPanelItems = null;
    /**
     * Static and immutable, so every instance shares it. It holds the single field name "code",
     * and nothing in this class reads it.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("code");

    public ActionPanel code(Integer code) {
        this.code = code;
        return this;
    }

    /**
     * Returns code unchanged, boxed as Object. The conditional yields null exactly when code is
     * null, so a panel built without code(...) has a null identifier.
     */
    public Object getIdentifier() {
        return this.code == null ? null : this.code;
    }

    public ActionPanel context(Integer context) {
        this.context = context;
        return this;
    }

    public ActionPanel page(Integer page) {
        this.page = page;
        return this;
    }

    public ActionPanel rowCount(Integer rowCount) {
        this.rowCount = rowCount;
        return this;
    }

    public ActionPanel columnCount(Integer columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    /**
     * Stores the caller's list reference without copying it. Later changes to that list, or to the
     * one returned by getActionPanelItems, show up in this panel.
     */
    public ActionPanel actionPanelItems(List<ActionPanelItem> actionPanelItems) {
        this.actionPanelItems = actionPanelItems;
        return this;
    }

    /**
     * Creates a mutable ArrayList on first use when the list is null. Otherwise the item is
     * appended to the list supplied earlier, which must support add or this call throws.
     */
    public ActionPanel addActionPanelItemsItem(ActionPanelItem actionPanelItemsItem) {
        if (this.actionPanelItems == null) {
            this.actionPanelItems = Lists.newArrayList();
        }

        this.actionPanelItems.add(actionPanelItemsItem);
        return this;
    }

    public Integer getCode() {
        return this.code;
    }

    public Integer getContext() {
        return this.context;
    }

    public Integer getPage() {
        return this.page;
    }

    public Integer getRowCount() {
        return this.rowCount;
    }

    public Integer getColumnCount() {
        return this.columnCount;
    }

    public List<ActionPanelItem> getActionPanelItems() {
        return this.actionPanelItems;
    }

    public void setCode(final Integer code) {
        this.code = code;
    }

    public void setContext(final Integer context) {
        this.context = context;
    }

    public void setPage(final Integer page) {
        this.page = page;
    }

    public void setRowCount(final Integer rowCount) {
        this.rowCount = rowCount;
    }

    public void setColumnCount(final Integer columnCount) {
        this.columnCount = columnCount;
    }

    public void setActionPanelItems(final List<ActionPanelItem> actionPanelItems) {
        this.actionPanelItems = actionPanelItems;
    }

    /**
     * Prints every field; the item list is printed through its own toString, so each
     * ActionPanelItem's text appears inline.
     */
    public String toString() {
        return "ActionPanel(code=" + this.getCode() + ", context=" + this.getContext() + ", page=" + this.getPage() + ", rowCount=" + this.getRowCount() + ", columnCount=" + this.getColumnCount() + ", actionPanelItems=" + this.getActionPanelItems() + ")";
    }

    /**
     * Compares the fields in declaration order and returns false at the first mismatch. Two nulls
     * count as equal. The item lists are compared with List.equals, so the same items in a
     * different order make the panels unequal.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ActionPanel)) {
            return false;
        } else {
            ActionPanel other = (ActionPanel) o;
            // Asking the other object's canEqual keeps equality symmetric when a subclass
            // overrides canEqual to refuse plain ActionPanel instances.
            if (!other.canEqual(this)) {
                return false;
            } else {
                codeCheck:
                {
                    Object this$code = this.getCode();
                    Object other$code = other.getCode();
                    if (this$code == null) {
                        if (other$code == null) {
                            break codeCheck;
                        }
                    } else if (this$code.equals(other$code)) {
                        break codeCheck;
                    }

                    return false;
                }

                Object this$context = this.getContext();
                Object other$context = other.getContext();
                if (this$context == null) {
                    if (other$context != null) {
                        return false;
                    }
                } else if (!this$context.equals(other$context)) {
                    return false;
                }

                Object this$page = this.getPage();
                Object other$page = other.getPage();
                if (this$page == null) {
                    if (other$page != null) {
                        return false;
                    }
                } else if (!this$page.equals(other$page)) {
                    return false;
                }

                rowCountCheck:
                {
                    Object this$rowCount = this.getRowCount();
                    Object other$rowCount = other.getRowCount();
                    if (this$rowCount == null) {
                        if (other$rowCount == null) {
                            break rowCountCheck;
                        }
                    } else if (this$rowCount.equals(other$rowCount)) {
                        break rowCountCheck;
                    }

                    return false;
                }

                columnCountCheck:
                {
                    Object this$columnCount = this.getColumnCount();
                    Object other$columnCount = other.getColumnCount();
                    if (this$columnCount == null) {
                        if (other$columnCount == null) {
                            break columnCountCheck;
                        }
                    } else if (this$columnCount.equals(other$columnCount)) {
                        break columnCountCheck;
                    }

                    return false;
                }

                Object this$actionPanelItems = this.getActionPanelItems();
                Object other$actionPanelItems = other.getActionPanelItems();
                if (this$actionPanelItems == null) {
                    if (other$actionPanelItems != null) {
                        return false;
                    }
                } else if (!this$actionPanelItems.equals(other$actionPanelItems)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * Accepts any ActionPanel, subclasses included. This is the hook that equals consults on the
     * other side.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ActionPanel;
    }

    /**
     * Folds the fields in the same order as equals: result = result * 59 + field hash, adding 43
     * for a null field. Equal panels therefore hash alike. Example with code 5 and everything else
     * null: start at 1, then 1*59+5 = 64, then 64*59+43 = 3819, and so on. The int arithmetic
     * wraps on overflow.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $code = this.getCode();
        result = result * PRIME + ($code == null ? 43 : $code.hashCode());
        Object $context = this.getContext();
        result = result * PRIME + ($context == null ? 43 : $context.hashCode());
        Object $page = this.getPage();
        result = result * PRIME + ($page == null ? 43 : $page.hashCode());
        Object $rowCount = this.getRowCount();
        result = result * PRIME + ($rowCount == null ? 43 : $rowCount.hashCode());
        Object $columnCount = this.getColumnCount();
        result = result * PRIME + ($columnCount == null ? 43 : $columnCount.hashCode());
        Object $actionPanelItems = this.getActionPanelItems();
        result = result * PRIME + ($actionPanelItems == null ? 43 : $actionPanelItems.hashCode());
        return result;
    }
}
