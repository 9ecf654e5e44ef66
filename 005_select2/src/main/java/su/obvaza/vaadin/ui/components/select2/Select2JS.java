/*
 * Wraps the select2 jQuery widget as a Vaadin component that keeps a server-side copy of the
 * choices and the selection. Changes made through addOption, selectOption and the removal methods
 * are written both to the shared ChosenJSState lists and to the allOptions map and selectedOptions
 * set, which must stay in step. The browser calls back through the functions registered in
 * initFuncs: onSelect and onUnselect update the same structures and notify listeners, and onChange
 * lets the component grow to the height the widget reports.
 */
package su.obvaza.vaadin.ui.components.select2;

import com.vaadin.annotations.JavaScript;
import com.vaadin.annotations.StyleSheet;
import com.vaadin.ui.AbstractJavaScriptComponent;
import com.vaadin.ui.JavaScriptFunction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@JavaScript({"jquery-1.11.3.min.js", "select2.full.js", "template-engine.js", "chosenjs.js", "i18n/ru.js"})
@StyleSheet({"select2.css", "select2-bootstrap-theme.css"})
public class Select2JS extends AbstractJavaScriptComponent {

    private List<ValueChangedListener> valueChangedListeners;
    private List<ValueSelectedListener> valueSelectedListeners;
    private List<ValueUnselectedListener> valueUnselectedListeners;
    // Id-to-option index over the state's options list; it holds the same instances, which lets
    // list removal find them by identity.
    private Map<String, ChosenJSState.Option> allOptions;
    // Mirror of the state's selected ids for fast membership checks; its iteration order is not
    // the selection order.
    private Set<String> selectedOptions;

    // The callbacks are registered first and the state lists are created here, since every
    // mutating method adds to or removes from them directly.
    public Select2JS() {
        initFuncs();
        setHeight("30px");
        setWidth("185px");
        getState().setOptions(new ArrayList<>());
        getState().setSelectedOptionIds(new ArrayList<>());
        allOptions = new HashMap<>();
        selectedOptions = new HashSet<>();
        valueChangedListeners = new ArrayList<>();
        valueSelectedListeners = new ArrayList<>();
        valueUnselectedListeners = new ArrayList<>();
    }

    // An option whose id is already present is ignored, so the first option added under an id is
    // kept.
    public void addOption(ChosenJSState.Option option) {
        if (!allOptions.containsKey(option.getId())) {
            getState().getOptions().add(option);
            allOptions.put(option.getId(), option);
        }
    }

    // Looks the option up before the map entry is removed, because the state list removal needs
    // the stored instance.
    public void removeOption(String id) {
        if (allOptions.containsKey(id)) {
            getState().getOptions().remove(getOption(id));
            getState().getSelectedOptionIds().remove(id);
            allOptions.remove(id);
            selectedOptions.remove(id);
        }
    }

    public void removeAllOptions() {
        getState().getOptions().clear();
        getState().getSelectedOptionIds().clear();
        allOptions.clear();
        selectedOptions.clear();
    }

    // Iterates over a copy of the keys, since removing from allOptions while iterating its own key
    // set would throw ConcurrentModificationException; selected options stay.
    public void removeAllDeselectedOptions() {
        Set<String> idsForRemove = new HashSet<>();
        idsForRemove.addAll(allOptions.keySet());
        for (String id : idsForRemove) {
            if (!selectedOptions.contains(id)) {
                getState().getOptions().remove(allOptions.get(id));
                allOptions.remove(id);
            }
        }
    }

    // Unknown ids and ids already selected are ignored, and no listener is notified for a
    // server-side selection.
    public void selectOption(String optionId) {
        if (allOptions.containsKey(optionId) && !selectedOptions.contains(optionId)) {
            getState().getSelectedOptionIds().add(optionId);
            selectedOptions.add(optionId);
        }
    }

    public void deselectOption(String optionId) {
        if (allOptions.containsKey(optionId) && selectedOptions.contains(optionId)) {
            getState().getSelectedOptionIds().remove(optionId);
            selectedOptions.remove(optionId);
        }
    }

    public void clearSelection() {
        getState().getSelectedOptionIds().clear();
        selectedOptions.clear();
    }

    public ChosenJSState.Option getOption(String id) {
        return allOptions.get(id);
    }

    public boolean containsOption(String id) {
        return allOptions.containsKey(id);
    }

    public boolean containsOption(ChosenJSState.Option option) {
        return allOptions.containsKey(option.getId());
    }

    // Reads through getStateClean, so a read does not mark the state for resending; the caller
    // gets a copy it may change freely.
    public List<ChosenJSState.Option> getOptions() {
        return new ArrayList<>(getStateClean().getOptions());
    }

    public List<String> getSelectedOptionIds() {
        return new ArrayList<>(getStateClean().getSelectedOptionIds());
    }

    // Order follows the HashSet, not the selection order; use getSelectedOptionIds for the latter.
    public List<ChosenJSState.Option> getSelectedOptions() {
        ArrayList<ChosenJSState.Option> options = new ArrayList<>();
        for (String selectedOption : selectedOptions) {
            options.add(allOptions.get(selectedOption));
        }
        return options;
    }

    public boolean isOptionSelected(ChosenJSState.Option option) {
        return selectedOptions.contains(option.getId());
    }

    public boolean isOptionSelected(String optionId) {
        return selectedOptions.contains(optionId);
    }

    private void initFuncs() {
        // The client reports its rendered height as the third argument; the component only grows to fit it
        addFunction("onChange", (JavaScriptFunction & Serializable) arguments -> {
            // Only a rise larger than epsilon resizes: 48.7 against a height of 30 gives "48px",
            // because intValue truncates, while 29.999 is ignored.
            Double height = arguments.getNumber(2);
            double epsilon = 0.003;
            if (height - getHeight() < epsilon) {
                return;
            }
            setHeight(height.intValue() + "px");
        });

        addFunction("onSelect", (JavaScriptFunction & Serializable) arguments -> {
            // The option id arrives in the first argument; ids the server does not know are
            // dropped before any state change or listener call.
            String selId = arguments.getArray(0).asString();
            if (!allOptions.containsKey(selId)) {
                return;
            }
            getState().getSelectedOptionIds().add(selId);
            selectedOptions.add(selId);
            for (ValueSelectedListener vcl : valueSelectedListeners) {
                vcl.selected(selId);
            }
        });

        addFunction("onUnselect", (JavaScriptFunction & Serializable) arguments -> {
            // Unlike onSelect, this does not check the id against allOptions, so unselect
            // listeners hear every id the client reports.
            String unselId = arguments.getArray(0).asString();
            getState().getSelectedOptionIds().remove(unselId);
            selectedOptions.remove(unselId);
            for (ValueUnselectedListener vcl : valueUnselectedListeners) {
                vcl.unselected(unselId);
            }
        });
    }

    @Override
    protected ChosenJSState getState() {
        return (ChosenJSState) super.getState();
    }

    protected ChosenJSState getStateClean() {
        // Passing false reads the state without marking it dirty; use it only for reads.
        return (ChosenJSState) super.getState(false);
    }

    public void addValueChangeListener(ValueChangedListener valueChangedListener) {
        valueChangedListeners.add(valueChangedListener);
    }

    public void removeValueChangeListener(ValueChangedListener valueChangedListener) {
        valueChangedListeners.remove(valueChangedListener);
    }

    public void addValueSelectListener(ValueSelectedListener valueSelectedListener) {
        valueSelectedListeners.add(valueSelectedListener);
    }

    public void removeValueSelectListener(ValueSelectedListener valueSelectedListener) {
        valueSelectedListeners.remove(valueSelectedListener);
    }

    public void addValueUnselectListener(ValueUnselectedListener valueUnselectedListener) {
        valueUnselectedListeners.add(valueUnselectedListener);
    }

    public void removeValueUnselectListener(ValueUnselectedListener valueUnselectedListener) {
        valueUnselectedListeners.remove(valueUnselectedListener);
    }

    public String getPlaceholder() {
        return getStateClean().getPlaceholder();
    }

    public void setPlaceholder(String placeholder) {
        getState().setPlaceholder(placeholder);
    }

    public List<Object> getSelectedOptionsObjects() {
        // An option built without an object adds null to the result.
        List<Object> objs = new ArrayList<>();
        for (String selectedOption : selectedOptions) {
            objs.add(allOptions.get(selectedOption).getObject());
        }
        return objs;
    }

    public interface ValueChangedListener extends Serializable {

        public void changed();
    }

    public interface ValueSelectedListener extends Serializable {

        public void selected(String value);
    }

    public interface ValueUnselectedListener extends Serializable {

        public void unselected(String value);
    }
}
