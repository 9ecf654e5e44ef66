/*
 * Holds the view-name strings and the caption maps that build the navigation menus, and turns view
 * ids, navigation links and model objects into captions, icons, child menus and edit URIs.
 * getChildMenu picks a filter for the signed-in session user: getChildMenuModern when the user has
 * extended roles, otherwise getOldChildMenu, which trims submenu maps by the user's list of
 * allowed views through getLinkListByUserRight and getChildMenuUrlWithParam. getRootMenuItemId,
 * getNavigateInfo and convertUrlToViewTitle work the other way, finding which menu map holds a
 * given key. The static maps are Guava ImmutableMaps shared by every caller, and the class cannot
 * be instantiated.
 */
package su.obvaza.controlcenter.views.utils;

import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.server.FontIcon;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.util.Assert;

import su.obvaza.controlcenter.authentication.AccessControlUtils;
import su.obvaza.controlcenter.authentication.SessionUser;
import su.obvaza.controlcenter.services.v2.models.ConfigTag;
import su.obvaza.controlcenter.services.v2.models.ConfigTagsGroup;
import su.obvaza.controlcenter.services.v2.models.ExtendedAction;
import su.obvaza.controlcenter.services.v2.models.ExtendedUserRule;
import su.obvaza.controlcenter.services.v2.models.PuppetClass;
import su.obvaza.controlcenter.services.v2.models.PuppetNodeType;
import su.obvaza.controlcenter.services.v2.models.Schedule;
import su.obvaza.controlcenter.services.v2.models.ServerObject;
import su.obvaza.controlcenter.services.v2.models.TreeObject;
import su.obvaza.controlcenter.services.v2.models.User;
import su.obvaza.controlcenter.services.v2.models.ViewUrls;
import su.obvaza.vaadin.addons.fontawesome.ObvazaFontAwesome;

public abstract class Urls {

  public static final String EMPTY_VIEW = "";

  //-------------------------------------MAIN MENU LINKS----------------------------------------------------------------------

  public static final String TREE = "tree";
  public static final String SEARCH = "search";
  public static final String PUPPET = "puppet";
  public static final String PUPPET_MCS = "puppet_mcs";
  public static final String SCHEDULE = "schedule";
  public static final String INSTRUMENT = "instrument";
  public static final String PROPERTY = "property";
  public static final String DICTS_STATUS = "dictsStatus";
  public static final String REPORT = "report";
  public static final String OPERATION_DAY = "operationDay";

  //-------------------------------------PUPPET--CASH-MENU-----------------------------------------------------------

  public static final String PUPPET_OBVAZA_CLASS_CASH = "obvazaClassCash";
  public static final String PUPPET_OBVAZA_CLASS_MCS = "obvazaClassMCS";
  public static final String PUPPET_CONFIG_TAGS_CASH = "configTagsCash";
  public static final String PUPPET_CONFIG_TAGS_MCS = "configTagsMCS";
  public static final String PUPPET_CONFIG_GROUP_CASH = "configsCash";
  public static final String PUPPET_CONFIG_GROUP_MCS = "configsMCS";
  public static final String PUPPET_GLOBAL_PARAMS_CASH = "globalParamsCash";
  public static final String PUPPET_GLOBAL_PARAMS_MCS = "globalParamsMCS";
  public static final String PUPPET_MIGRATION_CASH = "puppetMigrationCash";
  public static final String PUPPET_MIGRATION_MCS = "puppetMigrationMCS";
  public static final String PUPPET_STATUS = "status";
  public static final String PUPPET_BACKUP = "backup";
  public static final String PUPPET_FACTS_CASH = "factConfigsCash";
  public static final String PUPPET_FACTS_MCS = "factConfigsMCS";

  //---------------------------------------INSTRUMENT URLs----------------------------------------------------------------------

  public static final String MAP = "map";
  public static final String MIGRATION = "migration";
  public static final String CLUSTER = "clusters";
  public static final String ORGANIZATION = "organizations";
  public static final String VENDORS = "vendors";
  public static final String CATEGORIES = "categories";
  public static final String TAG = "tags";
  public static final String DISCOUNT_TAG = "discountTags";
  public static final String EXCHANGES = "exchanges";
  public static final String UNLOAD_ELEMENT = "unloadElements";
  public static final String THREAD = "threads";
  public static final String WIDGETS = "widgets";
  public static final String ACCOUNTING_DOCKINGBS = "accountingBS";
  public static final String STRUCTURAL_TAG = "structuralTag";
  public static final String REST_AUDIT = "restAudit";
  public static final String BI = "bi";
  public static final String PKO_REASON_DOCUMENT = "pkoDocumentReason";
  public static final String RKO_REASON_DOCUMENT = "rkoDocumentReason";

  //----------------------------------------USER URLs---------------------------------------------------------------------------

  public static final String USERS = "users";
  public static final String USERROLES = "userRoles";
  public static final String EXTENDED_USER_ROLES = "extUserRoles";

  //---------------------------------------PROPERTY MAIN URLs-----------------------------------------------------------------------

  public static final String ABAC = "ABAC";

  //-------------------------------------ABAC

  public static final String CASH = "Cash";
  public static final String SHOP = "Shop";
  public static final String PRICEPRINTER = "priceprinter";
  public static final String PRICECHECKER = "pricechecker";
  public static final String ARTIXPRICECHECKER2 = "artixPriceChecker2";
  public static final String SCALE = "scale";
  public static final String DICT = "dicts";
  public static final String MCS = "MCS";
  public static final String SALES = "sales";
  public static final String EXCISE = "excise";
  public static final String AUDIT = "audit";
  public static final String SMS = "sms";
  public static final String TICKET_TEMPLATE = "tickettemplate";
  /**
   * Segment placed between a view name and an object id in edit links; getUriByDtoObject inserts
   * it, and getNavigateInfo cuts a link at "/edit/" to recover the view part.
   */
  public static final String EDIT_SUBPATH = "edit";
  public static final String SSH = "ssh";
  public static final String VNC = "vnc";

  //-------------------------------------ABAC/CASH

  public static final String PUPPET_CLASS_GROUP_CASH = "puppetClassGroupCash";

  //--------------------------------------ABAC/MCS

  public static final String PUPPET_CLASS_GROUP_MCS = "puppetClassGroupMCS";

  public static final String MAIN_REPORT = "mainReport";
  public static final String REPORT_DOCUMENT = "reportDocument";
  public static final String CASH_CONTROL_AND_DAY_RESULT = "cashControlAndDayResult";
  public static final String VIRTUAL_CASH_CONTROL = "virtualCashControl";
  public static final String RECEIPT_SEARCH = "receiptSearch";
  public static final String ACTIVE_DIRECTORY = "activeDirectory";
  public static final String ONLINE_CHECK = "onlineCheck";

  //----------------------------------------REPORTS URLs------------------------------------------------------------------------------

  public static final String SALE_BY_CASHIER_REPORT = "saleByCashier";
  /**
   * Used directly as a REPORT_MENUS key, like WAYS_TO_ADD_TMC and ADVANCED_SALES_REPORT, rather
   * than through a ViewUrls value.
   */
  public static final String STUCK_PENDING_CHECK = "stuckPendingCheck";
  public static final String CASHFLOW_REPORT = "cashflow";
  public static final String SHORT_BY_WORKSHIFTS_REPORT = "shortByWorkshifts";
  public static final String STORNO_BY_POSITION_REPORT = "stornoByPosition";
  public static final String QUEUE_BY_SHOPS_REPORT = "queueByShops";
  public static final String SUM_CASH_DOCUMENT_REPORT = "sumCashDocument";
  public static final String UNREADABLE_BARCODE = "unreadableBarcode";
  public static final String NOT_FOUND_ITEM = "notFoundItem";

  public static final String SMS_GATEWAY_VIEW = "smsGateways";
  /**
   * Used directly as a PROPERTY_MENUS key, so rights must name it as "property/security" for the
   * old access check to show it.
   */
  public static final String SECURITY = "security";
  public static final String VPOS_CLUSTER = "vposCluster";
  public static final String DISCOUNT_REPORT = "discountReport";
  public static final String CARDSMOBILE = "cardsMobile";
  public static final String CASHIER_WORK_SPEED_REPORT = "cashierWorkSpeedReport";
  public static final String SALES_AND_REFUND_BY_CASHIER = "salesAndRefundByCashier";
  public static final String SALES_BY_CASHIER = "salesByCashier";
  public static final String REFUND_BY_CASHIER = "refundByCashier";

  public static final String TELEGRAMBOT = "telegramBot";
  public static final String PROFILING = "profiling";
  public static final String WAYS_TO_ADD_TMC = "waysToAddTmc";
  public static final String ADVANCED_SALES_REPORT = "advancedSalesReport";

  /**
   * Top-level view id to caption. Lookups below use the local constants (MAIN_MENUS.get(PUPPET)
   * and the like), so they find an entry only when the ViewUrls value is the same string.
   * ImmutableMap.Builder rejects duplicate keys at build time, which would fail class
   * initialization.
   */
  public static final Map<String, String> MAIN_MENUS = ImmutableMap.<String, String>builder()
          .put(ViewUrls.TREE.getValue(), "Архитектура сети")
          .put(ViewUrls.SEARCH.getValue(), "Групповые операции")
          .put(ViewUrls.PUPPET.getValue(), "Конфигурирование касс")
          .put(ViewUrls.PUPPET_MCS.getValue(), "Конфигурирование МКС")
          .put(ViewUrls.OPERATIONDAY.getValue(), "Операционный день")
          .put(ViewUrls.SCHEDULE.getValue(), "Расписание")
          .put(ViewUrls.INSTRUMENT.getValue(), "Инструменты")
          .put(ViewUrls.PROPERTY.getValue(), "Настройки сервера")
          .put(ViewUrls.DICTSSTATUS.getValue(), "Статусы справочников")
          .put(ViewUrls.REPORT.getValue(), "Отчеты")
          .put(ViewUrls.MAP.getValue(), "Карта магазинов")
          .build();

  /**
   * Submenu of the cash configuration view. Insertion order is the display order, because both
   * filters below keep the order of the map they read.
   */
  public static final Map<String, String> PUPPET_CASH_MENUS = ImmutableMap.<String, String>builder()
          .put(ViewUrls.PUPPETCLASSGROUPCASH.getValue(), "Группы классов")
          .put(ViewUrls.ARTIXCLASSCASH.getValue(), "Obvaza классы")
          .put(ViewUrls.CONFIGTAGSCASH.getValue(), "Конфигурационные метки")
          .put(ViewUrls.CONFIGSCASH.getValue(), "Конфигурации")
          .put(ViewUrls.GLOBALPARAMSCASH.getValue(), "Глобальные параметры")
          .put(ViewUrls.FACTCONFIGSCASH.getValue(), "Факты")
          .put(ViewUrls.PUPPETMIGRATIONCASH.getValue(), "Распространение изменений")
          .build();

  public static final Map<String, String> PUPPET_MCS_MENUS = ImmutableMap.<String, String>builder()
          .put(ViewUrls.PUPPETCLASSGROUPMCS.getValue(), "Группы классов")
          .put(ViewUrls.ARTIXCLASSMCS.getValue(), "Obvaza классы")
          .put(ViewUrls.CONFIGTAGSMCS.getValue(), "Конфигурационные метки")
          .put(ViewUrls.CONFIGSMCS.getValue(), "Конфигурации")
          .put(ViewUrls.GLOBALPARAMSMCS.getValue(), "Глобальные параметры")
          .put(ViewUrls.FACTCONFIGSMCS.getValue(), "Факты")
          .put(ViewUrls.PUPPETMIGRATIONMCS.getValue(), "Распространение изменений")
          .build();

  /**
   * Submenu of the instrument view; getRootMenuItemId checks this map before PROPERTY, REPORT and
   * OPERATION_DAY, so a key shared with one of those resolves to INSTRUMENT.
   */
  public static final Map<String, String> INSTRUMENT_MENUS = ImmutableMap.<String, String>builder()
          .put(ViewUrls.THREADS.getValue(), "Потоки")
          .put(ViewUrls.CLUSTERS.getValue(), "Кластеры")
          .put(ViewUrls.UNLOADELEMENTS.getValue(), "Задачи на выгрузку")
          .put(ViewUrls.TAGS.getValue(), "Метки обмена")
          .put(ViewUrls.DISCOUNTTAGS.getValue(), "Метки для Obvaza Loyalty")
          .put(ViewUrls.STRUCTURALTAG.getValue(), "Структурные метки")
          .put(ViewUrls.ORGANIZATIONS.getValue(), "Организации")
          .put(ViewUrls.VENDORS.getValue(), "Продавцы")
          .put(ViewUrls.TICKETTEMPLATE.getValue(), "Шаблоны ценников")
          .put(ViewUrls.RESTAUDIT.getValue(), "Аудит пользователей")
          .put(ViewUrls.BI.getValue(), "BI-диаграммы")
          .put(ViewUrls.PKODOCUMENTREASON.getValue(), "Основания документа ПКО")
          .put(ViewUrls.RKODOCUMENTREASON.getValue(), "Основания документа РКО")
          .put(ViewUrls.WIDGETS.getValue(), "Панель управления")
          .put(ViewUrls.VIRTUALCASHCONTROL.getValue(), "Управление vpos")
          .put(ViewUrls.RECEIPTSEARCH.getValue(), "Поиск чеков")
          .put(ViewUrls.VPOSCLUSTER.getValue(), "Кластеры vpos")
          .build();

  /**
   * Submenu of the server settings view. In the old access check its keys are matched against the
   * second segment of rights written as "property/<key>", not against plain view names.
   */
  public static final Map<String, String> PROPERTY_MENUS = ImmutableMap.<String, String>builder()
          .put(ViewUrls.DICTS.getValue(), "Справочники")
          .put(ViewUrls.SALES.getValue(), "Продажи")
          .put(ViewUrls.MIGRATION.getValue(), "Миграция БД")
          .put(ViewUrls.USERS.getValue(), "Пользователи")
          .put(ViewUrls.USERROLES.getValue(), "Роли пользователей")
          .put(ViewUrls.EXTUSERROLES.getValue(), "Расширенные роли пользователей")
          .put(ViewUrls.ABAC.getValue(), "Правила доступа")
          .put(ViewUrls.EXCHANGES.getValue(), "Форматы обмена")
          .put(ViewUrls.ACCOUNTINGBS.getValue(), "Сервера Obvaza Loyalty")
          .put(ViewUrls.EXCISE.getValue(), "Маркированная продукция")
          .put(ViewUrls.AUDIT.getValue(), "Аудит")
          .put(ViewUrls.SCALE.getValue(), "Весы")
          .put(ViewUrls.SMSGATEWAYS.getValue(), "СМС")
          .put(ViewUrls.SSH.getValue(), "SSH")
          .put(ViewUrls.VNC.getValue(), "VNC")
          .put(ViewUrls.PRICECHECKER.getValue(), "Прайсчекеры")
          .put(ViewUrls.ARTIXPRICECHECKER2.getValue(), "Obvaza:PriceChecker 2.0")
          .put(ViewUrls.PUPPET.getValue(), "Паппет")
          .put(ViewUrls.ACTIVEDIRECTORY.getValue(), "Active Directory")
          .put(ViewUrls.ONLINECHECK.getValue(), "Онлайн-чеки")
          .put(SECURITY, "Безопасность")
          .put(ViewUrls.CARDSMOBILE.getValue(), "Настройки Cardsmobile")
          .put(ViewUrls.TELEGRAMBOT.getValue(), "Telegram")
          .put(ViewUrls.OTHER.getValue(), "Прочее")
          .build();

  /**
   * Submenu of the reports view, filtered like PROPERTY_MENUS by rights written as "report/<key>".
   */
  public static final Map<String, String> REPORT_MENUS = ImmutableMap.<String, String>builder()
          .put(ViewUrls.SALEBYCASHIER.getValue(), "Отчет по кассирам")
          .put(ViewUrls.CASHFLOW.getValue(), "Движение денежных средств")
          .put(ViewUrls.SHORTBYWORKSHIFTS.getValue(), "Продажи за день по часам")
          .put(ViewUrls.STORNOBYPOSITION.getValue(), "Сторнирование по позициям")
          .put(ViewUrls.QUEUEBYSHOPS.getValue(), "Очереди на кассах")
          .put(ViewUrls.SUMCASHDOCUMENT.getValue(), "Суммы чеков")
          .put(ViewUrls.UNREADABLEBARCODE.getValue(), "Товары с ручным вводом ШК")
          .put(ViewUrls.NOTFOUNDITEM.getValue(), "Ненайденные товары")
          .put(ViewUrls.DISCOUNTREPORT.getValue(), "Отчет по скидкам")
          .put(ViewUrls.CASHIERWORKSPEEDREPORT.getValue(), "Скорость работы кассиров")
          .put(ViewUrls.SALESANDREFUNDBYCASHIER.getValue(), "Продажи и возвраты")
          .put(ViewUrls.SALESBYCASHIER.getValue(), "Продажи по кассирам")
          .put(ViewUrls.REFUNDBYCASHIER.getValue(), "Возвраты по кассирам")
          .put(ViewUrls.LOADINGCASHESBYHOURS.getValue(), "Загрузка касс по часам")
          .put(STUCK_PENDING_CHECK, "Отложенные чеки")
          .put(WAYS_TO_ADD_TMC,"Способы добавления товаров")
          .put(ADVANCED_SALES_REPORT,"Расширенная сверка продаж")
          .build();

  /**
   * Submenu of the operation-day view, keyed only by local constants, so its keys are exactly the
   * strings defined above.
   */
  public static final Map<String, String> OPERATION_DAY_MENUS = ImmutableMap.<String, String>builder()
          .put(REPORT_DOCUMENT, "Документы")
          .put(CASH_CONTROL_AND_DAY_RESULT, "Управление кассами и итоги дня")
          .put(RECEIPT_SEARCH, "Поиск чеков")
          .build();

  /**
   * Icons exist only for these top-level ids; getMenuIcon returns null for others such as the map
   * or dictionary-status views and for every submenu id.
   */
  public static final Map<String, FontIcon> MENU_ICONS = ImmutableMap.<String, FontIcon>builder()
          .put(ViewUrls.TREE.getValue(), VaadinIcons.FILE_TREE)
          .put(ViewUrls.SEARCH.getValue(), ObvazaFontAwesome.OBJECT_GROUP)
          .put(ViewUrls.PUPPET.getValue(), ObvazaFontAwesome.SLIDERS_H)
          .put(ViewUrls.PUPPET_MCS.getValue(), ObvazaFontAwesome.SLIDERS_H)
          .put(ViewUrls.OPERATIONDAY.getValue(), ObvazaFontAwesome.CALENDAR_CHECK)
          .put(ViewUrls.SCHEDULE.getValue(), VaadinIcons.CALENDAR_CLOCK)
          .put(ViewUrls.INSTRUMENT.getValue(), ObvazaFontAwesome.TOOLS)
          .put(ViewUrls.PROPERTY.getValue(), ObvazaFontAwesome.COG)
          .put(ViewUrls.REPORT.getValue(), ObvazaFontAwesome.CHART_LINE)
          .build();

  /**
   * Throws even when reached through reflection, on top of the class being abstract.
   */
  private Urls() {
    throw new IllegalStateException("Utility class");
  }

  /**
   * Looks only in MAIN_MENUS, so a submenu id also gets the placeholder text.
   */
  public static String getMenuCaption(String id) {
    String caption = null;
    caption = MAIN_MENUS.get(id);
    return caption == null ? "<caption not found>" : caption;
  }

  public static FontIcon getMenuIcon(String id) {
    return MENU_ICONS.get(id);
  }

  /**
   * Returns the child menu of a top-level id for the current session user; a user with any
   * extended role goes through getChildMenuModern, everyone else through the older right list.
   */
  public static Map<String, String> getChildMenu(String id) {
    User user = SessionUser.get();
    if (user != null) {
      if (CollectionUtils.isNotEmpty(user.getExtendedUserRoles())) {
        // Copying gives the caller a mutable map in menu order, since getChildMenuModern returns a
        // filtered view of an immutable map or a singleton/empty map.
        return new LinkedHashMap<>(getChildMenuModern(id));
      } else {
        return getOldChildMenu(id, AccessControlUtils.getRight(SessionUser.get()).getAllowedView());
      }
    } else {
      // With no session user the right list is empty, and getLinkListByUserRight treats an empty
      // list as no restriction, so the full submenu is returned.
      return getOldChildMenu(id, Collections.emptyList());
    }
  }

  /**
   * Если нет расширенных меню, тогда отрабатывает старая проверка по ABAC
   */
  private static Map<String, String> getOldChildMenu(String id, List<String> userAccessRight) {
    // Puppet, MCS, instrument and operation-day menus are filtered by plain view names; report and
    // property menus go through the "prefix/name" form instead.
    if (PUPPET.equals(id)) {
      return getLinkListByUserRight(userAccessRight, PUPPET_CASH_MENUS);
    }
    if (PUPPET_MCS.equals(id)) {
      return getLinkListByUserRight(userAccessRight, PUPPET_MCS_MENUS);
    }
    if (INSTRUMENT.equals(id)) {
      return getLinkListByUserRight(userAccessRight, INSTRUMENT_MENUS);
    } else if (OPERATION_DAY.equals(id)) {
      return getLinkListByUserRight(userAccessRight, OPERATION_DAY_MENUS);
    } else if (REPORT.equals(id)) {
      return getChildMenuUrlWithParam(REPORT, userAccessRight, REPORT_MENUS);
    } else if (PROPERTY.equals(id)) {
      return getChildMenuUrlWithParam(PROPERTY, userAccessRight, PROPERTY_MENUS);
    } else {
      // Any other id yields a single entry of itself and its main caption; ImmutableMap.Builder
      // throws NullPointerException on a null value, so an id missing from MAIN_MENUS fails here.
      return ImmutableMap.<String, String>builder().put(id, MAIN_MENUS.get(id)).build();
    }
  }

  /**
   * Keeps the second segment of each right starting with type plus "/", then filters menu by those
   * names. Example: rights ["report/cashflow", "tree", "property/users"] with type "report" give
   * ["cashflow"], so only the REPORT_MENUS entry keyed cashflow survives. An empty or null right
   * list returns the whole menu.
   */
  private static Map<String, String> getChildMenuUrlWithParam(String type, List<String> userAccessRight, Map<String, String> menu) {
    if (CollectionUtils.isEmpty(userAccessRight)) {
      return menu;
    } else {
      List<String> userAccessProperty = new ArrayList<>();
      for (String path : userAccessRight) {
        if (StringUtils.startsWith(path, type + "/")) {
          // Only index 1 is kept, so "report/a/b" contributes "a".
          String[] propertyName = path.split("/");
          userAccessProperty.add(propertyName[1]);
        }
      }
      // If no right carries the prefix, no item of this menu is allowed.
      if (userAccessProperty.isEmpty()) {
        return Collections.emptyMap();
      }
      return getLinkListByUserRight(userAccessProperty, menu);
    }
  }

  /**
   * A null or empty right list returns urls itself, the shared immutable map, unfiltered.
   * Otherwise builds a new LinkedHashMap of the entries whose key appears in the list, in urls
   * order; rights ["threads", "x"] against INSTRUMENT_MENUS leave only the threads entry, and
   * names not in urls are ignored.
   */
  private static Map<String, String> getLinkListByUserRight(List<String> userAccessRight, Map<String, String> urls) {
    if (CollectionUtils.isEmpty(userAccessRight)) {
      return urls;
    } else {
      Map<String, String> resultAllowedLink = new LinkedHashMap<>();
      for (Map.Entry<String, String> url : urls.entrySet()) {
        if (userAccessRight.contains(url.getKey())) {
          resultAllowedLink.put(url.getKey(), url.getValue());
        }
      }
      return resultAllowedLink;
    }
  }

  /**
   * Finds the top-level id owning a submenu key by checking the maps in a fixed order; the first
   * map holding the key wins, and null means no submenu has it.
   */
  public static String getRootMenuItemId(String childMenuItemId) {
    if (PUPPET_CASH_MENUS.containsKey(childMenuItemId)) {
      return PUPPET;
    } else if (PUPPET_MCS_MENUS.containsKey(childMenuItemId)) {
      return PUPPET_MCS;
    } else if (INSTRUMENT_MENUS.containsKey(childMenuItemId)) {
      return INSTRUMENT;
    } else if (PROPERTY_MENUS.containsKey(childMenuItemId)) {
      return PROPERTY;
    } else if (REPORT_MENUS.containsKey(childMenuItemId)) {
      return REPORT;
    } else if (OPERATION_DAY_MENUS.containsKey(childMenuItemId)) {
      return OPERATION_DAY;
    }
    return null;
  }

  /**
   * Resolves a submenu caption only for the report and property roots, whose links carry the root
   * as a path prefix; any other root gives an empty string.
   */
  private static String getSubMenu(String id, String subid) {
    String result = "";
    if ("report".equals(id)) {
      result = REPORT_MENUS.get(subid);
    } else if ("property".equals(id)) {
      result = PROPERTY_MENUS.get(subid);
    }
    return result;
  }

  /**
   * Builds a "Root | Sub" caption and the root's icon for a navigation link. Example:
   * "property/users/edit/admin" is cut to "property/users", split at the first slash into root
   * "property" and sub "users", and yields MAIN_MENUS caption of property, " | ", then the
   * PROPERTY_MENUS caption for users. The entries are built raw so the FontIcon values of
   * MENU_ICONS fit the declared return type.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static Map.Entry<String, VaadinIcons> getNavigateInfo(String link) {
    if (StringUtils.isNotEmpty(link)) {
      // substringBefore returns the whole link when "/edit/" is absent, so plain view links pass
      // through unchanged.
      String discriminator = StringUtils.substringBefore(link, "/" + EDIT_SUBPATH + "/");
      // Only the first slash splits; "a/b/c" gives root "a" and sub "b/c".
      if (discriminator.contains("/")) {
        int i = discriminator.indexOf('/');
        String rootid = discriminator.substring(0, i);
        i++;
        String subid = discriminator.substring(i);
        return new AbstractMap.SimpleEntry(MAIN_MENUS.get(rootid) + " | " + getSubMenu(rootid, subid), MENU_ICONS.get(rootid));
      } else {
        // Links without a root prefix are single submenu keys, so the owning root is found by
        // checking each submenu map; PROPERTY_MENUS and REPORT_MENUS keys always arrive prefixed
        // and take the branch above.
        if (PUPPET_CASH_MENUS.containsKey(discriminator)) {
          return new AbstractMap.SimpleEntry(MAIN_MENUS.get(PUPPET) + " | " + PUPPET_CASH_MENUS.get(discriminator), MENU_ICONS.get(PUPPET));
        }
        else if (PUPPET_MCS_MENUS.containsKey(discriminator)) {
          return new AbstractMap.SimpleEntry(MAIN_MENUS.get(PUPPET_MCS) + " | " + PUPPET_MCS_MENUS.get(discriminator), MENU_ICONS.get(PUPPET_MCS));
        }
        else if (INSTRUMENT_MENUS.containsKey(discriminator)) {
          return new AbstractMap.SimpleEntry(MAIN_MENUS.get(INSTRUMENT) + " | " + INSTRUMENT_MENUS.get(discriminator), MENU_ICONS.get(INSTRUMENT));
        } else if (OPERATION_DAY_MENUS.containsKey(discriminator)) {
          return new AbstractMap.SimpleEntry(MAIN_MENUS.get(OPERATION_DAY) + " | " + OPERATION_DAY_MENUS.get(discriminator), MENU_ICONS.get(OPERATION_DAY));
        } else {
          // A top-level id, or an unknown one, gets its main caption and icon; either may be null.
          return new AbstractMap.SimpleEntry(MAIN_MENUS.get(discriminator), MENU_ICONS.get(discriminator));
        }
      }
    }
    // A null or empty link gives null.
    return null;
  }

  /**
   * Builds a Vaadin navigator fragment ("#!" prefix) that opens the edit view for a model object;
   * a TreeObject with id 42 yields "#!tree/edit/42". Each type is tested in turn and the first
   * match returns.
   */
  public static String getUriByDtoObject(Object object) {
    Assert.notNull(object, "Object can't be null");
    // A class whose node type is MCS goes to the MCS class view; any other node type, null
    // included, goes to the cash view.
    if (object instanceof PuppetClass)
      if (((PuppetClass) object).getNodeType() == PuppetNodeType.MCS) {
        return "#!" + PUPPET_OBVAZA_CLASS_MCS + "/" + EDIT_SUBPATH + "/" + ((PuppetClass) object).getId();
      } else {
        return "#!" + PUPPET_OBVAZA_CLASS_CASH + "/" + EDIT_SUBPATH + "/" + ((PuppetClass) object).getId();
      }
    if (object instanceof TreeObject) {
      return "#!" + TREE + "/" + EDIT_SUBPATH + "/" + ((TreeObject) object).getId();
    }
    if (object instanceof Schedule) {
      return "#!" + SCHEDULE + "/" + EDIT_SUBPATH + "/" + ((Schedule) object).getId();
    }
    if (object instanceof ConfigTagsGroup) {
      if (((ConfigTagsGroup) object).getNodeType() == PuppetNodeType.MCS) {
        // The id is read through the ServerObject type; the same MCS-or-else split as for classes
        // picks the config-group view.
        return "#!" + PUPPET_CONFIG_GROUP_MCS + "/" + EDIT_SUBPATH + "/" + ((ServerObject) object).getId();
      } else {
        return "#!" + PUPPET_CONFIG_GROUP_CASH + "/" + EDIT_SUBPATH + "/" + ((ServerObject) object).getId();
      }
    }
    if (object instanceof ConfigTag) {
      if (((ConfigTag) object).getNodeType() == PuppetNodeType.MCS) {
        return "#!" + PUPPET_CONFIG_TAGS_MCS + "/" + EDIT_SUBPATH + "/" + ((ServerObject) object).getId();
      } else {
        return "#!" + PUPPET_CONFIG_TAGS_CASH + "/" + EDIT_SUBPATH + "/" + ((ServerObject) object).getId();
      }
    }

    if (object instanceof User) {
      // Users are addressed by login and nested under property, giving
      // "#!property/users/edit/<login>", which getNavigateInfo splits into the property root and
      // users sub.
      return "#!" + PROPERTY + "/" + USERS + "/" + EDIT_SUBPATH + "/" + ((User) object).getLogin();
    }
    // Any other model type cannot be navigated to and raises an unchecked exception.
    throw new RuntimeException("Model " + object.getClass().getSimpleName() + " not supporting for edit navigation");
  }

  /**
   * Uppercases the first character only: "tree" becomes "Tree". An empty string makes substring(0,
   * 1) throw StringIndexOutOfBoundsException, and null throws NullPointerException.
   */
  public static String firstLetterUppercase(String urls) {
    return urls.substring(0, 1).toUpperCase() + urls.substring(1);
  }
  /*************Меню для расширенных правил доступа**************/

  public static final Map<String, String> SIMPLE_URL_MAP = ImmutableMap.<String, String>builder()
          .put(ViewUrls.TREE.getValue(), "Архитектура сети")
          .put(ViewUrls.SEARCH.getValue(), "Групповые операции")
          .put(ViewUrls.SCHEDULE.getValue(), "Расписание")
          .put(ViewUrls.DICTSSTATUS.getValue(), "Статусы справочников")
          .put(ViewUrls.MAP.getValue(), "Карта магазинов")
          .build();

  /**
   * Top-level id to its submenu map; the values are the same map instances defined above, so
   * convertUrlToViewTitle sees exactly the captions the menus show.
   */
  public static final Map<String, Map<String, String>> COMPOSITE_URL_MAP = ImmutableMap.<String, Map<String, String>>builder()
          .put(ViewUrls.PUPPET.getValue(), Urls.PUPPET_CASH_MENUS)
          .put(ViewUrls.PUPPET_MCS.getValue(), Urls.PUPPET_MCS_MENUS)
          .put(ViewUrls.OPERATIONDAY.getValue(), Urls.OPERATION_DAY_MENUS)
          .put(ViewUrls.INSTRUMENT.getValue(), Urls.INSTRUMENT_MENUS)
          .put(ViewUrls.PROPERTY.getValue(), Urls.PROPERTY_MENUS)
          .put(ViewUrls.REPORT.getValue(), Urls.REPORT_MENUS)
          .build();

  /**
   * Builds a child menu from extended rules: rules whose url equals the requested id are parents,
   * their child rules with a true action name allowed submenu keys, and the parent id itself is
   * allowed if any parent action is true. Example: parent "instrument" with children threads
   * (true) and clusters (false) leaves only the INSTRUMENT_MENUS entry for threads. No matching
   * parent rule, or an id outside the switch, gives an empty map.
   */
  public static Map<String, String> getChildMenuModern(String url) {
    final User user = SessionUser.get();
    final List<ExtendedUserRule> allUserExtendedRules = AccessControlUtils.getAllUserExtendedRules(user);

    final List<ExtendedUserRule> parentRules = allUserExtendedRules.stream()
            .filter(rule -> Objects.equals(url, rule.getUrl().getValue())).collect(Collectors.toList());

    // Children of every matching parent are merged into one list; parents without a child list are
    // skipped.
    final List<ExtendedUserRule> childRules = parentRules.stream()
            .map(ExtendedUserRule::getChildRules)
            .filter(Objects::nonNull)
            .flatMap(Collection::stream)
            .collect(Collectors.toList());

    final List<String> allowedNavigationUrls = new ArrayList<>();

    if (CollectionUtils.isNotEmpty(childRules)) {
      for (ExtendedUserRule childRule : childRules) {
        final ExtendedAction mainAction = childRule.getAction();
        // BooleanUtils.isTrue is false for null, so a child with a missing action or missing value
        // is not allowed.
        if (mainAction != null && BooleanUtils.isTrue(mainAction.getValue())) {
          allowedNavigationUrls.add(childRule.getUrl().getValue());
        }
      }
    }

    // Adding the parent id matters for the single-view cases below, which show the view only when
    // the id itself is allowed.
    parentRules.stream()
            .map(ExtendedUserRule::getAction)
            .filter(Objects::nonNull)
            .filter(item -> BooleanUtils.isTrue(item.getValue()))
            .findFirst()
            .ifPresent(extendedAction -> allowedNavigationUrls.add(url));

    if (CollectionUtils.isNotEmpty(parentRules)) {
      switch (url) {
        case PUPPET:
          // Maps.filterKeys returns a live filtered view of the immutable menu, kept in menu
          // order; getChildMenu copies it.
          return Maps.filterKeys(PUPPET_CASH_MENUS, Predicates.in(allowedNavigationUrls));
        case PUPPET_MCS:
          return Maps.filterKeys(PUPPET_MCS_MENUS, Predicates.in(allowedNavigationUrls));
        case OPERATION_DAY:
          return Maps.filterKeys(OPERATION_DAY_MENUS, Predicates.in(allowedNavigationUrls));
        case INSTRUMENT:
          return Maps.filterKeys(INSTRUMENT_MENUS, Predicates.in(allowedNavigationUrls));
        case PROPERTY:
          return Maps.filterKeys(PROPERTY_MENUS, Predicates.in(allowedNavigationUrls));
        case REPORT:
          return Maps.filterKeys(REPORT_MENUS, Predicates.in(allowedNavigationUrls));
        case TREE:
        case MAP:
        case SEARCH:
        case SCHEDULE:
        case DICTS_STATUS:
          // Single views have no submenu, so the result is either the view with its main caption
          // or nothing.
          return allowedNavigationUrls.contains(url) ? Collections.singletonMap(url, MAIN_MENUS.get(url)) : Collections.emptyMap();
      }
    }
    return Collections.emptyMap();
  }

  /**
   * Turns a view url into a title. A single segment is looked up in SIMPLE_URL_MAP, then in the
   * submenu maps in turn, until a non-empty caption is found, and stays null if none has it. Two
   * segments use the first as the root in COMPOSITE_URL_MAP and the second as the submenu key. A
   * null url, or one of three or more segments, gives an empty string.
   */
  public static String convertUrlToViewTitle(String url) {
    String viewTitle = "";
    if (url != null) {
      final String[] split = url.split("/");
      if (split.length == 1) {
        final String simpleUrl = split[0];
        viewTitle = SIMPLE_URL_MAP.get(simpleUrl);
        if (StringUtils.isEmpty(viewTitle)) {
          // PROPERTY_MENUS is not part of this chain, so property submenu keys resolve only in
          // their two-segment form.
          viewTitle = PUPPET_CASH_MENUS.get(simpleUrl);
        }
        if (StringUtils.isEmpty(viewTitle)) {
          viewTitle = PUPPET_MCS_MENUS.get(simpleUrl);
        }
        if (StringUtils.isEmpty(viewTitle)) {
          viewTitle = INSTRUMENT_MENUS.get(simpleUrl);
        }
        if (StringUtils.isEmpty(viewTitle)) {
          viewTitle = INSTRUMENT_MENUS.get(simpleUrl);
        }
        if (StringUtils.isEmpty(viewTitle)) {
          viewTitle = OPERATION_DAY_MENUS.get(simpleUrl);
        }
        if (StringUtils.isEmpty(viewTitle)) {
          viewTitle = REPORT_MENUS.get(simpleUrl);
        }
      } else if (split.length == 2) {
        final String simpleUrl = split[0];
        final Map<String, String> urlMap = COMPOSITE_URL_MAP.get(simpleUrl);
        // Only property titles carry the root caption as a prefix; "property/users" gives
        // "Настройки сервера/" plus the users caption, while "report/cashflow" gives just the
        // report caption.
        if (PROPERTY.equals(simpleUrl)) {
          viewTitle = "Настройки сервера/";
        }
        // An id with no entry in COMPOSITE_URL_MAP leaves the title as it was.
        if (MapUtils.isNotEmpty(urlMap)) {
          viewTitle = viewTitle + urlMap.get(split[1]);
        }
      }
    }
    return viewTitle;
  }

}
