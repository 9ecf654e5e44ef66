/*
 * Extracts parameter names, default values and guessed data types from the text of a Puppet class
 * definition. parse cuts out the parameter list, reads each defaulted parameter line, strips a
 * trailing comma and turns the literal undef into an empty value of type UNDEF. Any other value
 * goes to resolveDataType to guess a type before surrounding quotes are removed. DataType.convert
 * then maps the guessed type onto the smaller PuppetParamType set used by the service models.
 */
package su.obvaza.controlcenter.dataparsers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.AllArgsConstructor;
import lombok.Data;
import su.obvaza.controlcenter.services.v2.models.PuppetParamType;

public class PuppetParser {

    public static final String UNDEF_VALUE = "undef";

    /**
     * Holds the result for one parameter. Lombok generates accessors, equals, hashCode, toString
     * and a constructor taking title, type and value in that order.
     */
    @Data
    @AllArgsConstructor
    public static class PuppetParameterDetails {
        /**
         * Parameter name as captured after the "$", without the sign.
         */
        private String title;
        private DataType type;
        /**
         * Default value after the trailing comma and one pair of enclosing quotes are removed;
         * empty for undef.
         */
        private String value;
    }

    /**
     * POJO-обёртка, с человеково-читаемым представлением данных
     */
    public enum DataType {
        STRING("String"),
        INTEGER("Integer"),
        FLOAT("Float"),
        NUMERIC("Numeric"),
        BOOLEAN("Boolean"),
        ARRAY("Array"),
        HASH("Hash"),
        REGEXP("Regexp"),
        UNDEF("Undef"),
        DEFAULT("Default"),
        FILE("File"),
        DIRECTORY("Directory"),
        ARRAY_INT("ARRAY_INT"),
        ARRAY_DOUBLE("ARRAY_DOUBLE"),
        ARRAY_STRING("ARRAY_STRING");

        private String title;

        DataType(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        /**
         * INTEGER becomes INT, FLOAT becomes DOUBLE, and both ARRAY and ARRAY_STRING become
         * ARRAY_STRING. Every other constant, including HASH, UNDEF, FILE and NUMERIC, becomes
         * STRING.
         */
        public PuppetParamType convert() {
            switch (this) {
                case INTEGER:
                    return PuppetParamType.INT;
                case FLOAT:
                    return PuppetParamType.DOUBLE;
                case BOOLEAN:
                    return PuppetParamType.BOOLEAN;
                case ARRAY_STRING:
                case ARRAY:
                    return PuppetParamType.ARRAY_STRING;
                case ARRAY_INT:
                    return PuppetParamType.ARRAY_INT;
                case ARRAY_DOUBLE:
                    return PuppetParamType.ARRAY_DOUBLE;
                default:
                    return PuppetParamType.STRING;
            }
        }
    }

    /**
     * Метод, вынимающий из тела puppet-класса параметры и их типы
     *
     * @param puppetClassBody тело puppet-класса
     * @return список параметров puppet-класса
     */
    public static List<PuppetParameterDetails> parse(String puppetClassBody) {

        // Returned unchanged for null input or when no class header matches, so callers get an
        // empty list rather than null.
        List<PuppetParameterDetails> params = new ArrayList<>();

        if (puppetClassBody == null) return params;

        // DOTALL with a reluctant group captures everything from the first "class" up to the first ")"
        // followed by "{", so multi-line parameter lists fit. The captured text also includes the
        // class name and the opening parenthesis.
        Matcher matcherClass = Pattern.compile("\\s*class(.+?)\\)\\s*\\{", Pattern.DOTALL).matcher(puppetClassBody);
        if (!matcherClass.find()) {
            //No params
            return params;
        }
        String classParams = matcherClass.group(1);
        // MULTILINE makes ^ match at each line start, so each "$name = value" line is one
        // parameter, also with a data type before the name ("String $name = value"). The value
        // runs to the end of that line. Parameters with no "=" default are not listed.
        Pattern pattern = Pattern.compile("^\\s*(?:[A-Z][^$\\n]*\\s)?\\$([^\\s]+)\\s*=\\s*(.+)", Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(classParams);
        while (matcher.find()) {
            String paramName = matcher.group(1);
            // Trimming comes before the comma check, so "'x',  " becomes "'x'," and then "'x'".
            String paramValue = matcher.group(2).trim();
            if (paramValue.endsWith(",")) {
                paramValue = paramValue.substring(0, paramValue.length() - 1).trim();
            }

            DataType paramDataType;

            if (UNDEF_VALUE.equals(paramValue)) {
                paramDataType = DataType.UNDEF;
                paramValue = "";
            } else {
                // The type is guessed on the still-quoted value. For "'5'", resolveDataType sees
                // the quotes, parses no number and returns STRING; only afterwards is the value
                // stripped to 5.
                paramDataType = resolveDataType(paramValue);
            }
            // Removes one pair of matching single or double quotes; mismatched ends such as 'a"
            // are kept as they are.
            if (paramValue.startsWith("'") && paramValue.endsWith("'") || paramValue.startsWith("\"") && paramValue.endsWith("\"")) {
                paramValue = paramValue.substring(1, paramValue.length() - 1);
            }
            params.add(new PuppetParameterDetails(paramName, paramDataType, paramValue));
        }

        return params;
    }

    /**
     * Распознавание datatype выбранного параметра по его значению
     *
     * @return datatype выбранного параметра
     */
    private static DataType resolveDataType(String parameterValue) {
        // The checks run in order and later matches overwrite dataType: array, then hash, then
        // regexp, then path, then number. A value that parses as a number therefore ends as
        // INTEGER or FLOAT, whatever matched before.
        DataType dataType = DataType.STRING;
        if ("true".equals(parameterValue) || "false".equals(parameterValue)) {
            //Payload gotten bool
            return DataType.BOOLEAN;
        }
        if ("''".equals(parameterValue) || "\"\"".equals(parameterValue)) {
            //Payload gotten empty string
            return DataType.STRING;
        }
        // Reached when parse strips a value that was only a comma, or for an empty array item such
        // as the first one in "[, 1]".
        if ("".equals(parameterValue)) {
            //Payload gotten undef value
            return DataType.UNDEF;
        }
        if (parameterValue.length() > 0 && parameterValue.charAt(0) == '[' && parameterValue.endsWith("]")) {
            //Payload gotten Array
            String arrayBody = "";
            if (parameterValue.length() > 2)
                arrayBody = parameterValue.substring(1, parameterValue.length() - 1);
            // Splits only on a comma followed by one space. "[1, 2]" gives two INTEGER items and
            // ARRAY_INT, while "[1,2]" gives the single item "1,2", which is no number and ends as
            // ARRAY_STRING.
            String[] arrayItems = arrayBody.split(", ");
            DataType dt;
            if (arrayItems.length > 1) {
                dt = resolveDataType(arrayItems[0]);
                boolean isSimilar = true;
                for (String arrayItem : arrayItems) {
                    if (resolveDataType(arrayItem) != dt) {
                        isSimilar = false;
                        break;
                    }
                }
                // Mixed item types fall back to STRING; for example, "[1, 2.5]" yields INTEGER
                // then FLOAT, hence ARRAY_STRING.
                dt = isSimilar ? dt : DataType.STRING;
            } else {
                dt = arrayBody.length() > 0 ? resolveDataType(arrayBody) : DataType.STRING;
            }
            switch (dt) {
                case INTEGER:
                    dataType = DataType.ARRAY_INT;
                    break;
                case FLOAT:
                    dataType = DataType.ARRAY_DOUBLE;
                    break;
                case STRING:
                    dataType = DataType.ARRAY_STRING;
                    break;
                default:
                    dataType = DataType.ARRAY;
            }
        }
        if (parameterValue.length() > 0 && parameterValue.charAt(0) == '{' && parameterValue.endsWith("}") && parameterValue.contains("=>")) {
            //Payload gotten HashTable
            dataType = DataType.HASH;
        }
        // Any value holding both bracket and both brace characters becomes REGEXP, e.g.
        // "[a-z]{3}"; this also overrides an array or hash result.
        if (parameterValue.contains("[") && parameterValue.contains("]") && parameterValue.contains("{") && parameterValue.contains("}")) {
            //Payload gotten RegExpr
            dataType = DataType.REGEXP;
        }
        // Needs at least one character before a slash and a non-empty last segment.
        // "/etc/app.conf" becomes FILE because the last segment has a dot, "/var/lib/app" becomes
        // DIRECTORY, and neither "/opt" nor a trailing slash matches.
        Pattern directoryPattern = Pattern.compile("^(.+)/([^/]+)$");
        Matcher matcher = directoryPattern.matcher(parameterValue);
        if (matcher.matches()) {
            dataType = DataType.DIRECTORY;
            String[] pathParts = parameterValue.split("/");
            String pathEnding = pathParts[pathParts.length - 1];
            if (pathEnding.contains(".")) dataType = DataType.FILE;
        }
        // Both parsers are tried independently and an int wins. "42" is INTEGER, while "4.2",
        // "1e3" and "3000000000" (beyond int range) are FLOAT.
        Integer intVal = null;
        Float floatVal = null;
        try {
            intVal = Integer.valueOf(parameterValue);
        } catch (NumberFormatException ignore) {
        }
        try {
            floatVal = Float.valueOf(parameterValue);
        } catch (NumberFormatException ignore) {
        }
        if (intVal != null) dataType = DataType.INTEGER;
        else if (floatVal != null) dataType = DataType.FLOAT;
        return dataType;
    }
}
