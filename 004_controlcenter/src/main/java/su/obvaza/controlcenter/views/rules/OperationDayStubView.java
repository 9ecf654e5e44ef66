/*
 * Declares the operation-day permission group under ViewUrls.OPERATIONDAY, with two annotated
 * child-view fields that are never assigned.
 */
package su.obvaza.controlcenter.views.rules;

import su.obvaza.controlcenter.permission.extended.roles.EnablePermission;
import su.obvaza.controlcenter.services.v2.models.ViewUrls;
import su.obvaza.controlcenter.views.operationday.cashcontrol.CashControlView;
import su.obvaza.controlcenter.views.report.document.ReportDocumentView;

/**
 * Представление для отображения стартовой страницы с правами доступа
 */

@EnablePermission(name = "Операционный день", code = ViewUrls.OPERATIONDAY)
public class OperationDayStubView {

    @EnablePermission(name = "Управление кассами и итоги дня", code = ViewUrls.CASHCONTROLANDDAYRESULT)
    private CashControlView cashControlView;

    /**
     * The documents entry uses a view from the report package, grouped here under the operation
     * day.
     */
    @EnablePermission(name = "Документы", code = ViewUrls.REPORTDOCUMENT)
    private ReportDocumentView reportDocumentView;


}
