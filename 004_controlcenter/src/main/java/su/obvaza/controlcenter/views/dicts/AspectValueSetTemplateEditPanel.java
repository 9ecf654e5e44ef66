/*
 * Edit form for one aspect value set. It has text fields for the code, name, prices and remain, a
 * date-time field for the remain calculation time, and a checkbox that disables that date. The
 * constructor wires the checkbox, the right padding and the input masks. bindingFields adds a
 * uniqueness validator on the code before the base binding runs. That validator depends on the API
 * and the set of codes that the owning view injects through the two setters.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.DateTimeField;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import org.vaadin.inputmask.InputMask;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.binding.PropertyConverter;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.AspectValueSetsApiImpl;
import su.obvaza.controlcenter.services.v2.models.AspectValueSet;
import su.obvaza.controlcenter.views.BaseEditViewPanel;
import su.obvaza.controlcenter.views.utils.Formats;

public class AspectValueSetTemplateEditPanel extends BaseEditViewPanel<AspectValueSet>{
	
	@UiField
   	@PropertyConverter(ConverterType.STRING_TO_INTEGER)
    private TextField id;
	
	 @UiField
	 private TextField  name;

	 @UiField
	 private TextField  price;
	 
	 @UiField
	 private TextField  packingPrice;
	 
	 @UiField
	 private TextField  remain;
	 
	 @UiField
   	 @PropertyConverter(ConverterType.LOCAL_TO_OFFSET_DATETIME)
	 private DateTimeField  remainDate;
	 
	 @UiField
	 private CheckBox notSelected;
	 
	 /**
	  * Codes accepted as valid without asking the server; null means there is no such shortcut.
	  */
	 private Set<Integer> checkSets;
	 
	 /**
	  * Set by the owning edit view; uniqueCheck calls it whenever the code is non-empty, differs
	  * from the original and is not in checkSets.
	  */
	 private AspectValueSetsApiImpl aspectValueSetsApiImpl;
	 

	public AspectValueSetTemplateEditPanel() {
		super(AspectValueSet.class);
		remainDate.setParseErrorMessage("Поле должно быть представлено в формате дд.мм.гггг чч:мм");
        Formats.setDateTimeInputMask(remainDate);
        
        // Checking the box clears and locks the remain date, so the bound model gets no date.
        // Unchecking only re-enables the field and does not restore the cleared value.
        notSelected.addValueChangeListener((HasValue.ValueChangeListener<Boolean> & Serializable) e -> {
        	if (e.getValue()) {
        		remainDate.setEnabled(false);
        		remainDate.setValue(null);
        	}
        	else {
        		remainDate.setEnabled(true);
        	}
        });
        
		//выравнивание полей
        ComponentUtils.autoRightPad(price, 2);
        // The padding widths of 2, 2 and 3 match the decimal places that the masks in addInputMask
        // allow for these fields.
        ComponentUtils.autoRightPad(packingPrice, 2);
        ComponentUtils.autoRightPad(remain, 3);
        addInputMask();
	}
	
	@Override
	public void load(UI ui) throws Exception {
	}
	
	/**
	 * The validator is attached to the id builder before super.bindingFields runs with the same
	 * map, so the base binding works with that builder. Its message appears whenever uniqueCheck
	 * returns false.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void bindingFields(Binder<AspectValueSet> binder,
			Map<String, BinderInfo<AspectValueSet>> fields) {
		
		fields.get("id").getBinderBuilder().withValidator(((SerializablePredicate<Object> & Serializable) e -> {
			return uniqueCheck();
		}), "Значение разреза с данным кодом уже существует!");
		
		super.bindingFields(binder, fields);
	}
	
	/**
	 * Trace: editing record 5 with the code left as "5" returns true without a query. Changing it
	 * to "7" with checkSets {7} also returns true. Any other code is looked up through the API for
	 * the current shop and cluster and counts as unique only when nothing is found.
	 */
	private boolean uniqueCheck() {
		if (id.getValue().isEmpty() ||
				Integer.valueOf(id.getValue()).equals(getOriginalModel().getId()))
			return true;
		if (checkSets != null && checkSets.contains(Integer.valueOf(id.getValue())))
			return true;
		DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
		return aspectValueSetsApiImpl.findUsed("id", dataSource.getShopId(),
				dataSource.getClusterId(),  id.getValue()).isEmpty();
	}
	
	protected void addInputMask() {
    	// Each regex mask allows a run of digits (1–17 for price, 1–13 for packing price, 1–10 for
    	// remain), optionally followed by a dot and exactly 2, 2 or 3 decimals. For example, price
    	// accepts 1500 or 1500.25 but not 1500.2 as a complete value.
    	InputMask priceMask = new InputMask("\\d{1,17}([\\.]\\d{2})?");
        priceMask.setRegexMask(true);
        priceMask.extend(price);
        
        InputMask packingPriceMask = new InputMask("\\d{1,13}([\\.]\\d{2})?");
        packingPriceMask.setRegexMask(true);
        packingPriceMask.extend(packingPrice);
        
        InputMask remainMask = new InputMask("\\d{1,10}([\\.]\\d{3})?");
        remainMask.setRegexMask(true);
        remainMask.extend(remain);
	}

	public void setCheckSets(Set<Integer> checkSets) {
		this.checkSets = checkSets;
	}

	public void setAspectValueSetsApiImpl(
			AspectValueSetsApiImpl aspectValueSetsApiImpl) {
		this.aspectValueSetsApiImpl = aspectValueSetsApiImpl;
	}

}
