package su.obvaza.controlcenter.fastnavigate;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * One quick-navigation entry: the view link and the text shown for it.
 */
@Data
@AllArgsConstructor
public class FastNavigateModel {
    private String href;
    private String description;
}
