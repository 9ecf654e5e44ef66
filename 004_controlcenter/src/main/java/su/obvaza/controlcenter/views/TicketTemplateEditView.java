/*
 * Edit form for ticket templates with String ids. It adds two checks to the inherited binding of
 * the name field: the name must be unique and it must not be blank. Uniqueness is checked with the
 * server only when the name differs from the one the object was loaded with.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.Binder;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.services.v2.api.TicketTemplatesApiImpl;
import su.obvaza.controlcenter.services.v2.models.TicketTemplate;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class TicketTemplateEditView extends BaseObjectTreeEditView<TicketTemplate, String> {

    @UiField
    private TextField name;

    public TicketTemplateEditView(@Autowired TicketTemplatesApiImpl api) {
        super(TicketTemplate.class, api);
    }

    @Override
    protected String getTitleTextSuffix() {
        return "шаблона ценника";
    }

    @Override
    protected void bindingFields(Binder<TicketTemplate> binder, Map<String, BinderInfo<TicketTemplate>> bindedFields) {
        super.bindingFields(binder, bindedFields);

        // Both validators read the text field directly and ignore the value passed to them.
        bindedFields.get("name").getBinderBuilder()
                .withValidator((SerializablePredicate & Serializable) validator -> checkNameIsUnique(), "Поле должно иметь уникальное значение!")
                .withValidator((SerializablePredicate & Serializable) value -> StringUtils.isNotBlank(name.getValue()), "Значение шаблона не может быть пустым!");
    }

    /**
     * Passes when the name is unchanged or the server does not answer FALSE. Blank input counts as
     * null, so a template with no original name and a blank field counts as unchanged. Example:
     * original "A" and field "A" gives true with no server call; field "B" asks isUnique, and only
     * a FALSE result fails. A null result passes.
     */
    private boolean checkNameIsUnique() {
        return Objects.equals(getOriginal().getName(), StringUtils.defaultIfBlank(name.getValue(), null)) || !Boolean.FALSE.equals(isUnique(getModel(), "name", name.getValue()).getValue());
    }
}
