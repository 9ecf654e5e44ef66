/*
 * Builds a dialog where the user picks Puppet facts in a multi-select and sets a typed filter for
 * each one. Number facts (INT, LONG, DOUBLE) get a from/to range, STRING facts get space-separated
 * words plus an exclude checkbox, and BOOLEAN facts get a true/false choice. Call init first, then
 * load: load clears all state, fetches the facts and re-selects the filters passed to init,
 * drawing them pre-filled. The select and unselect listeners add and remove per-fact panels, which
 * are tracked by fact name in factsWithAccessors and layouts. Save validates every accessor, turns
 * them into filter objects and passes them to the callback; close calls cancel.
 */
package su.obvaza.controlcenter.views.embededviews;

import com.vaadin.icons.VaadinIcons;
import com.vaadin.shared.ui.MarginInfo;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.Panel;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.StringTools;
import su.obvaza.controlcenter.accessors.Accessor;
import su.obvaza.controlcenter.accessors.CheckAccessor;
import su.obvaza.controlcenter.accessors.ComboBoxAccessor;
import su.obvaza.controlcenter.accessors.DoubleAccessor;
import su.obvaza.controlcenter.accessors.IntAccessor;
import su.obvaza.controlcenter.accessors.LongAccessor;
import su.obvaza.controlcenter.accessors.RegexpAccessor;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.domain.ParamName;
import su.obvaza.controlcenter.domain.VariableType;
import su.obvaza.controlcenter.groupoperations.ParamSettings;
import su.obvaza.controlcenter.services.ServiceException;
import su.obvaza.controlcenter.services.v2.api.EnvironmentsApiImpl;
import su.obvaza.controlcenter.services.v2.api.PuppetFactConfigsApiImpl;
import su.obvaza.controlcenter.services.v2.models.BooleanFilter;
import su.obvaza.controlcenter.services.v2.models.DoubleFilter;
import su.obvaza.controlcenter.services.v2.models.Environment;
import su.obvaza.controlcenter.services.v2.models.LongFilter;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;
import su.obvaza.controlcenter.services.v2.models.PuppetFactConfig;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;
import su.obvaza.controlcenter.services.v2.models.StringFilter;
import su.obvaza.vaadin.ui.components.select2.ChosenJSState;
import su.obvaza.vaadin.ui.components.select2.Select2JS;

/**
 * Spring request scope with no scoped proxy, so each web request gets its own instance holding its
 * own maps and widgets.
 */
@Component
@Scope(proxyMode = ScopedProxyMode.NO, value = WebApplicationContext.SCOPE_REQUEST)
public class PuppetFactConfigsView extends BaseViewBuilder {

	private static final Logger log = LoggerFactory.getLogger(PuppetFactConfigsView.class);

	/**
	 * Shared by the INT and LONG range fields; DOUBLE fields pass their own placeholder and
	 * description texts.
	 */
	private static final String PLACEHOLDER = "целое число";
	private static final String DESCRIPTION = "Укажите целое число";

	@RootElement
	@UiField
	private VerticalLayout puppetFactsFiltersRoot;
	@UiField
	private HorizontalLayout factsChoosenLayout;
	@UiField
	private Panel factsChoosensPanel;
	@UiField
	private VerticalLayout factsFiltersLay;

	@UiField
	private Button closeFactsBtn;
	@UiField
	private Button saveFactsBtn;

	@Autowired
	private PuppetFactConfigsApiImpl puppetFactsApi;
	@Autowired
	private EnvironmentsApiImpl environmentsApi;

	/**
	 * Set only by init; both button listeners call it, so init must run before either button is
	 * clicked.
	 */
	private FactsViewCallBack factsViewCallBack;

	private final Select2JS select2JSFacts;

	/**
	 * Fact configs keyed by nameFact, refilled by loadPuppetFacts; the select and unselect
	 * listeners ignore ids missing from it, such as marked options for facts removed on the
	 * server.
	 */
	private final Map<String, PuppetFactConfig> facts = new HashMap<>();

	/**
	 * Filters from init keyed by fact name; drawFilter casts each one to LongFilter, DoubleFilter,
	 * StringFilter or BooleanFilter according to the fact's type, so they must match.
	 */
	private Map<String, Object> selectedFilters;
	private PuppetNodeType puppetNodeType;
	/**
	 * For each drawn fact, its accessors keyed "from"/"to", "string"/"exclude" or "boolean"; the
	 * save listener reads values by exactly these keys.
	 */
	private final Map<String, LinkedHashMap<String, Accessor>> factsWithAccessors = new HashMap<>();
	/**
	 * Panel for each drawn fact, kept so removeFilter can take it out of factsFiltersLay.
	 */
	private final Map<String, Panel> layouts = new HashMap<>();

	/**
	 * Reassigned for every fact converted on save, so after a save they hold only the last filter
	 * built.
	 */
	private LongFilter longFilter;
	private DoubleFilter doubleFilter;
	private StringFilter stringFilter;
	/**
	 * Overwritten on each drawFilter call; they point only to the labels of the most recently
	 * drawn panel.
	 */
	private Label fromLbl;
	private Label toLbl;
	private Label label1;
	private Label label2;
	private Label label;

	public PuppetFactConfigsView() {
		select2JSFacts = new Select2JS();
		select2JSFacts.setWidth("100%");
		select2JSFacts.setPlaceholder("Без ограничений");
		select2JSFacts.setCaption("Выберите факты для фильтрации");

		factsChoosenLayout.addComponent(select2JSFacts);
		factsChoosensPanel.setIcon(VaadinIcons.COGS);

		// A newly selected fact gets an empty panel (fillValue false), unlike the pre-filled
		// panels drawn during load.
		select2JSFacts.addValueSelectListener((Select2JS.ValueSelectedListener & Serializable) id -> {
			if (facts.containsKey(id)) factsFiltersLay.addComponent(drawFilter(facts.get(id), false));
		});

		select2JSFacts.addValueUnselectListener((Select2JS.ValueUnselectedListener & Serializable) id -> {
			if (facts.containsKey(id)) removeFilter(facts.get(id));
		});

		closeFactsBtn.addClickListener((Button.ClickListener & Serializable) event -> {
			factsViewCallBack.cancel();
			closeFactsBtn.setEnabled(true);
		});

		saveFactsBtn.addClickListener((Button.ClickListener & Serializable) event -> {
			saveFactsBtn.setEnabled(true);
			Boolean valid = true;
			Map<String, Object> currentSelectedFilters = new HashMap<>();
			// Nothing selected means no fact filtering: the callback receives an empty map.
			if (select2JSFacts.getSelectedOptionIds().isEmpty()) {
				factsViewCallBack.accept(currentSelectedFilters);
				return;
			}

			// marked options are selected facts that no longer exist on the server
			long firstFact = select2JSFacts.getSelectedOptions().parallelStream()
					.filter(ChosenJSState.Option::getMarked)
					.count();
			// If every selected option is marked (for example 2 of 2), nothing is left to save and
			// a warning is shown. If only some are marked, saving continues, and the marked ones
			// add nothing because they have no entry in factsWithAccessors.
			long secondFact = select2JSFacts.getSelectedOptions().stream().count();
			if (firstFact == secondFact) {
				Notification.show("Все выбранные факты были удалены на сервере.", "Сохранение невозможно", Notification.Type.WARNING_MESSAGE);
				return;
			}

			// One invalid field in any drawn panel blocks the whole save.
			for (LinkedHashMap<String, Accessor> value : factsWithAccessors.values()) {
				for (Accessor accessor : value.values())
					if (!accessor.isValid()) valid = false;
			}

			if (!valid) {
				Notification.show("Не все поля заполнены корректно", Notification.Type.WARNING_MESSAGE);
				return;
			}

			factsWithAccessors.entrySet().forEach(entry -> {
				String from = null;
				String to = null;

				// The fact's type decides how its accessor values become a filter object; INT and
				// LONG both produce a LongFilter.
				switch (facts.get(entry.getKey()).getType()) {
					case INT:
					case LONG:
						longFilter = new LongFilter();
						// Range fields are read as text, and an empty bound becomes null, leaving
						// that end open: from "5" and to "" give a LongFilter from 5 with no upper
						// bound.
						from = (String) entry.getValue().get("from").getValue();
						to = (String) entry.getValue().get("to").getValue();
						longFilter.setFrom(StringUtils.isEmpty(from) ? null : Long.valueOf(from));
						longFilter.setTo(StringUtils.isEmpty(to) ? null : Long.valueOf(to));
						currentSelectedFilters.put(entry.getKey(), longFilter);
						break;
					case DOUBLE:
						doubleFilter = new DoubleFilter();
						from = (String) entry.getValue().get("from").getValue();
						to = (String) entry.getValue().get("to").getValue();

						doubleFilter.setFrom(StringUtils.isEmpty(from) ? null : Double.valueOf(from));
						doubleFilter.setTo(StringUtils.isEmpty(to) ? null : Double.valueOf(to));

						currentSelectedFilters.put(entry.getKey(), doubleFilter);
						break;
					case STRING:
						stringFilter = new StringFilter().useRegex(true);
						// The text is split on single spaces, so "foo bar" becomes the values
						// ["foo", "bar"], with regex use switched on.
						stringFilter.setValues(Arrays.asList(entry.getValue().get("string").getValue().toString().split(" ")));
						stringFilter.setExclude((Boolean) entry.getValue().get("exclude").getValue());

						currentSelectedFilters.put(entry.getKey(), stringFilter);
						break;
					case BOOLEAN:
						BooleanFilter booleanFilter = new BooleanFilter();
						booleanFilter.setChecked((Boolean) entry.getValue().get("boolean").getValue());

						currentSelectedFilters.put(entry.getKey(), booleanFilter);
						break;
					// Types with no case here add no filter; drawFilter showed these facts a
					// notice panel instead of input fields.
					default:
						log.warn("Unknown fact {}. Actions will not be performed.", entry.getKey());
						break;
				}
			});

			factsViewCallBack.accept(currentSelectedFilters);
		});
	}

	@Override
	public void load(UI ui) throws ServiceException {
		select2JSFacts.clearSelection();
		factsFiltersLay.removeAllComponents();
		factsWithAccessors.clear();
		layouts.clear();
		loadPuppetFacts();
	}

	/**
	 * Only stores its arguments; loadPuppetFacts later reads puppetNodeType and selectedFilters,
	 * so init must come before load.
	 */
	public void init(final Map<String, Object> selectedFilters,
	                 final PuppetNodeType puppetNodeType,
	                 final FactsViewCallBack callBack) {
		this.selectedFilters = selectedFilters;
		this.puppetNodeType = puppetNodeType;
		this.factsViewCallBack = callBack;
	}

	private void loadPuppetFacts() throws ServiceException {
		// Environments are filtered by node type and sorted by "order", and only the first one is
		// used; an empty result makes get(0) throw IndexOutOfBoundsException.
		List<Environment> environmentsList = environmentsApi.find(
				new FilterBuilder().add("nodeType", puppetNodeType.name()).sort("order").build(), null, 1, ObjectConverterType.SHORT);
		Environment developmentEnvironment = environmentsList.get(0);
		facts.clear();
		select2JSFacts.removeAllOptions();

		// Fetches fact configs whose environmentId is that environment's id or null. Keying by
		// nameFact means a duplicate name keeps the last config returned.
		for (PuppetFactConfig factConfig : puppetFactsApi.find(new FilterBuilder().add("environmentId", Arrays.asList(developmentEnvironment.getId(), null)).build(), ObjectConverterType.EXTENDED))
			facts.put(factConfig.getNameFact(), factConfig);

		facts.values().forEach(fact -> select2JSFacts.addOption(new ChosenJSState.Option(fact.getNameFact(), getFactName(fact))));

		// Re-selects each previously chosen fact. A fact that is no longer loaded is added as a
		// marked option (third argument true) showing its raw name, and it gets no panel.
		selectedFilters.forEach((factName, factFilter) -> {
			if (!select2JSFacts.containsOption(factName)) {
				select2JSFacts.addOption(new ChosenJSState.Option(factName,
						factName,
						true));
			}
			select2JSFacts.selectOption(factName);

			if (facts.containsKey(factName))
				factsFiltersLay.addComponent(drawFilter(facts.get(factName), true));
		});
	}

	/**
	 * Builds the panel for one fact, registers its accessors and panel under the fact name, and
	 * returns it for the caller to add to factsFiltersLay.
	 */
	private Panel drawFilter(PuppetFactConfig factConfig, Boolean fillValue) {
		// The caption is rendered as HTML, so angle brackets are escaped: "a<b" is shown as
		// "a&lt;b". No other characters are replaced.
		Panel filterPanel = new Panel(getFactName(factConfig)
				.replace("<", "&lt;")
				.replace(">", "&gt;"));
		filterPanel.setCaptionAsHtml(true);
		filterPanel.setWidth("100%");

		HorizontalLayout filterLay = new HorizontalLayout();
		filterLay.setDefaultComponentAlignment(Alignment.MIDDLE_CENTER);
		filterLay.setMargin(new MarginInfo(false, true));
		filterPanel.setContent(filterLay);

		LinkedHashMap<String, Accessor> accessors = new LinkedHashMap<>();

		Object selectedFilter = null;

		if (fillValue) {
			selectedFilter = selectedFilters.get(factConfig.getNameFact());
			// If the stored filter is missing, an error is logged and the panel is drawn with
			// empty fields.
			if (selectedFilter == null) {
				log.error("Can't find filter for puppetFactConfig to draw. {}", factConfig);
				fillValue = false;
			}
		}

		switch (factConfig.getType()) {
			case INT:
				fromLbl = new Label("От");
				toLbl = new Label("до");

				IntAccessor from = new IntAccessor(ParamName.NONE, new ParamSettings(VariableType.TEXT_FIELD, null, PLACEHOLDER, DESCRIPTION), true);
				IntAccessor to = new IntAccessor(ParamName.NONE, new ParamSettings(VariableType.TEXT_FIELD, null, PLACEHOLDER, DESCRIPTION), true);
				// Either bound may be left blank; the save listener turns a blank bound into null.
				from.setEmptyAllowed(true);
				to.setEmptyAllowed(true);

				filterLay.addComponent(fromLbl);
				filterLay.addComponent(from.getComponent());
				filterLay.addComponent(toLbl);
				filterLay.addComponent(to.getComponent());

				accessors.put("from", from);
				accessors.put("to", to);

				if (fillValue) {
					// INT facts are also read back as LongFilter, matching the LongFilter the save
					// listener builds for INT.
					from.setValue(((LongFilter) selectedFilter).getFrom());
					to.setValue(((LongFilter) selectedFilter).getTo());
				}
				break;
			case LONG:
				fromLbl = new Label("От");
				toLbl = new Label("до");

				LongAccessor fromLong = new LongAccessor(ParamName.NONE, new ParamSettings(VariableType.TEXT_FIELD, null, PLACEHOLDER, DESCRIPTION), true);
				LongAccessor toLong = new LongAccessor(ParamName.NONE, new ParamSettings(VariableType.TEXT_FIELD, null, PLACEHOLDER, DESCRIPTION), true);
				fromLong.setEmptyAllowed(true);
				toLong.setEmptyAllowed(true);

				filterLay.addComponent(fromLbl);
				filterLay.addComponent(fromLong.getComponent());
				filterLay.addComponent(toLbl);
				filterLay.addComponent(toLong.getComponent());

				accessors.put("from", fromLong);
				accessors.put("to", toLong);

				if (fillValue) {
					fromLong.setValue(((LongFilter) selectedFilter).getFrom());
					toLong.setValue(((LongFilter) selectedFilter).getTo());
				}
				break;
			case DOUBLE:
				fromLbl = new Label("От");
				toLbl = new Label("до");

				DoubleAccessor fromDoub = new DoubleAccessor(ParamName.NONE, new ParamSettings(VariableType.TEXT_FIELD, null, "дробное число", "Укажите дробное число"), true);
				DoubleAccessor toDoub = new DoubleAccessor(ParamName.NONE, new ParamSettings(VariableType.TEXT_FIELD, null, "дробное число", "Укажите дробное число"), true);
				fromDoub.setEmptyAllowed(true);
				toDoub.setEmptyAllowed(true);

				filterLay.addComponent(fromLbl);
				filterLay.addComponent(fromDoub.getComponent());
				filterLay.addComponent(toLbl);
				filterLay.addComponent(toDoub.getComponent());

				accessors.put("from", fromDoub);
				accessors.put("to", toDoub);

				if (fillValue) {
					fromDoub.setValue(((DoubleFilter) selectedFilter).getFrom());
					toDoub.setValue(((DoubleFilter) selectedFilter).getTo());
				}
				break;
			case STRING:
				label1 = new Label("Подстрока");
				label2 = new Label("Исключая");

				RegexpAccessor stringAccessor = new RegexpAccessor(ParamName.NONE, new ParamSettings(VariableType.TEXT_FIELD, null, "слова через пробел", "Укажите несколько значений через пробел"), true) {};
				// Unlike the range fields, the word field must not be empty for the panel to be
				// valid.
				stringAccessor.setEmptyAllowed(false);

				CheckAccessor checkAccessor = new CheckAccessor(ParamName.NONE, new ParamSettings(VariableType.CHECKBOX, null, null, "Включая или исключая выбранные слова"));

				filterLay.addComponent(label1);
				filterLay.addComponent(stringAccessor.getComponent());
				filterLay.addComponent(label2);
				filterLay.addComponent(checkAccessor.getComponent());

				accessors.put("string", stringAccessor);
				accessors.put("exclude", checkAccessor);

				if (fillValue) {
					// Joins the stored values with a space, the reverse of the split on save:
					// ["foo", "bar"] becomes "foo bar".
					stringAccessor.setValue(StringTools.getString(((StringFilter) selectedFilter).getValues(), " "));
					checkAccessor.setValue(((StringFilter) selectedFilter).getExclude());
				}
				break;
			case BOOLEAN:
				label = new Label("Значение (да/нет)");

				ComboBoxAccessor accessor = new ComboBoxAccessor(ParamName.NONE, new ParamSettings(VariableType.TEXT_FIELD, null, "выберите значение", "Выберите значение"));
				accessor.setItems(Arrays.asList(true, false));

				filterLay.addComponent(label);
				filterLay.addComponent(accessor.getComponent());
				accessors.put("boolean", accessor);

				if (fillValue) accessor.setValue(((BooleanFilter) selectedFilter).getChecked());
				break;
			// The accessors map stays empty but is still registered, so save has nothing to
			// validate for this fact and its default case only logs.
			default:
				filterLay.addComponent(new Label("Нет изветсных параметров. Сохранен не будет!"));
		}

		// Replaces any earlier entry for the same fact name, so redrawing a fact doesn't leave
		// stale accessors behind.
		factsWithAccessors.put(factConfig.getNameFact(), accessors);
		layouts.put(factConfig.getNameFact(), filterPanel);
		return filterPanel;
	}

	/**
	 * Removes the panel and both map entries, so save no longer validates or converts this fact.
	 */
	private void removeFilter(PuppetFactConfig factConfig) {
		factsFiltersLay.removeComponent(layouts.get(factConfig.getNameFact()));
		factsWithAccessors.remove(factConfig.getNameFact());
		layouts.remove(factConfig.getNameFact());
	}

	/**
	 * Returns "nameRu (nameFact)" when nameRu is non-empty, otherwise just nameFact; for example,
	 * nameRu "Memory" and nameFact "mem" give "Memory (mem)".
	 */
	private static String getFactName(PuppetFactConfig factConfig) {
		StringBuilder bufName = new StringBuilder();
		if (factConfig.getNameRu() != null && StringUtils.isNotEmpty(String.valueOf(factConfig.getNameRu()))) {
			bufName.append(factConfig.getNameRu() + " (" + factConfig.getNameFact() + ")");
		} else {
			bufName.append(factConfig.getNameFact());
		}
		return bufName.toString();
	}

	/**
	 * accept receives a map from fact name to filter object, built on save; cancel is called when
	 * the close button is clicked.
	 */
	public interface FactsViewCallBack {

		void accept(Map<String, Object> filters);

		void cancel();
	}
}
