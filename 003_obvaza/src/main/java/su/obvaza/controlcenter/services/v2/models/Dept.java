/*
 * Holds one department record for the v2 API: a required integer code and name, plus optional
 * client, document-prefix and merchant strings, each with Bean Validation limits and Swagger
 * metadata. Lombok @Data generates accessors, equals, hashCode and toString. Each fluent method
 * sets one field and returns the same instance, so calls can be chained. The code also serves as
 * the identifier returned through ObjectWithId and is the only name in listUniqueFields.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

import su.obvaza.controlcenter.services.v2.ObjectWithId;

@Data
public class Dept implements ObjectWithId {
    /**
     * Код отдела
     */
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Код отдела")
    private Integer code = null;

    /**
     * Наименование отдела
     */
    @Schema(required = true)
    @NotNull
    @Size(max = 32)
    @ApiModelProperty(value = "Наименование отдела")
    private String name = null;

    /**
     * Идентификационный код клиента
     */
    @Schema
    @Size(max = 100)
    @ApiModelProperty(value = "Идентификационный код клиента")
    private String idClient = null;

    /**
     * Префикс документа
     */
    @Schema
    @Size(max = 20)
    @ApiModelProperty(value = "Префикс документа")
    private String documentPrefix = null;

    /**
     * Код продавца в платежном терминале
     */
    @Schema
    @Size(max = 255)
    @ApiModelProperty(value = "Код продавца в платежном терминале")
    private String merchantId = null;

    public Dept code(Integer code) {
        this.code = code;
        return this;
    }

    /**
     * Returns the code itself in both branches, so a null code gives null and code 7 gives the
     * Integer 7, the same as reading the field.
     */
    @Override
    public Object getIdentifier() {
        if (this.code == null) {
            return null;
        } else {
            return code;
        }
    }

    public Dept name(String name) {
        this.name = name;
        return this;
    }

    public Dept idClient(String idClient) {
        this.idClient = idClient;
        return this;
    }

    public Dept documentPrefix(String documentPrefix) {
        this.documentPrefix = documentPrefix;
        return this;
    }

    public Dept merchantId(String merchantId) {
        this.merchantId = merchantId;
        return this;
    }

    /**
     * Names code as the single field treated as unique for this model.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("code");
}
