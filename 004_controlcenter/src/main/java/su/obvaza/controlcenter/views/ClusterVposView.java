/*
 * Lists virtual-cash clusters (DockerEngine records) in a grid with IP and port-range columns, and
 * shows the selected one in labels. Deletion is guarded: before a row is removed,
 * VirtualCashesApiImpl is asked for cashes that use the cluster's IP. If any exist, a notice lists
 * them and deletion is refused. A successful removal is logged with the IP, and editing goes
 * through ClusterVposEditView.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.data.ValueProvider;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.DockerEnginesApiImpl;
import su.obvaza.controlcenter.services.v2.api.VirtualCashesApiImpl;
import su.obvaza.controlcenter.services.v2.models.DockerEngine;
import su.obvaza.controlcenter.services.v2.models.VirtualCash;
import su.obvaza.controlcenter.views.utils.Notifications;

/**
 * Класс для формы по работе с сущностью Кластер VPOS
 *
 */
@UIScope
@SpringView(name = "vposCluster")
public class ClusterVposView extends BaseObjectTreeView<DockerEngine> {

    @UiField()
    private Label ip;

    @UiField()
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label portRangeStart;

    @UiField()
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label portRangeEnd;

    /**
     * Used only to find cashes that depend on a cluster before it is deleted.
     */
    @Autowired
    private VirtualCashesApiImpl virtualCashesApi;

    private static final Logger log = LoggerFactory.getLogger(ClusterVposView.class);

    public ClusterVposView(@Autowired DockerEnginesApiImpl api, @Autowired ClusterVposEditView view) {
        super(DockerEngine.class, api, view);
    }

    @Override
    protected void createColumns(Grid<DockerEngine> objectsGrid) {
        objectsGrid.addColumn((ValueProvider<DockerEngine, String> & Serializable) dockerEngine -> dockerEngine.getIp()).setCaption("IP-адрес").setId("ip");
        objectsGrid.addColumn((ValueProvider<DockerEngine, Integer> & Serializable) dockerEngine -> dockerEngine.getPortRangeStart())
                .setCaption("Начало диапазона портов").setId("portRangeStart");
        objectsGrid.addColumn((ValueProvider<DockerEngine, Integer> & Serializable) dockerEngine -> dockerEngine.getPortRangeEnd())
                .setCaption("Конец диапазона портов").setId("portRangeEnd");
    }

    /**
     * Uses the base class's currentObject, so it must be set to the row being deleted when this is
     * called.
     */
    @Override
    protected String getRemoveMessage() {
        return String.format("Вы действительно хотите удалить кластер виртуальных касс: '%s'?", currentObject.getIp());
    }

    @Override
    protected void removeElement(DockerEngine currentObject) {
        super.removeElement(currentObject);
        // Logs only after the base removal returns, so a removal that throws is not logged.
        log.info("Удален кластер виртуальных касс: {}", currentObject.getIp());
    }

    /**
     * Returns true (allow) when there is no current object or no cash uses its IP.
     */
    @Override
    protected boolean checkForDelRow(DockerEngine currentObject) {
        if (currentObject != null) {
            // Cashes are matched on the "dockerEngine.ip" property. The HashSet drops duplicate
            // results, so each cash is listed once.
            final Set<VirtualCash> cashes = new HashSet<>(virtualCashesApi.findUsed("dockerEngine.ip", currentObject.getIp()));
            if (!cashes.isEmpty()) {
                Notifications.withHrefSupport("Удаление данного кластера недоступно, " +
                                "т.к. его используют следующие кассы",
                        cashes.stream().map(cs -> Notifications.getNotificationRepresentation(cs)));
                return false;
            }
        }
        // Reached for a null object or when no dependent cashes were found.
        return true;
    }
}
