/*
 * Fetch callback for user roles: sends the query's filter and sort orders to
 * findRolesWithActualRules on the concrete roles API, together with Vaadin's offset and limit.
 */
package su.obvaza.controlcenter.dataproviders;

import com.vaadin.data.provider.Query;

import java.util.List;

import su.obvaza.controlcenter.services.v2.api.ExtendedUserRolesApiImpl;
import su.obvaza.controlcenter.services.v2.models.ExtendedUserRole;
import su.obvaza.controlcenter.services.v2.models.FilteredRequest;
import su.obvaza.controlcenter.services.v2.models.ObjectConverterType;

public class ExtendedRoleFC extends BaseFC<ExtendedUserRole> {

    private ExtendedUserRolesApiImpl api;

    public ExtendedRoleFC(ExtendedUserRolesApiImpl api) {
        this(api, ObjectConverterType.PLAIN);
    }

    public ExtendedRoleFC(ExtendedUserRolesApiImpl api, ObjectConverterType converterType) {
        super(converterType);
        this.api = api;
    }

    @Override
    protected List<ExtendedUserRole> apiFetch(Query<ExtendedUserRole, RequestFilter> query) {
        FilteredRequest request = new FilteredRequest().filter(getFilter(query)).sort(getSorting2(query));
        // This method takes the converter type's value rather than the enum itself, so getValue is
        // passed instead of getConverterType.
        return api.findRolesWithActualRules(request, query.getOffset(), query.getLimit(), getConverterType().getValue());
    }
}
