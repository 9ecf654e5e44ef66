/*
 * Groups the optional detail blocks of a report document, with one field for each kind of detail:
 * rko, collect, pko and cashBook. Each stays null unless set through its Lombok setter or fluent
 * method. @Valid makes validation descend into whichever blocks are present. Nothing here requires
 * exactly one block to be filled.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

/**
 * Дополнительная информация по документам
 */

@Data
public class ReportDocumentExtendedInfo {

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private ReportDocumentExtendedInfoRKO rko = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private ReportDocumentExtendedInfoCollect collect = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private ReportDocumentExtendedInfoPKO pko = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private ReportDocumentExtendedInfoCashBook cashBook = null;



    /**
     * Empty, because this model declares no unique fields.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(

    );


    public ReportDocumentExtendedInfo rko (final ReportDocumentExtendedInfoRKO rko) {
        this.rko = rko;
        return this;
    }



    public ReportDocumentExtendedInfo collect (final ReportDocumentExtendedInfoCollect collect) {
        this.collect = collect;
        return this;
    }



    public ReportDocumentExtendedInfo pko (final ReportDocumentExtendedInfoPKO pko) {
        this.pko = pko;
        return this;
    }



    /**
     * Fluent setter returning this, so several blocks can be set in one chained expression.
     */
    public ReportDocumentExtendedInfo cashBook (final ReportDocumentExtendedInfoCashBook cashBook) {
        this.cashBook = cashBook;
        return this;
    }



}
