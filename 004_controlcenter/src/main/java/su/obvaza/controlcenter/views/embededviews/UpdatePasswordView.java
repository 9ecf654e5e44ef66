/*
 * Edits a user's password with a confirmation field and validates both through the Binder that
 * BaseEditViewPanel provides. bindingFields adds three checks to the builder prepared for the
 * password property: not blank, PasswordValidator, and matching the confirmation. It binds the
 * confirmation field to a local string instead of the user. It also keeps the binder so the
 * value-change listeners can revalidate both fields. The match is enforced only after the password
 * field has changed, which isChangePassword tracks.
 */
package su.obvaza.controlcenter.views.embededviews;

import com.vaadin.annotations.PropertyId;
import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueProvider;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.server.Setter;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Label;
import com.vaadin.ui.Panel;
import com.vaadin.ui.PasswordField;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.services.v2.PropertiesSimpleApi;
import su.obvaza.controlcenter.services.v2.models.SimpleObject;
import su.obvaza.controlcenter.services.v2.models.TargetClass;
import su.obvaza.controlcenter.services.v2.models.User;
import su.obvaza.controlcenter.validators.PasswordValidator;
import su.obvaza.controlcenter.views.BaseEditViewPanel;

/**
 * Компонент редактирования пароля в пользователе
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class UpdatePasswordView extends BaseEditViewPanel<User> {

    /**
     * Wraps PropertiesSimpleApi so that PasswordValidator can hold this object while the real API
     * is supplied separately through setPropertiesApi.
     */
    private PropertiesApiDecorator propertiesApiDecorator;

    @RootElement
    @UiField
    private VerticalLayout rootLayout;

    @PropertyId("password")
    @UiField
    private PasswordField password;
    @UiField
    private PasswordField passwordConfirmation;


    @UiField
    private Label titleLbl;

    @UiField
    private VerticalLayout editHeader;

    @UiField
    private Panel filterPanel;
    @UiField
    private Panel tagFilterPanel;
    @UiField
    private Panel factFilterPanel;

    private Binder<User> binder;

    /**
     * Backs the confirmation binding. Its setter writes only this field, so the confirmation is
     * never stored on User.
     */
    private String passwConfirm;
    /**
     * Becomes true on the first change to the password and is never reset here; until then the
     * match check always passes.
     */
    private boolean isChangePassword;

    @Autowired
    public UpdatePasswordView(PropertiesSimpleApi propertiesApi) {
        super(User.class);

        propertiesApiDecorator.setPropertiesApi(propertiesApi);

        editHeader.setComponentAlignment(titleLbl, Alignment.MIDDLE_CENTER);

        passwConfirm = "";
        isChangePassword = false;

        password.setPlaceholder("");
        // A password change makes the confirmation required and revalidates at once, so a mismatch
        // shows immediately.
        password.addValueChangeListener((HasValue.ValueChangeListener & Serializable)e -> {
            passwordConfirmation.setRequiredIndicatorVisible(true);
            isChangePassword = true;
            binder.validate();
        });

        // Revalidates the whole binder so that the password field's match error also clears once
        // the confirmation matches.
        passwordConfirmation.addValueChangeListener((HasValue.ValueChangeListener & Serializable)e -> {
            binder.validate();
        });
    }

    @Override
    public void load(UI ui) throws Exception {
    }

    public String getPassword() {
        return password.getValue();
    }

    /**
     * Creates the decorator before PasswordValidator is built with it, then attaches the
     * validators and keeps the binder.
     */
    @Override
    protected void bindingFields(Binder<User> binder, Map<String, BinderInfo<User>> bindedFields) {

        propertiesApiDecorator = new PropertiesApiDecorator();

        // The validators run in order: the blank check, then PasswordValidator, then the
        // confirmation match. A blank value is rejected before the other two run.
        bindedFields.get("password").getBinderBuilder()
                .withValidator((Validator<Object> & Serializable) (o, valueContext) -> {
                    if (o == null || StringUtils.isBlank(o.toString())) {
                        return ValidationResult.error("Пароль не должен быть пустым");
                    }
                    return ValidationResult.ok();
                })
                .withValidator(new PasswordValidator(propertiesApiDecorator, false))
                .withValidator((SerializablePredicate& Serializable)event -> checkPasswordConfirmation(), "Пароли не совпадают");

        // The raw HasValue cast lets the untyped predicate and the getter and setter lambdas
        // compile against this field.
        binder.forField((HasValue) passwordConfirmation)
                .withValidator((SerializablePredicate& Serializable)value -> checkPasswordConfirmation(), "Пароли не совпадают")
                .bind((ValueProvider& Serializable)user -> passwConfirm, (Setter& Serializable)(user, value) -> passwConfirm = (String) value);

        super.bindingFields(binder, bindedFields);

        // Kept for the value-change listeners registered in the constructor, which call validate
        // on it.
        this.binder = binder;
    }

    /**
     * Passes while the password is untouched. Otherwise a missing password counts as an empty
     * string, so "abc" against "abc" passes and "abc" against "ab" fails.
     */
    private boolean checkPasswordConfirmation() {
        return !isChangePassword || password.getOptionalValue().orElse("").equals(passwordConfirmation.getValue());
    }

    /**
     * Forwards getPropertyValue to whatever API was last given to setPropertiesApi.
     */
    private static class PropertiesApiDecorator  implements PropertiesSimpleApi {

        private PropertiesSimpleApi propertiesApi;

        @Override
        public SimpleObject getPropertyValue(String body, TargetClass clazz) {
            return propertiesApi.getPropertyValue(body, clazz);
        }

        public void setPropertiesApi(PropertiesSimpleApi propertiesApi) {
            this.propertiesApi = propertiesApi;
        }
    }

}
