/*
 * Holds one client's details attached to a receipt as a plain JSON-bound record. Jackson fills the
 * fields from JSON, Lombok supplies accessors, equality and string form, and the Swagger
 * annotations describe each field in the generated API schema. Every field starts as null, so a
 * client built with only some values set leaves the rest absent rather than defaulted. The fluent
 * methods at the end let callers build an instance in one chained expression instead of a series
 * of setter calls.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

@Data
@Schema(description = "Клиент в чеке")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClientPosition {

    /**
     * Kept as a String, so an identifier in any format the outside system sends passes through
     * unchanged.
     */
    @Schema
    @ApiModelProperty(value = "Идентификатор клиента, полученный извне")
    private String idClient = null;

    @Schema
    @ApiModelProperty(value = "ФИО клиента")
    private String name = null;

    @Schema
    @ApiModelProperty(value = "Заметки клиента")
    private String text = null;

    /**
     * Held only as a nullable Integer; nothing in this class gives particular values a meaning.
     */
    @Schema
    @ApiModelProperty(value = "Пол клиента")
    private Integer sex = null;

    /**
     * Read and written as a bare calendar date with no time or offset part.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Valid
    @ApiModelProperty(value = "Дата дня рождения клиента")

    private LocalDate birthDay = null;

    /**
     * The three special dates share one pattern. In it, Z writes the offset as a sign plus four
     * digits with no colon, such as +0300, and SSS requires exactly three fraction digits. JSON
     * input must follow that shape to bind.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Третья особенная дата для клиента")
    private OffsetDateTime specialDate3 = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Вторая особенная дата для клиента")
    private OffsetDateTime specialDate2 = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Первая особенная дата для клиента")
    private OffsetDateTime specialDate1 = null;

    /**
     * Pairs by number with specialDate1, but nothing here links the two or requires one when the
     * other is set.
     */
    @Schema
    @ApiModelProperty(value = "Поясняющая информация по первой особенной дате клиента")
    private String specialDate1Name = null;

    @Schema
    @ApiModelProperty(value = "Поясняющая информация по второй особенной дате клиента")
    private String specialDate2Name = null;

    @Schema
    @ApiModelProperty(value = "Поясняющая информация по третьей особенной дате клиента")
    private String specialDate3Name = null;

    @Schema
    @ApiModelProperty(value = "Почтовый индекс клиента")
    private String zipCode = null;

    @Schema
    @ApiModelProperty(value = "Адрес клиента")
    private String address = null;

    @Schema
    @ApiModelProperty(value = "E-mail адрес клиента")
    private String email = null;

    @Schema
    @ApiModelProperty(value = "Адрес web-страницы клиента")
    private String webPage = null;

    @Schema
    @ApiModelProperty(value = "Номер телефона клиента")
    private String phoneNumber = null;

    @Schema
    @ApiModelProperty(value = "ИНН клиента")
    private String inn = null;

    @Schema
    @ApiModelProperty(value = "Данные документа клиента (паспорта, водительского удостоверения и проч")
    private String document = null;

    @Schema
    @ApiModelProperty(value = "Номер ОКПО клиента")
    private String okpo = null;

    @Schema
    @ApiModelProperty(value = "Номер ОКПД клиента")
    private String okpd = null;

    @Schema
    @ApiModelProperty(value = "Род занятий клиента")
    private String occupation = null;

    /**
     * Nullable, so an unknown count stays null rather than being read as zero.
     */
    @Schema
    @ApiModelProperty(value = "Количество детей у клиента")
    private Integer childrenCount = null;

    /**
     * A free-form string that this class never parses.
     */
    @Schema
    @ApiModelProperty(value = "Дополнительный опции клиента")
    private String extendedOptions = null;

    @Schema
    @ApiModelProperty(value = "Код кассы")
    private String cashCode = null;

    @Schema
    @ApiModelProperty(value = "Уникальный код организации")
    private String organizationCode = null;

    /**
     * A numeric id stored beside the string organizationCode; the class does not check that the
     * two agree.
     */
    @Schema
    @ApiModelProperty(value = "Идентификатор организации")
    private Integer organizationid = null;

    /**
     * Static, so Lombok leaves it out of equals, hashCode and toString, and Jackson does not
     * serialize it. It is an immutable empty set, so any attempt to add to it throws
     * UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Each fluent method below assigns one field and returns this, so calls chain. For example,
     * new ClientPosition().idClient(id).name(n) yields one object with both fields set. Passing
     * null clears a field. These methods sit beside the Lombok setters and differ only in
     * returning the instance.
     */
    public ClientPosition idClient(String idClient) {
        this.idClient = idClient;
        return this;
    }

    public ClientPosition name(String name) {
        this.name = name;
        return this;
    }

    public ClientPosition text(String text) {
        this.text = text;
        return this;
    }

    public ClientPosition sex(Integer sex) {
        this.sex = sex;
        return this;
    }

    /**
     * Assigns the value as given; the date pattern applies only during JSON binding, not here.
     */
    public ClientPosition birthDay(LocalDate birthDay) {
        this.birthDay = birthDay;
        return this;
    }

    public ClientPosition specialDate3(OffsetDateTime specialDate3) {
        this.specialDate3 = specialDate3;
        return this;
    }

    public ClientPosition specialDate2(OffsetDateTime specialDate2) {
        this.specialDate2 = specialDate2;
        return this;
    }

    public ClientPosition specialDate1(OffsetDateTime specialDate1) {
        this.specialDate1 = specialDate1;
        return this;
    }

    public ClientPosition specialDate1Name(String specialDate1Name) {
        this.specialDate1Name = specialDate1Name;
        return this;
    }

    public ClientPosition specialDate2Name(String specialDate2Name) {
        this.specialDate2Name = specialDate2Name;
        return this;
    }

    public ClientPosition specialDate3Name(String specialDate3Name) {
        this.specialDate3Name = specialDate3Name;
        return this;
    }

    public ClientPosition zipCode(String zipCode) {
        this.zipCode = zipCode;
        return this;
    }

    public ClientPosition address(String address) {
        this.address = address;
        return this;
    }

    public ClientPosition email(String email) {
        this.email = email;
        return this;
    }

    public ClientPosition webPage(String webPage) {
        this.webPage = webPage;
        return this;
    }

    public ClientPosition phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public ClientPosition inn(String inn) {
        this.inn = inn;
        return this;
    }

    public ClientPosition document(String document) {
        this.document = document;
        return this;
    }

    public ClientPosition okpo(String okpo) {
        this.okpo = okpo;
        return this;
    }

    public ClientPosition okpd(String okpd) {
        this.okpd = okpd;
        return this;
    }

    public ClientPosition occupation(String occupation) {
        this.occupation = occupation;
        return this;
    }

    public ClientPosition childrenCount(Integer childrenCount) {
        this.childrenCount = childrenCount;
        return this;
    }

    public ClientPosition extendedOptions(String extendedOptions) {
        this.extendedOptions = extendedOptions;
        return this;
    }

    public ClientPosition cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    public ClientPosition organizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
        return this;
    }

    /**
     * Like every fluent method here, it does no validation, so null or negative ids are stored as
     * given.
     */
    public ClientPosition organizationid(Integer organizationid) {
        this.organizationid = organizationid;
        return this;
    }
}
