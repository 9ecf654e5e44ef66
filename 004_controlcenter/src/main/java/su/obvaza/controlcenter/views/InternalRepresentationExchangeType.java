/*
 * Turns a map of parameter descriptors into a flat list of editable rows, one row per map entry,
 * for a view to display. getListParams copies each descriptor's key, description, type and
 * primitive flag into a new instance. It fills the row's value from the caller's edited parameters
 * and falls back to the descriptor's default. A null descriptor map yields an empty ArrayList.
 */
package su.obvaza.controlcenter.views;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

import su.obvaza.cashserver.rest.v2.converter.ObjectDefaultValueField;

@Data
@Component
@AllArgsConstructor
@NoArgsConstructor
public class InternalRepresentationExchangeType {
  private String key;
  private String description;
  private String clazzOfParam;
  private String value;
  private Boolean primitive;

  public static List<InternalRepresentationExchangeType> getListParams(Map<String, ObjectDefaultValueField> fieldExchangeType,
                                                                       Map<String, Object> editModelParams) {
    List<InternalRepresentationExchangeType> listFieldExchangeType = new ArrayList<>();
    if (fieldExchangeType != null) {
      listFieldExchangeType = fieldExchangeType.entrySet()
              .stream()
              .map(entry -> {
                InternalRepresentationExchangeType field = new InternalRepresentationExchangeType();
                field.setKey(entry.getKey());
                field.setDescription(entry.getValue().getDescription());
                field.setClazzOfParam(entry.getValue().getType());
                field.setPrimitive(entry.getValue().getPrimitiveType());
                // An edited value is used only when it is a non-empty string; otherwise the
                // default is used. For example, editModelParams {port: "9090"} gives "9090", while
                // {port: ""} or no port key gives the descriptor's default value.
                String value = StringUtils.isNotEmpty((String) editModelParams.get(entry.getKey())) ?
                        editModelParams.get(entry.getKey()).toString() : entry.getValue().getDefaultValue();
                field.setValue(value);
                return field;
              })
              .collect(Collectors.toList());
    }
    return listFieldExchangeType;
  }
}
