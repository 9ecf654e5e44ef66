/*
 * Request-scoped view that charts the average queue amount of each shop's cash register as lines
 * over time. load creates the diagram once and wires its update button back to buildDiagram. The
 * public buildDiagram stores the request, parses its date, time and interval filters, and passes
 * them to the private overload. That overload queries the API, groups rows into one coordinate
 * series per shop and register, relabels the x values and computes the point labels. The stored
 * filteredRequest is state shared by external callers and the update button.
 */
package su.obvaza.controlcenter.views.report;

import com.vaadin.ui.Button;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.customcomponents.diagram.Coordinate;
import su.obvaza.controlcenter.customcomponents.diagram.DiagramDataType;
import su.obvaza.controlcenter.customcomponents.diagram.LineDiagramComponent;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.controlcenter.views.utils.Notifications;
import su.obvaza.sales.v1.api.QueueByCashesApiImpl;
import su.obvaza.clickhouse.v1.models.FilteredRequest;
import su.obvaza.sales.v1.models.QueueByCash;

@Component
@Scope("request")
public class QueueByShopsDiagramVeiw extends EmbeddedDiagramBaseView {
    @UiField
    @RootElement
    private VerticalLayout rootLayout;

    @UiField
    private LineDiagramComponent diagram;

    @UiField
    private VerticalLayout diagramContent;


    @Autowired
    private QueueByCashesApiImpl api;

    @Autowired
    private ShopsApiImpl shopsApi;

    /**
     * Holds the last request given to buildDiagram; the update button rebuilds from it.
     * clearFilters hands it the emptied filters map.
     */
    private FilteredRequest filteredRequest = new FilteredRequest();

    private Map<String, Object> filters = new HashMap<>();

    @Override
    public void load(UI ui) throws Exception {
        createDiagram();
        // The settings button is hidden because this view offers no diagram settings.
        diagram.getSettingButton().setVisible(false);
    }

    public void clearFilters() {
        filters.clear();
        filteredRequest.filter(filters);
    }

    public void createDiagram() {
        // Builds only when no diagram exists yet, so a repeated load adds no second component or
        // listener.
        if (diagram == null) {
            diagram = new LineDiagramComponent(DiagramDataType.QUEUE_BY_SHOP);
            // The intersection cast makes the lambda Serializable. It reads the field when
            // clicked, so it always uses the latest stored request.
            diagram.getUpdateButton().addClickListener((Button.ClickListener & Serializable)
                    listener -> buildDiagram(filteredRequest));
            diagramContent.addComponent(diagram);
            clearFilters();
        }
    }

    private void buildDiagram(LocalDateTime beginDateTimeField, LocalDateTime endDateTimeField, Integer interval) {
        Map<String, List<Coordinate>> dataSets;
        // A single day means the end date is not after the begin date, e.g. 10:00 to 18:00 on the
        // same day; labels then show only the time.
        Boolean isOnlyDay = !endDateTimeField.toLocalDate().isAfter(beginDateTimeField.toLocalDate());
        diagram.setHeader("Очереди на кассах");
        if(isOnlyDay)
            diagram.setInfo(beginDateTimeField.toLocalDate().format(Formats.FORMATTER_DATE));
        else
            diagram.setInfo(beginDateTimeField.toLocalDate().format(Formats.FORMATTER_DATE) + "-" + endDateTimeField.toLocalDate().format(Formats.FORMATTER_DATE));

        List<QueueByCash> data = api.queueByCashesForDiagram(filteredRequest);
        dataSets = null;
        // With no rows the user is warned and the diagram keeps its previous content.
        if (data.isEmpty()) {
            Notifications.warningNotFindDataForPeriod();
            return;
        }
        dataSets = transmutData(data);

        for (Map.Entry<String, List<Coordinate>> entry : dataSets.entrySet()) {
            for (Coordinate coord : entry.getValue()) {
                // Raw ISO x values become "HH:mm" for one day, or "dd.MM(day) HH:mm" across days,
                // matching the point labels built below.
                if(isOnlyDay)
                    coord.setXPosition(LocalDateTime.parse(coord.getXPosition()).toLocalTime().toString());
                else
                    coord.setXPosition(convertDateToShortDay(coord.getXPosition()));
            }
        }

        // расчет точек для цикла диаграммы
        List<String> namePoints = new ArrayList<>();
        // Labels align to a grid from midnight. For example, begin 09:10 with interval 15 steps
        // 00:00, 00:15 and onward until it reaches 09:15, the first point not before the begin
        // time.
        LocalDateTime beginYCoords = LocalDateTime.of(
                beginDateTimeField.toLocalDate(), LocalTime.MIN);
        while (beginYCoords.isBefore(beginDateTimeField)) {
            beginYCoords = beginYCoords.plusMinutes(interval);
        }
        LocalDateTime dateStap = beginYCoords;
        while (dateStap.isBefore(endDateTimeField)) {
            if(isOnlyDay)
                namePoints.add(dateStap.toLocalTime().toString());
            else
                namePoints.add(convertDateToShortDay(dateStap));
            // A step that would cross midnight snaps to the next midnight, so each day restarts at
            // 00:00. With interval 50, 23:20 becomes 00:00 of the next day, not 00:10.
            if (dateStap.plusMinutes(interval).toLocalDate().isAfter(dateStap.toLocalDate()))
                dateStap = LocalDateTime.of(dateStap.plusDays(1L).toLocalDate(), LocalTime.MIN);
            else dateStap = dateStap.plusMinutes(interval);
        }
        diagram.setYPoints(namePoints);
        diagram.build(dataSets);
    }

    private static String convertDateToShortDay(LocalDateTime date) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd.MM");
        // getValue gives the ISO day number 1 to 7 used by getShortDayName.
        return date.format(formatter) + "(" + getShortDayName(date.getDayOfWeek().getValue()) + ") " + date.toLocalTime();
    }
    private static String convertDateToShortDay(String date) {
        return convertDateToShortDay(LocalDateTime.parse(date));
    }

    private Map<String, List<Coordinate>> transmutData(List<QueueByCash> data) {
        Map<String, List<Coordinate>> dataSets = new LinkedHashMap<>();
        for (QueueByCash item : data) {
            // The series key is the quoted shop name looked up by code, or a placeholder holding
            // the code, plus the register code. The lookup runs once per row.
            String key = "\""+ shopsApi.findUsed("code", item.getShopCode()).stream().map(ServerObject::getName)
                    .findAny().orElseGet(() -> "Неизвестное имя(id:"+ item.getShopCode() +")") + "\" - Касса: " + item.getCashCode();
            // A LinkedHashMap keeps series in the order each key first appears in the data.
            dataSets.computeIfAbsent(key, k -> new ArrayList<>());
            Coordinate coord = new Coordinate();
            coord.setXPosition(item.getDateTime().toLocalDateTime().toString());
            coord.setYPosition(item.getAverageAmount());
            dataSets.get(key).add(coord);
        }
        return dataSets;
    }

    /**
     * Maps ISO day numbers, Monday 1 to Sunday 7, to short Russian names.
     */
    private static String getShortDayName(Integer dayNumber) {
        switch (dayNumber) {
            case 1: return "Пн.";
            case 2: return "Вт.";
            case 3: return "Ср.";
            case 4: return "Чт.";
            case 5: return "Пт.";
            case 6: return "Сб.";
            case 7: return "Вс.";
            default: return "Unknow";
        }
    }

    @Override
    public void buildDiagram(FilteredRequest filteredRequest) {
        // An empty filter leaves the diagram untouched and the stored request unchanged.
        if (filteredRequest.getFilter().isEmpty())
            return;
        this.filteredRequest = filteredRequest;

        // Date and time filters are joined with "T" and must form an ISO local date-time such as
        // yyyy-MM-ddTHH:mm.
        LocalDateTime fromDate = LocalDateTime.parse(filteredRequest.getFilter().get("fromDate") + "T" +
                        filteredRequest.getFilter().get("fromTime")
                , DateTimeFormatter.ISO_LOCAL_DATE_TIME);
        LocalDateTime toDate = LocalDateTime.parse(filteredRequest.getFilter().get("toDate") + "T" +
                        filteredRequest.getFilter().get("toTime")
                , DateTimeFormatter.ISO_LOCAL_DATE_TIME);

        // The interval filter is divided by 60 with integer division to give the minute step, e.g.
        // 900 gives 15 and 90 gives 1.
        buildDiagram(fromDate, toDate, ((Integer) filteredRequest.getFilter().get("interval")/60));
    }
}
