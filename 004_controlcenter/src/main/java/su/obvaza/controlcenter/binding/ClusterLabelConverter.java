/*
 * Shows a cluster's name in place of its id, looking it up in a list given through setClusters;
 * converting back always yields an empty string, so the id is never written back from the field.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.services.v2.models.Cluster;

public class ClusterLabelConverter implements Converter<String, String> {
    private List<Cluster> clusters;

    @Override
    public Result<String> convertToModel(final String value, final ValueContext context) {
        return Result.ok("");
    }

    @Override
    public String convertToPresentation(final String value, final ValueContext context) {
        if (StringUtils.isNotEmpty(value)) {
            // setClusters must be called before a non-empty id arrives; the first cluster whose id
            // equals the value supplies the name, and an unmatched id shows as null rather than
            // the id.
            return clusters.stream().filter(o -> o.getId().equals(value)).findFirst().map(Cluster::getName).orElse(null);
        }
        return value;
    }

    public void setClusters(final List<Cluster> clusters) {
        this.clusters = clusters;
    }
}
