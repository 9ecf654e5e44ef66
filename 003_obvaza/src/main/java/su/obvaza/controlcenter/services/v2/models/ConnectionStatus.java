/*
 * Connection state with a tree object: a status and the connection time in milliseconds, both
 * nullable.
 */
package su.obvaza.controlcenter.services.v2.models;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * Состояние связи с объектом дерева
 */
@Data
public class ConnectionStatus {
    @Schema
    @ApiModelProperty(value = "Состояние связи")
    private StatusEnum status = null;

    /**
     * Held as a Long; null means no time was set.
     */
    @Schema
    @ApiModelProperty(value = "Время связи, мс")
    private Long timeout = null;

    /**
     * Only OK is declared, so any other status text passed to fromValue yields null rather than an
     * exception. A status other than OK can only be represented by null.
     */
    public enum StatusEnum {
        OK("OK");

        private String value;

        StatusEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        public static StatusEnum fromValue(String text) {
            for (StatusEnum b : StatusEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }
    }
}
