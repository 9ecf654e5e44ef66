/*
 * A mutable data model holding where a diagram sits in a grid layout and how large it is: x and y
 * coordinates plus width and height, all nullable integers that start as null. Lombok generates
 * getters, setters, toString and equals/hashCode over all four fields. The fluent methods below
 * each set one field and return the same instance, so calls can be chained.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@ToString
@EqualsAndHashCode
@NoArgsConstructor
public class GridStackLayoutComponent {

    @Getter
    @Setter
    @Schema
    @ApiModelProperty(value = "координаты по x")
    private Integer xcoordinates = null;

    @Getter
    @Setter
    @Schema
    @ApiModelProperty(value = "координаты по y")
    private Integer ycoordinates = null;

    @Getter
    @Setter
    @Schema
    @ApiModelProperty(value = "ширина диаграммы")
    private Integer width = null;

    @Getter
    @Setter
    @Schema
    @ApiModelProperty(value = "высота диаграммы")
    private Integer height = null;

    /**
     * Fluent setter: stores the value, null included, and returns this, so new
     * GridStackLayoutComponent().xcoordinates(0).ycoordinates(2).width(4) configures one object in
     * a single expression.
     */
    public GridStackLayoutComponent xcoordinates(Integer xcoordinates) {
        this.xcoordinates = xcoordinates;
        return this;
    }

    public GridStackLayoutComponent ycoordinates(Integer ycoordinates) {
        this.ycoordinates = ycoordinates;
        return this;
    }

    public GridStackLayoutComponent width(Integer width) {
        this.width = width;
        return this;
    }

    public GridStackLayoutComponent height(Integer height) {
        this.height = height;
        return this;
    }

    /**
     * Empty set: this model declares no unique fields.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

}
