package su.obvaza.controlcenter.customcomponents.btnfileupload.clientside;

import com.vaadin.client.ui.Icon;
import com.vaadin.client.ui.VUpload;

/**
 * Widget of FileUpload: the Vaadin upload widget that also keeps the icon FileUploadConnector
 * puts into its submit button, so the connector can remove it when the icon changes.
 */
public class VFileUpload extends VUpload {

    private Icon icon;

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }
}
