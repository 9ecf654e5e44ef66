/*
 * Carries diagnostic output for one shop: an optional shop id and two lists of log lines, with
 * Lombok @Data generating accessors and value equality. Each list starts as null. It is either
 * replaced whole by its fluent setter or grown one entry at a time by its add method.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import lombok.Data;

@Data
public class DiagnosticInfo {
    @Schema
    @ApiModelProperty(value = "")
    private String shopId = null;

    /**
     * Идентификаторы дочерних элементов
     */
    @Schema
    @ApiModelProperty(value = "Идентификаторы дочерних элементов")
    private List<String> exchangerLog = null;

    /**
     * Идентификаторы дочерних элементов
     */
    @Schema
    @ApiModelProperty(value = "Идентификаторы дочерних элементов")
    private List<String> nesLog = null;

    public DiagnosticInfo shopId(String shopId) {
        this.shopId = shopId;
        return this;
    }

    public DiagnosticInfo exchangerLog(List<String> exchangerLog) {
        this.exchangerLog = exchangerLog;
        return this;
    }

    /**
     * Creates an ArrayList on first use, so adding "a" then "b" to a null list yields [a, b]. If a
     * list was set earlier through exchangerLog(), items are appended to that same list object,
     * since the setter stores the reference it was given.
     */
    public DiagnosticInfo addExchangerLogItem(String exchangerLogItem) {
        if (this.exchangerLog == null) {
            this.exchangerLog = Lists.newArrayList();
        }
        this.exchangerLog.add(exchangerLogItem);
        return this;
    }

    public DiagnosticInfo nesLog(List<String> nesLog) {
        this.nesLog = nesLog;
        return this;
    }

    /**
     * Uses the same lazy creation as addExchangerLogItem, applied to nesLog.
     */
    public DiagnosticInfo addNesLogItem(String nesLogItem) {
        if (this.nesLog == null) {
            this.nesLog = Lists.newArrayList();
        }
        this.nesLog.add(nesLogItem);
        return this;
    }

    public static final Set<String> listUniqueFields = ImmutableSet.of();
}
