/*
 * Client-side counterpart of BlinderExtensionProgressBar: it covers the extended widget with a
 * dimmed overlay holding a full-width 20 px track and an animated bar. The overlay sits under the
 * root panel and is kept over the widget by copying the widget's absolute position and client size
 * on attach, on window resize and on element resize. extend builds and places the elements, and
 * both resize paths call resizeBlinder. onUnregister drops the handlers and then removes the
 * elements after a short delay.
 */
package su.obvaza.controlcenter.customcomponents.extentions.blinder.clientside;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.RootPanel;
import com.vaadin.client.ComponentConnector;
import com.vaadin.client.LayoutManager;
import com.vaadin.client.ServerConnector;
import com.vaadin.client.extensions.AbstractExtensionConnector;
import com.vaadin.client.ui.layout.ElementResizeListener;
import com.vaadin.shared.ui.Connect;

import su.obvaza.controlcenter.customcomponents.extentions.blinder.BlinderExtensionProgressBar;

@Connect(BlinderExtensionProgressBar.class)
public class BlinderProgressBarExtensionConnector extends AbstractExtensionConnector {

    /**
     * Same object as the extended connector, kept to reach its connection for the LayoutManager.
     */
    private ComponentConnector componentConnector;

    private Element div;
    private Element backgroundDiv;
    private Element progressHorizontal;
    private Element barHorizontal;

    /**
     * Root element of the extended widget, whose geometry the overlay copies.
     */
    private Element ele;

    private HandlerRegistration windowResizeRegistration;
    /**
     * Stored in a field so the identical listener can be handed to removeElementResizeListener
     * later.
     */
    private final ElementResizeListener resizeListener = elementResizeEvent -> resizeBlinder();

    @Override
    protected void extend(ServerConnector serverConnector) {

        div = DOM.createDiv();
        div.getStyle().setZIndex(10000);
        div.getStyle().setPosition(Style.Position.ABSOLUTE);

        backgroundDiv = DOM.createDiv();
        backgroundDiv.getStyle().setPosition(Style.Position.ABSOLUTE);
        backgroundDiv.getStyle().setWidth(100, Style.Unit.PCT);
        backgroundDiv.getStyle().setHeight(100, Style.Unit.PCT);
        backgroundDiv.getStyle().setBackgroundColor("black");
        // Opacity applies to the whole subtree, so the track and bar nested inside are also drawn
        // at 0.4 opacity.
        backgroundDiv.getStyle().setOpacity(0.4);
        // The track sets no top or left, so its vertical place comes from this flex alignment.
        backgroundDiv.getStyle().setProperty("display", "flex");
        backgroundDiv.getStyle().setProperty("justify-content", "center");
        backgroundDiv.getStyle().setProperty("align-items", "center");
        div.appendChild(backgroundDiv);

        progressHorizontal = DOM.createDiv();
        progressHorizontal.getStyle().setPosition(Style.Position.ABSOLUTE);
        progressHorizontal.getStyle().setProperty("display", "block");
        // The track spans the overlay's full width at a fixed 20 px height, matching the bar's
        // height.
        progressHorizontal.getStyle().setProperty("width", "100%");
        progressHorizontal.getStyle().setProperty("height", "20px");
        progressHorizontal.getStyle().setProperty("margin", "0");
        progressHorizontal.getStyle().setProperty("background-color", "lightgray");
        progressHorizontal.getStyle().setProperty("border", "1px solid lightgray");
        backgroundDiv.appendChild(progressHorizontal);

        barHorizontal = DOM.createDiv();
        barHorizontal.getStyle().setPosition(Style.Position.ABSOLUTE);
        // The bar takes 30% of the track's width; the properties below run keyframes named spinner
        // at 500 ms per cycle, forever, reversing direction on alternate cycles.
        barHorizontal.getStyle().setProperty("width", "30%");
        barHorizontal.getStyle().setProperty("height", "20px");
        barHorizontal.getStyle().setProperty("margin-left", "0");
        barHorizontal.getStyle().setProperty("background-color", "#6c716b");
        barHorizontal.getStyle().setProperty("animation-name", "spinner");
        barHorizontal.getStyle().setProperty("animation-duration", "500ms");
        barHorizontal.getStyle().setProperty("animation-timing-function", "ease-in-out");
        barHorizontal.getStyle().setProperty("animation-play-state", "running");
        barHorizontal.getStyle().setProperty("animation-direction", "alternate-reverse");
        barHorizontal.getStyle().setProperty("animation-iteration-count", "infinite");
        progressHorizontal.appendChild(barHorizontal);

        // The cast requires a component target; any other connector type throws
        // ClassCastException.
        ele = ((ComponentConnector)serverConnector).getWidget().getElement();
        componentConnector = (ComponentConnector) serverConnector;

        // Place the overlay once the target widget is attached, so its position is known
        if (componentConnector.getWidget().isAttached())
            addBlinder();
        else ((ComponentConnector)serverConnector).getWidget().addAttachHandler(e -> {
            // Only attach events place the overlay, and they do so 10 ms later rather than inside
            // the event.
            if (e.isAttached()) new Timer() {
            @Override public void run() { addBlinder(); }
            }.schedule(10);
        });

        // Catches page-level moves of the widget that leave its size, and so the element listener,
        // unchanged.
        windowResizeRegistration = Window.addResizeHandler(e -> resizeBlinder());

    }

    @Override
    public void onUnregister() {
        // The null check covers an unregister that happens before extend has stored
        // componentConnector.
        super.onUnregister();
        if (windowResizeRegistration != null) windowResizeRegistration.removeHandler();
        if (componentConnector != null)
            LayoutManager.get(componentConnector.getConnection()).removeElementResizeListener(ele, resizeListener);
        // Deferred by 10 ms and skipped when div is no longer in the document; the child elements
        // are detached before their container.
        new Timer() { @Override public void run() {
            Element body = Document.get().getBody();
            if (body.isOrHasChild(div)) {
                progressHorizontal.removeFromParent();
                barHorizontal.removeFromParent();
                backgroundDiv.removeFromParent();
                div.removeFromParent();
            }
        }}.schedule(10);
    }

    /**
     * Copies the widget's position and client size onto the overlay; client width excludes a
     * scrollbar, so a 300 px element without borders that shows a 17 px scrollbar gets a 283 px
     * overlay.
     */
    private void resizeBlinder() {
        div.getStyle().setLeft(ele.getAbsoluteLeft(), Style.Unit.PX);
        div.getStyle().setTop(ele.getAbsoluteTop(), Style.Unit.PX);
        div.getStyle().setWidth(ele.getClientWidth(), Style.Unit.PX);
        div.getStyle().setHeight(ele.getClientHeight(), Style.Unit.PX);
    }

    /**
     * Places and attaches the overlay, then subscribes to size changes. Repeating this after a
     * re-attach moves the same div, and the remove-then-add pair leaves exactly one listener.
     */
    private void addBlinder() {
        div.getStyle().setLeft(ele.getAbsoluteLeft(), Style.Unit.PX);
        div.getStyle().setTop(ele.getAbsoluteTop(), Style.Unit.PX);
        div.getStyle().setWidth(ele.getClientWidth(), Style.Unit.PX);
        div.getStyle().setHeight(ele.getClientHeight(), Style.Unit.PX);
        RootPanel.get().getElement().appendChild(div);
        LayoutManager.get(componentConnector.getConnection()).removeElementResizeListener(ele, resizeListener);
        LayoutManager.get(componentConnector.getConnection()).addElementResizeListener(ele,
                resizeListener);
    }
}
