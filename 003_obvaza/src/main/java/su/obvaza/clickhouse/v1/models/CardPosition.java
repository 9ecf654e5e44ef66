/*
 * Holds the data of one card applied to a receipt: client details, card group rules, balances,
 * validity and multiplier periods, and the receipt position where the card was used. Jackson reads
 * and writes it through the Lombok getters and setters and skips unknown JSON keys. The chained
 * methods at the end build an instance in one expression. Every field starts as null, and no
 * method checks or links fields to each other, so any subset of fields may be filled.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

/**
 * Unknown JSON keys are dropped instead of failing deserialization, so payloads with extra keys
 * still bind. Lombok's equals and hashCode cover every non-static field, so two positions that
 * differ only because one has a field set and the other has it null are unequal.
 */
@Schema(description = "Позиция карты в чеке")
@JsonIgnoreProperties(ignoreUnknown = true)
@lombok.Getter @lombok.Setter @lombok.ToString @lombok.EqualsAndHashCode
public class CardPosition {

    /**
     * The dates in this group bind only from plain yyyy-MM-dd text, and they are written back the
     * same way. A value carrying a time part or another layout makes Jackson's parse fail; it is
     * not truncated.
     */
    @Schema()
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Valid
    @ApiModelProperty(value = "Третья особая дата клиента")
    private LocalDate specialDate3 = null;

    @Schema()
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Valid
    @ApiModelProperty(value = "Вторая особая дата клиента")
    private LocalDate specialDate2 = null;

    @Schema()
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Valid
    @ApiModelProperty(value = "Первая особая дата клиента")
    private LocalDate specialDate1 = null;

    /**
     * Strings in this class are stored exactly as received, with no trimming, case change or
     * length check. Blank text and null are therefore different values for equals.
     */
    @Schema()
    @ApiModelProperty(value = "ФИО клиента")
    private String nameClient = null;

    @Schema()
    @ApiModelProperty(value = "Web-страница")
    private String webpage = null;

    @Schema()
    @ApiModelProperty(value = "Номер карты")
    private String number = null;

    @Schema()
    @ApiModelProperty(value = "Имя группы, к которой относится карта")
    private String nameCardGroup = null;

    /**
     * Despite its name, this is one plain String. Nothing here splits it into separate tags, so
     * any inner structure is left to the code that reads it.
     */
    @Schema()
    @ApiModelProperty(value = "Тэги")
    private String extendedOptions = null;

    @Schema()
    @ApiModelProperty(value = "Род занятий")
    private String occupation = null;

    @Schema()
    @ApiModelProperty(value = "ОКПД")
    private String okpd = null;

    @Schema()
    @ApiModelProperty(value = "ОКПО")
    private String okpo = null;

    /**
     * Numeric codes are boxed Integers, so a value missing from JSON stays null instead of
     * becoming 0. Unboxing one without a null check throws NullPointerException.
     */
    @Schema()
    @ApiModelProperty(value = "Код валюты")
    private Integer valutCode = null;

    /**
     * Kept as plain text. Nothing in this class compiles or validates it as a pattern, and the
     * same holds for regexRule.
     */
    @Schema()
    @ApiModelProperty(value = "Маска номеров карт в виде регулярного выражения")
    private String regexPattern = null;

    @Schema()
    @ApiModelProperty(value = "Название третьей особой(специальной) даты")
    private String specialDate3Name = null;

    @Schema()
    @ApiModelProperty(value = "Заметки")
    private String textClient = null;

    @Schema()
    @ApiModelProperty(value = "ИНН")
    private String inn = null;

    /**
     * Together with lenEnd this gives a length range. The class enforces neither lenBeg ≤ lenEnd
     * nor that both ends are set; for example, lenBeg 16 with lenEnd 12 is stored without
     * complaint.
     */
    @Schema()
    @ApiModelProperty(value = "Начало диапазона длин номеров карт, входящих в группу данной карты")
    private Integer lenBeg = null;

    @Schema()
    @ApiModelProperty(value = "Конец диапазона длин номеров карт, входящих в группу данной карты")
    private Integer lenEnd = null;

    /**
     * Lombok's equals uses BigDecimal.equals, which counts scale. A position holding 10.0 is
     * therefore unequal to one holding 10.00, although compareTo calls those numbers equal. The
     * same applies to every BigDecimal field here.
     */
    @Schema()
    @Valid
    @ApiModelProperty(value = "Сумма накоплений")
    private BigDecimal cardSum = null;

    @Schema()
    @ApiModelProperty(value = "Пол клиента")
    private Integer sex = null;

    @Schema()
    @ApiModelProperty(value = "Источник данных (способ ввода карт)")
    private Integer inputSource = null;

    @Schema()
    @ApiModelProperty(value = "Правила получения значащей последовательности из номеров карты (регулярное выражение)")
    private String regexRule = null;

    @Schema()
    @ApiModelProperty(value = "Название второй особой (специальной) даты")
    private String specialDate2Name = null;

    @Schema()
    @ApiModelProperty(value = "Маска способа ввода карты")
    private Integer inputMask = null;

    @Schema()
    @ApiModelProperty(value = "Название первой особой (специальной) даты")
    private String specialDate1Name = null;

    @Schema()
    @ApiModelProperty(value = "Почтовый индекс клиента")
    private String zipCode = null;

    /**
     * Offset date-times here use a pattern whose single Z reads and writes the offset without a
     * colon, such as +0300, with exactly three fraction digits. Text with an offset like +03:00
     * does not match this pattern.
     */
    @Schema()
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Окончание периода валидности(действия карты)")
    private OffsetDateTime validityDateEnd = null;

    /**
     * Nothing checks that the start of validity comes before validityDateEnd, and either end may
     * be null on its own.
     */
    @Schema()
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Начало периода валидности(действия карт)")
    private OffsetDateTime validityDateBeg = null;

    @Schema()
    @ApiModelProperty(value = "Телефонный номер клиента")
    private String phoneNumber = null;

    @Schema()
    @Valid
    @ApiModelProperty(value = "Размер скидки")
    private BigDecimal discountValue = null;

    @Schema()
    @ApiModelProperty(value = "Данные документа клиента (паспорта, водительского удостоверения и т.д.)")
    private String document = null;

    @Schema()
    @ApiModelProperty(value = "E-mail")
    private String email = null;

    @Schema()
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Valid
    @ApiModelProperty(value = "День рождения")
    private LocalDate birthDay = null;

    @Schema()
    @ApiModelProperty(value = "Адрес клиента")
    private String address = null;

    @Schema()
    @ApiModelProperty(value = "Идентификационный номер клиента")
    private String clientItemId = null;

    /**
     * Same offset pattern as the validity fields. The offset is kept as parsed and is not
     * normalised to one zone, so equal instants with different offsets compare unequal.
     */
    @Schema()
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Время")
    private OffsetDateTime posTime = null;

    @Schema()
    @ApiModelProperty(value = "Идентификационный номер группы карт, к которой относится данная карта")
    private Integer idCardGroup = null;

    /**
     * Prefix bounds are text, which keeps leading zeros that an Integer would drop; for example,
     * prefix 0012 stays four characters. The class does not check that prefixBeg sorts before
     * prefixEnd.
     */
    @Schema()
    @ApiModelProperty(value = "Конец диапазона префикса номеров карт, входящих в группу данной карты")
    private String prefixEnd = null;

    @Schema()
    @ApiModelProperty(value = "Начало диапазона префикса номеров карт, входящих в группу данной карты")
    private String prefixBeg = null;

    @Schema()
    @ApiModelProperty(value = "Текст относящийся к группе карт, входящих в группу данной карты")
    private String textCardGroup = null;

    /**
     * Kept as a String, unlike the Integer idCardGroup, so an identifier with letters or leading
     * zeros binds unchanged.
     */
    @Schema()
    @ApiModelProperty(value = "Идентификационный номер карты")
    private String idCard = null;

    @Schema()
    @ApiModelProperty(value = "Тип карты")
    private Integer cardMode = null;

    @Schema()
    @Valid
    @ApiModelProperty(value = "Баланс бонусов")
    private BigDecimal bonusBalance = null;

    @Schema()
    @ApiModelProperty(value = "Тип скидки")
    private Integer discountType = null;

    @Schema()
    @ApiModelProperty(value = "Количество детей клиента")
    private Integer childrenCount = null;

    /**
     * Held separately from bonusBalance. No method adds the two together or moves amounts between
     * them.
     */
    @Schema()
    @Valid
    @ApiModelProperty(value = "Баланс неактивных бонусов")
    private BigDecimal bonusBalanceInActive = null;

    @Schema()
    @ApiModelProperty(value = "Количество покупок")
    private Integer purChases = null;

    @Schema()
    @Valid
    @ApiModelProperty(value = "Мультипликатор")
    private BigDecimal multiplicator = null;

    /**
     * The multiplier window uses the same offset pattern. It is not compared with multiplicatorEnd
     * or with the validity period.
     */
    @Schema()
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата начала действия мультипликатора")
    private OffsetDateTime multiplicatorBeg = null;

    @Schema()
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата окончания действия мультипликатора")
    private OffsetDateTime multiplicatorEnd = null;

    @Schema()
    @ApiModelProperty(value = "Порядок добавления карты")
    private Integer itemOrder = null;

    @Schema()
    @ApiModelProperty(value = "Номер позиции в чеке в момент применения карты")
    private Integer positionNumber = null;

    @Schema()
    @ApiModelProperty(value = "Код кассы")
    private String cashCode = null;

    @Schema()
    @ApiModelProperty(value = "Статус карты")
    private Integer cardStatus = null;

    /**
     * Stored next to number. Nothing here derives one field from the other, so the two can
     * disagree.
     */
    @Schema()
    @ApiModelProperty(value = "Номер карты без преобразований")
    private String rawData = null;

    @Schema()
    @ApiModelProperty(value = "Тип верификации карты")
    private Integer verificationType = null;

    @Schema()
    @ApiModelProperty(value = "Информация о совершенных операциях")
    private String operationInfo = null;

    /**
     * Lombok generates getHash and setHash for this field. Neither clashes with the generated
     * hashCode, which also includes this field.
     */
    @Schema()
    @ApiModelProperty(value = "Хэш номера карты")
    private String hash = null;

    /**
     * Being static, this set is left out of Lombok's equals, hashCode and toString and of Jackson
     * serialization. ImmutableSet.of() with no arguments gives an empty set, and adding to it
     * throws UnsupportedOperationException, so this model lists no unique fields.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Each chained method below assigns one field and returns this, so calls can be strung
     * together, as in new CardPosition().number(n).cardMode(m). Lacking the set prefix, these
     * methods are not picked up by Jackson as property setters; binding goes through Lombok's void
     * setters.
     */
    public CardPosition specialDate3(LocalDate specialDate3) {
        this.specialDate3 = specialDate3;
        return this;
    }

    public CardPosition specialDate2(LocalDate specialDate2) {
        this.specialDate2 = specialDate2;
        return this;
    }

    public CardPosition specialDate1(LocalDate specialDate1) {
        this.specialDate1 = specialDate1;
        return this;
    }

    public CardPosition nameClient(String nameClient) {
        this.nameClient = nameClient;
        return this;
    }

    public CardPosition webpage(String webpage) {
        this.webpage = webpage;
        return this;
    }

    public CardPosition number(String number) {
        this.number = number;
        return this;
    }

    public CardPosition nameCardGroup(String nameCardGroup) {
        this.nameCardGroup = nameCardGroup;
        return this;
    }

    public CardPosition extendedOptions(String extendedOptions) {
        this.extendedOptions = extendedOptions;
        return this;
    }

    public CardPosition occupation(String occupation) {
        this.occupation = occupation;
        return this;
    }

    public CardPosition okpd(String okpd) {
        this.okpd = okpd;
        return this;
    }

    public CardPosition okpo(String okpo) {
        this.okpo = okpo;
        return this;
    }

    /**
     * Takes an Integer, so a null can be passed to clear the code. A primitive int passed here is
     * autoboxed.
     */
    public CardPosition valutCode(Integer valutCode) {
        this.valutCode = valutCode;
        return this;
    }

    public CardPosition regexPattern(String regexPattern) {
        this.regexPattern = regexPattern;
        return this;
    }

    public CardPosition specialDate3Name(String specialDate3Name) {
        this.specialDate3Name = specialDate3Name;
        return this;
    }

    public CardPosition textClient(String textClient) {
        this.textClient = textClient;
        return this;
    }

    public CardPosition inn(String inn) {
        this.inn = inn;
        return this;
    }

    /**
     * Stores the value as given, even when it is negative or larger than lenEnd.
     */
    public CardPosition lenBeg(Integer lenBeg) {
        this.lenBeg = lenBeg;
        return this;
    }

    public CardPosition lenEnd(Integer lenEnd) {
        this.lenEnd = lenEnd;
        return this;
    }

    /**
     * Stores the caller's reference. BigDecimal is immutable, so the caller cannot later change
     * the amount held here.
     */
    public CardPosition cardSum(BigDecimal cardSum) {
        this.cardSum = cardSum;
        return this;
    }

    public CardPosition sex(Integer sex) {
        this.sex = sex;
        return this;
    }

    public CardPosition inputSource(Integer inputSource) {
        this.inputSource = inputSource;
        return this;
    }

    public CardPosition regexRule(String regexRule) {
        this.regexRule = regexRule;
        return this;
    }

    public CardPosition specialDate2Name(String specialDate2Name) {
        this.specialDate2Name = specialDate2Name;
        return this;
    }

    public CardPosition inputMask(Integer inputMask) {
        this.inputMask = inputMask;
        return this;
    }

    public CardPosition specialDate1Name(String specialDate1Name) {
        this.specialDate1Name = specialDate1Name;
        return this;
    }

    public CardPosition zipCode(String zipCode) {
        this.zipCode = zipCode;
        return this;
    }

    /**
     * Accepts an end that precedes validityDateBeg, because nothing here compares the two.
     */
    public CardPosition validityDateEnd(OffsetDateTime validityDateEnd) {
        this.validityDateEnd = validityDateEnd;
        return this;
    }

    public CardPosition validityDateBeg(OffsetDateTime validityDateBeg) {
        this.validityDateBeg = validityDateBeg;
        return this;
    }

    public CardPosition phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public CardPosition discountValue(BigDecimal discountValue) {
        this.discountValue = discountValue;
        return this;
    }

    public CardPosition document(String document) {
        this.document = document;
        return this;
    }

    public CardPosition email(String email) {
        this.email = email;
        return this;
    }

    /**
     * LocalDate and OffsetDateTime are immutable, so keeping the caller's reference cannot let
     * outside code alter the stored date.
     */
    public CardPosition birthDay(LocalDate birthDay) {
        this.birthDay = birthDay;
        return this;
    }

    public CardPosition address(String address) {
        this.address = address;
        return this;
    }

    public CardPosition clientItemId(String clientItemId) {
        this.clientItemId = clientItemId;
        return this;
    }

    public CardPosition posTime(OffsetDateTime posTime) {
        this.posTime = posTime;
        return this;
    }

    public CardPosition idCardGroup(Integer idCardGroup) {
        this.idCardGroup = idCardGroup;
        return this;
    }

    public CardPosition prefixEnd(String prefixEnd) {
        this.prefixEnd = prefixEnd;
        return this;
    }

    public CardPosition prefixBeg(String prefixBeg) {
        this.prefixBeg = prefixBeg;
        return this;
    }

    public CardPosition textCardGroup(String textCardGroup) {
        this.textCardGroup = textCardGroup;
        return this;
    }

    public CardPosition idCard(String idCard) {
        this.idCard = idCard;
        return this;
    }

    public CardPosition cardMode(Integer cardMode) {
        this.cardMode = cardMode;
        return this;
    }

    /**
     * A negative balance is accepted. No sign or scale rule is applied.
     */
    public CardPosition bonusBalance(BigDecimal bonusBalance) {
        this.bonusBalance = bonusBalance;
        return this;
    }

    public CardPosition discountType(Integer discountType) {
        this.discountType = discountType;
        return this;
    }

    public CardPosition childrenCount(Integer childrenCount) {
        this.childrenCount = childrenCount;
        return this;
    }

    public CardPosition bonusBalanceInActive(BigDecimal bonusBalanceInActive) {
        this.bonusBalanceInActive = bonusBalanceInActive;
        return this;
    }

    public CardPosition purChases(Integer purChases) {
        this.purChases = purChases;
        return this;
    }

    public CardPosition multiplicator(BigDecimal multiplicator) {
        this.multiplicator = multiplicator;
        return this;
    }

    public CardPosition multiplicatorBeg(OffsetDateTime multiplicatorBeg) {
        this.multiplicatorBeg = multiplicatorBeg;
        return this;
    }

    public CardPosition multiplicatorEnd(OffsetDateTime multiplicatorEnd) {
        this.multiplicatorEnd = multiplicatorEnd;
        return this;
    }

    public CardPosition itemOrder(Integer itemOrder) {
        this.itemOrder = itemOrder;
        return this;
    }

    /**
     * Passing null clears the field, as with every chained method here. No default value is put
     * back.
     */
    public CardPosition positionNumber(Integer positionNumber) {
        this.positionNumber = positionNumber;
        return this;
    }

    public CardPosition cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    public CardPosition cardStatus(Integer cardStatus) {
        this.cardStatus = cardStatus;
        return this;
    }

    public CardPosition rawData(String rawData) {
        this.rawData = rawData;
        return this;
    }

    public CardPosition verificationType(Integer verificationType) {
        this.verificationType = verificationType;
        return this;
    }

    public CardPosition operationInfo(String operationInfo) {
        this.operationInfo = operationInfo;
        return this;
    }

    /**
     * Like the others, this last method has no null check. Calling hash(null) removes an earlier
     * value, and the position then equals one where hash was never set, provided all other fields
     * are equal.
     */
    public CardPosition hash(String hash) {
        this.hash = hash;
        return this;
    }
}
