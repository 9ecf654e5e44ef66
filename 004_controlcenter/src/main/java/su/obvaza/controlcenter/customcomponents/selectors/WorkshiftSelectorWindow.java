/*
 * Shows a modal pick list of workshifts using the inherited selector window, which handles layout,
 * selection and the accept listeners. This class supplies only the four columns and the header
 * title.
 */
package su.obvaza.controlcenter.customcomponents.selectors;

import com.vaadin.data.ValueProvider;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.Collection;

import su.obvaza.controlcenter.services.v2.models.BaseWorkshiftModel;
import su.obvaza.controlcenter.services.v2.models.Workshift;
import su.obvaza.controlcenter.views.utils.Formats;

public class WorkshiftSelectorWindow extends SelectorWindow<Workshift> {

    public WorkshiftSelectorWindow(Collection<Workshift> data) {
        super(data);
    }

    @Override
    protected void initGridColumns() {
        // These columns get no id and are not made hidable, so the user cannot hide them from the
        // column menu.
        grid.addColumn((ValueProvider<Workshift, Integer>& Serializable) Workshift::getShiftNum)
                .setCaption("Номер смены");

        grid.addColumn((ValueProvider<Workshift, OffsetDateTime>& Serializable) Workshift::getTimeBeg)
                .setRenderer(Formats.getRendererDateTime())
                .setCaption("Время открытия");

        grid.addColumn((ValueProvider<Workshift, OffsetDateTime>& Serializable) Workshift::getTimeEnd)
                .setRenderer(Formats.getRendererDateTime())
                .setCaption("Время закрытия");

        // The method is referenced on BaseWorkshiftModel, which compiles only because Workshift is
        // a subtype of it. The price renderer formats the drawer sum for display.
        grid.addColumn((ValueProvider<Workshift, BigDecimal>& Serializable) BaseWorkshiftModel::getSumDrawer)
                .setRenderer(Formats.getPriceRenderer())
                .setCaption("Сумма в ДЯ");
    }

    @Override
    protected String getHeaderTitle() {
        return "Выберите смену";
    }
}
