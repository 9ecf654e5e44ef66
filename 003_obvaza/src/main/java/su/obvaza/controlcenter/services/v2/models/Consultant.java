/*
 * A consultant record keyed by a string code, with a name and a password. getIdentifier returns
 * the code and listUniqueFields names code as unique. toString leaves out the password, while
 * equals and hashCode generated by @Data still compare it.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.ToString;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Консультант
 */
@Data
@ToString(exclude = "password")
public class Consultant implements ObjectWithId {
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Код консультанта")
    private String code = null;

    @Schema
    @ApiModelProperty(value = "Имя консультанта")
    private String name = null;

    @Schema
    @ApiModelProperty(value = "Пароль консультанта")
    private String password = null;

    @Override
    public Object getIdentifier() {
        return code;
    }

    public static final Set<String> listUniqueFields = ImmutableSet.of("code");
}
