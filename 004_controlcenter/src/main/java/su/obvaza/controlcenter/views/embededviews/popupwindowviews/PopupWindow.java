/*
 * Contract for modal dialogs that host an edit panel and report a result through a callback.
 */
package su.obvaza.controlcenter.views.embededviews.popupwindowviews;

import java.util.function.Consumer;

import su.obvaza.controlcenter.views.BaseEditViewPanel;

public interface PopupWindow<T> {
    void showWindow(BaseEditViewPanel viewPanel, Consumer<T> popupWindowCallback);
}
