package su.obvaza.controlcenter.services.v2.models;

import lombok.Data;

/**
 * Токены авторизации
 */
@Data
public class JWTTokens {
}
