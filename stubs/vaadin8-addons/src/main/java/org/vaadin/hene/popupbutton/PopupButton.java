// Stand-in for the Vaadin 8 add-on PopupButton (not on Maven Central): a Button whose click opens (or closes) its content in a small Window at the click point.
package org.vaadin.hene.popupbutton;

import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.Window;

public class PopupButton extends Button {

    private final Window popup = new Window();

    public PopupButton() {
        this(null);
    }

    public PopupButton(String caption) {
        super(caption);
        popup.setResizable(false);
        popup.addStyleName("popupbutton-popup");
        addClickListener(e -> {
            if (popup.isAttached()) {
                popup.close();
            } else {
                popup.setPosition(e.getClientX(), e.getClientY() + 10);
                getUI().addWindow(popup);
            }
        });
    }

    public void setContent(Component content) {
        popup.setContent(content);
    }
}
