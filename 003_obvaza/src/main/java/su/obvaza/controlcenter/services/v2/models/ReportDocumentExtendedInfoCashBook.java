/*
 * Carries cash book data for a report document: the ids of the cash orders for a date, a flag for
 * printing their reasons, and the opening and closing balances. Lombok @Data generates the
 * accessors. The fluent methods set a field and return this, and addKoDocumentIdsItem grows the id
 * list one entry at a time.
 */
package su.obvaza.controlcenter.services.v2.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;

/**
 * Данные кассовой книги
 */

@Data
public class ReportDocumentExtendedInfoCashBook {

    /**
     * Список id кассовых ордеров за указанную дату
     */
    @Schema
    @ApiModelProperty(value = "Список id кассовых ордеров за указанную дату")
    private List<String> koDocumentIds = null;

    /**
     * флаг - выводить ли основания для кассовых ордеров
     */
    @Schema
    @ApiModelProperty(value = "флаг - выводить ли основания для кассовых ордеров")
    private Boolean isOutputReasonKO = null;

    /**
     * Баланс на начало дня
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Баланс на начало дня")
    private BigDecimal openingBalance = null;

    /**
     * Баланс на конец дня
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Баланс на конец дня")
    private BigDecimal closingBalance = null;



    /**
     * Empty, because this model declares no unique fields.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(

    );


    /**
     * Keeps a reference to the caller's list rather than a copy, so later addKoDocumentIdsItem
     * calls change that same list.
     */
    public ReportDocumentExtendedInfoCashBook koDocumentIds (final List<String> koDocumentIds) {
        this.koDocumentIds = koDocumentIds;
        return this;
    }

    /**
     * Creates an ArrayList on first use, so items can be added without calling koDocumentIds
     * first. Duplicates and null ids are appended as given. If an immutable list was set earlier,
     * add throws UnsupportedOperationException.
     */
    public ReportDocumentExtendedInfoCashBook addKoDocumentIdsItem(String koDocumentIdsItem) {
        if (this.koDocumentIds == null) {
            this.koDocumentIds = Lists.newArrayList();
        }
        this.koDocumentIds.add(koDocumentIdsItem);
        return this;
    }

    /**
     * The field is a boxed Boolean, so null means the flag was not set. For a Boolean wrapper,
     * Lombok names the accessors getIsOutputReasonKO and setIsOutputReasonKO and does not drop the
     * is prefix.
     */
    public ReportDocumentExtendedInfoCashBook isOutputReasonKO (final Boolean isOutputReasonKO) {
        this.isOutputReasonKO = isOutputReasonKO;
        return this;
    }



    public ReportDocumentExtendedInfoCashBook openingBalance (final BigDecimal openingBalance) {
        this.openingBalance = openingBalance;
        return this;
    }



    /**
     * No check ties closingBalance to openingBalance or to the listed orders; both balances are
     * stored as given.
     */
    public ReportDocumentExtendedInfoCashBook closingBalance (final BigDecimal closingBalance) {
        this.closingBalance = closingBalance;
        return this;
    }



}
