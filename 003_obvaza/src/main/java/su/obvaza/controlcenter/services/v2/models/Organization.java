/*
 * Describes an organization by its INN on top of the ServerObject fields, with equality and hash
 * code also comparing the superclass part.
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

/**
 * Организация
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class Organization extends ServerObject {

    public Organization inn(String inn) {
        this.inn = inn;
        return this;
    }

    /**
     * ИНН организации
     **/

    @Schema(required = true)
    @ApiModelProperty("")
    @NotNull
    @Pattern(regexp = "^(?! )\\d{10}|\\d{12}(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.inn}")
    @Size(max = 12)
    private String inn = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
