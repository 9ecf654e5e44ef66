/*
 * Builds a request-scoped Vaadin form for creating, editing and deleting SMS gateway property
 * templates, identified by their key string. The constructor adds a reset button for each text
 * setting, which refills the field from the default dictionaries, puts an info tooltip in each
 * row, and links the gateway-type combo box to the URL field and the short-link switch. The base
 * view drives the form through showView, getNewObject, getObjectById, addModel, updateModel,
 * delete and bindingFields, and each one here delegates persistence to PropertiesApiImpl. On
 * create, a key is accepted only if the API confirms it is not yet used in the "sms" group.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;
import org.vaadin.teemu.switchui.Switch;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.PropertiesApiImpl;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SimpleString;
import su.obvaza.controlcenter.services.v2.models.SmsPropertyTemplate;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;
import su.obvaza.vaadin.addons.fontawesome.FontAwesomeLabel;

@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class SmsGatewayEditView extends BaseObjectTreeEditView<SmsPropertyTemplate, String> {

    /**
     * The record's identifier: it is used for loading, deleting and the uniqueness check, so it is
     * locked while editing.
     */
    @UiField
    @PropertyConverter(ConverterType.SMS_PROPERTY_TEMPLATE_KEY_CONVERTER)
    private TextField key;
    @UiField
    private TextField smsUrl;
    @UiField
    private TextField regexpMaskPhoneForSms;
    @UiField
    private TextField regexpTransformPhoneForSms;
    @UiField
    private TextField fromSms;
    @UiField
    private TextField senderSms;
    @UiField
    private TextField textForSms;
    @UiField
    private ComboBox<String> smsGateType;
    @UiField
    private TextField smsAuthorizationKey;
    @UiField
    private TextField smsAuthorizationKeyPassword;
    @UiField
    private Switch shortenUrlInMessage;
    /**
     * Not a bound field: the constructor reassigns it for each tooltip, so afterwards it only
     * refers to the last label created.
     */
    private FontAwesomeLabel info;
    @UiField
    private HorizontalLayout smsGateTypeLay;
    @UiField
    private HorizontalLayout keyLay;
    @UiField
    private HorizontalLayout smsUrlLay;
    @UiField
    private HorizontalLayout regexpMaskPhoneForSmsLay;
    @UiField
    private HorizontalLayout regexpTransformPhoneForSmsLay;
    @UiField
    private HorizontalLayout fromSmsLay;
    @UiField
    private HorizontalLayout senderSmsLay;
    @UiField
    private HorizontalLayout textForSmsLay;
    @UiField
    private HorizontalLayout smsAuthorizationKeyLay;
    @UiField
    private HorizontalLayout smsAuthorizationKeyPasswordLay;
    @UiField
    private HorizontalLayout shortenUrlInMessageLay;
    @UiField
    private Button defaultSmsUrlBtn;
    @UiField
    private Button defaultSmsGateTypeBtn;
    @UiField
    private Button defaultRegexpMaskPhoneForSmsBtn;
    @UiField
    private Button defaultRegexpTransformPhoneForSmsBtn;
    @UiField
    private Button defaultFromSmsBtn;
    @UiField
    private Button defaultSenderSmsBtn;
    @UiField
    private Button defaultTextForSmsBtn;
    @UiField
    private Button defaultSmsAuthorizationKeyBtn;
    @UiField
    private Button defaultSmsAuthorizationKeyPasswordBtn;

    /**
     * Field injection, so it is only set after construction; the constructor does not use it.
     */
    @Autowired
    private PropertiesApiImpl propertiesApi;


    public SmsGatewayEditView() {
        // The code below dereferences the @UiField components, so they must already be populated
        // when the super constructor returns.
        super(SmsPropertyTemplate.class, null);

        defaultSmsUrlBtn.setIcon(ObvazaFontAwesome.REDO_ALT);
        // Unlike the other reset buttons, the URL default depends on the gateway currently
        // selected, not on the field id.
        defaultSmsUrlBtn.addClickListener((Button.ClickListener & Serializable) event -> smsUrl.setValue(Dict.SMS_DEFAULT_URL_BY_GATEWAY.get(smsGateType.getValue())));

        defaultFromSmsBtn.setIcon(ObvazaFontAwesome.REDO_ALT);
        // Each reset button looks up its default in DEFAULT_SMS_PARAMS by the component id, so the
        // id must match the dictionary key used in getNewObject.
        defaultFromSmsBtn.addClickListener((Button.ClickListener & Serializable) event -> fromSms.setValue(Dict.DEFAULT_SMS_PARAMS.get(fromSms.getId())));

        defaultRegexpMaskPhoneForSmsBtn.setIcon(ObvazaFontAwesome.REDO_ALT);
        defaultRegexpMaskPhoneForSmsBtn.addClickListener((Button.ClickListener & Serializable) event -> regexpMaskPhoneForSms.setValue(Dict.DEFAULT_SMS_PARAMS.get(regexpMaskPhoneForSms.getId())));

        defaultSenderSmsBtn.setIcon(ObvazaFontAwesome.REDO_ALT);
        defaultSenderSmsBtn.addClickListener((Button.ClickListener & Serializable) event -> senderSms.setValue(Dict.DEFAULT_SMS_PARAMS.get(senderSms.getId())));

        defaultRegexpTransformPhoneForSmsBtn.setIcon(ObvazaFontAwesome.REDO_ALT);
        defaultRegexpTransformPhoneForSmsBtn.addClickListener((Button.ClickListener & Serializable) event -> regexpTransformPhoneForSms.setValue(Dict.DEFAULT_SMS_PARAMS.get(regexpTransformPhoneForSms.getId())));

        defaultSmsAuthorizationKeyBtn.setIcon(ObvazaFontAwesome.REDO_ALT);
        defaultSmsAuthorizationKeyBtn.addClickListener((Button.ClickListener & Serializable) event -> smsAuthorizationKey.setValue(Dict.DEFAULT_SMS_PARAMS.get(smsAuthorizationKey.getId())));

        defaultSmsAuthorizationKeyPasswordBtn.setIcon(ObvazaFontAwesome.REDO_ALT);
        defaultSmsAuthorizationKeyPasswordBtn.addClickListener((Button.ClickListener & Serializable) event -> smsAuthorizationKeyPassword.setValue(Dict.DEFAULT_SMS_PARAMS.get(smsAuthorizationKeyPassword.getId())));

        defaultTextForSmsBtn.setIcon(ObvazaFontAwesome.REDO_ALT);
        defaultTextForSmsBtn.addClickListener((Button.ClickListener & Serializable) event -> textForSms.setValue(Dict.DEFAULT_SMS_PARAMS.get(textForSms.getId())));

        defaultSmsGateTypeBtn.setIcon(ObvazaFontAwesome.REDO_ALT);
        defaultSmsGateTypeBtn.addClickListener((Button.ClickListener & Serializable) event -> smsGateType.setValue(Dict.DEFAULT_SMS_PARAMS.get(smsGateType.getId())));
        // The same pattern repeats for each row: create an info icon with a hover description and
        // append it to that row's horizontal layout.
        info = new FontAwesomeLabel(ObvazaFontAwesome.INFO_CIRCLE);
        info.setDescription("Уникальный ключ для работы с настройками СМС");
        keyLay.addComponent(info);

        info = new FontAwesomeLabel(ObvazaFontAwesome.INFO_CIRCLE);
        info.setDescription("Тип шлюза отправителя (поставщик услуг отправки СМС сообщений)");
        smsGateTypeLay.addComponent(info);

        info = new FontAwesomeLabel(ObvazaFontAwesome.INFO_CIRCLE);
        info.setDescription("Url-адрес шлюза (поставщика услуг отправки СМС сообщений)");
        smsUrlLay.addComponent(info);

        info = new FontAwesomeLabel(ObvazaFontAwesome.INFO_CIRCLE);
        info.setDescription("Маска телефона для отправки СМС");
        regexpMaskPhoneForSmsLay.addComponent(info);

        info = new FontAwesomeLabel(ObvazaFontAwesome.INFO_CIRCLE);
        info.setDescription("Преобразование телефона для отправки СМС");
        regexpTransformPhoneForSmsLay.addComponent(info);

        info = new FontAwesomeLabel(ObvazaFontAwesome.INFO_CIRCLE);
        info.setDescription("Имя отправителя СМС, которое увидит получатель");
        fromSmsLay.addComponent(info);

        info = new FontAwesomeLabel(ObvazaFontAwesome.INFO_CIRCLE);
        info.setDescription("Идентификатор отправителя СМС, по которому шлюз понимает откуда отправлена СМС");
        senderSmsLay.addComponent(info);

        info = new FontAwesomeLabel(ObvazaFontAwesome.INFO_CIRCLE);
        info.setDescription("Текст для СМС в формате SpEL. Доступны поля подстановки из объекта карты и поле verifyCode - код подтверждения");
        textForSmsLay.addComponent(info);

        info = new FontAwesomeLabel(ObvazaFontAwesome.INFO_CIRCLE);
        info.setDescription("Ключ для авторизации на СМС шлюзе. Доступные варианты заполнения: API-token для работы с API шлюза, логин для авторизации на API шлюза");
        smsAuthorizationKeyLay.addComponent(info);

        info = new FontAwesomeLabel(ObvazaFontAwesome.INFO_CIRCLE);
        info.setDescription("Пароль для авторизации на СМС шлюзе (при необходимости). Доступные варианты заполнения: пароль для авторизации на API шлюза, логин и пароль для авторизации на API шлюза (через разделитель \":\")");
        smsAuthorizationKeyPasswordLay.addComponent(info);

        info = new FontAwesomeLabel(ObvazaFontAwesome.INFO_CIRCLE);
        info.setDescription("Использовать короткие ссылки в сообщениях");
        shortenUrlInMessageLay.addComponent(info);

        // The only choices are the gateways that have a default URL, and the blank choice is
        // removed, so a gateway value normally comes from that key set.
        smsGateType.setEmptySelectionAllowed(false);
        smsGateType.setItems(Dict.SMS_DEFAULT_URL_BY_GATEWAY.keySet());
        smsGateType.addValueChangeListener((HasValue.ValueChangeListener & Serializable) e -> {
            // The URL is replaced only while it still equals one of the known default URLs. For
            // example, if it holds gateway A's default, switching to B loads B's default, but a
            // hand-typed URL is kept.
            if (Dict.SMS_DEFAULT_URL_BY_GATEWAY.containsValue(smsUrl.getValue())) {
                smsUrl.setValue(Dict.SMS_DEFAULT_URL_BY_GATEWAY.get(smsGateType.getValue()));
            }
            // The short-link switch's enclosing container is shown only for this one gateway type
            // and hidden for all others, including a null value.
            shortenUrlInMessageLay.getParent().setVisible(StringUtils.equals(smsGateType.getValue(), "DEVINO_TELECOM"));
        });

    }

    @Override
    protected String getTitleTextSuffix() {
        return "СМС шлюза";
    }

    @Override
    public void showView(SmsPropertyTemplate obj, String id, BiConsumer<SmsPropertyTemplate, ActionView> buttonAcceptClick, Consumer<SmsPropertyTemplate> buttonDeleteClick, ActionView action) {
        // The base view runs first, so the key field state set below overrides whatever it
        // configured.
        super.showView(obj, id, buttonAcceptClick, buttonDeleteClick, action);
        if (action == ActionView.EDIT) {
            key.setEnabled(false);
            // A stored template with an empty key is shown under a fixed label instead of a blank
            // field.
            if ("".equals(obj.getKey())) {
                key.setValue("Основной");
            }
        } else {
            // Any action other than EDIT leaves the key editable, so a new template can be given
            // its identifier.
            key.setEnabled(true);
        }
    }

    @Override
    protected SmsPropertyTemplate getNewObject() {
        // Pre-fills each text setting and the gateway type from DEFAULT_SMS_PARAMS using the same
        // component ids as the reset buttons. The key and the short-link flag are left unset here.
        SmsPropertyTemplate smsPropertyTemplate = new SmsPropertyTemplate();
        smsPropertyTemplate.setSenderSms(Dict.DEFAULT_SMS_PARAMS.get(senderSms.getId()));
        smsPropertyTemplate.setFromSms(Dict.DEFAULT_SMS_PARAMS.get(fromSms.getId()));
        smsPropertyTemplate.setRegexpMaskPhoneForSms(Dict.DEFAULT_SMS_PARAMS.get(regexpMaskPhoneForSms.getId()));
        smsPropertyTemplate.setSmsAuthorizationKey(Dict.DEFAULT_SMS_PARAMS.get(smsAuthorizationKey.getId()));
        smsPropertyTemplate.setSmsAuthorizationKeyPassword(Dict.DEFAULT_SMS_PARAMS.get(smsAuthorizationKeyPassword.getId()));
        smsPropertyTemplate.setSmsGateType(Dict.DEFAULT_SMS_PARAMS.get(smsGateType.getId()));
        smsPropertyTemplate.setSmsUrl(Dict.DEFAULT_SMS_PARAMS.get(smsUrl.getId()));
        smsPropertyTemplate.setRegexpTransformPhoneForSms(Dict.DEFAULT_SMS_PARAMS.get(regexpTransformPhoneForSms.getId()));
        smsPropertyTemplate.setTextForSms(Dict.DEFAULT_SMS_PARAMS.get(textForSms.getId()));
        return smsPropertyTemplate;
    }

    @Override
    protected SmsPropertyTemplate getObjectById(String id) {
        // The id passed by the base view is the template key.
        return propertiesApi.findSmsPropertiesByKey(id);
    }

    @Override
    protected SimpleString addModel(SmsPropertyTemplate model) {
        // The template is saved through the API, and no SimpleString result is built, so the
        // caller receives null.
        propertiesApi.saveSmsPropertiesTemplate(model);
        return null;
    }

    @Override
    protected void updateModel(SmsPropertyTemplate model, String oldId, List<String> changedProperties) {
        // The whole model is sent to the edit endpoint, so the key stays the identifier that
        // chooses which template is changed.
        propertiesApi.editSmsPropertiesTemplate(model);
    }

    @Override
    public void delete(String key, Runnable afterDeleteCallback) {
        // The callback is optional and runs only after the API delete call returns. If the call
        // throws, the callback is skipped.
        propertiesApi.deleteSmsPropertiesTemplateByKey(key);
        if (afterDeleteCallback != null) {
            afterDeleteCallback.run();
        }
    }

    @Override
    protected void bindingFields(Binder<SmsPropertyTemplate> binder, Map<String, BinderInfo<SmsPropertyTemplate>> bindedFields) {
        // The validator is added to the key's builder before the base method runs, so the builder
        // already holds this check when the base class processes the bound fields.
        bindedFields.get(key.getId()).getBinderBuilder().withValidator((Validator<Object> & Serializable) (o, valueContext) -> {
            // The check is skipped in EDIT mode, where the key is locked and would always match
            // its own record, and when the value is null.
            if (o != null && getAction() != ActionView.EDIT) {
                SimpleBoolean answer = propertiesApi.existByGroupAndKey("sms", o.toString());
                // Only an answer whose value is exactly false passes. A null answer, a true value
                // or a null value is reported as an existing key, because BooleanUtils.isFalse
                // returns false for null.
                if (answer == null || !BooleanUtils.isFalse(answer.getValue())) {
                    return ValidationResult.error("Ключ уже используется");
                }
            }
            return ValidationResult.ok();
        });

        // This call comes last, so the base binding logic sees the key builder with the uniqueness
        // validator already attached.
        super.bindingFields(binder, bindedFields);
    }
}
