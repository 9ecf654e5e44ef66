/*
 * Holds the extended details of a collection report document: the covered date range, a list of
 * per-cash-register collection entries and two flags. Lombok's @Data generates the accessors,
 * equals, hashCode and toString. The hand-written methods each set one field and return the same
 * instance, so calls can be chained.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

@Data
public class ReportDocumentExtendedInfoCollect {

    /**
     * Jackson reads and writes both dates as text in the yyyy-MM-dd pattern. Every field starts as
     * null, so a field that is never set stays null.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Valid
    @ApiModelProperty(value = "Дата начала периода, который документ охватывает")
    private LocalDate dateFrom = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Valid
    @ApiModelProperty(value = "Дата окончания периода, который документ охватывает")
    private LocalDate dateTo = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "данные по списку касс")
    private List<ReportShopCollectByCash> cashCollect = null;

    /**
     * The boxed Boolean has three states: true, false, or null when no value was given. Lombok
     * names its accessors getIsFormedRko and setIsFormedRko.
     */
    @Schema
    @ApiModelProperty(value = "флаг - построен ли по документу рко")
    private Boolean isFormedRko = null;

    @Schema
    @ApiModelProperty(value = "флаг - учитывать ли внесения")
    private Boolean isTakeDeposit = null;


    public ReportDocumentExtendedInfoCollect dateFrom(LocalDate dateFrom) {
        this.dateFrom = dateFrom;
        return this;
    }

    public ReportDocumentExtendedInfoCollect dateTo(LocalDate dateTo) {
        this.dateTo = dateTo;
        return this;
    }

    public ReportDocumentExtendedInfoCollect cashCollect(List<ReportShopCollectByCash> cashCollect) {
        this.cashCollect = cashCollect;
        return this;
    }

    /**
     * If no list is held yet, this creates a mutable one and then appends the item. A list passed
     * through cashCollect is stored without copying, so the item is added to the caller's own list
     * object.
     */
    public ReportDocumentExtendedInfoCollect addCashCollectItem(ReportShopCollectByCash cashCollectItem) {
        if (cashCollect == null) {
            cashCollect = Lists.newArrayList();
        }
        cashCollect.add(cashCollectItem);
        return this;
    }

    public ReportDocumentExtendedInfoCollect isFormedRko(Boolean isFormedRko) {
        this.isFormedRko = isFormedRko;
        return this;
    }

    public ReportDocumentExtendedInfoCollect isTakeDeposit(Boolean isTakeDeposit) {
        this.isTakeDeposit = isTakeDeposit;
        return this;
    }

    /**
     * The set is empty and immutable, so this model lists no unique field names.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
    );
}
