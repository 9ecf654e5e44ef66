/*
 * Holds one menu item as a bean with Lombok-generated accessors, equality and toString, plus
 * fluent setters that return the same instance so calls can be chained. Its identifier is the menu
 * item code string.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@NoArgsConstructor
@ToString
@EqualsAndHashCode
@Setter
@Getter
public class MenuItem implements ObjectWithId {
  
  /**
   * The pattern accepts only non-negative decimal strings that fit in an int: "2147483647" matches
   * the last branch, "2147483648" matches none, and leading zeros are allowed up to ten
   * characters, e.g. "0000000001".
   */
  @Schema
  @ApiModelProperty(value = "Код пункта меню")
  @Pattern(regexp = "^(\\d|\\d{1,9}|0\\d{1,9}|1\\d{1,9}|20\\d{8}|21[0-3]\\d{7}|214[0-6]\\d{6}|2147[0-3]\\d{5}|21474[0-7]\\d{4}|214748[0-2]\\d{3}|2147483[0-5]\\d{2}|21474836[0-3]\\d|214748364[0-7])$", message = "{javax.validation.constraints.Pattern.message.controlcenter.onlyNumbers}")  
  
  private String menuItemCode = null;
  
  
  @Schema
  @ApiModelProperty(value = "")
  
  private Integer menuItemOrder = null;
  
  
  @Schema
  @ApiModelProperty(value = "Код действия")
  
  private Integer cmActionCode = null;
  
  
  /**
   * Unlike the item code, the menu code must be present, because the digits pattern alone lets
   * null through.
   */
  @Schema(required = true)
  @ApiModelProperty(value = "Код меню")
  @NotNull
  @Pattern(regexp = "^(\\d|\\d{1,9}|0\\d{1,9}|1\\d{1,9}|20\\d{8}|21[0-3]\\d{7}|214[0-6]\\d{6}|2147[0-3]\\d{5}|21474[0-7]\\d{4}|214748[0-2]\\d{3}|2147483[0-5]\\d{2}|21474836[0-3]\\d|214748364[0-7])$", message = "{javax.validation.constraints.Pattern.message.controlcenter.onlyNumbers}")  
  
  private String menuCode = null;
  
  public static final Set<String> listUniqueFields = ImmutableSet.of("menuItemCode");
  
  public MenuItem menuItemCode(String menuItemCode) {
    this.menuItemCode = menuItemCode;
    return this;
  }
  
  /**
   * Returns the item code string as is, or null while no code has been set.
   */
  @Override
  public Object getIdentifier(){
    if (menuItemCode == null)
      return null;
    return menuItemCode;
  }
  
  
  public MenuItem menuItemOrder(Integer menuItemOrder) {
    this.menuItemOrder = menuItemOrder;
    return this;
  }
  
  
  public MenuItem cmActionCode(Integer cmActionCode) {
    this.cmActionCode = cmActionCode;
    return this;
  }
  
  
  public MenuItem menuCode(String menuCode) {
    this.menuCode = menuCode;
    return this;
  }
  
}
