/*
 * Carries supplier-specific data for goods: a composite key map and an optional agent payment sign
 * taken from a fixed set of codes. The nested enum maps each constant to an identical string,
 * which getValue and toString return, and fromValue turns such a string back into its constant.
 * Lombok @Data supplies accessors and equality, and the fluent setters chain on the same instance.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

/**
 * Дополнительная информация товара от поставщика
 */
@Data
public class TmcSupplier implements ObjectWithId {

    public enum AgentPaymentobjectEnum {

        BANK_PAYING_AGENT("BANK_PAYING_AGENT"),
        BANK_PAYING_SUBAGENT("BANK_PAYING_SUBAGENT"),
        PAYING_AGENT("PAYING_AGENT"),
        PAYING_SUBAGENT("PAYING_SUBAGENT"),
        ATTORNEY("ATTORNEY"),
        COMMISSIONER("COMMISSIONER"),
        AGENT("AGENT");

        private String value;

        AgentPaymentobjectEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Scans all seven constants and compares exact, case-sensitive strings. For example,
         * "AGENT" yields AGENT, while "agent", an unknown code or null yields null instead of
         * throwing as valueOf would.
         */
        public static AgentPaymentobjectEnum fromValue(String text) {
            for (AgentPaymentobjectEnum b : AgentPaymentobjectEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }
    }

    /**
     * Составной ключ
     */
    @NotNull
    @Valid
    @Schema(required = true)
    @ApiModelProperty(value = "Составной ключ из полей suppliercode и tmccode")
    private SimpleMap pk = null;

    /**
     * Признак агента по предмету расчета
     */
    @Schema
    @ApiModelProperty(value = "Признак агента по предмету расчета")
    private AgentPaymentobjectEnum agentPaymentobject = null;

    /**
     * Empty, so no single field is declared unique. This object is identified only through pk, via
     * getIdentifier.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    public TmcSupplier pk(SimpleMap pk) {
        this.pk = pk;
        return this;
    }

    @Override
    public Object getIdentifier() {
        if(pk == null) {
            return null;
        }

        return pk;
    }

    /**
     * Accepts null, which clears the optional sign. Because the field holds an enum, only the
     * seven listed codes can be stored.
     */
    public TmcSupplier agentPaymentobject(AgentPaymentobjectEnum agentPaymentobject) {
        this.agentPaymentobject = agentPaymentobject;
        return this;
    }
}
