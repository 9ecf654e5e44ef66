/*
 * Holds one storno record for a receipt position as a JSON and API-schema data object, with store
 * and cashier identity, the confirming user, two timestamps, item data, amounts, cash code, check
 * number and storno type. Lombok generates accessors, equality and toString. The hand-written
 * fluent setters let callers fill an instance in one chained expression. Unknown JSON properties
 * are dropped on read.
 */
package su.obvaza.sales.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hash code include the fields inherited from BaseWithStoreTitle as well as the ones
 * declared here, so two objects with matching local fields but different inherited values are
 * unequal.
 */
@Schema(description = "Данные о сторнировании по позиции")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = true)
public class StornoByPosition extends BaseWithStoreTitle {

    @Schema
    @ApiModelProperty("id магазина")
    private String storeId = null;

    @Schema
    @ApiModelProperty("Идентификационный код кассира")
    private String userId = null;

    @Schema
    @ApiModelProperty("ФИО кассира")
    private String userName = null;

    @Schema
    @ApiModelProperty("Идентификационный номер пользователя, подтвердившего операцию")
    private String opId = null;

    @Schema
    @ApiModelProperty("ФИО кассира")
    private String opName = null;

    /**
     * Both timestamps share this pattern: SSS means exactly three fraction digits, and Z means an
     * offset written as +HHMM, for example +0300, without a colon.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Дата и время добавления позиции")
    private OffsetDateTime tsTime = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Дата и время сторнирования")
    private OffsetDateTime timeStorno = null;

    @Schema
    @ApiModelProperty("Штрих-код сторнированной позиции")
    private String bcode = null;

    @Schema
    @ApiModelProperty("Наименование сторнированной позиции")
    private String name = null;

    /**
     * The BigDecimal fields take part in the generated equals through BigDecimal.equals, which
     * also compares scale, so a cquant of 1.0 and one of 1.00 make two otherwise identical objects
     * unequal.
     */
    @Schema
    @Valid
    @ApiModelProperty("Количество в учетных единицах")
    private BigDecimal cquant = null;

    @Schema
    @Valid
    @ApiModelProperty("Цена")
    private BigDecimal price = null;

    @Schema
    @Valid
    @ApiModelProperty("Сумма")
    private BigDecimal sumItems = null;

    @Schema
    @ApiModelProperty("Код кассы")
    private String cashCode = null;

    @Schema
    @ApiModelProperty("Номер чека")
    private Integer checkNum = null;

    @Schema
    @ApiModelProperty("Тип сторно")
    private String stornoType = null;

    /**
     * Jackson does not write this field and Lombok leaves it out of equals, hashCode and toString
     * because it is static. The set is empty and immutable, so calling add on it throws
     * UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Fluent setter that assigns the same field as the Lombok-generated setStoreId but returns
     * this, so calls chain, e.g. new StornoByPosition().storeId(s).userId(u). The setters below
     * follow the same pattern and store the reference as given, null included.
     */
    public StornoByPosition storeId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public StornoByPosition userId(String userId) {
        this.userId = userId;
        return this;
    }

    public StornoByPosition userName(String userName) {
        this.userName = userName;
        return this;
    }

    public StornoByPosition opId(String opId) {
        this.opId = opId;
        return this;
    }

    public StornoByPosition opName(String opName) {
        this.opName = opName;
        return this;
    }

    public StornoByPosition tsTime(OffsetDateTime tsTime) {
        this.tsTime = tsTime;
        return this;
    }

    public StornoByPosition timeStorno(OffsetDateTime timeStorno) {
        this.timeStorno = timeStorno;
        return this;
    }

    public StornoByPosition bcode(String bcode) {
        this.bcode = bcode;
        return this;
    }

    public StornoByPosition name(String name) {
        this.name = name;
        return this;
    }

    public StornoByPosition cquant(BigDecimal cquant) {
        this.cquant = cquant;
        return this;
    }

    public StornoByPosition price(BigDecimal price) {
        this.price = price;
        return this;
    }

    public StornoByPosition sumItems(BigDecimal sumItems) {
        this.sumItems = sumItems;
        return this;
    }

    public StornoByPosition cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    public StornoByPosition checkNum(Integer checkNum) {
        this.checkNum = checkNum;
        return this;
    }

    public StornoByPosition stornoType(String stornoType) {
        this.stornoType = stornoType;
        return this;
    }
}
