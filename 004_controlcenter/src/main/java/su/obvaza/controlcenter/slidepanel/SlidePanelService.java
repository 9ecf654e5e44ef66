/*
 * UI-scoped manager that builds one SlidePanelComposite with a Panel for each Location and opens
 * and closes slide views as a stack. open expands the view's location, puts its root component
 * into that location's panel and pushes the view. close accepts only a view whose location matches
 * the top one; it pops the view, empties and collapses the panel, then tells the new top view
 * which child location closed. getCurrentExpanded reports the top view's location, or null when
 * nothing is open.
 */
package su.obvaza.controlcenter.slidepanel;

import com.vaadin.spring.annotation.UIScope;
import com.vaadin.ui.Panel;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.EmptyStackException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import su.obvaza.controlcenter.services.v2.CsApiException;

@UIScope
@Component
public class SlidePanelService {

    private static final Logger log = LoggerFactory.getLogger(SlidePanelService.class);

    /**
     * Each constant is a slide slot, and width is its panel width in percent; for example,
     * SECOND_50 takes half.
     */
    public enum Location {
        FIRST_VIEW              (90),
        SECOND                  (80),
        SAERCH_UNITS_TABLE      (100),
        GROUP_OPERATION_VIEW    (60),
        GROUP_EDIT_VIEW         (50),
        PUPPET_CLASSES_TABLE_VIEW   (100),
        PUPPET_CLASSES_TABLE    (70),
        CASH_CONTROL_VIEW       (100),
        VIRTUAL_CONTROL_VIEW    (100),
        CONFIG_TAGS_TABLE       (100),
        CONFIG_GROUPS_TABLE     (100),
        GLOBAL_PARAMS_TABLE     (100),
        PUPPET_FACTS_TABLE      (100),
        MAIN_MIGRATION_VIEW     (100),
        MIGRATION_TABLE         (100),
        SNAPSHOTS_TABLES        (100),
        PUPPET_TEMPLATE_EDIT    (40),
        PUPPET_SUB_CLASS_EDIT   (40),
        PUPPET_PARAM_EDIT       (40),
        REPORT_STATUSES_TABLES  (100),
        TREE_EDIT_VIEW          (70),
        SCHEDULE_EDIT_VIEW      (100),
        EDIT_TASK_SCHEDULE      (40),
        PROPERTY_EDIT_VIEW      (100),
        PROPERTY_EDIT_ELEMENT_VIEW  (40),
        FIST_FULL               (100),
        SECOND_FULL             (100),
        SECOND_90               (90),
        SECOND_80               (80),
        SECOND_50               (50),
        THIRD_60                (60),
        THIRD_50                (50);

        private final float width;
        Location(float width) {
            this.width=width;
        }
        public float width() { return width; }
    }

    private SlidePanelComposite spc;
    /**
     * Stack of open views with the newest first: push adds at the head, and peek and pop read from
     * it.
     */
    private final Deque<ISlideViewBuilder> builders = new ArrayDeque<>();
    /**
     * Creates UI-scoped component
     */
    public SlidePanelService() {
        init();
    }
    /**
     * Clears the open-view stack and rebuilds the composite, so calling it again drops every view
     * that was open.
     */
    public void init() {
        builders.clear();
        // Z-index starts at 1000 and rises by 10 for each constant in declaration order, so
        // FIRST_VIEW gets 1000, SECOND 1010 and THIRD_50 1310. Only FIRST_VIEW starts expanded.
        int zindex = 1000;
        List<SlidePanelComposite.ComponentContext> ctxList = new ArrayList<>();
        for(Location id : Location.values()) {
            Panel pan = new Panel();
            // Each slot's panel fills its layer. The slot name is the enum constant name, which
            // getTargetPanel uses to find the panel again.
            pan.addStyleName("mainFormPanel");
            pan.setSizeFull();
            SlidePanelComposite.ComponentContext ctx;
            if(zindex == 1000) {
                ctx = new SlidePanelComposite.ComponentContext(zindex, id.width(), id.name(), pan, true);
            }
            else {
                ctx = new SlidePanelComposite.ComponentContext(zindex, id.width(), id.name(), pan, false);
            }
            ctxList.add(ctx);
            zindex += 10;
        }
        SlidePanelComposite.ComponentContext[] aCtxs = new SlidePanelComposite.ComponentContext[ctxList.size()];
        for(int i = 0; i < aCtxs.length; i++) {
            aCtxs[i] = ctxList.get(i);
        }
        spc = new SlidePanelComposite(aCtxs);
        spc.setWidth("100%");
        spc.setHeight("100%");
    }
    /**
     * Returns the target panel
     */
    public Panel getTargetPanel(Location locationId) {
        // The cast relies on every slot holding a Panel, as init builds them; a composite passed
        // to setSlidePanelComposite must meet the same rule.
        return (Panel) spc.getComponent(locationId.name());
    }
    public SlidePanelComposite getSlidePanelComposite() {
        return spc;
    }
    public void setSlidePanelComposite(SlidePanelComposite spc) {
        this.spc = spc;
    }
    public void setExpanded(Location locId, boolean expanded) {
        spc.setExpanded(locId.name(), expanded);
    }
    public Location getCurrentExpanded(){
        try {
            // ArrayDeque.peek returns null on an empty stack rather than throwing.
            ISlideViewBuilder current = builders.peek();
            if (current == null) {
                return null;
            }
            return current.getSlideViewOperations().getSlideViewLocation();
        }catch (EmptyStackException e){
            return null;
        }
    }
    public boolean open(ISlideViewBuilder slideViewBuilder) {
        boolean result = false;
        log.debug("Open view {}", slideViewBuilder.getSlideViewOperations().getSlideViewLocation());
        // contains uses equals, so opening a view that is already anywhere in the stack returns
        // false and changes nothing.
        if(builders.contains(slideViewBuilder)) {
            log.debug("View already opened: {}", slideViewBuilder.getSlideViewOperations().getSlideViewLocation());
            return false;
        }
        // The slot is expanded before its content is set. If CsApiException escapes, the slot is
        // collapsed again and nothing is pushed, so open returns false.
        setExpanded(slideViewBuilder.getSlideViewOperations().getSlideViewLocation(), true);
        try {
            getTargetPanel(slideViewBuilder.getSlideViewOperations().getSlideViewLocation()).setContent(slideViewBuilder.getSlideViewOperations().getSlideViewRootComponent());
            builders.push(slideViewBuilder);
            slideViewBuilder.getSlideViewOperations().slideViewIsOpened();
            result = true;
        }catch (CsApiException e){
            setExpanded(slideViewBuilder.getSlideViewOperations().getSlideViewLocation(), false);
        }
        return result;
    }

    /**
     * Only the top view can close, but the check compares locations, so a different builder with
     * the same location as the top also passes. An empty stack or a different location returns
     * false and leaves the state as it was.
     */
    public boolean close(ISlideViewBuilder slideViewBuilder) {
        log.debug("Close view {}", slideViewBuilder.getSlideViewOperations().getSlideViewLocation());
        try {
            if (builders.isEmpty()) {
                throw new EmptyStackException();
            }
            if (builders.peek().getSlideViewOperations().getSlideViewLocation() != slideViewBuilder.getSlideViewOperations().getSlideViewLocation()) {
                log.error("View {} is a not last opened", slideViewBuilder.getSlideViewOperations().getSlideViewLocation());
                return false;
            }
            builders.pop();
        }catch (EmptyStackException e){
            log.error("EmptyStackException on close form {}", slideViewBuilder.getSlideViewOperations().getSlideViewLocation());
            return false;
        }
        // Content is removed before the slot collapses, and slideViewIsClosed runs only after the
        // view has left the stack.
        getTargetPanel(slideViewBuilder.getSlideViewOperations().getSlideViewLocation()).setContent(null);
        setExpanded(slideViewBuilder.getSlideViewOperations().getSlideViewLocation(), false);
        slideViewBuilder.getSlideViewOperations().slideViewIsClosed();
        // When views remain, the new top gets childrenFormClosed with the closed location; for
        // example, closing SECOND_50 above FIRST_VIEW notifies the FIRST_VIEW view with SECOND_50.
        if(builders.isEmpty()) return true;
        try{
            ISlideViewBuilder builder = builders.peek();
            builder.getSlideViewOperations().childrenFormClosed(slideViewBuilder.getSlideViewOperations().getSlideViewLocation());
        }catch (EmptyStackException e){
            log.error("EmptyStackException on close form {}", slideViewBuilder.getSlideViewOperations().getSlideViewLocation());
        }
        return true;
    }
}
