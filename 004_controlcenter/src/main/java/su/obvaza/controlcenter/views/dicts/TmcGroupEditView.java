/*
 * An edit view for TmcGroup records keyed by a String, with text fields for groupcode and
 * groupName. Loading, binding and saving come from BaseObjectDictionaryEditView; this class only
 * supplies the model class, the groups API and the title suffix.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.TextField;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.services.v2.api.TmcGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.models.TmcGroup;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class TmcGroupEditView extends BaseObjectDictionaryEditView<TmcGroup, String> {
    @UiField
    private TextField groupcode;
    @UiField
    private TextField groupName;

    /**
     * The injected groups API becomes the base view's API for all reads and writes.
     */
    public TmcGroupEditView(@Autowired TmcGroupsApiImpl tmcGroupRepository) {
        super(TmcGroup.class, tmcGroupRepository);
    }

    @Override
    protected String getTitleTextSuffix() {
        return "группы товаров";
    }
}
