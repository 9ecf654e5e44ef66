/*
 * Shows the name of a TMC group given its id, fetched through the injected TmcGroupsApiImpl for
 * the shop and cluster of the current DictionaryRoutingDataSource. convertToModel always yields
 * null, so the field only displays. setApi must be called before a non-empty id is shown.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.TmcGroupsApiImpl;
import su.obvaza.controlcenter.services.v2.models.TmcGroup;

public class ParentTmcGroupConverter implements Converter<String, String> {

    private TmcGroupsApiImpl api;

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
        TmcGroup tmcGroup = api.get(value, dataSource.getShopId(), dataSource.getClusterId());
        // An id the API can't find shows "".
        return tmcGroup == null ? StringUtils.EMPTY : tmcGroup.getGroupName();
    }

    public void setApi(TmcGroupsApiImpl api) {
        this.api = api;
    }
}
