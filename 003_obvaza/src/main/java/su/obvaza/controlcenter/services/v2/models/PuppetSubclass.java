package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

/**
 * Подкласс паппет класса. Это паппет класс, который вызывается из основного класса модуля.
 */

@lombok.Data
@lombok.NoArgsConstructor
@lombok.EqualsAndHashCode(callSuper = true)
@Schema(description = "Подкласс паппет класса. Это паппет класс, который вызывается из основного класса модуля.")
public class PuppetSubclass extends PuppetClassBase {

    /**
     * Поля, которые должны быть уникальны в пределе объектов этого класса
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("name");
}
