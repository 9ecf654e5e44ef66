/*
 * Lists environment snapshots, one column per environment, under the navigator name "backup" and
 * inside the slide panel. load fetches all environments and, for each, adds a SnaphotsLay whose
 * constructor immediately queries the snapshot API by that environment's order and fills a grid,
 * so N environments cost N snapshot queries per load. The view is UI-scoped, so its environments
 * list lives across loads and is cleared and refilled each time. attach sets the slide panel
 * composite as the root and opens the view in it.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.GridSortOrderBuilder;
import com.vaadin.navigator.View;
import com.vaadin.spring.annotation.SpringView;
import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.services.ServiceException;
import su.obvaza.controlcenter.services.v2.api.EnvironmentSnapshotsApiImpl;
import su.obvaza.controlcenter.services.v2.api.EnvironmentsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Environment;
import su.obvaza.controlcenter.services.v2.models.EnvironmentSnapshot;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.slidepanel.DefaultSlideViewOperations;
import su.obvaza.controlcenter.slidepanel.ISlideViewBuilder;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.utils.Formats;

@UIScope
@SpringView(name = "backup")
public class PuppetSnapshotsRestoreView extends BaseViewBuilder implements View, ISlideViewBuilder {

    /**
     * Clara-bound root holding the per-environment layouts side by side; with no initializer, the
     * constructor relies on it being set before its body runs.
     */
    @UiField
    private HorizontalLayout puppetSnapshotsRootLayout;

    @Autowired
    private EnvironmentSnapshotsApiImpl snapshotApi;

    @Autowired
    private SlidePanelService slidePanelService;

    @Autowired
    private EnvironmentsApiImpl environmentsApi;

    /**
     * Reused across loads of this UI-scoped bean; load clears it before adding the latest findAll
     * result.
     */
    private List<Environment> environments;

    private Map<String, List<EnvironmentSnapshot>> snapshotsMap = new HashMap<String, List<EnvironmentSnapshot>>();

    public PuppetSnapshotsRestoreView() {
        this.environments = new ArrayList<>();
        puppetSnapshotsRootLayout.setDefaultComponentAlignment(Alignment.MIDDLE_CENTER);

    }

    private class SnaphotsLay extends VerticalLayout {
        /**
         * Environment order that selects which snapshots this layout queries.
         */
        private Integer order;

        private List<EnvironmentSnapshot> environmentSnapshots;
        private HorizontalLayout buttonsLay;

        private Grid<EnvironmentSnapshot> grid;

        private Button restoreBtn;

        private Button createBtn;

        private Button removeBtn;

        private Label envTitleLbl;

        private Grid.Column<EnvironmentSnapshot, OffsetDateTime> date;
        private Grid.Column<EnvironmentSnapshot, String> id;
        private Grid.Column<EnvironmentSnapshot, String> name;
        private Grid.Column<EnvironmentSnapshot, String> description;

        public SnaphotsLay(final Integer order, final String environmentTitle) {
            this.order = order;

            // Контейнер содержимого
            setMargin(false);
            setSpacing(true);
            setHeight("100%");
            setWidth("90%");
            // Заголовок окружения
            envTitleLbl = new Label(environmentTitle);
            addComponent(envTitleLbl);
            setComponentAlignment(envTitleLbl, Alignment.MIDDLE_CENTER);

            grid = new Grid<>();
            grid.setSizeFull();
            addComponent(grid);
            setExpandRatio(grid, 1);

            restoreBtn = new Button("Восстановить");
            restoreBtn.setWidth("100%");

            createBtn = new Button("Создать");
            createBtn.setWidth("100%");
            // Only the restore button is shown; create and remove are added to the button row but
            // stay hidden.
            createBtn.setVisible(false);

            removeBtn = new Button("Удалить");
            removeBtn.setWidth("100%");
            removeBtn.setVisible(false);

            buttonsLay = new HorizontalLayout(createBtn, restoreBtn, removeBtn);
            buttonsLay.setMargin(false);
            buttonsLay.setWidth("100%");

            addComponent(buttonsLay);

            // The intersection cast types the method reference as a serializable ValueProvider and
            // fixes the column value type to OffsetDateTime.
            date = grid.addColumn((Serializable & ValueProvider<EnvironmentSnapshot, OffsetDateTime>) EnvironmentSnapshot::getDate);

            id = grid.addColumn((Serializable & ValueProvider<EnvironmentSnapshot, String>) EnvironmentSnapshot::getId);

            name = grid.addColumn((Serializable & ValueProvider<EnvironmentSnapshot, String>) EnvironmentSnapshot::getName);
            // This id is what grid.getColumn("name") on the next statement looks up; without it
            // the initial sort would have no column to use.
            name.setId("name");

            grid.setSortOrder(new GridSortOrderBuilder().thenAsc(grid.getColumn("name")));

            description = grid
                    .addColumn((Serializable & ValueProvider<EnvironmentSnapshot, String>) EnvironmentSnapshot::getDescription);

            date.setCaption("Дата создания").setRenderer(Formats.getRendererDateTime()).setSortable(true).setHidable(false);
            // The id column starts hidden but is hidable, so a user can reveal it from the column
            // menu; the other columns cannot be hidden.
            id.setCaption("Ид").setSortable(true).setHidable(true).setHidden(true);
            name.setCaption("Название").setSortable(true).setHidable(false);
            description.setCaption("Описание").setSortable(true).setHidable(false);

            try {
                // Empties the grid first, so a failed query below leaves it with no rows.
                grid.setItems();
                // The order is passed as both values of the environment.order filter; for order 3
                // that is add("environment.order", 3L, 3L). A null order throws
                // NullPointerException inside the try, so it ends in the same warning.
                environmentSnapshots = snapshotApi.find(new FilterBuilder()
                        .add("environment.order", Long.valueOf(this.order.longValue()),
                                Long.valueOf(this.order.longValue())).build(), ObjectConverterType.FULL);
                grid.setItems(environmentSnapshots);
                grid.getDataProvider().refreshAll();
            } catch (final RuntimeException ex) {
                // Only RuntimeException is caught: the failure becomes a warning notification and
                // the layout is still built with its empty grid.
                Notification.show("Ошибка получения бэкапов", Notification.Type.WARNING_MESSAGE);
            }

        }
    }

    @Override
    public void load(final UI ui) throws ServiceException {
        puppetSnapshotsRootLayout.removeAllComponents();
        // The map and the environments list are cleared along with the components so nothing from
        // a previous load carries over.
        snapshotsMap.clear();
        environments.clear();
        environments.addAll(environmentsApi.findAll());
        // With no environments the user sees a single message label instead of snapshot columns.
        if (environments.isEmpty()) {
            puppetSnapshotsRootLayout.addComponent((new Label("Информация об окружениях не получена")));
            return;
        }
        environments.forEach(env -> {
            puppetSnapshotsRootLayout.addComponent(createSnaphotsLay(env));
        });
    }

    private SnaphotsLay createSnaphotsLay(final Environment env) {
        // Order becomes the snapshot filter key and title the label above the grid.
        return new SnaphotsLay(env.getOrder(), env.getTitle());
    }

    @Override
    protected Component getViewRootElement() {
        return slidePanelService.getSlidePanelComposite();
    }

    @Override
    public SlideViewOperations getSlideViewOperations() {
        // Binds slide operations to the root layout at the SNAPSHOTS_TABLES location.
        return new DefaultSlideViewOperations(puppetSnapshotsRootLayout, SlidePanelService.Location.SNAPSHOTS_TABLES);
    }

    @Override
    public void attach() {
        // Same order as the report statuses view: super.attach, then the composite as root, then
        // open(this).
        super.attach();
        setCompositionRoot(slidePanelService.getSlidePanelComposite());
        slidePanelService.open(this);
    }
}
