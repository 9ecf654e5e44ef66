/*
 * Shows the aspect scheme dictionary as a main grid of schemes, with a detail grid listing the
 * value sets of the selected scheme. The base dictionary view receives the schemes API and an edit
 * view taken from the injected factory. It also receives the main grid columns through
 * createColumns and the SHORT converter type. The constructor then defines the detail columns and
 * subscribes to the main grid's selection. Each selection change rebuilds the detail grid's data
 * provider from the chosen scheme. Each instance lives for one web request.
 */
package su.obvaza.controlcenter.views.dicts;

import com.google.common.collect.Lists;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.time.OffsetDateTime;
import java.util.List;

import org.springframework.beans.factory.ObjectFactory;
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
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.views.utils.Formats;

/**
 * Форма схем разрезов.
 */

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class AspectSchemeView extends BaseObjectDictionaryView<AspectScheme, Integer> {	

    /**
     * Filled from the UI template like the other UiField members; the annotation routes this
     * label's value through the string-to-integer converter.
     */
    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label aspectSchemeCode;
    
    @UiField
    private Label aspectSchemeName;
    
    /**
     * Used right after super() and declared without an initializer, so it must already be set
     * while the superclass constructor runs; adding an initializer here would overwrite that value
     * once super() returns.
     */
    @UiField
    private Grid<AspectValueSet> aspectValueSetGrid;
    
    /**
     * The detail grid's current list and the provider wrapping it; both are replaced on every
     * selection change rather than updated in place.
     */
    private List<AspectValueSet> aspectValueSetList;
    private ListDataProvider<AspectValueSet> aspectValueSetDataProvider;
    /**
     * The scheme selected in the main grid, or null when nothing is selected.
     */
    private AspectScheme selectedAspectScheme;
    
  
    /**
     * The template layout that getPicker hands out.
     */
    @UiField
    private VerticalLayout picker;

    /**
     * The ValueProvider & Serializable intersection casts below make each lambda serializable, as
     * Vaadin components and their listeners must be to survive session serialization.
     */
    @SuppressWarnings("unchecked")
    public AspectSchemeView(@Autowired AspectSchemesApiImpl aspectSchemesRepository, 
    		@Autowired ObjectFactory<AspectSchemeEditView> embeddedAspectSchemeEditViewFactory) {
        // The factory is asked for an edit view only once, at construction, and that view is
        // passed to the base class.
        super(AspectScheme.class, aspectSchemesRepository, embeddedAspectSchemeEditViewFactory.getObject());
        
        //Настройка грида значений разрезов выбранной схемы
        aspectValueSetGrid.addColumn((ValueProvider<AspectValueSet, Integer> & Serializable) item -> item.getId())
        .setCaption("Код")
        .setId("id").setHidable(true);
		
		aspectValueSetGrid.addColumn((ValueProvider<AspectValueSet, String> & Serializable) item -> item.getName())
        .setCaption("Название")
        .setId("name").setHidable(true);
		
		aspectValueSetGrid.addColumn((ValueProvider<AspectValueSet, String> & Serializable) item -> item.getPrice())
        .setCaption("Цена товара")
        .setId("price").setHidable(true);
		
		aspectValueSetGrid.addColumn((ValueProvider<AspectValueSet, String> & Serializable) item -> item.getPackingPrice())
        .setCaption("Цена для расфасовки")
        .setId("packingPrice").setHidable(true);
		
		aspectValueSetGrid.addColumn((ValueProvider<AspectValueSet, String> & Serializable) item -> item.getRemain())
        .setCaption("Остаток")
        .setId("remain").setHidable(true);
		
		// The remain date uses the shared date-time renderer, so it is formatted the same way as
		// the other dictionary grids rather than by toString.
		aspectValueSetGrid.addColumn((ValueProvider<AspectValueSet, OffsetDateTime> & Serializable) item -> item.getRemainDate())
        .setRenderer(Formats.getRendererDateTime())
        .setCaption("Дата/время расчета остатка")
        .setId("remainDate").setHidable(true);

		
		// With no selected row, an empty list is used, so the detail grid clears instead of
		// keeping the previous scheme's rows.
		getObjectGrid().addSelectionListener((SelectionListener<AspectScheme> & Serializable) e -> {
			selectedAspectScheme = e.getFirstSelectedItem().orElse(null);
			aspectValueSetList = selectedAspectScheme == null ? Lists.newArrayList() : 
				selectedAspectScheme.getAspectValueSet();
			// ListDataProvider uses the given list as its backing store, so the detail grid shows
			// the selected scheme's own list object.
			aspectValueSetDataProvider = new ListDataProvider<>(aspectValueSetList);
			aspectValueSetGrid.setDataProvider(aspectValueSetDataProvider);
        });

    }

    @Override
	public String getTitle() {
        return "Схемы разрезов";
    }


	/**
	 * This value goes to the base class, which uses it for the objects loaded into the main grid.
	 */
	@Override
	protected ObjectConverterType getGridObjectConverterType() {
		return ObjectConverterType.SHORT;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void createColumns(Grid<AspectScheme> aspectSchemeGrid) {
		// The scheme code column gets a numeric filter and the name column a dictionary text
		// filter, both from the inherited filter service.
		gridFiltersService.addGridLongFilterToGrid(aspectSchemeGrid.addColumn((ValueProvider<AspectScheme, Integer> & Serializable) item -> item.getAspectSchemeCode())
                .setCaption("Код схемы разреза")
                .setId("aspectSchemeCode").setHidable(true));
		
		gridFiltersService.addGridTextFilterToGridForDict(aspectSchemeGrid.addColumn((ValueProvider<AspectScheme, String> & Serializable) item -> item.getAspectSchemeName())
                .setCaption("Название схемы разреза")
                .setId("aspectSchemeName").setHidable(true));
	}

	/**
	 * Exposes the template's picker layout to the base class and callers.
	 */
	@Override
	public com.vaadin.ui.Component getPicker() {
		return this.picker;
	}
	
}
