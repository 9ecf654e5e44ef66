/*
 * Exposes an object's identifier under whatever type the caller assigns it to, while @JsonIgnore
 * keeps it out of Jackson output.
 */
package su.obvaza.controlcenter.services.v2;

import com.fasterxml.jackson.annotation.JsonIgnore;

public interface ObjectWithId {
	@JsonIgnore
	<T> T getIdentifier();
}
