package su.obvaza.cashserver.rest.v2.converter;

import lombok.Data;

/**
 * Описание параметра конвертера: тип (простое имя класса), признак простого типа, описание и
 * значение по умолчанию (строкой)
 */
@Data
public class ObjectDefaultValueField {

    private String type = null;

    private Boolean primitiveType = null;

    private String description = null;

    private String defaultValue = null;

}
