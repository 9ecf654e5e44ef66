/*
 * Renders a role's commands as lines of the form "command name, документ: document type". It
 * collects the distinct command codes, asks the command API for their names in one request scoped
 * to the current data source's shop and cluster, and then appends one line for each RoleCommand
 * matching every code the server returns. Document type codes are resolved through Dict to a model
 * type and then to a Russian label, falling back to the type's value or to the raw number.
 * setCommandApiImpl must be called before a non-empty list is converted, and the reverse direction
 * yields an empty list.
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

import su.obvaza.controlcenter.FilterBuilder;
import su.obvaza.controlcenter.services.DataSource;
import su.obvaza.controlcenter.services.DictionaryRoutingDataSource;
import su.obvaza.controlcenter.services.v2.api.CommandOperationsApiImpl;
import su.obvaza.controlcenter.services.v2.models.DocumentType;
import su.obvaza.controlcenter.services.v2.models.RoleCommand;

/**
 * RoleCommandConverter.java
 * Класс-конвертер для команд ролей для Vaadin Binder.
 */
public class RoleCommandConverter implements Converter<String, List<RoleCommand>> {

    /**
     * Null until setCommandApiImpl is called.
     */
    private CommandOperationsApiImpl commandApiImpl;

    @Override
    public Result<List<RoleCommand>> convertToModel(String value, ValueContext context) {
        return Result.ok(new ArrayList<>());
    }

    @Override
    public String convertToPresentation(List<RoleCommand> value, ValueContext context) {

        StringBuilder resultStringBuilder = new StringBuilder();

        // value must be non-null, because it is streamed directly; distinct ensures each code is
        // requested only once.
        List<Integer> filterRequestList = value.stream()
                .map(RoleCommand::getCommandCode)
                .distinct()
                .collect(Collectors.toList());  // список ID (code) для фильтра запроса к серверу

        if (CollectionUtils.isNotEmpty(filterRequestList)) {

            // поиск команд чтобы вернуть их названия
            DataSource dataSource = DictionaryRoutingDataSource.getDataSource();
            // Codes are sent as strings in the id filter, and the answer maps each Integer code to
            // its commandName.
            Map<Integer, String> commandsInBase = commandApiImpl
                    .findFieldMap(new FilterBuilder()
                                    .addIntAsStr(
                                            "id",
                                            filterRequestList
                                    ).build(),
                            dataSource.getShopId(),
                            dataSource.getClusterId(),
                            "commandName"
                    );

            // Output order follows the returned map's iteration rather than the input order, and
            // commands whose code the server does not return are left out entirely.
            commandsInBase
                    .forEach((id, name) -> {

                        // Several RoleCommands can share a code, for example with different
                        // document types; each gets its own line carrying the same name.
                        List<RoleCommand> findingCommand = value.stream()
                                .filter(v -> v.getCommandCode().equals(id))
                                .collect(Collectors.toList());

                        if (CollectionUtils.isNotEmpty(findingCommand)) {

                            findingCommand
                                    .forEach(vr -> {

                                        resultStringBuilder.append(name).append(", документ: ");

                                        // A null document type leaves the text after "документ: "
                                        // empty.
                                        String docType = "";
                                        Integer intDocType = vr.getDocumentType();

                                        if (intDocType != null) {
                                            // Example: type 3 is looked up in DOCUMENT_TYPE_MODEL;
                                            // if it maps to a DocumentType, its Russian label from
                                            // DOCUMENT_TYPE is used, or else engType.getValue();
                                            // if it does not map, "3" is printed.
                                            DocumentType engType = Dict.DOCUMENT_TYPE_MODEL.get(intDocType);
                                            if (engType != null) {
                                                String ruType = Dict.DOCUMENT_TYPE.get(engType);
                                                docType = ruType != null ? ruType : engType.getValue();
                                            } else {
                                                docType = intDocType.toString();
                                            }
                                        }

                                        resultStringBuilder.append(docType).append("\n");

                                    });

                        }

                    });

        }

        return resultStringBuilder.toString();

    }

    public void setCommandApiImpl(CommandOperationsApiImpl commandApiImpl) {
        this.commandApiImpl = commandApiImpl;
    }
}
