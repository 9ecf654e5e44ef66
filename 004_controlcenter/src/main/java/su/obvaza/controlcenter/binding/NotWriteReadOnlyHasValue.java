/*
 * Read-only HasValue adapter that passes each value the binder sets to a consumer. It also ignores
 * requests to show the required indicator, so a required binding on it displays no mark.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.ReadOnlyHasValue;
import com.vaadin.server.SerializableConsumer;

public class NotWriteReadOnlyHasValue<V> extends ReadOnlyHasValue<V> {

	public NotWriteReadOnlyHasValue(SerializableConsumer<V> valueProcessor) {
		super(valueProcessor);
	}

	public NotWriteReadOnlyHasValue(SerializableConsumer<V> valueProcessor, V emptyValue) {
		super(valueProcessor, emptyValue);
	}

	@Override
	public void setRequiredIndicatorVisible(boolean requiredIndicatorVisible) {
		//the required indicator is intentionally never shown
	}
}
