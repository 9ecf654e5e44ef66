/*
 * Shows a modal pick list of fiscal documents, one grid row per document. The inherited window
 * builds the grid, buttons and accept wiring, calls getHeaderTitle while its fields are set up,
 * and calls initGridColumns at the end of its own constructor. Both calls happen before this
 * class's constructor body runs, so these overrides use only static constants and literals. A row
 * is chosen by double-click or by the accept button, and each registered accept listener then gets
 * the chosen document.
 */
package su.obvaza.controlcenter.customcomponents.selectors;

import com.vaadin.data.ValueProvider;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Label;
import com.vaadin.ui.StyleGenerator;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.Collection;

import org.apache.commons.lang3.BooleanUtils;

import su.obvaza.controlcenter.views.utils.Formats;
import su.obvaza.sales.v1.models.FiscalDocument;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public class FiscalSelectorWindow extends SelectorWindow<FiscalDocument> {

    /**
     * Every column's style generator returns one of these fixed class names. That puts numbers and
     * dates on the right and the status icon in the middle. They are compile-time constants, so
     * they hold their values even while the superclass constructor is still running.
     */
    private static final String STYLE_ALIGN_RIGHT = "v-align-right";
    private static final String STYLE_ALIGN_CENTER = "v-align-center";

    public FiscalSelectorWindow(Collection<FiscalDocument> data) {
        super(data);
    }

    @Override
    protected void initGridColumns() {
        // The intersection cast with Serializable makes the lambda object itself Serializable, so
        // the grid that keeps it can be serialized with the rest of the UI. The same pattern is
        // used for every value provider and style generator below.
        grid.addColumn((ValueProvider<FiscalDocument, String>& Serializable) fiscalDoc ->
                        fiscalDoc.getFnNumber())
                .setId("fnNumber")
                .setCaption("Номер ФН")
                .setHidable(true)
                .setStyleGenerator((StyleGenerator<FiscalDocument>&Serializable) fiscalDoc -> STYLE_ALIGN_RIGHT);

        grid.addColumn((ValueProvider<FiscalDocument, String>&Serializable) fiscalDoc ->
                        fiscalDoc.getSerialNum())
                .setId("serialNum")
                .setCaption("Серийный номер ККТ")
                .setHidable(true)
                .setStyleGenerator((StyleGenerator<FiscalDocument>&Serializable) fiscalDoc -> STYLE_ALIGN_RIGHT);

        grid.addColumn((ValueProvider<FiscalDocument, String>&Serializable) fiscalDoc ->
                        fiscalDoc.getFdNumber())
                .setId("fdNumber")
                .setCaption("Номер ФД")
                .setHidable(true)
                .setStyleGenerator((StyleGenerator<FiscalDocument>&Serializable) fiscalDoc -> STYLE_ALIGN_RIGHT);

        // The value stays an OffsetDateTime, and the shared date-time renderer only turns it into
        // display text.
        grid.addColumn((ValueProvider<FiscalDocument, OffsetDateTime>&Serializable) fiscalDoc -> fiscalDoc.getFnDate())
                .setId("fnDate")
                .setCaption("Время регистрации в ФН")
                .setHidable(true)
                .setRenderer(Formats.getRendererDateTime())
                .setStyleGenerator((StyleGenerator<FiscalDocument>& Serializable) fiscalDoc -> STYLE_ALIGN_RIGHT);

        // No renderer is set, so the BigDecimal sum is shown with the grid's default text
        // rendering.
        grid.addColumn((ValueProvider<FiscalDocument, BigDecimal>&Serializable) fiscalDoc -> fiscalDoc.getSum())
                .setId("sum")
                .setCaption("Сумма")
                .setHidable(true)
                .setStyleGenerator((StyleGenerator<FiscalDocument>& Serializable) fiscalDoc -> STYLE_ALIGN_RIGHT);

        grid.addColumn((ValueProvider<FiscalDocument, String>&Serializable) fiscalDoc -> fiscalDoc.getTaxSystem())
                .setId("taxSystem")
                .setCaption("СНО")
                .setHidable(true)
                .setStyleGenerator((StyleGenerator<FiscalDocument>&Serializable) fiscalDoc -> STYLE_ALIGN_RIGHT);

        // A new Label is built for each row that is drawn, so the icon always matches the row's
        // current flag.
        grid.addComponentColumn((ValueProvider<FiscalDocument, Label>&Serializable)  fiscalDoc -> {
                    Label label = new Label();
                    // HTML mode is required because the value is icon markup, which plain text
                    // mode would show as raw tags.
                    label.setContentMode(ContentMode.HTML);
                    // BooleanUtils.isTrue treats null as false, so a document with no OFD flag at
                    // all gets the cross icon, just like a false flag.
                    label.setValue(BooleanUtils.isTrue(fiscalDoc.getHasOfdTicket())
                            ? ObvazaFontAwesome.CHECK.getHtml() : ObvazaFontAwesome.TIMES.getHtml());
                    return label;
                })
                .setId("hasOfdTicket")
                .setCaption("Статус ОФД")
                .setHidable(true)
                .setStyleGenerator((StyleGenerator<FiscalDocument>& Serializable) itemData -> STYLE_ALIGN_CENTER);

        // This column and the shift column start hidden but remain hidable, so the user can show
        // them from the grid's column menu.
        grid.addColumn((ValueProvider<FiscalDocument, String>&Serializable) fiscalDoc -> fiscalDoc.getFiscalSign())
                .setId("fiscalSign")
                .setCaption("Фискальный признак")
                .setHidable(true)
                .setHidden(true)
                .setStyleGenerator((StyleGenerator<FiscalDocument>&Serializable) fiscalDoc -> STYLE_ALIGN_RIGHT);

        grid.addColumn((ValueProvider<FiscalDocument, Integer>&Serializable) fiscalDoc -> fiscalDoc.getShiftNumber())
                .setId("shiftNum")
                .setCaption("Смена в ФР")
                .setHidable(true)
                .setHidden(true)
                .setStyleGenerator((StyleGenerator<FiscalDocument>&Serializable) fiscalDoc -> STYLE_ALIGN_RIGHT);
    }

    /**
     * The superclass calls this from a field initializer before any field of this class is set, so
     * it must return a value that needs no instance state.
     */
    @Override
    protected String getHeaderTitle() {
        return "Выберите фискальный документ";
    }
}
