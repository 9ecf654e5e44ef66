/*
 * Describes a storno position on top of the fields of InventPosition, adding a storno item id,
 * name, department id, operation code and storno time, each null until set. Fluent setters return
 * this for chaining, and unknown JSON properties are ignored on read.
 */
package su.obvaza.sales.v1.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Schema(description = "Позиция продукта в чеке")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class StornoPosition extends InventPosition {

    @Schema
    @ApiModelProperty("Идентификационный код сторнированной позиции")
    private Long stornogoodsitemId = null;

    @Schema
    @ApiModelProperty("Наименование сторнированной позиции")
    private String name = null;

    @Schema
    @ApiModelProperty("Идентификационный номер отдела")
    private Long departmentId = null;

    @Schema
    @ApiModelProperty("Код операции сторнирования")
    private Integer opCode = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty("Время сторнирования позиции")
    private OffsetDateTime timeStorno = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of();

    public StornoPosition stornogoodsitemId(Long stornogoodsitemId) {
        this.stornogoodsitemId = stornogoodsitemId;
        return this;
    }

    /**
     * Overrides the superclass fluent setter with the return type narrowed to StornoPosition, so a
     * chain keeps the subclass type. It writes the name field declared in this class.
     */
    @Override
    public StornoPosition name(String name) {
        this.name = name;
        return this;
    }

    public StornoPosition departmentId(Long departmentId) {
        this.departmentId = departmentId;
        return this;
    }

    /**
     * Same narrowing as name, and the value goes to this class's opCode field.
     */
    @Override
    public StornoPosition opCode(Integer opCode) {
        this.opCode = opCode;
        return this;
    }

    public StornoPosition timeStorno(OffsetDateTime timeStorno) {
        this.timeStorno = timeStorno;
        return this;
    }

}
