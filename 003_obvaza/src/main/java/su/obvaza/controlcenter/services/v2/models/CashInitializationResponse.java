package su.obvaza.controlcenter.services.v2.models;

import lombok.Data;

/**
 * Ответ на инициализацию кассы
 */
@Data
public class CashInitializationResponse {
}
