/*
 * Checks that a field value is not already used by another record, as a Vaadin validator. Both the
 * edited object and the data source come through suppliers, so each validation reads their current
 * state. Null and empty input pass. A value equal to the edited object's own property also passes,
 * which lets an existing record be saved unchanged. Otherwise the data provider is queried by
 * field name and value, and only an empty result passes.
 */
package su.obvaza.controlcenter.validators;

import com.vaadin.data.ValidationResult;
import com.vaadin.data.Validator;
import com.vaadin.data.ValueContext;

import java.util.Objects;
import java.util.function.Supplier;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.util.Assert;

/**
 * Валидатор для полей содержащих уникальные значения
 *
 */
public class UniqueValidator<T> implements Validator<Object> {

    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(UniqueValidator.class);

    private String fieldName;
    private Supplier<T> originalModel;
    private Supplier<FilteredDataProvider<T, Object>> dataProvider;

    /**
     * @param fieldName имя поля, значение которого должно быть уникальным
     * @param originalModel исходный объект lambda supplier. Поставляемый объект может быть null.
     * @param dataProvider lambda supplier.
     */
    public UniqueValidator(String fieldName,
            Supplier<T> originalModel,
            Supplier<FilteredDataProvider<T, Object>> dataProvider) {
        super();

        // A bad argument fails at construction with IllegalArgumentException from Spring's Assert,
        // not later during validation.
        Assert.isTrue(StringUtils.isNotEmpty(fieldName), "Parameter fieldName can'be empty");
        Assert.notNull(originalModel, "Parameter originalModel can'be null");
        Assert.notNull(dataProvider, "Parameter dataProvider can'be null");

        this.fieldName = fieldName;
        this.originalModel = originalModel;
        this.dataProvider = dataProvider;
    }

    @Override
    public ValidationResult apply(Object value, ValueContext context) {

        log.trace("Unique validation for field:{}, value:{}", fieldName, value);

        if (value == null) {
            return ValidationResult.ok();
        }

        if (value instanceof String && ((String) value).isEmpty()) {
            return ValidationResult.ok();
        }

        if (originalModel.get() != null) {
            BeanWrapper originalWrap = new BeanWrapperImpl(originalModel.get());
            // The property is read through a Spring BeanWrapper, so fieldName may also be a nested
            // path such as address.city.
            Object originalValue = originalWrap.getPropertyValue(fieldName);
            if (Objects.equals(originalValue, value)) {
                return ValidationResult.ok();
            }
        }

        // A null provider does not count as having no matches, so the value then ends in the
        // uniqueness error.
        if (dataProvider.get() != null
                && CollectionUtils.isEmpty(dataProvider.get().findByFilter(fieldName, value))) {
            return ValidationResult.ok();
        }

        return ValidationResult.error("Поле должно иметь уникальное значение!");
    }

}
