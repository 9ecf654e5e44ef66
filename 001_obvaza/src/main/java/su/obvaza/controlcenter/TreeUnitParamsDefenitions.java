package su.obvaza.controlcenter;

import java.util.HashMap;
import java.util.Map;

import su.obvaza.controlcenter.services.v2.models.PuppetReportActualStatus;
import su.obvaza.controlcenter.services.v2.models.PuppetReportStatus;

public class TreeUnitParamsDefenitions {

    /**
     * Shared mutable map, empty until addElement runs. The getter hands out this same instance.
     */
    protected static final Map<Boolean, String> booleanDefenitionMap = new HashMap<>();

    private TreeUnitParamsDefenitions() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Clearing first means repeated calls always leave exactly the two entries.
     */
    public static void addElement() {
        booleanDefenitionMap.clear();

        booleanDefenitionMap.put(true, "Да");
        booleanDefenitionMap.put(false, "Нет");
    }

    /**
     * Maps each status to a Russian display label, or "-" for any constant not listed. A null
     * status throws NullPointerException at the switch.
     */
    public static String convertPuppetReportStatus(final PuppetReportStatus status) {
        switch(status) {
            case CHANGED:
                return "Конфигурация применилась";
            case FAILED:
                return "Ошибка при применении конфигурации";
            case UNCHANGED:
                return "Изменений конфигурации не было";
            case UNKNOWN:
                return "Нет отчетов";
            default:
                break;
        }
        return "-";
    }

    /**
     * Same mapping rules as the report status: unlisted constants give "-" and null throws.
     */
    public static String convertPuppetReportActualStatus(final PuppetReportActualStatus status) {
        switch(status) {
            case ACTUAL:
                return "Актуальная конфигурация";
            case FAILED:
                return "Ошибка при применении конфигурации";
            case IRRELEVANT:
                return "Неактуальная конфигурация";
            default:
                break;
        }
        return "-";
    }

    public static Map<Boolean, String> getBooleanDefenitionMap() {
        return booleanDefenitionMap;
    }
}
