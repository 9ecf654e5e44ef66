/*
 * Shows a DockerEngine as its ip followed by its port range, e.g. ports 8000 and 8100 give
 * "<ip>(8000-8100)"; null shows as empty text, and converting back always yields a new, empty
 * DockerEngine.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import su.obvaza.controlcenter.services.v2.models.DockerEngine;

public class DockerEngineToStringConverter implements Converter<String, DockerEngine> {
    @Override
    public Result<DockerEngine> convertToModel(final String value, final ValueContext context) {
        return Result.ok(new DockerEngine());
    }

    @Override
    public String convertToPresentation(final DockerEngine value, final ValueContext context) {
        return value == null ? "" : String.format("%s(%d-%d)", value.getIp(), value.getPortRangeStart(), value.getPortRangeEnd());
    }
}
