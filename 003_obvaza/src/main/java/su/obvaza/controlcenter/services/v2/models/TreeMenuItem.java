/*
 * Describes one entry of a menu tree: links to a menu, a menu item, an action and its parameter,
 * plus an order value and an entry type from MenuTypeEnum. Fields are set through Lombok setters
 * or chained fluent methods that return this, and nested objects are validated together with the
 * entry through @Valid. No field is marked required, so any of them may be null.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data
 public class TreeMenuItem implements ObjectWithId {

    @Schema()    
    @Valid
    @ApiModelProperty(value = "Составной ключ, но юзается для другого")
    private SimpleMap pk = null;

    @Schema()    
    @Valid
    @ApiModelProperty(value = "")
    private Menu menu = null;

    @Schema()    
    @Valid
    @ApiModelProperty(value = "")
    private MenuItem menuItem = null;

    @Schema()    
    @Valid
    @ApiModelProperty(value = "")
    private CmAction cmAction = null;

    @Schema()    
    @ApiModelProperty(value = "порядок")
    private Integer order = null;

    @Schema()    
    @ApiModelProperty(value = "Тип пункта")
    private MenuTypeEnum menuType = null;

    @Schema()    
    @Valid
    @ApiModelProperty(value = "")
    private ActionParameter actionParameter = null;

    public TreeMenuItem pk(SimpleMap pk) {
        this.pk = pk;
        return this;
    }

    /**
     * Empty, so this model declares no field as unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    @Override
    public Object getIdentifier() {
        if (pk == null) {
            return null;
        }
        return pk;
    }

    public TreeMenuItem menu(Menu menu) {
        this.menu = menu;
        return this;
    }

    public TreeMenuItem menuItem(MenuItem menuItem) {
        this.menuItem = menuItem;
        return this;
    }

    public TreeMenuItem cmAction(CmAction cmAction) {
        this.cmAction = cmAction;
        return this;
    }

    public TreeMenuItem order(Integer order) {
        this.order = order;
        return this;
    }

    public TreeMenuItem menuType(MenuTypeEnum menuType) {
        this.menuType = menuType;
        return this;
    }

    public TreeMenuItem actionParameter(ActionParameter actionParameter) {
        this.actionParameter = actionParameter;
        return this;
    }

    /**
     * Each constant's value equals its name, so getValue and toString yield the same text as
     * name().
     */
    public enum MenuTypeEnum {
        MENU("MENU"),
        SUB_MENU("SUB_MENU"),
        ACTION("ACTION");

        private String value;

        MenuTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Scans the constants in declaration order and compares exactly and case-sensitively, so
         * "ACTION" maps to ACTION, while "action" or null text returns null rather than throwing.
         */
        public static MenuTypeEnum fromValue(String text) {
            for (MenuTypeEnum b : MenuTypeEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }
    }

}
