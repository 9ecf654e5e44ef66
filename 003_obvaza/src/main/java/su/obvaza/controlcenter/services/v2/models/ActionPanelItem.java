/*
 * Holds one item of an ActionPanel's actionPanelItems list. It has an optional code used as its
 * identifier, and four required integers: actionPanelCode, actionCode, row and column. It also has
 * optional row and column spans, plus an optional color and name limited to 20 and 100 chars.
 * Fields are filled through chainable methods, which return this, or through plain setters that
 * assign the same fields. When an ActionPanel is validated, its @Valid list runs these annotations
 * on every item. equals, hashCode and toString cover all nine fields.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

public class ActionPanelItem implements ObjectWithId {
    @Schema
    @ApiModelProperty("")
    private Integer code = null;
    @Schema(required = true)
    @NotNull
    @ApiModelProperty("")
    private Integer actionPanelCode = null;
    @Schema(required = true)
    @NotNull
    @ApiModelProperty("")
    private Integer actionCode = null;
    /**
     * No range is declared for row or column. Values beyond a panel's rowCount (at most 6) or
     * columnCount (at most 20), and negative values, are not rejected by these annotations.
     */
    @Schema(required = true)
    @NotNull
    @ApiModelProperty("")
    private Integer row = null;
    @Schema(required = true)
    @NotNull
    @ApiModelProperty("")
    private Integer column = null;
    /**
     * Optional with no bounds, like columnSpan: null, 0 and large values all pass validation.
     */
    @Schema
    @ApiModelProperty("")
    private Integer rowSpan = null;
    @Schema
    @ApiModelProperty("")
    private Integer columnSpan = null;
    @Schema
    @Size(
            max = 20
    )
    @ApiModelProperty("")
    private String color = null;
    /**
     * Up to 100 chars: a 101-char name fails validation, and null passes.
     */
    @Schema
    @Size(
            max = 100
    )
    @ApiModelProperty("")
    private String name = null;
    /**
     * Empty and immutable, shared by all instances. Unlike ActionPanel's set, it names no field.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    public ActionPanelItem code(Integer code) {
        this.code = code;
        return this;
    }

    /**
     * Returns code as Object, or null when unset. Items created without code(...) therefore all
     * report a null identifier.
     */
    public Object getIdentifier() {
        return this.code == null ? null : this.code;
    }

    public ActionPanelItem actionPanelCode(Integer actionPanelCode) {
        this.actionPanelCode = actionPanelCode;
        return this;
    }

    public ActionPanelItem actionCode(Integer actionCode) {
        this.actionCode = actionCode;
        return this;
    }

    public ActionPanelItem row(Integer row) {
        this.row = row;
        return this;
    }

    public ActionPanelItem column(Integer column) {
        this.column = column;
        return this;
    }

    public ActionPanelItem rowSpan(Integer rowSpan) {
        this.rowSpan = rowSpan;
        return this;
    }

    public ActionPanelItem columnSpan(Integer columnSpan) {
        this.columnSpan = columnSpan;
        return this;
    }

    public ActionPanelItem color(String color) {
        this.color = color;
        return this;
    }

    public ActionPanelItem name(String name) {
        this.name = name;
        return this;
    }

    public Integer getCode() {
        return this.code;
    }

    public Integer getActionPanelCode() {
        return this.actionPanelCode;
    }

    public Integer getActionCode() {
        return this.actionCode;
    }

    public Integer getRow() {
        return this.row;
    }

    public Integer getColumn() {
        return this.column;
    }

    public Integer getRowSpan() {
        return this.rowSpan;
    }

    public Integer getColumnSpan() {
        return this.columnSpan;
    }

    public String getColor() {
        return this.color;
    }

    public String getName() {
        return this.name;
    }

    public void setCode(final Integer code) {
        this.code = code;
    }

    public void setActionPanelCode(final Integer actionPanelCode) {
        this.actionPanelCode = actionPanelCode;
    }

    public void setActionCode(final Integer actionCode) {
        this.actionCode = actionCode;
    }

    public void setRow(final Integer row) {
        this.row = row;
    }

    public void setColumn(final Integer column) {
        this.column = column;
    }

    public void setRowSpan(final Integer rowSpan) {
        this.rowSpan = rowSpan;
    }

    public void setColumnSpan(final Integer columnSpan) {
        this.columnSpan = columnSpan;
    }

    public void setColor(final String color) {
        this.color = color;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Lists all nine fields in declaration order. ActionPanel.toString embeds this text once for
     * each item in its list.
     */
    public String toString() {
        return "ActionPanelItem(code=" + this.getCode() + ", actionPanelCode=" + this.getActionPanelCode() + ", actionCode=" + this.getActionCode() + ", row=" + this.getRow() + ", column=" + this.getColumn() + ", rowSpan=" + this.getRowSpan() + ", columnSpan=" + this.getColumnSpan() + ", color=" + this.getColor() + ", name=" + this.getName() + ")";
    }

    /**
     * Checks the nine fields in declaration order and stops at the first difference. A null
     * matches only a null. color and name are compared with String.equals, so "Red" and "red"
     * differ.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ActionPanelItem)) {
            return false;
        } else {
            ActionPanelItem other = (ActionPanelItem) o;
            // Symmetry guard: the other object's canEqual must also accept this one, so a subclass
            // that narrows canEqual cannot equal a plain item in just one direction.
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

                Object this$actionPanelCode = this.getActionPanelCode();
                Object other$actionPanelCode = other.getActionPanelCode();
                if (this$actionPanelCode == null) {
                    if (other$actionPanelCode != null) {
                        return false;
                    }
                } else if (!this$actionPanelCode.equals(other$actionPanelCode)) {
                    return false;
                }

                actionCodeCheck:
                {
                    Object this$actionCode = this.getActionCode();
                    Object other$actionCode = other.getActionCode();
                    if (this$actionCode == null) {
                        if (other$actionCode == null) {
                            break actionCodeCheck;
                        }
                    } else if (this$actionCode.equals(other$actionCode)) {
                        break actionCodeCheck;
                    }

                    return false;
                }

                rowCheck:
                {
                    Object this$row = this.getRow();
                    Object other$row = other.getRow();
                    if (this$row == null) {
                        if (other$row == null) {
                            break rowCheck;
                        }
                    } else if (this$row.equals(other$row)) {
                        break rowCheck;
                    }

                    return false;
                }

                Object this$column = this.getColumn();
                Object other$column = other.getColumn();
                if (this$column == null) {
                    if (other$column != null) {
                        return false;
                    }
                } else if (!this$column.equals(other$column)) {
                    return false;
                }

                rowSpanCheck:
                {
                    Object this$rowSpan = this.getRowSpan();
                    Object other$rowSpan = other.getRowSpan();
                    if (this$rowSpan == null) {
                        if (other$rowSpan == null) {
                            break rowSpanCheck;
                        }
                    } else if (this$rowSpan.equals(other$rowSpan)) {
                        break rowSpanCheck;
                    }

                    return false;
                }

                columnSpanCheck:
                {
                    Object this$columnSpan = this.getColumnSpan();
                    Object other$columnSpan = other.getColumnSpan();
                    if (this$columnSpan == null) {
                        if (other$columnSpan == null) {
                            break columnSpanCheck;
                        }
                    } else if (this$columnSpan.equals(other$columnSpan)) {
                        break columnSpanCheck;
                    }

                    return false;
                }

                colorCheck:
                {
                    Object this$color = this.getColor();
                    Object other$color = other.getColor();
                    if (this$color == null) {
                        if (other$color == null) {
                            break colorCheck;
                        }
                    } else if (this$color.equals(other$color)) {
                        break colorCheck;
                    }

                    return false;
                }

                Object this$name = this.getName();
                Object other$name = other.getName();
                if (this$name == null) {
                    if (other$name != null) {
                        return false;
                    }
                } else if (!this$name.equals(other$name)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * Returns true for any ActionPanelItem, subclasses included. A subclass overriding it can make
     * equals reject plain items.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ActionPanelItem;
    }

    /**
     * Uses the same fold as equals and in the same field order: result*59 plus each field's hash,
     * with 43 added for null. An item with every field null reaches 102 after code and 6061 after
     * actionPanelCode (102*59+43). The value keeps growing until int overflow wraps it.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $code = this.getCode();
        result = result * PRIME + ($code == null ? 43 : $code.hashCode());
        Object $actionPanelCode = this.getActionPanelCode();
        result = result * PRIME + ($actionPanelCode == null ? 43 : $actionPanelCode.hashCode());
        Object $actionCode = this.getActionCode();
        result = result * PRIME + ($actionCode == null ? 43 : $actionCode.hashCode());
        Object $row = this.getRow();
        result = result * PRIME + ($row == null ? 43 : $row.hashCode());
        Object $column = this.getColumn();
        result = result * PRIME + ($column == null ? 43 : $column.hashCode());
        Object $rowSpan = this.getRowSpan();
        result = result * PRIME + ($rowSpan == null ? 43 : $rowSpan.hashCode());
        Object $columnSpan = this.getColumnSpan();
        result = result * PRIME + ($columnSpan == null ? 43 : $columnSpan.hashCode());
        Object $color = this.getColor();
        result = result * PRIME + ($color == null ? 43 : $color.hashCode());
        Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        return result;
    }
}
