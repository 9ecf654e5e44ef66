/*
 * Extends the parameter settings with a string-to-string column map and a data class, both fixed
 * at construction and exposed read-only, for parameters shown as grids.
 */
package su.obvaza.controlcenter.groupoperations;

import java.util.Map;

import su.obvaza.controlcenter.domain.VariableType;

public class GridParamSettings extends ParamSettings{
    
    private final Map<String, String> columns;
    private final Class cl;
    
    public GridParamSettings(VariableType variableType, String caption, String placeholder, String description,
            Map<String, String> columns, Class dataClass) {
        
        super(variableType, caption, placeholder, description);
        this.columns = columns;
        this.cl = dataClass;
    }

    public Map<String, String> getColumns() {
        return columns;
    }
    
    public Class getGridDataClass() {
        return cl;
    }
}
