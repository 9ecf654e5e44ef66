/*
 * Binds the components held in the fields of a Vaadin form object to the properties of a bean
 * class by reflection. simplebind first gathers every property path of the bean, including dotted
 * paths into nested DTO types. It then walks the form's declared fields, its public fields and the
 * declared fields of each ancestor. For each supported component whose name or @PropertyId value
 * matches a path, it builds a Binder.BindingBuilder with null representation and any converter
 * applied. The builders are returned in a map keyed by path and are finished only when that map is
 * passed to bind.
 */
package su.obvaza.controlcenter.binding;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableSet;
import com.vaadin.annotations.PropertyId;
import com.vaadin.data.BeanValidationBinder;
import com.vaadin.data.Binder;
import com.vaadin.data.Converter;
import com.vaadin.data.HasValue;
import com.vaadin.data.ReadOnlyHasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.server.SerializableConsumer;
import com.vaadin.server.Setter;
import com.vaadin.ui.AbstractTextField;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.CheckBoxGroup;
import com.vaadin.ui.DateField;
import com.vaadin.ui.DateTimeField;
import com.vaadin.ui.Label;
import com.vaadin.ui.PasswordField;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;

import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;
import org.vaadin.aceeditor.AceEditor;
import org.vaadin.addons.ComboBoxMultiselect;
import org.vaadin.teemu.switchui.Switch;

import su.obvaza.controlcenter.customcomponents.CalculatedTextField;
import su.obvaza.controlcenter.customcomponents.ComboBox;
import su.obvaza.controlcenter.customcomponents.ImageBase64Explorer;
import su.obvaza.controlcenter.customcomponents.PickerInformer;
import su.obvaza.controlcenter.services.v2.models.SimpleMap;
import su.obvaza.controlcenter.validators.IntTypeValidator;

/**
 * Утилита для упрощения работы с Binder
 *
 */
public class BindingUtils {

	private static final Logger log = LoggerFactory.getLogger(BindingUtils.class);

	// поддерживаемые классы UI полей
	private static final Set<Object> setCorrectField = ImmutableSet.builder()
		.add(Label.class)
		.add(TextField.class)
		.add(CheckBox.class)
		.add(Switch.class)
		.add(ComboBoxMultiselect.class)
		.add(com.vaadin.ui.ComboBox.class)
		.add(ComboBox.class)
		.add(TextArea.class)
		.add(PasswordField.class)
		.add(AceEditor.class)
		.add(CheckBoxGroup.class)
		.add(ImageBase64Explorer.class)
		.add(DateField.class)
		.add(DateTimeField.class)
		.add(PickerInformer.class)
		.add(CalculatedTextField.class)
		.build();

	private BindingUtils() {
	}

	/**
	 * Базовый binder
	 *
	 * @param ui   - форма, на которой находятся поля
	 * @param pojo - связанный с формой класс
	 * @return - созданный binder
	 */
	public static <T> Binder simplebind(Object ui, Class<T> pojo) {
		// BeanValidationBinder also applies the bean's JSR-303 constraints to each field bound
		// through it.
		BeanValidationBinder binder = new BeanValidationBinder<>(pojo);
		simplebind(ui, pojo, binder);
		return binder;
	}

	/**
	 * Базовый binder
	 *
	 * @param ui     - форма, на которой находятся поля
	 * @param pojo   - связанный с формой класс
	 * @param binder - создаваемый биндер
	 * @return - все привязанные поля
	 */
	public static <T> Map<String, BinderInfo<T>> simplebind(Object ui, Class<T> pojo, Binder<T> binder) {
		// результат - список привязанных и поддерживаемых полей
		Map<String, BinderInfo<T>> bindedFields = new HashMap<>();
		// все доступные пути из pojo
		Set<String> propertyNames = new HashSet<>();
		// A null prefix keeps top-level names bare, so a property appears as "name" rather than
		// with a leading dot.
		fillPropertyNames(propertyNames, pojo, null);

		// объявленные
		for (Field field : ui.getClass().getDeclaredFields()) {
			// For a given path, only the first matching field is bound, because fieldSearch skips
			// paths already in bindedFields; the form class's own declared fields are therefore
			// seen first.
			fieldSearch(field, propertyNames, binder, bindedFields, ui, pojo);
		}
		// публичные все
		for (Field field : ui.getClass().getFields()) {
			// getFields returns public fields again, including those inherited from ancestors;
			// repeats are dropped by the containsKey check in fieldSearch.
			fieldSearch(field, propertyNames, binder, bindedFields, ui, pojo);
		}

		// Reaches non-public fields of ancestors, which neither loop above can see.
		processSuperclass(ui.getClass(), propertyNames, binder, bindedFields, ui, pojo);

		return bindedFields;
	}

	private static <T> void processSuperclass(final Class clazz, final Set<String> propertyNames, final Binder<T> binder,
	                                          final Map<String, BinderInfo<T>> bindedFields, final Object ui, final Class<T> pojo) {
		// Recursion ends after Object, whose superclass is null; each level contributes only its
		// own declared fields.
		Class superClass = clazz.getSuperclass();
		if (superClass != null) {
			for (Field field : superClass.getDeclaredFields()) {
				fieldSearch(field, propertyNames, binder, bindedFields, ui, pojo);
			}
			processSuperclass(superClass, propertyNames, binder, bindedFields, ui, pojo);
		}
	}

	/**
	 * Процедура поиска полей
	 *
	 * @param field         - поле
	 * @param propertyNames - все доступные поля в dto
	 * @param binder        - биндер
	 * @param bindedFields  - результат - все привязанные переменные
	 */
	private static <T> void fieldSearch(Field field, Set<String> propertyNames, Binder<T> binder,
	                                    Map<String, BinderInfo<T>> bindedFields, Object ui, final Class<T> pojo) {
		// The set lookup compares Class objects, so the declared type must be exactly one of the
		// listed component classes; a subclass of a listed class does not match.
		if (!field.isAnnotationPresent(Ignore.class) && isCorrectUIType(field)) {
			String name = field.getName();
			// This value is both the key in the result map and the property path later given to
			// Binder.bind.
			String dtoName = getDtoPropertyName(field);
			boolean isCompositeKey = false;
			Field compositeKey = null;
			// A dotted path counts as a composite key only when its first segment is a field
			// declared directly on the bean class, not inherited, whose type is SimpleMap.
			// Example: @PropertyId("pk.code") on a UI field named code, with a SimpleMap field pk,
			// gives isCompositeKey = true, and the value is stored under the key "code", the UI
			// field name.
			if (dtoName.contains(".")) {
				String[] parts = dtoName.split("\\.");
				try {
					String compositeName = parts[0];
					compositeKey = pojo.getDeclaredField(compositeName);
					if (compositeKey.getType() == SimpleMap.class) {
						isCompositeKey = true;
					}
				} catch (IllegalArgumentException | NoSuchFieldException | SecurityException e) {
					// A missing field is only logged, and the path can still bind normally if
					// fillPropertyNames collected it as a nested DTO property.
					log.info("Error: {} not part composite key pojo -{}", dtoName, pojo.getName(), e);
				}
			}
			// Composite paths skip the property-name check, because SimpleMap entries are not bean
			// properties.
			if ((propertyNames.contains(dtoName) || isCompositeKey)
				&& !bindedFields.containsKey(dtoName)) {
				log.debug("work with class:{}, ui field:{}, dto field:{}", pojo.getSimpleName(), name, dtoName);
				Setter<T, Object> setter = null;
				ValueProvider<T, Object> valueProvider = null;
				Binder.BindingBuilder binding;
				// A Label is not HasValue, so it is wrapped in a one-way adapter. The adapter's
				// consumer looks the Label up on the form by name at every write.
				if (field.getType().equals(Label.class)) {
					if (isCompositeKey) {
						final Field finalKey = compositeKey;
						// A composite Label gets only a getter; bind later passes a null setter,
						// which in Vaadin makes the binding read-only.
						valueProvider = createValueProvider(name, finalKey);
					}
					binding = binder.forField(new NotWriteReadOnlyHasValue<>((SerializableConsumer<String> & Serializable) v -> {
						Label label = getLabelFieldUI(ui, name);
						label.setValue(v);
					}));
				} else {
					// The component is read from the form at this point, so it must already be
					// created before simplebind runs.
					binding = binder.forField(getHasValueFieldUI(ui, name));
					if (isCompositeKey) {
						final Field finalKey = compositeKey;
						valueProvider = createValueProvider(name, finalKey);
						setter = createSetter(name, finalKey);
						// Composite key parts are made mandatory, with this message shown when
						// left empty.
						binding.asRequired("Должно быть задано");
					}
					if (AbstractTextField.class.isAssignableFrom(field.getType())) {
						// Maps between a null model value and an empty string for text inputs. The
						// returned builder must be kept, because it replaces the previous one.
						binding = binding.withNullRepresentation("");
					}
				}
				// Runs after the null representation is added, so the converter receives null
				// where a text field holds an empty string.
				applyConverter(field, binding);

				// добавим в список
				bindedFields.put(dtoName, BinderInfo.<T>builder()
					.binderBuilder(binding)
					.binderSetter(setter)
					.binderValueProvider(valueProvider)
					.build());
			}
		}
	}

	/**
	 * Reads the entry keyed by the UI field name from the bean's SimpleMap field. A null SimpleMap
	 * gives null, and a reflection failure is logged and also gives null.
	 */
	private static <T> ValueProvider<T, Object> createValueProvider(String name, Field finalKey) {
		return new ValueProvider<T, Object>() {
			@Override
			public Object apply(T object) {
				Object result = null;
				finalKey.setAccessible(true);
				try {
					SimpleMap pk = (SimpleMap) finalKey.get(object);
					Object vKeyCode = null;
					if (pk != null) {
						Map<String, Object> pkValue = pk.getValue();
						vKeyCode = pkValue.get(name);
					}
					result = vKeyCode;
				} catch (IllegalArgumentException | IllegalAccessException e) {
					log.error("ValueProvider by pk exception:", e);
				}
				return result;
			}
		};
	}

	/**
	 * Writes the value into the bean's SimpleMap under the UI field name. On first use, it creates
	 * both the SimpleMap and its inner map.
	 */
	private static <T> Setter<T, Object> createSetter(String name, Field finalKey) {
		return new Setter<T, Object>() {
			@Override
			public void accept(T bean, Object fieldvalue) {
				finalKey.setAccessible(true);
				try {
					SimpleMap pk = (SimpleMap) finalKey.get(bean);
					if (pk == null) {
						pk = new SimpleMap();
						finalKey.set(bean, pk);
					}

					Map<String, Object> map = pk.getValue();
					// MapUtils.isEmpty is true both for a null map and for an empty one, so an
					// existing empty map is also replaced with a new HashMap.
					if (MapUtils.isEmpty(map)) {
						map = new HashMap<>();
						pk.setValue(map);
					}
					map.put(name, fieldvalue);
				} catch (IllegalArgumentException | IllegalAccessException e) {
					log.error("Setter by pk exception:", e);
				}
			}
		};
	}

	/**
	 * Добавление конвертеров на binder
	 *
	 * @param field
	 * @param binding
	 */
	private static void applyConverter(Field field, Binder.BindingBuilder binding) {
		// Only fields annotated with @PropertyConverter get a converter. The enum constant either
		// selects a built-in converter below or supplies one through getData.
		PropertyConverter propertyConverter = field.getAnnotation(PropertyConverter.class);
		if (propertyConverter != null) {
			Converter converter = null;
			switch (propertyConverter.value()) {
				case LIST_TO_STRING:
					String propertyKey = null;
					String propertyValue = null;

					// Without @DisplayValue, both key and value stay null and are passed to
					// ListToStringConverter as such.
					DisplayValue displayValue = field.getAnnotation(DisplayValue.class);
					if (displayValue != null) {
						propertyKey = displayValue.key();
						propertyValue = displayValue.value();
					}
					converter = new ListToStringConverter<>(
						propertyKey,
						propertyValue
					);
					break;

				case OBJECT_TO_STRING:
					DisplayValue objectDisplayValue = field.getAnnotation(DisplayValue.class);
					converter = new ObjectToStringConverter(
						objectDisplayValue == null ? null : objectDisplayValue.value()
					);
					break;

				case DICTIONARY_COMBOBOX_VALUE:
					// This case requires @DictionaryListToComboBox on the field, because its
					// idMethod is read directly from the annotation.
					DictionaryListToComboBox dictionaryList = field.getAnnotation(DictionaryListToComboBox.class);
					converter = new ListForComboBoxConverter<>(
						dictionaryList.idMethod());
					break;

				case STRING_TO_INTEGER:
					// Only a validator is added here; converter stays null, so the enum's getData
					// still supplies the converter below.
					binding.withValidator(new IntTypeValidator());
					break;

				default:
					break;
			}
			//если конвертер не был создан автоматически
			if (converter == null) {
				// The enum's data is either an ImmutableBiMap, wrapped in SimpleStringConverter,
				// or a ready Converter instance.
				Object converterData = propertyConverter.value().getData();
				if (converterData instanceof ImmutableBiMap) {
					converter = new SimpleStringConverter((ImmutableBiMap)converterData);
					// For combo boxes, the bimap's values become the selectable items, so every
					// choice shown is one the converter can map back.
					if(binding.getField() instanceof com.vaadin.ui.ComboBox || binding.getField() instanceof ComboBox) {
						((com.vaadin.ui.ComboBox) binding.getField()).setItems(((ImmutableBiMap) converterData).values());
					}
				} else {
					converter = (Converter) propertyConverter.value().getData();
				}
			}
			binding.withConverter(converter);
		}

	}

	/**
	 * Получение всех доступных полей POJO
	 *
	 * @param propertyNames        - результат - все доступные пути
	 * @param pojo                 - привязываемая POJO
	 * @param propertyNamePrefix   - префикс имени
	 */
	public static <T> void fillPropertyNames(Set<String> propertyNames, Class<T> pojo, String propertyNamePrefix) {
		// A fresh visiting set per call means cycle detection covers only one walk from this bean.
		fillPropertyNames(propertyNames, pojo, propertyNamePrefix, new HashSet<>());
	}

	private static void fillPropertyNames(Set<String> propertyNames, Class<?> pojo, String propertyNamePrefix,
	                                      Set<Class<?>> visiting) {
		// Recurses into property types from su.obvaza packages, except enums, so nested DTO paths
		// are collected. Every other property, including one whose type is already on the current
		// path and the one from getClass(), is added as a leaf.
		visiting.add(pojo);
		// Example: a bean with a property customer, whose type is in a su.obvaza package and has a
		// property name, yields "class", "customer", "customer.class" and "customer.name".
		for (PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(pojo)) {
			if (descriptor.getPropertyType().getPackage() != null
				&& descriptor.getPropertyType().getPackage().getName().startsWith("su.obvaza")
				&& !descriptor.getPropertyType().isEnum()
				&& !visiting.contains(descriptor.getPropertyType())) {
				propertyNames.add(getPropertyName(propertyNamePrefix, descriptor));
				fillPropertyNames(propertyNames, descriptor.getPropertyType(),
					getPropertyName(propertyNamePrefix, descriptor), visiting);
			} else {
				propertyNames.add(getPropertyName(propertyNamePrefix, descriptor));
			}
		}
		// Removing the type on return lets it appear again on sibling branches; only a type
		// already above on the current path is treated as a leaf.
		visiting.remove(pojo);
	}

	/**
	 * Расширенное имя свойства (с точками)
	 *
	 * @param propertyNamePrefix - имя свойств (точки)
	 * @param descriptor         - доступное поле для DTO
	 */
	private static String getPropertyName(String propertyNamePrefix, PropertyDescriptor descriptor) {
		// Example: prefix "customer" and property "name" give "customer.name", while a null or
		// empty prefix gives "name".
		return StringUtils.isEmpty(propertyNamePrefix)
			? descriptor.getName()
			: propertyNamePrefix + "." + descriptor.getName();
	}

	/**
	 * Получение имени поля в pojo
	 * Аннотация {@link PropertyId} - если имя поля не совпадает
	 * со свойством pojo
	 */
	private static String getDtoPropertyName(Field field) {
		PropertyId propertyId = field.getAnnotation(PropertyId.class);
		if (propertyId != null) {
			return propertyId.value();
		}
		return field.getName();
	}

	/**
	 * Проверка на тип UI компонента
	 *
	 * @param field - поле
	 */
	private static boolean isCorrectUIType(final Field field) {
		return setCorrectField.contains(field.getType());
	}

	/**
	 * Получение Label-компонента
	 *
	 * @param ui       - form
	 * @param uiName
	 */
	private static Label getLabelFieldUI(Object ui, final String uiName) {
		try {
			// The true flag forces access to non-public fields; FieldUtils also searches the
			// form's ancestors for the named field.
			return (Label) FieldUtils.readField(ui, uiName, true);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("Couldn't read field", e);
		}
	}

	/**
	 * Получение HasValue-компонента
	 *
	 * @param ui       - форма
	 * @param uiName
	 */
	private static HasValue getHasValueFieldUI(Object ui, final String uiName) {
		try {
			Object object = FieldUtils.readField(ui, uiName, true);
			// The cast relies on every supported type other than Label being a HasValue component.
			return (HasValue) object;
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("Couldn't read field", e);
		}
	}

	/**
	 * Связывание полей с биндером
	 *
	 * @param bindingFields - привязываемые компоненты
	 */
	public static <T> void bind(Map<String, BinderInfo<T>> bindingFields) {
		// Finishes the builders produced by simplebind. A Vaadin builder can be bound only once,
		// so each map must be passed here only once.
		bindingFields.entrySet().forEach(entry -> {
			BinderInfo<T> binderInfo = entry.getValue();
			ValueProvider<T, ?> valueProvider = binderInfo.getBinderValueProvider();
			Setter<T, ?> setter = binderInfo.getBinderSetter();
			// With neither a getter nor a setter, the entry is a plain bean property, and the map
			// key is used as its path.
			if (setter == null && valueProvider == null) {
				// A Label's display-only binding is read-only, so setBean never writes its converted value back.
				Binder.Binding<T, ?> binding = binderInfo.getBinderBuilder().bind(entry.getKey());
				if (binding.getField() instanceof ReadOnlyHasValue) binding.setReadOnly(true);
			} else {
				// Composite keys, including composite Labels that have only a getter, go through
				// the generated accessors.
				binderInfo.getBinderBuilder().bind(valueProvider, setter);
			}

		});
	}

}
