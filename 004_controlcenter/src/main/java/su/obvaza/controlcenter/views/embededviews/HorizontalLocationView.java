/*
 * Passes all four arguments unchanged to LocationsView and adds no behaviour of its own, so it
 * loads, selects and reports regions and localities exactly as that class does.
 */
package su.obvaza.controlcenter.views.embededviews;

import java.util.List;

import su.obvaza.controlcenter.services.v2.api.LocalitiesApiImpl;
import su.obvaza.controlcenter.services.v2.api.RegionsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Locality;
import su.obvaza.controlcenter.services.v2.models.Region;

public class HorizontalLocationView extends LocationsView {

    public HorizontalLocationView(List<Region> selectedRegions, List<Locality> selectedLocalities, RegionsApiImpl regionsApi, LocalitiesApiImpl localitiesApi) {
        super(selectedRegions, selectedLocalities, regionsApi, localitiesApi);
    }
}
