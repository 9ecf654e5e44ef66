/*
 * Shows a list of ExtendedUserRole objects as their names joined by ", ", e.g. roles named A and B
 * give "A, B"; a null or empty list gives empty text.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.services.v2.models.ExtendedUserRole;

public class ExtendedUserRoleToStringConverter implements Converter<String, List<ExtendedUserRole>> {
    @Override
    public Result<List<ExtendedUserRole>> convertToModel(final String value, final ValueContext context) {
        // Converting back always gives a new empty list, whatever the text.
        return Result.ok(new ArrayList<>());
    }

    @Override
    public String convertToPresentation(final List<ExtendedUserRole> value, final ValueContext context) {
        if (CollectionUtils.isEmpty(value)) {
            return "";
        }

        // A role with a null name adds an empty string to the joined text.
        return StringUtils.join(value.stream().map(ExtendedUserRole::getName).collect(Collectors.toList()), ", ");
    }
}
