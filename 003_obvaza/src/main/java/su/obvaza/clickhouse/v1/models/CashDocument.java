/*
 * Models one cash-register document as a mutable bean: scalar header values (sums, codes, times,
 * flags) plus ten lists of nested position and note models. Lombok supplies the getters, setters,
 * equals, hashCode and toString, and Jackson can bind it from JSON. Alongside those, each field
 * has a fluent setter that returns this, so values can be set in one chained expression. Each list
 * also has an add method that creates the list on first use, so a document can be filled item by
 * item without creating lists first.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

@Schema(description = "Чек для отрисовки в sale-renderer")
@JsonIgnoreProperties(ignoreUnknown = true)
@lombok.Data
public class CashDocument {
  /**
   * BigDecimal keeps amounts exact, so 0.10 plus 0.20 gives exactly 0.30. Its equals also compares
   * scale, so documents holding 5 and 5.00 are not equal under the generated equals.
   */
  @Schema
  @Valid
  @ApiModelProperty(value = "Стоимость в чеке")
  private BigDecimal docSum = null;

  /**
   * The identifier is a BigDecimal too, so scale affects equality here as well: ids 1 and 1.0 make
   * two documents unequal.
   */
  @Schema
  @Valid
  @ApiModelProperty(value = "Идентификационный номер документа")
  private BigDecimal documentId = null;

  /**
   * Times are kept as plain strings with no parsing or format check. Comparing two of them
   * compares text, not instants.
   */
  @Schema
  @ApiModelProperty(value = "Дата открытия чека")
  private String timeBeg = null;

  @Schema
  @ApiModelProperty(value = "Дата закрытия чека")
  private String timeEnd = null;

  @Schema
  @ApiModelProperty(value = "Описание документа, полученного из ФНС")
  private String desc = null;

  @Schema
  @ApiModelProperty(value = "Код кассы")
  private String cashCode = null;

  @Schema
  @ApiModelProperty(value = "")
  private Long clientItemId = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private StateType stateType = null;

  /**
   * Integer codes such as this one stay null when absent. Unboxing one into an int, for example in
   * a switch or an arithmetic expression, throws NullPointerException.
   */
  @Schema
  @ApiModelProperty(value = "Тип смены")
  private Integer shiftType = null;

  @Schema
  @ApiModelProperty(value = "Закрытие чека без печати")
  private Integer closeWithoutPrint = null;

  @Schema
  @ApiModelProperty(value = "Тип документа")
  private Integer docType = null;

  @Schema
  @ApiModelProperty(value = "Статус процесса регистрации документа в ФР")
  private Integer clink = null;

  @Schema
  @ApiModelProperty(value = "Признак закрытия документа")
  private Integer closed = null;

  /**
   * Each position list stays null until it is set or its first item is added. A document with no
   * items of a kind returns null from the getter, not an empty list, so callers must check for
   * null.
   */
  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private List<InventPosition> inventPositions = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private List<MoneyPosition> moneyPositions = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private List<BonusPosition> bonusPositions = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private List<StornoPosition> stornoPositions = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private List<CardPosition> cardPositions = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private List<ClientPosition> clientPositions = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private List<OrganizationPosition> organizationPositions = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private List<CouponPosition> couponPositions = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private List<GiftPosition> giftPositions = null;

  @Schema
  @ApiModelProperty(value = "Номер смены")
  private String shift = null;

  @Schema
  @ApiModelProperty(value = "Номер документа")
  private String docNum = null;

  @Schema
  @ApiModelProperty(value = "Код кассира")
  private String userCode = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "Сумма скидки")
  private BigDecimal discAbs = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "Сумма операций наличными")
  private BigDecimal sumCash = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "Сумма до применения скидок")
  private BigDecimal baseSum = null;

  @Schema
  @ApiModelProperty(value = "Идентификатор документа")
  private String identifier = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "Сумма налога")
  private BigDecimal vatSum = null;

  @Schema
  @ApiModelProperty(value = "Смещение рабочей даты (производство)")
  private String dateIncrement = null;

  @Schema
  @ApiModelProperty(value = "Код отдела")
  private Integer deptCode = null;

  /**
   * sume and sumb are separate fields from baseSum and docSum. Nothing in this class computes or
   * cross-checks any of these sums against the positions.
   */
  @Schema
  @Valid
  @ApiModelProperty(value = "Начальная сумма до применения скидок")
  private BigDecimal sume = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "Итоговая сумма со скидками")
  private BigDecimal sumb = null;

  @Schema
  @ApiModelProperty(value = "Идентификатор смены")
  private Integer workShiftId = null;

  @Schema
  @ApiModelProperty(value = "Тип кассы")
  private String cashType = null;

  /**
   * Like the other codes, this is a raw Integer. No range or allowed values are enforced here.
   */
  @Schema
  @ApiModelProperty(value = "Код причины возврата или выема")
  private Integer backreason = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private List<NoteItem> noteItems = null;

  /**
   * ImmutableSet.of() with no arguments returns an empty set, so contains gives false for every
   * name and add or remove throws UnsupportedOperationException.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of(

  );

  /**
   * Each fluent setter assigns the field and returns this, so calls chain, as in new
   * CashDocument().docSum(a).documentId(b). It has the same effect as the generated setDocSum.
   */
  public CashDocument docSum(BigDecimal docSum) {
    this.docSum = docSum;
    return this;
  }

  public CashDocument documentId(BigDecimal documentId) {
    this.documentId = documentId;
    return this;
  }

  public CashDocument timeBeg(String timeBeg) {
    this.timeBeg = timeBeg;
    return this;
  }

  public CashDocument timeEnd(String timeEnd) {
    this.timeEnd = timeEnd;
    return this;
  }

  public CashDocument desc(String desc) {
    this.desc = desc;
    return this;
  }

  public CashDocument cashCode(String cashCode) {
    this.cashCode = cashCode;
    return this;
  }

  public CashDocument clientItemId(Long clientItemId) {
    this.clientItemId = clientItemId;
    return this;
  }

  public CashDocument stateType(StateType stateType) {
    this.stateType = stateType;
    return this;
  }

  public CashDocument shiftType(Integer shiftType) {
    this.shiftType = shiftType;
    return this;
  }

  public CashDocument closeWithoutPrint(Integer closeWithoutPrint) {
    this.closeWithoutPrint = closeWithoutPrint;
    return this;
  }

  public CashDocument docType(Integer docType) {
    this.docType = docType;
    return this;
  }

  public CashDocument clink(Integer clink) {
    this.clink = clink;
    return this;
  }

  public CashDocument closed(Integer closed) {
    this.closed = closed;
    return this;
  }

  /**
   * The list setter stores the caller's reference, not a copy. Later addInventPositionsItem calls
   * append into that same list, and the caller sees the change. If an immutable list such as
   * List.of() is passed, those later adds throw UnsupportedOperationException.
   */
  public CashDocument inventPositions(List<InventPosition> inventPositions) {
    this.inventPositions = inventPositions;
    return this;
  }

  /**
   * The list is created lazily, so the first add works on a fresh document. A null item is
   * accepted, because ArrayList permits null elements, and duplicates are kept.
   */
  public CashDocument addInventPositionsItem(InventPosition inventPositionsItem) {
    if (this.inventPositions == null) {
      this.inventPositions = Lists.newArrayList();
    }
    this.inventPositions.add(inventPositionsItem);
    return this;
  }

  public CashDocument moneyPositions(List<MoneyPosition> moneyPositions) {
    this.moneyPositions = moneyPositions;
    return this;
  }

  /**
   * Same lazy creation as for invent positions. Adding never replaces a list already set through
   * moneyPositions, it only appends to it.
   */
  public CashDocument addMoneyPositionsItem(MoneyPosition moneyPositionsItem) {
    if (this.moneyPositions == null) {
      this.moneyPositions = Lists.newArrayList();
    }
    this.moneyPositions.add(moneyPositionsItem);
    return this;
  }

  public CashDocument bonusPositions(List<BonusPosition> bonusPositions) {
    this.bonusPositions = bonusPositions;
    return this;
  }

  public CashDocument addBonusPositionsItem(BonusPosition bonusPositionsItem) {
    if (this.bonusPositions == null) {
      this.bonusPositions = Lists.newArrayList();
    }
    this.bonusPositions.add(bonusPositionsItem);
    return this;
  }

  public CashDocument stornoPositions(List<StornoPosition> stornoPositions) {
    this.stornoPositions = stornoPositions;
    return this;
  }

  /**
   * Storno items go into their own list. Nothing here removes or adjusts matching entries in
   * inventPositions.
   */
  public CashDocument addStornoPositionsItem(StornoPosition stornoPositionsItem) {
    if (this.stornoPositions == null) {
      this.stornoPositions = Lists.newArrayList();
    }
    this.stornoPositions.add(stornoPositionsItem);
    return this;
  }

  public CashDocument cardPositions(List<CardPosition> cardPositions) {
    this.cardPositions = cardPositions;
    return this;
  }

  public CashDocument addCardPositionsItem(CardPosition cardPositionsItem) {
    if (this.cardPositions == null) {
      this.cardPositions = Lists.newArrayList();
    }
    this.cardPositions.add(cardPositionsItem);
    return this;
  }

  public CashDocument clientPositions(List<ClientPosition> clientPositions) {
    this.clientPositions = clientPositions;
    return this;
  }

  public CashDocument addClientPositionsItem(ClientPosition clientPositionsItem) {
    if (this.clientPositions == null) {
      this.clientPositions = Lists.newArrayList();
    }
    this.clientPositions.add(clientPositionsItem);
    return this;
  }

  public CashDocument organizationPositions(List<OrganizationPosition> organizationPositions) {
    this.organizationPositions = organizationPositions;
    return this;
  }

  /**
   * Same pattern: a null list becomes a new ArrayList before the item is appended, so entries keep
   * the order they were added.
   */
  public CashDocument addOrganizationPositionsItem(OrganizationPosition organizationPositionsItem) {
    if (this.organizationPositions == null) {
      this.organizationPositions = Lists.newArrayList();
    }
    this.organizationPositions.add(organizationPositionsItem);
    return this;
  }

  public CashDocument couponPositions(List<CouponPosition> couponPositions) {
    this.couponPositions = couponPositions;
    return this;
  }

  /**
   * Coupon items are appended in call order. Adding the same coupon object twice stores it twice.
   */
  public CashDocument addCouponPositionsItem(CouponPosition couponPositionsItem) {
    if (this.couponPositions == null) {
      this.couponPositions = Lists.newArrayList();
    }
    this.couponPositions.add(couponPositionsItem);
    return this;
  }

  public CashDocument giftPositions(List<GiftPosition> giftPositions) {
    this.giftPositions = giftPositions;
    return this;
  }

  public CashDocument addGiftPositionsItem(GiftPosition giftPositionsItem) {
    if (this.giftPositions == null) {
      this.giftPositions = Lists.newArrayList();
    }
    this.giftPositions.add(giftPositionsItem);
    return this;
  }

  public CashDocument shift(String shift) {
    this.shift = shift;
    return this;
  }

  public CashDocument docNum(String docNum) {
    this.docNum = docNum;
    return this;
  }

  public CashDocument userCode(String userCode) {
    this.userCode = userCode;
    return this;
  }

  public CashDocument discAbs(BigDecimal discAbs) {
    this.discAbs = discAbs;
    return this;
  }

  public CashDocument sumCash(BigDecimal sumCash) {
    this.sumCash = sumCash;
    return this;
  }

  public CashDocument baseSum(BigDecimal baseSum) {
    this.baseSum = baseSum;
    return this;
  }

  public CashDocument identifier(String identifier) {
    this.identifier = identifier;
    return this;
  }

  public CashDocument vatSum(BigDecimal vatSum) {
    this.vatSum = vatSum;
    return this;
  }

  public CashDocument dateIncrement(String dateIncrement) {
    this.dateIncrement = dateIncrement;
    return this;
  }

  public CashDocument deptCode(Integer deptCode) {
    this.deptCode = deptCode;
    return this;
  }

  public CashDocument sume(BigDecimal sume) {
    this.sume = sume;
    return this;
  }

  /**
   * Setting sumb does not change sume, docSum or any other amount; each sum is stored only as
   * given.
   */
  public CashDocument sumb(BigDecimal sumb) {
    this.sumb = sumb;
    return this;
  }

  public CashDocument workShiftId(Integer workShiftId) {
    this.workShiftId = workShiftId;
    return this;
  }

  public CashDocument cashType(String cashType) {
    this.cashType = cashType;
    return this;
  }

  public CashDocument backreason(Integer backreason) {
    this.backreason = backreason;
    return this;
  }

  /**
   * Like the other list setters, this replaces the whole list. Passing null clears it, and the
   * next addNoteItemsItem then starts a new empty list.
   */
  public CashDocument noteItems(List<NoteItem> noteItems) {
    this.noteItems = noteItems;
    return this;
  }

  /**
   * The last of the ten add methods, it follows the same null check so that notes can be added one
   * at a time.
   */
  public CashDocument addNoteItemsItem(NoteItem noteItemsItem) {
    if (this.noteItems == null) {
      this.noteItems = Lists.newArrayList();
    }
    this.noteItems.add(noteItemsItem);
    return this;
  }
}
