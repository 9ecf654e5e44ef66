/*
 * Lets the user pick regions and localities in two multi-select widgets, where the locality list
 * follows the region choice. On each attach, the used regions are loaded and the preselected ones
 * selected. Localities for that region selection are then loaded and the preselected localities
 * restored. Listeners on region select and unselect reload the localities and drop any selected
 * locality whose region is no longer chosen. getSelectedLocations reports the current choice, and
 * clear empties both widgets.
 */
package su.obvaza.controlcenter.views.embededviews;

import com.vaadin.icons.VaadinIcons;
import com.vaadin.ui.GridLayout;
import com.vaadin.ui.Panel;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.tuple.MutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.services.ServiceException;
import su.obvaza.controlcenter.services.v2.api.LocalitiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.RegionsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Locality;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.Order;
import su.obvaza.controlcenter.services.v2.models.Region;
import su.obvaza.vaadin.ui.components.select2.ChosenJSState;
import su.obvaza.vaadin.ui.components.select2.Select2JS;

public class LocationsView extends BaseViewBuilder {

    private final static Logger log = LoggerFactory.getLogger(LocationsView.class);

    @RootElement
    @UiField
    private VerticalLayout locationRoot;


    @UiField
    private GridLayout localitiesChoosensLayout;


    @UiField
    private Panel localitiesChoosensPanel;

    private final Select2JS select2JSRegion;


    private final Select2JS select2JSLocality;


    private final List<Locality> selectedLocalities;
    private final List<Region> selectedRegions;
    private LocalitiesApiImpl localitiesApi;
    private RegionsApiImpl regionsApi;
    /**
     * Set once the listeners are registered, so a repeated attach only reloads options. It stays
     * false if loading fails, so the next attach tries registration again.
     */
    private boolean initialized;


    public LocationsView(
        List<Region> selectedRegions,
        List<Locality> selectedLocalities,
        RegionsApiImpl regionsApi,
        LocalitiesApiImpl localitiesApi
    ) {
        this.selectedLocalities = selectedLocalities;
        this.selectedRegions = selectedRegions;
        this.regionsApi = regionsApi;
        this.localitiesApi = localitiesApi;

        this.select2JSRegion = new Select2JS();
        this.select2JSRegion.setWidth("100%");
        this.select2JSRegion.setPlaceholder("Без ограничений");
        this.select2JSRegion.setCaption("Регион");

        this.select2JSLocality = new Select2JS();
        this.select2JSLocality.setWidth("100%");
        this.select2JSLocality.setPlaceholder("Без ограничений");
        this.select2JSLocality.setCaption("Населенный пункт");

        // The bound grid and panel must already exist when the constructor body runs.
        localitiesChoosensLayout.addComponent(select2JSRegion);
        localitiesChoosensLayout.addComponent(select2JSLocality);

        localitiesChoosensPanel.setIcon(VaadinIcons.GLOBE);
    }


    @Override
    public void attach() {
        super.attach();
        // A ServiceException is only logged, which leaves whatever options were added before the
        // failure.
        try {
            loadRegionTags();
            // Options are reloaded on every attach (clear() empties them), listeners are added once.
            if (initialized) return;

            select2JSRegion.addValueSelectListener(new RegionSelectLstener());
            select2JSRegion.addValueUnselectListener(new RegionUnselectLstener());
            select2JSLocality.addValueUnselectListener(new LocatityUnselectLstener());
            initialized = true;

        } catch (ServiceException e) {
            log.error("Error of load regions", e);
        }
    }

    @Override
    public void load(UI ui) {
    }


    private void loadRegionTags() throws ServiceException {

        // Only regions flagged used are offered, sorted by name.
        for (Region region : regionsApi.find(new FilterBuilder().add("used", true).sort("name").build(), ObjectConverterType.FULL)) {
            select2JSRegion.addOption(new ChosenJSState.Option(region.getId(), region.getName(), region));
        }
        if (!selectedRegions.isEmpty()) {
            for (Region region : selectedRegions) {
                // A preselected region missing from the loaded list is added with the flag set to
                // true, so every preselected region ends up selected.
                if (!select2JSRegion.containsOption(region.getId())) {
                    select2JSRegion.addOption(new ChosenJSState.Option(region.getId(), region.getName(), true, region));
                }
                select2JSRegion.selectOption(region.getId());
            }
        }

        // Must run after the regions are selected, because the locality query filters by the
        // selected region ids. Passing false keeps the localities already selected.
        refreshLocalities(false);

        for (Locality locality : selectedLocalities) {
            if (!select2JSLocality.containsOption(locality.getId())) {
                // A preselected locality absent from the list is looked up. If the lookup returns
                // null, it is added with the flag set to true; otherwise it is added as a plain
                // option. Both options are built from the passed object.
                Locality loadLocality = localitiesApi.get(locality.getId());
                if (loadLocality == null) {
                    select2JSLocality.addOption(new ChosenJSState.Option(locality.getId(), locality.getName(), true, locality));
                } else {
                    select2JSLocality.addOption(new ChosenJSState.Option(locality.getId(), locality.getName(), locality));
                }

            }
            select2JSLocality.selectOption(locality.getId());
        }

    }


    private class RegionSelectLstener implements Select2JS.ValueSelectedListener {
        @Override
        public void selected(String id) {
            refreshLocalities(true);
        }
    }

    private class RegionUnselectLstener implements Select2JS.ValueUnselectedListener {
        @Override
        public void unselected(String id) {
            refreshLocalities(true);
        }
    }

    private class LocatityUnselectLstener implements Select2JS.ValueUnselectedListener {
        @Override
        public void unselected(String id) {

            // With no region selected, the list holds all used localities, so an unselected
            // locality stays as an option.
            if (select2JSRegion.getSelectedOptions().isEmpty()) return;

            Locality locality = localitiesApi.get(id);


            // a deleted locality has no region to keep it in the list
            if (locality == null || !select2JSRegion.getSelectedOptionIds().contains(locality.getRegionId())) {
                select2JSLocality.removeOption(id);
            }
        }
    }


    /**
     * Example: R1 and R2 are selected, with locality L of R2 selected. Unselecting R2 calls this
     * with true, and L is removed because R2 is no longer among the selected ids. Then the
     * localities of R1 are loaded.
     */
    private void refreshLocalities(boolean clearSelectedLocalities) {

        if (clearSelectedLocalities) {
            select2JSLocality.getSelectedOptionsObjects().forEach(locality -> {
                if (!select2JSRegion.getSelectedOptionIds().contains(((Locality) locality).getRegionId())) {
                    select2JSLocality.removeOption(((Locality) locality).getId());
                }
            });
        }

        // Options the user has not selected are dropped before the reload, so only still-selected
        // localities carry over into the new list.
        select2JSLocality.removeAllDeselectedOptions();


        FilterBuilder filterBuilder = new FilterBuilder()
            .add("used", true)
            .sort("weight", Order.DirectionEnum.DESC)
            .sort("id", Order.DirectionEnum.ASC)
            ;
        // With no region selected, the regionId filter is omitted and every used locality is
        // listed, highest weight first, with ties broken by ascending id.
        if (CollectionUtils.isNotEmpty(select2JSRegion.getSelectedOptionIds())) {
            filterBuilder.add(
                "regionId",
                select2JSRegion.getSelectedOptionIds()
            );
        }

        List<Locality> localities = localitiesApi.find(filterBuilder.build());

        for (Locality locality : localities) {
            select2JSLocality.addOption(new ChosenJSState.Option(locality.getId(), locality.getName(), locality));
        }
    }


    /**
     * Builds new lists on each call from the widgets' current selection, casting each stored
     * object back to Region or Locality.
     */
    public Pair<List<Region>, List<Locality>> getSelectedLocations() {

        List<Region> currentSelectedRegions = new ArrayList<>();
        List<Locality> curSelectedLocalities = new ArrayList<>();
        select2JSRegion.getSelectedOptionsObjects().forEach(region -> currentSelectedRegions.add((Region) region));
        select2JSLocality.getSelectedOptionsObjects().forEach(locality -> curSelectedLocalities.add((Locality) locality));
        return new MutablePair<>(currentSelectedRegions, curSelectedLocalities);
    }

    public void clear() {
        // The selection is lost along with the options. The preselected lists given to the
        // constructor are untouched, so the next attach selects them again.
        select2JSRegion.removeAllOptions();
        select2JSLocality.removeAllOptions();
    }


}
