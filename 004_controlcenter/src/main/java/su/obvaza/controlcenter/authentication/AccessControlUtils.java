/*
 * Decides what the current session user may see in the control center, using one of two rule
 * systems. For users without extended roles, the TRUE entries of the user's rights map become
 * UserRights values, and the fixed static AccessRight presets for those rights are merged into
 * allowed view URLs plus per-layout AccessObject flags. For users with extended roles, the rule
 * trees and their actions are matched against the simple and composite URL maps and against action
 * codes. hideComponentsOnView picks the system and hides view fields by reading them reflectively
 * and calling setVisible(false); getFirstAllowedPageForCurrentUser and isUserHasAccess use the
 * same split to choose a landing page. Several methods read the user and the hierarchy mode from
 * the Vaadin session, so they need a current VaadinSession.
 */
package su.obvaza.controlcenter.authentication;

import com.google.common.collect.Iterables;
import com.vaadin.server.VaadinSession;
import com.vaadin.ui.Component;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.vaadin.teemu.clara.binder.annotation.UiField;

import su.obvaza.controlcenter.permission.extended.roles.PermissionAction;
import su.obvaza.controlcenter.services.v2.models.ExtendedAction;
import su.obvaza.controlcenter.services.v2.models.ExtendedUserRole;
import su.obvaza.controlcenter.services.v2.models.ExtendedUserRule;
import su.obvaza.controlcenter.services.v2.models.HierarchyMode;
import su.obvaza.controlcenter.services.v2.models.PropertiesUserRight;
import su.obvaza.controlcenter.services.v2.models.User;
import su.obvaza.controlcenter.services.v2.models.ViewUrls;
import su.obvaza.controlcenter.views.MainView;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static java.util.Collections.unmodifiableList;
import static org.apache.commons.lang3.reflect.FieldUtils.readField;
import static su.obvaza.controlcenter.authentication.UserRights.ADMIN_PUPPET_CLASS;
import static su.obvaza.controlcenter.authentication.UserRights.ADMIN_PUPPET_OBJECT;
import static su.obvaza.controlcenter.authentication.UserRights.ANONYMOUS;
import static su.obvaza.controlcenter.authentication.UserRights.MANAGE_CASHES;
import static su.obvaza.controlcenter.services.v2.models.HierarchyMode.MIDDLE;
import static su.obvaza.controlcenter.views.utils.Urls.COMPOSITE_URL_MAP;
import static su.obvaza.controlcenter.views.utils.Urls.SIMPLE_URL_MAP;

/**
 * Класс для создания объекта перечсления прав доступа к вью.
 */
public class AccessControlUtils {
    private static final Logger log = LoggerFactory.getLogger(AccessControlUtils.class);
    /**
     * These layout names become AccessObject field names, and hidingComponents compares them with
     * declared field names of MainView, so each must match a MainView field name exactly or it
     * hides nothing.
     */
    private static final String LAYOUT_PARENT_SCHEDULE = "layoutParentSchedule";
    private static final String LAYOUT_PARENT_TREE = "layoutParentTree";
    private static final String LAYOUT_PARENT_SEARCH = "layoutParentSearch";
    private static final String LAYOUT_PARENT_INSTRUMENT = "layoutParentInstrument";
    private static final String LAYOUT_PARENT_PUPPET = "layoutParentPuppet";
    private static final String LAYOUT_PARENT_PUPPET_MCS = "layoutParentPuppetMcs";
    private static final String LAYOUT_PARENT_OPERATION_DAY = "layoutParentOperationDay";
    private static final String LAYOUT_PARENT_PROPERTY = "layoutParentProperty";
    private static final String LAYOUT_PARENT_WIDGETS = "layoutParentWidgets";
    private static final String LAYOUT_PARENT_DICTS_STATUS = "layoutParentDictsStatus";
    private static final String LAYOUT_PARENT_REPORT = "layoutParentReport";
    private static final String LAYOUT_PARENT_MAP = "layoutParentMap";

    /**
     * Only static members are used, so the class is never instantiated.
     */
    private AccessControlUtils() {
    }

    /**
     * Возвращает разрешения для определённого вью
     *
     * @param accessLayuots список доступных для просмотра вью
     * @param layoutName    имя объекта
     * @return правило
     */
    private static AccessObject getAccessObject(final List<String> accessLayuots, final String layoutName) {
        // The view name is always MainView's simple name, so these objects can only affect
        // MainView fields; for example, the list [layoutParentTree] yields true for
        // layoutParentTree and false for layoutParentSearch.
        return new AccessObject(MainView.class.getSimpleName(), layoutName, accessLayuots.contains(layoutName));
    }

    /**
     * Для вновь созданного вью необходимо добавить его имя в эту функцию.
     *
     * @param accessLayuots список доступа во вью
     * @return список разрешений объектов
     */
    private static List<AccessObject> getAccessObjects(final List<String> accessLayuots) {
        // Every preset gets an object for every layout named here, so a layout missing from the
        // passed list becomes an explicit denial that getRuleForObject can later override with a
        // grant from another preset; a new MainView layout must be added here to be controlled at
        // all.
        return unmodifiableList(asList(
            getAccessObject(accessLayuots, LAYOUT_PARENT_SCHEDULE),
            getAccessObject(accessLayuots, LAYOUT_PARENT_TREE),
            getAccessObject(accessLayuots, LAYOUT_PARENT_SEARCH),
            getAccessObject(accessLayuots, LAYOUT_PARENT_INSTRUMENT),
            getAccessObject(accessLayuots, LAYOUT_PARENT_PUPPET),
            getAccessObject(accessLayuots, LAYOUT_PARENT_PUPPET_MCS),
            getAccessObject(accessLayuots, LAYOUT_PARENT_PUPPET_MCS),
            getAccessObject(accessLayuots, LAYOUT_PARENT_PROPERTY),
            getAccessObject(accessLayuots, LAYOUT_PARENT_WIDGETS),
            getAccessObject(accessLayuots, LAYOUT_PARENT_DICTS_STATUS),
            getAccessObject(accessLayuots, LAYOUT_PARENT_REPORT),
            getAccessObject(accessLayuots, LAYOUT_PARENT_MAP),
            getAccessObject(accessLayuots, LAYOUT_PARENT_OPERATION_DAY)
        ));
    }

    /**
     * Управляет видимостью компонента.
     *
     * @param view - вью
     */
    public static void hidingComponents(Component view) {
        // Only fields declared on the view's own class are checked, not inherited ones, unlike
        // searchAndHideComponentsOnView.
        for (Field field : view.getClass().getDeclaredFields()) {
            // A field is hidden only if it carries UiField and some access object for this view
            // class and field name denies it; fields with no matching object keep their
            // visibility. getRight is recomputed for each annotated field and needs a current
            // session user.
            if (field.getAnnotation(UiField.class) != null &&
                getRight(SessionUser.get()).getAccessObject().stream()
                    .anyMatch(f -> view.getClass().getSimpleName().equals(f.getViewName()) &&
                        field.getName().equals(f.getFieldName()) && !f.getIsAccess())) {
                try {
                    // forceAccess true lets private fields be read; the cast assumes the field
                    // holds a Component.
                    Component component = (Component) readField(view, field.getName(), true);
                    // A field that holds null is skipped.
                    if (component != null) {
                        component.setVisible(false);
                    }
                } catch (IllegalAccessException e) {
                    // The error is logged and the loop goes on with the next field.
                    log.error("Access control object not found", e);
                }
            }
        }
    }

    /**
     * Собирает разрешения на вью и компоненты по списку прав пользователя.
     *
     * @param userRights допустимое действие
     * @param editMode   участвует в управлении кассами
     * @return объект с доступными разрешениями
     */
    public static AccessRight getAccessRight(List<UserRights> userRights, HierarchyMode hierarchyMode, boolean editMode) {
        // Views from each matched preset are appended, so duplicates can appear; for example,
        // ADMIN_CONTROL_CENTER and CREATE_AND_EDIT_CASH_USERS_DICT both add "tree".
        List<String> resultAllowedView = new ArrayList<>();
        List<AccessObject> resultAccessObject = new ArrayList<>();

        for (UserRights element : userRights) {
            switch (element) {
                case ADMIN_CONTROL_CENTER:
                    resultAccessObject = getRuleForObject(adminControlCenterPermission.getAccessObject(), resultAccessObject);
                    resultAllowedView.addAll(adminControlCenterPermission.getAllowedView());
                    break;
                // The MCS presets are added only in CENTRAL hierarchy mode, on top of the cash
                // presets.
                case ADMIN_PUPPET_CLASS:
                    resultAccessObject = getRuleForObject(adminPuppetClassPermission.getAccessObject(), resultAccessObject);
                    resultAllowedView.addAll(adminPuppetClassPermission.getAllowedView());

                    if (hierarchyMode == HierarchyMode.CENTRAL) {
                        resultAccessObject = getRuleForObject(adminPuppetClassMCSPermission.getAccessObject(), resultAccessObject);
                        resultAllowedView.addAll(adminPuppetClassMCSPermission.getAllowedView());
                    }
                    break;
                case ADMIN_PUPPET_OBJECT:
                    resultAccessObject = getRuleForObject(adminPuppetObjectPermission.getAccessObject(), resultAccessObject);
                    resultAllowedView.addAll(adminPuppetObjectPermission.getAllowedView());

                    if (hierarchyMode == HierarchyMode.CENTRAL) {
                        resultAccessObject = getRuleForObject(adminPuppetObjectMCSPermission.getAccessObject(), resultAccessObject);
                        resultAllowedView.addAll(adminPuppetObjectMCSPermission.getAllowedView());
                    }

                    // Without the manage-cashes right, the migration views added just above are
                    // removed again; removeAll drops every occurrence.
                    if (!editMode) {
                        resultAllowedView.removeAll(asList("puppetMigrationMCS", "puppetMigrationCash"));
                    }

                    break;
                case CREATE_AND_EDIT_CASH_USERS_DICT:
                    resultAccessObject = getRuleForObject(createAndEditCashUsersDictPermission.getAccessObject(), resultAccessObject);
                    resultAllowedView.addAll(createAndEditCashUsersDictPermission.getAllowedView());
                    break;
                // Any other right, including ANONYMOUS, contributes nothing.
                default:
                    break;
            }
        }
        return new AccessRight(resultAllowedView, resultAccessObject);
    }

    /**
     * Merges per (view, field) key so that a grant beats a denial, whatever the order of rights.
     * Example: assigned holds layoutParentTree=false from a puppet preset and the incoming tree
     * preset holds layoutParentTree=true, so the false entry is removed and the true one appended.
     * With nothing assigned, the incoming list itself is returned; later merges copy it first, so
     * the static presets are never modified.
     */
    private static List<AccessObject> getRuleForObject(List<AccessObject> accessObject, List<AccessObject> assignedAccessObject) {
        if (CollectionUtils.isEmpty(assignedAccessObject)) {
            return accessObject;
        }
        List<AccessObject> resultList = new ArrayList<>(assignedAccessObject);
        for (AccessObject object : accessObject) {
            // The search also sees objects added earlier in this loop, so repeated keys in the
            // incoming list collapse to one entry, upgraded to true if any copy grants access.
            Optional<AccessObject> suitableObject = resultList.stream()
                .filter(e -> e.getFieldName().equals(object.getFieldName()) && e.getViewName().equals(object.getViewName()))
                .findFirst();

            if (!suitableObject.isPresent()) {
                resultList.add(object);
            } else if (BooleanUtils.isFalse(suitableObject.get().getIsAccess()) && BooleanUtils.isTrue(object.getIsAccess())) {
                // Lombok @Data gives value equality, so remove drops the first entry equal to the
                // one found.
                resultList.remove(suitableObject.get());
                resultList.add(object);
            }
        }
        return resultList;
    }

    /**
     * Возвращает разрешения для текущего пользователя.
     *
     * @param sessionUser - активный пользователь
     * @return разрешения текущего пользователя
     */
    public static AccessRight getRight(User sessionUser) {
        // The mode comes from the session attribute; if none is set it is null, and neither the
        // MIDDLE nor the CENTRAL checks match.
        HierarchyMode hierarchyMode = VaadinSession.getCurrent().getAttribute(HierarchyMode.class);
        boolean editMode = false;
        Map<String, PropertiesUserRight> resultRights = new HashMap<>();

        for (Entry<String, PropertiesUserRight> right : sessionUser.getUserRights().entrySet()) {
            // Only rights whose value is TRUE count (false and null are skipped), and in MIDDLE
            // mode the puppet class and object rights are ignored.
            if (BooleanUtils.isTrue(right.getValue().getValue()) &&
                !(MIDDLE == hierarchyMode && (ADMIN_PUPPET_CLASS.getValue().equals(right.getKey()) ||
                    ADMIN_PUPPET_OBJECT.getValue().equals(right.getKey())))) {

                // MANAGE_CASHES only switches edit mode on and is not itself passed on as a right.
                if (MANAGE_CASHES.getValue().equals(right.getKey())) {
                    editMode = true;
                    continue;
                }
                resultRights.put(right.getKey(), right.getValue());
            }
        }

        // Keys for which fromValue returns null become ANONYMOUS, which getAccessRight ignores;
        // HashMap iteration order decides the order of rights and therefore of allowed views.
        return getAccessRight(
            resultRights.keySet().stream()
                .map(object -> UserRights.fromValue(object) != null ? UserRights.valueOf(object) : ANONYMOUS)
                .collect(Collectors.toList()),
            hierarchyMode,
            editMode);
    }

    /**
     * Получение списка доступных вью для пользователя используя расширенные (новые rules).
     *
     * @return список доступных вью для пользователя
     */
    public static List<String> getAllowedUrlsByExtendedRules(User user) {
        // Always returns a new mutable list, empty when the user is null or has no extended roles.
        List<String> allowedUrls = new ArrayList<>();
        if (user != null && CollectionUtils.isNotEmpty(user.getExtendedUserRoles())) {
            allowedUrls.addAll(getAllowedUrlsByRules(user.getExtendedUserRoles()));
        }
        return allowedUrls;
    }

    /**
     * Only top-level rules of all roles are read here, with children handled by getCompositeUrls;
     * a rule counts only if its action is TRUE, and URLs found in neither map are dropped.
     * Duplicates across roles are kept.
     */
    public static List<String> getAllowedUrlsByRules(Collection<ExtendedUserRole> extendedUserRoles) {
        List<String> allowedUrls = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(extendedUserRoles)) {
            List<ExtendedUserRule> allExtendedUserRules = extendedUserRoles.stream()
                .map(ExtendedUserRole::getExtendedRules)
                .flatMap(Collection::stream)
                .collect(Collectors.toList());
            for (ExtendedUserRule rule : allExtendedUserRules) {
                ExtendedAction mainAction = rule.getAction();
                if (mainAction != null && BooleanUtils.isTrue(mainAction.getValue())) {
                    // The simple map is checked first, so a URL present in both maps is treated as
                    // simple.
                    if (SIMPLE_URL_MAP.containsKey(rule.getUrl().getValue())) {
                        allowedUrls.add(rule.getUrl().getValue());
                    } else if (COMPOSITE_URL_MAP.containsKey(rule.getUrl().getValue())) {
                        allowedUrls.addAll(getCompositeUrls(rule));
                    }
                }
            }
        }
        return allowedUrls;
    }

    /**
     * A set collapses repeated child URLs, and its iteration order is unspecified.
     */
    private static Set<String> getCompositeUrls(ExtendedUserRule rule) {
        HierarchyMode hierarchyMode = VaadinSession.getCurrent().getAttribute(HierarchyMode.class);
        Set<String> allowedUrls = new HashSet<>();
        List<ExtendedUserRule> childRules = rule.getChildRules();
        for (ExtendedUserRule childRule : childRules) {
            ExtendedAction mainAction = childRule.getAction();
            // Each child needs its own TRUE action, regardless of the parent's, which was checked
            // by the caller.
            if (mainAction != null && BooleanUtils.isTrue(mainAction.getValue())) {
                String url = rule.getUrl().getValue();
                // The child URL must be a key of the parent's entry in the composite map,
                // otherwise it is ignored.
                if (COMPOSITE_URL_MAP.get(rule.getUrl().getValue()).containsKey(childRule.getUrl().getValue())) {
                    // Report and property children are returned as "parent/child", for example
                    // "report" with child "cashflow" gives "report/cashflow", the same form the
                    // presets use; other parents yield the child URL alone.
                    if ("report".equals(url) || "property".equals(url)) {
                        allowedUrls.add(rule.getUrl().getValue() + "/" + childRule.getUrl().getValue());
                    } else {
                        // In MIDDLE mode children of puppet and puppet_mcs are dropped, in line
                        // with getRight ignoring puppet rights in that mode.
                        if (!Objects.equals(MIDDLE, hierarchyMode) || !isPuppetUrl(url)) {
                            allowedUrls.add(childRule.getUrl().getValue());
                        }
                    }
                }
            }
        }
        return allowedUrls;
    }


    private static boolean isPuppetUrl(String url) {
        return "puppet".equals(url) || "puppet_mcs".equals(url);
    }

    /**
     * Nothing is hidden without a session user; extended roles take precedence over legacy rights.
     */
    public static void hideComponentsOnView(Component view) {
        User user = SessionUser.get();
        if (user != null) {
            if (CollectionUtils.isNotEmpty(user.getExtendedUserRoles())) {
                hideComponentsExtended(view);
            } else {
                hidingComponents(view);
            }
        }
    }

    /**
     * Only MainView is handled by extended rules; other view classes stay untouched. Only
     * top-level rule actions are considered, not child rules.
     */
    private static void hideComponentsExtended(Component view) {
        Class<? extends Component> viewClass = view.getClass();
        List<ExtendedUserRule> allUserExtendedRules = getAllUserExtendedRules(SessionUser.get());

        if (MainView.class.equals(viewClass)) {
            List<ExtendedAction> mainViewActions = allUserExtendedRules.stream()
                .map(ExtendedUserRule::getAction)
                .collect(Collectors.toList());

            Map<String, Boolean> compressedActions = compressActions(mainViewActions);
            searchAndHideComponentsOnView(view, compressedActions);
        }
    }

    /**
     * Walks the view class and each superclass, stopping before Object. A field annotated with
     * PermissionAction is hidden only when its action key is in the map with a value that is not
     * TRUE (false or null); keys absent from the map leave the field visible.
     */
    private static void searchAndHideComponentsOnView(Component view, Map<String, Boolean> actions) {
        Class<?> currentClass = view.getClass();
        while (currentClass.getSuperclass() != null) {
            for (Field declaredField : currentClass.getDeclaredFields()) {
                if (declaredField.isAnnotationPresent(PermissionAction.class)) {
                    PermissionAction annotation = declaredField.getAnnotation(PermissionAction.class);
                    String actionKey = annotation.actionKey();
                    actions.entrySet().stream()
                        .filter(item -> Objects.equals(item.getKey(), actionKey))
                        .findFirst()
                        .ifPresent(foundAction -> {
                            if (BooleanUtils.isNotTrue(foundAction.getValue())) {
                                hideComponentOnView(view, declaredField);
                            }
                        });
                }
            }
            currentClass = currentClass.getSuperclass();
        }
    }

    private static void hideComponentOnView(Component view, Field field) {
        try {
            // Reads the field even if private; a null field value is skipped and a read failure is
            // only logged.
            Component component = (Component) readField(view, field.getName(), true);
            if (component != null) {
                component.setVisible(false);
            }
        } catch (IllegalAccessException e) {
            log.error("Access control object not found", e);
        }
    }


    /**
     * Returns the top-level rules of all roles in role order, or an immutable empty list when the
     * user is null or has no extended roles.
     */
    public static List<ExtendedUserRule> getAllUserExtendedRules(User user) {
        if (user != null && CollectionUtils.isNotEmpty(user.getExtendedUserRoles())) {
            List<ExtendedUserRole> extendedUserRoles = user.getExtendedUserRoles();
            return extendedUserRoles.stream()
                .map(ExtendedUserRole::getExtendedRules)
                .flatMap(Collection::stream)
                .collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    /**
     * Flattens depth-first, parent before children: A with child B, which has child C, gives A, B,
     * C. A null child list marks a leaf.
     */
    public static Stream<ExtendedUserRule> flatRules(ExtendedUserRule rule) {
        if (rule.getChildRules() != null) {
            return Stream.concat(Stream.of(rule), rule.getChildRules().stream().flatMap(AccessControlUtils::flatRules));
        } else {
            return Stream.of(rule);
        }
    }

    /**
     * Merges actions by code so that TRUE wins: [edit=false, edit=true, view=null] gives
     * {edit=true, view=null}. Otherwise the first value seen is kept, null included.
     */
    private static Map<String, Boolean> compressActions(List<ExtendedAction> allActions) {
        Map<String, Boolean> actionMap = new HashMap<>();
        allActions.forEach(item -> {
            String code = item.getCode();
            Boolean value = item.getValue();
            if (actionMap.containsKey(code)) {
                if (BooleanUtils.isNotTrue(actionMap.get(code)) && BooleanUtils.isTrue(value)) {
                    actionMap.put(code, true);
                }
            } else {
                actionMap.put(code, value);
            }
        });
        return actionMap;
    }

    /**
     * Метод определяет первую домашнюю страницу, доступную пользователю
     * 1. Если у пользователя есть проставленная домашняя страница - всегда переводим его именно на нее.
     * 2. Если есть расширенные роли - берём первую доступную по ним страницу.
     * 3. Иначе, если есть разрешение Дерево - кидаем на дерево.
     * 4. Если Дерева нет - на первую доступную страницу.
     *
     * @return ссылка на главную страницу согласно списку доступных вью или null - если прав нет
     */
    public static String getFirstAllowedPageForCurrentUser() {
        User user = SessionUser.get();
        if (user != null) {
            String userMainView = user.getUserMainView();
            String result;

            // A main view set on the user is returned without checking it against the allowed
            // views.
            if (StringUtils.isNotEmpty(userMainView)) {
                // вернем только то, что ввел пользователь
                result = userMainView;
            } else {
                List<String> allowedUrls = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(user.getExtendedUserRoles())) {
                    allowedUrls.addAll(getAllowedUrlsByExtendedRules(user));

                    // The first extended-rule URL is used, or null when the list is empty.
                    result = Iterables.getFirst(allowedUrls, null);
                } else {
                    AccessRight accessRight = getRight(user);
                    allowedUrls.addAll(accessRight.getAllowedView());

                    // "tree" is preferred when allowed; otherwise the first view wins, whose order
                    // depends on the rights order in getRight.
                    result = allowedUrls.contains("tree") ? "tree" : Iterables.getFirst(allowedUrls, null);
                }
            }

            return result;
        }
        return null;
    }

    /**
     * Проверяет, есть ли у пользователя доступ хотя бы к одной странице
     */
    public static boolean isUserHasAccess() {
        User user = SessionUser.get();

        // The same split as hideComponentsOnView: without extended roles the legacy rights decide.
        if (CollectionUtils.isEmpty(user.getExtendedUserRoles())) {
            AccessRight accessRight = getRight(user);
            return CollectionUtils.isNotEmpty(accessRight.getAllowedView());
        } else {
            List<String> allowedUrls = getAllowedUrlsByExtendedRules(user);
            return CollectionUtils.isNotEmpty(allowedUrls);
        }
    }

    /**
     * Static presets merged by getAccessRight; their lists are unmodifiable. This one grants every
     * listed layout except the two puppet layouts, which its access objects deny.
     */
    public static final AccessRight adminControlCenterPermission = new AccessRight(
        unmodifiableList(asList(
            "tree",
            "search",
            "schedule",
            "threads",
            "clusters",
            "unloadElements",
            "tags",
            "structuralTag",
            "organizations",
            "vendors",
            "discountTags",
            "restAudit",
            "tickettemplate",
            "pkoDocumentReason",
            "rkoDocumentReason",
            "bi",
            "widgets",
            "virtualCashControl",
            "vposCluster",
            "report/saleByCashier",
            "report/cashflow",
            "report/shortByWorkshifts",
            "report/stornoByPosition",
            "report/queueByShops",
            "report/sumCashDocument",
            "report/unreadableBarcode",
            "report/notFoundItem",
            "report/discountReport",
            "report/cashierWorkSpeedReport",
            "report/salesAndRefundByCashier",
            "report/salesByCashier",
            "report/refundByCashier",
            "report/" + ViewUrls.LOADINGCASHESBYHOURS,
            "report/stuckPendingCheck",
            "report/waysToAddTmc",
            "report/advancedSalesReport",
            "reportDocument",
            "cashControlAndDayResult",
            "receiptSearch",
            "profiling",
            "property",
            "property/dicts",
            "property/sales",
            "property/excise",
            "property/audit",
            "property/migration",
            "property/users",
            "property/userRoles",
            "property/extUserRoles",
            "property/ABAC",
            "property/exchanges",
            "property/accountingBS",
            "property/scale",
            "property/smsGateways",
            "property/ssh",
            "property/vnc",
            "property/pricechecker",
            "property/artixPriceChecker2",
            "property/puppet",
            "property/activeDirectory",
            "property/onlineCheck",
            "property/other",
            "property/security",
            "property/cardsMobile",
            "property/telegramBot",
            "dictsStatus",
            "map")),
        getAccessObjects(asList(
            LAYOUT_PARENT_SCHEDULE,
            LAYOUT_PARENT_TREE,
            LAYOUT_PARENT_SEARCH,
            LAYOUT_PARENT_INSTRUMENT,
            LAYOUT_PARENT_PROPERTY,
            LAYOUT_PARENT_WIDGETS,
            LAYOUT_PARENT_DICTS_STATUS,
            LAYOUT_PARENT_REPORT,
            LAYOUT_PARENT_MAP,
            LAYOUT_PARENT_OPERATION_DAY))
    );

    /**
     * The cash-side puppet class views, enabling only layoutParentPuppet among layouts.
     */
    public static final AccessRight adminPuppetClassPermission = new AccessRight(
        unmodifiableList(asList(
            "obvazaClassCash",
            "factConfigsCash",
            "globalParamsCash",
            "puppetClassGroupCash"
        )),
        getAccessObjects(asList(
            LAYOUT_PARENT_PUPPET
        )));

    /**
     * The MCS counterpart, which getAccessRight adds only in CENTRAL mode.
     */
    public static final AccessRight adminPuppetClassMCSPermission = new AccessRight(
        unmodifiableList(asList(
            "obvazaClassMCS",
            "factConfigsMCS",
            "globalParamsMCS",
            "puppetClassGroupMCS"
        )),
        getAccessObjects(asList(
            LAYOUT_PARENT_PUPPET_MCS
        )));

    /**
     * puppetMigrationCash from this preset is removed again by getAccessRight when edit mode is
     * off.
     */
    public static final AccessRight adminPuppetObjectPermission = new AccessRight(
        unmodifiableList(asList(
            "configTagsCash",
            "configsCash",
            "puppetMigrationCash"
        )),
        getAccessObjects(asList(
            LAYOUT_PARENT_PUPPET
        )));

    /**
     * Added only in CENTRAL mode; puppetMigrationMCS is likewise removed without edit mode.
     */
    public static final AccessRight adminPuppetObjectMCSPermission = new AccessRight(
        unmodifiableList(asList(
            "configTagsMCS",
            "configsMCS",
            "puppetMigrationMCS"
        )),
        getAccessObjects(asList(
            LAYOUT_PARENT_PUPPET_MCS
        )));

    /**
     * Grants only the tree view and the layoutParentTree layout.
     */
    public static final AccessRight createAndEditCashUsersDictPermission = new AccessRight(
        singletonList("tree"),
        getAccessObjects(singletonList(
            LAYOUT_PARENT_TREE
        )));
}
