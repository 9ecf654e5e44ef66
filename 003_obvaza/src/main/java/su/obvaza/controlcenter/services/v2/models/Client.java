/*
 * A mutable data model for one client record, made up of nullable personal, contact, organisation,
 * option and date fields plus a list of cards. Lombok generates the plain getters and setters,
 * while the hand-written methods named after each field set the value and return this so that
 * calls can be chained. Jackson reads and writes the date fields as year-month-day strings, and
 * the Swagger annotations describe each field for API documentation. The record is identified
 * through ObjectWithId by its idclient string.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Lombok's equals and hashCode cover every instance field, including the cards list. Two clients
 * with the same idclient but different cards or names are therefore unequal. The static
 * listUniqueFields is left out.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class Client implements ObjectWithId {
	/**
	 * This string key is what getIdentifier returns. It stays null until it is set through the
	 * setter or the fluent idclient method.
	 */
	@Schema
	@ApiModelProperty(value = "Код клиента")
	private String idclient = null;

	@Schema
	@ApiModelProperty(value = "Имя")
	private String name = null;

	@Schema
	@ApiModelProperty(value = "Фамилия")
	private String lastname = null;

	@Schema
	@ApiModelProperty(value = "Отчество")
	private String patronymic = null;

	@Schema
	@ApiModelProperty(value = "Текст")
	private String text = null;

	/**
	 * Being a boxed Integer, this field keeps null (unset) apart from 0.
	 */
	@Schema
	@ApiModelProperty(value = "Пол")
	private Integer sex = null;

	/**
	 * The pattern applies in both directions: serialization writes a four-digit year, then a
	 * two-digit month and day, and deserialization expects the same layout.
	 */
	@Schema
	@JsonFormat(pattern = "yyyy-MM-dd")
	@Valid
	@ApiModelProperty(value = "День рождения")
	private LocalDate birthday = null;

	@Schema
	@JsonFormat(pattern = "yyyy-MM-dd")
	@Valid
	@ApiModelProperty(value = "Первая специальная дата")
	private LocalDate specialdate1 = null;

	@Schema
	@JsonFormat(pattern = "yyyy-MM-dd")
	@Valid
	@ApiModelProperty(value = "Вторая специальная дата")
	private LocalDate specialdate2 = null;

	@Schema
	@JsonFormat(pattern = "yyyy-MM-dd")
	@Valid
	@ApiModelProperty(value = "Третья специальная дата")
	private LocalDate specialdate3 = null;

	@Schema
	@ApiModelProperty(value = "Название первой специальной даты")
	private String specialdate1name = null;

	@Schema
	@ApiModelProperty(value = "Название второй специальной даты")
	private String specialdate2name = null;

	@Schema
	@ApiModelProperty(value = "Название третьей специальной даты")
	private String specialdate3name = null;

	@Schema
	@ApiModelProperty(value = "Почтовый индекс")
	private String zipcode = null;

	@Schema
	@ApiModelProperty(value = "Адрес")
	private String address = null;

	@Schema
	@ApiModelProperty(value = "Email-адрес")
	private String email = null;

	@Schema
	@ApiModelProperty(value = "Web-страница")
	private String webpage = null;

	@Schema
	@ApiModelProperty(value = "Номер телефона")
	private String phonenumber = null;

	@Schema
	@ApiModelProperty(value = "ИНН")
	private String inn = null;

	@Schema
	@ApiModelProperty(value = "Документ")
	private String document = null;

	@Schema
	@ApiModelProperty(value = "ОКПО")
	private String okpo = null;

	@Schema
	@ApiModelProperty(value = "ОКПД")
	private String okpd = null;

	@Schema
	@ApiModelProperty(value = "Род занятий")
	private String occupation = null;

	@Schema
	@ApiModelProperty(value = "Количество детей")
	private Integer childrencount = null;

	@Schema
	@ApiModelProperty(value = "Тэги")
	private String extendedoptions = null;

	@Schema
	@ApiModelProperty(value = "Кодовое слово")
	private String codeword = null;

	@Schema
	@ApiModelProperty(value = "Идентификатор клиента")
	private String userid = null;

	@Schema
	@ApiModelProperty(value = "Код организации")
	private String organizationcode = null;

	@Schema
	@ApiModelProperty(value = "Согласие на рассылку")
	private Integer subscriptionadj = null;

	@Schema
	@ApiModelProperty(value = "Дополнительные опции")
	private Integer options = null;

	@Schema
	@ApiModelProperty(value = "Разрешенные каналы связи")
	private Integer communications = null;

	@Schema
	@Valid
	@ApiModelProperty(value = "Список карт клиента")
	private List<Card> cards = null;

	/**
	 * Like the other fluent methods below, this one assigns the field and returns this, so a
	 * client can be built in one expression such as new Client().idclient(x).name(y).cards(z).
	 */
	public Client idclient(String idclient) {
		this.idclient = idclient;
		return this;
	}

	/**
	 * The set is static, so it is shared by all instances and left out of the Lombok-generated
	 * equals, hashCode and toString. It is an empty Guava ImmutableSet, so any attempt to add to
	 * it throws UnsupportedOperationException.
	 */
	public static final Set<String> listUniqueFields = ImmutableSet.of();

	/**
	 * The identifier is idclient itself, and it is null while idclient is unset. Callers that use
	 * the identifier to find or compare records get null for a new client.
	 */
	@Override
	public Object getIdentifier() {
		return idclient == null ? null : idclient;
	}

	public Client name(String name) {
		this.name = name;
		return this;
	}

	public Client lastname(String lastname) {
		this.lastname = lastname;
		return this;
	}

	public Client patronymic(String patronymic) {
		this.patronymic = patronymic;
		return this;
	}

	public Client text(String text) {
		this.text = text;
		return this;
	}

	public Client sex(Integer sex) {
		this.sex = sex;
		return this;
	}

	public Client birthday(LocalDate birthday) {
		this.birthday = birthday;
		return this;
	}

	public Client specialdate1(LocalDate specialdate1) {
		this.specialdate1 = specialdate1;
		return this;
	}

	public Client specialdate2(LocalDate specialdate2) {
		this.specialdate2 = specialdate2;
		return this;
	}

	public Client specialdate3(LocalDate specialdate3) {
		this.specialdate3 = specialdate3;
		return this;
	}

	public Client specialdate1name(String specialdate1name) {
		this.specialdate1name = specialdate1name;
		return this;
	}

	public Client specialdate2name(String specialdate2name) {
		this.specialdate2name = specialdate2name;
		return this;
	}

	public Client specialdate3name(String specialdate3name) {
		this.specialdate3name = specialdate3name;
		return this;
	}

	public Client zipcode(String zipcode) {
		this.zipcode = zipcode;
		return this;
	}

	public Client address(String address) {
		this.address = address;
		return this;
	}

	public Client email(String email) {
		this.email = email;
		return this;
	}

	public Client webpage(String webpage) {
		this.webpage = webpage;
		return this;
	}

	public Client phonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
		return this;
	}

	public Client inn(String inn) {
		this.inn = inn;
		return this;
	}

	public Client document(String document) {
		this.document = document;
		return this;
	}

	public Client okpo(String okpo) {
		this.okpo = okpo;
		return this;
	}

	public Client okpd(String okpd) {
		this.okpd = okpd;
		return this;
	}

	public Client occupation(String occupation) {
		this.occupation = occupation;
		return this;
	}

	public Client childrencount(Integer childrencount) {
		this.childrencount = childrencount;
		return this;
	}

	public Client extendedoptions(String extendedoptions) {
		this.extendedoptions = extendedoptions;
		return this;
	}

	public Client codeword(String codeword) {
		this.codeword = codeword;
		return this;
	}

	public Client userid(String userid) {
		this.userid = userid;
		return this;
	}

	public Client organizationcode(String organizationcode) {
		this.organizationcode = organizationcode;
		return this;
	}

	/**
	 * This fluent setter does no range check on the Integer, so any value, including null, is
	 * stored as given.
	 */
	public Client subscriptionadj(Integer subscriptionadj) {
		this.subscriptionadj = subscriptionadj;
		return this;
	}

	public Client options(Integer options) {
		this.options = options;
		return this;
	}

	public Client communications(Integer communications) {
		this.communications = communications;
		return this;
	}

	/**
	 * The caller's list reference is stored without copying, so later changes through either
	 * reference are seen by both. addCardsItem appends to this same list, which means an
	 * unmodifiable list passed here makes later addCardsItem calls fail.
	 */
	public Client cards(List<Card> cards) {
		this.cards = cards;
		return this;
	}

	/**
	 * When no list exists yet, a new mutable ArrayList is created, so adding works on a freshly
	 * built client. For example, two calls on a new Client leave cards with two entries. A null
	 * cardsItem is appended as is.
	 */
	public Client addCardsItem(Card cardsItem) {
		if (this.cards == null) {
			this.cards = Lists.newArrayList();
		}
		this.cards.add(cardsItem);
		return this;
	}
}
