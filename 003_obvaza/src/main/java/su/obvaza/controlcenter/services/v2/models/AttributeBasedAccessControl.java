/*
 * Describes a named set of access rules: an optional id, a required name, a description, a cluster
 * id, free-form attributes, a required access type, a list of permissions and a list of accessible
 * objects. Validation cascades into the nested TypeAccess and AccessControl objects. Lombok's
 * @Data supplies accessors, equals, hashCode and toString. The fluent setters return this for
 * chaining, and the add/put methods create their collection on first use.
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
import javax.validation.constraints.NotNull;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Набор правил для разграничения доступа
 */
@Data
public class AttributeBasedAccessControl implements ObjectWithId {

    @Schema()
    @ApiModelProperty("")
    private String id = null;


    @Schema(required = true)
    @ApiModelProperty("Имя набора правил")
    @NotNull
    private String name = null;


    @Schema()
    @ApiModelProperty("Описание набора правил")
    private String info = null;


    @Schema()
    @ApiModelProperty("Набор правил актуален для кластера")
    private String clusterId = null;


    /**
     * Values are typed as Object, so any kind of value can sit under a key and no validation
     * reaches them.
     */
    @Schema()
    @ApiModelProperty("Набор атрибутов для разграничения доступа")
    private Map<String, Object> attributes = null;


    @Schema(required = true)
    @Valid
    @ApiModelProperty("")
    @NotNull
    private TypeAccess typeAccess = null;


    @Schema()
    @Valid
    @ApiModelProperty("Разрешения на взаимодействие с доступными объектами")
    private List<AccessControl> accessControl = null;


    @Schema()
    @ApiModelProperty("Список доступных объектов")
    private List<String> listAccessObject = null;

    /**
     * The unique field here is name, while getIdentifier returns id, so identity and uniqueness
     * rest on different fields.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("name");

    public AttributeBasedAccessControl id(String id) {
        this.id = id;
        return this;
    }

    @Override
    public Object getIdentifier() {
        return (id == null) ? null : id;
    }

    public AttributeBasedAccessControl name(String name) {
        this.name = name;
        return this;
    }

    public AttributeBasedAccessControl info(String info) {
        this.info = info;
        return this;
    }

    public AttributeBasedAccessControl clusterId(String clusterId) {
        this.clusterId = clusterId;
        return this;
    }

    public AttributeBasedAccessControl attributes(Map<String, Object> attributes) {
        this.attributes = attributes;
        return this;
    }

    public AttributeBasedAccessControl putAttributesItem(String key, Object attributesItem) {
        if (this.attributes == null) {
            // A HashMap is created on the first put. A repeated key replaces the earlier value
            // rather than adding a second entry.
            this.attributes = Maps.newHashMap();
        }
        this.attributes.put(key, attributesItem);
        return this;
    }

    public AttributeBasedAccessControl typeAccess(TypeAccess typeAccess) {
        this.typeAccess = typeAccess;
        return this;
    }

    public AttributeBasedAccessControl accessControl(List<AccessControl> accessControl) {
        this.accessControl = accessControl;
        return this;
    }

    public AttributeBasedAccessControl addAccessControlItem(AccessControl accessControlItem) {
        // The list is created on the first add. A list passed through accessControl(...) is added
        // to directly.
        if (this.accessControl == null) {
            this.accessControl = Lists.newArrayList();
        }
        this.accessControl.add(accessControlItem);
        return this;
    }

    public AttributeBasedAccessControl listAccessObject(List<String> listAccessObject) {
        this.listAccessObject = listAccessObject;
        return this;
    }

    public AttributeBasedAccessControl addListAccessObjectItem(String listAccessObjectItem) {
        // Because this is a list, adding the same object name twice stores it twice.
        if (this.listAccessObject == null) {
            this.listAccessObject = Lists.newArrayList();
        }
        this.listAccessObject.add(listAccessObjectItem);
        return this;
    }

}
