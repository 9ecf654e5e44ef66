/*
 * Edit form for PuppetSubclass: three Clara-bound fields carry @PropertyId names, which the Vaadin
 * binder uses to map them to the name, body and description properties.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.annotations.PropertyId;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;

import org.vaadin.aceeditor.AceEditor;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.services.v2.models.PuppetSubclass;
import su.obvaza.controlcenter.views.BaseEditViewPanel;

public class PuppetSubClassEditViewPanel extends BaseEditViewPanel<PuppetSubclass> {
    private static final long serialVersionUID = 1L;

    @UiField
    @PropertyId("name")
    private TextField subClassNameFld;

    /**
     * The body is edited in an AceEditor code editor, while the template panel uses a plain
     * TextArea for its body.
     */
    @UiField
    @PropertyId("body")
    private AceEditor subClassBodyArea;

    @UiField
    @PropertyId("description")
    private TextArea subClassDescriptionArea;

    public PuppetSubClassEditViewPanel() {
        super(PuppetSubclass.class);
    }

    @Override
    public void load(final UI ui) throws Exception {
    }
}
