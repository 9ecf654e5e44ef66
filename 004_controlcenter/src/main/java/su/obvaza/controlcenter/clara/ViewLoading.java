/*
 * Loading panel built by Clara from ViewLoading.xml, which fills the @UiField layouts and the
 * button. The panel switches among its loading, cancel and error layouts. Clicking the cancel
 * button sets a flag that callers poll through isCanceled.
 */
package su.obvaza.controlcenter.clara;

import com.vaadin.ui.Button;
import com.vaadin.ui.Composite;
import com.vaadin.ui.VerticalLayout;

import java.io.IOException;
import java.io.Serializable;

import org.vaadin.teemu.clara.Clara;
import org.vaadin.teemu.clara.binder.annotation.UiField;

public class ViewLoading extends Composite {

    private static final String XML_NAME = "ViewLoading.xml";

    @RootElement
    @UiField
    private VerticalLayout loadingRoot;

    @UiField
    private VerticalLayout loadingLayout;
    @UiField
    private VerticalLayout cancelLayout;

    @UiField
    private VerticalLayout errorLayout;

    @UiField
    private Button cancelBtn;

    private boolean canceled;

    public ViewLoading() {
        // The XML is found relative to ClaraTemplatesPlaceholder's package, and an IOException is
        // rethrown unchecked.
        try(var in = ClaraTemplatesPlaceholder.class.getResourceAsStream(XML_NAME)) {
            Clara.create(in, this);
        } catch(IOException e) {
            throw new RuntimeException(e);
        }

        // loadingRoot is only filled by Clara.create, so this step must come after it.
        setCompositionRoot(loadingRoot);
        canceled = false;

        // The intersection cast makes the lambda Serializable, so it can be stored with the
        // session.
        cancelBtn.addClickListener((Button.ClickListener & Serializable) clickEvent -> {
            canceled = true;
            setVisibleCancel();
            cancelBtn.setEnabled(true);
        });
    }

    /**
     * Each of these setters leaves exactly one of the three layouts visible.
     */
    public void setVisibleCancel() {
        loadingLayout.setVisible(false);
        cancelLayout.setVisible(true);
        errorLayout.setVisible(false);
    }

    public void setVisibleError() {
        loadingLayout.setVisible(false);
        cancelLayout.setVisible(false);
        errorLayout.setVisible(true);
    }

    public Button getCancelBtn() {
        return cancelBtn;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
