/*
 * SlideViewOperations with fixed values: it returns the root component and location given to the
 * constructor, and its three lifecycle notifications do nothing.
 */
package su.obvaza.controlcenter.slidepanel;

import com.vaadin.ui.AbstractComponent;

public class DefaultSlideViewOperations implements ISlideViewBuilder.SlideViewOperations {
    private AbstractComponent root;
    private SlidePanelService.Location location;

    @Override
    public AbstractComponent getSlideViewRootComponent() {
        return root;
    }

    @Override
    public SlidePanelService.Location getSlideViewLocation() {
        return location;
    }

    @Override
    public void slideViewIsOpened() {
        //NOP
    }

    @Override
    public void slideViewIsClosed() {
        //NOP
    }

    @Override
    public void childrenFormClosed(SlidePanelService.Location location) {
        //NOP
    }

    /**
     * BaseSlideView builds one of these on every getSlideViewOperations call, so each call yields
     * a new instance with the same values.
     */
    public DefaultSlideViewOperations(AbstractComponent root, SlidePanelService.Location location) {
        this.root = root;
        this.location = location;
    }
}
