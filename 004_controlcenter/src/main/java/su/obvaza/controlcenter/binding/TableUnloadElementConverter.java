/*
 * Renders a list of dictionary class names as multi-line text. Each name is looked up in the
 * DictionaryInfo list given through setDictInfo, which must be set before conversion. A match
 * contributes its display value followed directly by its tables, one entry per line, and unknown
 * names are skipped. Converting back always yields an empty list.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

import su.obvaza.controlcenter.services.v2.models.DictionaryInfo;

public class TableUnloadElementConverter implements Converter<String, List<String>> {

    private List<DictionaryInfo> dictInfo;

    @Override
    public String convertToPresentation(List<String> value, ValueContext context) {
        StringBuilder result = new StringBuilder();
        if (CollectionUtils.isNotEmpty(value)) {
            for (String dict : value) {
                DictionaryInfo table = getDictionaryInfoByClassName(dict);
                if(table != null){
                    result.append(table.getDisplayValue());
                    result.append(table.getTables());
                    result.append("\n");
                }
            }
        }
        return result.toString();
    }

    private DictionaryInfo getDictionaryInfoByClassName(String dictClassName) {
        // The first entry whose class name matches wins, and the result is null when none matches.
        return dictInfo.stream().filter(o -> o.getClassName().equals(dictClassName)).findFirst().orElse(null);
    }

    @Override
    public Result<List<String>> convertToModel(String value, ValueContext context) {
        return Result.ok(new ArrayList<>());
    }

    public void setDictInfo(List<DictionaryInfo> dictInfo) {
        this.dictInfo = dictInfo;
    }
}
