/*
 * Describes one key of a keyboard template, adding a key code, a type and a display value to the
 * layout data inherited from GridStackLayoutComponent. Chained setters return this, and Lombok
 * equality also compares the superclass fields.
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

@Data
@EqualsAndHashCode(callSuper = true)
public class KeyboardModelKey extends GridStackLayoutComponent {

    @Schema(required=true)
    @NotNull
    @Pattern(regexp = "^(\\d|\\d{1,9}|1\\d{1,9}|20\\d{8}|21[0-3]\\d{7}|214[0-6]\\d{6}|2147[0-3]\\d{5}|21474[0-7]\\d{4}|214748[0-2]\\d{3}|2147483[0-5]\\d{2}|21474836[0-3]\\d|214748364[0-7])$",
            message = "{javax.validation.constraints.Pattern.message.controlcenter.onlyNumbers}")
    @ApiModelProperty("Код клавиши")
    private String keycode = null;

    @Schema
    @ApiModelProperty("тип клавиши в КЦ")
    private String type = null;

    @Schema
    @Size(min=1, max=10)
    @ApiModelProperty("название клавиши или сочетания")
    private String keyValue = null;


    public KeyboardModelKey keycode(String keycode) {
        this.keycode = keycode;

        return this;
    }


    public KeyboardModelKey type(String type) {
        this.type = type;

        return this;
    }


    public KeyboardModelKey keyValue(String keyValue) {
        this.keyValue = keyValue;

        return this;
    }


    public static final Set<String> listUniqueFields = ImmutableSet.of();

}
