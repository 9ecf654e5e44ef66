/*
 * Abstract base for views that draw an embedded diagram from a filtered request, combining the
 * Clara view builder with the navigator View contract.
 */
package su.obvaza.controlcenter.views.report;

import com.vaadin.navigator.View;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.clickhouse.v1.models.FilteredRequest;

public abstract class EmbeddedDiagramBaseView extends BaseViewBuilder implements View {

    public abstract void buildDiagram(FilteredRequest filteredRequest);
}
