/*
 * Describes a dictionary load aimed at cash servers, extending DictState with a target table name,
 * lists of dictionary types and tables, and a Boolean flag. Lombok @Data generates accessors and
 * toString. Because callSuper is true, equals and hashCode also call DictState's versions. Fluent
 * methods set a field and return this, and the two add methods create their list only when it is
 * still null.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class DictCSLoad extends DictState {
    /**
     * Таблица для загрузки справочников на КС
     */
    @Schema
    @ApiModelProperty(value = "Таблица для загрузки справочников на КС")
    private String unloadElement = null;

    /**
     * Типы справочников
     */
    @Schema
    @ApiModelProperty(value = "Типы справочников")
    private List<String> dictTypes = null;

    /**
     * Таблицы
     */
    @Schema
    @ApiModelProperty(value = "Таблицы")
    private List<String> tables = null;

    /**
     * Признак, что данные прогружены на все кассы
     */
    @Schema
    @ApiModelProperty(value = "Признак, что данные прогружены на все кассы")
    private Boolean generateUnload = null;

    public DictCSLoad unloadElement(String unloadElement) {
        this.unloadElement = unloadElement;
        return this;
    }

    public DictCSLoad dictTypes(List<String> dictTypes) {
        this.dictTypes = dictTypes;
        return this;
    }

    /**
     * Starts a new ArrayList when dictTypes is null. Otherwise it appends to the list already
     * held, including one passed to dictTypes().
     */
    public DictCSLoad addDictTypesItem(String dictTypesItem) {
        if (this.dictTypes == null) {
            this.dictTypes = Lists.newArrayList();
        }
        this.dictTypes.add(dictTypesItem);
        return this;
    }

    public DictCSLoad tables(List<String> tables) {
        this.tables = tables;
        return this;
    }

    public DictCSLoad addTablesItem(String tablesItem) {
        if (this.tables == null) {
            this.tables = Lists.newArrayList();
        }
        this.tables.add(tablesItem);
        return this;
    }

    /**
     * Takes a boxed Boolean, so an unset null value stays distinct from false.
     */
    public DictCSLoad generateUnload(Boolean generateUnload) {
        this.generateUnload = generateUnload;
        return this;
    }

    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
