/*
 * Builds a text summary of a user's rights. convertToPresentation resets the heading and list
 * fields, then visits the distinct rightOrder values in ascending order. For each order,
 * fillUserRights appends every enabled right to the list for its type. Empty lists get a
 * placeholder line, and the sections are joined, with the general section put first only when
 * showGeneralRules is set. Converting back always yields an empty map.
 */
package su.obvaza.controlcenter.binding;

import com.vaadin.data.Converter;
import com.vaadin.data.Result;
import com.vaadin.data.ValueContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;

import su.obvaza.controlcenter.services.v2.models.PropertiesUserRight;

public class UserRightToStringConverter implements Converter<String, Map<String, PropertiesUserRight>> {

    /**
     * These fields hold per-call state shared between convertToPresentation and fillUserRights,
     * and are rebuilt at the start of each non-null conversion.
     */
    private String general;
    private String lmRole;
    private String lmSection;
    private String otherRulesSection;
    private String consultantAppRoles;
    private String listGeneral;
    private String listLmSection;
    private String listRule;
    private String listControlCenterRule;
    private String controlCenterRules;
    private String listConsultantAppRules;

    private boolean showGeneralRules;

    public UserRightToStringConverter(boolean showGeneralRules) {
        super();
        this.showGeneralRules = showGeneralRules;
    }

    @Override
    public Result<Map<String, PropertiesUserRight>> convertToModel(String value, ValueContext context) {
        return Result.ok(new HashMap<>());
    }

    @Override
    public String convertToPresentation(Map<String, PropertiesUserRight> value, ValueContext context) {
        if (value == null) {
            return("");
        }
        general = "Основные права пользователя: \n";
        listGeneral = "";
        lmSection = "Доступ к секциям в ЛМ: \n";
        listLmSection = "";
        lmRole = "Роли для LM: \n";
        listRule = "";
        controlCenterRules ="Роли пользователя:\n";
        listControlCenterRule = "";
        otherRulesSection ="Дополнительные сервисы:\n";
        consultantAppRoles = "    Obvaza:ConsultantApp:\n";
        listConsultantAppRules = "";

        Map<String, PropertiesUserRight> collectionRightUser = value;
        // Sorting the distinct orders groups the output by rightOrder; for example, orders 3, 1, 3
        // are visited as 1 then 3. Within one order, entries follow the map's iteration order.
        List<Integer> rightOrderElement = collectionRightUser.entrySet().
                stream()
                .map(e -> e.getValue().getRightOrder())
                .distinct()
                .collect(Collectors.toList());
        Collections.sort(rightOrderElement);
        for (Integer order: rightOrderElement) {
            fillUserRights(collectionRightUser, order);
        }
        // Placeholders ensure each heading is followed by at least one line.
        if (listGeneral.isEmpty()){
            listGeneral = "    " + "Нет доступных прав" + "\n";
        }
        if (listRule.isEmpty()){
            listRule = "    " + "Нет доступных ролей" + "\n";
        }
        if(listLmSection.isEmpty()) {
            listLmSection = "    " + "Нет доступных прав" + "\n";
        }
        if(listControlCenterRule.isEmpty()) {
            listControlCenterRule = "    " + "Нет установленных ролей" + "\n";
        }
        if(listConsultantAppRules.isEmpty()) {
            listConsultantAppRules = "        " + "Нет установленных ролей" + "\n";
        }

        // Output order is control center roles, LM roles, LM sections, then the additional
        // services block with its ConsultantApp subheading.
        String rules = controlCenterRules + listControlCenterRule + lmRole + listRule + lmSection + listLmSection +
                otherRulesSection + consultantAppRoles + listConsultantAppRules;

        return showGeneralRules ? general + listGeneral + rules : rules;
    }

    private void fillUserRights(Map<String, PropertiesUserRight> collectionRightUser, Integer order) {
            collectionRightUser.entrySet().forEach(e -> {
            // Only rights whose value is Boolean true are listed, so false or null are skipped,
            // and types outside the switch cases are ignored.
            if (e.getValue().getRightOrder().equals(order) && BooleanUtils.isTrue(e.getValue().getValue())) {
                switch (e.getValue().getTypeUserRight()) {
                    case GENERAL:
                        listGeneral = listGeneral + getTextUserRight(e);
                        break;
                    case LM_ROLE:
                        listRule = listRule + getTextUserRight(e);
                        break;
                    case LM_SECTION:
                        listLmSection = listLmSection + getTextUserRight(e);
                        break;
                    case CONTROL_CENTER:
                        listControlCenterRule = listControlCenterRule + getTextUserRight(e);
                        break;
                    case CONSULTANT_APP:
                        // The extra four spaces give eight in total, nesting these entries under
                        // the ConsultantApp subheading, which has four.
                        listConsultantAppRules = listConsultantAppRules + "    " + getTextUserRight(e);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private static String getTextUserRight(Map.Entry<String, PropertiesUserRight> e) {
        // The key must name a UserRightName constant, or valueOf throws IllegalArgumentException.
        // When Dict.USER_RIGHT_DISPLAY has no label for it, the raw key is shown.
        return "    " + Optional.ofNullable(Dict.USER_RIGHT_DISPLAY.get(UserRightName.valueOf(e.getKey()))).
                orElseGet(e::getKey) + "\n";
    }
}
