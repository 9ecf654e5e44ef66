/*
 * Turns a list of catalog and department restrictions into readable text, one line per
 * restriction. It fetches all needed names with one look-up for catalogs and one for departments.
 * Both API objects must be set through the setters before display. The model direction always
 * returns a new empty list, so the text is never parsed back.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.CatalogsApiImpl;
import su.obvaza.controlcenter.services.v2.api.DeptsApiImpl;
import su.obvaza.controlcenter.services.v2.models.CatalogRestrict;

public class CatalogRestrictConverter implements Converter<String, List<CatalogRestrict>> {

    private CatalogsApiImpl catalogsImpl;
    private DeptsApiImpl deptsImpl;

    @Override
    public Result<List<CatalogRestrict>> convertToModel(String value, ValueContext context) {
        return Result.ok(new ArrayList<>());
    }

    @Override
    public String convertToPresentation(List<CatalogRestrict> value, ValueContext context) {
        StringBuilder resultStringBuilder = new StringBuilder();
        // Distinct ids keep each look-up filter free of repeats.
        List<Integer> filterCatalogIds = value.stream().map(CatalogRestrict::getCatalogId).distinct().collect(Collectors.toList());
        List<Integer> filterDeptIds = value.stream().map(CatalogRestrict::getDeptCode).distinct().collect(Collectors.toList());
        // One data source is taken and passed to both look-ups.
        DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
        // Each look-up is skipped when its id list is empty, and an empty map is used instead. The
        // catalog query adds a filter on type "1".
        Map<Integer, String> catalogNames = CollectionUtils.isEmpty(filterCatalogIds)? Collections.emptyMap() :
                catalogsImpl.findFieldMap(new FilterBuilder().addIntAsStr("catalogid", filterCatalogIds)
                .add("type", "1", false, true).build(), dataSource, "catalogname");
        Map<Integer, String> deptNames = CollectionUtils.isEmpty(filterDeptIds)? Collections.emptyMap() :
                deptsImpl.findFieldMap(new FilterBuilder().addIntAsStr("code", filterDeptIds).build(), dataSource, "name");
        // Example: catalog 3 named A and department 7 named B give "каталог: A, отдел: B" followed
        // by a newline. A restriction with only a department gives "отдел: B" followed by a
        // newline.
        value.forEach(catalogRestrict -> {
            boolean catalogPresent = false;
            if (catalogRestrict.getCatalogId() != null) {
                resultStringBuilder.append("каталог: ");
                resultStringBuilder.append(catalogNames.getOrDefault(
                        catalogRestrict.getCatalogId(), "<объект не найден>"));
                catalogPresent = true;
            }
            if (catalogRestrict.getDeptCode() != null) {
                // The comma separator appears only when a catalog part was already written for
                // this restriction.
                resultStringBuilder.append(catalogPresent? ", ": "");
                resultStringBuilder.append("отдел: ");
                resultStringBuilder.append(deptNames.getOrDefault(
                        catalogRestrict.getDeptCode(), "<объект не найден>"));
            }
            // A restriction with neither id adds nothing, not even an empty line.
            if (catalogRestrict.getCatalogId() != null || catalogRestrict.getDeptCode() != null) {
                resultStringBuilder.append("\n");
            }
        });
        return resultStringBuilder.toString();
    }

    public void setCatalogsImpl(CatalogsApiImpl catalogsImpl) {
        this.catalogsImpl = catalogsImpl;
    }

    public void setDeptsImpl(DeptsApiImpl deptsImpl) {
        this.deptsImpl = deptsImpl;
    }
}
