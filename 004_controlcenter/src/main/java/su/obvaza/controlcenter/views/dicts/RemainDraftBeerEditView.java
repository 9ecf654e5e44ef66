/*
 * Edits a draft-beer remain record: marking code, barcode, name, connect and expiration dates, and
 * volume. The barcode field is a picker that opens an embedded BarcodesView in a slide panel and
 * looks barcodes up by id. Before the form opens, the picker gets a tmcType filter, so only
 * barcodes of the draft-beer product type can be chosen.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.DateTimeField;
import com.vaadin.ui.TextField;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.customcomponents.PickerInformer;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.api.BarcodessApiImpl;
import su.obvaza.controlcenter.services.v2.models.Barcodes;
import su.obvaza.controlcenter.services.v2.models.LongFilter;
import su.obvaza.controlcenter.services.v2.models.RemainDraftBeer;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = "request")
public class RemainDraftBeerEditView extends
        BaseObjectDictionaryEditView<RemainDraftBeer, String> {

    /**
     * Used as both the lower and upper bound of the tmcType range filter, so the range matches
     * exactly this single value.
     */
    private static final Long TMC_TYPE_DRAFT_BEER = 8L;

    @UiField
    private TextField markingCode;
    @UiField
    private PickerInformer<BarcodesView, Barcodes, String> barcode;
    @UiField
    private TextField name;
    @UiField
    @PropertyConverter(ConverterType.LOCAL_TO_OFFSET_DATETIME)
    private DateTimeField connectDate;
    @UiField
    @PropertyConverter(ConverterType.LOCAL_TO_OFFSET_DATETIME)
    private DateTimeField expirationDate;
    @UiField
    @PropertyConverter(ConverterType.BIGDECIMAL_TO_STRING)
    private TextField volume;

    public RemainDraftBeerEditView(
            @Autowired DictionaryCRUDApi<RemainDraftBeer, String> api,
            @Autowired
                    ObjectProvider<BarcodesView> embeddedBarcodesFactory,
            @Autowired
                    BarcodessApiImpl barcodessApi,
            @Autowired
                    SlidePanelService slidePanelService) {
        super(RemainDraftBeer.class, api);
        // Wires the barcode picker to the slide panel service, the barcodes API and this edit
        // view. It also sets the factory that creates the embedded BarcodesView.
        barcode.setSlidePanelService(slidePanelService);
        barcode.setApi(barcodessApi);
        barcode.setParentEditView(this);
        barcode.setEmbeddedViewFactory(embeddedBarcodesFactory);
        barcode.setTitle("штрих-код");
        // The picker filters by "id" and builds item captions from "id" as well.
        barcode.setFilterId("id");
        barcode.defaultCaptionGenerator("id");
        ComponentUtils.autoRightPad(volume, 3);
    }

    @Override
    protected String getTitleTextSuffix() {
        return "остатков разливного пива";
    }

    @Override
    protected void beforeFormOpenActions() {
        // Adds the tmcType range filter before the base class opens the form, so the picker is
        // restricted from the start.
        barcode.addFilter("tmcType",
                new LongFilter().from(TMC_TYPE_DRAFT_BEER).to(TMC_TYPE_DRAFT_BEER));
        super.beforeFormOpenActions();
    }
}
