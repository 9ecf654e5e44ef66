/*
 * SSH connection template extending PropertyTemplate. It adds a key, a required user, a password
 * and ports for real and virtual cash registers. getIdentifier returns the key instead of an id
 * field, and toString omits the password.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Шаблон параметров SSH-подключения к кассам. Equality and hash code also take in the fields
 * inherited from PropertyTemplate.
 */
@lombok.Data
@lombok.ToString(exclude = "password")
@lombok.EqualsAndHashCode(callSuper = true)
public class SshPropertyTemplate extends PropertyTemplate implements ObjectWithId {

    @Schema
    @ApiModelProperty(value = "Ключ шаблона")
    private String key;

    /**
     * The user must be non-null and must not start or end with a space, so " admin" fails and
     * "admin" passes; this message key differs from the trim key used elsewhere.
     */
    @Schema(required = true)
    @NotNull
    @Pattern(regexp = "^(?! ).*(?<! )$", message = "{javax.validation.constraints.Pattern.message.controlcenter.cannotSpaces}")
    @ApiModelProperty(value = "Пользователь SSH")
    private String user;

    @Schema
    @ApiModelProperty(value = "Пароль SSH")
    private String password;

    /**
     * A null port passes; a set port must be from 1 to 65535, so 0 or 70000 fails validation.
     */
    @Schema
    @Min(1)
    @Max(65535)
    @ApiModelProperty(value = "Порт SSH кассы")
    private Integer cashPort;

    @Schema
    @Min(1)
    @Max(65535)
    @ApiModelProperty(value = "Порт SSH виртуальной кассы")
    private Integer virtualCashPort;

    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * The key serves as the identifier and is null until one is assigned.
     */
    @Override
    public Object getIdentifier() {
        return key;
    }
}
