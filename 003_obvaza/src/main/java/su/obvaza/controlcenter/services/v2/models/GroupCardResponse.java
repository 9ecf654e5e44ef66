package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * Результат группового создания или изменения карт
 * No caller reads a field of it, so none is declared; the fields the server sends are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class GroupCardResponse {
}
