/*
 * Editing form for RKO document reasons that binds one name text field and, on save, forces the
 * record's type to OTHER before handing off to the inherited warning check; the constructor passes
 * the model class and API to BaseObjectTreeEditView, and Spring's request scope with no proxy
 * gives each injection point its own instance.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.ui.TextField;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.services.v2.api.RkoDocumentReasonTypesApiImpl;
import su.obvaza.controlcenter.services.v2.models.RkoDocumentReasonType;
import su.obvaza.controlcenter.services.v2.models.RkoReasonType;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class RkoDocumentReasonTypeEditView extends BaseObjectTreeEditView<RkoDocumentReasonType, String> {

    @UiField
    private TextField name;

    public RkoDocumentReasonTypeEditView(@Autowired RkoDocumentReasonTypesApiImpl api) {
        super(RkoDocumentReasonType.class, api);
    }

    @Override
    protected String getTitleTextSuffix() {
        return "основания документа РКО";
    }

    @Override
    protected String warningBeforeSave(RkoDocumentReasonType model) {
        // Every record saved through this form becomes OTHER, whatever type it had; the list view
        // reports BANK_COLLECTION rows as not editable, so those are kept out of this form by that
        // check.
        model.setType(RkoReasonType.OTHER);
        return super.warningBeforeSave(model);
    }
}
