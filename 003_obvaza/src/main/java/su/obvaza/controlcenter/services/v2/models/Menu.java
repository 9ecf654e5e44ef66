/*
 * Holds a menu with a numeric code kept as text, a required name and a validated list of MenuItem
 * links, identified through ObjectWithId by menuCode.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Меню
 */
@Data
public class Menu implements ObjectWithId {

    /**
     * Accepts only unsigned decimal text from 0 up to Integer.MAX_VALUE, with zero-padded forms up
     * to ten characters such as 0000000042; 2147483647 passes, 2147483648 and -1 fail. Null skips
     * the check.
     */
    @Schema
    @Pattern(regexp="^(\\d|\\d{1,9}|0\\d{1,9}|1\\d{1,9}|20\\d{8}|21[0-3]\\d{7}|214[0-6]\\d{6}|2147[0-3]\\d{5}|21474[0-7]\\d{4}|214748[0-2]\\d{3}|2147483[0-5]\\d{2}|21474836[0-3]\\d|214748364[0-7])$",
            message = "{javax.validation.constraints.Pattern.message.controlcenter.onlyNumbers}")
    @ApiModelProperty(value = "Код меню")
    private String menuCode  = null;

    @Schema(required = true)
    @NotNull
    @Size(max=255)
    @ApiModelProperty(value = "Имя меню")
    private String menuName  = null;

    @Schema

    @Valid
  @ApiModelProperty(value = "Список связей (назначений)")
    private List<MenuItem> menuItem  = null;
    
    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "menuCode");

    public Menu menuCode(String menuCode) {
        this.menuCode = menuCode;
        return this;
    }

    /**
     * Returns the menuCode string, not a number, or null when unset.
     */
    @Override
    public Object getIdentifier () {
        if(menuCode == null) return null;
        return menuCode;
    }

    public Menu menuName(String menuName) {
        this.menuName = menuName;
        return this;
    }
}
