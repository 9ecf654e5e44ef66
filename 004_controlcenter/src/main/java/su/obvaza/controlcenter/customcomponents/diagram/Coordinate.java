/*
 * A Lombok @Data holder that pairs a string x position with an integer y position.
 */
package su.obvaza.controlcenter.customcomponents.diagram;

import lombok.Data;

@Data
public class Coordinate {
    private String xPosition;
    private Integer yPosition;
}
