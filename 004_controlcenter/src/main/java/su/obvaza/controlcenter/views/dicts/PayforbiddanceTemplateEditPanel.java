/*
 * Edit panel for Payforbiddance records that exposes the valutcode and deptcode text fields to its
 * base class; its load hook does nothing.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;

import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.services.v2.models.Payforbiddance;
import su.obvaza.controlcenter.views.BaseEditViewPanel;

public class PayforbiddanceTemplateEditPanel extends BaseEditViewPanel<Payforbiddance> {

    @UiField
    private TextField valutcode;

    @UiField
    private TextField deptcode;

    public PayforbiddanceTemplateEditPanel() {
        super(Payforbiddance.class);
    }

    /**
     * Does nothing when called.
     */
    @Override
    public void load(UI ui) throws Exception {

    }
}
