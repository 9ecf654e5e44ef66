/*
 * Holds one shop's report document as a mutable data object for the v2 services API. Swagger
 * annotations describe each property, and Bean Validation marks shopId and type as required.
 * Lombok @Data generates getters, setters, equals, hashCode and toString over all instance fields.
 * The hand-written methods named after each field set that field and return the same instance, so
 * calls can be chained. When the document is validated, @Valid carries validation into the nested
 * type, status and extendedInfo objects, and getIdentifier exposes id through the ObjectWithId
 * interface.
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

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Отчетные документы
 */

@Data
public class ReportDocument implements ObjectWithId {

    /**
     * Идентификатор документа
     */
    @Schema
    @ApiModelProperty(value = "Идентификатор документа")
    private String id = null;

    /**
     * Собственный порядковый номер документы
     */
    @Schema
    @ApiModelProperty(value = "Собственный порядковый номер документы")
    private Integer documentId = null;


    /**
     * Идентификатор магазина
     */
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Идентификатор магазина")
    private String shopId = null;

    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty(value = "")
    private ReportDocumentType type = null;


    /**
     * Дата и время создания документа
     */
    @Schema
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата и время создания документа")
    private OffsetDateTime dateCreate = null;

    /**
     * Дата на который документ создан в формате Long
     */
    @Schema
    @ApiModelProperty(value = "Дата на который документ создан в формате Long")
    private Long dateDocument = null;

    /**
     * Сумма по документу, расчитанная автоматически
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма по документу, расчитанная автоматически")
    private BigDecimal sumTotal = null;

    /**
     * Сумма по документу, введенная пользователем
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Сумма по документу, введенная пользователем")
    private BigDecimal sumCustom = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private ReportDocumentStatus status = null;

    /**
     * Пользователь, создавший документ
     */
    @Schema
    @ApiModelProperty(value = "Пользователь, создавший документ")
    private String userName = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private ReportDocumentExtendedInfo extendedInfo = null;



    /**
     * Names the fields listed as unique for this model, which is only id, the same value
     * getIdentifier returns. ImmutableSet makes the set read-only, so add or remove calls on it
     * throw.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "id"
    );


    /**
     * Fluent setter: stores the value and returns this, so a document can be built in one chained
     * expression such as new ReportDocument().id(x).shopId(y).
     */
    public ReportDocument id (final String id) {
        this.id = id;
        return this;
    }

    /**
     * Returns id unchanged, so a document not yet given an id yields null as its identifier.
     */
    @Override
    public Object getIdentifier() {
        if (id == null) {
            return null;
        }
        return id;
    }


    public ReportDocument documentId (final Integer documentId) {
        this.documentId = documentId;
        return this;
    }



    public ReportDocument shopId (final String shopId) {
        this.shopId = shopId;
        return this;
    }



    public ReportDocument type (final ReportDocumentType type) {
        this.type = type;
        return this;
    }



    public ReportDocument dateCreate (final OffsetDateTime dateCreate) {
        this.dateCreate = dateCreate;
        return this;
    }



    public ReportDocument dateDocument (final Long dateDocument) {
        this.dateDocument = dateDocument;
        return this;
    }



    /**
     * Neither sum setter computes or checks anything; sumTotal and sumCustom are kept side by
     * side, and setting one never changes the other.
     */
    public ReportDocument sumTotal (final BigDecimal sumTotal) {
        this.sumTotal = sumTotal;
        return this;
    }



    public ReportDocument sumCustom (final BigDecimal sumCustom) {
        this.sumCustom = sumCustom;
        return this;
    }



    public ReportDocument status (final ReportDocumentStatus status) {
        this.status = status;
        return this;
    }



    public ReportDocument userName (final String userName) {
        this.userName = userName;
        return this;
    }



    /**
     * Replaces the whole nested block, so any parts set on a previously assigned block are no
     * longer reachable from this document.
     */
    public ReportDocument extendedInfo (final ReportDocumentExtendedInfo extendedInfo) {
        this.extendedInfo = extendedInfo;
        return this;
    }



}
