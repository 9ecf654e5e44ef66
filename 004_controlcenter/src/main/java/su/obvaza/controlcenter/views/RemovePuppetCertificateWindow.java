/*
 * Modal confirmation dialog for removing one tree object's puppet certificate, with two
 * independent choices: revoke it on the puppet server, and send a removal command to the puppet
 * client. The server choice is enabled only when the status lookup made in the constructor does
 * not report NOT_FOUND. OK stays disabled until at least one box is ticked, because both checkbox
 * listeners re-run the same check. On OK the server step runs before the client step, their
 * results are merged into one notification, and the window then closes.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.HasValue;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.io.Serializable;
import java.net.ConnectException;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.services.v2.api.TreeObjectsApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetCertificateStatus;

public class RemovePuppetCertificateWindow extends Window {

    private TreeObjectsApiImpl treeObjectsApi;
    private String objectId;
    private Button acceptBtn = new Button("Ок");
    private Button cancelBtn = new Button("Отменить");
    private CheckBox removeFromServer = new CheckBox("Удалить сертификат с puppet-сервера");
    private CheckBox removeFromClient = new CheckBox("Удалить сертификат с puppet-клиента");

    public RemovePuppetCertificateWindow(TreeObjectsApiImpl treeObjectsApi, String objectId) {
        this.treeObjectsApi = treeObjectsApi;
        this.objectId = objectId;
        setClosable(false);
        setResizable(false);
        VerticalLayout layout = new VerticalLayout();
        addStyleName("modal");
        addStyleName("modalWindow");
        Label header = new Label("Вы действительно хотите удалить puppet-сертификат?");
        layout.addComponent(header);
        VerticalLayout content = new VerticalLayout();
        layout.addComponent(content);
        layout.setComponentAlignment(content, Alignment.MIDDLE_CENTER);
        content.addComponents(removeFromServer, removeFromClient);

        // The certificate status is read once, when the window is built, and is not refreshed
        // while the dialog is open.
        PuppetCertificateStatus certificate = treeObjectsApi.getCertificateById(objectId);
        removeFromServer.setEnabled(certificate != PuppetCertificateStatus.NOT_FOUND);
        // Both boxes start unticked, so OK starts disabled.
        validateAcceptBtn();

        HorizontalLayout buttonsLayout = new HorizontalLayout();
        buttonsLayout.addComponent(acceptBtn);
        buttonsLayout.addComponent(cancelBtn);
        layout.addComponent(buttonsLayout);
        layout.setComponentAlignment(header, Alignment.BOTTOM_CENTER);
        layout.setComponentAlignment(buttonsLayout, Alignment.BOTTOM_RIGHT);
        setContent(layout);
        setModal(true);
        center();
        setWidth("30%");
        acceptBtn.addClickListener((Serializable & Button.ClickListener) click -> {
            doAcceptAction();
            // Reached only when doAcceptAction returns normally. A rethrown connection error
            // leaves the window open.
            close();
        });
        cancelBtn.addClickListener((Serializable & Button.ClickListener) click -> close());
        removeFromServer.addValueChangeListener((Serializable & HasValue.ValueChangeListener) event -> validateAcceptBtn());
        removeFromClient.addValueChangeListener((Serializable & HasValue.ValueChangeListener) event -> validateAcceptBtn());
    }

    private void doAcceptAction() {
        String errorMessage = "";
        String successMessage = "";
        Boolean isNeedToRemoveFromServer = removeFromServer.getValue();
        Boolean isNeedToRemoveFromClient = removeFromClient.getValue();
        // toBoolean maps a null checkbox value to false.
        if (BooleanUtils.toBoolean(isNeedToRemoveFromServer)) {
            try {
                treeObjectsApi.revokePuppetCertificate(objectId);
                successMessage = "Сертификат удален с puppet-сервера.";
            } catch (Exception e) {
                // A connection failure, recognised by "java.net.ConnectException" appearing in the
                // message, is rethrown. Any other failure is turned into the error text, and the
                // client step still runs.
                if (e.getMessage() != null && e.getMessage().contains(ConnectException.class.getName())) {
                    throw e;
                } else {
                    errorMessage = String.format("Ошибка при выполнении операции: %s.", e.getMessage());
                }
            }
        }
        if (BooleanUtils.toBoolean(isNeedToRemoveFromClient)) {
            // A null or false result from the client call counts as a failure.
            if (BooleanUtils.isTrue(treeObjectsApi.removeSslCertificateFromClient(objectId).getValue())) {
                successMessage += " Команда удаления сертификата успешно отправлена на puppet-клиент";
            } else {
                errorMessage += " При отправке команды удаления сертификата на puppet-клиент произошла ошибка";
            }
        }
        // Texts are appended with a leading space, and any error hides all success text. For
        // example, server success plus client failure shows only the client error, as a warning.
        if (StringUtils.isNotEmpty(errorMessage)) {
            Notification.show(errorMessage, Notification.Type.WARNING_MESSAGE);
        } else if (StringUtils.isNotEmpty(successMessage)) {
            Notification.show(successMessage, Notification.Type.HUMANIZED_MESSAGE);
        }
    }

    private void validateAcceptBtn() {
        // OK is enabled only while at least one box is ticked. A null value counts as unticked.
        acceptBtn.setEnabled(BooleanUtils.isTrue(removeFromServer.getValue()) || BooleanUtils.isTrue(removeFromClient.getValue()));
    }
}
