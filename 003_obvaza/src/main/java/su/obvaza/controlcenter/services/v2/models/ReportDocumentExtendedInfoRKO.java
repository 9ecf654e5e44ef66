/*
 * Holds the extended details of an outgoing cash document: recipient data, a reason type id and
 * the id of a reason document. Lombok's @Data supplies the accessors, equals and toString. Each
 * fluent setter returns this, so the fields can be filled in one chained expression.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import lombok.Data;

@Data
public class ReportDocumentExtendedInfoRKO {

    @Schema
    @ApiModelProperty(value = "Данные о получателе")
    private String destination = null;

    @Schema
    @ApiModelProperty(value = "id типа причины")
    private String documentReasonTypeId = null;

    /**
     * A plain string id that defaults to null; nothing in this class checks it.
     */
    @Schema
    @ApiModelProperty(value = "id документа причины")
    private String reasonDocumentId = null;


    public ReportDocumentExtendedInfoRKO destination(String destination) {
        this.destination = destination;
        return this;
    }

    public ReportDocumentExtendedInfoRKO documentReasonTypeId(String documentReasonTypeId) {
        this.documentReasonTypeId = documentReasonTypeId;
        return this;
    }

    public ReportDocumentExtendedInfoRKO reasonDocumentId(String reasonDocumentId) {
        this.reasonDocumentId = reasonDocumentId;
        return this;
    }

    /**
     * The set is empty and immutable, as in the sibling models.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
    );
}
