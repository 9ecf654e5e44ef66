/*
 * Lombok @Data request type for sending a message to a cash register, with no instance fields; it
 * declares only an empty set of unique fields.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;

/**
 * Запрос на отправку сообщения на кассу
 */
@Schema(description = "Запрос на отправку сообщения на кассу")
@Data
public class SendMessageToCashRequest {
    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
