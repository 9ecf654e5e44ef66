/*
 * Holds a barcode with optional minimum and maximum quantity strings, validation annotations on
 * each field, and fluent setters that return this for chaining. Lombok generates the getters,
 * setters, equals, hashCode and toString from the three fields.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data
@EqualsAndHashCode
@ToString
public class AbnormalQuantity implements ObjectWithId {

    /**
     * barcode is the one entry in this set and also the value getIdentifier returns.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("barcode");

    @Schema(required = true)
    @NotNull
    @Size(max = 255)
    @ApiModelProperty(value = "Штрих-код товара")
    private String barcode = null;

    /**
     * Accepts 1 to 10 digits, optionally followed by a dot and exactly three decimals: "12" and
     * "12.500" pass, while "12.5" and "12." fail. The longest match, 10 + 1 + 3 characters, equals
     * the size limit of 14. Bean Validation treats null as valid for both checks, so the field is
     * optional.
     */
    @Schema
    @Pattern(regexp = "^(\\d{1,10}(\\.\\d{3})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_10_3}")
    @Size(max = 14)
    @ApiModelProperty(value = "Минимально допустимое количество товара")
    private String minQuant = null;

    @Schema
    @Pattern(regexp = "^(\\d{1,10}(\\.\\d{3})?)$", message = "{javax.validation.constraints.Pattern.message.controlcenter.incorrectAccuracy_10_3}")
    @Size(max = 14)
    @ApiModelProperty(value = "Максимально допустимое количество товара")
    private String maxQuant = null;

    public AbnormalQuantity barcode(String barcode) {
        this.barcode = barcode;
        return this;
    }

    /**
     * Returns the barcode, or null while it is unset.
     */
    @Override
    public Object getIdentifier() {
        if (barcode == null) {
            return null;
        }
        return barcode;
    }

    public AbnormalQuantity minQuant(String minQuant) {
        this.minQuant = minQuant;
        return this;
    }

    public AbnormalQuantity maxQuant(String maxQuant) {
        this.maxQuant = maxQuant;
        return this;
    }
}
