/*
 * Abstract panel holding a date-time range, an action button and the list of tree objects it works
 * on, shown either inline or inside a modal window. The constructor sets input masks and a default
 * range, then asks the subclass to wire the button through `setAction`. Callers supply the target
 * objects with `setCurrentTreeObjects`. `getWindows` wraps the panel in a fixed-size modal window
 * and switches it to window mode.
 */
package su.obvaza.controlcenter.views.tree;

import com.vaadin.ui.Button;
import com.vaadin.ui.DateTimeField;
import com.vaadin.ui.Panel;
import com.vaadin.ui.UI;
import com.vaadin.ui.Window;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.zone.ZoneRules;
import java.util.List;

import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.authentication.BasicAccessControl;
import su.obvaza.controlcenter.clara.BaseViewBuilder;
import su.obvaza.controlcenter.clara.RootElement;
import su.obvaza.controlcenter.services.v2.api.TreeObjectsApiImpl;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.views.utils.Formats;

/**
 * Панель с выбором диапазона даты с возможностью установки
 * действия при нажатии на кнопку и обработки полученных ссылок на кассы
 *
 */
public abstract class  DateTimeActionTreeObjectPanel<T extends TreeObject> extends BaseViewBuilder {

    private static final long serialVersionUID = 1L;

    @RootElement
    @UiField
    private Panel rootPanel;

    @UiField
    protected Button actionButton;
    @UiField
    protected DateTimeField firstDate;
    @UiField
    protected DateTimeField secondDate;

    protected List<T> currentTreeObjects;

    protected boolean isWindowMode;

    protected Window window;

    public DateTimeActionTreeObjectPanel(BasicAccessControl user, TreeObjectsApiImpl treeObjectsApiImpl) {
        Formats.setDateTimeInputMask(firstDate);
        Formats.setDateTimeInputMask(secondDate);
        // The default range covers the last 24 hours, from the current time minus one day to the
        // current time.
        firstDate.setValue(LocalDateTime.now().minusDays(1));
        secondDate.setValue(LocalDateTime.now());
        this.isWindowMode = false;
        // This call runs inside the superclass constructor. Any subclass field that is set in its
        // declaration or in the subclass constructor is therefore still unset while `setAction`
        // runs.
        setAction(user,treeObjectsApiImpl);
    }

    protected abstract void setAction(BasicAccessControl user, TreeObjectsApiImpl treeObjectsApiImpl);

    public void setStyleForPanel(String styleName){
        rootPanel.addStyleName(styleName);
    }

    @Override
    public void load(UI ui) throws Exception {
    }

    /**
     * Returns the system default zone's offset at the current moment, so it follows
     * daylight-saving changes. A zone at UTC+3 gives +03:00.
     */
    protected static ZoneOffset getLocalZoneOffset() {
        ZoneId zoneId = ZoneOffset.systemDefault();
        ZoneRules zoneRules = zoneId.getRules();
        return zoneRules.getOffset(LocalDateTime.now());
    }

    public List<T> getCurrentTreeObjects() {
        return currentTreeObjects;
    }

    public void setCurrentTreeObjects(List<T> currentTreeObjects) {
        this.currentTreeObjects = currentTreeObjects;
    }

    /**
     * Each call builds a new modal window with this panel as its content and replaces the stored
     * `window`. The caption comes from the subclass. `isWindowMode` stays true from the first call
     * onward.
     */
    public Window getWindows(){
        window = new Window(getWindowCaption());
        window.center();
        window.setWidth("20%");
        window.setHeight("150px");
        window.setClosable(true);
        window.setModal(true);
        window.setDraggable(false);
        window.setResizable(false);
        isWindowMode=true;
        window.setContent(this);
        return window;
    }

    protected abstract String getWindowCaption();
}
