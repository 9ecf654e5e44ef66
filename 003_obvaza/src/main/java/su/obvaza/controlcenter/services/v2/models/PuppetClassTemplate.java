/*
 * Template model that reuses every field of PuppetClassBase and adds only its own unique-field
 * set; callSuper makes equals and hashCode include the superclass fields.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Schema(description = "Шаблон. По сути это файл, в котором указывается его тело, в котором можно использовать различные " +
        "макроподстановки значений фактов, глобальных параметров и параметров класса")
@EqualsAndHashCode(callSuper = true)
@Data
public class PuppetClassTemplate extends PuppetClassBase {
    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "name"
    );
}
