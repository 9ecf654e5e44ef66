/*
 * A non-modal, closable window pinned to the top-left corner at full width that warns about a
 * coming or past overflow of database record-identifier fields and points to a data migration. The
 * constructor puts a lead phrase from warningMessage, chosen by daysBeforeOverflow, into an HTML
 * template and shows it in an HTML-mode label.
 */
package su.obvaza.controlcenter.views;

import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

public class GoodsItemOverflowDialog extends Window {
    /**
     * The single %s takes the phrase from warningMessage. The label renders in HTML mode, so the
     * tags and links in the template take effect.
     */
    private static final String LABEL_HTML = "<b>Необходимо выполнить миграцию БД.</b> <br />\n" +
                                             "%s переполнение полей с идентификаторами записей БД. <br />Избежать остановки работы Кассового сервера вам поможет проведение миграции данных, описанной в <a href=\"https://docs.pos-vendor.example/pages/viewpage.action?pageId=198642819\" target=\"_blank\n\">документации</a>. <br />\n" +
                                             "В случае возникновения вопросов - просим создать обращение в <a href=\"https://support.pos-vendor.example/\" target=\"_blank\n\">ServiceDesk</a>.";

    public GoodsItemOverflowDialog(int daysBeforeOverflow) {
        setResizable(false);
        setWidth("100%");
        setClosable(true);
        setModal(false);
        setPosition(0, 0);

        addStyleName("licence-window");
        Label label = new Label(String.format(LABEL_HTML, warningMessage(daysBeforeOverflow)), ContentMode.HTML);
        VerticalLayout contentLayout = new VerticalLayout();
        contentLayout.addStyleName("licenceInfoLayout");
        contentLayout.addComponents(label);
        setContent(contentLayout);
    }

    private static String warningMessage(int value) {
        // -1 and -2 are special values meaning the overflow has already happened or may happen
        // today. Any other value is treated as a number of days.
        if (value == -1) {
            return "<b>Произошло</b>";
        } else if (value == -2) {
            return "<b>Сегодня может произойти</b>";
        }
        String dayDeclension;
        // For example, 1 and 21 give "день", 3 gives "дня", and 12 and 25 give "дней". Values
        // ending in 11 to 14, such as 111, take "дней" whatever their last digit.
        if ((value % 100 >= 11 && value % 100 <= 14) || value % 10 == 0 || value % 10 >= 5) {
            dayDeclension = "дней";
        } else if (value % 10 > 1) {
            dayDeclension = "дня";
        } else {
            dayDeclension = "день";
        }
        // For example, 3 gives "Через <b>3 дня</b> может произойти", which opens the second line
        // of the template.
        return String.format("Через <b>%s %s</b> может произойти", value, dayDeclension);
    }
}
