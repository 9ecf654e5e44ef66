/*
 * Lists every aspect value set in one grid, across all schemes, alongside template labels named
 * after the record's fields. The base dictionary view receives the value-set API and, when such a
 * bean exists, an edit view. createColumns defines the grid's eight columns, and getPicker exposes
 * the template layout. Each instance lives for one web request.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.ValueProvider;
import com.vaadin.ui.Grid;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.time.OffsetDateTime;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.v2.api.AspectValueSetsApiImpl;
import su.obvaza.controlcenter.services.v2.models.AspectValueSet;
import su.obvaza.controlcenter.views.BaseEditView;
import su.obvaza.controlcenter.views.utils.Formats;

/**
 * Форма значений разрезов.
 */

@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class AspectValueSetView extends BaseObjectDictionaryView<AspectValueSet, Integer>{


    /**
     * The annotation names the converter for this label. Id and scheme code use string-to-integer,
     * and the remain date below uses string-to-offset-date-time, while the edit panel uses a
     * local-to-offset converter for the same property.
     */
    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label id;
 
    @UiField
    @PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private Label aspectSchemeCode;

    
    @UiField
    private Label name;
    
    @UiField
    private Label price;
    
    @UiField
    private Label packingPrice;
    
    @UiField
    private Label remain;
    
    @UiField
   	@PropertyConverter(ConverterType.STRING_TO_OFFSET_DATETIME)
    private Label remainDate;
    
    @UiField
   	private Label productSectionCode;
	
    @UiField
    private VerticalLayout picker;

    /**
     * getIfAvailable returns null when no matching edit view bean exists, so the base class may
     * receive null as its editor. required=false keeps this injection point optional.
     */
    public AspectValueSetView(@Autowired AspectValueSetsApiImpl api, 
    		@Autowired(required=false) ObjectProvider<BaseEditView<AspectValueSet, Integer>> view) {
        super(AspectValueSet.class, api, view.getIfAvailable());
        
    }
    
    @Override
	public String getTitle() {
        return "Значения разрезов";
    }

	@SuppressWarnings("unchecked")
	@Override
	protected void createColumns(Grid<AspectValueSet> objectsGrid) {
		// Unlike the other columns, this one's id is the Russian caption text rather than a
		// property name, so any lookup of this column by id must use that exact string.
		objectsGrid.addColumn((ValueProvider<AspectValueSet, Integer> & Serializable) item -> item.getId())
        .setCaption("Код")
        .setId("Код набора значений разреза").setHidable(true);
		
		// The scheme code ties each row to its scheme. No filters are attached to any column here,
		// unlike the scheme view's grid.
		objectsGrid.addColumn((ValueProvider<AspectValueSet, Integer> & Serializable) item -> item.getAspectSchemeCode())
        .setCaption("Код схемы разреза")
        .setId("aspectSchemeCode").setHidable(true);
		
		objectsGrid.addColumn((ValueProvider<AspectValueSet, String> & Serializable) item -> item.getName())
        .setCaption("Наименование значения разреза")
        .setId("name").setHidable(true);
		
		// Prices and remain come from the model as strings and are shown exactly as stored.
		objectsGrid.addColumn((ValueProvider<AspectValueSet, String> & Serializable) item -> item.getPrice())
        .setCaption("Цена товара")
        .setId("price").setHidable(true);
		
		objectsGrid.addColumn((ValueProvider<AspectValueSet, String> & Serializable) item -> item.getPackingPrice())
        .setCaption("Цена товара для расфасовки")
        .setId("packingPrice").setHidable(true);
		
		objectsGrid.addColumn((ValueProvider<AspectValueSet, String> & Serializable) item -> item.getRemain())
        .setCaption("Остаток товара")
        .setId("remain").setHidable(true);
		
		// The shared date-time renderer formats the remain date, matching the scheme view's detail
		// grid.
		objectsGrid.addColumn((ValueProvider<AspectValueSet, OffsetDateTime> & Serializable) item -> item.getRemainDate())
        .setRenderer(Formats.getRendererDateTime())
        .setCaption("Дата и время расчета остатка")
        .setId("remainDate").setHidable(true);
		
		// The product section code is also read as a string and shown without conversion.
		objectsGrid.addColumn((ValueProvider<AspectValueSet, String> & Serializable) item -> item.getProductSectionCode())
        .setCaption("Код разреза характеристики товара")
        .setId("productSectionCode").setHidable(true);
	}


	/**
	 * Exposes the template's picker layout to the base class and callers.
	 */
	@Override
	public com.vaadin.ui.Component getPicker() {
		return this.picker;
	}

}
