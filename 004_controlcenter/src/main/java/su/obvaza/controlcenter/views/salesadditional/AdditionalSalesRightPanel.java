package su.obvaza.controlcenter.views.salesadditional;

import com.vaadin.ui.Component;

/**
 * Интерфейс, описывающий обязательные для всех реализаций методы
 */
public interface AdditionalSalesRightPanel extends Component {

    /**
     * Логика обновления информации о выбранном объекте
     *
     * @param selectedValue выбранный объект
     */
    void updateRightPanel(Object selectedValue);

    /**
     * Очищение всех созданных/обработанных грид
     */
    void clear();
}
