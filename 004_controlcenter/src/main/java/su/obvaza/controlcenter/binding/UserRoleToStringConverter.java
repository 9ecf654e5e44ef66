/*
 * Displays a list of user roles as their names joined by ", ". For example, roles named "Admin"
 * and "Cashier" give "Admin, Cashier", and a null or empty list shows as "". Converting text back
 * always yields an empty list.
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

import su.obvaza.controlcenter.services.v2.models.UserRole;

public class UserRoleToStringConverter implements Converter<String, List<UserRole>>{

    @Override
    public Result<List<UserRole>> convertToModel(String value, ValueContext context) {
        return Result.ok(new ArrayList<>());
    }

    @Override
    public String convertToPresentation(List<UserRole> value, ValueContext valueContext) {
        if(CollectionUtils.isEmpty(value)) return "";
        return StringUtils.join(value.stream().map(v -> v.getName()).collect(Collectors.toList()), ", ");
    }
}
