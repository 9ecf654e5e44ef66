/*
 * Password change dialog. Save is enabled only when the hosted UpdatePasswordView's password is
 * non-empty, and a click hands the password to the callback and closes the window.
 */
package su.obvaza.controlcenter.views.embededviews.popupwindowviews;

import com.vaadin.ui.Button;
import com.vaadin.ui.Window;

import java.io.Serializable;
import java.util.function.Consumer;

import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.views.BaseEditViewPanel;
import su.obvaza.controlcenter.views.embededviews.UpdatePasswordView;

@Component
public class UpdatePasswordPopupWindow extends PopupWindowView<String> {

    @Override
    public void showWindow(BaseEditViewPanel updatePasswordView, Consumer<String> popupWindowCallback) {
        super.showWindow(updatePasswordView, popupWindowCallback);
        final Window popupWindow = window;
        // getPassword must not return null here, or the isEmpty call fails before the dialog gets
        // its handler.
        save.setEnabled(!((UpdatePasswordView) updatePasswordView).getPassword().isEmpty());
        save.addClickListener((Button.ClickListener & Serializable) event -> {
            if (popupWindowCallback != null) {
                // The callback may be null, in which case Save only closes the window.
                popupWindowCallback.accept(((UpdatePasswordView) updatePasswordView).getPassword());
            }
            popupWindow.close();
        });
    }
}
