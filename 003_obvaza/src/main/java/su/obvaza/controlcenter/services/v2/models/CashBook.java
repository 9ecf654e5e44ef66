/*
 * Holds one cash book record for a store, with its opening and closing dates and users, pkoNum and
 * rkoNum counters, status and page number, and exchanges it as JSON. Lombok generates the getters,
 * setters, equals, hashCode and toString. The fluent methods below return the same instance so
 * assignments can be chained. The validation annotations are checked only when a Bean Validation
 * validator runs on the object, not when values are assigned.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * equals and hashCode compare every field, so two books with the same id but different dates are
 * not equal.
 */
@Data
@EqualsAndHashCode
@ToString
public class CashBook implements ObjectWithId {
    /**
     * Идентификатор кассовой книги
     */
    @Schema
    @ApiModelProperty(value = "Идентификатор кассовой книги")
    private Integer id = null;

    /**
     * Дата создания кассовой книги (значение заполняется текущей датой автоматически при создании книги)
     */
    @Schema
    @ApiModelProperty(value = "Дата создания кассовой книги (значение заполняется текущей датой автоматически при создании книги)")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    private OffsetDateTime dateCreate = null;

    /**
     * Ответственный за создание книги пользователь (автоматически заполняется именем пользователя)
     */
    @Schema
    @ApiModelProperty(value = "Ответственный за создание книги пользователь (автоматически заполняется именем пользователя)")
    @Size(max = 100)
    private String csUser = null;

    /**
     * Дата начала кассовой книги
     */
    @Schema(required = true)
    @ApiModelProperty(value = "Дата начала кассовой книги")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @NotNull
    @Valid
    private OffsetDateTime dateStart = null;

    /**
     * Дата окончания кассовой книги
     */
    @Schema
    @ApiModelProperty(value = "Дата окончания кассовой книги")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    private OffsetDateTime dateEnd = null;

    /**
     * Ответственный за закрытие книги пользователь (автоматически заполняется именем пользователя)
     */
    @Schema
    @ApiModelProperty(value = "Ответственный за закрытие книги пользователь (автоматически заполняется именем пользователя)")
    @Size(max = 100)
    private String csUserEnd = null;

    /**
     * Номер ПКО
     */
    @Schema(required = true)
    @ApiModelProperty(value = "Номер ПКО")
    @NotNull
    @Min(1)
    private Integer pkoNum = null;

    /**
     * Номер РКО
     */
    @Schema(required = true)
    @ApiModelProperty(value = "Номер РКО")
    @NotNull
    @Min(1)
    private Integer rkoNum = null;
    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private CashBookStatus status = null;

    /**
     * Идентификатор родительского магазина
     */
    @Schema(required = true)
    @ApiModelProperty(value = "Идентификатор родительского магазина")
    @NotNull
    @Size(max = 50)
    private String storeId = null;

    /**
     * Код родительского магазина
     */
    @Schema(required = true)
    @ApiModelProperty(value = "Код родительского магазина")
    @NotNull
    @Size(max = 10)
    private String shopCode = null;

    /**
     * Номер страницы кассовой книги
     */
    @Schema
    @ApiModelProperty(value = "Номер страницы кассовой книги")
    private Integer pageNum = null;

    /**
     * Immutable set whose only entry is "id", marking that field as the unique key; adding to it
     * throws UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "id"
    );

    /**
     * Like the other fluent setters, this assigns without checking constraints, e.g. new
     * CashBook().id(5).pkoNum(0) builds fine and fails only under validation.
     */
    public CashBook id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * Implements ObjectWithId by exposing the integer id as a plain Object, or null while the book
     * has no id yet.
     */
    @Override
    public Object getIdentifier() {
        if (this.id == null) {
            return null;
        }

        return this.id;
    }

    public CashBook dateCreate(OffsetDateTime dateCreate) {
        this.dateCreate = dateCreate;
        return this;
    }

    public CashBook csUser(String csUser) {
        this.csUser = csUser;
        return this;
    }

    public CashBook dateStart(OffsetDateTime dateStart) {
        this.dateStart = dateStart;
        return this;
    }

    public CashBook dateEnd(OffsetDateTime dateEnd) {
        this.dateEnd = dateEnd;
        return this;
    }

    public CashBook csUserEnd(String csUserEnd) {
        this.csUserEnd = csUserEnd;
        return this;
    }

    public CashBook pkoNum(Integer pkoNum) {
        this.pkoNum = pkoNum;
        return this;
    }

    public CashBook rkoNum(Integer rkoNum) {
        this.rkoNum = rkoNum;
        return this;
    }

    public CashBook status(CashBookStatus status) {
        this.status = status;
        return this;
    }

    /**
     * storeId may hold at most 50 characters and shopCode at most 10; longer strings are stored
     * and caught only by validation.
     */
    public CashBook storeId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public CashBook shopCode(String shopCode) {
        this.shopCode = shopCode;
        return this;
    }

    /**
     * pageNum carries no constraints, so null, zero or negative values all pass validation.
     */
    public CashBook pageNum(Integer pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}
