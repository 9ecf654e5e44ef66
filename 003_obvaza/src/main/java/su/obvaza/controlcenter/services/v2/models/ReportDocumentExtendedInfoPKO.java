/*
 * Holds the extended details of an incoming cash document: sender data and a reason type id.
 * Lombok's @Data supplies the accessors, and the fluent setters return this for chaining.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;

@Data
public class ReportDocumentExtendedInfoPKO {

    @Schema
    @ApiModelProperty(value = "Данные о отправителе")
    private String sender = null;

    @Schema
    @ApiModelProperty(value = "id типа причины")
    private String documentReasonTypeId = null;


    /**
     * Replaces the stored value, which may be null, and returns the same instance.
     */
    public ReportDocumentExtendedInfoPKO sender(String sender) {
        this.sender = sender;
        return this;
    }

    public ReportDocumentExtendedInfoPKO documentReasonTypeId(String documentReasonTypeId) {
        this.documentReasonTypeId = documentReasonTypeId;
        return this;
    }

    /**
     * The set is empty and immutable, so no field names are listed.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
    );
}
