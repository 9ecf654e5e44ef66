/*
 * Maps a stored cluster id to the matching Cluster object for a selection component, and maps a
 * chosen Cluster back to its id.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.services.v2.models.Cluster;

public class ClusterConverter implements Converter<Cluster, String> {

	private List<Cluster> clusters;

	@Override
	public Result<String> convertToModel(Cluster value, ValueContext context) {
		// The model keeps only the id, so a null selection gives a null id.
		return Result.ok(value == null ? null : value.getId());
	}

	@Override
	public Cluster convertToPresentation(String value, ValueContext context) {
		// A null or empty id gives null. Otherwise, the first cluster with an equal id is returned
		// from the list set through setClusters, or null if none matches.
		if (StringUtils.isNotEmpty(value)) {
			return clusters.stream().filter(o -> o.getId().equals(value)).findFirst().orElse(null);
		}
		return null;
	}

	public void setClusters(List<Cluster> clusters) {
		this.clusters = clusters;
	}

}
