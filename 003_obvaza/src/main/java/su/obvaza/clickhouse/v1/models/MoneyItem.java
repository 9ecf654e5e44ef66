/*
 * Describes one payment entry as a mutable JSON bean that extends ImmutableModel and adds six
 * properties, each settable through a chaining method or a classic setter. Four of them carry
 * NotNull, which Bean Validation reports only when the object is validated; Jackson itself still
 * leaves them null when they are absent.
 */
package su.obvaza.clickhouse.v1.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Equality calls the superclass equals and hashCode first, but toString prints only this class's
 * fields because it does not set callSuper.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@EqualsAndHashCode(callSuper = true)
@ToString
public class MoneyItem extends ImmutableModel {

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "идентификационный номер оплаты")
    private String moneyitemid = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "код операции")
    private String opcode = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "код типа оплаты")
    private String valcode = null;

    /**
     * Lombok compares this field with BigDecimal.equals, which counts scale, so two items with
     * sums 1.0 and 1.00 are not equal.
     */
    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty(value = "сумма оплаты")
    private BigDecimal sumb = null;

    @Schema
    @ApiModelProperty(value = "Тип платежной карты")
    private String docNum = null;

    @Schema
    @ApiModelProperty(value = "Обратная операция")
    private Integer reverseOperation = null;

    /**
     * Returns this so payment fields can be chained after construction.
     */
    public MoneyItem moneyitemid(String moneyitemid) {
        this.moneyitemid = moneyitemid;
        return this;
    }

    public MoneyItem opcode(String opcode) {
        this.opcode = opcode;
        return this;
    }

    public MoneyItem valcode(String valcode) {
        this.valcode = valcode;
        return this;
    }

    public MoneyItem sumb(BigDecimal sumb) {
        this.sumb = sumb;
        return this;
    }

    public MoneyItem docNum(String docNum) {
        this.docNum = docNum;
        return this;
    }

    public MoneyItem reverseOperation(Integer reverseOperation) {
        this.reverseOperation = reverseOperation;
        return this;
    }


    public String getMoneyitemid() {
        return moneyitemid;
    }

    public String getOpcode() {
        return opcode;
    }

    public String getValcode() {
        return valcode;
    }

    public BigDecimal getSumb() {
        return sumb;
    }

    public String getDocNum() {
        return docNum;
    }

    public Integer getReverseOperation() {
        return reverseOperation;
    }

    /**
     * Setters store whatever is passed, null included; the NotNull rules are checked only by a
     * validator.
     */
    public void setMoneyitemid(final String moneyitemid) {
        this.moneyitemid = moneyitemid;
    }

    public void setOpcode(final String opcode) {
        this.opcode = opcode;
    }

    public void setValcode(final String valcode) {
        this.valcode = valcode;
    }

    public void setSumb(final BigDecimal sumb) {
        this.sumb = sumb;
    }

    public void setDocNum(final String docNum) {
        this.docNum = docNum;
    }

    public void setReverseOperation(final Integer reverseOperation) {
        this.reverseOperation = reverseOperation;
    }

    /**
     * Empty, immutable and shared; any attempt to add to it throws UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
    );
}
