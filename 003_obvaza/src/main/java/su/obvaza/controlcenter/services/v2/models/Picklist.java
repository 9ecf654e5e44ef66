/*
 * Describes one node of a multi-level catalog: a required code and name, an optional base64 image,
 * the code of a parent node, a goods code and a display order. Values are set through chaining
 * methods or void setters and read through getters; getIdentifier exposes code, and equals,
 * hashCode and toString are built from all six fields. The Size limits and NotNull marks only take
 * effect when a Bean Validation validator is run on the object.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

public class Picklist implements ObjectWithId {
  /**
   * Checked by Bean Validation as non-null and at most 32 characters; the same 32-character limit
   * applies to parent, which holds another node's code.
   */
  @ApiModelProperty(value = "Код многоуровнего каталога")
  @Schema(required = true)
  @NotNull
  @Size(max = 32)
  private String code = null;

  @ApiModelProperty(value = "Наименование многоуровнего каталого")
  @Schema(required = true)
  @NotNull
  @Size(max = 255)
  private String name = null;

  /**
   * Optional, since Size accepts null; the 65535 limit counts characters of the base64 text, not
   * decoded bytes.
   */
  @ApiModelProperty(value = "Изображение для многоуровневого каталога в формате base64")
  @Schema
  @Size(max = 65535)
  private String image = null;

  @ApiModelProperty(value = "Код родительского каталога")
  @Schema
  @Size(max = 32)
  private String parent = null;

  @ApiModelProperty(value = "Код товара")
  @Schema
  @Size(max = 100)
  private String tmccode = null;

  @ApiModelProperty(value = "Порядок отображения элемента в каталоге")
  @Schema
  private Integer itemorder = null;

  /**
   * Names code as the only field listed as unique for this type; the other model classes in this
   * package keep an empty set.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of("code");

  public Picklist code(String code) {
    this.code = code;
    return this;
  }

  /**
   * Returns code unchanged, so a node with no code yet yields null.
   */
  @Override
  public Object getIdentifier() {
    if (code == null) return null;
    return code;
  }

  public Picklist name(String name) {
    this.name = name;
    return this;
  }

  public Picklist image(String image) {
    this.image = image;
    return this;
  }

  public Picklist parent(String parent) {
    this.parent = parent;
    return this;
  }

  public Picklist tmccode(String tmccode) {
    this.tmccode = tmccode;
    return this;
  }

  public Picklist itemorder(Integer itemorder) {
    this.itemorder = itemorder;
    return this;
  }


  public String getCode() {
    return code;
  }

  public String getName() {
    return name;
  }

  public String getImage() {
    return image;
  }

  public String getParent() {
    return parent;
  }

  public String getTmccode() {
    return tmccode;
  }

  public Integer getItemorder() {
    return itemorder;
  }


  public void setCode(final String code) {
    this.code = code;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public void setImage(final String image) {
    this.image = image;
  }

  public void setParent(final String parent) {
    this.parent = parent;
  }

  public void setTmccode(final String tmccode) {
    this.tmccode = tmccode;
  }

  public void setItemorder(final Integer itemorder) {
    this.itemorder = itemorder;
  }

  @Override
  public String toString() {
    // Includes the whole image text, which may run to 65535 characters.
    return "Picklist(code=" + getCode() + ", name=" + getName() + ", image=" + getImage() + ", parent=" + getParent() + ", tmccode=" + getTmccode() + ", itemorder=" + getItemorder() + ")";
  }

  /**
   * Compares all six fields in turn, so two nodes with the same code but a different name or
   * itemorder are unequal even though only code is listed as unique.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof Picklist)) return false;
    final Picklist other = (Picklist) o;
    // Asking the other object's canEqual keeps equality symmetric if a subclass narrows canEqual.
    if (!other.canEqual((Object) this)) return false;
    final Object this$code = this.getCode();
    final Object other$code = other.getCode();
    if (this$code == null ? other$code != null : !this$code.equals(other$code)) return false;
    final Object this$name = this.getName();
    final Object other$name = other.getName();
    if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
    final Object this$image = this.getImage();
    final Object other$image = other.getImage();
    if (this$image == null ? other$image != null : !this$image.equals(other$image)) return false;
    final Object this$parent = this.getParent();
    final Object other$parent = other.getParent();
    if (this$parent == null ? other$parent != null : !this$parent.equals(other$parent)) return false;
    final Object this$tmccode = this.getTmccode();
    final Object other$tmccode = other.getTmccode();
    if (this$tmccode == null ? other$tmccode != null : !this$tmccode.equals(other$tmccode)) return false;
    final Object this$itemorder = this.getItemorder();
    final Object other$itemorder = other.getItemorder();
    if (this$itemorder == null ? other$itemorder != null : !this$itemorder.equals(other$itemorder)) return false;
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof Picklist;
  }

  @Override
  public int hashCode() {
    // Same 59/43 scheme as the other models: with all fields null the running value after code,
    // name and image is 102, 6061 and 357642.
    final int PRIME = 59;
    int result = 1;
    final Object $code = this.getCode();
    result = result * PRIME + ($code == null ? 43 : $code.hashCode());
    final Object $name = this.getName();
    result = result * PRIME + ($name == null ? 43 : $name.hashCode());
    final Object $image = this.getImage();
    result = result * PRIME + ($image == null ? 43 : $image.hashCode());
    final Object $parent = this.getParent();
    result = result * PRIME + ($parent == null ? 43 : $parent.hashCode());
    final Object $tmccode = this.getTmccode();
    result = result * PRIME + ($tmccode == null ? 43 : $tmccode.hashCode());
    final Object $itemorder = this.getItemorder();
    result = result * PRIME + ($itemorder == null ? 43 : $itemorder.hashCode());
    return result;
  }
}
