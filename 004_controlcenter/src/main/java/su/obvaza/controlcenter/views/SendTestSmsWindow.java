/*
 * Modal window that asks for a phone number and sends a fixed test SMS through SmsSenderApiImpl,
 * tagging it with the cluster key passed to the constructor. It cannot be closed from its title
 * bar or resized; only the two buttons close it. Accept sends the message, shows a notification
 * with the result and then closes; cancel only closes. After each edit of the text field, the
 * accept button is enabled exactly when the field is non-empty.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.HasValue;
import com.vaadin.server.Sizeable;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.controlcenter.services.v2.CsApiException;
import su.obvaza.controlcenter.services.v2.api.SmsSenderApiImpl;
import su.obvaza.controlcenter.services.v2.models.SimpleBoolean;
import su.obvaza.controlcenter.services.v2.models.SmsEntity;

public class SendTestSmsWindow extends Window {

    private static final Logger log = LoggerFactory.getLogger(SendTestSmsWindow.class);
    private final SmsSenderApiImpl smsSenderApi;
    /**
     * Sent with every message as the "clusterId" additional parameter.
     */
    private final String key;

    public SendTestSmsWindow(SmsSenderApiImpl smsSenderApi, String key) {
        this.smsSenderApi = smsSenderApi;
        this.key = key;
        setClosable(false);
        setResizable(false);
        VerticalLayout layout = new VerticalLayout();
        addStyleName("modal");
        addStyleName("modalWindow");

        Label header = new Label("Отправка тестового сообщения");
        layout.addComponent(header);
        VerticalLayout content = new VerticalLayout();
        layout.addComponent(content);
        layout.setComponentAlignment(content, Alignment.MIDDLE_CENTER);
        textField.setCaption("Введите номер телефона");
        textField.setWidth(100.0f, Sizeable.Unit.PERCENTAGE);
        content.addComponents(textField);

        HorizontalLayout buttonsLayout = new HorizontalLayout();
        buttonsLayout.addComponent(acceptBtn);
        buttonsLayout.addComponent(cancelBtn);
        buttonsLayout.setMargin(true);
        layout.addComponent(buttonsLayout);

        layout.setComponentAlignment(header, Alignment.BOTTOM_CENTER);
        layout.setComponentAlignment(buttonsLayout, Alignment.BOTTOM_RIGHT);

        setContent(layout);
        setModal(true);
        center();
        // Width is 15 percent of the browser window, applied after centering.
        setWidth(15.0f, Sizeable.Unit.PERCENTAGE);

        acceptBtn.addClickListener((Button.ClickListener & Serializable) click -> {
            doAcceptAction();
            // Closes after sending returns; since doAcceptAction catches CsApiException, the
            // window closes on both success and API failure, while any other exception skips the
            // close.
            this.close();
        });

        cancelBtn.addClickListener((Button.ClickListener & Serializable) click -> this.close());

        textField.addValueChangeListener((HasValue.ValueChangeListener<String> & Serializable) event ->
                acceptBtn.setEnabled(StringUtils.isNotEmpty(event.getValue())));
    }


    /**
     * Instance field initializers run before the constructor body, so these components already
     * exist when the constructor wires them, even though they are declared below it.
     */
    private final Button acceptBtn = new Button("Отправить");
    private final Button cancelBtn = new Button("Отменить");
    private final TextField textField = new TextField();

    private void doAcceptAction() {
        SmsEntity smsEntity = new SmsEntity();
        smsEntity.setText("Тестовое сообщение");
        smsEntity.setPhoneNumber(textField.getValue());
        Map<String, Object> params = new HashMap<>();
        // The map carries only the cluster key; the SMS text is fixed and the number is the
        // field's raw value.
        params.put("clusterId", key);
        smsEntity.setAdditionalParams(params);
        try {
            SimpleBoolean answer = smsSenderApi.sendSmsToGateway(smsEntity);
            // A null answer or a false value are both reported as a failure, the same message as
            // an exception but with nothing written to the log.
            if (answer != null && answer.getValue()) {
                Notification.show("СМС успешно отправлена");
            } else {
                Notification.show("В процессе отправки СМС произошла ошибка. Подробная информация в логах.",
                        Notification.Type.WARNING_MESSAGE);
            }
        } catch (CsApiException exception) {
            Notification.show("В процессе отправки СМС произошла ошибка. Подробная информация в логах.",
                    Notification.Type.WARNING_MESSAGE);
            // Only the exception message is logged, without its stack trace.
            log.error(exception.getMessage());
        }

    }
}
