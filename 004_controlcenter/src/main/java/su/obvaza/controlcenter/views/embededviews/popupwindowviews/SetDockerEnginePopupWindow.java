/*
 * Docker engine selection dialog built on the shared popup. After the base layout is built, Save
 * is enabled only when the hosted SetDockerEngineView already holds an engine. A click passes that
 * engine to the callback and closes the window.
 */
package su.obvaza.controlcenter.views.embededviews.popupwindowviews;

import com.vaadin.ui.Button;
import com.vaadin.ui.Window;

import java.io.Serializable;
import java.util.function.Consumer;

import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.models.DockerEngine;
import su.obvaza.controlcenter.views.BaseEditViewPanel;
import su.obvaza.controlcenter.views.embededviews.SetDockerEngineView;

@Component
public class SetDockerEnginePopupWindow extends PopupWindowView<DockerEngine> {

    @Override
    public void showWindow(BaseEditViewPanel viewPanel, Consumer<DockerEngine> popupWindowCallback) {
        super.showWindow(viewPanel, popupWindowCallback);
        final Window popupWindow = window;

        DockerEngine dockerEngine = ((SetDockerEngineView) viewPanel).getDockerEngine();
        // Save starts disabled when no engine is chosen yet.
        save.setEnabled(dockerEngine != null);
        save.addClickListener((Button.ClickListener & Serializable) event -> {
            if (popupWindowCallback != null) {
                // The engine is read again at click time, so the callback gets the current choice
                // rather than the one present when the dialog opened.
                popupWindowCallback.accept(((SetDockerEngineView) viewPanel).getDockerEngine());
            }
            popupWindow.close();
        });
    }
}
