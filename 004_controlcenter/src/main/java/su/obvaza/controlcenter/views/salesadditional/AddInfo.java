package su.obvaza.controlcenter.views.salesadditional;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One row of the additional sale information table: a property of a sale bean (its name and
 * class), its value as text and the description shown for it.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AddInfo {
    private String key;
    private Class cls;
    private String value;
    private String description;
}
