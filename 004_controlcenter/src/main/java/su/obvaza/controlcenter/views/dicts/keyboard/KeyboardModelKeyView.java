/*
 * Form for one key placed on a keyboard model, editing a KeyboardModelKey stored in a
 * caller-supplied map under kbKeycode. The constructor embeds the given KeyboardPanelView, resets
 * it and binds the existing map entry. Panel clicks and the keycodeIsSet checkbox update a local
 * SWT event and the keycode field, as in the key dictionary editor. A validator rejects a keycode
 * already used by another key in the map, and getKey writes the edited values back into that map.
 */
package su.obvaza.controlcenter.views.dicts.keyboard;

import com.vaadin.data.Binder;
import com.vaadin.data.HasValue;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.binding.BinderInfo;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.services.v2.models.KeyboardModelKey;
import su.obvaza.controlcenter.validators.NullValueValidator;
import su.obvaza.controlcenter.views.BaseEditViewPanel;

public class KeyboardModelKeyView extends BaseEditViewPanel<KeyboardModelKey> {

    @RootElement
    @UiField
    private VerticalLayout rootLayout;


    @UiField
    private VerticalLayout objectPanel;


    @UiField
    private TextField keycode;

    @UiField
    private TextField keyValue;

    @UiField
    private CheckBox keycodeIsSet;

    private KeyboardPanelView embeddedKeyboardPanel;


    /**
     * Shared with the caller; getKey adds or updates the entry for kbKeycode in place.
     */
    private Map<String, KeyboardModelKey> keysInfoForKBModel;

    private String kbKeycode;


    /**
     * Fields are assigned before setEmbeddedKeyboardPanel because it reads the map and the panel.
     */
    public KeyboardModelKeyView(KeyboardPanelView embeddedKeyboardPanel,  String kbKeycode, Map<String, KeyboardModelKey> keysInfoForKBModel) {
        super(KeyboardModelKey.class);
        this.embeddedKeyboardPanel = embeddedKeyboardPanel;
        this.kbKeycode = kbKeycode;
        this.keysInfoForKBModel = keysInfoForKBModel;
        setEmbeddedKeyboardPanel();
    }

    @Override
    protected void bindingFields(Binder<KeyboardModelKey> binder, Map<String, BinderInfo<KeyboardModelKey>> bindedFields) {
        super.bindingFields(binder, bindedFields);

        // keycode must be non-empty and must not collide with another key's code, per
        // checkKeycode.
        bindedFields.get("keycode").getBinderBuilder()
                .withValidator(new NullValueValidator(true, false))
                .withValidator((SerializablePredicate<String> & Serializable)  e -> checkKeycode(), "Клавиша с данным кодом уже размещена на клавиатуре!");

        bindedFields.get("keyValue").getBinderBuilder()
                .withValidator(new NullValueValidator());

    }

    /**
     * Returns false only when some entry's keycode equals the typed value, a model is loaded, and
     * the typed value differs from that model's own keycode. Keeping a key's existing code
     * therefore passes even though its own entry matches.
     */
    private boolean checkKeycode() {
        String value = keycode.getValue();
        for (Map.Entry e : keysInfoForKBModel.entrySet()) {
            KeyboardModelKey ki = (KeyboardModelKey) e.getValue();
            if (value.equals(ki.getKeycode()) && originalModel != null && !value.equals(originalModel.getKeycode())) {
                return false;
            }
        }

        return true;
    }


    public KeyboardModelKey getKey() {
        // Creates and stores an empty key when none exists under kbKeycode, then overwrites its
        // code, value and type with "button".
        KeyboardModelKey km  = this.keysInfoForKBModel.computeIfAbsent(kbKeycode, e ->  new KeyboardModelKey());
        if (km == null) {
            km = new KeyboardModelKey();
        }

        this.keysInfoForKBModel.put(kbKeycode, km);
        km.setKeycode(this.keycode.getValue());
        km.setKeyValue(this.keyValue.getValue());
        km.setType("button");

        return km;
    }

    /**
     * Order matters: the panel is reset before binding so leftover state from a previous use of
     * the shared panel does not leak into this key.
     */
    private void setEmbeddedKeyboardPanel() {
        this.objectPanel.addComponent(embeddedKeyboardPanel);

        this.embeddedKeyboardPanel.clearStateKeyboard();//сброс состояния компанента клавиатуры
        this.embeddedKeyboardPanel.setEnabled(true);

        // May bind null when kbKeycode has no entry yet.
        KeyboardModelKey key = keysInfoForKBModel.get(kbKeycode);
        setModel(key);
        // Local to this view instance and captured by both the checkbox listener and the panel
        // callbacks, so they share one mask and key state.
        org.eclipse.swt.widgets.Event keyboardEvent = new org.eclipse.swt.widgets.Event();

        // Toggling clears the collected state and keycode, then enables exactly one input path:
        // typing when checked, the panel when unchecked.
        this.keycodeIsSet.addValueChangeListener((HasValue.ValueChangeListener<Boolean> & Serializable) l->{
            keyboardEvent.keyCode = 0;
            keyboardEvent.stateMask = 0;
            this.keycode.clear();
            this.embeddedKeyboardPanel.clearStateKeyboard();
            this.keycode.setEnabled(l.getValue());
            this.embeddedKeyboardPanel.setEnabled(!l.getValue());

        });

        this.embeddedKeyboardPanel.setCallback(new KeyboardPanelView.KeyboardPanelCallback() {
            @Override
            public void changeMaskEvent(int maskKeycode, int eventKeyCode) {
                keyboardEvent.stateMask =  keyboardEvent.stateMask | maskKeycode;
                keyboardEvent.keyCode = eventKeyCode;
                KeyboardModelKeyView.this.keycode.setValue(String.valueOf(KeyboardEditViewHelper.toKeycode(keyboardEvent)));
            }

            @Override
            public void changeMaskEvent(List<String> maskKeycode, int eventKeyCode) {
                keyboardEvent.stateMask = 0;
                for(String kc:maskKeycode){
                    keyboardEvent.stateMask  =  keyboardEvent.stateMask | Integer.parseInt(kc);
                }
                keyboardEvent.keyCode = eventKeyCode;

                KeyboardModelKeyView.this.keycode.setValue(String.valueOf(KeyboardEditViewHelper.toKeycode(keyboardEvent)));
            }

            @Override
            public void changeEvent(int eventKeyCode) {
                keyboardEvent.keyCode = eventKeyCode;
                KeyboardModelKeyView.this.keycode.setValue(String.valueOf(KeyboardEditViewHelper.toKeycode(keyboardEvent)));
            }
        });

    }

    @Override
    public void load(UI ui) throws Exception {

    }



    /**
     * Validates right after the listener is attached so the button state reflects the current
     * values immediately.
     */
    @Override
    public void addValidationListener(Button btn) {
        super.addValidationListener(btn);
        getBinder().validate();
    }
}
