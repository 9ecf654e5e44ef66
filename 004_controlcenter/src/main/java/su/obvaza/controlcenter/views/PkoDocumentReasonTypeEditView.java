/*
 * Edit form for one PKO document reason type, keyed by a String identifier. The request-scoped
 * bean hands its record class and API to the base edit view, which does the loading and saving,
 * and adds a name text field and a title suffix.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.ui.TextField;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.services.v2.api.PkoDocumentReasonTypesApiImpl;
import su.obvaza.controlcenter.services.v2.models.PkoDocumentReasonType;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value="request")
public class PkoDocumentReasonTypeEditView extends BaseObjectTreeEditView<PkoDocumentReasonType, String> {

    @UiField
    private TextField name;

    public PkoDocumentReasonTypeEditView(@Autowired PkoDocumentReasonTypesApiImpl api) {
        super(PkoDocumentReasonType.class, api);
    }
    
    @Override
    protected String getTitleTextSuffix() {
        // The Russian phrase means "of the PKO document reason" and finishes the form's title.
        return "основания документа ПКО";
    }

}
