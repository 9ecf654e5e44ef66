/*
 * Describes a cancelled product line within a receipt, extending InventPosition with the
 * stornogoodsitemId, department, storno time and an optional nested MedicinePosition. Its fields
 * are filled by Jackson through Lombok setters or by chaining the fluent methods. Four of those
 * methods override the parent's and narrow the return type, so a chain stays typed as
 * StornoPosition.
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

@Schema(description = "Позиция продукта в чеке")
@JsonIgnoreProperties(ignoreUnknown = true)

@lombok.ToString
@lombok.EqualsAndHashCode(callSuper = true)
@lombok.Setter
@lombok.Getter
public class StornoPosition extends InventPosition {
    @Schema
    @ApiModelProperty("Идентификационный код сторнированной позиции")
    private Integer stornogoodsitemId = null;

    @Schema
    @ApiModelProperty("Номер позиции")
    private Integer posNum = null;

    @Schema
    @ApiModelProperty("Наименование сторнированной позиции")
    private String name = null;

    @Schema
    @ApiModelProperty("Идентификационный номер отдела")
    private Integer departmentId = null;

    @Schema
    @ApiModelProperty("Код операции сторнирования")
    private Integer opCode = null;

    @Schema
    @Valid
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @ApiModelProperty("Время сторнирования позиции")
    private OffsetDateTime timeStorno = null;

    @Schema
    @Valid
    @ApiModelProperty("")
    private MedicinePosition medicinePosition = null;

    /**
     * This set is empty and unmodifiable, so adding to it throws UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    public StornoPosition stornogoodsitemId(Integer stornogoodsitemId) {
        this.stornogoodsitemId = stornogoodsitemId;
        return this;
    }

    /**
     * Overrides the parent's fluent method without calling it, so only this class's posNum field
     * is written; the same holds for name, opCode and medicinePosition below.
     */
    @Override
    public StornoPosition posNum(Integer posNum) {
        this.posNum = posNum;
        return this;
    }

    @Override
    public StornoPosition name(String name) {
        this.name = name;
        return this;
    }

    public StornoPosition departmentId(Integer departmentId) {
        this.departmentId = departmentId;
        return this;
    }

    @Override
    public StornoPosition opCode(Integer opCode) {
        this.opCode = opCode;
        return this;
    }

    public StornoPosition timeStorno(OffsetDateTime timeStorno) {
        this.timeStorno = timeStorno;
        return this;
    }

    @Override
    public StornoPosition medicinePosition(MedicinePosition medicinePosition) {
        this.medicinePosition = medicinePosition;
        return this;
    }
}
