/*
 * Stores the dashboard state to restore for one user: which diagrams to reopen, the search grid
 * state and the tree-object forms. It exposes its id through ObjectWithId. Its fluent methods
 * either replace a whole list or append one item, creating the list on first use. Lombok's @Data
 * generates the plain accessors, equals, hashCode and toString.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data
public class RestoreDashboard implements ObjectWithId {

    @Schema
    @ApiModelProperty("")
    private String id = null;

    @Schema
    @ApiModelProperty("id пользователя, для которого работает восстановление по умолчанию")
    private String userId = null;

    @Schema
    @Valid
    @ApiModelProperty("Диаграммы для восстановления на форме при переходе на панель управления")
    private List<RestoreDiagram> listRestoreDiagram = null;

    @Schema
    @Valid
    @ApiModelProperty("")
    private RestoreDashboardSearchGrid searchGrig = null;

    @Schema
    @Valid
    @ApiModelProperty("Формы объектов дерева для восстановления")
    private List<RestoreDashboardTreeObject> listTreeObject = null;

    /**
     * Returns the id field as the generic identifier; a null id yields null.
     */
    @Override
    public Object getIdentifier() {
        return id == null ? null : id;
    }

    public RestoreDashboard id(String id) {
        this.id = id;
        return this;
    }

    public RestoreDashboard userId(String userId) {
        this.userId = userId;
        return this;
    }

    public RestoreDashboard listRestoreDiagram(List<RestoreDiagram> listRestoreDiagram) {
        this.listRestoreDiagram = listRestoreDiagram;
        return this;
    }

    /**
     * Creates an ArrayList when the list is still null, so the first add works without a prior
     * setter call. Otherwise it appends to the list already held, which may be one a caller passed
     * to listRestoreDiagram, so that caller sees the new item.
     */
    public RestoreDashboard addListRestoreDiagramItem(RestoreDiagram listRestoreDiagramItem) {
        if (this.listRestoreDiagram == null) {
            this.listRestoreDiagram = Lists.newArrayList();
        }
        this.listRestoreDiagram.add(listRestoreDiagramItem);
        return this;
    }

    public RestoreDashboard searchGrig(RestoreDashboardSearchGrid searchGrig) {
        this.searchGrig = searchGrig;
        return this;
    }

    public RestoreDashboard listTreeObject(List<RestoreDashboardTreeObject> listTreeObject) {
        this.listTreeObject = listTreeObject;
        return this;
    }

    /**
     * Same lazy creation and append rule as addListRestoreDiagramItem, applied to the tree
     * objects.
     */
    public RestoreDashboard addListTreeObjectItem(RestoreDashboardTreeObject listTreeObjectItem) {
        if (this.listTreeObject == null) {
            this.listTreeObject = Lists.newArrayList();
        }
        this.listTreeObject.add(listTreeObjectItem);
        return this;
    }

    public final static Set<String> listUniqueFields = ImmutableSet.of();
}
