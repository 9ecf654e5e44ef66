/*
 * Renders the roles bound to a user as lines of the form "role name, активно: Да/Нет". The
 * distinct role codes are looked up in one request to the roles API, scoped to the current shop
 * and cluster. Each RoleUser then gets one line in input order, with "Код роли: <code>" shown when
 * no name is found. setRoleApiImpl must be called before a non-empty list is converted, and the
 * reverse direction yields an empty list.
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
import su.obvaza.controlcenter.services.v2.models.RoleUser;

/**
 * RoleUserConverter.java
 * Класс-конвертер для связанных с пользователем ролей для Vaadin Binder.
 */
public class RoleUserConverter implements Converter<String, List<RoleUser>> {

    /**
     * Null until setRoleApiImpl is called.
     */
    private RolesApiImpl roleApiImpl;

    @Override
    public Result<List<RoleUser>> convertToModel(String value, ValueContext context) {
        return Result.ok(new ArrayList<>());
    }

    @Override
    public String convertToPresentation(List<RoleUser> value, ValueContext context) {

        StringBuilder resultStringBuilder = new StringBuilder();

        // value must be non-null; duplicate codes are removed only for the request, and the output
        // keeps one line per entry.
        List<Integer> filterRequestList = value.stream()
                .map(RoleUser::getRoleCode)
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

                // Both a missing code and an empty or null name produce the fallback; for example,
                // an unreturned code 5 with a true rule gives "Код роли: 5, активно: Да\n".
                if (rolesInBase.containsKey(e.getRoleCode())) {
                    name = rolesInBase.get(e.getRoleCode());
                }

                if (StringUtils.isNotEmpty(name)) {
                    resultStringBuilder.append(name);
                } else {
                    resultStringBuilder
                            .append("Код роли: ")
                            .append(e.getRoleCode());
                }
                // BooleanUtils.isTrue maps a null rule to "Нет".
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
