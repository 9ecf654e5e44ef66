package su.obvaza.controlcenter.services.v2.models;

import lombok.Data;

/**
 * Касса магазина для фильтра по кодам касс
 */
@Data
public class CashFilterInfo {
}
