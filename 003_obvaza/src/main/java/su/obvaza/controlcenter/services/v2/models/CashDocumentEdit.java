/*
 * Holds the editable fields of a cash document as a mutable bean that Jackson reads and writes and
 * Bean Validation checks, with Lombok @Data generating getters, setters, equals, hashCode and
 * toString. Each fluent method sets one field and returns the same instance, so a caller can build
 * a value in one chain such as new CashDocumentEdit().id(5).status(1). Only documentReasonId,
 * dateCreate and sum carry @NotNull, so every other field may be left null and still pass
 * validation.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data
public class CashDocumentEdit implements ObjectWithId {
    @Schema
    @ApiModelProperty(value = "Идентификатор кассового документа")
    private Integer id = null;

    @Schema
    @ApiModelProperty(value = "Идентификатор операционного дня")
    private Integer operationDayId = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Идентификатор документа-основания")
    private Integer documentReasonId = null;

    /**
     * Serialized with millisecond precision and a numeric zone offset; the single "Z" pattern
     * letter writes the offset as +HHMM with no colon, for example +0300.
     */
    @Schema(required = true)
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @NotNull
    @Valid
    @ApiModelProperty(value = "Дата создания кассового документа")
    private OffsetDateTime dateCreate = null;

    /**
     * Required, but it has no range or scale constraint, so zero and negative amounts pass
     * validation.
     */
    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty(value = "")
    private BigDecimal sum = null;

    @Schema
    @ApiModelProperty(value = "Статус проведения кассового документа (0 - не проведен, 1 - проведен)")
    private Integer status = null;

    @Schema
    @Size(max = 50)
    @ApiModelProperty(value = "Код кассы")
    private String cashcode = null;

    @Schema
    @Size(max = 100)
    @ApiModelProperty(value = "Пользователь, ответственный за создание кассового документа")
    private String csUser = null;

    @Schema
    @Size(max = 100)
    @ApiModelProperty(value = "Принято от (ПКО) / Выдано кому (РКО)")
    private String destination = null;

    @Schema
    @ApiModelProperty(value = "Номер бухгалтерского счета документа")
    private Integer account = null;

    @Schema
    @ApiModelProperty(value = "Комментарий")
    private String comment = null;

    /**
     * Lists the field names treated as unique for this model; only "id" is listed, which matches
     * the value getIdentifier returns.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("id");

    /**
     * Fluent setter: unlike the void setter Lombok generates, it returns this so that calls can be
     * chained; the other fluent methods below follow the same pattern.
     */
    public CashDocumentEdit id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * Supplies the ObjectWithId key, which is the id itself. It returns null for a document that
     * has no id assigned yet, so callers must handle a null key.
     */
    @Override
    public Object getIdentifier() {
        if (id == null) {
            return null;
        }
        return id;
    }

    public CashDocumentEdit operationDayId(Integer operationDayId) {
        this.operationDayId = operationDayId;
        return this;
    }

    public CashDocumentEdit documentReasonId(Integer documentReasonId) {
        this.documentReasonId = documentReasonId;
        return this;
    }

    public CashDocumentEdit dateCreate(OffsetDateTime dateCreate) {
        this.dateCreate = dateCreate;
        return this;
    }

    public CashDocumentEdit sum(BigDecimal sum) {
        this.sum = sum;
        return this;
    }

    public CashDocumentEdit status(Integer status) {
        this.status = status;
        return this;
    }

    public CashDocumentEdit cashcode(String cashcode) {
        this.cashcode = cashcode;
        return this;
    }

    public CashDocumentEdit csUser(String csUser) {
        this.csUser = csUser;
        return this;
    }

    public CashDocumentEdit destination(String destination) {
        this.destination = destination;
        return this;
    }

    public CashDocumentEdit account(Integer account) {
        this.account = account;
        return this;
    }

    public CashDocumentEdit comment(String comment) {
        this.comment = comment;
        return this;
    }
}
