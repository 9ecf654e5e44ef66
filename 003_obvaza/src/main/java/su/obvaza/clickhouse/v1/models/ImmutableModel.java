/*
 * Holds the shift and shop context that subclasses share: shift id, shop code, shift number, shift
 * start time and store id. Despite the class name, @Data generates setters and the fluent methods
 * assign fields in place, so an instance can change after it is created.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImmutableModel {

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "идентификатор смены")
    private String workshiftid = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "код магазина")
    private String shopcode = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "номер смены")
    private Integer shiftnum = null;

    /**
     * This uses the same millisecond pattern with a colon-less numeric offset as GoodsItem.ttime,
     * so both timestamps parse and print the same way.
     */
    @Schema(required = true)
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @NotNull
    @Valid
    @ApiModelProperty(value = "время начала работы смены")
    private OffsetDateTime timeBeg = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "наименование магазина")
    private String storeId = null;

    /**
     * A subclass that declares its own field of this name hides this one when the field is
     * accessed through the subclass.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Each fluent setter here returns ImmutableModel, so a chain loses the subclass type after the
     * first of these calls.
     */
    public ImmutableModel workshiftid(String workshiftid) {
        this.workshiftid = workshiftid;
        return this;
    }

    public ImmutableModel shopcode(String shopcode) {
        this.shopcode = shopcode;
        return this;
    }

    public ImmutableModel shiftnum(Integer shiftnum) {
        this.shiftnum = shiftnum;
        return this;
    }

    public ImmutableModel timeBeg(OffsetDateTime timeBeg) {
        this.timeBeg = timeBeg;
        return this;
    }

    public ImmutableModel storeId(String storeId) {
        this.storeId = storeId;
        return this;
    }
}
