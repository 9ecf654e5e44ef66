/*
 * Shows the name of a picklist given its id, fetched through the injected PicklistsApiImpl for the
 * shop and cluster of the current DictionaryRoutingDataSource. convertToModel always yields null,
 * so the field only displays. setPicklistsRepository must be called before a non-empty id is
 * shown.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.PicklistsApiImpl;
import su.obvaza.controlcenter.services.v2.models.Picklist;

public class ParentPicklistConverter implements Converter<String, String> {

    private PicklistsApiImpl picklistsRepository;

    @Override
    public Result<String> convertToModel(String value, ValueContext context) {
        return Result.ok(null);
    }

    @Override
    public String convertToPresentation(String value, ValueContext context) {
        // A null or empty id shows "" without calling the API.
        if (StringUtils.isEmpty(value)) {
            return StringUtils.EMPTY;
        }
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        // Each conversion calls the API again; nothing is cached.
        Picklist picklist = picklistsRepository.get(value, dataSource.getShopId(), dataSource.getClusterId());
        // An id the API can't find shows "".
        return picklist == null ? StringUtils.EMPTY : picklist.getName();
    }

    public void setPicklistsRepository(PicklistsApiImpl picklistsRepository) {
        this.picklistsRepository = picklistsRepository;
    }
}
