/*
 * Client-side connector for FileUpload. It restyles the submit button from the server's
 * "customStyles" list, hides the native file input and keeps the component icon inside the button.
 * Both methods work on VFileUpload, which createWidget provides. The style work runs before the
 * parent connector processes the same UIDL.
 */
package su.obvaza.controlcenter.customcomponents.btnfileupload.clientside;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Widget;
import com.vaadin.client.ApplicationConnection;
import com.vaadin.client.UIDL;
import com.vaadin.client.annotations.OnStateChange;
import com.vaadin.client.ui.Icon;
import com.vaadin.client.ui.upload.UploadConnector;
import com.vaadin.shared.ui.Connect;

import su.obvaza.controlcenter.customcomponents.btnfileupload.FileUpload;

@Connect(FileUpload.class)
public class FileUploadConnector extends UploadConnector {

    @Override
    public void updateFromUIDL(UIDL uidl, ApplicationConnection client) {
        // Resetting the class on every update makes styles removed on the server disappear from
        // the button.
        getWidget().submitButton.setStyleName("v-button");
        if (uidl.hasAttribute("customStyles")) {
            for (String stringArrayAttribute : uidl.getStringArrayAttribute("customStyles")) {
                // Each style is added both plain and with the Vaadin button prefix, so "primary"
                // gives "primary v-button-primary", matching theme rules written for normal
                // buttons.
                getWidget().submitButton.addStyleName(stringArrayAttribute);
                getWidget().submitButton.addStyleName("v-button-" + stringArrayAttribute);
            }
        }
        //TODO Убрать хаки установкой фиксированного отступа
        getWidget().submitButton.getElement().getStyle().setTop(-1.0, Style.Unit.PX);
        // Zero height hides the file input's own box, leaving only the styled button visible.
        getWidget().fu.setHeight("0px");
        super.updateFromUIDL(uidl, client);
    }

    @Override
    protected Widget createWidget() {
        // GWT.create lets the widget class be replaced through deferred binding.
        return GWT.create(VFileUpload.class);
    }

    @Override
    public VFileUpload getWidget() {
        return (VFileUpload) super.getWidget();
    }
    
    /**
     * Detect if icon has changed and update it from resource. 
     */
    @OnStateChange("resources")
    void onResourceChange() {
        // Remove old icon element browse button
        if (getWidget().getIcon() != null) {
            // The old icon element is taken out first so that repeated resource changes never
            // leave two icons in the button.
            getWidget().submitButton.wrapper.removeChild(getWidget()
                    .getIcon().getElement());
            getWidget().setIcon(null);
        }
        Icon icon = getIcon();
        if (icon != null) {
            // Update icon reference
            getWidget().setIcon(icon);
            // Add icon element to the start of browse button
            getWidget().submitButton.wrapper.insertBefore(icon
                    .getElement(), getWidget().submitButton.captionElement);
        }
    }

}
