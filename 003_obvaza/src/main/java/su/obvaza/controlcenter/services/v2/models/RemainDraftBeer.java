/*
 * Holds one draft beer stock record keyed by its marking code, with validation limits and JSON
 * date formats on its fields. Lombok generates getters, setters, equals, hashCode and toString.
 * Each hand-written method named after a field sets that field and returns this, so a record can
 * be built in one chained expression. getIdentifier exposes the marking code through the
 * ObjectWithId contract, and listUniqueFields names the same field.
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

/**
 * <h2>Остаток разливного пива</h2>
 * Идентифицируется по коду маркировки.
 */
@Data
public class RemainDraftBeer implements ObjectWithId {

    /**
     * Required and at most 255 characters; this is the value getIdentifier returns, so two records
     * with the same code share an identifier.
     */
    @Schema(required = true)
    @NotNull
    @Size(max = 255)
    @ApiModelProperty("КМ пива")
    private String markingCode = null;

    @Schema(required = true)
    @NotNull
    @Size(max = 255)
    @ApiModelProperty("ШК пива")
    private String barcode = null;

    @Schema(required = true)
    @NotNull
    @Size(max = 255)
    @ApiModelProperty("Наименование пива")
    private String name = null;

    /**
     * Serialized with millisecond precision and a numeric offset without a colon, such as +0300.
     */
    @Schema(required = true)
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @NotNull
    @Valid
    @ApiModelProperty("Дата постановки на кран")
    private OffsetDateTime connectDate = null;

    /**
     * Unlike connectDate it has no NotNull, so a record may omit the expiration date.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Дата окончания срока годности")
    private OffsetDateTime expirationDate = null;

    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty("Количество товара")
    private BigDecimal volume = null;

    /**
     * An immutable Guava set whose only entry is markingCode, the field that also serves as the
     * identifier.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "markingCode"
    );

    public RemainDraftBeer markingCode(String markingCode) {
        this.markingCode = markingCode;
        return this;
    }

    @Override
    public Object getIdentifier() {
        if (markingCode == null) {
            return null;
        }
        return markingCode;
    }

    public RemainDraftBeer barcode(String barcode) {
        this.barcode = barcode;
        return this;
    }

    public RemainDraftBeer name(String name) {
        this.name = name;
        return this;
    }

    public RemainDraftBeer connectDate(OffsetDateTime connectDate) {
        this.connectDate = connectDate;
        return this;
    }

    public RemainDraftBeer expirationDate(OffsetDateTime expirationDate) {
        this.expirationDate = expirationDate;
        return this;
    }

    public RemainDraftBeer volume(BigDecimal volume) {
        this.volume = volume;
        return this;
    }
}
