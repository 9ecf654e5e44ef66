/*
 * Upload handler for the multi-file editor. Each received file is stored through the inherited
 * createPuppetFile and, on success, appended as a new row to the data provider shared with the
 * grid. The provider's items collection is the grid's backing list, so adding to it and calling
 * refreshAll makes the row visible and re-runs the editor's own change listener.
 */
package su.obvaza.controlcenter.accessors;

import com.mchange.v1.io.InputStreamUtils;
import com.vaadin.data.provider.ListDataProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.controlcenter.services.v2.api.PuppetFilesApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetFile;
import su.obvaza.controlcenter.services.v2.models.PuppetGlobalParam;
import su.obvaza.controlcenter.services.v2.models.PuppetObject;

public class MultiUploadFileHandler extends UploadFileHandler{

    private static final Logger log = LoggerFactory.getLogger(MultiUploadFileHandler.class);
    private ListDataProvider<PuppetFile> dataProvider;
	
	public MultiUploadFileHandler(PuppetFilesApiImpl puppetFilesApi, PuppetGlobalParam param, 
    		PuppetObject configTag, Map<String, Boolean> puppetFilesDeleted, ListDataProvider<PuppetFile> dataProvider) {
	    super(puppetFilesApi, param, configTag, puppetFilesDeleted);
	    this.dataProvider = dataProvider;
    }

    public void handleFile(InputStream stream, String fileName, String mimeType, long length, int filesLeftInQueue) {
        String fileId = null;
        // a file whose name is already in the list is skipped
    	for (PuppetFile pf: dataProvider.getItems()) {
        	if(fileName.equals(pf.getName())) {
        		log.error("File with name {} already exists", fileName);
        		return;
        	}
        }
        // The whole stream is read into memory before storing. On an IOException the error is only
        // logged and fileId stays null, so no row is added.
        try {
        	fileId = createPuppetFile(fileName, length, InputStreamUtils.getBytes(stream));
        } catch(IOException e) {
        	log.error(e.getMessage(), e);
        }
        if (fileId != null) {
        	// The row is built locally from the returned id and the upload's name and length, not
        	// read back from the service.
        	PuppetFile puppetFile = new PuppetFile();
        	puppetFile.setId(fileId);
        	puppetFile.setName(fileName);
        	puppetFile.setSize(length);
        	dataProvider.getItems().add(puppetFile);
            dataProvider.refreshAll();        	
        }
    }
}
