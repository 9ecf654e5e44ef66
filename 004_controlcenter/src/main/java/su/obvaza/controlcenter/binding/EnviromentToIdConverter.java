/*
 * Lets a field select an Environment object while the bean stores only its id; ids are resolved
 * against the list given through setEnvironments, and a selected object is written back as its id.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.services.v2.models.Environment;

public class EnviromentToIdConverter implements Converter<Environment, String> {
    private List<Environment> environments;

    @Override
    public Result<String> convertToModel(final Environment value, final ValueContext context) {
        // A cleared selection stores null.
        return Result.ok(value == null ? null : value.getId());
    }

    @Override
    public Environment convertToPresentation(final String value, final ValueContext context) {
        // Null or empty ids and ids with no match in the list show as no selection; a non-empty id
        // needs setEnvironments called first.
        if (StringUtils.isNotEmpty(value)) {
            // If the list holds several environments with the same id, the first one wins.
            final Optional<Environment> searchElement = environments.stream().filter(o -> o.getId().equals(value)).findFirst();
            if (searchElement.isPresent()) {
                return searchElement.get();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public List<Environment> getEnvironments() {
        return environments;
    }

    public void setEnvironments(final List<Environment> environments) {
        this.environments = environments;
    }
}
