/*
 * Extends the multi-select combo box so that, after attach, its current item label generator and
 * any non-null i18n go through their setters again.
 */
package su.obvaza.report.ui.utils;

import com.vaadin.componentfactory.multiselect.MultiComboBox;
import com.vaadin.flow.component.AttachEvent;

public class CustomMultiComboBox<T> extends MultiComboBox<T> {
    @Override
    protected void onAttach(AttachEvent attachEvent) {
        super.onAttach(attachEvent);
        setItemLabelGenerator(getItemLabelGenerator());
        if (getI18n() != null) {
            setI18n(getI18n());
        }
    }
}
