/*
 * Edit form for a virtual-cash cluster, stored as a DockerEngine with an IP and a port range.
 * Extra validators on ip, portRangeStart and portRangeEnd are attached before the base binding
 * runs. The end validator asks DockerEnginesApiImpl whether the range holds enough ports. On save,
 * both range fields are parsed into the model, and the engine must answer as available before the
 * base save checks run. The range fields can be edited only on add and copy.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.api.DockerEnginesApiImpl;
import su.obvaza.controlcenter.services.v2.models.DockerEngine;
import su.obvaza.controlcenter.validators.IntValidator;
import su.obvaza.controlcenter.views.utils.VposUtils;

/**
 * Форма по редактированию сущности кластера КВО
 */
@Component
@Scope(value = WebApplicationContext.SCOPE_REQUEST, proxyMode = ScopedProxyMode.NO)
public class ClusterVposEditView extends BaseObjectTreeEditView<DockerEngine, String> {

    private static final Logger log = LoggerFactory.getLogger(ClusterVposEditView.class);

    @UiField
    private TextField ip;

    @UiField()
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField portRangeStart;

    @UiField()
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField portRangeEnd;

    @Autowired
    private DockerEnginesApiImpl dockerEnginesApi;

    /**
     * Валидатор проверки диапазона портов отдельных полей
     */
    private final IntValidator portRangeValidator = new IntValidator(false);

    public ClusterVposEditView(@Autowired DockerEnginesApiImpl api) {
        super(DockerEngine.class, api);
    }

    /**
     * Field enabling runs before the base open actions, and the listener clears the end value each
     * time the start value changes.
     */
    @Override
    protected void beforeFormOpenActions() {
        configureFieldsVisibility();
        // при изменении начала диапазона конец диапазона сбрасывается
        portRangeStart.addValueChangeListener((HasValue.ValueChangeListener<String> & Serializable) event -> portRangeEnd.clear());
        super.beforeFormOpenActions();
    }

    /**
     * Поля диапазона портов доступны для ввода только при добавлении и копировании
     */
    private void configureFieldsVisibility() {
        // In edit mode the range is fixed, so an existing cluster's ports cannot be moved from
        // here.
        boolean isCreateActions = getAction() == ActionView.ADD || getAction() == ActionView.COPY;
        portRangeStart.setEnabled(isCreateActions);
        portRangeEnd.setEnabled(isCreateActions);
    }

    /**
     * Переносит в модель диапазон портов из полей формы, затем вызывает метод класса-родителя
     *
     * @param model модель, над которой производится действие сохранения
     */
    @Override
    protected void beforeSave(DockerEngine model) {
        // The range goes into the model first, so the base save sees the parsed values.
        setPortRangeToModel(model);
        super.beforeSave(model);
    }

    /**
     * Из введенных в отдельные поля значений устанавливаются начало и конец диапазона портов
     *
     * @param model модель, которая будет сохранена
     */
    private void setPortRangeToModel(DockerEngine model) {
        // Integer.parseInt throws on an empty or non-numeric value, so this relies on the field
        // validators having passed.
        model.setPortRangeStart(Integer.parseInt(portRangeStart.getValue()));
        model.setPortRangeEnd(Integer.parseInt(portRangeEnd.getValue()));
    }

    @Override
    protected String getTitleTextSuffix() {
        return "кластера виртуальных касс";
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bindingFields(Binder<DockerEngine> binder, Map<String, BinderInfo<DockerEngine>> bindedFields) {
        bindedFields.get("ip").getBinderBuilder().withValidator((Validator<String> & Serializable) (value, context) -> {
            if (StringUtils.isNotEmpty(value) && !VposUtils.IPV4_PATTERN.matcher(value).matches()) {
                return ValidationResult.error("IP-адрес не валиден");
            }
            // If resolving fails, the error is only logged; ipAddress stays null and the value
            // passes the loopback check.
            InetAddress ipAddress = null;
            try {
                ipAddress = InetAddress.getByName(value);
            } catch (UnknownHostException e) {
                log.error("Не удалось преобразовать строку в ip {}", e.getMessage());
            }
            // Only a loopback address is refused; any other resolved address is accepted.
            if (ipAddress != null && ipAddress.isLoopbackAddress()) {
                return ValidationResult
                        .error("В качестве хоста кластера нельзя указывать loopback адреса");
            }
            return ValidationResult.ok();
        });
        // The start is compared with the end only when the end text is non-empty and passes
        // portRangeValidator. Example: start 8000 with end 8000 gives an error, because equal
        // values are refused too.
        bindedFields.get("portRangeStart").getBinderBuilder().withValidator((Validator<Integer> & Serializable) (value, context) -> {
            if (value != null && StringUtils.isNotEmpty(portRangeEnd.getValue())
                    && !portRangeValidator.apply(portRangeEnd.getValue(), context).isError()
                    && value >= Integer.parseInt(portRangeEnd.getValue())) {
                return ValidationResult.error("Начальное значение диапазона не может быть больше конечного!");
            }
            return ValidationResult.ok();
        });
        // The end is checked only when the start text is present and valid. Example: start 8000,
        // end 7999 fails locally. Start 8000, end 9000 goes to the server, and only an explicit
        // FALSE answer fails; a null answer passes.
        bindedFields.get("portRangeEnd").getBinderBuilder().withValidator((Validator<Integer> & Serializable) (value, context) -> {
            if (value != null && StringUtils.isNotEmpty(portRangeStart.getValue())
                    && !portRangeValidator.apply(portRangeStart.getValue(), context).isError()) {
                if (value <= Integer.parseInt(portRangeStart.getValue())) {
                    return ValidationResult
                            .error("Конечное значение диапазона не может быть меньше начального!");
                } else if (Boolean.FALSE.equals(dockerEnginesApi
                        .checkDockerEngineVposPortsIsEnough(Integer.parseInt(portRangeStart.getValue()),
                                value).getValue())) {
                    return ValidationResult
                            .error("Количества портов из диапазона недостаточно для создания кластера!");
                }
            }
            return ValidationResult.ok();
        });
        // The custom validators are attached to the builders before the base class finishes the
        // binding with them.
        super.bindingFields(binder, bindedFields);
    }

    /**
     * Before saving, the engine at the model's IP must answer as available; otherwise the save is
     * stopped with an error notice.
     */
    @Override
    protected boolean checkBeforeSave(DockerEngine model) {
        try {
            // The api field is cast to DockerEnginesApiImpl, which is the type passed to super in
            // the constructor. A null answer is not treated as unavailable.
            if (Boolean.FALSE.equals(((DockerEnginesApiImpl) api).checkDockerEngineAvailable(model.getIp()).getValue())) {
                Notification.show("Кластер vpos недоступен", Notification.Type.ERROR_MESSAGE);
                return false;
            }
        } catch (CsApiException | IllegalArgumentException e) {
            // A failed call or bad argument gets the same notice as an engine that answers
            // unavailable.
            Notification.show("Кластер vpos недоступен", Notification.Type.ERROR_MESSAGE);
            return false;
        }
        // Only after the availability check passes do the base checks decide.
        return super.checkBeforeSave(model);
    }
}
