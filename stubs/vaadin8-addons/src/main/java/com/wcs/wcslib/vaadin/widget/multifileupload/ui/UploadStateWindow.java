// Stand-in for the Vaadin 8 add-on MultiFileUpload (not on Maven Central): a small window showing which file is being uploaded.
package com.wcs.wcslib.vaadin.widget.multifileupload.ui;

import com.vaadin.ui.Label;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

public class UploadStateWindow extends Window {

    private final Label fileLabel = new Label();

    public UploadStateWindow() {
        setResizable(false);
        setContent(new VerticalLayout(fileLabel));
    }

    void started(UI ui, String fileName) {
        fileLabel.setValue(fileName);
        if (!isAttached()) {
            ui.addWindow(this);
        }
    }

    void finished() {
        close();
    }
}
