/*
 * Holds one stock record of goods for a shop, keyed by a composite pk object rather than a single
 * field. Validation annotations require the key, the quantity and the operation type, and bound
 * the quantity text. Lombok supplies accessors, equals, hashCode and toString alongside the
 * chained field setters. getIdentifier hands the pk object to ObjectWithId callers, and
 * listUniqueFields is empty.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * <h2>Остатки ТМЦ по магазину</h2>
 * Идентифицируется составным ключом {@code pk}.
 */
@Data
public class Remaintmc implements ObjectWithId {
    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty("Составной ключ из полей identifier и barcode")
    private SimpleMap pk = null;

    /**
     * The whole string must match: 1 to 10 digits, optionally followed by a dot and exactly three
     * decimals. So 12 and 12.500 pass, while 12.5 and -1 fail. Ten digits, a dot and three
     * decimals add up to the Size limit of 14.
     */
    @Schema(required = true)
    @NotNull
    @Pattern(regexp = "(\\d{1,10}(\\.\\d{3})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.onlyPositiveNumbers_10_3}")
    @Size(max = 14)
    @ApiModelProperty("Количество, допускаем работу с весовым товаром")
    private String cquant = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Дата актуальности данных")
    private OffsetDateTime effectivedate = null;

    @Schema
    @ApiModelProperty("Код магазина")
    private String shopCode = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty("Тип операции")
    private Integer changetype = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of();

    public Remaintmc pk(SimpleMap pk) {
        this.pk = pk;
        return this;
    }

    /**
     * Returns the pk object itself, or null when no key is set.
     */
    @Override
    public Object getIdentifier() {
        if (pk == null) {
            return null;
        }
        return this.pk;
    }

    public Remaintmc cquant(String cquant) {
        this.cquant = cquant;
        return this;
    }

    public Remaintmc effectivedate(OffsetDateTime effectivedate) {
        this.effectivedate = effectivedate;
        return this;
    }

    public Remaintmc shopCode(String shopCode) {
        this.shopCode = shopCode;
        return this;
    }

    public Remaintmc changetype(Integer changetype) {
        this.changetype = changetype;
        return this;
    }
}
