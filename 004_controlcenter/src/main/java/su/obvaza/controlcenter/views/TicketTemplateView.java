/*
 * Lists ticket templates in a grid and shows an external ticket editor for the selected one. The
 * grid has one name column. Selecting a row loads the editor page for the current object's id into
 * an embedded browser frame. Removing a template also clears that frame. Row editing and removal
 * use the injected edit view and the template API through the base tree view.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.server.ExternalResource;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.BrowserFrame;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Panel;
import com.vaadin.ui.UI;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.services.v2.api.TicketTemplatesApiImpl;
import su.obvaza.controlcenter.services.v2.models.TicketTemplate;
import su.obvaza.controlcenter.views.tree.ProxyUtils;

@UIScope
@SpringView(name = "tickettemplate")
@SuppressWarnings("unused")
public class TicketTemplateView extends BaseObjectTreeView<TicketTemplate> {
    private static final Logger log = LoggerFactory.getLogger(TicketTemplateView.class);

    @UiField
    private Panel ticketEditorLayout;

    /**
     * The edit view is injected and passed to the base class together with the API.
     */
    public TicketTemplateView(@Autowired TicketTemplatesApiImpl api, @Autowired TicketTemplateEditView view) {
        super(TicketTemplate.class, api, view);
    }

    @Override
    protected void createColumns(Grid<TicketTemplate> objectsGrid) {
        // Only the name is shown; the column id "name" matches the model field.
        objectsGrid.addColumn((ValueProvider & Serializable) (template -> ((TicketTemplate)template).getName()))
                .setCaption("Наименование")
                .setId("name");
    }

    @Override
    protected void doCustomActionSingleSelectGrid(HasValue.ValueChangeEvent<TicketTemplate> event) {
        String url = ProxyUtils.getPrefix(UI.getCurrent().getPage().getLocation()) + "/ticketeditor/?id=" + currentObject.getId();
        log.info("Loading ticket remplate {}", url);
        BrowserFrame browser = new BrowserFrame("", new ExternalResource(url, "TicketEditor"));
        browser.setSizeFull();
        ticketEditorLayout.setContent(browser);
    }

    @Override
    protected void removeElement(TicketTemplate currentObject) {
        // Clears the panel after the base removal so the editor no longer shows the deleted
        // template.
        super.removeElement(currentObject);
        ticketEditorLayout.setContent(null);
    }

    @Override
    protected String getRemoveMessage() {
        return String.format("Удалить объект с наименованием %s?", currentObject.getName());
    }
}
