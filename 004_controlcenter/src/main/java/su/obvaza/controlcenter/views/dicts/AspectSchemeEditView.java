/*
 * Edit form for an aspect scheme and its aspect value sets, which a secondary grid shows. The sets
 * live in an in-memory list that backs a list data provider. Fetching a scheme refills that list;
 * saving stamps each set with the scheme code and puts the list back into the model before the
 * base save. Ids of sets removed from the grid collect in a set that is shared with the value-set
 * edit view and cleared on every fetch.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.AspectSchemesApiImpl;
import su.obvaza.controlcenter.services.v2.models.AspectScheme;
import su.obvaza.controlcenter.services.v2.models.AspectValueSet;

/**
 * Класс отображения редактирования Схем разрезов
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class AspectSchemeEditView extends BaseObjectDictionaryEditView<AspectScheme, Integer> {

    @UiField
    @PropertyConverter(value = ConverterType.STRING_TO_INTEGER)
    private TextField aspectSchemeCode;

    @UiField
    private TextField aspectSchemeName;

    @UiField
    private Button addAspectValueSet;

    @UiField
    private Button editAspectValueSet;

    @UiField
    private Button removeAspectValueSet;

    private AspectValueSetTemplateEditView aspectValueSetEditView;

    /**
     * The value-set edit view receives this same instance through setCheckSets, so it is cleared
     * in place and never replaced.
     */
    private final Set<Integer> deletedSets = new HashSet<>();

    @UiField
    private Grid<AspectValueSet> gridAspectValueSet;

    /**
     * The grid's provider and the additional-grid helper both work on this one list, so it is
     * changed in place rather than reassigned.
     */
    private List<AspectValueSet> listAspectValueSet;
    private ListDataProvider<AspectValueSet> aspectValueSetDataProvider;

    public AspectSchemeEditView(@Autowired AspectSchemesApiImpl aspectSchemeRepository,
                                @Autowired AspectValueSetTemplateEditView aspectValueSetEditView) {
        super(AspectScheme.class, aspectSchemeRepository);
        this.aspectValueSetEditView = aspectValueSetEditView;
        this.aspectValueSetEditView.setCheckSets(deletedSets);
        listAspectValueSet = new ArrayList<>();
        aspectValueSetDataProvider = new ListDataProvider<>(listAspectValueSet);
        configureAdditionalGridAndButtons(AspectValueSet.class, this.aspectValueSetEditView, listAspectValueSet,
                gridAspectValueSet, addAspectValueSet, null, removeAspectValueSet, editAspectValueSet, null);

        gridAspectValueSet.addColumn((ValueProvider<AspectValueSet, Integer> & Serializable) AspectValueSet::getId)
                .setCaption("Код значений разрезов").setId("id");

        gridAspectValueSet.addColumn((ValueProvider<AspectValueSet, String> & Serializable) AspectValueSet::getName)
                .setCaption("Наименование значения разреза").setId("name");

        gridAspectValueSet.addColumn((ValueProvider<AspectValueSet, String> & Serializable) AspectValueSet::getPrice)
                .setCaption("Цена товара").setId("price");

        gridAspectValueSet.addColumn((ValueProvider<AspectValueSet, String> & Serializable) AspectValueSet::getPackingPrice)
                .setCaption("Цена товара для расфасовки").setId("packingPrice");

        gridAspectValueSet.addColumn((ValueProvider<AspectValueSet, String> & Serializable) AspectValueSet::getRemain)
                .setCaption("Остаток товара").setId("remain");

        gridAspectValueSet.addColumn((ValueProvider<AspectValueSet, OffsetDateTime> & Serializable) AspectValueSet::getRemainDate)
                .setCaption("Дата и время расчета остатка").setId("remainDate");
    }

    @Override
    protected AspectScheme afterFetchModel(AspectScheme model, String parentId) {
        // Refills the list in place so the provider built over it sees the new rows; a scheme
        // whose value-set list is null leaves the grid empty.
        listAspectValueSet.clear();
        if (model.getAspectValueSet() != null) {
            listAspectValueSet.addAll(model.getAspectValueSet());
        }
        gridAspectValueSet.setDataProvider(aspectValueSetDataProvider);
        return model;
    }

    @Override
    protected AspectScheme fetchModel(AspectScheme obj, String parentId) {
        // deletedSets is cleared after the base fetch, so deletions recorded for an earlier scheme
        // don't carry over to the next one.
        AspectScheme model = super.fetchModel(obj, parentId);
        deletedSets.clear();
        return model;
    }

    @Override
    protected void save(AspectScheme model) {
        // Every set gets the scheme's code before the list is attached: scheme code 12 sets
        // aspectSchemeCode to 12 on each row, and then the base save runs with the full list.
        listAspectValueSet.forEach(e -> e.setAspectSchemeCode(model.getAspectSchemeCode()));
        model.setAspectValueSet(listAspectValueSet);
        super.save(model);
    }

    /**
     * Получение обусловленной части заголовка View для отображения
     *
     * @return String
     */
    @Override
    protected String getTitleTextSuffix() {
        return "схемы разрезов";
    }

    /**
     * {@inheritDoc}
     * <p>Переопределен для очистки таблицы со значениями разреза.</p>
     */
    @Override
    protected void modifyObjectForCopyAction(AspectScheme model) {
        // A copy starts without value sets: when the model has any, both its list and the grid's
        // list are emptied before the base copy step runs.
        if (CollectionUtils.isNotEmpty(model.getAspectValueSet())) {
            model.getAspectValueSet().clear();
            listAspectValueSet.clear();
        }
        super.modifyObjectForCopyAction(model);
    }

    /**
     * {@inheritDoc}
     * <p>Переопределен для добавления идентификатора удаляемого набора в список deletedSets</p>
     */
    @Override
    protected void doActionsBeforeDelete() {
        // Records the id of the row selected in the value-set grid before it is deleted; the id is
        // cast to Integer, so any other id type throws ClassCastException.
        deletedSets.add((Integer) getSelectedItemFromAdditionalGrid(gridAspectValueSet).getIdentifier());
    }
}
