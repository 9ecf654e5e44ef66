/*
 * Edit panel for one action panel item: a picker for the action code, a name field and a modal
 * color picker added to the form. The color is kept on the model as hex digits without the leading
 * "#": the value listener strips it on change, and load adds it back before decoding. The picker's
 * services arrive through the setters and are wired into it only on attach.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.data.HasValue;
import com.vaadin.server.Page;
import com.vaadin.shared.ui.colorpicker.Color;
import com.vaadin.ui.ColorPicker;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.ObjectProvider;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.customcomponents.PickerInformer;
import su.obvaza.controlcenter.services.v2.DictionaryCRUDApi;
import su.obvaza.controlcenter.services.v2.api.CmActionsApiImpl;
import su.obvaza.controlcenter.services.v2.models.ActionPanelItem;
import su.obvaza.controlcenter.services.v2.models.CmAction;
import su.obvaza.controlcenter.slidepanel.SlidePanelService;
import su.obvaza.controlcenter.views.BaseEditViewPanel;
import su.obvaza.controlcenter.views.ViewWithShortcutListeners;

public class ActionPanelItemTemplateEditPanel extends BaseEditViewPanel<ActionPanelItem> {

    @UiField
    private PickerInformer<CmActionView, CmAction, Integer> actionCode;
    private SlidePanelService slidePanelService;
    private ViewWithShortcutListeners baseEditView;
    @UiField
    private TextField name;
    private CmActionsApiImpl cmActionsImpl;
    private ObjectProvider<CmActionView> embeddedActionViewFactory;
    private ColorPicker cp = new ColorPicker("Цвет кнопки");
    @UiField
    private FormLayout formLayout;

    public ActionPanelItemTemplateEditPanel() {
        super(ActionPanelItem.class);
        cp.setCaption("Цвет");
        // Places the popup at half the window width and a third of its height, each minus 250
        // pixels, e.g. a 1920 by 1080 window gives 710 and 110.
        cp.setPosition(Page.getCurrent().getBrowserWindowWidth() / 2 - 250,
            Page.getCurrent().getBrowserWindowHeight() / 3 - 250);
        formLayout.addComponent(cp);
        cp.setModal(true);
        cp.setHSVVisibility(false);
        cp.setSwatchesVisibility(false);
        cp.setHistoryVisibility(false);
        // With no model loaded the change is dropped; e.g. a CSS value of "#ff8000" is stored as
        // "ff8000".
        cp.addValueChangeListener((HasValue.ValueChangeListener<Color> & Serializable) listener -> {
            if (getModel() != null) {
                getModel().setColor(listener.getValue().getCSS().replace("#", ""));
            }
        });
    }

    /**
     * The null factory check makes the wiring run only on the first attach, even if the panel is
     * attached again; the four setters must have been called before then, or the picker receives
     * nulls.
     */
    private void initPickerInfoData() {
        if (actionCode.getEmbeddedViewFactory() == null) {
            actionCode.setSlidePanelService(slidePanelService);
            actionCode.setApi((DictionaryCRUDApi) cmActionsImpl);
            actionCode.setParentEditView(baseEditView);
            actionCode.setEmbeddedViewFactory(embeddedActionViewFactory);
            actionCode.setTitle("действия");
            actionCode.setFilterId("cmActionCode");
            actionCode.defaultCaptionGenerator("cmActionName");

            actionCode.defineValidate(ActionPanelItem.class, "actionCode");
        }
    }

    @Override
    public void load(UI ui) throws Exception {
        // An empty or missing color clears the picker rather than keeping the previous item's
        // color; a stored value that is not a hex number makes decode throw out of load.
        if (getModel() != null && StringUtils.isNotEmpty(getModel().getColor())) {
            final String modelColor = getModel().getColor();
            final java.awt.Color awtColor = java.awt.Color.decode("#" + modelColor);
            cp.setValue(new Color(awtColor.getRGB()));
        } else {
            cp.clear();
        }
    }

    @Override
    public void attach() {
        super.attach();
        initPickerInfoData();
    }

    public void setSlidePanelService(SlidePanelService slidePanelService) {
        this.slidePanelService = slidePanelService;
    }

    public void setBaseEditView(ViewWithShortcutListeners baseEditView) {
        this.baseEditView = baseEditView;
    }

    public void setCmActionsImpl(CmActionsApiImpl cmActionsImpl) {
        this.cmActionsImpl = cmActionsImpl;
    }

    public void setEmbeddedActionViewFactory(ObjectProvider<CmActionView> embeddedActionViewFactory) {
        this.embeddedActionViewFactory = embeddedActionViewFactory;
    }
}
