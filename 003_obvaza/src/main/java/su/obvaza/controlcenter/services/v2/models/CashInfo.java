package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * Сведения о кассе за операционный день
 * No caller reads a field of it, so none is declared; the fields the server sends are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class CashInfo {
}
