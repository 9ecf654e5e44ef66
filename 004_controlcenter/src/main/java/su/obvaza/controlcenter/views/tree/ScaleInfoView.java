/*
 * Read-only panel for a scale chosen in the tree, built on the base shop-object view. The
 * constructor adds labels for the type and the scale group to containers the base view provides.
 * `getObject` loads the scale by the tree node's id. `fillFields` runs the base fill and then
 * draws the connection-state badge into a layout created by `addElementsToWidgetPanel`. It also
 * turns the group code into a group name through the group API, reporting API failures as
 * notifications.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Component;
import com.vaadin.ui.ComponentContainer;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.api.ScalesApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcScaleGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Scale;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.views.tree.badges.BadgesProvider;

@UIScope
@SpringView
public class ScaleInfoView extends BaseShopsObjectView<Scale> {

    private static final Logger log = LoggerFactory.getLogger(ScaleInfoView.class);

    @Autowired
    private ScalesApiImpl api;

    @Autowired
    private TmcScaleGroupsApiImpl tmcScaleGroupsRepository;

    @UiField
    @PropertyConverter(ConverterType.SCALE_TYPE)
    private Label type;

    private Label tmcscalegroupcode;

    @UiField
    private VerticalLayout statusIconConnectionState;

    public ScaleInfoView() {
        super(Scale.class);

        type = new Label();

        type.setId("type");
        type.setCaption("Тип:");

        tmcscalegroupcode = new Label();
        tmcscalegroupcode.setId("tmcscalegroupcode");
        tmcscalegroupcode.setCaption("Группа весовых товаров:");

        // `commonInfo` and `exchangeInfo` are containers inherited from the base view.
        commonInfo.addComponents(new Component[]{type});
        exchangeInfo.addComponent(tmcscalegroupcode);
    }

    @Override
    public Scale getObject(TreeObject treeObject) {
        return api.get(treeObject.getId());
    }

    @Override
    protected void addElementsToWidgetPanel(ComponentContainer widgetPanel) {
        // A new layout is made each time the widget panel is built and added ahead of the base
        // elements. `fillFields` renders the badge into it.
        statusIconConnectionState = new VerticalLayout();
        widgetPanel.addComponent(statusIconConnectionState);

        super.addElementsToWidgetPanel(widgetPanel);
    }

    @Override
    public void fillFields(TreeObject treeObject, boolean isMcsObject) {
        super.fillFields(treeObject, isMcsObject);

        badgesProvider.getBadge(BadgesProvider.BadgeType.CONNECT_STATE)
                .create(
                        UI.getCurrent(),
                        statusIconConnectionState,
                        getCurrentTreeObjectModel()
                );

        // `currentTreeObject` is set by the base fill above. When the code is null, the label
        // shows the "not specified" text and no API call is made.
        String scaleGroupCode = currentTreeObject.getTmcscalegroupcode();

        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();

        try {
            tmcscalegroupcode.setValue(Objects.nonNull(scaleGroupCode)
                    ? tmcScaleGroupsRepository.get(scaleGroupCode, "All", dataSource.getClusterId()).getName()
                    : "не указана");
        } catch (CsApiException e) {
            // A NOT_ACCEPTABLE status is reported as a deleted group with a warning. Any other
            // status shows the exception message as an error. In both cases the label keeps its
            // previous value, because `setValue` is never reached.
            if(e.getHttpStatus() == HttpStatus.NOT_ACCEPTABLE) {
                Notification.show("Группа весовых товаров была удалена \nУкажите другую группу",
                        Notification.Type.WARNING_MESSAGE);
            }
            else {
                Notification.show(e.getMessage(), Notification.Type.ERROR_MESSAGE);
            }
            log.debug("Exception during getting tmcScaleGroup: ", e);
        }
    }

}
