/*
 * Binds a middle-server selection to its String id in the model. An id is turned back into a
 * server by scanning the list passed to setMcses, so that list must be set before a non-empty id
 * is shown.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.services.v2.models.MiddleServer;

public class MiddleToIdConverter implements Converter<MiddleServer, String> {

	/**
	 * Lookup list for convertToPresentation; if it is null, a non-empty id throws
	 * NullPointerException.
	 */
	private List<MiddleServer> mcses;

	/**
	 * Converts the selected middle server to its id.
	 * @param value
	 *            object to convert
	 * @param context
	 *            context of the value conversion
	 * @return converted object
	 */
	@Override
	public Result<String> convertToModel(MiddleServer value, ValueContext context) {
		return Result.ok(value == null ? null : value.getId());
	}

	@Override
	public MiddleServer convertToPresentation(String value, ValueContext context) {
		if (StringUtils.isNotEmpty(value)) {
			// The first server whose id equals the value wins. A server with a null id throws
			// NullPointerException here, and an unknown id yields null, which clears the field.
			Optional<MiddleServer> searchElement = mcses.stream().filter(o -> o.getId().equals(value)).findFirst();
			if (searchElement.isPresent()) {
				return searchElement.get();
			} else {
				return null;
			}
		}
		return null;
	}

	public List<MiddleServer> getMcses() {
		return mcses;
	}

	public void setMcses(List<MiddleServer> mcses) {
		this.mcses = mcses;
	}

}
