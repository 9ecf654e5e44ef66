/*
 * Lets a single-select component edit a list property that holds at most one category.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.util.CollectionUtils;

import su.obvaza.controlcenter.services.v2.models.Category;

public class CategoryToListConverter implements Converter<Category, List<Category>> {

	@Override
	public Result<List<Category>> convertToModel(Category value, ValueContext context) {
		// No selection gives an empty ArrayList, and a selection gives a fixed-size one-element
		// list from Arrays.asList.
		return Result.ok(value == null ? new ArrayList<>() : Arrays.asList(value));
	}

	@Override
	public Category convertToPresentation(List<Category> value, ValueContext context) {
		// A null or empty list shows no selection; otherwise only the first element is shown and
		// any others are ignored.
		return CollectionUtils.isEmpty(value) ? null : value.get(0);
	}

}
