package su.obvaza.controlcenter;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vaadin.server.StreamResource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Converts objects to and from JSON and wraps them as Vaadin download sources.
 */
public class ObjectStreamOperations<T> {

    private final ObjectMapper mapper;

    /**
     * Null fields are left out of written JSON. Unknown properties are ignored when reading, so
     * JSON with extra fields still parses.
     */
    public ObjectStreamOperations() {
        this.mapper = new ObjectMapper();
        this.mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        this.mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public StreamResource.StreamSource getStream(byte[] object) {
        // The intersection cast makes the lambda Serializable, so the resource can live in
        // serializable session state.
        return (StreamResource.StreamSource & Serializable) () -> new ByteArrayInputStream(object);
    }

    /**
     * The JSON is written each time the stream is opened, not when this is called. A serialization
     * failure yields a null stream instead of an exception.
     */
    public StreamResource.StreamSource getStreamFromObject(T object) {
        ObjectMapper mapper = this.mapper;
        return (StreamResource.StreamSource & Serializable) () -> {
            try {

                return new ByteArrayInputStream(mapper.writerWithDefaultPrettyPrinter().writeValueAsString(object)
                        .getBytes(StandardCharsets.UTF_8));
            } catch (JsonProcessingException ex) {
                return null;
            }
        };
    }

    /**
     * Writes one pretty-printed UTF-8 JSON entry per map key, using the key as the entry name. Any
     * IOException yields a null stream.
     */
    public StreamResource.StreamSource getStreamFromObjects(Map<String, T> objects) {
        ObjectMapper mapper = this.mapper;

        return (StreamResource.StreamSource & Serializable) () -> {
            // create an output stream
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Closing the zip writes its central directory. The bytes must therefore be read after
            // this block, or the archive is incomplete.
            try ( ZipOutputStream zos = new ZipOutputStream(baos)) {
                for (Map.Entry<String, T> entry : objects.entrySet()) {
                    ZipEntry zipFile = new ZipEntry(entry.getKey());
                    zos.putNextEntry(zipFile);
                    zos.write(mapper.writerWithDefaultPrettyPrinter().writeValueAsString(entry.getValue())
                            .getBytes(StandardCharsets.UTF_8));
                    zos.closeEntry();
                }

            } catch (IOException e) {
                return null;
            }

            return new ByteArrayInputStream(baos.toByteArray());
        };
    }

    /**
     * Returns null on any read or parse failure.
     */
    public T getObjectFromStream(InputStream stream, Class<T> entityClass) {
        try {
            return mapper.readValue(stream, entityClass);
        } catch (IOException ex) {

            return null;
        }
    }
}
