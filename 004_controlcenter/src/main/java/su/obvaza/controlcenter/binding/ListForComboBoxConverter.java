/*
 * Binds a combo box of objects to a String id in the model. To get the id, a no-argument method,
 * named at construction, is called on the item by reflection. Going back, the id is matched
 * against every item of the combo box's list data provider, computing each item's id the same way,
 * and the first equal item is selected. getId serves both directions, so the named method must
 * exist on the items and return a String.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;
import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.ui.ComboBox;

import java.lang.reflect.InvocationTargetException;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ListForComboBoxConverter<T> implements Converter<T, String> {

    private static final Logger log = LoggerFactory.getLogger(ListForComboBoxConverter.class);

    /**
     * Name of the no-argument method whose String result is taken as an item's id; it stays null
     * when the no-argument constructor is used.
     */
    private String methodName;

    public ListForComboBoxConverter() {
    }

    public ListForComboBoxConverter(String methodName) {
        this.methodName = methodName;
    }

    /**
     * Converts the selected item to its id, obtained by calling the configured method.
     * @param value
     *            object to convert
     * @param context
     *            context of the value conversion
     * @return converted object
     */
    @Override
    public Result<String> convertToModel(T value, ValueContext context) {
        return Result.ok(value == null ? null : getId(value));
    }

    @SuppressWarnings("unchecked")
    @Override
    public T convertToPresentation(String value, ValueContext context) {
        // Requires the converter to be bound to a ComboBox backed by a ListDataProvider: the casts
        // throw ClassCastException otherwise, and an empty component Optional throws
        // NoSuchElementException.
        ComboBox<T> component = (ComboBox<T>) context.getComponent().get();
        ListDataProvider<T> dataProvider = (ListDataProvider<T>) component.getDataProvider();

        if (StringUtils.isNotEmpty(value)) {
            // Linear scan over all items, computing each id by reflection; for example, value "7"
            // selects the first item whose method returns "7". An item whose id can't be obtained
            // gets "" and never matches here, because value is non-empty.
            Optional<T> searchElement = dataProvider.getItems().stream().filter(o -> doFilter(value, o)).findFirst();
            if (searchElement.isPresent()) {
                return searchElement.get();
            } else {
                //добавить проверку на незаполненность comboBox, пока что присваиваем null
                return null;
            }
        }
        return null;
    }

    private boolean doFilter(String value, T testedValue) {
        final String id = getId(testedValue);
        // Calling equals on the non-empty value means an item whose method returns null simply
        // doesn't match.
        return value.equals(id);
    }

    private String getId(T value) {
        String id = "";
        try {
            // A method that returns something other than a String makes this cast throw
            // ClassCastException, which is not caught.
            id = (String) MethodUtils.invokeMethod(value, methodName);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // Failures are logged only at trace level, and the id falls back to "", so
            // convertToModel can store "" for such an item.
            log.trace("Method not invoked.[Method name {}, enity {}]", methodName, value);
        }

        return id;
    }
}
