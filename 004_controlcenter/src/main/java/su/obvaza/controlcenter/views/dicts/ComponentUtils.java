/*
 * Static helpers shared by the dictionary views. They cover converting values to Integer or
 * String, adding an id hint to captions, padding decimal text fields on blur, and letting a combo
 * box accept typed values by inserting them into its backing map. Others re-apply a grid's sort
 * order and re-run each combo box's new-item provider on its current value. The class cannot be
 * instantiated, because its private constructor throws.
 */
package su.obvaza.controlcenter.views.dicts;

import com.vaadin.event.FieldEvents;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.Grid;
import com.vaadin.ui.TextField;

import java.io.Serializable;
import java.util.Map;
import java.util.Optional;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ComponentUtils {

    private static final Logger log = LoggerFactory.getLogger(ComponentUtils.class);

    public static final String MSG_NOT_FOUND_OBJECT = "<объект не найден>";

    private ComponentUtils(){
        throw new IllegalStateException("Utility class");
    }

    /**
     * Приведение типа
     */
    public static <K> K cast(Object obj, Class<K> clazz) {
        // For Integer, the value is parsed from toString(). On a parse failure the original object
        // is kept, so clazz.cast throws ClassCastException unless it was already an Integer. For
        // example, "12" gives 12 and "ab" throws. A null obj throws NullPointerException for
        // Integer and String.
        Object result = obj;
        if (clazz == Integer.class) {
            try {
                result = Integer.valueOf(obj.toString());
            } catch (NumberFormatException e) {
                log.debug("Cast {} to {} failed", obj, clazz);
            }
        } else if (clazz == String.class) {
            result = obj.toString();
        }
        return clazz.cast(result);
    }

    /**
     * Вернуть подсказку с идентификатором
     */
    public static String infoId(Object id) {
        return " (id: " + id + ")";
    }

    /**
     * Автодобавление незначащих нулей к части после точки 999.00
     * @param field текстовое поле
     * @param size длина дробной части
     */
    public static void autoRightPad(TextField field, Integer size) {
        // On blur, the fractional part is padded with zeros to size digits. With size 2, "999.5"
        // becomes "999.50", and both "999" and "999." become "999.00", because split drops the
        // trailing empty part. "999.123", "-1.5", ".5" and "" are left unchanged.
        field.addBlurListener((FieldEvents.BlurListener & Serializable) listener -> {
            String value = field.getValue();
            String[] values = value.split("\\.");

            if (values.length == 2 && values[0].matches("[0-9]+")
                    && values[1].matches("[0-9]+")) {
                if (values[1].length() < size) {
                    field.setValue(values[0] + "." + StringUtils.rightPad(values[1], size, '0'));
                }
            }
            else if (values.length == 1
                    && !value.isEmpty() && values[0].matches("[0-9]+")) {
                field.setValue(values[0] + "." + StringUtils.rightPad("", size, '0'));
            }
        });
    }

    private static <K, V> void setNewItemProvider(@NotNull ComboBox<K> comboBox,
                                           @NotNull Map<K, V> map,
                                           @NotNull Class<K> kClazz,
                                           V newItem) {
        // The typed caption is cast to the key type. An unseen key is stored with the shared
        // newItem value and then selected. A key already in the map is returned without being
        // selected. A failed cast leaves the key null, so the provider returns an empty Optional.
        ComboBox.NewItemProvider<K> itemHandler = (ComboBox.NewItemProvider<K> & Serializable) newItemCaption -> {
            K kNewItemCaption = null;
            try {
                kNewItemCaption = ComponentUtils.cast(newItemCaption, kClazz);
                // Данный ключ не присутствует в наборе данных
                if (!map.containsKey(kNewItemCaption)) {
                    map.put(kNewItemCaption, newItem);
                    comboBox.setSelectedItem(kNewItemCaption);
                }
            } catch (ClassCastException e) {
                log.debug("Cannot cast {} to {}", newItemCaption, kClazz);
            }
            return Optional.ofNullable(kNewItemCaption);
        };
        comboBox.setNewItemProvider(itemHandler);
    }

    /**
     * Установка возможности создания новых значений для поля ComboBox
     * @param comboBox поле
     * @param map данные
     * @param newItem дополнительное значение
     */
    public static <V> void setNewItemProviderInt(@NotNull ComboBox<Integer> comboBox,
                                                 @NotNull Map<Integer, V> map,
                                                 V newItem) {
        setNewItemProvider(comboBox, map, Integer.class, newItem);
    }

    /**
     * Обновить отображение грида по сортировке
     * @param grid грид
     * @param <T> тип
     */
    public static <T> void updateUiGridView(Grid<T> grid) {
        // Setting the grid's current sort order again makes the grid re-sort, which refreshes what
        // it shows.
        grid.setSortOrder(grid.getSortOrder());
    }

    /**
     * Переустановка значения для полей при создании новых значений
     */
    public static void generatedNewValues(ComboBox ...boxs) {
        for (ComboBox box : boxs) {
            // The provider runs only for boxes that have one and a non-null value. It is applied
            // to the value's string form, so a value missing from the backing map is added there.
            if (box.getNewItemProvider() != null && box.getValue() != null) { // предусмотрена функция создания значений
                // Генерируем новое значение
                box.getNewItemProvider().apply(box.getValue().toString());
            }
        }
    }

}
