// Stand-in for the Vaadin 8 add-on SimpleFileDownloader (not on Maven Central): a JavaScript extension that makes the browser download the set resource on download().
package org.vaadin.simplefiledownloader;

import com.vaadin.annotations.JavaScript;
import com.vaadin.server.AbstractJavaScriptExtension;
import com.vaadin.server.StreamResource;

@JavaScript("simplefiledownloader.js")
public class SimpleFileDownloader extends AbstractJavaScriptExtension {

    public void setFileDownloadResource(StreamResource resource) {
        setResource("dl", resource);
    }

    public void download() {
        callFunction("download");
    }
}
