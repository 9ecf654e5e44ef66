/*
 * A panel that edits a TmcCatalog by choosing one Tmc from a grid instead of a picker. The
 * constructor defines the grid columns, the selection handling and a binder-level rule that a row
 * must be selected. Selecting a row replaces the model's key with a map holding that row's code
 * and revalidates. The grid's data provider is built on attach from tmcsApiImpl, so setTmcsApiImpl
 * must be called before the panel is attached. getModel copies the current image into the model on
 * every call.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.CallbackDataProvider;
import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.Grid;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.KeyObjectConverter;
import su.obvaza.controlcenter.customcomponents.ImageBase64Explorer;
import su.obvaza.controlcenter.dataproviders.DictionaryCC;
import su.obvaza.controlcenter.dataproviders.DictionaryFC;
import su.obvaza.controlcenter.dataproviders.RequestFilter;
import su.obvaza.controlcenter.services.v2.api.DeptsApiImpl;
import su.obvaza.controlcenter.services.v2.api.TmcsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.Tmc;
import su.obvaza.controlcenter.services.v2.models.TmcCatalog;
import su.obvaza.controlcenter.views.BaseEditViewPanel;

public class TmcCatalogTemplateEditPanel extends BaseEditViewPanel<TmcCatalog> {
    @UiField
    private Grid<Tmc> gridTmc;
    @UiField
    private TextField tmcPrice;
    @UiField
    private ImageBase64Explorer image;

    private TmcsApiImpl tmcsApiImpl;
    private DeptsApiImpl deptsApiImpl;

    private Set<String> listTmcCode;

    /**
     * Created empty here; the department column shows dcode through it, passing a null locale.
     */
    private KeyObjectConverter<Integer> deptsConverter;

    private ConfigurableFilterDataProvider<Tmc, ?, RequestFilter> tmcDataProvider;
    private RequestFilter requestFilterTmc;
    /**
     * The same map instance is set on requestFilterTmc, so later entries put into filtersTmc show
     * up in that filter.
     */
    private final Map<String, Object> filtersTmc;

    public TmcCatalogTemplateEditPanel() {
        super(TmcCatalog.class);

        // Runs right after super, so it relies on the base constructor having bound the @UiField
        // components.
        ComponentUtils.autoRightPad(tmcPrice, 2);

        deptsConverter = new KeyObjectConverter<>();

        gridTmc.addColumn((ValueProvider<Tmc, Object> & Serializable) tmc -> tmc.getCode()).setCaption("Код").setId("code");
        gridTmc.addColumn((ValueProvider<Tmc, Object> & Serializable) tmc -> tmc.getBcode()).setCaption("Штрих-код").setId("bcode");
        gridTmc.addColumn((ValueProvider<Tmc, Object> & Serializable) tmc -> tmc.getName()).setCaption("Наименование").setId("name");
        gridTmc.addColumn((ValueProvider<Tmc, Object> & Serializable) tmc -> tmc.getPrice()).setCaption("Цена").setId("price");
        gridTmc.addColumn((ValueProvider<Tmc, Object> & Serializable) tmc -> tmc.getMinprice()).setCaption("Минимальная цена").setId("minprice");
        gridTmc.addColumn((ValueProvider<Tmc, Object> & Serializable) tmc -> tmc.getMinretailprice()).setCaption("Минимальная розничная цена").setId("minretailprice");
        gridTmc.addColumn((ValueProvider<Tmc, Object> & Serializable) tmc -> tmc.getCquant()).setCaption("Количество").setId("cquant");
        gridTmc.addColumn((ValueProvider<Tmc, Object> & Serializable) tmc -> tmc.getArticul()).setCaption("Артикул").setId("articul");
        gridTmc.addColumn((ValueProvider<Tmc, Object> & Serializable) tmc -> deptsConverter.convertToPresentation(tmc.getDcode(), null)).setCaption("Отдел").setId("dcode");
        gridTmc.addColumn((ValueProvider<Tmc, Object> & Serializable) tmc -> tmc.getRemainDate()).setCaption("Время расчета остатка").setId("remainDate");

        // Deselecting stores a key with a null tmcCode. The new key holds only tmcCode, with no
        // catalogId. Calling validate afterwards updates the selection error at once.
        gridTmc.asSingleSelect().addSelectionListener((SelectionListener<Tmc> & Serializable) e -> {
            Map<String, Object> value = new HashMap<>();
            Tmc tmc = e.getFirstSelectedItem().orElse(null);
            value.put("tmcCode", tmc == null ? null : tmc.getCode());
            SimpleMap pk = new SimpleMap().value(value);
            getModel().setPk(pk);

            getBinder().validate();
        });

        filtersTmc = new HashMap<>();
        requestFilterTmc = new RequestFilter();
        requestFilterTmc.setFilter(filtersTmc);

        // Checks the grid selection rather than the model, so the model can only pass while a row
        // is selected.
        getBinder().withValidator((SerializablePredicate & Serializable) item -> checkSelectedItems(), "Выберите товар");
    }

    public Boolean checkSelectedItems() {
        return gridTmc.asSingleSelect().getFirstSelectedItem().isPresent();
    }

    @Override
    public void load(UI ui) throws Exception {

    }

    /**
     * Copying the image here means every reader of the model, including the base binder, gets the
     * image currently shown.
     */
    @Override
    public TmcCatalog getModel() {
        super.getModel().setImage(image.getValue());
        return super.getModel();
    }

    /**
     * A new provider is built on each attach. DictionaryFC fetches rows through tmcsApiImpl with
     * PLAIN conversion, and DictionaryCC supplies the row count.
     */
    @Override
    public void attach() {
        super.attach();
        tmcDataProvider = new CallbackDataProvider<>(
                new DictionaryFC<>(tmcsApiImpl, ObjectConverterType.PLAIN),
                new DictionaryCC<>(tmcsApiImpl)
        ).withConfigurableFilter();
        gridTmc.setDataProvider(tmcDataProvider);
    }

    /**
     * Must be set before attach, because the data provider is built from it.
     */
    public void setTmcsApiImpl(TmcsApiImpl tmcsApiImpl) {
        this.tmcsApiImpl = tmcsApiImpl;
    }

    public void setDeptsApiImpl(DeptsApiImpl deptsApiImpl) {
        this.deptsApiImpl = deptsApiImpl;
    }

    public void setListTmcCode(Set<String> listTmcCode) {
        this.listTmcCode = listTmcCode;
    }
}
