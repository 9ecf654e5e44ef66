/*
 * Builds a clickable key panel whose buttons carry integer key codes, plus a one-character text
 * field for a typed key, and reports every change to a KeyboardPanelCallback. Buttons in the masks
 * grid toggle independently and are tracked in a set. All other buttons share a single selection
 * held in keySelect. Clicking a key button or typing in the field cancels the other input. The
 * callback must be set before any click or typing, because every handler dereferences it without a
 * null check; clearStateKeyboard resets all selection styling and the text field.
 */
package su.obvaza.controlcenter.views.dicts.keyboard;

import com.vaadin.data.HasValue;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.Button;
import com.vaadin.ui.GridLayout;
import com.vaadin.ui.Layout;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;

@Scope(value = "request", proxyMode = ScopedProxyMode.NO)
@Component
public class KeyboardPanelView extends BaseViewBuilder {

    @RootElement
    @UiField
    public VerticalLayout keyboardPanel;

    @UiField
    private GridLayout masksKeys;

    @UiField
    private GridLayout functionsKey;

    @UiField
    private GridLayout numericKey;

    @UiField
    private GridLayout nonNumericKey;

    @UiField
    private GridLayout virtualKeys;

    @UiField
    private GridLayout otherKeys;

    @UiField
    private TextField keyboardValue;

    /**
     * Mask buttons currently pressed. The set allows any combination of the three, including none.
     */
    private Set<Button> maskKeysSelect = new HashSet<>();

    /**
     * The one non-mask button currently pressed, or null. It is mutually exclusive with text typed
     * into keyboardValue.
     */
    private Button keySelect;

    /**
     * CSS style name marking a pressed button; adding and removing it is the only visual selection
     * state.
     */
    private static final String KEY_PRESS_STYLE = "key-press";

    protected KeyboardPanelCallback callback;

    /**
     * The bound layouts and text field are used immediately, so they must already be non-null when
     * this body runs; they have no initializers, so only the superclass constructor can have set
     * them.
     */
    public KeyboardPanelView() {
        masksKeys.setColumns(3);

        numericKey.setColumns(4);

        functionsKey.setColumns(6);

        nonNumericKey.setColumns(5);

        virtualKeys.setColumns(3);

        otherKeys.setColumns(3);

        // Buttons fill each grid row by row, so the column counts above decide the shape: for
        // example, 18 numeric keys in 4 columns give five rows, the last holding two, and 12
        // function keys in 6 columns give two full rows.
        createKeyboardButton();

        // The field accepts a single character, so it can stand for exactly one key.
        keyboardValue.setMaxLength(1);
        keyboardValue.setPlaceholder("1 символ");
        keyboardValue.addValueChangeListener((HasValue.ValueChangeListener & Serializable) listener -> {
            // The highlighted button is dropped before the code is computed, so the helper gets a
            // null button and the code comes from the typed text instead.
            if (keySelect != null) {
                keySelect.removeStyleName(KEY_PRESS_STYLE);
                keySelect = null;
            }
            int eventKeyCode = KeyboardEditViewHelper.getKeycode(keySelect, keyboardValue);
            this.callback.changeEvent(eventKeyCode);
        });
    }

    /**
     * Creates a button labelled by the helper's display form of the code, with the code itself as
     * its id. Later click handlers recover the code with Integer.parseInt(getId()), so the id must
     * stay numeric.
     */
    private Button addFuncButton(final int code, Layout parent) {
        Button key = new Button(KeyboardEditViewHelper.toDisplayValue(code));
        key.setId(String.valueOf(code));
        key.setWidth("100%");
        parent.addComponent(key);

        // The parent grid alone decides the behaviour: only buttons placed in masksKeys toggle as
        // modifiers, and everything else gets single-selection behaviour.
        if (parent.equals(masksKeys)) {
            setListenerForMaskKeyboardKey(key);
        } else {
            setListenerForKeyboardKey(key);
        }

        return key;
    }

    private void setListenerForMaskKeyboardKey(Button key) {
        key.addClickListener((Button.ClickListener & Serializable) listener -> {
            // A second click releases the mask. The callback then receives the ids of all masks
            // still held, which may be an empty list. Pressing a mask instead reports only the
            // newly pressed mask's code, through the int overload.
            if (maskKeysSelect.contains(key)) {
                maskKeysSelect.remove(key);
                key.removeStyleName(KEY_PRESS_STYLE);

                List<String> idsAsKeycode = maskKeysSelect.stream()
                        .map(AbstractComponent::getId)
                        .collect(Collectors.toList());

                int eventKeyCode = KeyboardEditViewHelper.getKeycode(keySelect, keyboardValue);
                this.callback.changeMaskEvent(idsAsKeycode, eventKeyCode);
            } else {
                maskKeysSelect.add(key);
                key.addStyleName(KEY_PRESS_STYLE);
                int eventKeyCode = KeyboardEditViewHelper.getKeycode(keySelect, keyboardValue);
                this.callback.changeMaskEvent(Integer.parseInt(key.getId()), eventKeyCode);
            }
        });
    }

    private void setListenerForKeyboardKey(Button key) {
        key.addClickListener((Button.ClickListener & Serializable) listener -> {
            // Clicking the already selected key deselects it and reports code 0, meaning nothing
            // is selected.
            if (key.equals(keySelect)) {
                keySelect = null;
                key.removeStyleName(KEY_PRESS_STYLE);
                int eventKeyCode = 0;
                this.callback.changeEvent(eventKeyCode);
            } else {
                // The text is cleared before keySelect is replaced. If the field held text, its
                // change listener fires here and runs against the old selection, so it cannot
                // unset the key chosen below.
                keyboardValue.clear();
                if (keySelect != null) {
                    keySelect.removeStyleName(KEY_PRESS_STYLE);
                }
                keySelect = key;
                key.addStyleName(KEY_PRESS_STYLE);
                // The reported code is the button's id, for example 8 for the button created with
                // addFuncButton(8, ...).
                int eventKeyCode = Integer.parseInt(key.getId());
                this.callback.changeEvent(eventKeyCode);
            }
        });
    }

    /**
     * Resets every pressed state. Clearing the text field last can fire its change listener, and
     * since keySelect is already null at that point, that listener only recomputes and reports the
     * code.
     */
    protected void clearStateKeyboard() {
        if (keySelect != null) {
            keySelect.removeStyleName(KEY_PRESS_STYLE);
            keySelect = null;
        }

        maskKeysSelect.forEach(k -> k.removeStyleName(KEY_PRESS_STYLE));
        maskKeysSelect.clear();
        keyboardValue.clear();
    }

    /**
     * Each call adds one button with the given code to the given grid. Order within a group is
     * display order, left to right and then downwards.
     */
    private void createKeyboardButton() {
        // маски
        addFuncButton(131072, masksKeys);
        addFuncButton(262144, masksKeys);
        addFuncButton(65536, masksKeys);
        // функциональные кнопки
        addFuncButton(16777226, functionsKey);
        addFuncButton(16777227, functionsKey);
        addFuncButton(16777228, functionsKey);
        addFuncButton(16777229, functionsKey);
        addFuncButton(16777230, functionsKey);
        addFuncButton(16777231, functionsKey);
        addFuncButton(16777232, functionsKey);
        addFuncButton(16777233, functionsKey);
        addFuncButton(16777234, functionsKey);
        addFuncButton(16777235, functionsKey);
        addFuncButton(16777236, functionsKey);
        addFuncButton(16777237, functionsKey);
        // цифровой блок
        addFuncButton(16777299, numericKey);
        addFuncButton(16777263, numericKey);
        addFuncButton(16777258, numericKey);
        addFuncButton(16777261, numericKey);
        addFuncButton(16777271, numericKey);
        addFuncButton(16777272, numericKey);
        addFuncButton(16777273, numericKey);
        addFuncButton(16777259, numericKey);
        addFuncButton(16777268, numericKey);
        addFuncButton(16777269, numericKey);
        addFuncButton(16777270, numericKey);
        addFuncButton(16777296, numericKey);
        addFuncButton(16777265, numericKey);
        addFuncButton(16777266, numericKey);
        addFuncButton(16777267, numericKey);
        addFuncButton(16777277, numericKey);
        addFuncButton(16777262, numericKey);
        addFuncButton(16777264, numericKey);
        // нецифровые кнопки
        addFuncButton(16777217, nonNumericKey);
        addFuncButton(16777218, nonNumericKey);
        addFuncButton(16777219, nonNumericKey);
        addFuncButton(16777220, nonNumericKey);
        addFuncButton(16777221, nonNumericKey);
        addFuncButton(16777222, nonNumericKey);
        addFuncButton(16777223, nonNumericKey);
        addFuncButton(16777224, nonNumericKey);
        addFuncButton(16777225, nonNumericKey);
        // виртуальные кнопки
        addFuncButton(8, virtualKeys);
        addFuncButton(13, virtualKeys);
        addFuncButton(127, virtualKeys);
        addFuncButton(27, virtualKeys);
        addFuncButton(10, virtualKeys);
        addFuncButton(9, virtualKeys);
        // остальное
        addFuncButton(16777298, otherKeys);
        addFuncButton(16777300, otherKeys);
        addFuncButton(16777301, otherKeys);
        addFuncButton(16777302, otherKeys);
        addFuncButton(16777303, otherKeys);
    }

    /**
     * Nothing is loaded per UI; all components are built in the constructor.
     */
    @Override
    public void load(UI ui) throws Exception {

    }

    public KeyboardPanelCallback getCallback() {
        return callback;
    }

    public void setCallback(KeyboardPanelCallback callback) {
        this.callback = callback;
    }

    /**
     * Receiver of selection changes. The keyCode argument is the currently selected key, or 0 when
     * none is selected.
     */
    public interface KeyboardPanelCallback {

        // список выбранных клавиш-масок
        void changeMaskEvent(List<String> maskIds, int keyCode);

        /**
         * Reports a single newly pressed mask, given by its code.
         */
        void changeMaskEvent(int maskId, int keyCode);

        /**
         * Reports the selected key alone, with no mask information.
         */
        void changeEvent(int keyCode);
    }
}
