/*
 * Edit form for a CommandOperation with an Integer key. It declares the id, commandName and
 * description text fields and the title suffix, and leaves loading and saving to the base class.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.TextField;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.CommandOperationsApiImpl;
import su.obvaza.controlcenter.services.v2.models.CommandOperation;

/**
 * Класс предоставлет редактирование объекта
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class CommandsEditView extends BaseObjectDictionaryEditView<CommandOperation, Integer> {

    /**
     * The id is typed as text and converted to an Integer by the STRING_TO_INTEGER property
     * converter.
     */
    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField id;

    @UiField
    private TextField commandName;

    @UiField
    private TextField description;

    public CommandsEditView(@Autowired CommandOperationsApiImpl commandApi) {
        super(CommandOperation.class, commandApi);
    }

    @Override
    protected String getTitleTextSuffix() {
        return "команды для роли специалиста торговой сети";
    }
}
