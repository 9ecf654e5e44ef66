package su.obvaza.controlcenter.services.v2.models;

import lombok.Data;

/**
 * Результат группового создания или изменения карт
 */
@Data
public class GroupCardResponse {
}
