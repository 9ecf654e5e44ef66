/*
 * Renders related roles as lines of the form "role name, активно: Да/Нет". The distinct secondary
 * role codes are looked up in one request to the roles API, scoped to the current shop and
 * cluster. Each relation then gets one line in input order, falling back to "Код роли: <code>"
 * when no name comes back. roleApiImpl must be set through setRoleApiImpl before a non-empty list
 * is converted, and the reverse direction yields an empty list.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.RolesApiImpl;
import su.obvaza.controlcenter.services.v2.models.RoleRelation;

/**
 * RoleRelationConverter.java
 * Класс-конвертер для взаимосвязанных ролей для Vaadin Binder.
 */
public class RoleRelationConverter implements Converter<String, List<RoleRelation>> {

    /**
     * Null until setRoleApiImpl is called.
     */
    private RolesApiImpl roleApiImpl;

    @Override
    public Result<List<RoleRelation>> convertToModel(String value, ValueContext context) {
        return Result.ok(new ArrayList<>());
    }

    @Override
    public String convertToPresentation(List<RoleRelation> value, ValueContext context) {

        StringBuilder resultStringBuilder = new StringBuilder();

        // value must be non-null; duplicate codes are collapsed for the query only, and the output
        // still has one line per relation.
        List<Integer> filterRequestList = value.stream()
                .map(RoleRelation::getSecondaryRole)
                .distinct()
                .collect(Collectors.toList());  // список ID (code) для фильтра запроса к серверу

        if (CollectionUtils.isNotEmpty(filterRequestList)) {

            // поиск ролей чтобы вернуть их названия
            DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
            Map<Integer, String> rolesInBase = roleApiImpl
                    .findFieldMap(new FilterBuilder()
                                    .addIntAsStr(
                                            "id",
                                            filterRequestList
                                    ).build(),
                            dataSource.getShopId(),
                            dataSource.getClusterId(),
                            "name"
                    );

            value.forEach(e -> {

                String name = "";

                // A missing key and an empty or null name both lead to the code fallback; for
                // example, an unreturned role 12 with a false rule gives "Код роли: 12, активно:
                // Нет\n".
                if (rolesInBase.containsKey(e.getSecondaryRole())) {
                    name = rolesInBase.get(e.getSecondaryRole());
                }

                if (StringUtils.isNotEmpty(name)) {
                    resultStringBuilder.append(name);
                } else {
                    resultStringBuilder
                            .append("Код роли: ")
                            .append(e.getSecondaryRole());
                }
                // BooleanUtils.isTrue treats a null rule as false, so it shows "Нет".
                resultStringBuilder
                        .append(", активно: ")
                        .append(BooleanUtils.isTrue(e.getRule()) ? "Да" : "Нет")
                        .append("\n");

            });
        }

        // An empty list skips the request and returns "".
        return resultStringBuilder.toString();

    }


    public void setRoleApiImpl(RolesApiImpl roleApiImpl) {
        this.roleApiImpl = roleApiImpl;
    }
}
