/*
 * Typed getters built on one property lookup: each asks getPropertyValue for a target class and
 * casts the returned value. A null value becomes an empty string, 0, false or 0.0.
 */
package su.obvaza.controlcenter.services.v2;

import org.apache.commons.lang3.BooleanUtils;

import su.obvaza.controlcenter.services.v2.models.SimpleObject;
import su.obvaza.controlcenter.services.v2.models.TargetClass;

public interface PropertiesSimpleApi {
	SimpleObject getPropertyValue(String id, TargetClass targetClass);

	default String getStringProperty(String id) {
		// A value of another runtime type makes the cast throw ClassCastException.
		Object result = getPropertyValue(id, TargetClass.STRING).getValue();
		return result == null ? "" : (String) result;
	}

	default Integer getIntegerProperty(String id) {
		Object result = getPropertyValue(id, TargetClass.INTEGER).getValue();
		return result == null ? 0 : (Integer) result;
	}

	default Boolean getBooleanProperty(String id) {
		Object result = getPropertyValue(id, TargetClass.BOOLEAN).getValue();
		// BooleanUtils.toBoolean maps a null Boolean to false.
		return BooleanUtils.toBoolean((Boolean) result);
	}

	default Double getDoubleProperty(String id) {
		Object result = getPropertyValue(id, TargetClass.DOUBLE).getValue();
		return result == null ? 0d : (Double) result;
	}
}
