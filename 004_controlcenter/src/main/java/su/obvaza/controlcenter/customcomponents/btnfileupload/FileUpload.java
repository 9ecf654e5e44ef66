/*
 * Upload component that keeps its own ordered set of style names and sends them to the client as
 * the "customStyles" attribute. FileUploadConnector applies them to the submit button instead of
 * the component root. Every style setter marks the component dirty so the attribute is sent again
 * on the next paint.
 */
package su.obvaza.controlcenter.customcomponents.btnfileupload;

import com.vaadin.server.PaintException;
import com.vaadin.server.PaintTarget;
import com.vaadin.ui.Upload;

import java.util.LinkedHashSet;

public class FileUpload extends Upload {

    /**
     * Insertion-ordered and free of duplicates, so styles reach the client in the order they were
     * first added.
     */
    private final LinkedHashSet<String> buttonStyles = new LinkedHashSet<>();

    @Override
    public void addStyleName(String style) {
        if (!buttonStyles.contains(style)) {
            buttonStyles.add(style);
            markAsDirty();
        }
    }

    /**
     * The component is marked dirty even when every name was already present.
     */
    public void addStyleNames(String... styles) {
        for (String style : styles) {
            addStyleName(style);
        }
        markAsDirty();
    }

    /**
     * Replaces all custom styles with just this one.
     */
    @Override
    public void setStyleName(String style) {
        buttonStyles.clear();
        buttonStyles.add(style);
        markAsDirty();
    }

    public void setStyleName(String style, boolean add) {
        if (add) {
            if (!buttonStyles.contains(style)) {
                buttonStyles.add(style);
            }
        } else {
            buttonStyles.remove(style);
        }
        markAsDirty();
    }

    @Override
    public void removeStyleName(String style) {
        buttonStyles.remove(style);
        markAsDirty();
    }

    public void removeStyleNames(String... styles) {
        for (String style : styles) {
            buttonStyles.remove(style);
        }
        markAsDirty();
    }

    @Override
    public void paintContent(PaintTarget target) throws PaintException {
        super.paintContent(target);
        // The attribute name must match the one FileUploadConnector reads.
        target.addAttribute("customStyles", buttonStyles.toArray());
    }

}
