/*
 * Holds one product line of a receipt as a mutable data object that Jackson turns to and from JSON
 * and that Bean Validation can check. Every field starts as null. Fields are filled either through
 * the accessors Lombok's @Data generates or through the fluent methods; each fluent method assigns
 * one field and returns the same instance, so calls can be chained. Unknown JSON keys are ignored
 * on input, and both timestamps use one fixed pattern. Nested discount, bonus, supplier, medicine
 * and gift objects are validated by cascading, and the two add…Item methods create their list on
 * first use.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.Size;

import lombok.Data;

/**
 * Позиция продукта в чеке
 */
@Schema(description = "Позиция продукта в чеке")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class InventPosition  {

  /**
   * Идентификационный код позиции
   */
  @Schema
  @ApiModelProperty("Идентификационный код позиции")
  private Long goodsitemid = null;
  /**
   * Имя продукта
   */
  @Schema
  @ApiModelProperty("Имя продукта")
  private String name = null;
  /**
   * Количество продукта
   */
  @Schema
  @ApiModelProperty("Количество продукта")
  @Valid
  private BigDecimal quant = null;
  /**
   * Количество в учетных единицах
   */
  @Schema
  @ApiModelProperty("Количество в учетных единицах")
  @Valid
  private BigDecimal cquant = null;
  /**
   * Национальный классификатор товара
   */
  @Schema
  @Size(max = 17)
  @ApiModelProperty("Национальный классификатор товара")
  private String ntin = null;
  /**
   * Цена продукта
   */
  @Schema
  @ApiModelProperty("Цена продукта")
  @Valid
  private BigDecimal price = null;
  /**
   * Цена позиции (с учетом модификатора количества)
   */
  @Schema
  @ApiModelProperty("Цена позиции (с учетом модификатора количества)")
  @Valid
  private BigDecimal pricei = null;
  /**
   * Общая стоимость позиции
   */
  @Schema
  @ApiModelProperty("Общая стоимость позиции")
  @Valid
  private BigDecimal finalPrice = null;
  /**
   * Начальная сумма до применения скидок
   */
  @Schema
  @ApiModelProperty("Начальная сумма до применения скидок")
  @Valid
  private BigDecimal sume = null;
  /**
   * Числовой код операции
   */
  @Schema
  @ApiModelProperty("Числовой код операции")
  private Integer opCode = null;
  /**
   * Способ ввода количества
   */
  @Schema
  @ApiModelProperty("Способ ввода количества")
  private String bQuantMode = null;
  /**
   * Способ ввода штрих-кода
   */
  @Schema
  @ApiModelProperty("Способ ввода штрих-кода")
  private String bCodeMode = null;
  /**
   * Режим использования тары
   */
  @Schema
  @ApiModelProperty("Режим использования тары")
  private Integer taraMode = null;
  /**
   * Номер позиции
   */
  @Schema
  @ApiModelProperty("Номер позиции")
  private Integer posNum = null;
  /**
   * Дата и время добавления позиции
   */
  @Schema
  @ApiModelProperty("Дата и время добавления позиции")
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  private OffsetDateTime posTime = null;
  /**
   * Код товара
   */
  @Schema
  @ApiModelProperty("Код товара")
  private String inventCode = null;
  /**
   * Штрих-код товара
   */
  @Schema
  @ApiModelProperty("Штрих-код товара")
  private String barCode = null;
  /**
   * Кол-во товара в упаковке
   */
  @Schema
  @ApiModelProperty("Кол-во товара в упаковке")
  private Integer ostModif = null;
  /**
   * Код отдела
   */
  @Schema
  @ApiModelProperty("Код отдела")
  private Integer deptCode = null;
  /**
   * Обратная операция
   */
  @Schema
  @ApiModelProperty("Обратная операция")
  private Integer reverseOperation = null;
  /**
   * Код кассира
   */
  @Schema
  @ApiModelProperty("Код кассира")
  private String userCode = null;
  /**
   * Статус
   */
  @Schema
  @ApiModelProperty("Статус")
  private Integer status = null;
  /**
   * Артикул
   */
  @Schema
  @ApiModelProperty("Артикул")
  private String articul = null;
  /**
   * Код единицы измерения
   */
  @Schema
  @ApiModelProperty("Код единицы измерения")
  private Integer measureCode = null;
  /**
   * Код схемы скидок
   */
  @Schema
  @ApiModelProperty("Код схемы скидок")
  private Integer priceType = null;
  /**
   * Минимальная цена
   */
  @Schema
  @ApiModelProperty("Минимальная цена")
  @Valid
  private BigDecimal minPrice = null;
  /**
   * Способ ввода цены
   */
  @Schema
  @ApiModelProperty("Способ ввода цены")
  private Integer priceMode = null;
  /**
   * Индекс цены (код колонки цены)
   */
  @Schema
  @ApiModelProperty("Индекс цены (код колонки цены)")
  private Integer priceIndex = null;
  /**
   * Зарезервировано для будущего использования
   */
  @Schema
  @ApiModelProperty("Зарезервировано для будущего использования")
  @Valid
  private BigDecimal discPerc = null;
  /**
   * Сумма скидки
   */
  @Schema
  @ApiModelProperty("Сумма скидки")
  @Valid
  private BigDecimal discAbs = null;
  /**
   * Итоговая сумма
   */
  @Schema
  @ApiModelProperty("Итоговая сумма")
  @Valid
  private BigDecimal posSum = null;
  /**
   * Сумма после изменения цены вручную (без скидки)
   */
  @Schema
  @ApiModelProperty("Сумма после изменения цены вручную (без скидки)")
  @Valid
  private BigDecimal modSum = null;
  /**
   * Сумма до изменения цены вручную и до применения скидок
   */
  @Schema
  @ApiModelProperty("Сумма до изменения цены вручную и до применения скидок")
  @Valid
  private BigDecimal baseSum = null;
  /**
   * Идентификатор софт-чека
   */
  @Schema
  @ApiModelProperty("Идентификатор софт-чека")
  private String extDocId = null;
  /**
   * Дополнительные данные
   */
  @Schema
  @ApiModelProperty("Дополнительные данные")
  private String additionalData = null;
  /**
   * Идентификационный номер платежа
   */
  @Schema
  @ApiModelProperty("Идентификационный номер платежа")
  private Integer paymentItemId = null;
  /**
   * Номер ККМ
   */
  @Schema
  @ApiModelProperty("Номер ККМ")
  private Integer frNum = null;
  /**
   * Дополнительные опции
   */
  @Schema
  @ApiModelProperty("Дополнительные опции")
  private String extendetOptions = null;
  /**
   * Идентификационный номер кнопки
   */
  @Schema
  @ApiModelProperty("Идентификационный номер кнопки")
  private Integer buttonId = null;
  /**
   * Код типа оплаты
   */
  @Schema
  @ApiModelProperty("Код типа оплаты")
  private Integer pricevCode = null;
  /**
   * Вместимость тары (используется, если taramode 1)
   */
  @Schema
  @ApiModelProperty("Вместимость тары (используется, если taramode 1)")
  @Valid
  private BigDecimal taraCapacity = null;
  /**
   * Код кассы
   */
  @Schema
  @ApiModelProperty("Код кассы")
  private String cashCode = null;
  /**
   * Код схемы разреза
   */
  @Schema
  @ApiModelProperty("Код схемы разреза")
  private Integer aspectSchemeCode = null;
  /**
   * Код налога 1
   */
  @Schema
  @ApiModelProperty("Код налога 1")
  private Integer vatCode1 = null;
  /**
   * Код налога 2
   */
  @Schema
  @ApiModelProperty("Код налога 2")
  private Integer vatCode2 = null;
  /**
   * Код налога 3
   */
  @Schema
  @ApiModelProperty("Код налога 3")
  private Integer vatCode3 = null;
  /**
   * Код налога 4
   */
  @Schema
  @ApiModelProperty("Код налога 4")
  private Integer vatCode4 = null;
  /**
   * Код налога 5
   */
  @Schema
  @ApiModelProperty("Код налога 5")
  private Integer vatCode5 = null;
  /**
   * Ставка налога 1
   */
  @Schema
  @ApiModelProperty("Ставка налога 1")
  @Valid
  private BigDecimal vatRate1 = null;
  /**
   * Ставка налога 2
   */
  @Schema
  @ApiModelProperty("Ставка налога 2")
  @Valid
  private BigDecimal vatRate2 = null;
  /**
   * Ставка налога 3
   */
  @Schema
  @ApiModelProperty("Ставка налога 3")
  @Valid
  private BigDecimal vatRate3 = null;
  /**
   * Ставка налога 4
   */
  @Schema
  @ApiModelProperty("Ставка налога 4")
  @Valid
  private BigDecimal vatRate4 = null;
  /**
   * Ставка налога 5
   */
  @Schema
  @ApiModelProperty("Ставка налога 5")
  @Valid
  private BigDecimal vatRate5 = null;
  /**
   * Сумма налога 1
   */
  @Schema
  @ApiModelProperty("Сумма налога 1")
  @Valid
  private BigDecimal vatSum1 = null;
  /**
   * Сумма налога 2
   */
  @Schema
  @ApiModelProperty("Сумма налога 2")
  @Valid
  private BigDecimal vatSum2 = null;
  /**
   * Сумма налога 3
   */
  @Schema
  @ApiModelProperty("Сумма налога 3")
  @Valid
  private BigDecimal vatSum3 = null;
  /**
   * Сумма налога 4
   */
  @Schema
  @ApiModelProperty("Сумма налога 4")
  @Valid
  private BigDecimal vatSum4 = null;
  /**
   * Сумма налога 5
   */
  @Schema
  @ApiModelProperty("Сумма налога 5")
  @Valid
  private BigDecimal vatSum5 = null;
  /**
   * Штрих-код акцизной марки
   */
  @Schema
  @ApiModelProperty("Штрих-код акцизной марки")
  private String excisemark = null;
  /**
   * ИНН производителя
   */
  @Schema
  @ApiModelProperty("ИНН производителя")
  private String inn = null;
  /**
   * КПП производителя
   */
  @Schema
  @ApiModelProperty("КПП производителя")
  private String kpp = null;
  /**
   * Процент алкоголя товара
   */
  @Schema
  @ApiModelProperty("Процент алкоголя товара")
  @Valid
  private BigDecimal alcoholPercent = null;
  /**
   * Метки товара
   */
  @Schema
  @ApiModelProperty("Метки товара")
  private String tags = null;
  /**
   * Код консультанта
   */
  @Schema
  @ApiModelProperty("Код консультанта")
  private String consultantId = null;
  /**
   * Тип акцизной марки
   */
  @Schema
  @ApiModelProperty("Тип акцизной марки")
  private String excisetype = null;
  /**
   * Код вида алкогольной продукции
   */
  @Schema
  @ApiModelProperty("Код вида алкогольной продукции")
  private Integer alcTypeCode = null;
  /**
   * Алкокод акцизных товаров
   */
  @Schema
  @ApiModelProperty("Алкокод акцизных товаров")
  private String alcoCode = null;
  /**
   * Серия и номер акцизной марки (дополнительный штрих-код акцизной марки)
   */
  @Schema
  @ApiModelProperty("Серия и номер акцизной марки (дополнительный штрих-код акцизной марки)")
  private String additionalExcisemark = null;
  /**
   * Дополнительный штрих-код
   */
  @Schema
  @ApiModelProperty("Дополнительный штрих-код")
  private String additionalBarcode = null;
  /**
   * Список налогов (используется?)
   */
  @Schema
  @ApiModelProperty("Список налогов (используется?)")
  private String taxes = null;
  /**
   * Признак предмета расчета
   */
  @Schema
  @ApiModelProperty("Признак предмета расчета")
  private Integer paymentObject = null;
  /**
   * Признак способа расчета
   */
  @Schema
  @ApiModelProperty("Признак способа расчета")
  private Integer paymentMethod = null;
  /**
   * Минимальная розничная цена
   */
  @Schema
  @ApiModelProperty("Минимальная розничная цена")
  @Valid
  private BigDecimal minRetailPrice = null;
  /**
   * Номер таможенной декларации
   */
  @Schema
  @ApiModelProperty("Номер таможенной декларации")
  private String customsDeclarationNumber = null;
  /**
   * Код страны происхождения товара
   */
  @Schema
  @ApiModelProperty("Код страны происхождения товара")
  private Integer manufacturerCountryCode = null;
  /**
   * Тип документа для переоценки
   */
  @Schema
  @ApiModelProperty("Тип документа для переоценки")
  private Integer priceDocType = null;
  /**
   * Cascaded validation: when a validator checks this position, it also checks each
   * DiscountPosition element. The list stays null until discountPositions sets it or
   * addDiscountPositionsItem creates it. The empty ApiModelProperty text gives this field no
   * description in generated API docs.
   */
  @Schema
  @Valid
  @ApiModelProperty("")
  private List<DiscountPosition> discountPositions = null;
  /**
   * Bonus entries are validated element by element, like discountPositions. The list is null until
   * it is set directly or created by addBonusPositionsItem.
   */
  @Schema
  @Valid
  @ApiModelProperty("")
  private List<BonusPosition> bonusPositions = null;
  @Schema
  @Valid
  @ApiModelProperty("")
  private Supplier supplier = null;
  /**
   * Checked by cascade like supplier; a null value is skipped by validation.
   */
  @Schema
  @Valid
  @ApiModelProperty("")
  private MedicinePosition medicinePosition = null;
  /**
   * Checked by cascade like supplier; a null value is skipped by validation.
   */
  @Schema
  @Valid
  @ApiModelProperty("")
  private GiftPosition giftPosition = null;
  /**
   * Результат проверки КМ
   */
  @Schema
  @ApiModelProperty("Результат проверки КМ")
  private Integer checkMarkResult = null;
  /**
   * Код маркировки
   */
  @Schema
  @ApiModelProperty("Код маркировки")
  private String markingcode = null;
  /**
   * Данные ввода товара до преобразований в формате base64
   */
  @Schema
  @ApiModelProperty("Данные ввода товара до преобразований в формате base64")
  private String inputrawdata = null;
  /**
   * Тип владельца продукта/услуги
   */
  @Schema
  @ApiModelProperty("Тип владельца продукта/услуги")
  private Integer ownertype = null;
  /**
   * Дата окончания срока годности
   */
  @Schema
  @ApiModelProperty("Дата окончания срока годности")
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  private OffsetDateTime expirationdate = null;
  /**
   * Код группы
   */
  @Schema
  @ApiModelProperty("Код группы")
  private String groupcode = null;
  /**
   * Наименование группы
   */
  @Schema
  @ApiModelProperty("Наименование группы")
  private String groupname = null;
  /**
   * Идентификатор документа переоценки
   */
  @Schema
  @ApiModelProperty("Идентификатор документа переоценки")
  private String pricedocid = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * Fluent counterpart of the Lombok setter. It stores the argument as given, null included, and
   * returns this, so a position can be built in one chain such as new
   * InventPosition().goodsitemid(1L).name("Milk").quant(BigDecimal.ONE). No check or conversion
   * happens here, and every fluent method below follows the same pattern.
   */
  public InventPosition goodsitemid(Long goodsitemid) {
    this.goodsitemid = goodsitemid;
    return this;
  }

  public InventPosition name(String name) {
    this.name = name;
    return this;
  }

  public InventPosition quant(BigDecimal quant) {
    this.quant = quant;
    return this;
  }

  public InventPosition cquant(BigDecimal cquant) {
    this.cquant = cquant;
    return this;
  }

  public InventPosition ntin(String ntin) {
    this.ntin = ntin;
    return this;
  }

  /**
   * price, pricei and finalPrice are stored independently; none is derived from another or from
   * quant here. A caller that changes the quantity must set the dependent amounts itself.
   */
  public InventPosition price(BigDecimal price) {
    this.price = price;
    return this;
  }

  public InventPosition pricei(BigDecimal pricei) {
    this.pricei = pricei;
    return this;
  }

  public InventPosition finalPrice(BigDecimal finalPrice) {
    this.finalPrice = finalPrice;
    return this;
  }

  public InventPosition sume(BigDecimal sume) {
    this.sume = sume;
    return this;
  }

  public InventPosition opCode(Integer opCode) {
    this.opCode = opCode;
    return this;
  }

  /**
   * bQuantMode and bCodeMode are free-form strings, unlike the integer mode fields around them.
   * Any value, including an empty string, is stored unchecked.
   */
  public InventPosition bQuantMode(String bQuantMode) {
    this.bQuantMode = bQuantMode;
    return this;
  }

  public InventPosition bCodeMode(String bCodeMode) {
    this.bCodeMode = bCodeMode;
    return this;
  }

  /**
   * taraMode is stored separately from taraCapacity. The capacity field's own description ties it
   * to mode 1, but nothing in this class enforces that pairing.
   */
  public InventPosition taraMode(Integer taraMode) {
    this.taraMode = taraMode;
    return this;
  }

  public InventPosition posNum(Integer posNum) {
    this.posNum = posNum;
    return this;
  }

  /**
   * The OffsetDateTime keeps its own offset. Under the field's JsonFormat pattern, SSS always
   * writes three millisecond digits and Z writes the offset without a colon, such as +0300. Input
   * must follow the same shape.
   */
  public InventPosition posTime(OffsetDateTime posTime) {
    this.posTime = posTime;
    return this;
  }

  public InventPosition inventCode(String inventCode) {
    this.inventCode = inventCode;
    return this;
  }

  public InventPosition barCode(String barCode) {
    this.barCode = barCode;
    return this;
  }

  /**
   * ostModif is an Integer while quant is a BigDecimal, so only whole pack counts fit here;
   * nothing relates the two values.
   */
  public InventPosition ostModif(Integer ostModif) {
    this.ostModif = ostModif;
    return this;
  }

  public InventPosition deptCode(Integer deptCode) {
    this.deptCode = deptCode;
    return this;
  }

  public InventPosition reverseOperation(Integer reverseOperation) {
    this.reverseOperation = reverseOperation;
    return this;
  }

  public InventPosition userCode(String userCode) {
    this.userCode = userCode;
    return this;
  }

  public InventPosition status(Integer status) {
    this.status = status;
    return this;
  }

  public InventPosition articul(String articul) {
    this.articul = articul;
    return this;
  }

  public InventPosition measureCode(Integer measureCode) {
    this.measureCode = measureCode;
    return this;
  }

  /**
   * priceType, priceMode and priceIndex are separate integer codes. This class gives their values
   * no meaning and accepts any integer or null.
   */
  public InventPosition priceType(Integer priceType) {
    this.priceType = priceType;
    return this;
  }

  /**
   * minPrice is not compared with price or pricei here, so a price below the minimum is stored
   * without complaint.
   */
  public InventPosition minPrice(BigDecimal minPrice) {
    this.minPrice = minPrice;
    return this;
  }

  public InventPosition priceMode(Integer priceMode) {
    this.priceMode = priceMode;
    return this;
  }

  public InventPosition priceIndex(Integer priceIndex) {
    this.priceIndex = priceIndex;
    return this;
  }

  /**
   * discPerc and discAbs are independent: setting one does not recompute the other or posSum. For
   * example, a caller wanting 10 percent of a 200 sum recorded as an amount must pass 20 to
   * discAbs itself.
   */
  public InventPosition discPerc(BigDecimal discPerc) {
    this.discPerc = discPerc;
    return this;
  }

  public InventPosition discAbs(BigDecimal discAbs) {
    this.discAbs = discAbs;
    return this;
  }

  public InventPosition posSum(BigDecimal posSum) {
    this.posSum = posSum;
    return this;
  }

  /**
   * modSum and baseSum are plain stored amounts. The class does not check how they relate to each
   * other or to posSum.
   */
  public InventPosition modSum(BigDecimal modSum) {
    this.modSum = modSum;
    return this;
  }

  public InventPosition baseSum(BigDecimal baseSum) {
    this.baseSum = baseSum;
    return this;
  }

  public InventPosition extDocId(String extDocId) {
    this.extDocId = extDocId;
    return this;
  }

  public InventPosition additionalData(String additionalData) {
    this.additionalData = additionalData;
    return this;
  }

  public InventPosition paymentItemId(Integer paymentItemId) {
    this.paymentItemId = paymentItemId;
    return this;
  }

  public InventPosition frNum(Integer frNum) {
    this.frNum = frNum;
    return this;
  }

  public InventPosition extendetOptions(String extendetOptions) {
    this.extendetOptions = extendetOptions;
    return this;
  }

  public InventPosition buttonId(Integer buttonId) {
    this.buttonId = buttonId;
    return this;
  }

  public InventPosition pricevCode(Integer pricevCode) {
    this.pricevCode = pricevCode;
    return this;
  }

  public InventPosition taraCapacity(BigDecimal taraCapacity) {
    this.taraCapacity = taraCapacity;
    return this;
  }

  public InventPosition cashCode(String cashCode) {
    this.cashCode = cashCode;
    return this;
  }

  public InventPosition aspectSchemeCode(Integer aspectSchemeCode) {
    this.aspectSchemeCode = aspectSchemeCode;
    return this;
  }

  /**
   * Taxes are kept as five parallel slots, each formed by vatCodeN, vatRateN and vatSumN with the
   * same N. The slots are separate fields rather than a list, so filling slot 2 leaves slot 1
   * untouched, and an unused slot stays null.
   */
  public InventPosition vatCode1(Integer vatCode1) {
    this.vatCode1 = vatCode1;
    return this;
  }

  public InventPosition vatCode2(Integer vatCode2) {
    this.vatCode2 = vatCode2;
    return this;
  }

  public InventPosition vatCode3(Integer vatCode3) {
    this.vatCode3 = vatCode3;
    return this;
  }

  public InventPosition vatCode4(Integer vatCode4) {
    this.vatCode4 = vatCode4;
    return this;
  }

  public InventPosition vatCode5(Integer vatCode5) {
    this.vatCode5 = vatCode5;
    return this;
  }

  /**
   * Rates are stored exactly as given, so whether a caller passes 20 or 0.20 decides how vatSumN
   * must relate to the amount. The class performs no tax arithmetic itself.
   */
  public InventPosition vatRate1(BigDecimal vatRate1) {
    this.vatRate1 = vatRate1;
    return this;
  }

  public InventPosition vatRate2(BigDecimal vatRate2) {
    this.vatRate2 = vatRate2;
    return this;
  }

  public InventPosition vatRate3(BigDecimal vatRate3) {
    this.vatRate3 = vatRate3;
    return this;
  }

  public InventPosition vatRate4(BigDecimal vatRate4) {
    this.vatRate4 = vatRate4;
    return this;
  }

  public InventPosition vatRate5(BigDecimal vatRate5) {
    this.vatRate5 = vatRate5;
    return this;
  }

  public InventPosition vatSum1(BigDecimal vatSum1) {
    this.vatSum1 = vatSum1;
    return this;
  }

  public InventPosition vatSum2(BigDecimal vatSum2) {
    this.vatSum2 = vatSum2;
    return this;
  }

  public InventPosition vatSum3(BigDecimal vatSum3) {
    this.vatSum3 = vatSum3;
    return this;
  }

  public InventPosition vatSum4(BigDecimal vatSum4) {
    this.vatSum4 = vatSum4;
    return this;
  }

  public InventPosition vatSum5(BigDecimal vatSum5) {
    this.vatSum5 = vatSum5;
    return this;
  }

  /**
   * excisemark, additionalExcisemark and markingcode are separate plain strings; none is parsed or
   * checked for format here.
   */
  public InventPosition excisemark(String excisemark) {
    this.excisemark = excisemark;
    return this;
  }

  /**
   * inn and kpp are strings, which keeps any leading zeros that an integer type would drop.
   */
  public InventPosition inn(String inn) {
    this.inn = inn;
    return this;
  }

  public InventPosition kpp(String kpp) {
    this.kpp = kpp;
    return this;
  }

  public InventPosition alcoholPercent(BigDecimal alcoholPercent) {
    this.alcoholPercent = alcoholPercent;
    return this;
  }

  public InventPosition tags(String tags) {
    this.tags = tags;
    return this;
  }

  public InventPosition consultantId(String consultantId) {
    this.consultantId = consultantId;
    return this;
  }

  public InventPosition excisetype(String excisetype) {
    this.excisetype = excisetype;
    return this;
  }

  /**
   * alcTypeCode is numeric while alcoCode is a string; they are set independently and never
   * cross-checked.
   */
  public InventPosition alcTypeCode(Integer alcTypeCode) {
    this.alcTypeCode = alcTypeCode;
    return this;
  }

  public InventPosition alcoCode(String alcoCode) {
    this.alcoCode = alcoCode;
    return this;
  }

  public InventPosition additionalExcisemark(String additionalExcisemark) {
    this.additionalExcisemark = additionalExcisemark;
    return this;
  }

  public InventPosition additionalBarcode(String additionalBarcode) {
    this.additionalBarcode = additionalBarcode;
    return this;
  }

  /**
   * taxes is a single string distinct from the five vat slots, and nothing keeps the two in step.
   */
  public InventPosition taxes(String taxes) {
    this.taxes = taxes;
    return this;
  }

  public InventPosition paymentObject(Integer paymentObject) {
    this.paymentObject = paymentObject;
    return this;
  }

  public InventPosition paymentMethod(Integer paymentMethod) {
    this.paymentMethod = paymentMethod;
    return this;
  }

  /**
   * minRetailPrice is a field separate from minPrice, and neither is compared against price here.
   */
  public InventPosition minRetailPrice(BigDecimal minRetailPrice) {
    this.minRetailPrice = minRetailPrice;
    return this;
  }

  public InventPosition customsDeclarationNumber(String customsDeclarationNumber) {
    this.customsDeclarationNumber = customsDeclarationNumber;
    return this;
  }

  /**
   * Stored as an Integer, so a code written with leading zeros, such as 040, is held as 40. Any
   * fixed-width formatting is left to the caller.
   */
  public InventPosition manufacturerCountryCode(Integer manufacturerCountryCode) {
    this.manufacturerCountryCode = manufacturerCountryCode;
    return this;
  }

  public InventPosition priceDocType(Integer priceDocType) {
    this.priceDocType = priceDocType;
    return this;
  }

  /**
   * Stores the caller's list reference itself, not a copy, so later changes the caller makes to
   * that list show up in this position. Passing null clears the list, and the next
   * addDiscountPositionsItem call then starts a fresh one.
   */
  public InventPosition discountPositions(List<DiscountPosition> discountPositions) {
    this.discountPositions = discountPositions;
    return this;
  }

  /**
   * Creates a mutable ArrayList on the first call, so items can be appended without setting the
   * list first. Duplicates and null items are appended as given, in call order. If an unmodifiable
   * list was supplied through discountPositions, this add throws UnsupportedOperationException
   * instead.
   */
  public InventPosition addDiscountPositionsItem(DiscountPosition discountPositionsItem) {
    if (this.discountPositions == null) {
      this.discountPositions = Lists.newArrayList();
    }
    this.discountPositions.add(discountPositionsItem);
    return this;
  }

  /**
   * Same reference semantics as discountPositions: the list is kept exactly as passed, and null
   * resets it for addBonusPositionsItem.
   */
  public InventPosition bonusPositions(List<BonusPosition> bonusPositions) {
    this.bonusPositions = bonusPositions;
    return this;
  }

  /**
   * Works like addDiscountPositionsItem for bonus entries, with lazy ArrayList creation on first
   * use. For example, two calls on a fresh position leave a list of size 2 with the first item at
   * index 0.
   */
  public InventPosition addBonusPositionsItem(BonusPosition bonusPositionsItem) {
    if (this.bonusPositions == null) {
      this.bonusPositions = Lists.newArrayList();
    }
    this.bonusPositions.add(bonusPositionsItem);
    return this;
  }

  public InventPosition supplier(Supplier supplier) {
    this.supplier = supplier;
    return this;
  }

  public InventPosition medicinePosition(MedicinePosition medicinePosition) {
    this.medicinePosition = medicinePosition;
    return this;
  }

  public InventPosition giftPosition(GiftPosition giftPosition) {
    this.giftPosition = giftPosition;
    return this;
  }

  /**
   * checkMarkResult is an Integer, so a missing result (null) stays distinguishable from any
   * numeric code, including 0.
   */
  public InventPosition checkMarkResult(Integer checkMarkResult) {
    this.checkMarkResult = checkMarkResult;
    return this;
  }

  public InventPosition markingcode(String markingcode) {
    this.markingcode = markingcode;
    return this;
  }

  /**
   * inputrawdata is stored exactly as given. This class neither encodes nor decodes base64, so the
   * caller must pass already encoded text.
   */
  public InventPosition inputrawdata(String inputrawdata) {
    this.inputrawdata = inputrawdata;
    return this;
  }

  public InventPosition ownertype(Integer ownertype) {
    this.ownertype = ownertype;
    return this;
  }

  /**
   * expirationdate uses the same JsonFormat pattern as posTime, so both timestamps are read and
   * written in one shape, with millisecond precision and a numeric offset.
   */
  public InventPosition expirationdate(OffsetDateTime expirationdate) {
    this.expirationdate = expirationdate;
    return this;
  }

  /**
   * groupcode and groupname are kept as two separate strings; no lookup links one to the other.
   */
  public InventPosition groupcode(String groupcode) {
    this.groupcode = groupcode;
    return this;
  }

  public InventPosition groupname(String groupname) {
    this.groupname = groupname;
    return this;
  }

  /**
   * The last fluent method; like the others it returns this, so it can end a chain begun with any
   * earlier one.
   */
  public InventPosition pricedocid(String pricedocid) {
    this.pricedocid = pricedocid;
    return this;
  }
}
