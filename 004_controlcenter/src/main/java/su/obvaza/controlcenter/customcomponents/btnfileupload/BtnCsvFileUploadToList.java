/*
 * Turns an uploaded text file into one flat list of cells. The parent upload button buffers the
 * received bytes and, on a successful upload, calls getUploadedObject. This class overrides that
 * method to split the buffer into rows and cells and hand the list to the callback set here.
 */
package su.obvaza.controlcenter.customcomponents.btnfileupload;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BtnCsvFileUploadToList extends BtnFileUpload {

    private static final Logger log = LoggerFactory.getLogger(BtnCsvFileUploadToList.class);

    @Override
    protected List<String> getUploadedObject() {
        List<String> object = getValuesFromCSV();
        try {
            outputStream.flush();
        } catch (IOException ex) {
            log.error("Error {}", ex);
        }
        return object;
    }

    /**
     * The buffer is decoded with the platform default charset. StringUtils.split drops empty
     * tokens, so "a;;b" yields [a, b]. Cells from all rows are appended in file order, so "a;b\nc"
     * gives [a, b, c].
     */
    private List<String> getValuesFromCSV() {
        List<String> csvValues = new ArrayList<>();
        // Split into rows on any line-break character; empty rows are skipped
        List<String> rows = Arrays.asList(StringUtils.split(outputStream.toString(), "\r\n"));
        for (String rowCells : rows) {
            csvValues.addAll(Arrays.asList(StringUtils.split(rowCells, ";")));
        }
        return csvValues;
    }

    public void setSuccessUploadCallback(BtnFileUpload.SuccessUploadCallback<List<String>> callback) {
        this.callback = callback;
    }

}
