/*
 * Converts between SWT key events (keyCode plus stateMask) and a flat integer key code stored in
 * key records, and formats key events for display via JFace KeyStroke. Special keys have fixed
 * codes. Letters, function keys and other keys combined with a modifier map into separate numeric
 * bands, for example Ctrl+letter from 1200 and Alt+letter from 1065. fromKeycode decodes those
 * bands, toKeycode encodes them, and toDisplayValue chains fromKeycode into a KeyStroke string.
 */
package su.obvaza.controlcenter.views.dicts.keyboard;

import com.vaadin.ui.Button;
import com.vaadin.ui.TextField;

import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.bindings.keys.ParseException;
import org.eclipse.jface.bindings.keys.SWTKeySupport;
import org.eclipse.swt.SWT;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeyboardEditViewHelper {
    private static final Logger log = LoggerFactory.getLogger(KeyboardEditViewHelper.class);

    private KeyboardEditViewHelper() {
    }

    /**
     * With no button, parses the text field (lower-cased) as a JFace key stroke and returns its
     * natural key; a parse failure is logged and yields 0. With a button, the button id is parsed
     * as the code, so a non-numeric id throws.
     */
    public static int getKeycode(Button keySelect, TextField keyboardValue) {
        int nk = 0;
        if (keySelect == null) {
            KeyStroke ks = null;
            try {
                ks = KeyStroke.getInstance(keyboardValue.getValue().toLowerCase());
                nk = ks.getNaturalKey();
            } catch (ParseException e) {
                log.error("Символ не обработан -{}", ks, e);
            }

        } else {
            nk = Integer.parseInt(keySelect.getId());
        }
        return nk;
    }


    /**
     * Decodes a stored code into an SWT event, setting keyCode and any modifier bits in stateMask.
     * Fixed special-key codes are matched first; the banded ranges are tried only if none matched.
     */
    public static org.eclipse.swt.widgets.Event fromKeycode(int e) {
        int swtCode = -1;
        org.eclipse.swt.widgets.Event k = new org.eclipse.swt.widgets.Event();

        switch (e) {
            case 8: // Backspace
                swtCode = 8;
                break;
            case 9: // Tab
                swtCode = 9;
                break;
            case 13: // Enter
                swtCode = 13;
                break;
            case 27: // Escape
                swtCode = 27;
                break;
            case 258: // Down
                swtCode =  SWT.ARROW_DOWN;
                break;
            case 259: // Up
                swtCode =  SWT.ARROW_UP;
                break;
            case 260: // Left
                swtCode =  SWT.ARROW_LEFT;
                break;
            case 261: // Right
                swtCode =  SWT.ARROW_RIGHT;
                break;
            case 262: // Home
                swtCode =  SWT.HOME;
                break;
            case 330: // Delete
                swtCode =  SWT.DEL;
                break;
            case 331: // Insert
                swtCode =  SWT.INSERT;
                break;
            case 338: // PageDown
                swtCode =  SWT.PAGE_DOWN;
                break;
            case 339: // PageUp
                swtCode =  SWT.PAGE_UP;
                break;
            case 360: // End
                swtCode =  SWT.END;
                break;
                default:
                    break;
        }

        // Bands are tested in order. Any code outside all of them is used as the keyCode unchanged
        // with no modifier; for example 97 stays 'a'.
        if (swtCode == -1) {
            // Example: 67 gives 67-65+'a' = 'c' with SHIFT set.
            if (e >= 65 && e <= 90) { // "Shift-<Letter>" combinations
                swtCode = e - 65 + 'a';
                k.stateMask |= SWT.SHIFT;
            } else if (e >= 265 && e <= 276) { // "<Function>" keys
                swtCode = e - 265 + SWT.F1;
            } else if (e >= 277 && e <= 288) { // "Shift-<Function>" combinations
                swtCode = e - 277 + SWT.F1;
                k.stateMask |= SWT.SHIFT;
            } else if (e >= 289 && e <= 300) { // "Ctrl-<Function>" combinations
                swtCode = e - 289 + SWT.F1;
                k.stateMask |= SWT.CTRL;
            } else if (e >= 301 && e <= 312) { // "Ctrl-Shift-<Function>" combinations
                swtCode = e - 301 + SWT.F1;
                k.stateMask |= SWT.CTRL | SWT.SHIFT;
            } else if (e >= 313 && e <= 324) { // "Alt-<Function>" combinations
                swtCode = e - 313 + SWT.F1;
                k.stateMask |= SWT.ALT;
            } else if (e >= 1065 && e <= 1090) { // "Alt-<Letter>" combinations
                swtCode = e - 1065 + 'a';
                k.stateMask |= SWT.ALT;
            } else if (e > 1000 && e < 1065 || e > 1090 && e < 1100) { // "Alt-<other key>" combinations
                swtCode = e - 1000;
                k.stateMask |= SWT.ALT;
            } else if (e >= 1200 && e <= 1226) { // "Ctrl-<Letter>" combinations
                swtCode = e - 1200 + 'a';
                k.stateMask |= SWT.CTRL;
            } else
                swtCode = e;
        }

        k.keyCode = swtCode;
        return k;
    }

    /**
     * Encodes an event into the flat code. Special keys are checked first and ignore any
     * modifiers. Then Ctrl+Shift, Ctrl, Shift and Alt are tried in that priority, and plain
     * function keys last. A combination with no matching band keeps the raw keyCode.
     */
    public static int toKeycode(org.eclipse.swt.widgets.Event e) {
        int k = e.keyCode;

        // Both 10 and 13 encode as 13.
        if (e.keyCode == 10 || e.keyCode == 13 /* Enter */) {
            k = 13;
        } else if (e.keyCode == 27 /* Escape */) {
            k = 27;
        } else if (e.keyCode == SWT.ARROW_DOWN) {
            k = 258;
        } else if (e.keyCode == SWT.ARROW_UP) {
            k = 259;
        } else if (e.keyCode == SWT.ARROW_LEFT) {
            k = 260;
        } else if (e.keyCode == SWT.ARROW_RIGHT) {
            k = 261;
        } else if (e.keyCode == SWT.END) {
            k = 360;
        } else if (e.keyCode == SWT.HOME) {
            k = 262;
        } else if (e.keyCode == SWT.PAGE_DOWN) {
            k = 338;
        } else if (e.keyCode == SWT.PAGE_UP) {
            k = 339;
        } else if (e.keyCode == SWT.DEL) {
            k = 330;
        } else if (e.keyCode == SWT.INSERT) {
            k = 331;
        } else if (e.keyCode == SWT.BS) {
            k = 8;
        } else if (e.keyCode == SWT.TAB) {
            k = 9;
        } else if ((e.stateMask & SWT.CTRL) != 0 && (e.stateMask & SWT.SHIFT) != 0) {
            if (isFunctions(e)) {
                // The multiply by -1 gives keyCode minus F1. A key two places after F1 therefore
                // encodes as 303.
                k = (SWT.F1 - e.keyCode) * -1 + 301; // Ctrl-Shift-<Function>, from 301
            }
        } else if ((e.stateMask & SWT.CTRL) != 0) {
            if (e.keyCode >= 97 && e.keyCode <= 122) {
                k = e.keyCode - 97 + 1200; // Ctrl-<Letter>, from 1200
            } else if (isFunctions(e)) {
                k = (SWT.F1 - e.keyCode) * -1 + 289; // Ctrl-<Function>, from 289
            }
        } else if ((e.stateMask & SWT.SHIFT) != 0) {
            if (isFunctions(e)) {
                k = (SWT.F1 - e.keyCode) * -1 + 277; // Shift-<Function>, from 277
            } else if (e.keyCode >= 97 && e.keyCode <= 122) {
                k = e.keyCode - 97 + 65; // Shift-<Letter>, from 65
            }
        } else if ((e.stateMask & SWT.ALT) != 0) {
            if (e.keyCode >= 97 && e.keyCode <= 122) {
                k = e.keyCode - 97 + 1065; // Alt-<Letter>, from 1065
            } else if (isFunctions(e)) {
                k = (SWT.F1 - e.keyCode) * -1 + 313; // Alt-<Function>, from 313
            } else {
                // Any Alt combination that is neither a letter nor a function key is offset by
                // 1000. Example: Alt with keyCode 49 gives 1049.
                k = e.keyCode + 1000; // Alt-<other key>, key code plus 1000
            }
        } else if (isFunctions(e)) {
            k = (SWT.F1 - e.keyCode) * -1 + 265; // <Function>, from 265
        }

        return k;
    }

    /**
     * Strips modifiers into an SWT accelerator, converts it to a JFace KeyStroke, and returns that
     * stroke's formatted text.
     */
    public static String toDisplayValue(org.eclipse.swt.widgets.Event e) {
        final int key2 = SWTKeySupport
                .convertEventToUnmodifiedAccelerator(e);
        final KeyStroke stroke = SWTKeySupport
                .convertAcceleratorToKeyStroke(key2);
        log.trace("mod={} key={} mod={}",stroke,stroke.getNaturalKey(),stroke.getModifierKeys());
        return stroke.toString();
    }

    public static String toDisplayValue(int code){
       return toDisplayValue(KeyboardEditViewHelper.fromKeycode(code));
    }

    /**
     * Relies on F1 through F12 being one contiguous range of SWT codes; the band arithmetic above
     * assumes the same layout.
     */
    private static boolean isFunctions(org.eclipse.swt.widgets.Event e) {
        return e.keyCode >= SWT.F1 && e.keyCode <= SWT.F12;
    }


}
