/*
 * Shows and controls one virtual cash register's docker container inside the tree info view,
 * reusing the shared cash-info layout of its base class. The constructor builds two alternative
 * button rows: one deploys a container, the other starts or stops it. refreshVirtualCashInfo puts
 * one of them at the top of dockerCashLay, depending on whether the tree object has a container
 * id. fillFields fills the badges, the load weight and the loyalty-check flag from
 * currentTreeObject after the base class has filled its own fields. The start/stop button's
 * caption doubles as its on/off state, and clicks turn into calls on virtualCashesApi.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.ViewScope;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComponentContainer;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.clara.LazyLoadProvider;
import su.obvaza.controlcenter.customcomponents.extentions.blinder.TypeLoadingBlinder;
import su.obvaza.controlcenter.permission.PermissionRoleService;
import su.obvaza.controlcenter.services.v2.api.VirtualCashesApiImpl;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.VirtualCash;
import su.obvaza.controlcenter.services.v2.models.VirtualCashState;
import su.obvaza.controlcenter.services.v2.models.VirtualCashStateStatus;
import su.obvaza.controlcenter.views.embededviews.SetDockerEngineView;
import su.obvaza.controlcenter.views.embededviews.popupwindowviews.SetDockerEnginePopupWindow;
import su.obvaza.controlcenter.views.tree.badges.BadgesProvider;

@SpringView
@ViewScope
public class VirtualCashInfoView extends BaseCashInfoView<VirtualCash> {

    /**
     * These captions are also the switch state: the click listener compares the button's current
     * caption with RUN_COMMAND to choose start or stop, so the button must only ever carry one of
     * these two captions.
     */
    private static final String RUN_COMMAND = "Запустить";
    private static final String STOP_COMMAND = "Остановить";
    private static final String RUN_COMMAND_DESCRIPTION = "Запустить докер контейнер";
    private static final String STOP_COMMAND_DESCRIPTION = "Остановить докер контейнер";
    /**
     * Spring injects this after construction, and the constructor only registers listeners that
     * use it at click time, so building the view doesn't need it.
     */
    @Autowired
    private VirtualCashesApiImpl virtualCashesApi;
    @Autowired
    private SetDockerEnginePopupWindow setDockerEnginePopupWindow;
    @Autowired
    private SetDockerEngineView setDockerEngineView;

    @UiField
    private Label ip;
    @UiField
    @PropertyConverter(ConverterType.DOCKER_ENGINE_TO_STRING_CONVERTER)
    private Label dockerEngine;
    /**
     * Written by the lazy load in refreshVirtualCashInfo; a null result leaves the switch caption
     * as it was.
     */
    private VirtualCashState virtualCashState;
    private FormLayout dockerCashLay;
    private Button switchOnOffBtn;
    /**
     * Neither this row nor deployContainerButtonLayout is attached in the constructor;
     * refreshVirtualCashInfo and a successful deploy insert one at index 0 of dockerCashLay and
     * remove the other.
     */
    private HorizontalLayout switchOnOffButtonLayout;
    private HorizontalLayout deployContainerButtonLayout;
    private Label currentLoad;
    private Label useOnlyForLoyaltyCheck;
    @UiField
    private VerticalLayout statusIconConnectionState;
    @UiField
    private VerticalLayout statusIconAccountingTerminals;
    @UiField
    private VerticalLayout statusDockerContainerState;

    /**
     * The two builders add to commonInfo and layoutTreeObjectInfo, which must already exist once
     * super(VirtualCash.class) returns.
     */
    public VirtualCashInfoView() {
        super(VirtualCash.class);
        createDockerContainerControls();
        configureHostField();
    }

    private void configureHostField() {
        // A fresh label is placed in commonInfo here; refreshVirtualCashInfo hides it whenever its
        // value is empty.
        dockerEngine = new Label();
        dockerEngine.setCaption("Кластер vpos:");
        commonInfo.addComponent(dockerEngine);
    }

    private void createDockerContainerControls() {
        dockerCashLay = new FormLayout();
        dockerCashLay.setCaption("Управление виртуальной кассой:");
        dockerCashLay.setStyleName("styleStaticFormLayout");

        // Both button rows are only built here; the weight and loyalty rows below are the only
        // ones attached now.
        switchOnOffButtonLayout = createSwitchOnOffButtonLayout();
        deployContainerButtonLayout = createDeployContainerButtonLayout();

        dockerCashLay.addComponent(createWeightLoadLayout());
        dockerCashLay.addComponent(createUseOnlyForLoyaltyCheck());

        PermissionRoleService.wrapAttachComponent(dockerCashLay);

        dockerCashLay.setMargin(false);
        dockerCashLay.setSpacing(false);

        layoutTreeObjectInfo.addComponent(dockerCashLay);
    }

    private HorizontalLayout createWeightLoadLayout() {
        // "n/a" stays until fillFields writes the tree object's load weight.
        currentLoad = new Label("n/a");
        HorizontalLayout stateLayout = new HorizontalLayout();
        stateLayout.setCaption("Вес виртуальной кассы:");
        stateLayout.addComponent(currentLoad);
        return stateLayout;
    }

    private HorizontalLayout createUseOnlyForLoyaltyCheck() {
        useOnlyForLoyaltyCheck = new Label("n/a");
        HorizontalLayout layout = new HorizontalLayout();
        layout.setCaption("Только для проверки акций:");
        layout.addComponent(useOnlyForLoyaltyCheck);
        return layout;
    }

    private HorizontalLayout createSwitchOnOffButtonLayout() {
        switchOnOffBtn = new Button(RUN_COMMAND);
        switchOnOffBtn.setDescription(RUN_COMMAND_DESCRIPTION);
        switchOnOffBtn.setWidth("250px");
        switchOnOffBtn.setStyleName("tiny");

        HorizontalLayout switchOnOffLay = new HorizontalLayout();
        switchOnOffLay.setCaption("Докер контейнер:");
        switchOnOffLay.addComponents(switchOnOffBtn);

        switchOnOffBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            // A caption of "Запустить" means the container is treated as stopped, so a click
            // starts it; any other caption stops it.
            if (RUN_COMMAND.equals(switchOnOffBtn.getCaption())) {
                virtualCashesApi.startDockerContainerById(currentTreeObject.getId());
                // The caption flips as soon as the API call returns, without checking any result;
                // refreshVirtualCashInfo later resets it from the reported container status.
                switchOnOffBtn.setCaption(STOP_COMMAND);
                switchOnOffBtn.setDescription(STOP_COMMAND_DESCRIPTION);
            } else {
                virtualCashesApi.stopDockerContainerById(currentTreeObject.getId());
                switchOnOffBtn.setCaption(RUN_COMMAND);
                switchOnOffBtn.setDescription(RUN_COMMAND_DESCRIPTION);
            }
        });

        return switchOnOffLay;
    }

    private HorizontalLayout createDeployContainerButtonLayout() {
        Button deployBtn = new Button("Создать");
        deployBtn.setDescription("Развернуть докер-контейнер с виртуальной кассой");
        deployBtn.setWidth("250px");
        deployBtn.setStyleName("tiny");

        HorizontalLayout deployLay = new HorizontalLayout();
        deployLay.setCaption("Докер контейнер:");
        deployLay.addComponents(deployBtn);

        deployBtn.addClickListener((Button.ClickListener & Serializable) event ->
                setDockerEnginePopupWindow.showWindow(setDockerEngineView, dockerEngineValue -> {
                    // The engine is set before the container is created. Only a non-null result
                    // whose value is true swaps the deploy row for the on/off row, so on false or
                    // null the deploy button stays in place.
                    virtualCashesApi.setDockerEngineOnContainerCreate(dockerEngineValue, currentTreeObject.getId());
                    SimpleBoolean result = virtualCashesApi.createDockerContainerById(currentTreeObject.getId());
                    if (result != null && BooleanUtils.isTrue(result.getValue())) {
                        dockerCashLay.addComponent(switchOnOffButtonLayout, 0);
                        dockerCashLay.removeComponent(deployContainerButtonLayout);
                    }
                })
        );

        return deployLay;
    }

    @Override
    public VirtualCash getObject(TreeObject treeObject) {
        // Fetches a fresh VirtualCash by the tree object's id on every call, with no caching here.
        return virtualCashesApi.get(treeObject.getId());
    }

    public void refreshVirtualCashInfo() {
        // Only a null container id counts as "no container" here; any non-null id, even an empty
        // one, shows the on/off row.
        if (currentTreeObject.getContainerId() != null) {
            dockerCashLay.addComponent(switchOnOffButtonLayout, 0);
            dockerCashLay.removeComponent(deployContainerButtonLayout);

            // The container state is fetched lazily. ACTIVE sets the Stop caption, any other
            // status sets Run, and a null state leaves the caption unchanged.
            LazyLoadProvider.lazyLoad(UI.getCurrent(), dockerCashLay, ui -> {
                virtualCashState = virtualCashesApi.getVirtualCashStateById(currentTreeObject.getId());
                if (virtualCashState != null) {
                    if (virtualCashState.getStatus() == VirtualCashStateStatus.ACTIVE) {
                        switchOnOffBtn.setCaption(STOP_COMMAND);
                        switchOnOffBtn.setDescription(STOP_COMMAND_DESCRIPTION);
                    } else {
                        switchOnOffBtn.setCaption(RUN_COMMAND);
                        switchOnOffBtn.setDescription(RUN_COMMAND_DESCRIPTION);
                    }
                }
            }, true, TypeLoadingBlinder.NONE);
        } else {
            dockerCashLay.addComponent(deployContainerButtonLayout, 0);
            dockerCashLay.removeComponent(switchOnOffButtonLayout);
        }
        // The engine row shows only when the label has a non-null, non-empty value.
        dockerEngine.setVisible(StringUtils.isNotEmpty(dockerEngine.getValue()));
    }

    @Override
    protected String setNameXmlLayout() {
        // Returns the simple name of the class three levels up the hierarchy, so changing the
        // inheritance chain changes the layout name this view reports.
        return getClass().getSuperclass().getSuperclass().getSuperclass().getSimpleName();
    }

    @Override
    protected void addElementsToWidgetPanel(ComponentContainer widgetPanel) {
        // The order of adds sets the panel order: connection state, then accounting terminals,
        // then the base class's elements, then the docker status, which is appended last.
        statusIconConnectionState = new VerticalLayout();
        widgetPanel.addComponent(statusIconConnectionState);
        statusIconAccountingTerminals = new VerticalLayout();
        widgetPanel.addComponent(statusIconAccountingTerminals);
        super.addElementsToWidgetPanel(widgetPanel);
        statusDockerContainerState = new VerticalLayout();
        widgetPanel.addComponent(statusDockerContainerState);
    }

    @Override
    public void fillFields(TreeObject treeObject, boolean isMcsObject) {
        // The base fill runs first; the badges below are then built from
        // getCurrentTreeObjectModel().
        super.fillFields(treeObject, isMcsObject);
        badgesProvider.getBadge(BadgesProvider.BadgeType.ACCOUNT_TERMINAL).create(UI.getCurrent(), statusIconAccountingTerminals, getCurrentTreeObjectModel());
        badgesProvider.getBadge(BadgesProvider.BadgeType.CONNECT_STATE).create(UI.getCurrent(), statusIconConnectionState, getCurrentTreeObjectModel());

        if (currentTreeObject != null) {
            // The docker-status badge is created only for a non-empty container id; otherwise its
            // slot is hidden and keeps any earlier badge content.
            if (StringUtils.isNotEmpty(currentTreeObject.getContainerId())) {
                statusDockerContainerState.setVisible(true);
                badgesProvider.getBadge(BadgesProvider.BadgeType.DOCKER_CONTAINER_STATUS).create(UI.getCurrent(), statusDockerContainerState, getCurrentTreeObjectModel());
            } else {
                statusDockerContainerState.setVisible(false);
            }
            // String.valueOf shows a null load weight as the text "null".
            currentLoad.setValue(String.valueOf(currentTreeObject.getLoadWeight()));
            if (BooleanUtils.isTrue(currentTreeObject.getOnlyForLoyaltyCheck())) {
                // With the flag true and port 8080 the label reads "Да (порт: 8080)"; with no port
                // it reads "Да (порт: не указан)".
                String unloadPort = currentTreeObject.getDiscountUnloadPort() == null ?
                        "не указан" : String.valueOf(currentTreeObject.getDiscountUnloadPort());
                useOnlyForLoyaltyCheck.setValue(String.format("Да (порт: %s)", unloadPort));
            } else {
                useOnlyForLoyaltyCheck.setValue("Нет");
            }
        }
    }
}
