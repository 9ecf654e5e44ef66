/*
 * Carries one position-level storno record for JSON exchange and API documentation. Jackson fills
 * the private fields through the Lombok-generated setters and skips any JSON property it does not
 * recognise. Code can also build an instance by chaining the fluent methods below, each of which
 * assigns one field and returns the same object. Every field starts as null, so a value not
 * supplied by JSON or a setter reads as null.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

/**
 * The generated equals and hashCode combine the parent's result with every field declared here,
 * while the generated toString lists only these fields and leaves out the parent's.
 */
@Schema(description = "Данные о сторнировании по позиции")
@JsonIgnoreProperties(ignoreUnknown = true)

@lombok.ToString
@lombok.EqualsAndHashCode(callSuper = true)
@lombok.Setter
@lombok.Getter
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
     * Both timestamps are read and written with this pattern: three millisecond digits after the
     * seconds and a zone offset written without a colon, such as +0300.
     */
    @Schema
    @Valid
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @ApiModelProperty("Дата и время добавления позиции")
    private OffsetDateTime tsTime = null;

    @Schema
    @Valid
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @ApiModelProperty("Дата и время сторнирования")
    private OffsetDateTime timeStorno = null;

    @Schema
    @ApiModelProperty("Штрих-код сторнированной позиции")
    private String bcode = null;

    @Schema
    @ApiModelProperty("Наименование сторнированной позиции")
    private String name = null;

    /**
     * The count is held as a whole number, unlike price and sumItems, which keep exact decimal
     * scale as BigDecimal.
     */
    @Schema
    @ApiModelProperty("Количество в учетных единицах")
    private Integer cquant = null;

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
     * This set is static, shared by all instances, empty and unmodifiable, so adding to it throws
     * UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Fluent counterpart of the Lombok setter: it assigns the field and returns this so calls can
     * be chained, as in new StornoByPosition().storeId(s).checkNum(7), whereas the generated
     * setStoreId returns void.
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

    public StornoByPosition cquant(Integer cquant) {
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

    /**
     * Like every fluent method here, it accepts null, which puts the field back to its initial
     * value.
     */
    public StornoByPosition stornoType(String stornoType) {
        this.stornoType = stornoType;
        return this;
    }
}
