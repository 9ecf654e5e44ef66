/*
 * Edit form for a Consultant with a String key. It declares the code, name and password text
 * fields and the title suffix, and leaves loading, binding and saving to the base edit view.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.TextField;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.services.v2.api.ConsultantsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Consultant;

/**
 * Класс предоставлет редактирование объекта
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class ConsultantEditView extends BaseObjectDictionaryEditView<Consultant, String> {

    @UiField
    private TextField code;

    @UiField
    private TextField name;

    @UiField
    private TextField password;

    public ConsultantEditView(@Autowired ConsultantsApiImpl consultantsRepository) {

        // The consultants API is passed to the base class as the backend for reading and saving
        // this form's object.
        super(Consultant.class, consultantsRepository);
    }

    @Override
    protected String getTitleTextSuffix() {
        return "консультанта";
    }
}
