/*
 * Base for slide-panel views. showView stores a callback, sets the title, runs the before-open
 * hook and asks SlidePanelService to open this view at getLocation(). closeView runs the
 * before-close hook, asks the service to close the view and then invokes the callback. The cancel
 * button closes with CANCEL.
 */
package su.obvaza.controlcenter.slidepanel;

import com.vaadin.ui.Button;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;

import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.views.utils.Callback;

public abstract class BaseSlideView extends BaseViewBuilder implements ISlideViewBuilder {

    protected SlidePanelService slidePanelService;
    @UiField
    protected VerticalLayout rootLayout;
    @UiField
    protected Label titleLbl;
    @UiField
    protected Button cancelBtn;

    protected Callback callback;

    public BaseSlideView(SlidePanelService slidePanelService) {
        this.slidePanelService = slidePanelService;
        this.cancelBtn.addClickListener((Button.ClickListener & Serializable) event -> closeView(CloseStrategy.CANCEL));
    }

    protected abstract String getTitleText();

    @Override
    public SlideViewOperations getSlideViewOperations() {
        return new DefaultSlideViewOperations(rootLayout, getLocation());
    }

    protected abstract SlidePanelService.Location getLocation();

    public void showView(Callback callback) {
        this.callback = callback;
        titleLbl.setValue(getTitleText());
        actionBeforeOpen();
        this.slidePanelService.open(this);
    }

    protected void actionBeforeOpen() {
        //NOP
    }

    protected void actionBeforeClose(CloseStrategy strategy) {
        //NOP
    }

    /**
     * showView must have run first, because the stored callback is invoked here whatever close
     * returns, including when another view lies above this one.
     */
    public void closeView(CloseStrategy strategy) {
        actionBeforeClose(strategy);
        this.slidePanelService.close(this);
        callback.invoke();
    }
}
