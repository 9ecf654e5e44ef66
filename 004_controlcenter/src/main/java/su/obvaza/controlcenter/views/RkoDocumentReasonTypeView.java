/*
 * Navigable list of RKO document reasons, registered under the view name "rkoDocumentReason", that
 * shows them in a grid with one name column and pairs with the editing form injected into the
 * constructor. Rows of type BANK_COLLECTION are locked: the edit and delete checks both return
 * false for them and set matching tooltip text on the inherited buttons, while every other type is
 * allowed. Removal defers to the base class and then logs the removed reason's name.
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

import su.obvaza.controlcenter.services.v2.api.RkoDocumentReasonTypesApiImpl;
import su.obvaza.controlcenter.services.v2.models.DocumentReasonType;
import su.obvaza.controlcenter.services.v2.models.RkoDocumentReasonType;
import su.obvaza.controlcenter.services.v2.models.RkoReasonType;

@UIScope
@SpringView(name = "rkoDocumentReason")
public class RkoDocumentReasonTypeView extends BaseObjectTreeView<RkoDocumentReasonType> {

    @UiField
    private Label name;

    private static final Logger log = LoggerFactory.getLogger(RkoDocumentReasonTypeView.class);

    public RkoDocumentReasonTypeView(@Autowired RkoDocumentReasonTypesApiImpl api,
                                     @Autowired RkoDocumentReasonTypeEditView view) {
        super(RkoDocumentReasonType.class, api, view);
    }

    @Override
    protected void createColumns(Grid<RkoDocumentReasonType> objectsGrid) {
        // The intersection cast with Serializable makes the lambda serializable, so the column can
        // be stored with a serialized Vaadin session; the name is read through DocumentReasonType,
        // and the id "name" identifies the column.
        objectsGrid.addColumn((ValueProvider<RkoDocumentReasonType, String> & Serializable)
                                reasonType -> ((DocumentReasonType) reasonType).getName())
                .setCaption("Наименование").setId("name");
    }

    @Override
    protected boolean isDeleteRowEnable(RkoDocumentReasonType currentObject) {
        // Besides returning the flag, this rewrites the shared remove button's tooltip on each
        // call, so the tooltip always matches the last row checked; for example, a BANK_COLLECTION
        // row gives false and "This reason cannot be deleted", an OTHER row gives true and "Delete
        // reason".
        if (currentObject.getType() == RkoReasonType.BANK_COLLECTION) {
            /* Удалять данное основание нельзя */
            removeBtn.setDescription("Данное основание удалять нельзя");
            return false;
        } else {
            removeBtn.setDescription("Удалить основание");
            return true;
        }
    }

    @Override
    protected boolean isEditRowEnable(RkoDocumentReasonType currentObject) {
        // Same rule and tooltip side effect as the delete check, applied to the shared edit
        // button.
        if (currentObject.getType() == RkoReasonType.BANK_COLLECTION) {
            /* Редактировать данное основание нельзя */
            editBtn.setDescription("Данное основание редактировать нельзя");
            return false;
        } else {
            editBtn.setDescription("Редактировать основание");
            return true;
        }
    }

    @Override
    protected String getRemoveMessage() {
        // Quotes the name of the inherited currentObject field, not of any method argument.
        return String.format("Вы действительно хотите удалить основание документа РКО: '%s'?",
                currentObject.getName());
    }

    @Override
    protected void removeElement(RkoDocumentReasonType currentObject) {
        super.removeElement(currentObject);
        // Runs only when the base removal returns normally, so a removal that throws leaves no log
        // line.
        log.info("Удалено основание документа РКО: {}", currentObject.getName());
    }
}
