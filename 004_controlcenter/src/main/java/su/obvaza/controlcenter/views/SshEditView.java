/*
 * Edit form for SSH property templates, created anew for each request. The base class gets no API
 * object, so loading, adding, updating and deleting are all routed here to PropertiesApiImpl by
 * template key. New templates start with the default SSH ports from Dict.DEFAULT_SSH_PARAMS, and
 * two reset buttons write those same defaults back into the port fields. On add, the user field is
 * checked against existing "USER_SSH" values, and a template without a key gets a random one
 * before it is saved.
 */
package su.obvaza.controlcenter.views;

import static org.springframework.web.context.WebApplicationContext.SCOPE_REQUEST;

import com.vaadin.data.Binder;
import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.RandomStringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.PropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.SshPropertyTemplate;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = SCOPE_REQUEST)
public class SshEditView extends BaseObjectTreeEditView<SshPropertyTemplate, String> {

    @Autowired
    private PropertiesApiImpl propertiesApi;

    @UiField
    private TextField user;

    @UiField
    private TextField password;

    /**
     * The field holds text; the converter turns it into an integer for the model, so values set
     * from code also go in as strings.
     */
    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField cashPort;

    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField virtualCashPort;

    @UiField
    private HorizontalLayout userLay;

    @UiField
    private HorizontalLayout passwordLay;

    @UiField
    private HorizontalLayout cashPortLay;

    @UiField
    private HorizontalLayout virtualCashPortLay;

    @UiField
    private Button defaultCashPortBtn;

    @UiField
    private Button defaultVirtualCashPortBtn;

    public SshEditView() {
        // Passing null instead of an API is why every persistence method below is overridden.
        super(SshPropertyTemplate.class, null);


        defaultCashPortBtn.setIcon(ObvazaFontAwesome.REDO_ALT);
        defaultCashPortBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            // The default is written as text, so it goes through the same string-to-integer
            // conversion as a typed value.
            cashPort.setValue(String.valueOf(Dict.DEFAULT_SSH_PARAMS.get("cashPort")));
        });

        defaultVirtualCashPortBtn.setIcon(ObvazaFontAwesome.REDO_ALT);
        defaultVirtualCashPortBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            virtualCashPort.setValue(String.valueOf(Dict.DEFAULT_SSH_PARAMS.get("virtualCashPort")));
        });
    }

    @Override
    protected SshPropertyTemplate getNewObject() {
        SshPropertyTemplate sshPropertyTemplate = new SshPropertyTemplate();
        // These are the same map entries that the reset buttons use, so a new form and a reset
        // field show the same ports.
        sshPropertyTemplate.setCashPort(Dict.DEFAULT_SSH_PARAMS.get("cashPort"));
        sshPropertyTemplate.setVirtualCashPort(Dict.DEFAULT_SSH_PARAMS.get("virtualCashPort"));
        return sshPropertyTemplate;
    }

    @Override
    protected SshPropertyTemplate getObjectById(String id) {
        return propertiesApi.findSshPropertiesByKey(id);
    }

    @Override
    protected SimpleString addModel(SshPropertyTemplate model){
        // Генерация ключа
        if(model.getKey() == null) {
            // Only a null key is replaced: an empty-string key is kept as it is. A generated key
            // is 10 characters drawn from letters and digits.
            String key = RandomStringUtils.random(10, true, true);
            model.setKey(key);
        }
        propertiesApi.saveSshPropertiesTemplate(model);
        // Always returns null; the generated key is stored in the model itself rather than
        // returned.
        return null;
    }

    @Override
    protected void updateModel(SshPropertyTemplate model,String id, List<String> fields) {
        // The id and the list of changed fields are not used; the whole model is sent to the API.
        propertiesApi.editSshPropertiesTemplate(model);
    }

    @Override
    public void delete(String id, Runnable afterDeleteCallback) {
        // The delete runs first, and the callback runs only after it returns and only when one was
        // given.
        propertiesApi.deleteSshPropertiesTemplateByKey(id);
        if (afterDeleteCallback != null) {
            afterDeleteCallback.run();
        }
    }

    @Override
    protected void bindingFields(Binder<SshPropertyTemplate> binder, Map<String, BinderInfo<SshPropertyTemplate>> bindedFields) {
        // проверяем, существует ли пользователь при добавлении
        bindedFields.get(user.getId())
                .getBinderBuilder()
                .withValidator((Validator<Object> & Serializable) (value, context) -> {
                    // Null values and the EDIT action pass without a lookup, so editing a template
                    // never flags its own existing user as a duplicate.
                    if(value == null || getAction() == ActionView.EDIT) {
                        return ValidationResult.ok();
                    }
                    // Asks whether any "USER_SSH" property already holds this value.
                    SimpleBoolean answer = propertiesApi.existByPropertyNameAndValue("USER_SSH", value.toString());
                    // Only an explicit false means the name is free; a null answer, or an answer
                    // whose value is null, is reported as an existing user.
                    if (answer != null && BooleanUtils.isFalse(answer.getValue())) {
                        return ValidationResult.ok();
                    } else {
                        return ValidationResult.error("Такой пользователь уже существует");
                    }
                });
        // The validator is attached to the builder before the base binding runs, so the builder
        // already carries it when the base method is called.
        super.bindingFields(binder, bindedFields);
    }

    @Override
    protected String getTitleTextSuffix() {
        return "SSH";
    }
}
