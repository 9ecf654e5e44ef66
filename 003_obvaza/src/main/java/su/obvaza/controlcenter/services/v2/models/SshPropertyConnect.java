/*
 * Lombok @Data holder of SSH connection settings for a cash register: host, port, user and
 * password, all null until set. toString leaves out the password, so printing the object does not
 * show it, while equals and hashCode still include it.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;
import lombok.ToString;

/**
 * Параметры подключения к кассе по SSH
 */
@Schema(description = "Параметры подключения к кассе по SSH")
@Data
@ToString(exclude = "password")
public class SshPropertyConnect {
    @Schema
    @ApiModelProperty(value = "Адрес")
    private String host = null;

    @Schema
    @ApiModelProperty(value = "Порт")
    private Integer port = null;

    @Schema
    @ApiModelProperty(value = "Пользователь")
    private String user = null;

    @Schema
    @ApiModelProperty(value = "Пароль")
    private String password = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
