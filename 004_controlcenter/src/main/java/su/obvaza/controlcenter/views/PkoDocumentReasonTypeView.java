/*
 * Lists PKO document reason types in a grid under the navigation name "pkoDocumentReason". Loading
 * and removing go through the injected API, and editing goes to the injected edit form, both
 * handed to the base tree view. This class adds a single "name" column, the delete confirmation
 * text, and a log line after each removal.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.ValueProvider;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.services.v2.api.PkoDocumentReasonTypesApiImpl;
import su.obvaza.controlcenter.services.v2.models.PkoDocumentReasonType;

@UIScope
@SpringView(name = "pkoDocumentReason")
public class PkoDocumentReasonTypeView extends BaseObjectTreeView<PkoDocumentReasonType> {

    @UiField
    private Label name;

    private static final Logger log = LoggerFactory.getLogger(PkoDocumentReasonTypeView.class);

    public PkoDocumentReasonTypeView(@Autowired PkoDocumentReasonTypesApiImpl api, @Autowired PkoDocumentReasonTypeEditView view) {
        super(PkoDocumentReasonType.class, api, view);
    }
    
    @Override
    protected void createColumns(Grid<PkoDocumentReasonType> objectsGrid) {
        // The intersection cast with Serializable makes the lambda serializable, so the grid
        // column can be serialized along with the Vaadin session.
        objectsGrid.addColumn((ValueProvider<PkoDocumentReasonType, String> & Serializable) (item) -> {
            return item.getName();
        }).setCaption("Наименование").setId("name");
    }
    
    @Override
    protected String getRemoveMessage() {
        // Uses the inherited currentObject, the record picked for deletion, and quotes its name,
        // for example "…ПКО: 'Возврат'?".
        return String.format("Вы действительно хотите удалить основание документа ПКО: '%s'?", currentObject.getName());
    }
    
    @Override
    protected void removeElement(PkoDocumentReasonType currentObject) {
        super.removeElement(currentObject);
        // Runs only after the base removal returns without throwing, so a failed delete is never
        // logged as done.
        log.info("Удалено основание документа ПКО: {}", currentObject.getName());
    }


}
