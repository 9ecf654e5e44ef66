/*
 * Adapts any Vaadin DataProvider to FilteredDataProvider: findByFilter fetches its items and keeps
 * those whose named bean property equals the given value, reading the property through Spring's
 * BeanWrapper.
 */
package su.obvaza.controlcenter.validators;

import com.vaadin.data.provider.DataProvider;
import com.vaadin.data.provider.Query;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Класс для поиска объектов по значению в dataProvider
 */
public class DataProviderWrapper<T> implements FilteredDataProvider<T, Object> {
	private final DataProvider<T, ?> dataProvider;

	public DataProviderWrapper(DataProvider<T, ?> dataProvider){
		this.dataProvider = dataProvider;
	}

	@Override
	public List<T> findByFilter(String fieldName, Object value){

		// A Query with no filter asks for every item, and Objects.equals lets a null value match
		// items whose property is null.
		return dataProvider.fetch(new Query<>()).filter(item -> {
			BeanWrapper bean = new BeanWrapperImpl(item);
			Object itemValue = bean.getPropertyValue(fieldName);
			return Objects.equals(itemValue,value);
		}).collect(Collectors.toList());

	}
}
