/*
 * Vaadin form, a request-scoped Spring bean built on BaseCashEditView, for adding, copying and
 * editing a virtual cash. The constructor links the checkboxes so that the deploy flag decides
 * whether the cash goes on a docker engine or on a manually entered host, and serverDb and the
 * loyalty flag govern the two database combos. showView and beforeFormOpenActions set visibility
 * and defaults for each action, and bindingFields attaches validators that read those same fields.
 * Saving is blocked by checkBeforeSave when the chosen engine cannot be reached. Deletion falls
 * back to a server-only removal after confirmation when the cash state is unavailable.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.dialogs.ConfirmDialog;
import org.vaadin.inputmask.InputMask;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.api.DockerEnginesApiImpl;
import su.obvaza.controlcenter.services.v2.api.VirtualCashesApiImpl;
import su.obvaza.controlcenter.services.v2.models.DockerEngine;
import su.obvaza.controlcenter.services.v2.models.TypeDBVpos;
import su.obvaza.controlcenter.services.v2.models.VirtualCash;
import su.obvaza.controlcenter.services.v2.models.VirtualCashState;
import su.obvaza.controlcenter.validators.IntRangeValidator;
import su.obvaza.controlcenter.views.ActionView;
import su.obvaza.controlcenter.views.utils.VposUtils;

/**
 * Форма для редактирования базовой информации о виртуальной кассе
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class VirtualCashEditView extends BaseCashEditView<VirtualCash, String> {

    /**
     * When checked, the cash is placed on the engine chosen in dockerEngine instead of a host
     * typed by hand; its listener swaps which of the two fields is enabled and required.
     */
    @UiField
    private CheckBox isNeedToDeploy;
    /**
     * Follows isNeedToDeploy: starts disabled and is only enabled, and set, while deploy is
     * checked.
     */
    @UiField
    private CheckBox isNeedToRestart;
    @UiField
    private ComboBox<DockerEngine> dockerEngine;
    @UiField
    private CheckBox serverDb;
    @UiField
    private ComboBox<TypeDBVpos> catalogFactoryDb;
    @UiField
    private ComboBox<TypeDBVpos> discountDb;
    /**
     * Checking it forces serverDb off and locks it, and its value is passed to the engine port
     * availability check.
     */
    @UiField
    private CheckBox onlyForLoyaltyCheck;
    /**
     * Field-injected, so it is still null inside the constructor and is used only by later
     * methods.
     */
    @Autowired
    private DockerEnginesApiImpl dockerEnginesApi;
    @Autowired
    private VirtualCashesApiImpl virtualCashesApi;

    /**
     * Text input converted to an integer, limited by the mask below and validated to the range
     * 0..100 in bindingFields.
     */
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    @UiField
    private TextField loadWeight;

    public VirtualCashEditView(@Autowired VirtualCashesApiImpl api) {
        super(VirtualCash.class, api);

        // Accepts at most three digits, so "150" passes the mask but is then rejected by the
        // 0..100 validator.
        InputMask inputMask = new InputMask("999");
        inputMask.setJitMasking(true);
        inputMask.extend(loadWeight);

        isNeedToRestart.setEnabled(false);

        // Checking deploy enables dockerEngine and disables host; unchecking does the reverse.
        // Values are cleared only in ADD or COPY, so an edited record keeps its host and engine.
        // binder.validate() runs last because the host and engine validators read this checkbox.
        isNeedToDeploy.addValueChangeListener((HasValue.ValueChangeListener<Boolean> & Serializable) e -> {
            dockerEngine.setEnabled(e.getValue());
            dockerEngine.setRequiredIndicatorVisible(e.getValue());
            hostField.setEnabled(!(e.getValue()));
            hostField.setRequiredIndicatorVisible(!(e.getValue()));
            if (getAction() == ActionView.ADD || getAction() == ActionView.COPY) {
                if (Boolean.TRUE.equals(e.getValue())) {
                    hostField.clear(); // host очищается только если включение настройки isNeedToDeploy, а не наоборот
                } else {
                    dockerEngine.setValue(null);
                }
            }
            isNeedToRestart.setValue(e.getValue());
            isNeedToRestart.setEnabled(e.getValue());
            binder.validate();
        });
        // Sets the initial enabled state from the current serverDb value, because the listener
        // below only reacts to later changes.
        catalogFactoryDb.setEnabled(serverDb.getValue());
        discountDb.setEnabled(serverDb.getValue());
        serverDb.addValueChangeListener((HasValue.ValueChangeListener<Boolean> & Serializable) event -> {
            catalogFactoryDb.setEnabled(event.getValue());
            // discountDb stays disabled while loyalty-only is checked, even if serverDb is turned
            // on; catalogFactoryDb ignores that flag.
            discountDb.setEnabled(!onlyForLoyaltyCheck.getValue() && event.getValue());
        });
        // Checking loyalty-only sets serverDb to false, which fires the serverDb listener and
        // disables both combos. Unchecking only unlocks serverDb and leaves it false.
        onlyForLoyaltyCheck.addValueChangeListener((HasValue.ValueChangeListener<Boolean> & Serializable) event -> {
            serverDb.setEnabled(!event.getValue());
            if (event.getValue()) {
                serverDb.setValue(false);
            }
        });

        // Both combos offer every TypeDBVpos constant with captions from the Russian dictionary,
        // and neither allows an empty item.
        catalogFactoryDb.setItems(TypeDBVpos.values());
        catalogFactoryDb.setItemCaptionGenerator(Dict.TYPE_DB_VPOS_RU::get);
        catalogFactoryDb.setEmptySelectionAllowed(false);
        discountDb.setItems(TypeDBVpos.values());
        discountDb.setItemCaptionGenerator(Dict.TYPE_DB_VPOS_RU::get);
        discountDb.setEmptySelectionAllowed(false);
    }

    @Override
    public void showView(VirtualCash obj, String parentId, final BiConsumer<VirtualCash, ActionView> acceptConsumer,
                         final Consumer<VirtualCash> cancelConsumer, ActionView action) {
        super.showView(obj, parentId, acceptConsumer, cancelConsumer, action);

        // на редактирование эту настройку редактировать нельзя
        onlyForLoyaltyCheck.setVisible(action != ActionView.EDIT);

        // serverDb is hidden only when an existing loyalty-only cash is edited. For example, EDIT
        // with loyalty true gives isFalse(true), which is false, so it is hidden; ADD always shows
        // it.
        serverDb.setVisible(BooleanUtils.isFalse(onlyForLoyaltyCheck.getValue() && action == ActionView.EDIT));

        // A copy must not reuse the source cash's placement, so the host and engine are cleared
        // for the user to pick again.
        if (action == ActionView.COPY) {
            hostField.clear();
            dockerEngine.clear();
        }
    }

    @Override
    protected String getTitleTextSuffix() {
        return "виртуальной кассы";
    }

    @Override
    protected String getDefaultNamePrefix() {
        return "Виртуальная касса";
    }

    @Override
    protected void beforeSave(VirtualCash model) {
        // очищаем зависимости если хотим скопировать кассу
        if (getAction() == ActionView.COPY) {
            // The copied model would otherwise point at the source cash's terminal and container.
            model.setTerminalId(null);
            model.setContainerId(null);
        }
        super.beforeSave(model);
    }

    @Override
    protected void initRefModel() {
        super.initRefModel();
        // The engine list is reloaded from the API on each init. An engine with ports 8000 to 8100
        // is shown as "<ip>(8000-8100)".
        dockerEngine.setItems(dockerEnginesApi.findAll());
        dockerEngine.setItemCaptionGenerator((ItemCaptionGenerator<DockerEngine> & Serializable) engine -> String
                .format("%s(%d-%d)", engine.getIp(), engine.getPortRangeStart(),
                        engine.getPortRangeEnd()));
    }

    @Override
    protected void beforeFormOpenActions() {
        super.beforeFormOpenActions();
        // Create actions are ADD and COPY. isDockerUsed tells whether an edited cash already runs
        // on an engine.
        boolean isCreateActions = getAction() == ActionView.ADD || getAction() == ActionView.COPY;
        boolean isDockerUsed = getModel() != null && getModel().getDockerEngine() != null;
        if (isCreateActions) {
            catalogFactoryDb.setValue(TypeDBVpos.ALL);
            discountDb.setValue(TypeDBVpos.ALL);
        }
        isNeedToRestart.setVisible(isCreateActions);
        isNeedToDeploy.setVisible(isCreateActions);
        // Deploy and restart start checked on create and unchecked on edit. Changing deploy fires
        // its listener, which swaps the host and engine fields.
        isNeedToDeploy.setValue(isCreateActions);
        isNeedToRestart.setValue(isCreateActions);
        // On create both fields are shown. On edit only one is shown: the engine when one is set,
        // otherwise the host.
        hostField.setVisible(isCreateActions || !isDockerUsed);
        hostField.setRequiredIndicatorVisible((isCreateActions || !isDockerUsed) && !isNeedToDeploy.getValue());
        dockerEngine.setVisible(isCreateActions || isDockerUsed);
        dockerEngine.setRequiredIndicatorVisible((isCreateActions || isDockerUsed) && isNeedToDeploy.getValue());
    }

    @Override
    protected void bindingFields(Binder<VirtualCash> binder, Map<String, BinderInfo<VirtualCash>> bindedFields) {
        bindedFields.get("loadWeight").getBinderBuilder().withValidator(new IntRangeValidator(0, 100, true));
        // Host rules apply only when the model has no engine: the host is required unless
        // deploying, must be unique, and must match IPV4_PATTERN. A null value that passes the
        // first two checks is accepted.
        bindedFields.get("ip").getBinderBuilder().withValidator((Validator<String> & Serializable) (value, context) -> {
            if (getModel() != null && getModel().getDockerEngine() == null) {
                if (Boolean.FALSE.equals(isNeedToDeploy.getValue()) && StringUtils.isEmpty(value)) {
                    return ValidationResult.error("Значение хоста должно быть указано!");
                }
                // Uniqueness is queried only when the host differs from the original's ip, so an
                // unchanged host of an edited record is not flagged as a duplicate of itself.
                if (!Objects.equals(getOriginal().getIp(), hostField.getValue())
                        && Boolean.FALSE.equals(isUnique(getModel(), "ip", hostField.getValue()).getValue())) {
                    //если оба значения равны, это означает, что мы не редактировали значение данного поля и не делали
                    //ничего для соответствия уникальности, так как оно и так было в БД валидным. Ну это,
                    //если смотреть с одной стороны, так-то поле могли просто и не менять и поэтому
                    //значение совпадает со старым.
                    return ValidationResult.error("Поле должно иметь уникальное значение!");
                }
                if (value != null) {
                    boolean isIpValid = VposUtils.IPV4_PATTERN.matcher(value).matches();
                    return isIpValid ? ValidationResult.ok() : ValidationResult.error("IP-адрес не валиден");
                }
            }
            return ValidationResult.ok();
        });
        // While deploying, an engine is required. On ADD or COPY the server is also asked whether
        // that engine still has enough free ports.
        bindedFields.get("dockerEngine").getBinderBuilder().withValidator((Validator<DockerEngine> & Serializable) (value, context) -> {
            if (getModel() != null && Boolean.TRUE.equals(isNeedToDeploy.getValue())) {
                if (value == null) {
                    return ValidationResult.error("Значение кластера vpos должно быть указано!");
                } else {
                    DockerEngine dockerEngineValue = value;
                    if ((getAction() == ActionView.ADD || getAction() == ActionView.COPY)
                            && !isPortsAmountEnough(dockerEngineValue.getId(), onlyForLoyaltyCheck.getValue())) {
                        return ValidationResult.error("Превышено число доступных портов!");
                    }
                }
            }
            return ValidationResult.ok();
        });
        // The port check takes the loyalty flag, so toggling it can change the result for the
        // already selected engine. The check is therefore repeated here on create.
        bindedFields.get("onlyForLoyaltyCheck").getBinderBuilder().withValidator((Validator<Boolean> & Serializable) (value, context) -> {
            if (getModel() != null && dockerEngine.getValue() != null) {
                String dockerEngineId = dockerEngine.getValue().getId();
                boolean isOnlyForLoyaltyCheck = onlyForLoyaltyCheck.getValue();
                boolean isComplete = getAction() == ActionView.ADD || getAction() == ActionView.COPY;
                if (isComplete && !isPortsAmountEnough(dockerEngineId, isOnlyForLoyaltyCheck)) {
                    return ValidationResult.error("Превышено число доступных портов!");
                }
            }
            return ValidationResult.ok();
        });
        // The custom validators are attached to the builders before the map is handed to the base
        // class.
        super.bindingFields(binder, bindedFields);
    }

    @Override
    protected boolean checkBeforeSave(VirtualCash model) {
        // The engine host is checked only when deploying to a chosen engine. An API or argument
        // failure shows an error and returns false, which stops the save before the base checks
        // run.
        if (Boolean.TRUE.equals(model.getIsNeedToDeploy()) && model.getDockerEngine() != null) {
            try {
                dockerEnginesApi.checkDockerEngineAvailable(model.getDockerEngine().getIp());
            } catch (CsApiException | IllegalArgumentException e) {
                Notification.show(String.format("Не удалось сохранить виртуальную кассу. Нет связи с хостом кластера vpos %s",
                        model.getDockerEngine().getIp()), Notification.Type.ERROR_MESSAGE);
                return false;
            }
        }
        return super.checkBeforeSave(model);
    }

    private boolean isPortsAmountEnough(String dockerEngineId, boolean isOnlyForLoyaltyCheck) {
        return dockerEnginesApi.checkDockerEnginePortsAvailable(dockerEngineId, isOnlyForLoyaltyCheck).getValue();
    }

    @Override
    public void delete(String id, Runnable afterDeleteCallback) {
        // A missing state or status is taken to mean the engine host is unreachable. The user must
        // then confirm a server-only deletion, and afterDeleteCallback runs only after "Да" (yes).
        VirtualCashState virtualCashState = virtualCashesApi.getVirtualCashStateById(id);
        if (virtualCashState == null || virtualCashState.getStatus() == null) {
            ConfirmDialog.show(UI.getCurrent(), "Внимание",
                    "Нет доступа до хоста кластера vpos. Vpos будет удален только на сервере. Продолжить?",
                    "Да",
                    "Нет",
                    (Runnable) () -> {
                        virtualCashesApi.deleteWithoutContainer(id);
                        if (afterDeleteCallback != null) afterDeleteCallback.run();
                    });
        } else {
            super.delete(id, afterDeleteCallback);
        }
    }

}
