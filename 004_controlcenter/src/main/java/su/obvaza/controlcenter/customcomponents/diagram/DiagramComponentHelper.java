/*
 * Static helpers for diagrams: drawing a random color not yet in a list, recording a diagram's
 * grid position and type so it can be restored, and turning exchange-status counts into chart
 * elements with translated labels.
 */
package su.obvaza.controlcenter.customcomponents.diagram;

import com.byteowls.vaadin.chartjs.utils.ColorUtils;
import com.google.common.collect.BiMap;
import com.vaadin.ui.Component;

import java.util.ArrayList;
import java.util.List;

import org.vaadin.alump.gridstack.GridStackCoordinates;
import org.vaadin.alump.gridstack.GridStackLayout;

import su.obvaza.controlcenter.services.v2.models.ChartElementWithExchangeStatus;
import su.obvaza.controlcenter.services.v2.models.RestoreDiagram;
import su.obvaza.controlcenter.views.ChartElementDashboard;

public class DiagramComponentHelper {
	
	private DiagramComponentHelper() {
		
	}
	/**
	 * Draws random colors with opacity 0.7 and recurses until one is not in colors by exact string
	 * match.
	 */
	public static String getUniqueField(List<String> colors) {
		String newColor = ColorUtils.randomColor(0.7);
		if (!colors.contains(newColor)) {
			return newColor;
		} else {
			return getUniqueField(colors);
		}
	}
	
	/**
	 * element must be a DiagramComponent, or the cast throws ClassCastException; its position and
	 * size come from the grid stack.
	 */
	public static RestoreDiagram getDiagramDataForRestore(GridStackLayout gridStack, Component element) {
		GridStackCoordinates coordinate =  gridStack.getCoordinates(element);
		DiagramDataType diagramType = ((DiagramComponent) element).getDiagramDataType();
		RestoreDiagram restoreDiagram = new RestoreDiagram();
		restoreDiagram.setDiagramType(diagramType.toString());
		restoreDiagram.setHeight(coordinate.getHeight());
		restoreDiagram.setWidth(coordinate.getWidth());
		restoreDiagram.setXcoordinates(coordinate.getX());
		restoreDiagram.setYcoordinates(coordinate.getY());
		return restoreDiagram;
	}

	/**
	 * Uses the translated label when the dictionary has one and the raw status otherwise. The
	 * count is cut to an int and stored as a double at dataset key 0, the key setRoundingValues
	 * reads.
	 */
	public static List<ChartElementDashboard> prepareListChartingExchangeStatus(
			List<ChartElementWithExchangeStatus> prepareListChartingExchangeStatus,
			BiMap<Object, String> dictForTranslate) {
		List<ChartElementDashboard> resultChartElements = new ArrayList<>();
		for (ChartElementWithExchangeStatus element : prepareListChartingExchangeStatus) {
			ChartElementDashboard ced = new ChartElementDashboard();
			ced.setStatus(dictForTranslate.get(element.getStatus()) != null
					? dictForTranslate.get(element.getStatus()) : element.getStatus());
			ced.getDatasets().put(0, (double) element.getCount().intValue());
			resultChartElements.add(ced);
		}
		return resultChartElements;
	}

}
