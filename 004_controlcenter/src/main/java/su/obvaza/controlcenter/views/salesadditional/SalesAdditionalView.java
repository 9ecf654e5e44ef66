/*
 * Holds a full-size tab sheet whose tabs are the additional-sales views from HeadMenuService, and
 * passes each view a cash document fetched by id. load fills and enables the tabs, and clear
 * resets every view. A missing document or a failing view clears isDocumentIdPresent rather than
 * throwing.
 */
package su.obvaza.controlcenter.views.salesadditional;

import com.vaadin.ui.TabSheet;
import com.vaadin.ui.VerticalLayout;

import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.sales.v1.api.DocumentApiImpl;
import su.obvaza.sales.v1.models.CashDocument;

public class SalesAdditionalView extends VerticalLayout {

    private static final long serialVersionUID = 1L;
    private static final Logger log = LoggerFactory.getLogger(SalesAdditionalView.class);

    private TabSheet tabs;

    private AtomicBoolean isDocumentIdPresent = new AtomicBoolean(true);

    private final HeadMenuService menuService = new HeadMenuService();

    public SalesAdditionalView() {

        setSizeFull();
        setMargin(false);

        // Adding main tab menu
        tabs = new TabSheet(menuService.getArrayViews());
        tabs.setSizeFull();
        addComponent(tabs);
        setSizeFull();
        // Lets the tab sheet take all height left in this layout.
        setExpandRatio(tabs, 1);

    }

    public void load(Long id, DocumentApiImpl documentApi) {

        CashDocument cashDocument = documentApi.findById(id);
        if (cashDocument != null) {
            menuService.getViews().forEach(view -> setView(view, cashDocument));
        } else {
            isDocumentIdPresent.set(false);
        }

    }

    /**
     * Exceptions are caught per view, so one failing view is logged and the rest still load.
     * getTab finds the tab by component, so the view must be the same instance that was placed in
     * the sheet.
     */
    private void setView(BaseView<?> view, CashDocument cashDocument) {
        try {
            view.initCashDocument(cashDocument);
            tabs.getTab(view).setEnabled(view.isEnabled());
            log.debug("Fell {} view", view.getClass().getSimpleName());
        } catch (Exception e){
            log.error(e.getMessage(), e);
            isDocumentIdPresent.set(false);
        }
    }

    public void clear() {
        menuService.getViews().forEach(BaseView::clear);
    }
}
