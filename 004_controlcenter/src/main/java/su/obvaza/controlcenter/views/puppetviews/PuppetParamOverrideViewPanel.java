/*
 * Lets a user view and override the values of a list of Puppet parameters. Each parameter is a row
 * in a grid, backed by an editor Accessor that is built once per parameter id and cached.
 * Overridden values live in paramValues under the parameter id, and the presence of a key there is
 * what marks a row as changed. Selecting a row first writes the previous editor back into
 * paramValues and then shows the new editor with an override checkbox. Every editor change
 * recomputes that parameter's validity, restyles the grid, updates the counter label and notifies
 * registered listeners.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.event.selection.SingleSelectionListener;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Grid;
import com.vaadin.ui.ItemCaptionGenerator;
import com.vaadin.ui.Label;
import com.vaadin.ui.StyleGenerator;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.PuppetParamConverter;
import su.obvaza.controlcenter.accessors.Accessor;
import su.obvaza.controlcenter.accessors.ChangeAccessorValueListener;
import su.obvaza.controlcenter.accessors.ComboBoxAccessor;
import su.obvaza.controlcenter.accessors.ComboBoxMultiSelectAccessor;
import su.obvaza.controlcenter.accessors.DoubleAccessor;
import su.obvaza.controlcenter.accessors.DoubleEditableGridAccessor;
import su.obvaza.controlcenter.accessors.EditableGridAccessor;
import su.obvaza.controlcenter.accessors.EditableMapGridAccessor;
import su.obvaza.controlcenter.accessors.IntAccessor;
import su.obvaza.controlcenter.accessors.IntEditableGridAccessor;
import su.obvaza.controlcenter.accessors.MultiUploadAccessor;
import su.obvaza.controlcenter.accessors.RegexpAccessor;
import su.obvaza.controlcenter.accessors.StringAccessor;
import su.obvaza.controlcenter.accessors.StringEditableGridAccessor;
import su.obvaza.controlcenter.accessors.StringEditableMapGridAccessor;
import su.obvaza.controlcenter.accessors.TextAreaAccessor;
import su.obvaza.controlcenter.accessors.UploadAccessor;
import su.obvaza.controlcenter.binding.ConverterType;
import su.obvaza.controlcenter.domain.ParamName;
import su.obvaza.controlcenter.domain.VariableType;
import su.obvaza.controlcenter.groupoperations.GridParamSettings;
import su.obvaza.controlcenter.groupoperations.ParamSettings;
import su.obvaza.controlcenter.services.v2.api.PuppetFilesApiImpl;
import su.obvaza.controlcenter.services.v2.models.PuppetEnumerationParam;
import su.obvaza.controlcenter.services.v2.models.PuppetGlobalParam;
import su.obvaza.controlcenter.services.v2.models.PuppetObject;
import su.obvaza.controlcenter.services.v2.models.PuppetParam;
import su.obvaza.controlcenter.services.v2.models.PuppetParamType;
import su.obvaza.controlcenter.views.BaseEditViewPanel;
import su.obvaza.controlcenter.views.utils.PuppetUtils;

/**
 * Grid-based editor for per-parameter overrides; callers load data with drawParams or
 * drawGlobalParams and read results from the map they passed in, plus getAccessorsIsValid and
 * getPuppetFilesDeleted.
 */
public class PuppetParamOverrideViewPanel<T extends PuppetGlobalParam> extends BaseEditViewPanel<T> {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(PuppetParamOverrideViewPanel.class);

	@UiField
	private Grid<PuppetGlobalParam> puppetParams;

	@UiField
	private Label countLbl;
	
	@UiField
	private Label paramDescription;
	
	@UiField
	private CheckBox paramOverride;
	
	@UiField
	private VerticalLayout paramLay;
	
	@UiField
	private VerticalLayout paramOverrideLay;

	/**
	 * Override values keyed by parameter id; after drawGlobalParams this is the caller's own map,
	 * so saveParamChanges writes straight into it.
	 */
	private Map<String, Object> paramValues;
	
	/**
	 * Backing collection of the grid's ListDataProvider; it is changed in place and then refreshed
	 * rather than replaced.
	 */
	private Set<PuppetGlobalParam> puppetParamsSet;
	
	private PuppetObject configTag;
	
	private PuppetFilesApiImpl puppetFilesApi;
	
	/**
	 * Handed to every file and directory accessor at creation and exposed through
	 * getPuppetFilesDeleted; clear() does not reset it.
	 */
	private Map<String,Boolean> puppetFilesDeleted;
	
	/**
	 * Editor of the selected row, null when nothing is selected; the override checkbox and
	 * saveParamChanges act only on this pair.
	 */
	private Accessor curAccessor;
	
	private PuppetGlobalParam curParam;

	/**
	 * Editor cache per parameter id, filled by getAccessor and emptied only by clear().
	 */
	private final Map<String, Accessor> accessors = new HashMap<>();

	/**
	 * Last computed validity per parameter id; ids never evaluated have no entry and count as
	 * neither valid nor invalid.
	 */
	private final Map<String, Boolean> accessorsIsValid = new HashMap<>();
	
	/**
	 * Each listener receives the whole validity map after any single parameter's validity is
	 * recomputed.
	 */
	private final List<ChangeAccessorValueListener> changeAccessorValueListeners = new ArrayList<ChangeAccessorValueListener>();
	
	public PuppetParamOverrideViewPanel(Class<T> modelClass) {
		super(modelClass);
		
		paramValues = new HashMap<>();
		puppetParamsSet = new HashSet<>();
		puppetFilesDeleted = new HashMap<>();
		// The provider wraps puppetParamsSet directly, so adding to or clearing that set followed
		// by refreshAll is enough to change the rows.
		ListDataProvider<PuppetGlobalParam> puppetParamsDataProvider = new ListDataProvider<PuppetGlobalParam>(puppetParamsSet);
		puppetParamsDataProvider.setSortComparator(new PuppetParamComparator<PuppetGlobalParam>());
		puppetParams.setDataProvider(puppetParamsDataProvider);
		
		// Toggling the override enables or disables the current editor and reloads a value into
		// it; file and directory parameters also get their validity rechecked, since a required
		// one with no stored value must turn invalid.
		paramOverride.addValueChangeListener((HasValue.ValueChangeListener<Boolean> & Serializable) event -> {
			if (curAccessor != null) {
				curAccessor.setEnabled(event.getValue());
				if (curParam != null) {
					if (curParam.getType() == PuppetParamType.FILE || curParam.getType() == PuppetParamType.DIRECTORY) {
						changeAccessorsIsValid(curParam, curAccessor) ;
					}
					if(curAccessor.getType() == VariableType.MULTI_COMBOBOX) {
						// Bit masks are reloaded from the default value only, whatever the
						// checkbox state: parseByte turns it into the matching enumeration entries
						// and each one is passed to setValue in turn.
						if(curParam.getType() == PuppetParamType.BIT_MASK) {
							List<PuppetEnumerationParam> selectedValue = new ArrayList<>();
							selectedValue = PuppetUtils.parseByte(curParam.getDefaultValue(),curParam.getCollectionEnumerations());
							for(PuppetEnumerationParam object: selectedValue) {
								curAccessor.setValue(object);
							}	
						} else if (curParam.getType() == PuppetParamType.ARRAY_ENUMERATION_COLLECTION_STRING) {
							// Uses the stored override if there is one, otherwise the default, and
							// only applies it when it is a List.
							Object defaultValues = paramValues.getOrDefault(curParam.getId(), curParam.getDefaultValue());
							if (defaultValues instanceof List<?>) {
								((List<?>) defaultValues).forEach(e -> {
									curAccessor.setValue(e);
								});
							}
						}
					} else {
						// Checked shows the stored override or the default when none exists;
						// unchecked always shows the default.
						curAccessor.setValue(event.getValue() ? paramValues.getOrDefault(curParam.getId(), curParam.getDefaultValue()) : curParam.getDefaultValue());
					}
				}
			}
	
		});
		
		PuppetParamConverter puppetParamConverter = new PuppetParamConverter();
		// BooleanUtils.isFalse is false for a missing entry, so only parameters explicitly
		// recorded as invalid get the error-row style.
		puppetParams.setStyleGenerator((StyleGenerator<PuppetGlobalParam> & Serializable)item -> BooleanUtils.isFalse(accessorsIsValid.get(item.getId())) ? "error-row" : null);	
		puppetParams.addColumn((ValueProvider<PuppetGlobalParam, String> & Serializable) item -> item.getName()).setCaption("Название").setId("name").setSortable(false);
		// Value column: files and directories show only a placeholder when paramValues holds a
		// non-null value for them, while every other type is rendered by the converter from the
		// override or, if absent, the default.
		puppetParams.addColumn((ValueProvider<PuppetGlobalParam, String> & Serializable) item -> {
			String resultValue;
			PuppetGlobalParam p = item;
			switch (p.getType()) {
				case FILE:
					resultValue = paramValues.get(p.getId()) == null ? "" : "< Файл >";
					break;
				case DIRECTORY:
					resultValue = paramValues.get(p.getId()) == null ? "" : "< Директория >";
					break;
				default:
					resultValue = puppetParamConverter.convertPuppetParamToString(p.getType(), p.getCollectionEnumerations(), paramValues.getOrDefault(p.getId(), p.getDefaultValue()));
					break;
			}
			
			return resultValue;}).setCaption("Значение").setId("value").setMaximumWidth(300).setSortable(false);
		// Type caption comes from the TYPE_PARAM_CONFIG lookup map, keyed by the parameter type.
		puppetParams.addColumn((ValueProvider<PuppetGlobalParam, String> & Serializable) item -> ((Map<String, String>)ConverterType.TYPE_PARAM_CONFIG.getData()).get(item.getType())).setCaption("Тип").setId("type").setSortable(false);
		// Shows whether the id is a key in paramValues, falling back to "Нет" when the lookup map
		// has no caption.
		puppetParams.addColumn((ValueProvider<PuppetGlobalParam, String> & Serializable) item -> ((Map<Boolean, String>) ConverterType.BOOLEAN_REQUIRED.getData()).getOrDefault(paramValues.containsKey(item.getId()), "Нет")).setCaption("Изменен").setId("override").setSortable(false);
		// Switching rows saves the outgoing editor first; doing it after curParam is replaced
		// would store the old editor's value under the new parameter's id.
		puppetParams.asSingleSelect().addSingleSelectionListener((SingleSelectionListener <PuppetGlobalParam> & Serializable)selection -> {
			saveParamChanges();
			curParam = selection.getValue();
			if (curParam != null) {
				boolean isOverride = paramValues.containsKey(curParam.getId());		
				curAccessor = getAccessor(curParam);
				// The editor starts enabled only if the parameter already has an override; setting
				// the checkbox below fires its listener, which reloads the editor's value.
				curAccessor.getComponent().setEnabled(isOverride);
				paramDescription.setValue(curParam.getDescription());
				paramDescription.setDescription(paramDescription.getValue());
				paramOverride.setValue(isOverride);
				paramLay.removeAllComponents();
				paramLay.setCaption(curParam.getName());
				paramLay.addComponent(curAccessor.getComponent());
				setVisibleParamFields(true);
			} else {
				setVisibleParamFields(false);
			}

		});
		// An unmapped getRequired() result, for example null, is shown as "Не указано".
		puppetParams.addColumn((ValueProvider<PuppetGlobalParam, String> & Serializable) item -> ((Map<Boolean, String>)ConverterType.BOOLEAN_REQUIRED.getData()).getOrDefault(item.getRequired(), "Не указано")).setCaption("Обязательный").setMaximumWidth(250).setId("required").setHidable(true).setSortable(false);
		// The set is still empty here, so this only refreshes the grid and sets the counter to
		// zero.
		refreshParams();
	}
	
	/**
	 * Listeners are kept in registration order and never removed.
	 */
	public void addChangeAccessorValueListener(ChangeAccessorValueListener changeAccessorValueListener) {
		changeAccessorValueListeners.add(changeAccessorValueListener);
	}



	/**
	 * Shows or hides the description, checkbox and editor area together, so the editor panel never
	 * shows partly.
	 */
	private void setVisibleParamFields(boolean visible) {
		paramDescription.setVisible(visible);
		paramOverride.setVisible(visible);
		paramLay.setVisible(visible);
		paramOverrideLay.setVisible(visible);	
		
	}

	/**
	 * Copies the list only to widen its element type; all loading work happens in
	 * drawGlobalParams.
	 */
	public void drawParams(List<PuppetParam> puppetParams, Map<String,Object> paramValues, PuppetObject configTag, PuppetFilesApiImpl puppetFilesApi ) {
		List<PuppetGlobalParam>globalParams=new ArrayList<PuppetGlobalParam>();
		globalParams.addAll(puppetParams);
		drawGlobalParams(globalParams, paramValues, configTag, puppetFilesApi);
	}
	
	/**
	 * curParam and curAccessor are nulled before deselectAll, so if that deselection fires the
	 * selection listener, its saveParamChanges call does nothing.
	 */
	public void clear() {
		curParam = null;
		curAccessor = null;
		puppetParamsSet.clear();
		accessors.clear();
		paramValues.clear();
		accessorsIsValid.clear();
		updateCountLabel();
		setVisibleParamFields(false);
		puppetParams.deselectAll();
	}

	/**
	 * Replaces the whole panel content with a new parameter list and value map.
	 */
	public void drawGlobalParams(List<PuppetGlobalParam> puppetParamsList, Map<String, Object> paramValues, PuppetObject configTag, PuppetFilesApiImpl puppetFilesApi) {
		// A fresh map is installed before clear(), so clear() empties only that throwaway map and
		// leaves the map from the previous load untouched.
		this.paramValues = new HashMap<>();
		clear();
		// configTag and puppetFilesApi must be set before refreshParams, because file and
		// directory accessors capture them when they are created.
		this.configTag = configTag;
		this.puppetFilesApi = puppetFilesApi;
		// Stored without copying, so later overrides and removals change the caller's map.
		this.paramValues = paramValues;
		puppetParamsSet.addAll(puppetParamsList);
		refreshParams();
	}

	private void refreshParams() {
		// Builds an editor for every parameter, not only the selected one, so validity and the
		// invalid count cover the whole list right after loading.
		puppetParamsSet.forEach(this::getAccessor);
		puppetParams.getDataProvider().refreshAll();
		updateCountLabel();
	}

	/**
	 * Writes the selected editor back into paramValues: checked stores the value, unchecked
	 * removes the key, which also clears the "changed" column.
	 */
	public void saveParamChanges() {
		if (curAccessor != null && curParam != null) {
			if (paramOverride.getValue()) {
				if(curAccessor.getType() == VariableType.MULTI_COMBOBOX) {
					if (curParam.getType() == PuppetParamType.ARRAY_ENUMERATION_COLLECTION_STRING) {
						// Multi-select results are deduplicated through a set and stored as a
						// list, so selection order is not kept; an empty selection is stored as an
						// empty list.
						Set<String> arrayChanges = new HashSet<String>((Collection<String>)curAccessor.getValue());
						List<String> rez = new ArrayList<>();
						if (CollectionUtils.isNotEmpty(arrayChanges)) {
							rez = arrayChanges.stream().collect(Collectors.toList());
						}
						paramValues.put(curParam.getId(), rez);
					}
					else if (curParam.getType() == PuppetParamType.BIT_MASK) {
						// The stored mask is an Integer sum of the selected flags.
						Integer resultByte = 0;
						Set<PuppetEnumerationParam> setPuppetParam =  new HashSet<PuppetEnumerationParam>((Collection<PuppetEnumerationParam>)curAccessor.getValue());
						// each selected flag contributes 2^value to the mask
						for (PuppetEnumerationParam entry: setPuppetParam) {
							if (entry.getValue() != null) {
								// Entry values are strings holding bit positions; selecting "0"
								// and "3" gives 1 + 8 = 9.
								resultByte += (int)Math.pow(2, Integer.parseInt((String)entry.getValue()));
							}
						}
					paramValues.put(curParam.getId(), resultByte);
					}
				} else {
					paramValues.put(curParam.getId(), curAccessor.getValue());
				}
			} else {
				// Removing the key reverts the parameter to its default.
				paramValues.remove(curParam.getId());
			}
		}
	}

	/**
	 * Lazily creates and caches the editor; when createAccessor returns null for an unhandled
	 * type, the null lookup makes every later call try again.
	 */
	private Accessor getAccessor(PuppetGlobalParam param) {
		if (accessors.get(param.getId()) == null) {
			accessors.put(param.getId(), createAccessor(param));
		}

		return accessors.get(param.getId());
	}

	/**
	 * Builds the editor matching the parameter type, loads its starting value, attaches validity
	 * listeners and records its first validity.
	 */
	private Accessor createAccessor(PuppetGlobalParam param) {
		Accessor accessor = null;
		// Plain text-field settings shared by every non-grid editor built below.
		ParamSettings paramSettings = new ParamSettings(VariableType.TEXT_FIELD, null, null, null);
		switch (param.getType()) {
			case REGEXP:
				RegexpAccessor accessorRegexp = new RegexpAccessor(ParamName.NONE, paramSettings, param.getRequired());
				// A required parameter disallows empty input, and an optional one allows it; the
				// same rule repeats for most types below.
				accessorRegexp.setEmptyAllowed(!param.getRequired());
				accessor = accessorRegexp;			
				break;
				case STRING:
					StringAccessor accessorStr = new StringAccessor(ParamName.NONE, paramSettings, param.getRequired());
					accessorStr.setEmptyAllowed(!param.getRequired());
					accessor = accessorStr;
					if(param.getMin() != null) {
						accessorStr.setMinValue(Integer.valueOf(param.getMin().intValue()));
					}
					if(param.getMax() != null) {
						accessorStr.setMaxValue(Integer.valueOf(param.getMax().intValue()));
					}
					accessorStr.setRegexp(param.getRegexp());
					break;
				case TEMPLATE:
				case TEXT: 
					TextAreaAccessor accessorText = new TextAreaAccessor(ParamName.NONE, paramSettings, param.getRequired());
					accessorText.setEmptyAllowed(!param.getRequired());
					accessor = accessorText;
					break;
				case DOUBLE:
					DoubleAccessor accessorDouble = new DoubleAccessor(ParamName.NONE, paramSettings, param.getRequired());
					accessor = accessorDouble;
					if(param.getMin() != null) {
						accessorDouble.setMinValue(param.getMin());
					}
					if(param.getMax() != null) {
						accessorDouble.setMaxValue(param.getMax());
					}
					break;
				case INT:
					IntAccessor accessorInt = new IntAccessor(ParamName.NONE, paramSettings, param.getRequired());
					accessor = accessorInt;
					if(param.getMin() != null) {
						accessorInt.setMinValue(Integer.valueOf(param.getMin().intValue()));
					}
					if(param.getMax() != null) {
						accessorInt.setMaxValue(Integer.valueOf(param.getMax().intValue()));
					}
					break;
				case BIT_MASK:
					// Bit mask items are the enumeration objects themselves, unlike the
					// enumeration combo boxes, which hold only the raw values.
					ComboBoxMultiSelectAccessor accessorMultiSelectCombobox = new ComboBoxMultiSelectAccessor(ParamName.NONE, paramSettings);
					accessorMultiSelectCombobox.setEmptyAllowed(!param.getRequired());
					accessor = accessorMultiSelectCombobox;
					accessorMultiSelectCombobox.setItems(param.getCollectionEnumerations());
					// Captions come from a "displayValue" key when an item is a LinkedHashMap,
					// from getDisplayValue for an enumeration object, and from toString otherwise.
					accessorMultiSelectCombobox.getComponent().setItemCaptionGenerator((ItemCaptionGenerator<Object>& Serializable) e -> {
						if (LinkedHashMap.class.equals(e.getClass())) {
							Map map = (Map) e;
						   return (String) map.get("displayValue");
						}
						if (PuppetEnumerationParam.class.equals(e.getClass())) {
							return  ((PuppetEnumerationParam)e).getDisplayValue();
						}
						return e.toString();} );
					break;
				case ENCODING:
				case ENUMERATION_COLLECTION_STRING:
				case ENUMERATION_COLLECTION_INT:
				case ENUMERATION_COLLECTION_DOUBLE:
					// Single-choice enumerations of any element type share one combo box of raw
					// values.
					ComboBoxAccessor accessorCombobox = new ComboBoxAccessor(ParamName.NONE, paramSettings);
					accessorCombobox.setEmptyAllowed(!param.getRequired());
					accessor = accessorCombobox;			
					List<Object> valueItems = param.getCollectionEnumerations().stream().map(PuppetEnumerationParam::getValue).collect(Collectors.toList());	
					accessorCombobox.setItems(valueItems);
					// The caption is looked up by scanning the enumeration list for a value equal
					// to the item, falling back to String.valueOf when nothing matches.
					accessorCombobox.getComponent().setItemCaptionGenerator((ItemCaptionGenerator<Object>& Serializable) e -> {
						for ( PuppetEnumerationParam element : param.getCollectionEnumerations()) {
							if (element.getValue().equals(e)) {
								return element.getDisplayValue();
							}
						}
						return String.valueOf(e);} );
					break;
				// Boolean parameters are a two-item combo box of true and false with no caption
				// generator.
				case BOOLEAN:
					ComboBoxAccessor accessorComboboxBool = new ComboBoxAccessor(ParamName.NONE, paramSettings);
					accessorComboboxBool.setEmptyAllowed(!param.getRequired());
					accessor = accessorComboboxBool;
					accessorComboboxBool.setItems(Arrays.asList( true, false));			
					break;
				case ARRAY_STRING:
					// Grid editors take the element class, here String, in their settings.
					GridParamSettings gridParamSettings = new GridParamSettings(VariableType.EDITABLE_GRID, null, null, null, new HashMap<>(), String.class);;
					StringEditableGridAccessor accessorArrayString = new StringEditableGridAccessor(ParamName.NONE, gridParamSettings);
					accessorArrayString.setEmptyAllowed(!param.getRequired());
					accessor = accessorArrayString;
					if(param.getMin() != null) {
						accessorArrayString.setMinValue(param.getMin().intValue());
					}
					if(param.getMax() != null) {
						accessorArrayString.setMaxValue(param.getMax().intValue());
					}
					accessorArrayString.setRegexp(param.getRegexp());
					break;
				case ARRAY_INT:
					GridParamSettings gridParamSettingsInt = new GridParamSettings(VariableType.EDITABLE_GRID, null, null, null, new HashMap<>(), Integer.class);;
					IntEditableGridAccessor accessorArrInt = new IntEditableGridAccessor(ParamName.NONE, gridParamSettingsInt);
					accessorArrInt.setEmptyAllowed(!param.getRequired());
					accessor = accessorArrInt;
					if(param.getMin() != null) {
						accessorArrInt.setMinValue(param.getMin().intValue());
					}
					if(param.getMax() != null) {
						accessorArrInt.setMaxValue(param.getMax().intValue());
					}
					break;
				case ARRAY_DOUBLE:
					GridParamSettings gridParamSettingsDoub = new GridParamSettings(VariableType.EDITABLE_GRID, null, null, null, new HashMap<>(), Double.class);
					DoubleEditableGridAccessor accessorArrDoub = new DoubleEditableGridAccessor(ParamName.NONE, gridParamSettingsDoub);
					accessorArrDoub.setEmptyAllowed(!param.getRequired());
					accessor = accessorArrDoub;
					if(param.getMin() != null) {
						accessorArrDoub.setMinValue(param.getMin().intValue());
					}
					if(param.getMax() != null) {
						accessorArrDoub.setMaxValue(param.getMax().intValue());
					}
					break;
				// File and directory editors get the file API, the config tag and the shared
				// deletion map.
				case FILE:
					UploadAccessor fileAccessor = new UploadAccessor(ParamName.NONE, paramSettings, puppetFilesApi, param, configTag, puppetFilesDeleted);
					accessor = fileAccessor;		
					break;
				case DIRECTORY:
					MultiUploadAccessor multifileAccessor = new MultiUploadAccessor(ParamName.NONE, paramSettings, puppetFilesApi, param, configTag, puppetFilesDeleted);
					accessor = multifileAccessor;
					break;
				case MAP_STRING:
					GridParamSettings gridParamSettingsMap = new GridParamSettings(VariableType.EDITABLE_GRID, null, null, null, new HashMap<>(), String.class);
					StringEditableMapGridAccessor accessorMapString = new StringEditableMapGridAccessor(ParamName.NONE, gridParamSettingsMap);
					accessorMapString.setEmptyAllowed(!param.getRequired());
					accessor = accessorMapString;
					if(param.getMin() != null) {
						accessorMapString.setMinValue(param.getMin().intValue());
					}
					if(param.getMax() != null) {
						accessorMapString.setMaxValue(param.getMax().intValue());
					}
					accessorMapString.setRegexp(param.getRegexp());
					break;
				case ARRAY_ENUMERATION_COLLECTION_STRING:
					ComboBoxMultiSelectAccessor accessorMultiCombobox = new ComboBoxMultiSelectAccessor(ParamName.NONE, paramSettings);
					accessorMultiCombobox.setEmptyAllowed(!param.getRequired());
					accessor = accessorMultiCombobox;			
					List<Object> multivalueItems = param.getCollectionEnumerations().stream().map(PuppetEnumerationParam::getValue).collect(Collectors.toList());	
					accessorMultiCombobox.setItems(multivalueItems);
					accessorMultiCombobox.getComponent().setItemCaptionGenerator((ItemCaptionGenerator<Object>& Serializable) e -> {
						for ( PuppetEnumerationParam element : param.getCollectionEnumerations()) {
							if (element.getValue().equals(e)) {
								return element.getDisplayValue();
							}
						}
						return String.valueOf(e);} );
					break;
			default:
				break;
		}
		// A parameter without a stored override starts from its default value.
		if (accessor != null) {
			if (param.getType() == PuppetParamType.BIT_MASK) {
				// The mask, stored or default, is decoded by parseByte into enumeration entries,
				// each of which is passed to setValue.
				List<PuppetEnumerationParam> selectedValue = PuppetUtils.parseByte(paramValues.getOrDefault(param.getId(), param.getDefaultValue()),param.getCollectionEnumerations());
				for(PuppetEnumerationParam object: selectedValue) {
					accessor.setValue(object);
				}	
			} else if (param.getType() == PuppetParamType.ARRAY_ENUMERATION_COLLECTION_STRING) {
				// The stored or default value is cast to a list of strings, and each element is
				// passed to setValue; a null value leaves the editor untouched.
				List<String> defaultValueArrayEnumString = (List<String>)paramValues.getOrDefault(param.getId(),param.getDefaultValue());
				if (defaultValueArrayEnumString != null) {
					for (String element : defaultValueArrayEnumString) {
						accessor.setValue(element);
					}
				}
			} else {
				accessor.setValue(paramValues.getOrDefault(param.getId(), param.getDefaultValue()));
			}
			// Effectively-final copy so the listener lambdas can capture the editor.
			Accessor<?> accessorFinal = accessor;
			// Grid editors report edits through their editable grid, so validity is hooked there.
			if (accessor instanceof EditableGridAccessor) {
				((EditableGridAccessor)accessor).getEditableGrid().addChangeListener(listener -> changeAccessorsIsValid(param, accessorFinal));
			}
			// Because of this if/else, a map-grid editor gets only the grid listener, while any
			// other editor, including a plain editable grid, also gets a value-change listener.
			if (accessor instanceof EditableMapGridAccessor) {
				((EditableMapGridAccessor)accessor).getEditableGrid().addChangeListener(listener -> changeAccessorsIsValid(param, accessorFinal));
			}else {
				accessor.addValueChangeListener((HasValue.ValueChangeListener<Object> & Serializable)listener -> changeAccessorsIsValid(param, accessorFinal));
			}
			// Records the initial validity, so a parameter can be counted as invalid before anyone
			// selects it.
			changeAccessorsIsValid(param, accessor);
		}

		return accessor;
	}

	@Override
	public void load(UI ui) throws Exception {
	}

	/**
	 * Invalid count uses Collections.frequency on false values, so parameters that were never
	 * evaluated are left out.
	 */
	private void updateCountLabel() {
		countLbl.setValue("Количество объектов: " + puppetParamsSet.size() + ", некорректно заполнено: " + Collections.frequency(accessorsIsValid.values(), false));	
	}

	/**
	 * Recomputes one parameter's validity and spreads the result to the row style, the counter and
	 * the listeners.
	 */
	private void changeAccessorsIsValid(PuppetGlobalParam param, Accessor accessor) {
		boolean accessorIsValid = accessor.isValid();
		if (log.isDebugEnabled()) {
			log.trace("Accessor is valid: {}", accessorIsValid);
		}
		// A valid change also saves the currently selected editor into paramValues and redraws
		// this parameter's row so its value column is current.
		if (accessorIsValid) {		
			saveParamChanges();
			puppetParams.getDataProvider().refreshItem(param);
		}
		// A required file or directory with no stored value is invalid even when its editor
		// reports valid.
		if(accessorIsValid && (param.getType() == PuppetParamType.FILE || param.getType() == PuppetParamType.DIRECTORY) && param.getRequired() && paramValues.get(param.getId()) == null) {
			accessorIsValid = false;
		}
		accessorsIsValid.put(param.getId(), accessorIsValid);
		// Each listener gets the live validity map, not a copy.
		for(ChangeAccessorValueListener listener: changeAccessorValueListeners) {
			listener.changeValue(accessorsIsValid);
		}
		updateCountLabel();
	}

	/**
	 * Returns the live map, which later edits keep updating.
	 */
	public Map<String, Boolean> getAccessorsIsValid() {
		return accessorsIsValid;
	}

	/**
	 * Returns the same map the file and directory editors were given.
	 */
	public Map<String, Boolean> getPuppetFilesDeleted() {
		return puppetFilesDeleted;
	}
}
