/*
 * Builds HTML links that name server objects and shows them in a modal warning window, or shows a
 * warning toast. Callers first turn objects into link markup with the representation methods,
 * which HTML-escape the names and take the href from Urls. They then pass headers with streams of
 * those strings to withHrefSupport, which renders them as HTML labels. getShopNamesFor fetches the
 * map, keyed by shop id, that the endpoint representation uses to name each object's shop.
 */
package su.obvaza.controlcenter.views.utils;

import com.vaadin.server.Sizeable;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.services.v2.api.ShopsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Schedule;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.TreeObjectType;
import su.obvaza.controlcenter.services.v2.models.User;

public class Notifications {
    private Notifications() {}

    /**
     * Adds one label per map entry, in the map's iteration order. Headers and items go in as raw
     * HTML, so items are expected to be markup built by this class. Each stream is consumed by
     * this call.
     */
    public static void withHrefSupport(Map<String, Stream<String>> notifications) {
        Window windowNotification = new Window("Предупреждение");
        windowNotification.setWidth(40.0f, Sizeable.Unit.PERCENTAGE);
        windowNotification.setHeight(40.0f, Sizeable.Unit.PERCENTAGE);
        windowNotification.setModal(true);
        windowNotification.setClosable(true);
        windowNotification.setResizable(false);
        windowNotification.setDraggable(false);
        windowNotification.center();

        VerticalLayout subContent = new VerticalLayout();
        subContent.setWidth("100%");
        windowNotification.setContent(subContent);

        for (Map.Entry<String, Stream<String>> message : notifications.entrySet()) {
            Label l = new Label(getMessageWithHrefSupport(message.getKey(), message.getValue()));
            l.setContentMode(ContentMode.HTML);
            subContent.addComponent(l);
        }

        windowNotification.setStyleName("notification-message");
        // The window is attached to the current UI, so this must run where UI.getCurrent() is set.
        UI.getCurrent().addWindow(windowNotification);
    }

    public static void withHrefSupport(String headerOfMessage, Stream<String> listOfObjects) {
        Map<String, Stream<String>> notifications = new HashMap<>();
        notifications.put(headerOfMessage, listOfObjects);
        withHrefSupport(notifications);
    }

    public static void warningNotFindDataForPeriod() {
        new Notification("Данные по запрашиваемому периоду не найдены", "", Notification.Type.WARNING_MESSAGE)
                .show(UI.getCurrent().getPage());
    }

    /**
     * Header H with items a and b gives H<br /><ul><li>a</li><li>b</li></ul>; an empty stream
     * gives an empty list.
     */
    public static String getMessageWithHrefSupport(String headerOfMessage, Stream<String> listOfObjects) {
        return headerOfMessage +
                "<br />" +
                "<ul>" +
                listOfObjects
                        .map(l -> "<li>" + l + "</li>")
                        .collect(Collectors.joining()) +
                "</ul>";
    }

    public static Map<String, String> getShopNamesFor(Stream<? extends TreeObject> treeObjectStream, ShopsApiImpl shopsApi) {
        // Parent ids are treated as shop ids. Nulls are dropped and the set removes duplicates
        // before a single lookup.
        List<String> shopIds = treeObjectStream
                .filter(Objects::nonNull)
                .map(TreeObject::getParentId)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet())
                .stream()
                .collect(Collectors.toList());
        // Asks only for the name field of shops whose id is in the list.
        return shopsApi.findFieldMap(new FilterBuilder().add("id", shopIds).build(), "name");
    }

    public static String getEndPointsNotificationRepresentation(TreeObject treeObject, Map<String, String> shopNameRepresentation, TreeObjectType defaultType) {
        // The type label comes from the object's own type, then from the default type's label,
        // then from the word объект; an unknown shop shows as неизвестный. For example, an object
        // K1 with id 42 in shop S reads: type label, K1 (магазин S) ( код: 42 ).
        return buildLink(treeObject,
                ((Map<Object, String>) ConverterType.TREE_OBJECT_TYPE.getData())
                        .getOrDefault(treeObject.getTreeObjectType(), Optional.ofNullable(defaultType)
                                .map(t -> ((Map<Object, String>) ConverterType.TREE_OBJECT_TYPE.getData()).get(t))
                                .orElse("объект")) + ": " + treeObject.getName() +
                        " (магазин " + Optional
                        .ofNullable(shopNameRepresentation.get(treeObject.getParentId()))
                        .orElse("неизвестный") + ")",
                treeObject.getId());
    }

    public static String getNotificationRepresentationWithType(TreeObject treeObject) {
        // The label is looked up by the object's runtime class rather than its type field, and a
        // class missing from the map prints as null.
        return buildLink(treeObject,
                ((Map<?, ?>) ConverterType.TREE_OBJECT_TYPE_BY_CLASS.getData()).get(treeObject.getClass()) + ": " + treeObject.getName(),
                treeObject.getId());
    }

    public static String getNotificationRepresentation(ServerObject serverObject) {
        return buildLink(serverObject, serverObject.getName(), serverObject.getId());
    }

    public static String getNotificationRepresentation(Schedule schedule) {
        // A null schedule yields plain text with no link.
        if (Objects.isNull(schedule)) {
            return "Расписание не найдено";
        }
        String scheduleMessage =  ((Map<Object, String>) ConverterType.SCHEDULE_TYPE.getData()).getOrDefault(schedule.getType(), "Неизвестный тип") +
                " c расписанием: " + schedule.getExpression();
        return buildLink(schedule, scheduleMessage, schedule.getId());
    }

    public static String getNotificationRepresentation(User user) {
        // The null id leaves the code suffix out of the link.
        return buildLink(user, user.getLogin(), null);
    }

    public static String getNotificationRepresentation(User user, String userLogin, String userMainPage) {
        // With an empty page, the format string leaves a trailing space after the login.
        String descMessage = StringUtils.isEmpty(userMainPage) ? "" : "(страница: " + userMainPage + ")";
        return buildLinkWithCustomMessage(user, userLogin, descMessage);
    }

    public static String getNotificationRepresentation(Object name, Object id) {
        // Plain text rather than a link, with no escaping: name Kassa and id 7 give Kassa ( код: 7
        // ).
        return String.format("%s ( код: %s )", name, id);
    }

    private static String buildLink(final Object object, final String name, final String id) {
        // A null or empty id drops the code suffix. The name and the suffix are each HTML-escaped,
        // so object names cannot add markup to the label.
        String idMessage = StringUtils.isEmpty(id)
                ? ""
                : " ( код: " + id + " )";
        return "<a target='_blank' href='" + Urls.getUriByDtoObject(object) + "'>" +
                StringEscapeUtils.escapeHtml4(name) + StringEscapeUtils.escapeHtml4(idMessage) + "</a>";
    }

    private static String buildLinkWithCustomMessage(final Object object, final String name, final String descMessage) {
        return String.format("<a target='_blank' href='%s'>%s %s</a>", Urls.getUriByDtoObject(object),
                StringEscapeUtils.escapeHtml4(name), StringEscapeUtils.escapeHtml4(descMessage));
    }
}
