/*
 * Declares the tools permission group under ViewUrls.INSTRUMENT and the child views listed in it,
 * one annotated field per view. Nothing here runs or is assigned; each field contributes only its
 * view type, a Russian caption and a ViewUrls code.
 */
package su.obvaza.controlcenter.views.rules;

import su.obvaza.controlcenter.dashboard.WidgetsView;
import su.obvaza.controlcenter.dashboard.bi.BiDiagramView;
import su.obvaza.controlcenter.permission.extended.roles.EnablePermission;
import su.obvaza.controlcenter.services.v2.models.ViewUrls;
import su.obvaza.controlcenter.views.AuditUserLogView;
import su.obvaza.controlcenter.views.ClusterVposView;
import su.obvaza.controlcenter.views.DiscountTagsView;
import su.obvaza.controlcenter.views.OrganizationView;
import su.obvaza.controlcenter.views.PkoDocumentReasonTypeView;
import su.obvaza.controlcenter.views.RkoDocumentReasonTypeView;
import su.obvaza.controlcenter.views.StructuralTagsGroupView;
import su.obvaza.controlcenter.views.TagView;
import su.obvaza.controlcenter.views.ThreadInfoView;
import su.obvaza.controlcenter.views.TicketTemplateView;
import su.obvaza.controlcenter.views.UnloadElementView;
import su.obvaza.controlcenter.views.VendorsView;
import su.obvaza.controlcenter.views.VirtualCashControlView;
import su.obvaza.controlcenter.views.operationday.receiptsearch.ReceiptSearchView;

/**
 * Представление для отображения стартовой страницы с правами доступа
 */


@EnablePermission(name = "Инструменты", code = ViewUrls.INSTRUMENT)
public class InstrumentStubView {

    /**
     * Both dashboard entries, the widgets control panel and the BI diagrams, use views from the
     * dashboard packages rather than the views package.
     */
    @EnablePermission(name = "Панель управления", code = ViewUrls.WIDGETS)
    private WidgetsView widgetsView;

    @EnablePermission(name = "BI-диаграммы", code = ViewUrls.BI)
    private BiDiagramView biDiagramView;

    /**
     * The user-audit entry is keyed by RESTAUDIT, not by a code named after its view class.
     */
    @EnablePermission(name = "Аудит пользователей", code = ViewUrls.RESTAUDIT)
    private AuditUserLogView auditUserLogView;

    @EnablePermission(name = "Метки для Obvaza Loyalty", code = ViewUrls.DISCOUNTTAGS)
    private DiscountTagsView discountTagsView;

    @EnablePermission(name = "Организации", code = ViewUrls.ORGANIZATIONS)
    private OrganizationView organizationView;

    /**
     * The two document-reason entries have separate codes, so each can be set on its own.
     */
    @EnablePermission(name = "Основания документа ПКО", code = ViewUrls.PKODOCUMENTREASON)
    private PkoDocumentReasonTypeView pkoDocumentReasonTypeView;

    @EnablePermission(name = "Основания документа РКО", code = ViewUrls.RKODOCUMENTREASON)
    private RkoDocumentReasonTypeView rkoDocumentReasonTypeView;

    /**
     * Structural tags here, exchange tags below and the loyalty tags above are three distinct
     * entries with their own codes.
     */
    @EnablePermission(name = "Структурные метки", code = ViewUrls.STRUCTURALTAG)
    private StructuralTagsGroupView structuralTagsGroupView;

    @EnablePermission(name = "Метки обмена", code = ViewUrls.TAGS)
    private TagView tagView;

    @EnablePermission(name = "Потоки", code = ViewUrls.THREADS)
    private ThreadInfoView threadInfoView;

    @EnablePermission(name = "Шаблоны ценников", code = ViewUrls.TICKETTEMPLATE)
    private TicketTemplateView ticketTemplateView;

    @EnablePermission(name = "Задачи на выгрузку", code = ViewUrls.UNLOADELEMENTS)
    private UnloadElementView unloadElementView;

    @EnablePermission(name = "Продавцы", code = ViewUrls.VENDORS)
    private VendorsView vendorsView;

    /**
     * Virtual cash control and vpos clusters are separate entries with their own codes.
     */
    @EnablePermission(name = "Управление vpos", code = ViewUrls.VIRTUALCASHCONTROL)
    private VirtualCashControlView virtualCashControlView;

    /**
     * Receipt search is listed in this group even though its view lives in the operationday
     * package.
     */
    @EnablePermission(name = "Поиск чеков", code = ViewUrls.RECEIPTSEARCH)
    private ReceiptSearchView receiptSearchView;

    @EnablePermission(name = "Кластеры vpos", code = ViewUrls.VPOSCLUSTER)
    private ClusterVposView clusterVposView;

}
