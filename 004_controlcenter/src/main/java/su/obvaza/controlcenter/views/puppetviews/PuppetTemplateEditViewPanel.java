/*
 * Edit form for PuppetClassTemplate with name, body and description fields, each bound from the
 * Clara layout and mapped to a bean property by @PropertyId.
 */
package su.obvaza.controlcenter.views.puppetviews;

import com.vaadin.annotations.PropertyId;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;

import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.services.v2.models.PuppetClassTemplate;
import su.obvaza.controlcenter.views.BaseEditViewPanel;

public class PuppetTemplateEditViewPanel extends BaseEditViewPanel<PuppetClassTemplate> {
    private static final long serialVersionUID = 1L;

    /**
     * The fields are protected rather than private, so subclasses and classes in this package can
     * reach them.
     */
    @UiField
    @PropertyId("name")
    protected TextField templateNameFld;

    @UiField
    @PropertyId("body")
    protected TextArea templateBodyArea;

    @UiField
    @PropertyId("description")
    protected TextArea templateDescriptionArea;

    public PuppetTemplateEditViewPanel() {
        super(PuppetClassTemplate.class);
    }

    @Override
    public void load(final UI ui) throws Exception {
    }
}
