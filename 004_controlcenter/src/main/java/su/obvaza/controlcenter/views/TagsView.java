/*
 * Shows a modal picker in which the user chooses locations, config tag groups and structural tags,
 * then hands the choices back to the caller. openTagsWindow builds the window, stores the starting
 * selections and a callback through init, and puts this view inside the window. load builds the
 * three embedded views from service data and the stored selections. The save button collects their
 * selections, passes them to the callback, closes the window and empties the tags area; the close
 * button does the same without calling the callback. The handlers use views created in load and
 * the callback stored by init, so both must come before a click.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.ui.Button;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.services.v2.api.ConfigTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.api.EnvironmentsApiImpl;
import su.obvaza.controlcenter.services.v2.api.LocalitiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.RegionsApiImpl;
import su.obvaza.controlcenter.services.v2.api.StructuralTagsApiImpl;
import su.obvaza.controlcenter.services.v2.api.StructuralTagsGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ConfigTagsGroup;
import su.obvaza.controlcenter.services.v2.models.Locality;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;
import su.obvaza.controlcenter.services.v2.models.Region;
import su.obvaza.controlcenter.services.v2.models.StructuralTag;
import su.obvaza.controlcenter.views.embededviews.ConfigGroupsView;
import su.obvaza.controlcenter.views.embededviews.LocationsView;
import su.obvaza.controlcenter.views.embededviews.StructuralTagsView;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class TagsView extends BaseViewBuilder {
    /**
     * Root of the declarative layout; tagsArea is filled by load and emptied by either button.
     */
    @RootElement @UiField private VerticalLayout tagsRoot;
    @UiField private Button saveTagsLayoutBtn;
    @UiField private Button closeTagsLayoutBtn;
    @UiField private VerticalLayout tagsArea;

    @Autowired private StructuralTagsApiImpl structuralTagsApi;
    @Autowired private StructuralTagsGroupsApiImpl structuralTagsGroupsApi;
    @Autowired private ConfigTagsGroupsApiImpl configTagsGroupsApi;
    @Autowired private EnvironmentsApiImpl environmentsApi;
    @Autowired private RegionsApiImpl regionsApi;
    @Autowired private LocalitiesApiImpl localitiesApi;

    /**
     * Created in load and read by the save handler, so they stay null until load has run.
     */
    private LocationsView locationsView;
    private ConfigGroupsView configTagsView;
    private StructuralTagsView structuralTagsView;

    /**
     * Starting selections stored by init and passed to the embedded views in load; these are the
     * caller's lists, not copies.
     */
    private List<StructuralTag> selectedStructuralTags;
    private List<ConfigTagsGroup> selectedConfigTags;
    private List<Region> selectedRegions;
    private List<Locality> selectedLocalities;

    /**
     * Set by init; both click handlers call it to close the window.
     */
    private ExtendedTagsViewCallBack callBack;

    public TagsView() {
        // Save: reads the current choices from the three embedded views, passes them to the
        // caller's callback, then closes the window and clears the area.
        saveTagsLayoutBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            // Copying into new lists keeps the callback's lists separate from the lists the
            // embedded views hold.
            List<StructuralTag> currentStructuralSelectedTags = new ArrayList<>(structuralTagsView.getSelectedStructuralTags());
            List<ConfigTagsGroup> currentConfigSelectedGroups = new ArrayList<>(configTagsView.getSelectedConfigGroups());
            List<Region> currentSelectedRegions = new ArrayList<>();
            Pair<List<Region>, List<Locality>> pair = locationsView.getSelectedLocations();
            // Key holds the regions and value holds the localities. With regions [R1] and
            // localities [L1], the callback gets no regions and [L1]. With regions [R1] and no
            // localities, it gets [R1] and an empty list.
            List<Locality> currentSelectedLocalities = new ArrayList<>((Collection) pair.getValue());
            // regions are passed on only when no locality is selected
            if (CollectionUtils.isEmpty((Collection) pair.getValue()))
                currentSelectedRegions.addAll((Collection) pair.getKey());
            // Callback runs before the window closes and before the area is cleared, while the
            // embedded views still exist.
            callBack.accept(currentStructuralSelectedTags, currentConfigSelectedGroups, currentSelectedRegions, currentSelectedLocalities);
            callBack.getWindow().close();
            // Removing the embedded views stops a later load on this instance from adding a second
            // set of panels below the first.
            tagsArea.removeAllComponents();
            saveTagsLayoutBtn.setEnabled(true);
        });
        // Close: same clean-up as save, but the callback is never called, so the caller gets no
        // selection.
        closeTagsLayoutBtn.addClickListener((Button.ClickListener & Serializable)  event -> {
            callBack.getWindow().close();
            tagsArea.removeAllComponents();
            closeTagsLayoutBtn.setEnabled(true);
        });
    }

    /**
     * Only stores the references; nothing is built until load.
     */
    public void init(List<StructuralTag> selectedStructuralTags,
                     List<ConfigTagsGroup> selectedConfigTags, List<Region> selectedRegions, List<Locality> selectedLocalities, ExtendedTagsViewCallBack callBack) {
        this.selectedStructuralTags = selectedStructuralTags;
        this.selectedConfigTags = selectedConfigTags;
        this.selectedRegions = selectedRegions;
        this.selectedLocalities = selectedLocalities;
        this.callBack = callBack;
    }

    @Override
    public void load(UI ui) throws Exception {
        locationsView = new LocationsView(selectedRegions, selectedLocalities, regionsApi, localitiesApi);
        configTagsView = createConfigGroupsView();
        structuralTagsView = createStructuralTagsView();
        tagsArea.addComponent(locationsView);
        tagsArea.addComponent(configTagsView);
        tagsArea.addComponent(structuralTagsView);
    }

    private ConfigGroupsView createConfigGroupsView() {
        // Titles of environments whose node type is CASH, sorted by the "order" field. The map is
        // also passed to the config groups view.
        Map<String, String> environmentTitles = environmentsApi.findFieldMap(
                new FilterBuilder().add("nodeType", PuppetNodeType.CASH.name()).sort("order").build(), "title");
        String developmentEnvironmentId = null;
        if (MapUtils.isNotEmpty(environmentTitles)) {
            // Takes the first key the map yields. If no environment is returned, the id stays null
            // and is passed as null to the group filter.
            developmentEnvironmentId = environmentTitles.keySet().iterator().next();
        }
        // Fetches CASH config groups that are not marked deleted, sorted by name, for the chosen
        // environment id.
        List<ConfigTagsGroup> configTagsGroups = configTagsGroupsApi.find(new FilterBuilder()
                .add("environmentId", developmentEnvironmentId, false, true)
                .add("nodeType", PuppetNodeType.CASH.name())
                .add("deleted", false)
                .sort("name")
                .build());
        return new ConfigGroupsView(selectedConfigTags, configTagsGroups
                , environmentTitles);
    }

    private StructuralTagsView createStructuralTagsView() {
        // Group names mapped by the "name" field, together with every structural tag from findAll,
        // go to the embedded view along with the starting selection.
        Map<String, String> structuralTagsGroups = structuralTagsGroupsApi.findFieldMap("name");
        return new StructuralTagsView(selectedStructuralTags, structuralTagsApi.findAll(), structuralTagsGroups, false);
    }

    /**
     * Entry point for callers. It builds an 800×700 modal window, stores the arguments through
     * init with a callback that also knows the window, and shows the window in the current UI.
     */
    public void openTagsWindow(List<StructuralTag> structureTags, List<ConfigTagsGroup> configTags, List<Region> regions, List<Locality> localities, TagsViewCallBack callBack) {
        final Window window = new Window();
        window.setModal(true);
        window.center();
        window.setWidth("800px");
        window.setHeight("700px");
        // No close button in the title bar, so the window can only be dismissed with the two
        // buttons, which both run the clean-up.
        window.setClosable(false);
        window.setResizable(true);
        window.addStyleName("modalWindow");
        VerticalLayout root = new VerticalLayout();
        root.addStyleName("modal");
        root.setSizeFull();
        window.setContent(root);

        // Wraps the caller's callback so the button handlers can reach the window they must close.
        init(structureTags, configTags, regions, localities, new ExtendedTagsViewCallBack() {

            @Override
            public Window getWindow() {
                return window;
            }

            @Override
            public void accept(List<StructuralTag> selectedStructuralTags, List<ConfigTagsGroup> selectedConfigTags, List<Region> selectedRegions, List<Locality> selectedLocalities) {
                callBack.accept(selectedStructuralTags, selectedConfigTags, selectedRegions, selectedLocalities);
            }
        });

        // The view itself is the window's content; the window is added to the current UI only
        // after everything is attached.
        root.addComponent(this);
        UI.getCurrent().addWindow(window);
    }

    /**
     * Private extension that also carries the window, for the button handlers.
     */
    private interface ExtendedTagsViewCallBack extends TagsViewCallBack {
        Window getWindow();
    }

    /**
     * Receives the four lists from the save button; regions arrive empty whenever any locality was
     * chosen.
     */
    public interface TagsViewCallBack {
        void accept(List<StructuralTag> structuralTags, List<ConfigTagsGroup> configTags, List<Region> regions, List<Locality> localities);
    }
}
