// Stand-in for the Vaadin 8 add-on MultiFileUpload (not on Maven Central): Vaadin's Upload (one file per pick) that hands each received file to an UploadFinishedHandler, refusing empty and too big files.
package com.wcs.wcslib.vaadin.widget.multifileupload.ui;

import com.vaadin.server.FontIcon;
import com.vaadin.server.Resource;
import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.Notification;
import com.vaadin.ui.Upload;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.MessageFormat;

public class MultiFileUpload extends CustomComponent {

    private final Upload upload = new Upload();
    private final boolean multiple;
    private long maxFileSize = Long.MAX_VALUE;
    private String sizeErrorMsgPattern = "{0}";
    private String singleCaption = "";
    private String multipleCaption = "";
    private Resource icon;
    private ByteArrayOutputStream buffer;

    public MultiFileUpload(UploadStartedHandler startedHandler, UploadFinishedHandler finishedHandler,
                           UploadStateWindow stateWindow, boolean multiple) {
        this.multiple = multiple;
        upload.setReceiver((fileName, mimeType) -> buffer = new ByteArrayOutputStream());
        upload.addStartedListener(e -> {
            if (e.getContentLength() > maxFileSize) {
                sizeError();
                upload.interruptUpload();
                return;
            }
            stateWindow.started(getUI(), e.getFilename());
        });
        upload.addFinishedListener(e -> stateWindow.finished());
        upload.addSucceededListener(e -> {
            byte[] bytes = buffer.toByteArray();
            if (bytes.length == 0 || bytes.length > maxFileSize) {
                sizeError();
            } else {
                // The last argument is always 0 here, since each pick uploads one file; the add-on
                // passes the number of files still queued.
                finishedHandler.handleFile(new ByteArrayInputStream(bytes), e.getFilename(), e.getMIMEType(), bytes.length, 0);
            }
        });
        setCompositionRoot(upload);
        setSizeUndefined();
        updateButtonCaption();
    }

    private void sizeError() {
        Notification.show(MessageFormat.format(sizeErrorMsgPattern, maxFileSize + " B"), Notification.Type.WARNING_MESSAGE);
    }

    private void updateButtonCaption() {
        String caption = multiple ? multipleCaption : singleCaption;
        upload.setButtonCaptionAsHtml(icon instanceof FontIcon);
        upload.setButtonCaption(icon instanceof FontIcon ? ((FontIcon) icon).getHtml() + " " + caption : caption);
    }

    public void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    /** {0} stands for the size limit. */
    public void setSizeErrorMsgPattern(String pattern) {
        this.sizeErrorMsgPattern = pattern;
    }

    public void setUploadButtonCaptions(String singleCaption, String multipleCaption) {
        this.singleCaption = singleCaption;
        this.multipleCaption = multipleCaption;
        updateButtonCaption();
    }

    /** Shown in the button when it is a font icon. */
    public void setUploadButtonIcon(Resource icon) {
        this.icon = icon;
        updateButtonCaption();
    }
}
