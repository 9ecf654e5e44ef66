/*
 * Client-side counterpart of BlinderExtension: it builds a dimmed overlay with a centred rotating
 * ring and lays it over the extended widget. The overlay is appended to the root panel rather than
 * placed inside the widget, so it stays aligned only by copying the widget element's absolute
 * position and client size. extend builds the elements and places them either at once or after
 * attach. Window and element resize events then reposition the overlay, and onUnregister detaches
 * those handlers and later removes the elements.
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
import com.vaadin.client.ui.layout.ElementResizeListener;
import com.vaadin.client.LayoutManager;
import com.vaadin.client.ServerConnector;
import com.vaadin.client.extensions.AbstractExtensionConnector;
import com.vaadin.shared.ui.Connect;

import su.obvaza.controlcenter.customcomponents.extentions.blinder.BlinderExtension;

@Connect(BlinderExtension.class)
public class BlinderExtensionConnector extends AbstractExtensionConnector {

    /**
     * Same object as the extended connector, kept to reach its connection for the LayoutManager.
     */
    private ComponentConnector componentConnector;

    /**
     * Outer overlay container; it is the only element appended to the page and is sized to match
     * ele.
     */
    private Element div;
    private Element backgroundDiv;
    private Element spinnerDiv;

    /**
     * Root element of the extended widget; its absolute offsets and client size are what the
     * overlay copies.
     */
    private Element ele;

    private HandlerRegistration windowResizeRegistration;
    /**
     * Held in a field so the very same listener instance can later be passed to
     * removeElementResizeListener.
     */
    private final ElementResizeListener resizeListener = elementResizeEvent -> resizeBlinder();

    @Override
    protected void extend(ServerConnector serverConnector) {

        div = DOM.createDiv();
        // The overlay lives outside the widget's own tree, so a z-index of 10000 is what stacks it
        // above ordinary page content.
        div.getStyle().setZIndex(10000);
        div.getStyle().setPosition(Style.Position.ABSOLUTE);

        backgroundDiv = DOM.createDiv();
        backgroundDiv.getStyle().setPosition(Style.Position.ABSOLUTE);
        backgroundDiv.getStyle().setWidth(100, Style.Unit.PCT);
        backgroundDiv.getStyle().setHeight(100, Style.Unit.PCT);
        backgroundDiv.getStyle().setBackgroundColor("black");
        // Opacity 0.4 on black dims the covered widget while leaving it faintly visible; since
        // this is a sibling of the ring, the ring keeps full opacity.
        backgroundDiv.getStyle().setOpacity(0.4);
        div.appendChild(backgroundDiv);

        spinnerDiv = DOM.createDiv();
        spinnerDiv.getStyle().setPosition(Style.Position.ABSOLUTE);
        // 50 / 2 is 25, giving calc(50% - 25px), which together with the 50 px size below puts the
        // ring's centre at the container's centre.
        spinnerDiv.getStyle().setProperty("left","calc(50% - " + 50 / 2 + "px)");
        spinnerDiv.getStyle().setProperty("top","calc(50% - " + 50 / 2 + "px)");
        spinnerDiv.getStyle().setWidth(50, Style.Unit.PX);
        spinnerDiv.getStyle().setHeight(50, Style.Unit.PX);
        spinnerDiv.getStyle().setBorderStyle(Style.BorderStyle.SOLID);
        spinnerDiv.getStyle().setBorderWidth(2, Style.Unit.PX);
        spinnerDiv.getStyle().setBorderColor("rgba(25, 125, 225, 0.2)");
        // Two coloured sides over a faint full border make the rotating ring show as a spinning
        // arc.
        spinnerDiv.getStyle().setProperty("border-top-color","#197de1");
        spinnerDiv.getStyle().setProperty("border-right-color","#197de1");
        spinnerDiv.getStyle().setProperty("border-radius","100%");
        spinnerDiv.getStyle().setProperty("box-sizing","border-box");
        spinnerDiv.getStyle().setProperty("-webkit-animation","v-rotate-360 500ms infinite linear");
        spinnerDiv.getStyle().setProperty("-moz-animation","v-rotate-360 500ms infinite linear");
        spinnerDiv.getStyle().setProperty("animation","v-rotate-360 500ms infinite linear");
        // Clicks pass through the ring itself; the background layer still covers the widget.
        spinnerDiv.getStyle().setProperty("pointer-events", "none");
        div.appendChild(spinnerDiv);



        // The cast requires the extension to target a component; any other connector type throws
        // ClassCastException here.
        ele = ((ComponentConnector)serverConnector).getWidget().getElement();
        componentConnector = (ComponentConnector) serverConnector;

        // Place the overlay once the target widget is attached, so its position is known
        if (componentConnector.getWidget().isAttached())
            addBlinder();
        else ((ComponentConnector)serverConnector).getWidget().addAttachHandler(e -> {
            // Detach events are ignored, and placement runs 10 ms after the attach event rather
            // than inside it.
            if (e.isAttached()) new Timer() {
            @Override public void run() { addBlinder(); }
        }.schedule(10);
        });

        // A window resize can move the widget on the page without changing its size, so this path
        // repositions the overlay as well.
        windowResizeRegistration = Window.addResizeHandler(e -> resizeBlinder());

    }

    @Override
    public void onUnregister() {
        // Handlers are dropped first so nothing calls resizeBlinder after teardown begins.
        if (windowResizeRegistration != null) windowResizeRegistration.removeHandler();
        LayoutManager.get(componentConnector.getConnection()).removeElementResizeListener(ele, resizeListener);
        super.onUnregister();
        // Removal waits 10 ms and runs only if div is in the document, so an overlay that was
        // never added, or was already removed, is left alone.
        new Timer() { @Override public void run() {
            Element body = Document.get().getBody();
            if (body.isOrHasChild(div)) {
                spinnerDiv.removeFromParent();
                backgroundDiv.removeFromParent();
                div.removeFromParent();
            }
        }}.schedule(10);
    }

    /**
     * Copies the widget's current geometry onto the overlay for both resize paths; client sizes
     * exclude borders, so a 200 px wide element with 1 px borders yields a 198 px overlay.
     */
    private void resizeBlinder() {
        div.getStyle().setLeft(ele.getAbsoluteLeft(), Style.Unit.PX);
        div.getStyle().setTop(ele.getAbsoluteTop(), Style.Unit.PX);
        div.getStyle().setWidth(ele.getClientWidth(), Style.Unit.PX);
        div.getStyle().setHeight(ele.getClientHeight(), Style.Unit.PX);
    }

    /**
     * Positions the overlay, puts it under the root panel and subscribes to the widget's size
     * changes. If this runs again after a re-attach, appendChild moves the existing div instead of
     * duplicating it, and removing the listener first keeps it from being registered twice.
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
