/*
 * Shows a borrowed component inside a slide panel, under a header that holds a title and a cancel
 * button. setContent remembers the component's previous container before putting it into the
 * panel. cancel puts the component back there, closes the panel through SlidePanelService and asks
 * the calling view to re-register its close and save shortcuts. The cancel button and the Escape
 * key both lead to cancel. The slide panel service has to be set before showView or cancel is
 * called.
 */
package su.obvaza.controlcenter.customcomponents;

import com.vaadin.event.ShortcutAction.KeyCode;
import com.vaadin.event.ShortcutListener;
import com.vaadin.ui.AbsoluteLayout;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.ComponentContainer;
import com.vaadin.ui.Label;
import com.vaadin.ui.Panel;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.Objects;

import su.obvaza.controlcenter.slidepanel.DefaultSlideViewOperations;
import su.obvaza.controlcenter.slidepanel.ISlideViewBuilder;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.ViewWithShortcutListeners;

public class SubstrateView extends VerticalLayout implements ISlideViewBuilder
{
    private SlidePanelService slidePanelService;

    /**
     * View that opened this one; optional, and used only to restore its shortcuts on cancel.
     */
    private ViewWithShortcutListeners callingView;

    private Button cancelBtn;
    private AbsoluteLayout editHeader;
    private Panel content;
    private Label titleLbl;

    /**
     * Container the component sat in before setContent; null when it had none or after cancel has
     * put it back.
     */
    private ComponentContainer componentParentFromBaseView;

    private Component component;

    public SubstrateView() {
        setSizeFull();

        editHeader = new AbsoluteLayout();
        editHeader.setId("editHeader");
        editHeader.setWidth("100%");
        editHeader.setHeight("40px");
        addComponent(editHeader);

        cancelBtn = new Button();
        cancelBtn.addStyleName("cancelEditBtn cancelBtn");
        cancelBtn.setDescription("Отменить и вернуться на предыдущую форму");
        editHeader.addComponent(cancelBtn);

        titleLbl = new Label();
        titleLbl.setSizeUndefined();
        editHeader.addComponent(titleLbl, "top: 0px; left: 40%;");

        content = new Panel();
        content.setSizeFull();
        addComponent(content);
        // Expand ratio 1 gives the panel all the height left under the fixed 40px header.
        setExpandRatio(content,1);

        cancelBtn.addClickListener((Button.ClickListener & Serializable) e -> cancel());

        // Escape pressed anywhere inside this layout cancels, just like the button.
        addShortcutListener(new ShortcutListener("EscSubstrate", KeyCode.ESCAPE, null) {
            @Override
            public void handleAction(Object sender, Object target) {
                cancel();
            }
        });
    }

    public void setContent(Component c) {
        component = c;
        // Only a parent that is a ComponentContainer is remembered; if the new component has no
        // such parent, any previously saved parent is kept unchanged.
        if(Objects.nonNull(c) && Objects.nonNull(c.getParent()) &&
                ComponentContainer.class.isAssignableFrom(c.getParent().getClass())) {
            componentParentFromBaseView = (ComponentContainer) c.getParent();
        }
        content.setContent(c);
    }

    public void setTitle(String title) {
        titleLbl.setValue(title);
    }

    private void handlingShortcut() {
        if (Objects.nonNull(callingView)) {
            callingView.addCloseShortcutListener();
            callingView.addSaveShortcutListener();
        }
    }

    public void cancel() {
        if (Objects.nonNull(componentParentFromBaseView)) {
            // The component is appended to its old container, so it ends up last there rather than
            // in its earlier slot; a VerticalLayout parent also gets expand ratio 1 so the
            // component fills the space again.
            componentParentFromBaseView.addComponent(component);

            if(VerticalLayout.class.isAssignableFrom(componentParentFromBaseView.getClass())) {
                ((VerticalLayout) componentParentFromBaseView).setExpandRatio(component, 1f);
            }
            // Clearing the saved parent makes a second cancel skip the re-add.
            componentParentFromBaseView = null;
        }
        slidePanelService.close(this);
        handlingShortcut();
    }

    public void showView() {
        slidePanelService.open(this);
    }

    public SlideViewOperations getSlideViewOperations() {
        // Each call builds new operations that place this view at
        // SlidePanelService.Location.THIRD_50.
        return new DefaultSlideViewOperations(this, SlidePanelService.Location.THIRD_50);
    }

    public SlidePanelService getSlidePanelService() {
        return slidePanelService;
    }

    public ViewWithShortcutListeners getCallingView() {
        return callingView;
    }

    public Button getCancelBtn() {
        return cancelBtn;
    }

    public AbsoluteLayout getEditHeader() {
        return editHeader;
    }

    public Panel getContent() {
        return content;
    }

    public Label getTitleLbl() {
        return titleLbl;
    }

    public ComponentContainer getComponentParentFromBaseView() {
        return componentParentFromBaseView;
    }

    public Component getComponent() {
        return component;
    }

    public void setSlidePanelService(SlidePanelService slidePanelService) {
        this.slidePanelService = slidePanelService;
    }

    public void setCallingView(ViewWithShortcutListeners callingView) {
        this.callingView = callingView;
    }

    public void setCancelBtn(Button cancelBtn) {
        this.cancelBtn = cancelBtn;
    }

    public void setEditHeader(AbsoluteLayout editHeader) {
        this.editHeader = editHeader;
    }

    public void setTitleLbl(Label titleLbl) {
        this.titleLbl = titleLbl;
    }

    public void setComponentParentFromBaseView(ComponentContainer componentParentFromBaseView) {
        this.componentParentFromBaseView = componentParentFromBaseView;
    }

    public void setComponent(Component component) {
        this.component = component;
    }
}
