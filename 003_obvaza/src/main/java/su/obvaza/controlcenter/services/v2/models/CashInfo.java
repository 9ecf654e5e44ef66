package su.obvaza.controlcenter.services.v2.models;

import lombok.Data;

/**
 * Сведения о кассе за операционный день
 */
@Data
public class CashInfo {
}
