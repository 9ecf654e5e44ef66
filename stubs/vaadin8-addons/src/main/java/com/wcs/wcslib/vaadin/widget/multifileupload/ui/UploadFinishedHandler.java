// Stand-in for the Vaadin 8 add-on MultiFileUpload (not on Maven Central): receives each uploaded file.
package com.wcs.wcslib.vaadin.widget.multifileupload.ui;

import java.io.InputStream;
import java.io.Serializable;

public interface UploadFinishedHandler extends Serializable {

    void handleFile(InputStream stream, String fileName, String mimeType, long length, int filesLeftInQueue);
}
