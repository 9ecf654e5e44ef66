/*
 * Holds the settings of one card group as a mutable bean that an API layer can serialize and
 * document. Lombok's @Data generates getters, setX setters, equals, hashCode and toString over the
 * instance fields. The hand-written methods below set the same fields and return the object, so
 * calls can be chained, as in new CardGroup().name(n).lenbeg(16). Every field starts as null, so
 * any value never set stays null and takes part in equality as null. No method checks one field
 * against another.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

@Data
public class CardGroup {
  @Schema
  @ApiModelProperty(value = "Идентификатор группы карт")
  private Integer idcardgroup = null;

  @Schema
  @ApiModelProperty(value = "имя")
  private String name = null;

  @Schema
  @ApiModelProperty(value = "текст")
  private String text = null;

  @Schema
  @ApiModelProperty(value = "флаги (авто рег. клиент, авто рег. карту)")
  private Integer cardmode = null;

  /**
   * prefixbeg and prefixend are kept as strings, so nothing here compares them numerically or
   * checks that the start is not after the end.
   */
  @Schema
  @ApiModelProperty(value = "начало диап. префикса")
  private String prefixbeg = null;

  @Schema
  @ApiModelProperty(value = "конец диап. префикса")
  private String prefixend = null;

  /**
   * lenbeg and lenend are boxed Integers, so null means unset rather than zero, and callers that
   * unbox them must handle null first.
   */
  @Schema
  @ApiModelProperty(value = "начало диап. длин")
  private Integer lenbeg = null;

  @Schema
  @ApiModelProperty(value = "конец диап. длин")
  private Integer lenend = null;

  @Schema
  @ApiModelProperty(value = "рег. выр-е")
  private String regexpattern = null;

  @Schema
  @ApiModelProperty(value = "маска способа ввода карты")
  private Integer inputmask = null;

  @Schema
  @ApiModelProperty(value = "Правила получения выделения значащей последовательности из номеров карты (регулярное выражение)")
  private String regexrule = null;

  @Schema
  @ApiModelProperty(value = "код валюты")
  private Integer valutCode = null;

  @Schema
  @ApiModelProperty(value = "Тип скидки")
  private Integer discounttype = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "Размер скидки")
  private BigDecimal discountvalue = null;

  @Schema
  @ApiModelProperty(value = "Маска номеров карт в виде регулярного выражения")
  private String pattern = null;

  @Schema
  @ApiModelProperty(value = "Способ применения бонусов")
  private Integer bonususecase = null;

  @Schema
  @ApiModelProperty(value = "Показывать информацию по карте после ввода")
  private Integer showinfo = null;

  @Schema
  @ApiModelProperty(value = "Признак не добавления пустой карты")
  private Integer notaddemptycard = null;

  @Schema
  @ApiModelProperty(value = "Печатать информацию по карте")
  private Integer printinfo = null;

  @Schema
  @ApiModelProperty(value = "Если поле установлено в 1, то при добавлении карты из этой группы будет запрошена доп.регистрация")
  private Integer additionalregistration = null;

  @Schema
  @ApiModelProperty(value = "Правило поиска онлайн-карты 0 - карта будет получена с удаленного сервера 1 - поиск карты будет выполнен в БД кассы.")
  private Integer options = null;

  @Schema
  @ApiModelProperty(value = "Правило поиска карт")
  private Integer searchrule = null;

  /**
   * Being static, this set is left out of Lombok's equals, hashCode and toString; it is an
   * immutable empty set, so adding to it throws UnsupportedOperationException.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  // Fluent setters for builder-style construction
  public CardGroup idcardgroup(Integer idcardgroup) {
    // Like every fluent method here, this assigns its argument as given, null included, and
    // returns this; Lombok's void setX methods write the same fields.
    this.idcardgroup = idcardgroup;
    return this;
  }

  public CardGroup name(String name) {
    this.name = name;
    return this;
  }

  public CardGroup text(String text) {
    this.text = text;
    return this;
  }

  public CardGroup cardmode(Integer cardmode) {
    this.cardmode = cardmode;
    return this;
  }

  public CardGroup prefixbeg(String prefixbeg) {
    this.prefixbeg = prefixbeg;
    return this;
  }

  public CardGroup prefixend(String prefixend) {
    this.prefixend = prefixend;
    return this;
  }

  public CardGroup lenbeg(Integer lenbeg) {
    this.lenbeg = lenbeg;
    return this;
  }

  public CardGroup lenend(Integer lenend) {
    this.lenend = lenend;
    return this;
  }

  public CardGroup regexpattern(String regexpattern) {
    this.regexpattern = regexpattern;
    return this;
  }

  public CardGroup inputmask(Integer inputmask) {
    this.inputmask = inputmask;
    return this;
  }

  public CardGroup regexrule(String regexrule) {
    this.regexrule = regexrule;
    return this;
  }

  public CardGroup valutCode(Integer valutCode) {
    this.valutCode = valutCode;
    return this;
  }

  public CardGroup discounttype(Integer discounttype) {
    this.discounttype = discounttype;
    return this;
  }

  public CardGroup discountvalue(BigDecimal discountvalue) {
    // The reference is stored without a copy, which is harmless because BigDecimal is immutable.
    this.discountvalue = discountvalue;
    return this;
  }

  public CardGroup pattern(String pattern) {
    this.pattern = pattern;
    return this;
  }

  public CardGroup bonususecase(Integer bonususecase) {
    this.bonususecase = bonususecase;
    return this;
  }

  public CardGroup showinfo(Integer showinfo) {
    this.showinfo = showinfo;
    return this;
  }

  public CardGroup notaddemptycard(Integer notaddemptycard) {
    this.notaddemptycard = notaddemptycard;
    return this;
  }

  public CardGroup printinfo(Integer printinfo) {
    this.printinfo = printinfo;
    return this;
  }

  public CardGroup additionalregistration(Integer additionalregistration) {
    this.additionalregistration = additionalregistration;
    return this;
  }

  public CardGroup options(Integer options) {
    this.options = options;
    return this;
  }

  public CardGroup searchrule(Integer searchrule) {
    // Returning this lets the last call in a chain yield the finished object, for example new
    // CardGroup().options(1).searchrule(0).
    this.searchrule = searchrule;
    return this;
  }
}
