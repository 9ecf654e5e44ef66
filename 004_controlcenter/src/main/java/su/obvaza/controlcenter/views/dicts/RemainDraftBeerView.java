/*
 * Shows the stored draft beer remainders as a read-only dictionary list. The constructor hands the
 * entity class, the CRUD API and the edit view to BaseObjectDictionaryView. createColumns then
 * defines six grid columns: marking code, barcode, name, tap connection date, expiration date and
 * volume. getTitle supplies the list heading. The labels are form fields filled from the Clara
 * layout, with converter annotations on the date and volume labels.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.ValueProvider;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.OffsetDateTime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.models.RemainDraftBeer;
import su.obvaza.controlcenter.views.BaseEditView;
import su.obvaza.controlcenter.views.utils.Formats;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class RemainDraftBeerView extends BaseObjectDictionaryView<RemainDraftBeer, String> {

    @UiField private Label markingCode;
    @UiField private Label barcode;
    @UiField private Label name;
    @UiField @PropertyConverter(ConverterType.STRING_TO_OFFSET_DATETIME) private Label connectDate;
    @UiField @PropertyConverter(ConverterType.STRING_TO_OFFSET_DATETIME) private Label expirationDate;
    @UiField @PropertyConverter(ConverterType.BIGDECIMAL_TO_STRING) private Label volume;

    private static final Logger log = LoggerFactory.getLogger(RemainDraftBeerView.class);

    /**
     * Both collaborators are injected by Spring, and RemainDraftBeer.class lets the base class
     * work with the concrete entity type.
     */
    public RemainDraftBeerView(@Autowired DictionaryCRUDApi<RemainDraftBeer, String> api,
                               @Autowired BaseEditView<RemainDraftBeer, String> view) {
        super(RemainDraftBeer.class, api, view);
    }

    @Override
    protected void createColumns(Grid<RemainDraftBeer> objectsGrid) {
        // The intersection cast with Serializable makes each method-reference provider
        // serializable along with the grid. Column ids are lowercase property names.
        objectsGrid.addColumn((ValueProvider<RemainDraftBeer, String> & Serializable) RemainDraftBeer::getMarkingCode).setCaption("Код маркировки").setId("markingcode").setWidth(110);
        objectsGrid.addColumn((ValueProvider<RemainDraftBeer, String> & Serializable) RemainDraftBeer::getBarcode).setCaption("Штрих-код").setId("barcode").setWidth(110);
        objectsGrid.addColumn((ValueProvider<RemainDraftBeer, String> & Serializable) RemainDraftBeer::getName).setCaption("Наименование").setId("name");
        // Both date columns use the shared Formats renderer, so OffsetDateTime values appear in
        // the project's date-time format rather than through toString.
        objectsGrid.addColumn((ValueProvider<RemainDraftBeer, OffsetDateTime> & Serializable) RemainDraftBeer::getConnectDate).setRenderer(Formats.getRendererDateTime()).setCaption("Дата постановки на кран").setId("connectdate").setWidth(160);
        objectsGrid.addColumn((ValueProvider<RemainDraftBeer, OffsetDateTime> & Serializable) RemainDraftBeer::getExpirationDate).setRenderer(Formats.getRendererDateTime()).setCaption("Дата окончания срока годности").setId("expirationdate").setWidth(160);
        // Volume has no custom renderer, so the BigDecimal is displayed with the grid's default
        // text rendering.
        objectsGrid.addColumn((ValueProvider<RemainDraftBeer, BigDecimal> & Serializable) RemainDraftBeer::getVolume).setCaption("Объем пива, поставленного на кран").setId("volume").setWidth(70);
    }

    @Override
    public String getTitle() {
        return "Остатки разливного пива";
    }
}
