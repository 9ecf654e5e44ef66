/*
 * Upload handler for a single-file parameter. It stores the uploaded bytes through the inherited
 * createPuppetFile, writes the file's path into the bound field and a readable name and size into
 * the visible field, and flags every previously tracked file as deleted so that only the new
 * upload remains. The id of the last upload is kept for the caller.
 */
package su.obvaza.controlcenter.accessors;

import com.mchange.v1.io.InputStreamUtils;
import com.vaadin.ui.TextField;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.controlcenter.services.v2.api.PuppetFilesApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetFile;
import su.obvaza.controlcenter.services.v2.models.PuppetGlobalParam;
import su.obvaza.controlcenter.services.v2.models.PuppetObject;

public class SingleUploadFileHandler extends UploadFileHandler {

    private static final Logger log = LoggerFactory.getLogger(SingleUploadFileHandler.class);
    private TextField field;
    private TextField visibleField;
    private Map<String, Boolean> puppetFilesDeleted;
    private PuppetFile currentPuppetFile;
    /**
     * Empty until the first upload passes the read step; after that it holds the newest file's id.
     */
    private String lastLoadFileId = "";

    public SingleUploadFileHandler(PuppetFilesApiImpl puppetFilesApi, PuppetGlobalParam param, 
    		PuppetObject configTag, TextField field, Map<String, Boolean> puppetFilesDeleted, PuppetFile currentPuppetFile, 
    		TextField visibleField) {
	    super(puppetFilesApi, param, configTag, puppetFilesDeleted);
	    this.field = field;
	    this.visibleField = visibleField;
	    this.puppetFilesDeleted = puppetFilesDeleted;
	    this.currentPuppetFile = currentPuppetFile;
    }

    public void handleFile(InputStream stream, String fileName, String mimeType, long length, int filesLeftInQueue) {
        try {
        	// The stream is read fully into memory. An IOException here skips all field updates
        	// and deletion flags and is only logged.
        	String puppetFileId = createPuppetFile(fileName, length, InputStreamUtils.getBytes(stream));
        	field.setValue(getFilePath(fileName));
        	// Shows the name and byte count; for example, report.txt with length 120 gives
        	// "report.txt (120 B)".
        	visibleField.setValue(fileName + " (" + length + " B)");
        	// every other uploaded file is marked as deleted, only the new one is kept
        	for(String id: puppetFilesDeleted.keySet()) {
        		if (!Objects.equals(id, puppetFileId)) {
        			puppetFilesDeleted.put(id, true);
        		}
        	}
        	// The file the editor was opened with is flagged too, even if its id is not a key in
        	// the map.
        	if (currentPuppetFile != null) {
        		puppetFilesDeleted.put(currentPuppetFile.getId(), true);
        	}
        	lastLoadFileId = puppetFileId;
        } catch(IOException e) {
        	log.error(e.getMessage(), e);
        }
    }

	public String getLastLoadFileId() {
		return lastLoadFileId;
	}	
}
