/*
 * Reads an uploaded file of "key;value" rows into a map. The parent upload button buffers the
 * bytes, and after a successful upload getUploadedObject parses that buffer into a HashMap. The
 * map is then passed to the callback set here.
 */
package su.obvaza.controlcenter.customcomponents.btnfileupload;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BtnCsvFileUploadToMap extends BtnFileUpload {

    private static final Logger log = LoggerFactory.getLogger(BtnCsvFileUploadToMap.class);

    @Override
    protected Map<String, String> getUploadedObject() {
        Map<String, String> object = getValuesFromCSV();
        try {
            outputStream.flush();
        } catch (IOException ex) {
            log.error("Error {}", ex);
        }
        return object;
    }

    /**
     * A later row with a repeated key overwrites the earlier value, and HashMap keeps no row
     * order. Empty cells are dropped, so "a;;1" still counts as the pair a→1, and an empty file
     * gives an empty map.
     */
    private Map<String, String> getValuesFromCSV() {
        Map<String, String> csvValues = new HashMap<>();
        // Split into rows on any line-break character; empty rows are skipped
        List<String> rows = Arrays.asList(StringUtils.split(outputStream.toString(), "\r\n"));
        for (String rowCells : rows) {
            List<String> rowValues = new ArrayList<>();
            rowValues.addAll(Arrays.asList(StringUtils.split(rowCells, ";")));
            // Every row must be a key;value pair, otherwise the whole result is discarded
            if (rowValues.size() != 2) {
                csvValues.clear();
                break;
            } else {
                csvValues.put(rowValues.get(0), rowValues.get(1));
            }
        }
        return csvValues;
    }

    public void setSuccessUploadCallback(BtnFileUpload.SuccessUploadCallback<Map<String, String>> callback) {
        this.callback = callback;
    }

}
