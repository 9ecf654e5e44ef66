/*
 * Keeps uploads in memory. receiveUpload hands out a fresh byte stream for each file name and
 * stores it, and getInputStream later replays the bytes written so far as a new input stream.
 */
package su.obvaza.controlcenter.accessors;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Upload receiver that keeps each uploaded file in memory under its file name (Vaadin 8 has none).
 */
public class MultiFileMemoryBuffer implements Serializable {

    private final Map<String, ByteArrayOutputStream> files = new HashMap<>();

    public OutputStream receiveUpload(String fileName, String mimeType) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // A second upload under the same file name replaces the earlier stream, so only the last
        // is kept.
        files.put(fileName, outputStream);
        return outputStream;
    }

    public InputStream getInputStream(String fileName) {
        ByteArrayOutputStream outputStream = files.get(fileName);
        // Each call copies the bytes, so every read starts from the beginning; an unknown name
        // gives null.
        return outputStream == null ? null : new ByteArrayInputStream(outputStream.toByteArray());
    }

    public Set<String> getFiles() {
        // A live key-set view: later uploads appear in it.
        return files.keySet();
    }
}
