/*
 * Button that sends bytes, a single object or a map of objects to the browser as a file, through
 * the SimpleFileDownloader extension attached in the constructor. Each download method rejects
 * null or empty input with an error notification. It then turns the input into a stream source via
 * ObjectStreamOperations and passes it to sendDownload, which wraps it in an uncached
 * StreamResource and starts the download.
 */
package su.obvaza.controlcenter.customcomponents;

import com.vaadin.server.StreamResource;
import com.vaadin.ui.Button;
import com.vaadin.ui.Notification;

import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.vaadin.simplefiledownloader.SimpleFileDownloader;

import su.obvaza.controlcenter.ObjectStreamOperations;

public class BtnFileDownload<T> extends Button {

    private final SimpleFileDownloader downloader;
    private final ObjectStreamOperations<T> objectStreamOperations =  new ObjectStreamOperations<>();

    public BtnFileDownload() {
        downloader = new SimpleFileDownloader();
        addExtension(downloader);
    }

    public void download(byte[] objectToDownload, final String fileName) {
        if(objectToDownload == null) {
            Notification.show("Не указан объект", Notification.Type.ERROR_MESSAGE);
            return;
        }

        final var source = objectStreamOperations.getStream(objectToDownload);
        sendDownload(source, fileName);
    }

    /**
     * A call whose argument is statically a byte[] resolves to the overload above instead.
     */
    public void download(T objectToDownload, final String fileName) {
        if(objectToDownload == null) {
            Notification.show("Не указан объект", Notification.Type.ERROR_MESSAGE);
            return;
        }

        final var source = objectStreamOperations.getStreamFromObject(objectToDownload);
        sendDownload(source, fileName);
    }

    /**
     * MapUtils.isEmpty treats a null map and an empty map alike. fileName is used exactly as
     * given, with no extension added.
     */
    public void downloadZip(Map<String, T> objectsToDownload, final String fileName) {
        if(MapUtils.isEmpty(objectsToDownload)) {
            Notification.show("Не указаны объекты для выгрузки", Notification.Type.ERROR_MESSAGE);
            return;
        }

        final var source = objectStreamOperations.getStreamFromObjects(objectsToDownload);
        sendDownload(source, fileName);
    }

    private void sendDownload(StreamResource.StreamSource source, final String fileName) {
        // getStream is called here only to test for null; StreamResource calls the source again
        // when the browser fetches the file.
        if(source.getStream() == null) {
            Notification.show("Ошибка обработки объектов", Notification.Type.ERROR_MESSAGE);
            return;
        }

        StreamResource streamResource = new StreamResource(source, fileName);
        // A cache time of 0 makes the browser fetch again rather than reuse an earlier file with
        // the same name.
        streamResource.setCacheTime(0);
        downloader.setFileDownloadResource(streamResource);
        downloader.download();
    }
}
