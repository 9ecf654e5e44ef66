/*
 * Holds one goods record as a mutable bean whose fields carry Bean Validation constraints, OpenAPI
 * schema metadata and, for the remainder date, a Jackson date format. Callers fill it either
 * through chained fluent methods that return the same instance or through plain bean setters, and
 * both kinds write the same fields. Nested lists of prices, barcodes and sale restrictions are
 * validated element by element through cascading, and the add-item methods create a list lazily
 * when none is set. Two nested enums map fixed text values. Equality and hashing cover every
 * instance field, and the barcode field doubles as the object identifier.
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
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Implements ObjectWithId by exposing bcode through getIdentifier. Every field starts as null and
 * holds plain text or boxed numbers, so absent and zero values stay distinct. Numeric quantities
 * and prices are stored as String so that a pattern constraint can enforce their exact decimal
 * format.
 */
public class Tmc implements ObjectWithId {

  @Schema(required = true) @NotNull @Size(max = 100)
  @ApiModelProperty("Код товара")
  private String code = null;

  /**
   * bcode is the other required field, limited to 20 characters. It is also the value
   * getIdentifier returns, so a Tmc whose barcode was never set has no identifier. It is listed in
   * listUniqueFields next to code.
   */
  @Schema(required = true) @NotNull @Size(max = 20)
  @ApiModelProperty("Штрих-код товара")
  private String bcode = null;

  /**
   * The five tax code slots (vatcode1 to vatcode5) are independent nullable integers. This class
   * applies no range check to them and no rule between them, so any combination of nulls and
   * values passes validation here.
   */
  @Schema
  @ApiModelProperty("Код первого налога")
  private Integer vatcode1 = null;

  @Schema
  @ApiModelProperty("Код второго налога")
  private Integer vatcode2 = null;

  @Schema
  @ApiModelProperty("Код третьего налога")
  private Integer vatcode3 = null;

  @Schema
  @ApiModelProperty("Код четвертого налога")
  private Integer vatcode4 = null;

  @Schema
  @ApiModelProperty("Код пятого налога")
  private Integer vatcode5 = null;

  /**
   * dcode is a nullable integer with no constraint in this class. Its relation to deptMode further
   * down is not checked here.
   */
  @Schema
  @ApiModelProperty("Код отдела")
  private Integer dcode = null;

  /**
   * name is optional, unlike code. When it is present, it may hold at most 100 characters.
   */
  @Schema
  @Size(max = 100)
  @ApiModelProperty("Название товара")
  private String name = null;

  /**
   * articul is optional. When present, it is capped at 32 characters.
   */
  @Schema
  @Size(max = 32)
  @ApiModelProperty("Артикул товара")
  private String articul = null;

  @Schema
  @Pattern(regexp = "^(\\d{1,10}(\\.\\d{3})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_10_3}")
  @Size(max = 14)
  @ApiModelProperty("Количество в учетных единицах")
  private String cquant = null;

  /**
   * measure is a plain nullable integer with no range check applied here.
   */
  @Schema
  @ApiModelProperty("Код единицы измерения")
  private Integer measure = null;

  /**
   * pricetype is a nullable integer that this class never reads. It does not tie the value to
   * price, minprice or tprices.
   */
  @Schema
  @ApiModelProperty("Тип ценовой схемы")
  private Integer pricetype = null;

  /**
   * price must be 1 to 11 digits with an optional dot and exactly two decimals. For example, "99"
   * and "99.90" pass, and "99.9" fails. The longest match is 11+1+2=14 characters, which agrees
   * with the size cap. Negative values cannot match.
   */
  @Schema
  @Pattern(regexp = "^(\\d{1,11}(\\.\\d{2})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_11_2}")
  @Size(max = 14)
  @ApiModelProperty("Основная цена")
  private String price = null;

  /**
   * minprice uses the same two-decimal rule as price. Nothing in this class checks that minprice
   * stays at or below price. Because the values are text, such a comparison would need parsing
   * first.
   */
  @Schema
  @Pattern(regexp = "^(\\d{1,11}(\\.\\d{2})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_11_2}")
  @Size(max = 14)
  @ApiModelProperty("Минимальная цена")
  private String minprice = null;

  @Schema @Valid
  @ApiModelProperty("Дополнительные цены")
  private List<Tprice> tprices = null;

  /**
   * quantdefault uses the same three-decimal rule as cquant, so a value such as "1.000" is
   * accepted and "1.0" is rejected.
   */
  @Schema
  @Pattern(regexp = "^(\\d{1,10}(\\.\\d{3})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_10_3}")
  @Size(max = 14)
  @ApiModelProperty("Продаваемое количество товара по умолчанию")
  private String quantdefault = null;

  /**
   * quantlimit has the same format as cquant. It sits next to documentquantlimit, which has
   * identical constraints, and no relation between the two is enforced here.
   */
  @Schema
  @Pattern(regexp = "^(\\d{1,10}(\\.\\d{3})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_10_3}")
  @Size(max = 14)
  @ApiModelProperty("Лимит количества товара в позиции")
  private String quantlimit = null;

  /**
   * quantMode and the other mask fields (bcodeMode, opMode, priceMode) are stored as raw Integer
   * values. This class defines no bit constants and never inspects individual bits.
   */
  @Schema
  @ApiModelProperty("Параметры ввода количества (битовая маска)")
  private Integer quantMode = null;

  @Schema
  @ApiModelProperty("Параметры ввода штрих-кода (битовая маска)")
  private Integer bcodeMode = null;

  @Schema
  @ApiModelProperty("Свойства товара (битовая маска)")
  private Integer opMode = null;

  @Schema
  @ApiModelProperty("Параметры изменения цены (битовая маска)")
  private Integer priceMode = null;

  /**
   * taraFlag is a nullable integer with no constraint. Nothing here links it to taraMode or
   * unitWeight.
   */
  @Schema
  @ApiModelProperty("Код каталога, который содержит товары, являющиеся упаковкой")
  private Integer taraFlag = null;

  @Schema
  @ApiModelProperty("Дополнительные свойства товара")
  private Integer taraMode = null;

  /**
   * unitWeight follows the three-decimal format, so "0.500" passes and "0.5" fails validation.
   */
  @Schema
  @Pattern(regexp = "^(\\d{1,10}(\\.\\d{3})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_10_3}")
  @Size(max = 14)
  @ApiModelProperty("Вместимость тары")
  private String unitWeight = null;

  /**
   * extendetoptions is free text capped at 65535 characters. No pattern is applied, so any content
   * within that length passes.
   */
  @Schema @Size(max = 65535)
  @ApiModelProperty("Дополнительные свойства товара")
  private String extendetoptions = null;

  /**
   * groupcode is text of at most 100 characters, the same limit as code. No format is imposed on
   * it.
   */
  @Schema @Size(max = 100)
  @ApiModelProperty("Код группы товара")
  private String groupcode = null;

  /**
   * remain uses the same three-decimal format as cquant. Because of the pattern, a negative
   * remainder cannot pass validation.
   */
  @Schema
  @Pattern(regexp = "^(\\d{1,10}(\\.\\d{3})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_10_3}")
  @Size(max = 14)
  @ApiModelProperty("Остаток товара")
  private String remain = null;

  /**
   * Jackson reads and writes remainDate with a fixed pattern. The pattern requires a literal T,
   * three-digit milliseconds and a numeric offset written without a colon, such as +0300. Text
   * carrying an offset with a colon or no milliseconds will not match this pattern.
   */
  @Schema @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ") @Valid
  @ApiModelProperty("Дата актуальности остатка товара")
  private OffsetDateTime remainDate = null;

  @Schema
  @ApiModelProperty("Код схемы разреза")
  private Integer aspectschemecode = null;

  @Schema
  @ApiModelProperty("Значение схемы разреза")
  private Integer aspectvaluesetcode = null;

  /**
   * aspectusecase holds one of three constants. Each constant's text value equals its name, so
   * mapping by name or by value produces the same text.
   */
  @Schema
  @ApiModelProperty("Способ использования разрезов")
  private AspectusecaseEnum aspectusecase = null;

  /**
   * aspectselectionrule works like aspectusecase. It is null unless set, and any text that is not
   * one of the three constant names has no matching constant.
   */
  @Schema
  @ApiModelProperty("Способ подбора разреза")
  private AspectselectionruleEnum aspectselectionrule = null;

  /**
   * documentquantlimit has the same three-decimal format and 14-character cap as quantlimit.
   */
  @Schema
  @Pattern(regexp = "^(\\d{1,10}(\\.\\d{3})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_10_3}")
  @Size(max = 14)
  @ApiModelProperty("Лимит количества товара в чеке")
  private String documentquantlimit = null;

  /**
   * age is a nullable integer with no range constraint here, so zero or negative values pass
   * validation.
   */
  @Schema
  @ApiModelProperty("Возраст, с которого разрешена продажа товара (актуально для касс самообслуживания)")
  private Integer age = null;

  @Schema
  @Pattern(regexp = "^(\\d{1,3}(\\.\\d{2})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_3_2}")
  @Size(max = 6)
  @ApiModelProperty("Процент алкоголя (актуально для касс самообслуживания)")
  private String alcoholpercent = null;

  @Schema
  @Pattern(regexp = "^((\\d{10}|\\d{12})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.inn}")
  @Size(max = 12)
  @ApiModelProperty("ИНН производителя")
  private String inn = null;

  @Schema
  @Pattern(regexp = "^(\\d{4}([A-Z0-9]{2})\\d{3})?$", message = "{javax.validation.constraints.Pattern.message.controlcenter.kpp}")
  @Size(max = 9)
  @ApiModelProperty("КПП производителя")
  private String kpp = null;

  @Schema
  @ApiModelProperty("Код вида алкогольной продукции")
  private Integer alctypecode = null;

  @Schema
  @ApiModelProperty("Код страны производителя товара")
  private Integer manufacturercountrycode = null;

  @Schema
  @ApiModelProperty("Признак предмета расчета")
  private Integer paymentobject = null;

  @Schema
  @ApiModelProperty("параметры отдела (битовая маска)")
  private Integer deptMode = null;

  /**
   * minretailprice uses the same two-decimal rule as price. This class does not compare it with
   * price or minprice.
   */
  @Schema
  @Pattern(regexp = "^(\\d{1,11}(\\.\\d{2})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_11_2}")
  @Size(max = 14)
  @ApiModelProperty("Минимальная розничная цена (МРЦ)")
  private String minretailprice = null;

  /**
   * loyaltymode is another raw bit mask Integer that is neither interpreted nor constrained here.
   */
  @Schema
  @ApiModelProperty("Параметры использования воздействий лояльности (битовая маска)")
  private Integer loyaltymode = null;

  @Schema @Valid
  @ApiModelProperty("Штрих-коды")
  private List<Barcodes> barcodes = null;

  @Schema @Valid
  @ApiModelProperty("Ограничения продаж")
  private List<TmcSaleRestrict> tmcSaleRestrict = null;

  /**
   * prices cascades validation into each Prices element. This list is separate from tprices, and
   * the class keeps no link between the two.
   */
  @Schema @Valid
  @ApiModelProperty("Переоценки")
  private List<Prices> prices = null;

  /**
   * ntin is optional text capped at 255 characters, with no format pattern.
   */
  @Schema @Size(max = 255)
  @ApiModelProperty("Национальный классификатор товара")
  private String ntin = null;

  /**
   * trucode carries no size or pattern constraint, so any string passes validation.
   */
  @Schema
  @ApiModelProperty("Код ТРУ")
  private String trucode = null;

  /**
   * packagecode is optional and capped at 255 characters.
   */
  @Schema @Size(max = 255)
  @ApiModelProperty("Код упаковки")
  private String packagecode = null;

  /**
   * ownertype is a nullable integer with no range check.
   */
  @Schema
  @ApiModelProperty("Тип владельца продукта/услуги")
  private Integer ownertype = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of(
          "code",
          "bcode");

  /**
   * The constructor sets nothing, so every field keeps its null initializer, and the add-item
   * methods rely on that to create lists on first use.
   */
  public Tmc() {
    super();
  }

  /**
   * Each fluent method assigns its field and returns this, so calls can be chained, for example
   * new Tmc().code(c).bcode(b). It writes the same field as the matching setX method.
   */
  public Tmc code(String code) {
    this.code = code;
    return this;
  }

  public Tmc bcode(String bcode) {
    this.bcode = bcode;
    return this;
  }

  /**
   * Returns the barcode as the identifier. The null check and the final return both yield bcode's
   * value, so the result is null exactly when bcode is unset.
   */
  public Object getIdentifier() {
    if(bcode==null) {
      return null;
    }
    return bcode;
  }

  public Tmc vatcode1(Integer vatcode1) {
    this.vatcode1 = vatcode1;
    return this;
  }

  public Tmc vatcode2(Integer vatcode2) {
    this.vatcode2 = vatcode2;
    return this;
  }

  public Tmc vatcode3(Integer vatcode3) {
    this.vatcode3 = vatcode3;
    return this;
  }

  public Tmc vatcode4(Integer vatcode4) {
    this.vatcode4 = vatcode4;
    return this;
  }

  public Tmc vatcode5(Integer vatcode5) {
    this.vatcode5 = vatcode5;
    return this;
  }

  public Tmc dcode(Integer dcode) {
    this.dcode = dcode;
    return this;
  }

  public Tmc name(String name) {
    this.name = name;
    return this;
  }

  public Tmc articul(String articul) {
    this.articul = articul;
    return this;
  }

  public Tmc cquant(String cquant) {
    this.cquant = cquant;
    return this;
  }

  public Tmc measure(Integer measure) {
    this.measure = measure;
    return this;
  }

  public Tmc pricetype(Integer pricetype) {
    this.pricetype = pricetype;
    return this;
  }

  public Tmc price(String price) {
    this.price = price;
    return this;
  }

  public Tmc minprice(String minprice) {
    this.minprice = minprice;
    return this;
  }

  /**
   * Stores the caller's list reference as given, so later changes to that list, or to the result
   * of getTprices, show up in this object.
   */
  public Tmc tprices(List<Tprice> tprices) {
    this.tprices = tprices;
    return this;
  }

  /**
   * When no list exists yet, a new mutable ArrayList is created and the item appended. If a list
   * was supplied earlier, the item goes into that same list. A read-only list passed in through
   * tprices would make add throw. A null item is appended as given.
   */
  public Tmc addTpricesItem(Tprice tpricesItem) {
    if (this.tprices == null) {
      this.tprices = Lists.newArrayList();
    }

    this.tprices.add(tpricesItem);
    return this;
  }

  public Tmc quantdefault(String quantdefault) {
    this.quantdefault = quantdefault;
    return this;
  }

  public Tmc quantlimit(String quantlimit) {
    this.quantlimit = quantlimit;
    return this;
  }

  public Tmc quantMode(Integer quantMode) {
    this.quantMode = quantMode;
    return this;
  }

  public Tmc bcodeMode(Integer bcodeMode) {
    this.bcodeMode = bcodeMode;
    return this;
  }

  public Tmc opMode(Integer opMode) {
    this.opMode = opMode;
    return this;
  }

  public Tmc priceMode(Integer priceMode) {
    this.priceMode = priceMode;
    return this;
  }

  public Tmc taraFlag(Integer taraFlag) {
    this.taraFlag = taraFlag;
    return this;
  }

  public Tmc taraMode(Integer taraMode) {
    this.taraMode = taraMode;
    return this;
  }

  public Tmc unitWeight(String unitWeight) {
    this.unitWeight = unitWeight;
    return this;
  }

  public Tmc extendetoptions(String extendetoptions) {
    this.extendetoptions = extendetoptions;
    return this;
  }

  public Tmc groupcode(String groupcode) {
    this.groupcode = groupcode;
    return this;
  }

  public Tmc remain(String remain) {
    this.remain = remain;
    return this;
  }

  public Tmc remainDate(OffsetDateTime remainDate) {
    this.remainDate = remainDate;
    return this;
  }

  public Tmc aspectschemecode(Integer aspectschemecode) {
    this.aspectschemecode = aspectschemecode;
    return this;
  }

  public Tmc aspectvaluesetcode(Integer aspectvaluesetcode) {
    this.aspectvaluesetcode = aspectvaluesetcode;
    return this;
  }

  /**
   * Accepts any constant or null. No validation constraint sits on this field, so null stays a
   * valid state.
   */
  public Tmc aspectusecase(AspectusecaseEnum aspectusecase) {
    this.aspectusecase = aspectusecase;
    return this;
  }

  public Tmc aspectselectionrule(AspectselectionruleEnum aspectselectionrule) {
    this.aspectselectionrule = aspectselectionrule;
    return this;
  }

  public Tmc documentquantlimit(String documentquantlimit) {
    this.documentquantlimit = documentquantlimit;
    return this;
  }

  public Tmc age(Integer age) {
    this.age = age;
    return this;
  }

  public Tmc alcoholpercent(String alcoholpercent) {
    this.alcoholpercent = alcoholpercent;
    return this;
  }

  public Tmc inn(String inn) {
    this.inn = inn;
    return this;
  }

  public Tmc kpp(String kpp) {
    this.kpp = kpp;
    return this;
  }

  public Tmc alctypecode(Integer alctypecode) {
    this.alctypecode = alctypecode;
    return this;
  }

  public Tmc manufacturercountrycode(Integer manufacturercountrycode) {
    this.manufacturercountrycode = manufacturercountrycode;
    return this;
  }

  public Tmc paymentobject(Integer paymentobject) {
    this.paymentobject = paymentobject;
    return this;
  }

  public Tmc deptMode(Integer deptMode) {
    this.deptMode = deptMode;
    return this;
  }

  public Tmc minretailprice(String minretailprice) {
    this.minretailprice = minretailprice;
    return this;
  }

  public Tmc loyaltymode(Integer loyaltymode) {
    this.loyaltymode = loyaltymode;
    return this;
  }

  public Tmc barcodes(List<Barcodes> barcodes) {
    this.barcodes = barcodes;
    return this;
  }

  /**
   * Works like addTpricesItem: the first call creates an ArrayList, and later calls append to
   * whatever list is current, including one the caller passed to barcodes.
   */
  public Tmc addBarcodesItem(Barcodes barcodesItem) {
    if (this.barcodes == null) {
      this.barcodes = Lists.newArrayList();
    }

    this.barcodes.add(barcodesItem);
    return this;
  }

  public Tmc tmcSaleRestrict(List<TmcSaleRestrict> tmcSaleRestrict) {
    this.tmcSaleRestrict = tmcSaleRestrict;
    return this;
  }

  public Tmc addTmcSaleRestrictItem(TmcSaleRestrict tmcSaleRestrictItem) {
    if (this.tmcSaleRestrict == null) {
      this.tmcSaleRestrict = Lists.newArrayList();
    }

    this.tmcSaleRestrict.add(tmcSaleRestrictItem);
    return this;
  }

  public Tmc prices(List<Prices> prices) {
    this.prices = prices;
    return this;
  }

  /**
   * Lazily creates the prices list and appends the item. The item is stored by reference, so
   * changes the caller makes to it afterwards remain visible.
   */
  public Tmc addPricesItem(Prices pricesItem) {
    if (this.prices == null) {
      this.prices = Lists.newArrayList();
    }

    this.prices.add(pricesItem);
    return this;
  }

  public Tmc ntin(String ntin) {
    this.ntin = ntin;
    return this;
  }

  public Tmc packagecode(String packagecode) {
    this.packagecode = packagecode;
    return this;
  }

  public Tmc ownertype(Integer ownertype) {
    this.ownertype = ownertype;
    return this;
  }

  /**
   * Each constant stores a text value equal to its own name, and toString and fromValue work with
   * that text.
   */
  public enum AspectusecaseEnum {
    ALLOW_SELECTION("ALLOW_SELECTION"),
    FORCE_SELECTION("FORCE_SELECTION"),
    USE_BAR_FORMAT("USE_BAR_FORMAT");

    /**
     * value is set once per constant by the constructor. It is never null for the declared
     * constants.
     */
    private String value;

    AspectusecaseEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    /**
     * Returns the stored text rather than the name. String.valueOf would give "null" if value were
     * ever null, instead of throwing.
     */
    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Scans the constants in declaration order and returns the first whose text equals the
     * argument. The match is case-sensitive, so "allow_selection" returns null. A null argument
     * also returns null, because equals(null) is false. Callers must handle null rather than
     * expect an exception.
     */
    public static AspectusecaseEnum fromValue(String text) {
      for (AspectusecaseEnum b : AspectusecaseEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }
  }

  /**
   * Mirrors AspectusecaseEnum: each of the three constants carries its own name as its text value.
   */
  public enum AspectselectionruleEnum {
    ALL_SELECTION("ALL_SELECTION"),
    FIRST_SELECTION("FIRST_SELECTION"),
    REMAIN_TMC_SELECTION("REMAIN_TMC_SELECTION");

    private String value;

    AspectselectionruleEnum(String value) {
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
     * Same lookup as AspectusecaseEnum.fromValue. For example, "FIRST_SELECTION" returns
     * FIRST_SELECTION, while unknown, null or differently cased text returns null.
     */
    public static AspectselectionruleEnum fromValue(String text) {
      for (AspectselectionruleEnum b : AspectselectionruleEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }
  }

  /**
   * The getters return fields directly, with no defaults, so an unset field comes back as null and
   * callers must check for it.
   */
  public String getCode() {
    return code;
  }

  public String getBcode() {
    return bcode;
  }

  public Integer getVatcode1() {
    return vatcode1;
  }

  public Integer getVatcode2() {
    return vatcode2;
  }

  public Integer getVatcode3() {
    return vatcode3;
  }

  public Integer getVatcode4() {
    return vatcode4;
  }

  public Integer getVatcode5() {
    return vatcode5;
  }

  public Integer getDcode() {
    return dcode;
  }

  public String getName() {
    return name;
  }

  public String getArticul() {
    return articul;
  }

  public String getCquant() {
    return cquant;
  }

  public Integer getMeasure() {
    return measure;
  }

  public Integer getPricetype() {
    return pricetype;
  }

  public String getPrice() {
    return price;
  }

  public String getMinprice() {
    return minprice;
  }

  /**
   * Returns the stored list itself rather than a copy, so changes through it alter this object's
   * state and its hashCode.
   */
  public List<Tprice> getTprices() {
    return tprices;
  }

  public String getQuantdefault() {
    return quantdefault;
  }

  public String getQuantlimit() {
    return quantlimit;
  }

  public Integer getQuantMode() {
    return quantMode;
  }

  public Integer getBcodeMode() {
    return bcodeMode;
  }

  public Integer getOpMode() {
    return opMode;
  }

  public Integer getPriceMode() {
    return priceMode;
  }

  public Integer getTaraFlag() {
    return taraFlag;
  }

  public Integer getTaraMode() {
    return taraMode;
  }

  public String getUnitWeight() {
    return unitWeight;
  }

  public String getExtendetoptions() {
    return extendetoptions;
  }

  public String getGroupcode() {
    return groupcode;
  }

  public String getRemain() {
    return remain;
  }

  /**
   * Returns the OffsetDateTime as stored. That type is immutable, so sharing the reference cannot
   * change this object.
   */
  public OffsetDateTime getRemainDate() {
    return remainDate;
  }

  public Integer getAspectschemecode() {
    return aspectschemecode;
  }

  public Integer getAspectvaluesetcode() {
    return aspectvaluesetcode;
  }

  public AspectusecaseEnum getAspectusecase() {
    return aspectusecase;
  }

  public AspectselectionruleEnum getAspectselectionrule() {
    return aspectselectionrule;
  }

  public String getDocumentquantlimit() {
    return documentquantlimit;
  }

  public Integer getAge() {
    return age;
  }

  public String getAlcoholpercent() {
    return alcoholpercent;
  }

  public String getInn() {
    return inn;
  }

  public String getKpp() {
    return kpp;
  }

  public Integer getAlctypecode() {
    return alctypecode;
  }

  public Integer getManufacturercountrycode() {
    return manufacturercountrycode;
  }

  public Integer getPaymentobject() {
    return paymentobject;
  }

  public Integer getDeptMode() {
    return deptMode;
  }

  public String getMinretailprice() {
    return minretailprice;
  }

  public Integer getLoyaltymode() {
    return loyaltymode;
  }

  public List<Barcodes> getBarcodes() {
    return barcodes;
  }

  public List<TmcSaleRestrict> getTmcSaleRestrict() {
    return tmcSaleRestrict;
  }

  public List<Prices> getPrices() {
    return prices;
  }

  public String getNtin() {
    return ntin;
  }

  public String getTrucode() {
    return trucode;
  }

  public String getPackagecode() {
    return packagecode;
  }

  public Integer getOwnertype() {
    return ownertype;
  }

  /**
   * The plain bean setters mirror the fluent methods but return void. They assign without any
   * checking, so constraints apply only when a validator runs.
   */
  public void setCode(final String code) {
    this.code = code;
  }

  public void setBcode(final String bcode) {
    this.bcode = bcode;
  }

  public void setVatcode1(final Integer vatcode1) {
    this.vatcode1 = vatcode1;
  }

  public void setVatcode2(final Integer vatcode2) {
    this.vatcode2 = vatcode2;
  }

  public void setVatcode3(final Integer vatcode3) {
    this.vatcode3 = vatcode3;
  }

  public void setVatcode4(final Integer vatcode4) {
    this.vatcode4 = vatcode4;
  }

  public void setVatcode5(final Integer vatcode5) {
    this.vatcode5 = vatcode5;
  }

  public void setDcode(final Integer dcode) {
    this.dcode = dcode;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public void setArticul(final String articul) {
    this.articul = articul;
  }

  public void setCquant(final String cquant) {
    this.cquant = cquant;
  }

  public void setMeasure(final Integer measure) {
    this.measure = measure;
  }

  public void setPricetype(final Integer pricetype) {
    this.pricetype = pricetype;
  }

  public void setPrice(final String price) {
    this.price = price;
  }

  public void setMinprice(final String minprice) {
    this.minprice = minprice;
  }

  /**
   * Replaces the whole list reference. Passing null clears it, and the next addTpricesItem call
   * then starts a fresh list.
   */
  public void setTprices(final List<Tprice> tprices) {
    this.tprices = tprices;
  }

  public void setQuantdefault(final String quantdefault) {
    this.quantdefault = quantdefault;
  }

  public void setQuantlimit(final String quantlimit) {
    this.quantlimit = quantlimit;
  }

  public void setQuantMode(final Integer quantMode) {
    this.quantMode = quantMode;
  }

  public void setBcodeMode(final Integer bcodeMode) {
    this.bcodeMode = bcodeMode;
  }

  public void setOpMode(final Integer opMode) {
    this.opMode = opMode;
  }

  public void setPriceMode(final Integer priceMode) {
    this.priceMode = priceMode;
  }

  public void setTaraFlag(final Integer taraFlag) {
    this.taraFlag = taraFlag;
  }

  public void setTaraMode(final Integer taraMode) {
    this.taraMode = taraMode;
  }

  public void setUnitWeight(final String unitWeight) {
    this.unitWeight = unitWeight;
  }

  public void setExtendetoptions(final String extendetoptions) {
    this.extendetoptions = extendetoptions;
  }

  public void setGroupcode(final String groupcode) {
    this.groupcode = groupcode;
  }

  public void setRemain(final String remain) {
    this.remain = remain;
  }

  public void setRemainDate(final OffsetDateTime remainDate) {
    this.remainDate = remainDate;
  }

  public void setAspectschemecode(final Integer aspectschemecode) {
    this.aspectschemecode = aspectschemecode;
  }

  public void setAspectvaluesetcode(final Integer aspectvaluesetcode) {
    this.aspectvaluesetcode = aspectvaluesetcode;
  }

  public void setAspectusecase(final AspectusecaseEnum aspectusecase) {
    this.aspectusecase = aspectusecase;
  }

  public void setAspectselectionrule(final AspectselectionruleEnum aspectselectionrule) {
    this.aspectselectionrule = aspectselectionrule;
  }

  public void setDocumentquantlimit(final String documentquantlimit) {
    this.documentquantlimit = documentquantlimit;
  }

  public void setAge(final Integer age) {
    this.age = age;
  }

  public void setAlcoholpercent(final String alcoholpercent) {
    this.alcoholpercent = alcoholpercent;
  }

  public void setInn(final String inn) {
    this.inn = inn;
  }

  public void setKpp(final String kpp) {
    this.kpp = kpp;
  }

  public void setAlctypecode(final Integer alctypecode) {
    this.alctypecode = alctypecode;
  }

  public void setManufacturercountrycode(final Integer manufacturercountrycode) {
    this.manufacturercountrycode = manufacturercountrycode;
  }

  public void setPaymentobject(final Integer paymentobject) {
    this.paymentobject = paymentobject;
  }

  public void setDeptMode(final Integer deptMode) {
    this.deptMode = deptMode;
  }

  public void setMinretailprice(final String minretailprice) {
    this.minretailprice = minretailprice;
  }

  public void setLoyaltymode(final Integer loyaltymode) {
    this.loyaltymode = loyaltymode;
  }

  public void setBarcodes(final List<Barcodes> barcodes) {
    this.barcodes = barcodes;
  }

  public void setTmcSaleRestrict(final List<TmcSaleRestrict> tmcSaleRestrict) {
    this.tmcSaleRestrict = tmcSaleRestrict;
  }

  public void setPrices(final List<Prices> prices) {
    this.prices = prices;
  }

  public void setNtin(final String ntin) {
    this.ntin = ntin;
  }

  public void setTrucode(final String trucode) {
    this.trucode = trucode;
  }

  public void setPackagecode(final String packagecode) {
    this.packagecode = packagecode;
  }

  public void setOwnertype(final Integer ownertype) {
    this.ownertype = ownertype;
  }

  /**
   * Concatenates the field values in declaration order. Null fields print as "null", and the
   * nested lists print through their elements' own toString.
   */
  public String toString() {
    return "Tmc(code=" + this.getCode() + ", bcode=" + this.getBcode() + ", vatcode1=" + this.getVatcode1() + ", vatcode2=" + this.getVatcode2() + ", vatcode3=" + this.getVatcode3() + ", vatcode4=" + this.getVatcode4() + ", vatcode5=" + this.getVatcode5() + ", dcode=" + this.getDcode() + ", name=" + this.getName() + ", articul=" + this.getArticul() + ", cquant=" + this.getCquant() + ", measure=" + this.getMeasure() + ", pricetype=" + this.getPricetype() + ", price=" + this.getPrice() + ", minprice=" + this.getMinprice() + ", tprices=" + this.getTprices() + ", quantdefault=" + this.getQuantdefault() + ", quantlimit=" + this.getQuantlimit() + ", quantMode=" + this.getQuantMode() + ", bcodeMode=" + this.getBcodeMode() + ", opMode=" + this.getOpMode() + ", priceMode=" + this.getPriceMode() + ", taraFlag=" + this.getTaraFlag() + ", taraMode=" + this.getTaraMode() + ", unitWeight=" + this.getUnitWeight() + ", extendetoptions=" + this.getExtendetoptions() + ", groupcode=" + this.getGroupcode() + ", remain=" + this.getRemain() + ", remainDate=" + this.getRemainDate() + ", aspectschemecode=" + this.getAspectschemecode() + ", aspectvaluesetcode=" + this.getAspectvaluesetcode() + ", aspectusecase=" + this.getAspectusecase() + ", aspectselectionrule=" + this.getAspectselectionrule() + ", documentquantlimit=" + this.getDocumentquantlimit() + ", age=" + this.getAge() + ", alcoholpercent=" + this.getAlcoholpercent() + ", inn=" + this.getInn() + ", kpp=" + this.getKpp() + ", alctypecode=" + this.getAlctypecode() + ", manufacturercountrycode=" + this.getManufacturercountrycode() + ", paymentobject=" + this.getPaymentobject() + ", deptMode=" + this.getDeptMode() + ", minretailprice=" + this.getMinretailprice() + ", loyaltymode=" + this.getLoyaltymode() + ", barcodes=" + this.getBarcodes() + ", tmcSaleRestrict=" + this.getTmcSaleRestrict() + ", prices=" + this.getPrices() + ", ntin=" + this.getNtin() + ", packagecode=" + this.getPackagecode() + ", ownertype=" + this.getOwnertype() + ")";
  }

  /**
   * Two Tmc objects are equal only when each instance field matches, in declaration order. Numbers
   * kept as text compare as text, so "5" and "5.000" count as different values.
   */
  public boolean equals(final Object o) {
    // Identity short-circuits the whole comparison.
    if (o == this) return true;
    // instanceof is false for null, so equals(null) returns false without a NullPointerException.
    if (!(o instanceof Tmc)) return false;
    final Tmc other = (Tmc) o;
    // Asking the other object whether it accepts this one keeps equality symmetric if a subclass
    // overrides canEqual to reject plain Tmc instances.
    if (!other.canEqual((Object) this)) return false;
    final Object this$code = this.getCode();
    final Object other$code = other.getCode();
    // Each field uses the same null-safe rule: two nulls are equal, a null and a value are
    // unequal, and otherwise the value's own equals decides. The first mismatch returns false at
    // once.
    if (this$code == null ? other$code != null : !this$code.equals(other$code)) return false;
    final Object this$bcode = this.getBcode();
    final Object other$bcode = other.getBcode();
    if (this$bcode == null ? other$bcode != null : !this$bcode.equals(other$bcode)) return false;
    final Object this$vatcode1 = this.getVatcode1();
    final Object other$vatcode1 = other.getVatcode1();
    if (this$vatcode1 == null ? other$vatcode1 != null : !this$vatcode1.equals(other$vatcode1)) return false;
    final Object this$vatcode2 = this.getVatcode2();
    final Object other$vatcode2 = other.getVatcode2();
    if (this$vatcode2 == null ? other$vatcode2 != null : !this$vatcode2.equals(other$vatcode2)) return false;
    final Object this$vatcode3 = this.getVatcode3();
    final Object other$vatcode3 = other.getVatcode3();
    if (this$vatcode3 == null ? other$vatcode3 != null : !this$vatcode3.equals(other$vatcode3)) return false;
    final Object this$vatcode4 = this.getVatcode4();
    final Object other$vatcode4 = other.getVatcode4();
    if (this$vatcode4 == null ? other$vatcode4 != null : !this$vatcode4.equals(other$vatcode4)) return false;
    final Object this$vatcode5 = this.getVatcode5();
    final Object other$vatcode5 = other.getVatcode5();
    if (this$vatcode5 == null ? other$vatcode5 != null : !this$vatcode5.equals(other$vatcode5)) return false;
    final Object this$dcode = this.getDcode();
    final Object other$dcode = other.getDcode();
    if (this$dcode == null ? other$dcode != null : !this$dcode.equals(other$dcode)) return false;
    final Object this$name = this.getName();
    final Object other$name = other.getName();
    if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
    final Object this$articul = this.getArticul();
    final Object other$articul = other.getArticul();
    if (this$articul == null ? other$articul != null : !this$articul.equals(other$articul)) return false;
    final Object this$cquant = this.getCquant();
    final Object other$cquant = other.getCquant();
    if (this$cquant == null ? other$cquant != null : !this$cquant.equals(other$cquant)) return false;
    final Object this$measure = this.getMeasure();
    final Object other$measure = other.getMeasure();
    if (this$measure == null ? other$measure != null : !this$measure.equals(other$measure)) return false;
    final Object this$pricetype = this.getPricetype();
    final Object other$pricetype = other.getPricetype();
    if (this$pricetype == null ? other$pricetype != null : !this$pricetype.equals(other$pricetype)) return false;
    final Object this$price = this.getPrice();
    final Object other$price = other.getPrice();
    if (this$price == null ? other$price != null : !this$price.equals(other$price)) return false;
    final Object this$minprice = this.getMinprice();
    final Object other$minprice = other.getMinprice();
    if (this$minprice == null ? other$minprice != null : !this$minprice.equals(other$minprice)) return false;
    final Object this$tprices = this.getTprices();
    final Object other$tprices = other.getTprices();
    // List.equals compares elements in order, so the same Tprice items in a different order make
    // the objects unequal. A null list and an empty list also differ.
    if (this$tprices == null ? other$tprices != null : !this$tprices.equals(other$tprices)) return false;
    final Object this$quantdefault = this.getQuantdefault();
    final Object other$quantdefault = other.getQuantdefault();
    if (this$quantdefault == null ? other$quantdefault != null : !this$quantdefault.equals(other$quantdefault))
      return false;
    final Object this$quantlimit = this.getQuantlimit();
    final Object other$quantlimit = other.getQuantlimit();
    if (this$quantlimit == null ? other$quantlimit != null : !this$quantlimit.equals(other$quantlimit)) return false;
    final Object this$quantMode = this.getQuantMode();
    final Object other$quantMode = other.getQuantMode();
    if (this$quantMode == null ? other$quantMode != null : !this$quantMode.equals(other$quantMode)) return false;
    final Object this$bcodeMode = this.getBcodeMode();
    final Object other$bcodeMode = other.getBcodeMode();
    if (this$bcodeMode == null ? other$bcodeMode != null : !this$bcodeMode.equals(other$bcodeMode)) return false;
    final Object this$opMode = this.getOpMode();
    final Object other$opMode = other.getOpMode();
    if (this$opMode == null ? other$opMode != null : !this$opMode.equals(other$opMode)) return false;
    final Object this$priceMode = this.getPriceMode();
    final Object other$priceMode = other.getPriceMode();
    if (this$priceMode == null ? other$priceMode != null : !this$priceMode.equals(other$priceMode)) return false;
    final Object this$taraFlag = this.getTaraFlag();
    final Object other$taraFlag = other.getTaraFlag();
    if (this$taraFlag == null ? other$taraFlag != null : !this$taraFlag.equals(other$taraFlag)) return false;
    final Object this$taraMode = this.getTaraMode();
    final Object other$taraMode = other.getTaraMode();
    if (this$taraMode == null ? other$taraMode != null : !this$taraMode.equals(other$taraMode)) return false;
    final Object this$unitWeight = this.getUnitWeight();
    final Object other$unitWeight = other.getUnitWeight();
    if (this$unitWeight == null ? other$unitWeight != null : !this$unitWeight.equals(other$unitWeight)) return false;
    final Object this$extendetoptions = this.getExtendetoptions();
    final Object other$extendetoptions = other.getExtendetoptions();
    if (this$extendetoptions == null ? other$extendetoptions != null : !this$extendetoptions.equals(other$extendetoptions))
      return false;
    final Object this$groupcode = this.getGroupcode();
    final Object other$groupcode = other.getGroupcode();
    if (this$groupcode == null ? other$groupcode != null : !this$groupcode.equals(other$groupcode)) return false;
    final Object this$remain = this.getRemain();
    final Object other$remain = other.getRemain();
    if (this$remain == null ? other$remain != null : !this$remain.equals(other$remain)) return false;
    final Object this$remainDate = this.getRemainDate();
    final Object other$remainDate = other.getRemainDate();
    // OffsetDateTime.equals compares both the local date-time and the offset, so the same instant
    // written with two different offsets counts as unequal.
    if (this$remainDate == null ? other$remainDate != null : !this$remainDate.equals(other$remainDate)) return false;
    final Object this$aspectschemecode = this.getAspectschemecode();
    final Object other$aspectschemecode = other.getAspectschemecode();
    if (this$aspectschemecode == null ? other$aspectschemecode != null : !this$aspectschemecode.equals(other$aspectschemecode))
      return false;
    final Object this$aspectvaluesetcode = this.getAspectvaluesetcode();
    final Object other$aspectvaluesetcode = other.getAspectvaluesetcode();
    if (this$aspectvaluesetcode == null ? other$aspectvaluesetcode != null : !this$aspectvaluesetcode.equals(other$aspectvaluesetcode))
      return false;
    final Object this$aspectusecase = this.getAspectusecase();
    final Object other$aspectusecase = other.getAspectusecase();
    if (this$aspectusecase == null ? other$aspectusecase != null : !this$aspectusecase.equals(other$aspectusecase))
      return false;
    final Object this$aspectselectionrule = this.getAspectselectionrule();
    final Object other$aspectselectionrule = other.getAspectselectionrule();
    if (this$aspectselectionrule == null ? other$aspectselectionrule != null : !this$aspectselectionrule.equals(other$aspectselectionrule))
      return false;
    final Object this$documentquantlimit = this.getDocumentquantlimit();
    final Object other$documentquantlimit = other.getDocumentquantlimit();
    if (this$documentquantlimit == null ? other$documentquantlimit != null : !this$documentquantlimit.equals(other$documentquantlimit))
      return false;
    final Object this$age = this.getAge();
    final Object other$age = other.getAge();
    if (this$age == null ? other$age != null : !this$age.equals(other$age)) return false;
    final Object this$alcoholpercent = this.getAlcoholpercent();
    final Object other$alcoholpercent = other.getAlcoholpercent();
    if (this$alcoholpercent == null ? other$alcoholpercent != null : !this$alcoholpercent.equals(other$alcoholpercent))
      return false;
    final Object this$inn = this.getInn();
    final Object other$inn = other.getInn();
    if (this$inn == null ? other$inn != null : !this$inn.equals(other$inn)) return false;
    final Object this$kpp = this.getKpp();
    final Object other$kpp = other.getKpp();
    if (this$kpp == null ? other$kpp != null : !this$kpp.equals(other$kpp)) return false;
    final Object this$alctypecode = this.getAlctypecode();
    final Object other$alctypecode = other.getAlctypecode();
    if (this$alctypecode == null ? other$alctypecode != null : !this$alctypecode.equals(other$alctypecode))
      return false;
    final Object this$manufacturercountrycode = this.getManufacturercountrycode();
    final Object other$manufacturercountrycode = other.getManufacturercountrycode();
    if (this$manufacturercountrycode == null ? other$manufacturercountrycode != null : !this$manufacturercountrycode.equals(other$manufacturercountrycode))
      return false;
    final Object this$paymentobject = this.getPaymentobject();
    final Object other$paymentobject = other.getPaymentobject();
    if (this$paymentobject == null ? other$paymentobject != null : !this$paymentobject.equals(other$paymentobject))
      return false;
    final Object this$deptMode = this.getDeptMode();
    final Object other$deptMode = other.getDeptMode();
    if (this$deptMode == null ? other$deptMode != null : !this$deptMode.equals(other$deptMode)) return false;
    final Object this$minretailprice = this.getMinretailprice();
    final Object other$minretailprice = other.getMinretailprice();
    if (this$minretailprice == null ? other$minretailprice != null : !this$minretailprice.equals(other$minretailprice))
      return false;
    final Object this$loyaltymode = this.getLoyaltymode();
    final Object other$loyaltymode = other.getLoyaltymode();
    if (this$loyaltymode == null ? other$loyaltymode != null : !this$loyaltymode.equals(other$loyaltymode))
      return false;
    final Object this$barcodes = this.getBarcodes();
    final Object other$barcodes = other.getBarcodes();
    if (this$barcodes == null ? other$barcodes != null : !this$barcodes.equals(other$barcodes)) return false;
    final Object this$tmcSaleRestrict = this.getTmcSaleRestrict();
    final Object other$tmcSaleRestrict = other.getTmcSaleRestrict();
    if (this$tmcSaleRestrict == null ? other$tmcSaleRestrict != null : !this$tmcSaleRestrict.equals(other$tmcSaleRestrict))
      return false;
    final Object this$prices = this.getPrices();
    final Object other$prices = other.getPrices();
    if (this$prices == null ? other$prices != null : !this$prices.equals(other$prices)) return false;
    final Object this$ntin = this.getNtin();
    final Object other$ntin = other.getNtin();
    if (this$ntin == null ? other$ntin != null : !this$ntin.equals(other$ntin)) return false;
    final Object this$trucode = this.getTrucode();
    final Object other$trucode = other.getTrucode();
    if (this$trucode == null ? other$trucode != null : !this$trucode.equals(other$trucode)) return false;
    final Object this$packagecode = this.getPackagecode();
    final Object other$packagecode = other.getPackagecode();
    if (this$packagecode == null ? other$packagecode != null : !this$packagecode.equals(other$packagecode))
      return false;
    final Object this$ownertype = this.getOwnertype();
    final Object other$ownertype = other.getOwnertype();
    if (this$ownertype == null ? other$ownertype != null : !this$ownertype.equals(other$ownertype)) return false;
    // Reached only when no field comparison returned false.
    return true;
  }

  /**
   * Default permits any Tmc, including subclasses. equals calls it on the other object to keep the
   * relation symmetric.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof Tmc;
  }

  /**
   * Folds the same fields that equals compares, in the same order, so equal objects always produce
   * equal hashes.
   */
  public int hashCode() {
    // Each step multiplies the running result by 59 and adds the next field's hash, or 43 when
    // that field is null. int overflow wraps silently, which is harmless for hashing.
    final int PRIME = 59;
    int result = 1;
    final Object $code = this.getCode();
    // For example, with code and bcode both null, the result goes 1 to 1*59+43=102, then to
    // 102*59+43=6061, before vatcode1 is folded in.
    result = result * PRIME + ($code == null ? 43 : $code.hashCode());
    final Object $bcode = this.getBcode();
    result = result * PRIME + ($bcode == null ? 43 : $bcode.hashCode());
    final Object $vatcode1 = this.getVatcode1();
    result = result * PRIME + ($vatcode1 == null ? 43 : $vatcode1.hashCode());
    final Object $vatcode2 = this.getVatcode2();
    result = result * PRIME + ($vatcode2 == null ? 43 : $vatcode2.hashCode());
    final Object $vatcode3 = this.getVatcode3();
    result = result * PRIME + ($vatcode3 == null ? 43 : $vatcode3.hashCode());
    final Object $vatcode4 = this.getVatcode4();
    result = result * PRIME + ($vatcode4 == null ? 43 : $vatcode4.hashCode());
    final Object $vatcode5 = this.getVatcode5();
    result = result * PRIME + ($vatcode5 == null ? 43 : $vatcode5.hashCode());
    final Object $dcode = this.getDcode();
    result = result * PRIME + ($dcode == null ? 43 : $dcode.hashCode());
    final Object $name = this.getName();
    result = result * PRIME + ($name == null ? 43 : $name.hashCode());
    final Object $articul = this.getArticul();
    result = result * PRIME + ($articul == null ? 43 : $articul.hashCode());
    final Object $cquant = this.getCquant();
    result = result * PRIME + ($cquant == null ? 43 : $cquant.hashCode());
    final Object $measure = this.getMeasure();
    result = result * PRIME + ($measure == null ? 43 : $measure.hashCode());
    final Object $pricetype = this.getPricetype();
    result = result * PRIME + ($pricetype == null ? 43 : $pricetype.hashCode());
    final Object $price = this.getPrice();
    result = result * PRIME + ($price == null ? 43 : $price.hashCode());
    final Object $minprice = this.getMinprice();
    result = result * PRIME + ($minprice == null ? 43 : $minprice.hashCode());
    final Object $tprices = this.getTprices();
    // List hashes depend on element order and content, so appending through addTpricesItem changes
    // this hash. An object stored in a hash set and then changed this way may no longer be found.
    result = result * PRIME + ($tprices == null ? 43 : $tprices.hashCode());
    final Object $quantdefault = this.getQuantdefault();
    result = result * PRIME + ($quantdefault == null ? 43 : $quantdefault.hashCode());
    final Object $quantlimit = this.getQuantlimit();
    result = result * PRIME + ($quantlimit == null ? 43 : $quantlimit.hashCode());
    final Object $quantMode = this.getQuantMode();
    result = result * PRIME + ($quantMode == null ? 43 : $quantMode.hashCode());
    final Object $bcodeMode = this.getBcodeMode();
    result = result * PRIME + ($bcodeMode == null ? 43 : $bcodeMode.hashCode());
    final Object $opMode = this.getOpMode();
    result = result * PRIME + ($opMode == null ? 43 : $opMode.hashCode());
    final Object $priceMode = this.getPriceMode();
    result = result * PRIME + ($priceMode == null ? 43 : $priceMode.hashCode());
    final Object $taraFlag = this.getTaraFlag();
    result = result * PRIME + ($taraFlag == null ? 43 : $taraFlag.hashCode());
    final Object $taraMode = this.getTaraMode();
    result = result * PRIME + ($taraMode == null ? 43 : $taraMode.hashCode());
    final Object $unitWeight = this.getUnitWeight();
    result = result * PRIME + ($unitWeight == null ? 43 : $unitWeight.hashCode());
    final Object $extendetoptions = this.getExtendetoptions();
    result = result * PRIME + ($extendetoptions == null ? 43 : $extendetoptions.hashCode());
    final Object $groupcode = this.getGroupcode();
    result = result * PRIME + ($groupcode == null ? 43 : $groupcode.hashCode());
    final Object $remain = this.getRemain();
    result = result * PRIME + ($remain == null ? 43 : $remain.hashCode());
    final Object $remainDate = this.getRemainDate();
    result = result * PRIME + ($remainDate == null ? 43 : $remainDate.hashCode());
    final Object $aspectschemecode = this.getAspectschemecode();
    result = result * PRIME + ($aspectschemecode == null ? 43 : $aspectschemecode.hashCode());
    final Object $aspectvaluesetcode = this.getAspectvaluesetcode();
    result = result * PRIME + ($aspectvaluesetcode == null ? 43 : $aspectvaluesetcode.hashCode());
    final Object $aspectusecase = this.getAspectusecase();
    result = result * PRIME + ($aspectusecase == null ? 43 : $aspectusecase.hashCode());
    final Object $aspectselectionrule = this.getAspectselectionrule();
    result = result * PRIME + ($aspectselectionrule == null ? 43 : $aspectselectionrule.hashCode());
    final Object $documentquantlimit = this.getDocumentquantlimit();
    result = result * PRIME + ($documentquantlimit == null ? 43 : $documentquantlimit.hashCode());
    final Object $age = this.getAge();
    result = result * PRIME + ($age == null ? 43 : $age.hashCode());
    final Object $alcoholpercent = this.getAlcoholpercent();
    result = result * PRIME + ($alcoholpercent == null ? 43 : $alcoholpercent.hashCode());
    final Object $inn = this.getInn();
    result = result * PRIME + ($inn == null ? 43 : $inn.hashCode());
    final Object $kpp = this.getKpp();
    result = result * PRIME + ($kpp == null ? 43 : $kpp.hashCode());
    final Object $alctypecode = this.getAlctypecode();
    result = result * PRIME + ($alctypecode == null ? 43 : $alctypecode.hashCode());
    final Object $manufacturercountrycode = this.getManufacturercountrycode();
    result = result * PRIME + ($manufacturercountrycode == null ? 43 : $manufacturercountrycode.hashCode());
    final Object $paymentobject = this.getPaymentobject();
    result = result * PRIME + ($paymentobject == null ? 43 : $paymentobject.hashCode());
    final Object $deptMode = this.getDeptMode();
    result = result * PRIME + ($deptMode == null ? 43 : $deptMode.hashCode());
    final Object $minretailprice = this.getMinretailprice();
    result = result * PRIME + ($minretailprice == null ? 43 : $minretailprice.hashCode());
    final Object $loyaltymode = this.getLoyaltymode();
    result = result * PRIME + ($loyaltymode == null ? 43 : $loyaltymode.hashCode());
    final Object $barcodes = this.getBarcodes();
    result = result * PRIME + ($barcodes == null ? 43 : $barcodes.hashCode());
    final Object $tmcSaleRestrict = this.getTmcSaleRestrict();
    result = result * PRIME + ($tmcSaleRestrict == null ? 43 : $tmcSaleRestrict.hashCode());
    final Object $prices = this.getPrices();
    result = result * PRIME + ($prices == null ? 43 : $prices.hashCode());
    final Object $ntin = this.getNtin();
    result = result * PRIME + ($ntin == null ? 43 : $ntin.hashCode());
    final Object $trucode = this.getTrucode();
    result = result * PRIME + ($trucode == null ? 43 : $trucode.hashCode());
    final Object $packagecode = this.getPackagecode();
    result = result * PRIME + ($packagecode == null ? 43 : $packagecode.hashCode());
    final Object $ownertype = this.getOwnertype();
    result = result * PRIME + ($ownertype == null ? 43 : $ownertype.hashCode());
    // Returns the combined value after the last field, ownertype, has been folded in.
    return result;
  }

}
