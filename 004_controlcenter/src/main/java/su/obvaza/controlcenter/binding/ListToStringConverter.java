/*
 * Renders a list of beans as read-only text; convertToModel always yields a new empty list. With
 * no property names set, the items' own string forms are joined with ", ". With only propertyValue
 * set, that bean property is read from each item through Spring's BeanWrapper and joined with ",
 * ". With propertyKey set, each item becomes a "key = value" line and the lines are joined by
 * newlines; lists of PuppetGlobalParam are first sorted with PuppetParamComparator.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Transformer;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

import su.obvaza.controlcenter.PuppetParamConverter;
import su.obvaza.controlcenter.services.v2.models.PuppetEnumerationParam;
import su.obvaza.controlcenter.services.v2.models.PuppetGlobalParam;
import su.obvaza.controlcenter.services.v2.models.PuppetParam;
import su.obvaza.controlcenter.services.v2.models.PuppetParamType;
import su.obvaza.controlcenter.views.puppetviews.PuppetParamComparator;

public class ListToStringConverter<T> implements Converter<String, List<T>> {

	private static final long serialVersionUID = 1L;

	/**
	 * Bean property names read through BeanTransformer. An empty propertyKey selects the
	 * comma-joined format, and a non-empty one selects the "key = value" line format.
	 */
	private String propertyKey;
	private String propertyValue;

	@SuppressWarnings("unused")
	private final class BeanTransformer implements Transformer {

		/**
		 * True builds "key = value" text; false returns only the propertyValue property.
		 */
		private boolean keyValue;

		@Override
		public Object transform(Object input) {

			if (input == null) {
				return null;
			}
			// Properties are read by name through this wrapper, so every item must expose readable
			// properties with the configured names.
			BeanWrapper beanWrapper = new BeanWrapperImpl(input);

			if (keyValue) {
				// This value is only tested for null. When it is non-null and the item is exactly
				// a PuppetParam, the text is built by PuppetParamConverter from the param's type,
				// enumerations and default value instead.
				Object value = beanWrapper.getPropertyValue(propertyValue);
				String resultValue = "";
				if (value != null) {
					// An exact class comparison, so subclasses of PuppetParam take the
					// String.valueOf branch.
					if (PuppetParam.class.equals(input.getClass())) {
						PuppetParam param = (PuppetParam) input;
						PuppetParamType paramType = param.getType();
						Object rawDefaultValue = param.getDefaultValue();
						List<PuppetEnumerationParam> collection = param.getCollectionEnumerations();
						PuppetParamConverter puppetParamConverter = new PuppetParamConverter();
						resultValue = puppetParamConverter.convertPuppetParamToString(paramType, collection, rawDefaultValue);
					} else {
						resultValue = String.valueOf(value);
					}
				}
				// For example, key "port" with value 8080 gives "port = 8080", and a null value
				// gives "port = ". A null key prints the text "null".
				return String.valueOf(beanWrapper.getPropertyValue(propertyKey)) + " = " + resultValue;
			}

			// String.valueOf turns a null property into the text "null".
			return String.valueOf(beanWrapper.getPropertyValue(propertyValue));
		}

		public BeanTransformer(boolean keyValue) {
			this.keyValue = keyValue;
		}
	}

	public ListToStringConverter() {
	}

	public ListToStringConverter(String propertyKey, String propertyValue) {
		super();
		this.propertyKey = propertyKey;
		this.propertyValue = propertyValue;
	}

	@Override
	public Result<List<T>> convertToModel(String value, ValueContext context) {
		return Result.ok(new ArrayList<>());
	}

	@Override
	public String convertToPresentation(List<T> value, ValueContext context) {
		String result = "";

		if (CollectionUtils.isNotEmpty(value)) {
			// One of four formats is chosen from the two property names and, in the third case,
			// from the type of the first element.
			if (StringUtils.isEmpty(propertyKey) && StringUtils.isEmpty(propertyValue)) {
				result = StringUtils.join(value, ", ");
			} else if (StringUtils.isEmpty(propertyKey)) {
				result = StringUtils.join(CollectionUtils.collect(value, new BeanTransformer(false)), ", ");
			} else if (PuppetGlobalParam.class.isInstance(value.get(0))) {
				List<PuppetGlobalParam> params = new ArrayList<>();
				params.addAll(value.stream().map(PuppetGlobalParam.class::cast).collect(Collectors.toList()));
				Collections.sort(params, new PuppetParamComparator());
				result = StringUtils.join(CollectionUtils.collect(params, new BeanTransformer(true)), "\n");
			} else {
				result = StringUtils.join(CollectionUtils.collect(value, new BeanTransformer(true)), "\n");
			}
		}
		// A null or empty list gives "".
		return result;
	}
}
