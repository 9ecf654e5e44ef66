/*
 * Shows the note items of the loaded cash document in the inherited general grid as four
 * unsortable columns and supplies a note-specific right panel. The overridden hooks build the
 * columns, read the rows from cashDocument and create the panel, so the rows follow whichever
 * document the base view currently holds.
 */
package su.obvaza.controlcenter.views.salesadditional;

import com.google.common.collect.ImmutableMap;
import com.vaadin.data.ValueProvider;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import su.obvaza.sales.v1.models.NoteItem;

public class NoteItemView extends BaseView<NoteItem> {

    /**
     * Display names for trigger type codes 1 to 3: on invoking a given action, on adding a
     * position with a given code, and on adding a position from a given catalog.
     */
    public static final Map<Integer,String> TRIGGER_TYPES= ImmutableMap.of(
            1,"При вызове заданного действия",
            2,"При добавлении позиции с заданным кодом",
            3,"При добавлении позиции из заданного каталога"
    );

    public NoteItemView() {

        setCaption("Примечания");
    }


    @Override
    protected void configureGeneralGrid() {
        generalGrid.addColumn((ValueProvider<NoteItem, Object> & Serializable) NoteItem::getId)
                .setMinimumWidthFromContent(true)
                .setCaption("ID")
                .setSortable(false);
        generalGrid.addColumn((ValueProvider<NoteItem, Object> & Serializable) NoteItem::getNoteid)
                .setMinimumWidthFromContent(true)
                .setCaption("ID прим.")
                .setSortable(false);
        generalGrid.addColumn((ValueProvider<NoteItem, Object> & Serializable) NoteItem::getTriggerid)
                .setMinimumWidthFromContent(true)
                .setCaption("Событие")
                .setSortable(false);
        // A trigger type absent from the map, such as 4, shows "Unknown" instead of an empty cell.
        generalGrid.addColumn((ValueProvider<NoteItem, Object> & Serializable) o -> TRIGGER_TYPES.getOrDefault(o.getTriggertype(),"Неизвестно"))
                .setMinimumWidthFromContent(true)
                .setCaption("Тип события")
                .setSortable(false);

    }

    @Override
    protected List<NoteItem> getDataForGeneralGrid() {
        return cashDocument.getNoteItems();
    }

    @Override
    protected AdditionalSalesRightPanel createRightPanel() {
        return new NoteItemDataSalesRightPanel();
    }
}
