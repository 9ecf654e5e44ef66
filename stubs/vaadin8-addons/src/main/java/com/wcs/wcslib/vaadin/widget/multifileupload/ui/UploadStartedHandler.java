// Stand-in for the Vaadin 8 add-on MultiFileUpload (not on Maven Central): the upload-start callback type; its only caller passes none, so it has no members here.
package com.wcs.wcslib.vaadin.widget.multifileupload.ui;

import java.io.Serializable;

public interface UploadStartedHandler extends Serializable {
}
