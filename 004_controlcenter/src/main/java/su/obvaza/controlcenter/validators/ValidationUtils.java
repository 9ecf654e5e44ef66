/*
 * Reflection helpers that read model-class metadata and turn it into hints and limits on Vaadin
 * text fields. The main path is setFieldDescription. It resolves a possibly dotted field name to a
 * Field, asks three helpers for hint texts, and joins the non-empty ones into the placeholder. Two
 * of those helpers also set the text field's maximum length, and one adds a listener, so they
 * change the field as well as returning text.
 */
package su.obvaza.controlcenter.validators;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.vaadin.data.HasValue;
import com.vaadin.ui.TextField;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;

import javax.validation.constraints.Max;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ReflectionUtils;

public class ValidationUtils {

    private static final Logger log = LoggerFactory.getLogger(ValidationUtils.class);
    
    private ValidationUtils() {
        super();
    }
    
    public static Collection<String> getUniqueFields(Class<?> modelClass){
        Collection<String> uniqueFields;
        Field listUniqueField = ReflectionUtils.findField(modelClass, "listUniqueFields");
        if (listUniqueField != null && Collection.class.isAssignableFrom(listUniqueField.getType())) {
            try {
                // The class object is passed as the target, which reflection ignores for a static
                // field; any reflection failure is rethrown as IllegalStateException.
                uniqueFields = (Collection<String>) listUniqueField.get(modelClass);
            } catch (IllegalArgumentException | IllegalAccessException e) {
                log.error("Field \"listUniqueFields\" is absent in class {}", modelClass.getName());
                throw new IllegalStateException(e.getMessage(), e);
            }

        } else {
            uniqueFields = Collections.emptyList();
        }
        log.trace("uniqueFields for class:{} is :{}", modelClass.getSimpleName(), uniqueFields);
        return uniqueFields;
    }
    
    /**
     * получение простого или вложенного поля
     * @param modelClass класс описатель таблицы
     * @param fullFieldName имя поля. может содержать . для вложенных полей
     * @return Field искомого поля
     */
    public static Field getFieldByFullFieldName(Class<?> modelClass, String fullFieldName) {
        Field field = null;
        Class<?> cl = modelClass;
        // Each segment is looked up in the type of the previous one, so "address.city" finds
        // address in modelClass and then city in address's type. A missing segment leaves the
        // search class unchanged, and the result is null if the last segment is missing.
        for (String name : fullFieldName.split("\\.")) {
            field = ReflectionUtils.findField(cl, name);
            if (field != null) {
                cl = field.getType();
            } else {
                log.info("Field by name {} no found in Class {}", name, cl);
            }
        }
        return field;
    }
    
    public static void setFieldDescription(TextField field, Class<?> classModel, String fullNameField) {

        Field fieldClass = getFieldByFullFieldName(classModel, fullNameField);

        // All three helpers run eagerly in this order. When a field is an Integer with @Size, the
        // integer helper runs last, so its length is the one left on the text field.
        Iterable<String> descriptions = Iterables.filter(Lists.newArrayList(
            prepareExampleForField(fieldClass),
            prepareMaxLengthRestrictionForField(fieldClass, field),
            prepareMaxLengthIntegerForField(field, fieldClass)),
            (text) -> StringUtils.isNotEmpty(text));

        field.setPlaceholder(StringUtils.join(descriptions, ";"));
    }
    
    /**
     * Установка MaxLength для числовых полей
     */
    public static String prepareMaxLengthIntegerForField(TextField field, Field fieldClass) {
        if (fieldClass == null || !fieldClass.getType().equals(Integer.class)) {
            return null;
        }
        int defaultLength = 10;
        Max annotation = fieldClass.getAnnotation(Max.class);
        if (annotation != null) {
            long maxValue = annotation.value();
            // This is the digit count of the @Max value: 999 gives log10 of about 2.9996, plus 1,
            // truncated to 3, while 1000 gives 4. Without @Max, 10 characters are allowed.
            defaultLength = (int) (Math.log10(maxValue) + 1);
        }
        field.setMaxLength(defaultLength);
        return String.format("Максимальное количество символов для этого поля - %s", defaultLength);
    }
    
    public static String prepareExampleForField(Field fieldClass) {
        if (fieldClass == null || fieldClass.getAnnotation(Schema.class) == null) {
            return null;
        }
        String example = fieldClass.getAnnotation(Schema.class).example();
        if (StringUtils.isNotEmpty(example)) {
            return "Пример: " + example;
        }
        return null;
    }
    
    public static String prepareMaxLengthRestrictionForField(Field fieldClass, TextField textField) {
        if (fieldClass == null || fieldClass.getAnnotation(Size.class) == null) {
            return null;

        }
        int maxLength = fieldClass.getAnnotation(Size.class).max();

        textField.setMaxLength(maxLength);
        // The intersection cast makes the lambda serializable together with the component. The
        // tooltip appears only while the text is exactly at the limit and is cleared at any other
        // length.
        textField.addValueChangeListener((HasValue.ValueChangeListener<String> & Serializable) (listener) -> {
            if (listener.getValue().length() == maxLength) {
                textField.setDescription("Введено максимальное количество символов для этого поля");
            } else {
                textField.setDescription(null);
            }

        });

        return "Максимальное количество символов для этого поля - " + maxLength;
    }
    
}
