/*
 * Carries one receipt as a mutable bean that Jackson fills from JSON and that code can also build
 * by chaining calls. Scalar fields hold totals, numbers, codes and time stamps as received, and
 * the list fields hold the receipt's positions of each kind plus notes and linked ids. Lombok
 * generates the getters, setters, equals, hashCode and toString. The hand-written methods return
 * this so calls can be chained, and each add*Item method creates its list on first use. Every
 * field starts null, so readers must treat null as not sent rather than as zero or empty.
 */
package su.obvaza.sales.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

import su.obvaza.clickhouse.v1.models.BonusPosition;
import su.obvaza.clickhouse.v1.models.CardPosition;
import su.obvaza.clickhouse.v1.models.ClientPosition;
import su.obvaza.clickhouse.v1.models.CouponPosition;
import su.obvaza.clickhouse.v1.models.MoneyPosition;
import su.obvaza.clickhouse.v1.models.OrganizationPosition;
import su.obvaza.clickhouse.v1.models.StateType;

/**
 * Because unknown properties are ignored, JSON keys that have no field below are skipped instead
 * of failing deserialization, and their values are lost.
 */
@Schema(
    description = "Чек для отрисовки в sale-renderer"
)
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CashDocument {

  /**
   * Money fields use BigDecimal, and Lombok's equals compares them with BigDecimal.equals, which
   * counts scale: a docSum of 10.0 and one of 10.00 make two documents unequal, though compareTo
   * would treat the amounts as equal.
   */
  @Schema()

  @Valid
  @ApiModelProperty(value = "Стоимость в чеке")
  private BigDecimal docSum = null;
  @Schema()

  @Valid
  @ApiModelProperty(value = "Идентификационный номер документа")
  private BigDecimal documentId = null;
  /**
   * Times are kept as plain strings with no parsing or format check here, so the text from the
   * JSON passes through unchanged. Comparing two of them compares characters, not instants.
   */
  @Schema()

  @ApiModelProperty(value = "Дата открытия чека")
  private String timeBeg = null;
  @Schema()

  @ApiModelProperty(value = "Дата закрытия чека")
  private String timeEnd = null;
  @Schema()

  @ApiModelProperty(value = "Описание документа, полученного из ФНС")
  private String desc = null;
  @Schema()

  @ApiModelProperty(value = "Код кассы")
  private String cashCode = null;
  @Schema()

  @ApiModelProperty(value = "")
  private Long clientItemId = null;
  @Schema()

  @Valid
  @ApiModelProperty(value = "")
  private StateType stateType = null;
  /**
   * Flags and codes are boxed Integers so that an absent value stays null and differs from 0.
   * Unboxing a null one into an int throws NullPointerException.
   */
  @Schema()

  @ApiModelProperty(value = "Тип смены")
  private Integer shiftType = null;
  @Schema()

  @ApiModelProperty(value = "Закрытие чека без печати")
  private Integer closeWithoutPrint = null;
  @Schema()

  @ApiModelProperty(value = "Тип документа")
  private Integer docType = null;
  @Schema()

  @ApiModelProperty(value = "Статус процесса регистрации документа в ФР")
  private Integer clink = null;
  @Schema()

  @ApiModelProperty(value = "Признак закрытия документа")
  private Integer closed = null;
  @Schema()

  @Valid
  @ApiModelProperty(value = "")
  private List<InventPosition> inventPositions = null;
  @Schema()

  @Valid
  @ApiModelProperty(value = "")
  private List<MoneyPosition> moneyPositions = null;
  /**
   * Lombok's hashCode covers every field, these lists included. Adding a position after the
   * document is stored in a HashSet, or used as a HashMap key, changes its hash, and the entry can
   * then no longer be found.
   */
  @Schema()

  @Valid
  @ApiModelProperty(value = "")
  private List<BonusPosition> bonusPositions = null;
  @Schema()

  @Valid
  @ApiModelProperty(value = "")
  private List<StornoPosition> stornoPositions = null;
  @Schema()

  @Valid
  @ApiModelProperty(value = "")
  private List<CardPosition> cardPositions = null;
  @Schema()

  @Valid
  @ApiModelProperty(value = "")
  private List<ClientPosition> clientPositions = null;
  /**
   * Lombok's toString prints every field, nested lists included, so logging a document writes out
   * all of its positions.
   */
  @Schema()

  @Valid
  @ApiModelProperty(value = "")
  private List<OrganizationPosition> organizationPositions = null;
  @Schema()

  @Valid
  @ApiModelProperty(value = "")
  private List<CouponPosition> couponPositions = null;
  @Schema()

  @Valid
  @ApiModelProperty(value = "")
  private List<GiftPosition> giftPositions = null;
  @Schema()

  @ApiModelProperty(value = "Номер смены")
  private String shift = null;
  @Schema()

  @ApiModelProperty(value = "Номер документа")
  private String docNum = null;
  @Schema()

  @ApiModelProperty(value = "Код кассира")
  private String userCode = null;
  @Schema()

  @Valid
  @ApiModelProperty(value = "Сумма скидки")
  private BigDecimal discAbs = null;
  @Schema()

  @Valid
  @ApiModelProperty(value = "Сумма операций наличными")
  private BigDecimal sumCash = null;
  @Schema()

  @Valid
  @ApiModelProperty(value = "Сумма до применения скидок")
  private BigDecimal baseSum = null;
  @Schema()

  @ApiModelProperty(value = "Идентификатор документа")
  private String identifier = null;
  @Schema()

  @Valid
  @ApiModelProperty(value = "Сумма налога")
  private BigDecimal vatSum = null;
  @Schema()

  @ApiModelProperty(value = "Смещение рабочей даты (производство)")
  private String dateIncrement = null;
  @Schema()

  @ApiModelProperty(value = "Код отдела")
  private Integer deptCode = null;
  @Schema()

  @Valid
  @ApiModelProperty(value = "Начальная сумма до применения скидок")
  private BigDecimal sume = null;
  @Schema()

  @Valid
  @ApiModelProperty(value = "Итоговая сумма со скидками")
  private BigDecimal sumb = null;
  @Schema()

  @ApiModelProperty(value = "Идентификатор смены")
  private Integer workShiftId = null;
  @Schema()

  @ApiModelProperty(value = "Тип кассы")
  private String cashType = null;
  @Schema()

  @ApiModelProperty(value = "Код причины возврата или выема")
  private Integer backreason = null;
  @Schema()

  @Valid
  @ApiModelProperty(value = "")
  private List<NoteItem> noteItems = null;
  @Schema()

  @ApiModelProperty(value = "Номер документа")
  private String checkNum = null;
  /**
   * Linked ids are Long values while documentId is a BigDecimal. Matching one against the other
   * needs a conversion such as longValueExact, which throws if documentId has a fraction or
   * exceeds the long range.
   */
  @Schema()

  @ApiModelProperty(value = "Идентификаторы связанных документов")
  private List<Long> linkedDocumentIds = null;


  /**
   * Built with no elements, so the set is always empty. ImmutableSet rejects any add or remove
   * with UnsupportedOperationException, and as a static field it is shared by all instances.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of(
    );

  /**
   * Fluent setters return this so calls chain, e.g. new CashDocument().docSum(x).docNum("1").
   * Their names lack the set prefix, so they don't clash with Lombok's void setters. Jackson looks
   * for setX by default, so it fills fields through the Lombok setters, not these.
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
   * The list is stored by reference, not copied. Later changes the caller makes to that list show
   * up in this document, and the other way round.
   */
  public CashDocument inventPositions(List<InventPosition> inventPositions) {
    this.inventPositions = inventPositions;
    return this;
  }

  /**
   * On the first call, when the field is null, this creates a mutable ArrayList, then appends. If
   * the field holds a list set earlier that cannot grow, such as one from List.of, the add throws
   * UnsupportedOperationException. ArrayList also accepts null items and duplicates.
   */
  public CashDocument addInventPositionsItem(InventPosition inventPositionsItem) {
    if (inventPositions == null) {
      inventPositions = Lists.newArrayList();
    }
    inventPositions.add(inventPositionsItem);
    return this;
  }

  /**
   * Call order matters: the given list replaces the field. Any items added earlier through
   * addMoneyPositionsItem are dropped, and passing null clears the field so the next add starts a
   * fresh list.
   */
  public CashDocument moneyPositions(List<MoneyPosition> moneyPositions) {
    this.moneyPositions = moneyPositions;
    return this;
  }

  public CashDocument addMoneyPositionsItem(MoneyPosition moneyPositionsItem) {
    if (moneyPositions == null) {
      moneyPositions = Lists.newArrayList();
    }
    moneyPositions.add(moneyPositionsItem);
    return this;
  }

  public CashDocument bonusPositions(List<BonusPosition> bonusPositions) {
    this.bonusPositions = bonusPositions;
    return this;
  }

  public CashDocument addBonusPositionsItem(BonusPosition bonusPositionsItem) {
    if (bonusPositions == null) {
      bonusPositions = Lists.newArrayList();
    }
    bonusPositions.add(bonusPositionsItem);
    return this;
  }

  public CashDocument stornoPositions(List<StornoPosition> stornoPositions) {
    this.stornoPositions = stornoPositions;
    return this;
  }

  public CashDocument addStornoPositionsItem(StornoPosition stornoPositionsItem) {
    if (stornoPositions == null) {
      stornoPositions = Lists.newArrayList();
    }
    stornoPositions.add(stornoPositionsItem);
    return this;
  }

  public CashDocument cardPositions(List<CardPosition> cardPositions) {
    this.cardPositions = cardPositions;
    return this;
  }

  public CashDocument addCardPositionsItem(CardPosition cardPositionsItem) {
    if (cardPositions == null) {
      cardPositions = Lists.newArrayList();
    }
    cardPositions.add(cardPositionsItem);
    return this;
  }

  public CashDocument clientPositions(List<ClientPosition> clientPositions) {
    this.clientPositions = clientPositions;
    return this;
  }

  public CashDocument addClientPositionsItem(ClientPosition clientPositionsItem) {
    if (clientPositions == null) {
      clientPositions = Lists.newArrayList();
    }
    clientPositions.add(clientPositionsItem);
    return this;
  }

  public CashDocument organizationPositions(List<OrganizationPosition> organizationPositions) {
    this.organizationPositions = organizationPositions;
    return this;
  }

  public CashDocument addOrganizationPositionsItem(OrganizationPosition organizationPositionsItem) {
    if (organizationPositions == null) {
      organizationPositions = Lists.newArrayList();
    }
    organizationPositions.add(organizationPositionsItem);
    return this;
  }

  public CashDocument couponPositions(List<CouponPosition> couponPositions) {
    this.couponPositions = couponPositions;
    return this;
  }

  public CashDocument addCouponPositionsItem(CouponPosition couponPositionsItem) {
    if (couponPositions == null) {
      couponPositions = Lists.newArrayList();
    }
    couponPositions.add(couponPositionsItem);
    return this;
  }

  public CashDocument giftPositions(List<GiftPosition> giftPositions) {
    this.giftPositions = giftPositions;
    return this;
  }

  /**
   * Same lazy creation as the other position lists. A document built only through this method ends
   * up with exactly the gifts added, in call order.
   */
  public CashDocument addGiftPositionsItem(GiftPosition giftPositionsItem) {
    if (giftPositions == null) {
      giftPositions = Lists.newArrayList();
    }
    giftPositions.add(giftPositionsItem);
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
   * The given list replaces any list built by earlier addNoteItemsItem calls, so set the whole
   * list first and add single notes after it.
   */
  public CashDocument noteItems(List<NoteItem> noteItems) {
    this.noteItems = noteItems;
    return this;
  }

  public CashDocument addNoteItemsItem(NoteItem noteItemsItem) {
    if (noteItems == null) {
      noteItems = Lists.newArrayList();
    }
    noteItems.add(noteItemsItem);
    return this;
  }

  public CashDocument checkNum(String checkNum) {
    this.checkNum = checkNum;
    return this;
  }

  public CashDocument linkedDocumentIds(List<Long> linkedDocumentIds) {
    this.linkedDocumentIds = linkedDocumentIds;
    return this;
  }

  /**
   * A long argument is autoboxed to Long. Starting from null, three calls with 5, 7 and 5 leave
   * the list as [5, 7, 5], because duplicates are kept.
   */
  public CashDocument addLinkedDocumentIdsItem(Long linkedDocumentIdsItem) {
    if (linkedDocumentIds == null) {
      linkedDocumentIds = Lists.newArrayList();
    }
    linkedDocumentIds.add(linkedDocumentIdsItem);
    return this;
  }

}
