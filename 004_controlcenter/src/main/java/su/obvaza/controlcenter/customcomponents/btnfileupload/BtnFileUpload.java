/*
 * Wraps a FileUpload in a button-like component that buffers each upload in memory and hands a
 * decoded result to a callback. The receiver lambda creates a new byte buffer for each upload, and
 * the started listener aborts uploads whose reported length is too large. The succeeded listener
 * calls getUploadedObject, which subclasses override to parse the shared outputStream differently.
 * Caption, icon, style and enabled calls are forwarded to the inner upload so they act on its
 * button.
 */
package su.obvaza.controlcenter.customcomponents.btnfileupload;

import com.vaadin.server.Resource;
import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.Notification;
import com.vaadin.ui.Upload;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import su.obvaza.controlcenter.ObjectStreamOperations;

public class BtnFileUpload<T> extends CustomComponent {

    protected FileUpload upload;
    private final ObjectStreamOperations<T> objectStreamOperations;
    protected OutputStream outputStream;
    protected SuccessUploadCallback<T> callback;
    private Class<T> entityClass;
    /**
     * Upload size cap in bytes (10,000,000), compared against the length the client reports when
     * an upload starts.
     */
    private static final long UPLOAD_LIMIT = 10000000L;

    public BtnFileUpload() {
        upload = new FileUpload();
        super.setCompositionRoot(upload);
        upload.setImmediateMode(true);
        upload.setButtonCaption("");
        setSizeUndefined();
        objectStreamOperations = new ObjectStreamOperations<>();

        // A fresh buffer replaces the previous one for each upload, so getUploadedObject only ever
        // sees the latest file. The Serializable intersection casts let the listeners be
        // serialized along with the component.
        upload.setReceiver((Upload.Receiver & Serializable) (String filename, String mimeType) -> {
            outputStream = new ByteArrayOutputStream();
            return outputStream;
        });

        upload.addFailedListener((Upload.FailedListener & Serializable) (Upload.FailedEvent event) -> {
            Notification.show("Ошибка загрузки", Notification.Type.ERROR_MESSAGE);
        });

        upload.addStartedListener((Upload.StartedListener & Serializable) (Upload.StartedEvent event) -> {
            if (event.getContentLength() > UPLOAD_LIMIT) {
                upload.interruptUpload();
                Notification.show("Файл слишком большой!", Notification.Type.ERROR_MESSAGE);
            }
        });

        // With no callback set, the buffer is never decoded.
        upload.addSucceededListener((Upload.SucceededListener & Serializable) (Upload.SucceededEvent event) -> {
            if (callback != null) {
                callback.uploaded(getUploadedObject());
            }
        });
    }

    /**
     * Decodes the buffered bytes into an instance of entityClass. The bytes are read as they
     * were received, without passing through a charset. entityClass stays null until the
     * two-argument setSuccessUploadCallback is called.
     */
    protected T getUploadedObject() {
        // The cast relies on the receiver above having created the buffer, so this can only run
        // after an upload has started.
        T object = objectStreamOperations.getObjectFromStream(
                new ByteArrayInputStream(((ByteArrayOutputStream) outputStream).toByteArray()), entityClass
        );
        try {
            outputStream.flush();
        } catch (IOException ex) {
            Logger.getLogger(BtnFileUpload.class.getName()).log(Level.SEVERE, null, ex);
        }
        return object;
    }

    /**
     * The entity class is stored together with the callback because the base getUploadedObject
     * needs it to decode; the CSV subclasses use their own one-argument setters instead.
     */
    public void setSuccessUploadCallback(Class<T> entityClass, SuccessUploadCallback<T> callback) {
        this.entityClass = entityClass;
        this.callback = callback;
    }

    public void setIcon(Resource icon) {
        upload.setIcon(icon);
    }

    public Resource getIcon() {
        return upload.getIcon();
    }

    /**
     * The caption goes onto the upload button. It starts as "" because the constructor clears it.
     */
    @Override
    public void setCaption(String caption) {
        upload.setButtonCaption(caption);
    }

    @Override
    public String getCaption() {
        return upload.getButtonCaption();
    }

    /**
     * FileUpload keeps these styles for its button rather than for the component root.
     */
    @Override
    public void addStyleName(String style) {
        upload.addStyleName(style);
    }

    public void addStyleNames(String... styles) {
        upload.addStyleNames(styles);
    }

    public void setStyleName(String style) {
        upload.setStyleName(style);
    }

    public void setStyleName(String style, boolean add) {
        upload.setStyleName(style, add);
    }

    @Override
    public void removeStyleName(String style) {
        upload.removeStyleName(style);
    }

    public void removeStyleNames(String... styles) {
        upload.removeStyleNames(styles);
    }

    @Override
    public void setEnabled(boolean enabled) {
        upload.setEnabled(enabled);
    }

    @Override
    public boolean isEnabled() {
        return upload.isEnabled();
    }

    /**
     * Receives the decoded result once for each successful upload.
     */
    public interface SuccessUploadCallback<T> {

        public void uploaded(T uploadedObject);
    }
}
