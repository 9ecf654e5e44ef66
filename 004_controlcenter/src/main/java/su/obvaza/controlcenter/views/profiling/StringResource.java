/*
 * Wraps a string as a Vaadin stream resource named "inMemoryData" and served as text/html. Each
 * call to getStream builds a new byte stream from the string, encoded with the platform default
 * charset.
 */
package su.obvaza.controlcenter.views.profiling;

import com.vaadin.server.StreamResource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class StringResource extends StreamResource {

    public StringResource(String content) {
        super(new StreamResource.StreamSource() {
            @Override
            public InputStream getStream() {
                return new ByteArrayInputStream(content.getBytes());
            }
        }, "inMemoryData");
    }

    @Override
    public String getMIMEType() {
        return "text/html";
    }
}
