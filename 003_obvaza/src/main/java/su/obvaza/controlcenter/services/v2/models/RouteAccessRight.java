/*
 * Holds a tree of route access rights. Each node carries a list of permitted action names and a
 * map of child nodes keyed by string, so a path of keys leads to deeper nodes. Both collections
 * start null. The add/put helpers create them on first use, while the fluent setters replace them
 * whole.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Доступы маршрута
 */
@SuppressWarnings("ALL")
@NoArgsConstructor
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class RouteAccessRight {
    @Schema()
    @ApiModelProperty(value = "")
    private List<String> permittedActions = null;

    @Schema()
    @Valid
    @ApiModelProperty(value = "")
    private Map<String, RouteAccessRight> children = null;

    /**
     * Empty set, so no field of this class is listed here as unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    public RouteAccessRight permittedActions(List<String> permittedActions) {
        this.permittedActions = permittedActions;
        return this;
    }

    /**
     * Creates a mutable list on the first call, so items can be added without calling a setter
     * first. Duplicates are kept.
     */
    public RouteAccessRight addPermittedActionsItem(String permittedActionsItem) {
        if (this.permittedActions == null) {
            this.permittedActions = Lists.newArrayList();
        }
        this.permittedActions.add(permittedActionsItem);
        return this;
    }

    public RouteAccessRight children(Map<String, RouteAccessRight> children) {
        this.children = children;
        return this;
    }

    /**
     * A repeated key replaces the earlier child. When the map is created here it is a HashMap, so
     * children keep no order.
     */
    public RouteAccessRight putChildrenItem(String key, RouteAccessRight childrenItem) {
        if (this.children == null) {
            this.children = Maps.newHashMap();
        }
        this.children.put(key, childrenItem);
        return this;
    }

}
