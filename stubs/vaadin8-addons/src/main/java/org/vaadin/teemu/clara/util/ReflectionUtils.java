// Stand-in for the Vaadin 8 add-on Clara (not on Maven Central): finds annotated fields of a class and its superclasses.
package org.vaadin.teemu.clara.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /** Declared fields carrying the annotation, the class's own first, then each superclass's. */
    public static List<Field> getAllDeclaredFieldsAnnotatedWith(Class<?> clazz, Class<? extends Annotation> annotationType) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(annotationType)) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
