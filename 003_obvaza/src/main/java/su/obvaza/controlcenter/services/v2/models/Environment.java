/*
 * Data model of an environment, the scope in which puppet objects are changed. It carries its
 * order, a node type, four maps from object id to object type (propagated, new, changed and
 * deleted objects), a restored-from-backup flag with its time, and a display title. Lombok
 * generates getters, setters, toString, and equals/hashCode that also compare the inherited
 * ServerObject fields. The fluent methods below return this so calls chain, and the put…Item
 * methods create a map only on first use, so a new instance starts with every map null rather than
 * empty.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Окружение. Изменение всех паппет объектов (PuppetObject) выполняется в рамках
 * одного окружения. Окружение предоставляет возможность изменять конфигурации и
 * все, что с ними связано только для ограниченного числа узлов. Один узел может
 * принадлежать только одному окружению. Для корректной работы должно быть не
 * меньше двух окружений: Разработка (обязательное окружение, без которого невозможна
 * работа. В этом окружении настраиваются конфигурации и все, что с нимим связано. В
 * это окружение не может входить ни один узел) и любое окружение, в которое могут
 * входить узлы.
 */
@Schema(description = "Окружение. Изменение всех паппет объектов (PuppetObject) выполняется " +
		"в рамках одного окружения. Окружение предоставляет возможность изменять конфигурации и все, что " +
		"с ними связано только для ограниченного числа узлов. Один узел может принадлежать только одному " +
		"окружению. Для корректной работы должно быть не меньше двух окружений: Разработка (обязательное окружение," +
		" без которого" +
		" невозможна работа. В этом окружении настраиваются конфигурации и все, что с нимим связано. В это" +
		" окружение не может входить ни один узел) и любое окружение, в которое могут входить узлы.")
@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper = true)
public class Environment extends ServerObject {
    /**
     * Boxed Integer so null means the order was never set; nothing in this class assigns a
     * default.
     */
    @ApiModelProperty("")
    @Schema
    private Integer order = null;
    
    @ApiModelProperty("")
    @Valid
    @Schema
    private PuppetNodeType nodeType = null;
    
    /**
     * Keys are puppet object ids and values their types; because keys are unique, an object
     * appears at most once per map.
     */
    @ApiModelProperty("Паппет объекты, которые были распространены из этого окружения")
    @Valid
    @Schema
    private Map<String, PuppetObjectType> propagatedPuppetObjectIds = null;
    
    @ApiModelProperty("Новые паппет объекты, которые были созданы в этом окружении, но не распространены в следующее окружение")
    @Valid
    @Schema
    private Map<String, PuppetObjectType> newPuppetObjectIds = null;
    
    @ApiModelProperty("Измененные паппет объекты, изменения которых не были распространены в следующее окружение")
    @Valid
    @Schema
    private Map<String, PuppetObjectType> changedPuppetObjectIds = null;
    
    @ApiModelProperty("Удаленные паппет объекты, удаление которых не было распространено в следующее окружение")
    @Valid
    @Schema
    private Map<String, PuppetObjectType> deletedPuppetObjectIds = null;
    
    @ApiModelProperty("Признак восстановлено ли окружение из бэкапа")
	@Schema
	private Boolean restored = null;
    
    /**
     * The pattern ends in Z, so Jackson writes the offset without a colon (for example +0300) and
     * keeps milliseconds; input in another shape fails to parse.
     */
    @ApiModelProperty("Дата и время последнего восстановления окружения из бэкапа")
    @Valid
	@JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Schema
	private OffsetDateTime snapshotDate = null;
    
    @ApiModelProperty("Именование для отображения")
    @Schema
    private String title = null;
    
    /**
     * Immutable and empty, so this class declares no unique fields, and any attempt to add one
     * throws UnsupportedOperationException.
     */
    public final static Set<String> listUniqueFields = ImmutableSet.of(            
    );    
    
        
    /**
     * Fluent setters store the argument as is; passing null clears the field.
     */
    public Environment order(Integer order) {
        this.order = order;
        return this;
    }
    public Environment nodeType(PuppetNodeType nodeType) {
        this.nodeType = nodeType;
        return this;
    }

    /**
     * The caller's map reference is kept, not copied, so later put calls write into that same map
     * and throw if it is unmodifiable.
     */
    public Environment propagatedPuppetObjectIds(Map<String, PuppetObjectType> propagatedPuppetObjectIds) {
        this.propagatedPuppetObjectIds = propagatedPuppetObjectIds;
        return this;
    }

    /**
     * Creates a HashMap on first use, so putting one id into a null map gives a map of size 1;
     * putting an existing id again replaces its type.
     */
    public Environment putPropagatedPuppetObjectIdsItem(String key, PuppetObjectType propagatedPuppetObjectIdsItem) {
        if (this.propagatedPuppetObjectIds == null) {
            this.propagatedPuppetObjectIds = Maps.newHashMap();
        }
        this.propagatedPuppetObjectIds.put(key, propagatedPuppetObjectIdsItem);
        return this;
    }

    /**
     * Same sharing rule as the propagated map: the given map becomes the field itself.
     */
    public Environment newPuppetObjectIds(Map<String, PuppetObjectType> newPuppetObjectIds) {
        this.newPuppetObjectIds = newPuppetObjectIds;
        return this;
    }

    /**
     * Same lazy creation and replace-on-duplicate behaviour as putPropagatedPuppetObjectIdsItem.
     */
    public Environment putNewPuppetObjectIdsItem(String key, PuppetObjectType newPuppetObjectIdsItem) {
        if (this.newPuppetObjectIds == null) {
            this.newPuppetObjectIds = Maps.newHashMap();
        }
        this.newPuppetObjectIds.put(key, newPuppetObjectIdsItem);
        return this;
    }

    /**
     * Same sharing rule as the other map setters.
     */
    public Environment changedPuppetObjectIds(Map<String, PuppetObjectType> changedPuppetObjectIds) {
        this.changedPuppetObjectIds = changedPuppetObjectIds;
        return this;
    }

    /**
     * Same lazy creation and replace-on-duplicate behaviour as the other put methods.
     */
    public Environment putChangedPuppetObjectIdsItem(String key, PuppetObjectType changedPuppetObjectIdsItem) {
        if (this.changedPuppetObjectIds == null) {
            this.changedPuppetObjectIds = Maps.newHashMap();
        }
        this.changedPuppetObjectIds.put(key, changedPuppetObjectIdsItem);
        return this;
    }

    /**
     * Same sharing rule as the other map setters.
     */
    public Environment deletedPuppetObjectIds(Map<String, PuppetObjectType> deletedPuppetObjectIds) {
        this.deletedPuppetObjectIds = deletedPuppetObjectIds;
        return this;
    }

    /**
     * Same lazy creation and replace-on-duplicate behaviour as the other put methods.
     */
    public Environment putDeletedPuppetObjectIdsItem(String key, PuppetObjectType deletedPuppetObjectIdsItem) {
        if (this.deletedPuppetObjectIds == null) {
            this.deletedPuppetObjectIds = Maps.newHashMap();
        }
        this.deletedPuppetObjectIds.put(key, deletedPuppetObjectIdsItem);
        return this;
    }

    /**
     * No fluent setter exists for restored or snapshotDate; those use the Lombok setters.
     */
    public Environment title(String title) {
        this.title = title;
        return this;
    }

}
