/*
 * A Vaadin panel that carries a dashboard search filter: the diagram type, widget name, table
 * search text and the status picked in a diagram. Each value has a plain getter and setter with no
 * checks, and every field is null until its setter is called.
 */
package su.obvaza.controlcenter.dashboard;

import com.vaadin.ui.Panel;

import su.obvaza.controlcenter.customcomponents.diagram.DiagramDataType;

/**
 * Панели поиска дашборд
 * Служат в первую очередь для хранения параметров фильтра
 */
public class PanelSearchDashboard extends Panel {
    private DiagramDataType diagramType;
    private String widgetName;
    private String tableSearch;
    /**
     * The selected diagram element's status is kept as a string rather than as an enum.
     */
    private String statusSelectElementInDiagram;

    public DiagramDataType getDiagramType() {
        return diagramType;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public String getTableSearch() {
        return tableSearch;
    }


    public String getStatusSelectElementInDiagram() {
        return statusSelectElementInDiagram;
    }

    public void setDiagramType(DiagramDataType diagramType) {
        this.diagramType = diagramType;
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }

    public void setTableSearch(String tableSearch) {
        this.tableSearch = tableSearch;
    }

    public void setStatusSelectElementInDiagram(String statusSelectElementInDiagram) {
        this.statusSelectElementInDiagram = statusSelectElementInDiagram;
    }
}
