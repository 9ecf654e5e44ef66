/*
 * Contract that SlidePanelService drives: it reads the root component and location, then reports
 * opening, closing and the closing of a child view.
 */
package su.obvaza.controlcenter.slidepanel;

import com.vaadin.ui.AbstractComponent;

public interface ISlideViewBuilder {
    SlideViewOperations getSlideViewOperations();
    interface SlideViewOperations {
        AbstractComponent getSlideViewRootComponent();
        SlidePanelService.Location getSlideViewLocation();
        void slideViewIsOpened();
        void slideViewIsClosed();
        void childrenFormClosed(SlidePanelService.Location location);
    }
}
