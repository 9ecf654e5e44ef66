/*
 * Shows a fallback page whose only action is a button that sends the user to the first page they
 * are allowed to open. When no such page exists (an empty result), the user stays on this view.
 * `enter` and `load` do nothing.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.navigator.View;
import com.vaadin.navigator.ViewChangeListener;
import com.vaadin.ui.Button;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.authentication.AccessControlUtils;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;

public class ErrorView extends BaseViewBuilder implements View {
    @RootElement
    @UiField
    private VerticalLayout errorRoot;

    @UiField
    private Button linkMainBtn;

    public ErrorView() {
        // Navigation happens only for a non-empty page name. The button is re-enabled after every
        // click, whether or not the user was navigated away.
        linkMainBtn.addClickListener((Button.ClickListener & Serializable) event -> {
            String allowedUserView = AccessControlUtils.getFirstAllowedPageForCurrentUser();
            if (StringUtils.isNotEmpty(allowedUserView)) {
                UI.getCurrent().getNavigator().navigateTo(allowedUserView);
            }
            linkMainBtn.setEnabled(true);
        });
    }

    @Override
    public void enter(ViewChangeListener.ViewChangeEvent event) {
        // Это пустой метод
    }

    @Override
    public void load(UI ui) throws Exception {
        // Это пустой метод
    }
}
