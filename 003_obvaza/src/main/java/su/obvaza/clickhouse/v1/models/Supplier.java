/*
 * Describes a product supplier as a plain data carrier, with a code, name, phone, INN and an
 * integer agentPaymentObject. Lombok supplies the accessors, equality and the no-argument
 * constructor, and Jackson ignores unknown JSON fields on input. The fluent setters let callers
 * build an instance in one chained expression. No field is validated or required, so each may stay
 * null.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;
import lombok.NoArgsConstructor;

@Schema(description = "Поставщик товара")

@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
@Data
public class Supplier {

    /**
     * An empty immutable set with no readers in this class.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Код поставщика
     */
    @Schema
    @ApiModelProperty(value = "Код поставщика")
    private String supplierCode = null;

    /**
     * Имя поставщика
     */
    @Schema
    @ApiModelProperty(value = "Имя поставщика")
    private String name = null;

    /**
     * Телефон поставщика
     */
    @Schema
    @ApiModelProperty(value = "Телефон поставщика")
    private String phone = null;

    /**
     * ИНН поставщика
     */
    @Schema
    @ApiModelProperty(value = "ИНН поставщика")
    private String inn = null;

    /**
     * Признак агента по предмету расчета
     */
    @Schema
    @ApiModelProperty(value = "Признак агента по предмету расчета")
    private Integer agentPaymentObject = null;

    /**
     * Each fluent setter below stores its argument unchanged, with no trimming or format check on
     * the phone or INN, and returns this for chaining.
     */
    public Supplier supplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
        return this;
    }

    public Supplier name(String name) {
        this.name = name;
        return this;
    }

    public Supplier phone(String phone) {
        this.phone = phone;
        return this;
    }

    public Supplier inn(String inn) {
        this.inn = inn;
        return this;
    }

    public Supplier agentPaymentObject(Integer agentPaymentObject) {
        this.agentPaymentObject = agentPaymentObject;
        return this;
    }

}
