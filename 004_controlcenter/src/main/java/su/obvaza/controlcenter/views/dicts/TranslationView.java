/*
 * Shows the translation dictionary as a read-only grid plus a detail panel, with service calls
 * delegated to the dictionary base view. Each row's object type, object id and language come from
 * a map inside the composite key, and only the translated text comes from a plain getter. Choosing
 * a row fills the detail labels. After the grid updates, it scrolls back to the first row.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.annotations.PropertyId;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.Dict;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.services.v2.models.Translation;
import su.obvaza.controlcenter.views.BaseEditView;

@Component
@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
public class TranslationView extends BaseObjectDictionaryView<Translation, SimpleMap> {

    private static final Logger log = LoggerFactory.getLogger(TranslationView.class);

    @UiField
    private Label idType;

    @UiField
    private Label id;

    @UiField
    @PropertyId("pk.lang")
    private Label lang;

    @UiField
    private Label value;

    /**
     * The service and the edit view are handed straight to the base class together with the model
     * class.
     */
    public TranslationView(DictionaryCRUDApi<Translation, SimpleMap> service, BaseEditView<Translation, SimpleMap> editView) {
        super(Translation.class, service, editView);
    }

    @Override
    protected void createColumns(Grid<Translation> objectsGrid) {

        // The numeric object type is cast to Integer and then turned into display text through the
        // Dict lookup. A key value of another type would fail the cast. The intersection cast with
        // Serializable makes the lambda serializable.
        objectsGrid.addColumn((ValueProvider<Translation, String> & Serializable) item -> Dict.TRANSLATION_ID_TYPE.get((Integer) item.getPk().getValue().get("idType")))
                .setCaption("Тип объекта")
                .setId("idType")
                .setSortable(false)
                .setHidable(true);
        objectsGrid.addColumn((ValueProvider<Translation, Object> & Serializable) item -> item.getPk().getValue().get("id"))
                .setCaption("Идентификатор объекта")
                .setId("id")
                .setSortable(false)
                .setHidable(true);
        // The column id "pk.lang" is the same string as the @PropertyId on the lang label. The
        // other columns use plain ids.
        objectsGrid.addColumn((ValueProvider<Translation, Object> & Serializable) item -> item.getPk().getValue().get("lang"))
                .setCaption("Язык")
                .setId("pk.lang")
                .setSortable(false)
                .setHidable(true);
        // Of all the columns, only the translated text is sortable.
        objectsGrid.addColumn((ValueProvider<Translation, String> & Serializable) Translation::getValue)
                .setCaption("Перевод")
                .setId("value")
                .setSortable(true)
                .setHidable(true);
    }

    @Override
    public String getTitle() {
        return "Переводы";
    }

    @Override
    protected void doCustomActionSingleSelectGrid(HasValue.ValueChangeEvent<Translation> event) {
        // The base handling runs first. The two labels below are then filled by hand from the key
        // map, turning the type number into text the same way as the grid column.
        super.doCustomActionSingleSelectGrid(event);
        idType.setValue(Dict.TRANSLATION_ID_TYPE.get((Integer) event.getValue().getPk().getValue().get("idType")));
        id.setValue(event.getValue().getPk().getValue().get("id").toString());
    }

    @Override
    protected void addActionAfterUpdateGrid(Translation object) {
        super.addActionAfterUpdateGrid(object);
        // This runs after the base post-update step and moves the view back to row 0.
        objectsGrid.scrollTo(0);
    }
}
