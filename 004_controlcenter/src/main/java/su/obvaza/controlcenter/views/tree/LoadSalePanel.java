/*
 * Panel that starts a sales load for the selected tree objects over a date-time range. The action
 * button checks that a selection and both dates are present and that the start is strictly before
 * the end. It counts the days in the range and asks for confirmation when the count exceeds the
 * configured threshold. A middle server as the first selected object is loaded through its own API
 * call; otherwise every selected id is sent. The panel then closes and a notification is shown.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.ui.Button;
import com.vaadin.ui.Notification;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.chrono.ChronoLocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.vaadin.dialogs.ConfirmDialog;

import su.obvaza.controlcenter.authentication.BasicAccessControl;
import su.obvaza.controlcenter.services.v2.api.TreeObjectsApiImpl;
import su.obvaza.controlcenter.services.v2.models.MiddleServer;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.TreeObject;

public class LoadSalePanel <T extends TreeObject>  extends DateTimeActionTreeObjectPanel<T> {

    private static final long serialVersionUID = 1L;

    /**
     * Threshold compared with the inclusive day count; loads longer than this need confirmation.
     */
    private long longLoadingPeriodForSalesLoadInDays;

    /**
     * Конструктор
     *
     * @param longLoadingPeriodForSalesLoadInDays    период для появления сообщения о затяжной загрузке продаж (длительность в днях)
     */
    public LoadSalePanel(final BasicAccessControl user, TreeObjectsApiImpl treeObjectsApiImpl, long longLoadingPeriodForSalesLoadInDays) {
        super(user, treeObjectsApiImpl);
        this.longLoadingPeriodForSalesLoadInDays = longLoadingPeriodForSalesLoadInDays;
    }

    @Override
    protected String getWindowCaption() {
        return "Загрузить продажи";
    }

    @Override
    protected String setNameXmlLayout() {
        // For a LoadSalePanel instance this yields the parent panel's simple name, so the parent's
        // layout is reused; a subclass would get LoadSalePanel instead.
        return getClass().getSuperclass().getSimpleName();
    }

    @Override
    protected void setAction(final BasicAccessControl user, TreeObjectsApiImpl treeObjectsApiImpl) {
        actionButton.setDescription("Запустить загрузку");
        actionButton.setCaption("Запустить загрузку");
        // The intersection cast makes the lambda serializable, as Vaadin components are serialized
        // with the session.
        actionButton.addClickListener((Button.ClickListener & Serializable) click -> {
            if (CollectionUtils.isNotEmpty(currentTreeObjects) && firstDate.getValue() != null && secondDate.getValue() != null) {
                // isBefore is strict, so an equal start and end count as an invalid period.
                if (firstDate.getValue().isBefore(secondDate.getValue())) {
                    // Whole 24-hour spans plus one: from the 1st 00:00 to the 10th 00:00 gives 9 +
                    // 1 = 10, and from the 1st 12:00 to the 2nd 11:00 gives 0 + 1 = 1.
                    long daysInRange = ChronoUnit.DAYS.between(firstDate.getValue(), secondDate.getValue()) + 1;
                    // With a threshold of 7, a count of 10 opens the dialog, and loadSales runs
                    // only from its confirm callback.
                    if (daysInRange > longLoadingPeriodForSalesLoadInDays) {
                        ConfirmDialog.show(getUI(), "Предупреждение", String.format("Указанное количество дней: %s\n" +
                                "Это длительная операция, которая влечет за собой большую нагрузку на кассу.\n" +
                                "Продолжить?", daysInRange),
                            "Да",
                            "Нет", (Runnable) () -> loadSales(user, treeObjectsApiImpl));
                    } else {
                        loadSales(user, treeObjectsApiImpl);
                    }
                } else {
                    Notification.show("Период указан неверно");
                }
            } else {
                Notification.show("Указано пустое значение");
            }
        });
    }

    private void loadSales(BasicAccessControl user, TreeObjectsApiImpl treeObjectsApiImpl) {
        // Both bounds take the same offset, so the picked wall-clock times are read as local
        // times.
        ZoneOffset localZoneOffset = getLocalZoneOffset();
        TreeObject currentTreeObject = currentTreeObjects.get(0);
        // Only the first selected object decides the branch; if it is a middle server, the other
        // selections are ignored.
        if (currentTreeObject instanceof MiddleServer) {
            treeObjectsApiImpl.loadSalesFromMiddleServer(currentTreeObject.getId(), OffsetDateTime.of(firstDate.getValue(), localZoneOffset),
                OffsetDateTime.of(secondDate.getValue(), localZoneOffset), user.getPrincipalName(), null, null);
        } else {
            treeObjectsApiImpl.loadSales(currentTreeObjects.stream().map(ServerObject::getId).collect(Collectors.toList()),
                OffsetDateTime.of(firstDate.getValue(), localZoneOffset),
                OffsetDateTime.of(secondDate.getValue(), localZoneOffset), user.getPrincipalName());
        }
        // The panel, and the window in window mode, close once the load request returns without
        // throwing.
        closeSlidePanel();
        if (isWindowMode) {
            window.close();
        }
        Notification.show("Запущена загрузка продаж");
    }
}
